/*
 * Exposes methods to JavaScript in a WebView page that is bound to a host Activity. Through this
 * bridge the page can close the activity or report a result flag. Two flags are turned into
 * app-wide broadcasts.
 */
package com.synetra.cn.entity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.synetra.cn.Utils.Constants;

public class JavaScriptInterface {
	private Activity mActivity;

	public JavaScriptInterface(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Only methods with this annotation can be called from page script once the object is added
	 * through addJavascriptInterface.
	 */
	@JavascriptInterface
	public void close() {
		mActivity.finish();
	}

	/**
	 * Only BROADCAST_BULKINVEST and BROADCAST_HUIINVEST lead to an action. Each sends a bare
	 * broadcast whose action is the flag itself, and the other flags do nothing.
	 */
	@JavascriptInterface
	public void OnResult(String msgFlag, boolean result) {

		/**
		 * 每个 BROADCAST_* 对应了 结果不 处理的方式是不同的
		 */
		if (Constants.BROADCAST_BINDBANK.equals(msgFlag)) {

		} else if (Constants.BROADCAST_BULKINVEST.equals(msgFlag)) {
			Intent intent = new Intent();
			intent.setAction(Constants.BROADCAST_BULKINVEST);
			mActivity.sendBroadcast(intent);
		} else if (Constants.BROADCAST_HUIINVEST.equals(msgFlag)) {
			Intent intent = new Intent();
			intent.setAction(Constants.BROADCAST_HUIINVEST);
			mActivity.sendBroadcast(intent);
		} else if (Constants.BROADCAST_RECHARGE.equals(msgFlag)) {

		} else if (Constants.BROADCAST_REGISTER.equals(msgFlag)) {

		} else if (Constants.BROADCAST_RESETMOBILE.equals(msgFlag)) {

		} else if (Constants.BROADCAST_WITHDRAW.equals(msgFlag)) {

		}
	}

}
