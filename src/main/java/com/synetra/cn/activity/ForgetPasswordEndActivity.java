/*
 * Title-bar screen that hosts the final forgot-password fragment, under the same title as the
 * first step; the base handles the close button.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.ForgetPasswordEndFragment;

public class ForgetPasswordEndActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		return new ForgetPasswordEndFragment();
	}

	@Override
	public String getTopTitle() {
		return "忘记密码";
	}

}
