/*
 * Title-bar screen that hosts the change-password fragment; the base class supplies the bar and
 * its close button.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.ChangePasswordFragment;

public class ChangePasswordActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		return new ChangePasswordFragment();
	}

	@Override
	public String getTopTitle() {
		return "修改密码";
	}
}
