/*
 * Checks the installed app's version against the server and reports the outcome through the
 * OnCheakVersion callback. StartcheakVersion reads the installed versionName, queues a GsonRequtes
 * for the fixed url on the VolleyEx queue, and compares the parsed VersionInfo with that name. A
 * match, or an empty downUrl, reports OnNewest; a request error reports OnError. Otherwise it
 * shows a non-cancelable KXDialog whose buttons report OnNegative or OnPositive.
 */
package com.synetra.cn.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.bean.VersionInfo;
import com.synetra.cn.dialog.KXDialog;
import com.synetra.cn.inter.OnCheakVersion;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

public class CheackVersion {

	final String url = "http://www.service-host.example/android/appVersion.do";
	private Context mContext;
	private OnCheakVersion mOnCheackBack;
	private Dialog dialog;

	public CheackVersion(Context context) {
		mContext = context;
	}

	public void setOnCheakVersion(OnCheakVersion onCheackBack) {
		mOnCheackBack = onCheackBack;
	}

	public void StartcheakVersion() {
		// Stays "" if the package lookup fails, so any non-empty server version then counts as
		// different and leads to the dialog.
		String versionName = "";
		try {
			PackageInfo packageInfo = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		final String currVersion = versionName;

		GsonRequtes<VersionInfo> gsonRequest = new GsonRequtes<VersionInfo>(url,
				VersionInfo.class, new Response.Listener<VersionInfo>() {
					@Override
					public void onResponse(VersionInfo response) {
						// Exact string comparison: "1.0" and "1.0.0" are treated as different
						// versions.
						if (currVersion.equals(response.version)||TextUtils.isEmpty(response.downUrl)) {
							mOnCheackBack.OnNewest();
						} else {
							showUpVersionDialog(response.downUrl,mContext);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mOnCheackBack.OnError(error);
						error.printStackTrace();
					}
				});
		// The callback is used without a null check, so setOnCheakVersion must be called before
		// the response arrives.
		VolleyEx.getInstance().add(gsonRequest);
	}

	private void showUpVersionDialog(final String url,final Context context) {
		KXDialog.Builder builder = new KXDialog.Builder(context);
		builder.setNegativeButtonText("取消");
		builder.setMessage("发现新版本,是否需要更新");
		builder.setPositiveButtonText("确认");
		builder.setNegativeButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
					mOnCheackBack.OnNegative();
				}
			}
		});
		builder.setPositiveButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
					// The literal text "null" counts as no download address, the same as an empty
					// one.
					if (TextUtils.isEmpty(url)||"null".equals(url)) {
						mOnCheackBack.OnNegative();
					}else{
						mOnCheackBack.OnPositive(url,context);
					}

				}
			}
		});

		dialog = builder.create();
		// The back key can't close the dialog, so it ends only through a button.
		dialog.setCancelable(false);
		dialog.show();

	}
}
