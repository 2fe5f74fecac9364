/*
 * Lists the investment records of a listing from a URL kept in the fragment arguments. The host
 * intent's START_FROM_TYPE picks the row fields. Constants.START_FROM_SBSC shows user name, amount
 * and bid time; any other value shows investor name, buy amount and buy time. onAttach reads the
 * type and URL, and onCreateView starts the request and shows a progress layout. The success
 * callback builds a scroll container holding the list and a record count, which replaces the
 * progress view.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.BidinvestBean;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.view.LeftMenuListView;
import com.markmao.pulltorefresh.widget.XScrollView;

/**
 * 标记录界面
 * 
 *
 */
public class BiaoLogFragment extends Fragment {

	private LeftMenuListView mlistView;

	private int mType;
	private TextView tv_count_biaolog;

	private FrameLayout mRoot;
	private XScrollView xScrollView;
	private String url;

	/**
	 * mType is read each time a row is bound, not when the adapter is created.
	 */
	QuickAdapter<BidinvestBean.Data> quickAdapter = new QuickAdapter<BidinvestBean.Data>(UIUtils.getContext(),
			R.layout.item_biaolog, null) {
		@Override
		protected void convert(BaseAdapterHelper helper, BidinvestBean.Data item) {

			if (mType == Constants.START_FROM_SBSC) {
				// Names are masked with UIUtils.enCustomName, and times are shown without hours.
				helper.setText(R.id.tv_biaolog_name,UIUtils.enCustomName(item.userName));
				helper.setText(R.id.tv_biaolog_money, item.userMoney + "元");
				helper.setText(R.id.tv_biaolog_time, UIUtils.showTimeNoHours(item.bidtime));
			} else {
				helper.setText(R.id.tv_biaolog_name, UIUtils.enCustomName(item.investPersonName));
				helper.setText(R.id.tv_biaolog_money, item.buyMoney + "元");
				helper.setText(R.id.tv_biaolog_time, UIUtils.showTimeNoHours(item.buyDatetime));
			}

		}
	};

	/** For the system's re-creation: the url comes back from the arguments. */
	public BiaoLogFragment() {
		// Stores a null URL. On system re-creation the saved arguments are set after construction
		// and replace it.
		this(null);
	}

	public BiaoLogFragment(String url) {
		super();
		Bundle args = new Bundle();
		args.putString(Constants.URL_INTENT, url);
		setArguments(args);
		// Created once in the constructor, so every onCreateView returns this same frame.
		mRoot = new FrameLayout(UIUtils.getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mRoot.setLayoutParams(params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The request is asynchronous, so its callback runs after the progress view below has been
		// added.
		loadData();
		View view = inflater.inflate(R.layout.view_loadprogress, null);

		mRoot.addView(view);
		return mRoot;
	}

	/** 网络请求成功时的UI */
	public void loadSucessView() {
		xScrollView = new XScrollView(UIUtils.getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		xScrollView.setLayoutParams(params);

		View view = View.inflate(UIUtils.getContext(), R.layout.fragment_biaolog, null);

		tv_count_biaolog = (TextView) view.findViewById(R.id.tv_count_biaolog);
		mlistView = (LeftMenuListView) view.findViewById(R.id.listview_biaolog);
		mlistView.setAdapter(quickAdapter);
		xScrollView.setContentView((ViewGroup) view);
		xScrollView.setPullLoadEnable(false);
		xScrollView.setPullRefreshEnable(false);
		xScrollView.fullScroll(View.FOCUS_UP);
		mRoot.removeAllViews();
		mRoot.addView(xScrollView);
	}

	/** 从网络获取数据的方法 */
	public void loadData() {
		// With no URL nothing is requested and the progress view stays.
		if (url != null) {
			Response.Listener<BidinvestBean> listener = new Response.Listener<BidinvestBean>() {
				@Override
				public void onResponse(BidinvestBean response) {
					// The success view is built even when response.success is false, leaving an
					// empty list and no count.
					loadSucessView();

					if (response.success) {
						quickAdapter.replaceAll(response.data);
						// For example, three records give "共计3笔".
						tv_count_biaolog.setText("共计" + response.data.size() + "笔");
					}

				}
			};

			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
					ToastUtils.showToast("未读取到数据");
				}
			};

			GsonRequtes<BidinvestBean> requtes = new GsonRequtes<BidinvestBean>(url, BidinvestBean.class, listener,
					errorListener);

			VolleyEx.getInstance().add(requtes);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Activity activity = (Activity) context;
		// A missing extra yields -1; rows then use the non-SBSC fields unless START_FROM_SBSC
		// equals -1.
		mType = activity.getIntent().getIntExtra(Constants.START_FROM_TYPE, -1);
		// onAttach runs before onCreateView, so url is set by the time loadData checks it.
		url = getArguments().getString(Constants.URL_INTENT);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
