/*
 * Custody-account screen whose base class gets ZiJinTuoGuanAccountFragment and a fixed title; the
 * back-button listener is attached inside getView whenever the fragment is requested.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.ZiJinTuoGuanAccountFragment;

/**
 * 资金托管账户
 */
public class ZiJinTuoGuanAccountActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {

		topmenu.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		return new ZiJinTuoGuanAccountFragment();
	}

	@Override
	public String getTopTitle() {
		return "资金托管账户";
	}

}
