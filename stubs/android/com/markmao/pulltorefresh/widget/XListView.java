/*
 * Stand-in for the pull-to-refresh list of com.markmao.pulltorefresh, which no registry serves.
 * Written from the app's calls only: a ListView with a refresh header row (so item positions
 * start at 1) and a "load more" footer. A tap on the footer, or a scroll that stops at the end
 * when auto-load is on, asks the listener for the next page.
 */
package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mHeaderText;
	private TextView mFooterText;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mEnableAutoLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private String mRefreshTime = "";

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderText = newRow(context);
		addHeaderView(wrap(context, mHeaderText), null, false);
		mFooterText = newRow(context);
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(wrap(context, mFooterText), null, false);
		setOnScrollListener(this);
	}

	private TextView newRow(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	private View wrap(Context context, TextView row) {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return ll;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		if (!mPullRefreshing) {
			mHeaderText.setText("最近更新: " + time);
		}
	}

	/** Shows the refreshing header and asks the listener for fresh data. */
	public void autoRefresh() {
		if (mEnablePullRefresh && !mPullRefreshing && mListener != null) {
			mPullRefreshing = true;
			mHeaderText.setText("正在刷新...");
			mListener.onRefresh();
		}
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderText.setText("最近更新: " + mRefreshTime);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading && mListener != null) {
			mPullLoading = true;
			mFooterText.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
