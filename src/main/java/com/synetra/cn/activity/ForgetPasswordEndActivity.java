package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.ForgetPasswordEndFragment;

public class ForgetPasswordEndActivity extends BaseTitleActivity {

	@Override
	public Fragment getView() {
		ForgetPasswordEndFragment fragment = new ForgetPasswordEndFragment();
		return fragment;
	}

	@Override
	public String getTopTitle() {
		return "忘记密码";
	}

}
