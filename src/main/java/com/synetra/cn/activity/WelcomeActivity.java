/*
 * Shows the welcome screen; its enter button records "NOTFIRST" in preferences, opens HomeActivity
 * and finishes.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.synetra.cn.R;
import com.synetra.cn.Utils.PreferenceUtils;

/**
 * 第一次打开应用时的欢迎界面
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.bt_welcome_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.setBoolean(WelcomeActivity.this, "NOTFIRST", true);
				startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
				// finish() removes this screen from the stack, so pressing Back on the home screen
				// does not return here.
				finish();
			}
		});
	}
}
