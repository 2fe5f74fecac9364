/*
 * Inflates only its success layout; the fragment has no state, listeners or data of its own.
 */
package com.synetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetra.cn.R;

/**
 * 借款申请提交成功
 */
public class JieKuanShenQingSuccessFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_jiekuanshenqing_success, container, false);
	}
}
