/*
 * Provides an abstract lazily created list page that pages data into an XListView. The URL is kept
 * in the fragment arguments so it survives recreation. When the view is first created lazily, it
 * installs the subclass adapter, enables pull refresh and load-more, and starts an automatic
 * refresh. Pull callbacks go to doRefresh or doLoadMore only while no load is running; subclasses
 * must call loadOver when each load ends, or further pulls are ignored.
 */
package com.synetra.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.synetra.cn.R;
import com.synetra.cn.Utils.UIUtils;
import com.markmao.pulltorefresh.widget.XListView;
import com.shizhefei.fragment.LazyFragment;

public abstract class SblcFragmentItem extends LazyFragment implements XListView.IXListViewListener {
	
	private XListView mXListView;
	protected String url;
	public SblcFragmentItem(String url){
		super();
		this.url = url;
		// Storing url in the arguments as well as the field lets onCreate restore it when the
		// system rebuilds the fragment.
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString("url");// 系统重建时从参数取回
	}
	/**
	 * 适配器
	 */
	public abstract BaseAdapter getAdapter();
	/**
	 * 刷新
	 */
	public abstract void doRefresh();
	/**
	 * 加载更多
	 */
	public abstract void doLoadMore();
	protected int pageCount;//总页数
	protected int currCount=1;//当前页

		/**
		 * Set by onRefresh and onLoadMore, cleared only in loadOver; it keeps one refresh or
		 * load-more running at a time.
		 */
		boolean isLoading = false;

		@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_content_sblc_item);
		mXListView = (XListView) findViewById(R.id.sblc_xlistview);
		// getAdapter runs here, before any refresh, so subclasses can rely on their adapter
		// existing in doRefresh.
		BaseAdapter adapter = getAdapter();
		mXListView.setAdapter(adapter);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setPullRefreshEnable(true);
		mXListView.setRefreshTime(UIUtils.getTime());
		
		
		// The first refresh is not started inline; a new thread hands a Runnable to
		// UIUtils.postTaskSafely, which then triggers autoRefresh on the list.
		new Thread(){
			@Override
			public void run() {
				UIUtils.postTaskSafely(new Runnable() {
					
					@Override
					public void run() {
						mXListView.autoRefresh();
						
					}
				});
			}
		}.start();
		
	}

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Stops both the refresh and the load-more indicators, because the caller does not say which
	 * one was active.
	 */
	public void loadOver(){
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(UIUtils.getTime());
		isLoading = false;
	}

	@Override
	public void onRefresh() {
		// Pulls that arrive while a load is running are dropped, not queued.
		if(!isLoading){
			isLoading = true;
			doRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if(!isLoading){
			isLoading = true;
			doLoadMore();
		}
	}
	

}
