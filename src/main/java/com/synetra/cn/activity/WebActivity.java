/*
 * Gives BaseTitleActivity a new WebFragment on each call and a title from the Constants.TITLE
 * extra, which is null when absent.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.cn.Utils.Constants;
import com.synetra.cn.view.WebFragment;

/**
 * 显示服务器返回页面（URL_INTENT）的界面，标题来自TITLE
 */
public class WebActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		return new WebFragment();
	}

	@Override
	public String getTopTitle() {
		return getIntent().getStringExtra(Constants.TITLE);
	}
}
