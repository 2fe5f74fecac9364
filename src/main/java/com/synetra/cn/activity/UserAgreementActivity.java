/*
 * Title-bar screen that shows UserAgreementFragment under a fixed service-agreement title.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.UserAgreementFragment;

public class UserAgreementActivity extends BaseTitleActivity{

	@Override
	public Fragment getView() {
		return new UserAgreementFragment();
	}

	@Override
	public String getTopTitle() {
		return "安易借网站服务协议";
	}

}
