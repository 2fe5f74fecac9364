/*
 * Debt detail screen: supplies ZqscDetailFragment as content and a fixed title to the base
 * activity.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.ZqscDetailFragment;

/**
 * 债权详情页
 */
public class ZqsjDetailActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		return new ZqscDetailFragment();
	}

	@Override
	public String getTopTitle() {
		return "债权详情";
	}

}
