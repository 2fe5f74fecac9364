/*
 * Title-bar screen showing the capital-log fragment. After the base setup it sets its own
 * left-button listener, which finishes the activity.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.CapitalLogFragment;

public class CapitalLogActivity extends BaseTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topmenu.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CapitalLogActivity.this.finish();
			}
		});
	}

	@Override
	public Fragment getView() {
		return new CapitalLogFragment();
	}

	@Override
	public String getTopTitle() {
		return "资金明细";
	}

}
