/*
 * Base screen for list pages with a top menu bar. onCreate first shows a loading view and asks the
 * subclass to start fetching through initNetData. It then builds the list layout off-screen with
 * initAll. The subclass supplies the adapter, the title and the two top-bar listeners, and calls
 * setDataViewShow when data arrives to swap the loading view for the list. Pull-to-refresh and
 * load-more are switched off at setup.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.synetra.cn.R;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.view.TopMenuView;
import com.markmao.pulltorefresh.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseMenuActivity extends Activity implements XListView.IXListViewListener {

	/**
	 * Host container; it holds the loading view until setDataViewShow replaces it with
	 * mDataRootView.
	 */
	private FrameLayout mFrameLayout;
	private View mDataRootView;
	protected XListView mXlistView;
	protected TopMenuView tmv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(UIUtils.getContext());
		View view = View.inflate(UIUtils.getContext(),
				R.layout.view_loadprogress, null);
		mFrameLayout.addView(view);
		this.setContentView(mFrameLayout);
		// Runs before initAll, so mAdapter and mXlistView are still null here; only callbacks that
		// fire later may use them.
		initNetData();
		initAll();

	}

	public abstract void initNetData();

	public void initAll() {
		// initView must run first because initData reads mXlistView, which initView assigns.
		mDataRootView = initView();
		initData();
		initEvent();
	}

	public void setDataViewShow() {
		mFrameLayout.removeAllViews();
		mFrameLayout.addView(mDataRootView);
	}

	private void initEvent() {

	}

	protected BaseAdapter mAdapter;

	private void initData() {
		mAdapter = getItemAdapter();
		mXlistView.setAdapter(mAdapter);
		mXlistView.setPullRefreshEnable(false);
		mXlistView.setPullLoadEnable(false);
		mXlistView.setAutoLoadEnable(false);
		mXlistView.setXListViewListener(this); // 设置监听
		mXlistView.setRefreshTime(getTime()); // 设置刷新时间
	}

	public abstract BaseAdapter getItemAdapter();

	/**
	 * Builds the last-refresh stamp; for example, 5 March at 14:07 gives "03-05 14:07".
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);// 格式化时间
		return format.format(new Date());
	}

	private View initView() {
		View view = View.inflate(UIUtils.getContext(),
				R.layout.activity_base_menu, null);
		mXlistView = (XListView) view.findViewById(R.id.listview_base);
		tmv = (TopMenuView) view.findViewById(R.id.topview_base);
		tmv.setTitle(getMuenTitle());
		tmv.setLeftOnClickListener(getLeftOnClickListener());
		tmv.setRightOnClickListener(getRightOnClickListener());
		return view;
	}

	public abstract String getMuenTitle();

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public abstract View.OnClickListener getLeftOnClickListener();

	public abstract View.OnClickListener getRightOnClickListener();

	public void doRefresh() {

	}

	public void doLoadMore() {

	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever gesture fired, and stamps the
	 * current time.
	 */
	private void onLoad() {
		mXlistView.stopRefresh();
		mXlistView.stopLoadMore();
		mXlistView.setRefreshTime(getTime());
	}

	@Override
	public void onRefresh() {
		doRefresh();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		doLoadMore();
		onLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
