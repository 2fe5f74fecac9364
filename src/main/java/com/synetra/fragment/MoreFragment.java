/*
 * Placeholder page: initView returns a plain TextView with fixed text, and initData does nothing.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.TextView;

import com.synetra.cn.Utils.UIUtils;

public class MoreFragment extends BaseFragment {

	@Override
	public View initView() {
		TextView tv = new TextView(UIUtils.getContext());
		tv.setText("等待添加");
		return tv;
	}

	@Override
	public void initData(Object t) {

	}

}
