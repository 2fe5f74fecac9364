/*
 * Title-bar screen showing AssetsFragment under the "my assets" title; its left top-menu button
 * closes it.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.AssetsFragment;

public class UserAssetsActivity extends BaseTitleActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// topmenu comes from BaseTitleActivity; its left button simply finishes this screen.
		topmenu.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserAssetsActivity.this.finish();
			}
		});
	}
	
	@Override
	public Fragment getView() {
		return new AssetsFragment();
	}

	@Override
	public String getTopTitle() {
		return "我的资产";
	}

}
