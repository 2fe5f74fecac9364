/*
 * Debt-transfer screen: the base title activity receives ZqjyFragment as its content and a fixed
 * title, and onCreate makes the top-bar back button finish the activity.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.ZqjyFragment;

/**
 * 债权交易
 */
public class ZhaiQuanJiaoYiAcitvity extends BaseTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		topmenu.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public Fragment getView() {
		return new ZqjyFragment();
	}

	@Override
	public String getTopTitle() {
		return "债权交易";
	}

}
