/*
 * Title-bar screen that hosts the first step of the phone-number change, with a left button that
 * finishes the activity.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.ChangePhoneNumberFragment;

public class ChangePhoneNumberActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		// topmenu is already bound here, because the base calls getView after finding it.
		topmenu.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePhoneNumberActivity.this.finish();
			}
		});
		return new ChangePhoneNumberFragment();
	}

	@Override
	public String getTopTitle() {
		return "更换手机号";
	}

}
