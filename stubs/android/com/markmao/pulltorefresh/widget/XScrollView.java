/*
 * Stand-in for the pull-to-refresh scroll view of com.markmao.pulltorefresh, which no registry
 * serves. Written from the app's calls only: a ScrollView around one content view. Every caller
 * turns pulling off, so the pull settings and the listener have nothing to drive.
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

	public XScrollView(Context context) {
		super(context);
	}

	public void setContentView(ViewGroup content) {
		removeAllViews();
		addView(content);
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
	}

	public void setAutoLoadEnable(boolean enable) {
	}
}
