package com.synetra.cn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetra.cn.R;

public class KXDialog extends Dialog {

	public KXDialog(Context context, int theme) {
		super(context, theme);
	}

	public KXDialog(Context context) {
		super(context);
	}

	/**
	 * The intent argument is not kept, so this behaves like the one-argument constructor.
	 */
	public KXDialog(Context context, Intent intent) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		private View contentView;

		private String positiveButtonText;
		private String negativeButtonText;

		/**
		 * These stay null unless set, and create passes null listeners to the buttons as they are.
		 */
		protected View.OnClickListener negativeOnclick;
		protected View.OnClickListener positiveOnclick;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 文字内容
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 自定义内容
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * 自定义设置确认按钮
		 */
		public Builder setPositiveButtonText(String positiveButtonText) {
			this.positiveButtonText = positiveButtonText;
			return this;
		}

		public Builder setNegativeButtonText(String negativeButtonText) {
			this.negativeButtonText = negativeButtonText;
			return this;
		}

		/**
		 * 取消按钮
		 */
		public Builder setNegativeButton(View.OnClickListener listener) {
			this.negativeOnclick = listener;
			return this;
		}

		/**
		 * 确定按钮
		 */
		public Builder setPositiveButton(View.OnClickListener listener) {
			this.positiveOnclick = listener;
			return this;
		}

		/**
		 * Builds the view from R.layout.dialog: ok gets the positive listener and text, canceal
		 * the negative ones. Empty button texts keep the layout's own wording. A view given to
		 * setContentView replaces the message text. The builder keeps
		 * its fields, so each call makes a new dialog with the same content.
		 */
		public Dialog create() {
			View v = View.inflate(context, R.layout.dialog, null);
			TextView ok = (TextView) v.findViewById(R.id.ok);
			TextView canceal = (TextView) v.findViewById(R.id.canceal);
			TextView content = (TextView) v.findViewById(R.id.content);
			content.setText(message);
			ok.setClickable(true);
			canceal.setClickable(true);
			ok.setOnClickListener(positiveOnclick);
			canceal.setOnClickListener(negativeOnclick);

			if (!TextUtils.isEmpty(positiveButtonText)) {
				ok.setText(positiveButtonText);
			}

			if (!TextUtils.isEmpty(negativeButtonText)) {
				canceal.setText(negativeButtonText);
			}

			if (!TextUtils.isEmpty(message)) {
				content.setText(message);
			}

			// A custom content view takes the place of the text.
			if (contentView != null) {
				ViewGroup body = (ViewGroup) content.getParent();
				int index = body.indexOfChild(content);
				body.removeView(content);
				if (contentView.getParent() != null) { // still in an earlier dialog of this builder
					((ViewGroup) contentView.getParent()).removeView(contentView);
				}
				body.addView(contentView, index);
			}
			
			// The dialog uses the R.style.Dialog theme.
			KXDialog dialog = new KXDialog(context, R.style.Dialog);
			dialog.setContentView(v);

			return dialog;
		}

	}
}
