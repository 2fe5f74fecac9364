/*
 * Shows a login prompt through KXDialog.Builder. The constructor fixes the message and the button
 * texts, and showNoLogin wires the buttons and shows the dialog. Confirm starts LoginActivity for
 * a result, carrying the caller's intent, while cancel only dismisses.
 */
package com.synetra.cn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.synetra.cn.activity.LoginActivity;

public class KXDialogLogin {
	private Context mContext;

	private Intent mIntent;

	KXDialog.Builder builder;

	private Dialog dialog;

	public KXDialogLogin(Context context, Intent intent) {
		mContext = context;
		builder = new KXDialog.Builder(context);
		builder.setMessage("你还未登录,请登入");
		builder.setPositiveButtonText("确定");
		builder.setNegativeButtonText("取消");
		mIntent = intent;
	}

	public void showNoLogin() {
		builder.setNegativeButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		builder.setPositiveButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click handler casts mContext to Activity, so the context given to the
				// constructor must be an Activity.
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("INTENT", mIntent);
				((Activity) mContext).startActivityForResult(intent, 0);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		// The dialog is built and shown only on the first call. It is never set back to null, so
		// later calls update the builder but show nothing.
		if (dialog == null) {
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
}
