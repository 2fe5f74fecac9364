/*
 * Shows the 慧享人生 screen in the shared title layout, with a new HxrsDetaiFragment as content and
 * the top menu hidden.
 */
package com.synetra.cn.activity.hxrsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.cn.activity.BaseTitleActivity;
import com.synetra.fragment.HxrsDetaiFragment;

/**
 * 慧享人生
 */
public class HxrsDetailActivity extends BaseTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GONE rather than INVISIBLE, so the hidden menu also gives up its layout space.
		topmenu.setVisibility(View.GONE);
	}

	@Override
	public Fragment getView() {
		return new HxrsDetaiFragment();
	}

	@Override
	public String getTopTitle() {
		return "慧享人生";
	}

}
