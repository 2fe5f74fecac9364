/*
 * Base screen with a title bar above a single fragment slot. onCreate inflates the shared layout,
 * sets the title from getTopTitle, places the fragment from getView into the slot and makes the
 * bar's left button close the activity. Subclasses only supply the fragment and the title.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.synetra.cn.R;
import com.synetra.cn.view.TopMenuView;

public abstract class BaseTitleActivity extends FragmentActivity {
	protected TopMenuView topmenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		
	}

	private void initView() {
		setContentView(R.layout.activity_base_have_title);
		topmenu=(TopMenuView)findViewById(R.id.activity_base_title_topview_base);
		topmenu.setTitle(getTopTitle());
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();
		// getView is called here, after topmenu is bound, so subclasses may configure topmenu
		// inside it.
		beginTransaction.replace(R.id.activity_base_title_fragment, getView());
		beginTransaction.commit();
		topmenu.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseTitleActivity.this.finish();
			}
		});
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	public abstract Fragment getView();
	public abstract String getTopTitle();
}
