/*
 * Title-bar screen that hosts the first forgot-password fragment; the base class adds the bar and
 * its close button.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.ForgetPasswordFragment;

public class ForgetPasswordActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		return new ForgetPasswordFragment();
	}

	@Override
	public String getTopTitle() {
		return "忘记密码";
	}
}
