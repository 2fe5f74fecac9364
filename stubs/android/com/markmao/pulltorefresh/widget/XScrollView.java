/*
 * Stand-in for the pull-to-refresh scroll view of com.markmao.pulltorefresh, which no registry
 * serves. Written from the app's calls only: a ScrollView around one content view; with pull-load
 * and auto-load on, reaching the bottom asks the listener for more.
 */
package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXScrollViewListener mListener;
	private boolean mEnablePullLoad;
	private boolean mEnableAutoLoad;

	public XScrollView(Context context) {
		super(context);
	}

	public void setContentView(ViewGroup content) {
		removeAllViews();
		addView(content);
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mEnablePullLoad && mEnableAutoLoad && mListener != null && getChildCount() > 0
				&& t + getHeight() >= getChildAt(0).getHeight()) {
			mListener.onLoadMore();
		}
	}
}
