package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.ForgetPasswordFragment;

public class ForgetPasswordActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		ForgetPasswordFragment fragment = new ForgetPasswordFragment();
		return fragment;
	}

	@Override
	public String getTopTitle() {
		return "忘记密码";
	}
}
