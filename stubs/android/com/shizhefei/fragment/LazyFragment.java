/*
 * Stand-in for LazyFragment of the shizhefei ViewPager-indicator library, which no registry
 * serves. Written from the app's calls only: a support Fragment whose content is built in
 * onCreateViewLazy the first time the page is visible to the user (a ViewPager page that is
 * not shown yet stays an empty frame until it is selected).
 */
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {

	private LayoutInflater mInflater;
	private FrameLayout mRoot;
	private View mContentView;
	private boolean mLazyCreated;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		mRoot = new FrameLayout(inflater.getContext());
		mLazyCreated = false;
		if (getUserVisibleHint()) {
			createLazy(savedInstanceState);
		}
		return mRoot;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mRoot != null && !mLazyCreated) {
			createLazy(null);
			onResumeLazy();
		}
	}

	private void createLazy(Bundle savedInstanceState) {
		mLazyCreated = true;
		onCreateViewLazy(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mLazyCreated) {
			onResumeLazy();
		}
	}

	protected void onCreateViewLazy(Bundle savedInstanceState) {
	}

	protected void onResumeLazy() {
	}

	public void setContentView(int layoutResID) {
		mContentView = mInflater.inflate(layoutResID, mRoot, false);
		mRoot.removeAllViews();
		mRoot.addView(mContentView);
	}

	public View findViewById(int id) {
		return mContentView == null ? null : mContentView.findViewById(id);
	}
}
