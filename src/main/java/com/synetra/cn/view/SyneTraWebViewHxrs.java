/*
 * Same behaviour and settings as SyneTraWebView, under its own class name for layouts.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 慧享人生产品详情里显示招标说明（HTML片段）的WebView
 */
public class SyneTraWebViewHxrs extends SyneTraWebView {

	public SyneTraWebViewHxrs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
