/*
 * Title-bar screen that opens on the bind-email fragment. replaceFragment swaps that content for
 * another fragment, which slides in from the right. A listener on the whole title bar also closes
 * the screen.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.synetra.cn.R;
import com.synetra.fragment.BindEmailFragment;

public class BindEmainActivity extends  BaseTitleActivity{

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This listener sits on the bar view itself, in addition to the left-button listener that
		// the base already set.
		topmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	};

	@Override
	public Fragment getView() {
		return new BindEmailFragment();
	}

	@Override
	public String getTopTitle() {
		return "绑定邮箱";
	}
	
	public void replaceFragment(Fragment fragment){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		// The four animations are enter, exit, pop-enter and pop-exit, in that order.
		beginTransaction.setCustomAnimations(R.animator.fragment_slide_right_in, R.animator.fragment_slide_left_out, R.animator.fragment_slide_left_in, R.animator.fragment_slide_right_out);
		beginTransaction.replace(R.id.activity_base_title_fragment, fragment);
		beginTransaction.commit();
		
	}
}
