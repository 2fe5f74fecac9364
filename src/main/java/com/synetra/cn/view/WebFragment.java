/*
 * Shows a web view wrapped in a scroll container whose pull-to-refresh, load-more and auto-load
 * are all switched off. On attach it reads the string stored under Constants.URL_INTENT from the
 * host activity's intent. onCreateView inflates the web layout, hands that string and the activity
 * to the web view, and returns the scroll container with the layout as its content.
 */
package com.synetra.cn.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.UIUtils;
import com.markmao.pulltorefresh.widget.XScrollView;

/**
 * 开可借webview的fragmnet
 * 
 *
 */
public class WebFragment extends Fragment implements XScrollView.IXScrollViewListener {

	private SyneTraWebView webView;

	private String data;

	private Activity mActivity;

	/**
	 * Built once per fragment instance, so a recreated view is placed back into the same
	 * container.
	 */
	private XScrollView xScrollview = new XScrollView(UIUtils.getContext());

	public WebFragment() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		xScrollview.setLayoutParams(params);
		xScrollview.setPullRefreshEnable(false);
		xScrollview.setPullLoadEnable(false);
		xScrollview.setIXScrollViewListener(this);
		xScrollview.setAutoLoadEnable(false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an Activity, otherwise this cast throws ClassCastException.
		mActivity = (Activity) context;
		data = mActivity.getIntent().getStringExtra(Constants.URL_INTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_webview, null);
		webView = (SyneTraWebView) view.findViewById(R.id.webview);
		webView.setActivity(mActivity);
		// If the intent had no such extra, data is null and is passed on unchanged.
		webView.loadData(data);

		// The cast requires the root of fragment_webview to be a ViewGroup.
		xScrollview.setContentView((ViewGroup) view);
		return xScrollview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onRefresh() {
		// Pull refresh is disabled in the constructor, so this runs only if it is triggered some
		// other way.
		System.out.println("正在刷新");
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
