/*
 * Shows a bid's detail page by handing the URL from the Constants.URL_INTENT extra to a new
 * BiaoFragment under a fixed title. If the extra is missing, getStringExtra returns null and the
 * fragment receives null.
 */
package com.synetra.cn.activity.ztbdetail;

import android.support.v4.app.Fragment;

import com.synetra.cn.Utils.Constants;
import com.synetra.cn.activity.BaseTitleActivityEx;
import com.synetra.fragment.BiaoFragment;

/**
 * 标的详情
 */
public class BiaoDetailActivity extends BaseTitleActivityEx {

	@Override
	public Fragment getView() {
		return new BiaoFragment(getIntent().getStringExtra(Constants.URL_INTENT));
	}

	@Override
	public String getTopTitle() {
		return "标的详情";
	}
}
