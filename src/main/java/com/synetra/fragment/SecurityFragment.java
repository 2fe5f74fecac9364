/*
 * Shows a single TextView with the fixed text "SecurityFragment"; initData ignores its argument.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.TextView;

import com.synetra.cn.Utils.UIUtils;

public class SecurityFragment extends BaseFragment {
	@Override
	public View initView() {
		TextView text = new TextView(UIUtils.getContext());
		text.setText("SecurityFragment");
		return text;
	}

	@Override
	public void initData(Object t) {
		
	}


}
