package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.ChangePasswordFragment;

public class ChangePasswordActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		ChangePasswordFragment fragment = new ChangePasswordFragment();
		return fragment;
	}

	@Override
	public String getTopTitle() {
		return "修改密码";
	}
}
