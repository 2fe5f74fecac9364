/*
 * A WebView with JavaScript on and UTF-8 as the default encoding, which loads HTML strings
 * directly and can expose a JavaScriptInterface to pages.
 */
package com.synetra.cn.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.synetra.cn.entity.JavaScriptInterface;

/**
 * 显示服务器返回的HTML页面的WebView，页面可通过mActivity调用JavaScriptInterface
 */
public class SyneTraWebView extends WebView {

	public SyneTraWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("utf-8");
	}

	public void setActivity(Activity activity) {
		// Pages reach the interface under the name "mActivity"; WebView applies a newly added
		// interface from the next page load.
		addJavascriptInterface(new JavaScriptInterface(activity), "mActivity");
	}

	public void loadData(String data) {
		loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}
}
