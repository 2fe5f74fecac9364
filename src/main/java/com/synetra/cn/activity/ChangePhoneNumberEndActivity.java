/*
 * Title-bar screen that hosts the last step of the phone-number change, under the same title as
 * the first step.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.ChangePhoneNumberEndFragment;

public
class ChangePhoneNumberEndActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		// topmenu is already bound when the base calls getView, so it can be configured here.
		topmenu.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePhoneNumberEndActivity.this.finish();
			}
		});
		return new ChangePhoneNumberEndFragment();
	}

	@Override
	public String getTopTitle() {
		return "更换手机号";
	}
}
