/*
 * Shows only a TextView holding its class name as text, and initData leaves the received data
 * unused.
 */
package com.synetra.fragment.login;

import android.view.View;
import android.widget.TextView;

import com.synetra.cn.Utils.UIUtils;
import com.synetra.fragment.BaseFragment;

public class UserAccountFragment extends BaseFragment<String> {
	@Override
	public View initView() {
		TextView tv = new TextView(UIUtils.getContext());
		tv.setText("UserAccountFragment");
		return tv;
	}

	@Override
	public void initData(String data) {

	}
}
