/*
 * Title-bar screen that, after the base setup, installs its own left-button listener, which also
 * finishes the activity.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.view.View;

public abstract class BaseTitleActivityEx extends BaseTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		topmenu.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseTitleActivityEx.this.finish();
			}
		});
	}

}
