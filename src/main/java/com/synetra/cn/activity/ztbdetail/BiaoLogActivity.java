/*
 * Shows a page whose content URL and title both come from the launching intent, hosted in a
 * BiaoLogFragment. The top menu's left button closes the screen.
 */
package com.synetra.cn.activity.ztbdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.cn.Utils.Constants;
import com.synetra.cn.activity.BaseTitleActivity;
import com.synetra.fragment.BiaoLogFragment;

public class BiaoLogActivity extends BaseTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The left button is wired after super.onCreate has run the base setup.
		topmenu.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public Fragment getView() {
		return new BiaoLogFragment(getIntent().getStringExtra(Constants.URL_INTENT));
	}

	@Override
	public String getTopTitle() {
		// The title is not fixed here, so a caller that sets no Constants.TITLE extra gets a null
		// title.
		return getIntent().getStringExtra(Constants.TITLE);
	}

}
