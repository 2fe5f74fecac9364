/*
 * Title-bar screen showing UserDetailFragment under the account-info title; its left top-menu
 * button closes it.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.UserDetailFragment;

public class UserDetailAcitiviy extends BaseTitleActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// topmenu is inherited from BaseTitleActivity; pressing its left button finishes this
		// screen.
		topmenu.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserDetailAcitiviy.this.finish();
			}
		});
	}
	
	@Override
	public Fragment getView() {
		return new UserDetailFragment();
	}

	@Override
	public String getTopTitle() {
		return "账户信息";
	}



}
