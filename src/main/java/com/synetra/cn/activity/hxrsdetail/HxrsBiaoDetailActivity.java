/*
 * Shows the product detail screen: it supplies a new HxrsBiaoFragment as content under a fixed
 * title. A click on the top menu view finishes the activity.
 */
package com.synetra.cn.activity.hxrsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.cn.activity.BaseTitleActivity;
import com.synetra.fragment.HxrsBiaoFragment;

public class HxrsBiaoDetailActivity extends BaseTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener goes on the top menu view itself, not on a left button as in
		// BiaoLogActivity, and is set only after super.onCreate has run.
		topmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public Fragment getView() {
		return new HxrsBiaoFragment();
	}

	@Override
	public String getTopTitle() {
		return "产品详情";
	}

}
