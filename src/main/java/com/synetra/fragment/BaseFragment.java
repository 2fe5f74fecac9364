/*
 * Base fragment whose view comes from the subclass's initView; the attached context is kept in
 * mContext for subclasses.
 */
package com.synetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment的父类：子类在initView里创建自己的界面
 * @param <T> 界面数据的类型
 */
public abstract class BaseFragment<T> extends Fragment {

	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container are not passed on, and this class never calls initData.
		return initView();
	}

	/** 创建界面 */
	public abstract View initView();

	/** 设置界面数据 */
	public abstract void initData(T data);
}
