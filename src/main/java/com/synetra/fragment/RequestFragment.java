/*
 * Lists the users the current user has invited, each row showing a login name and a real name
 * passed through UIUtils.enCustomNameBiao. onAttach captures the user ID before onCreateView
 * builds the adapter and triggers a single fetch whose URL ends with that ID. The response data is
 * appended to the adapter.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.RecmmandListBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.markmao.pulltorefresh.widget.XListView;

public class RequestFragment extends Fragment {
	private XListView xListView;
	private String url = "https://www.app-service.example/"
			+ "android/recmmandList.do?userId=";
	private QuickAdapter<RecmmandListBean.Data> adapter;
	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_request, container,
				false);
		xListView = (XListView) view.findViewById(R.id.list_request);
		adapter = new QuickAdapter<RecmmandListBean.Data>(UIUtils.getContext(),
				R.layout.item_request, null) {

			@Override
			protected void convert(BaseAdapterHelper helper, RecmmandListBean.Data item) {
				helper.setText(R.id.tv_request_name, item.loginname);
				helper.setText(R.id.tv_request_name1, UIUtils.enCustomNameBiao(item.truename));

			}
		};
		xListView.setAdapter(adapter);
		// Pull-to-refresh and load-more are both off, so the list is fetched once each time the
		// view is created, with no paging.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		loadData();
		return view;
	}

	public void loadData() {
		Response.Listener<RecmmandListBean> listener = new Response.Listener<RecmmandListBean>() {
			@Override
			public void onResponse(RecmmandListBean response) {
				// A null or empty data list only shows a toast, and the adapter is left unchanged.
				if (response.data == null
						|| response.data.size() == 0) {
					ToastUtils.showToast("没有邀请信息!");
				} else {
					adapter.addAll(response.data);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a request error a toast is shown and the list keeps whatever it held; nothing
				// retries.
				ToastUtils.showToast("数据读取错误");
			}
		};
		GsonRequtes<RecmmandListBean> request = new GsonRequtes<RecmmandListBean>(
				url + userId, RecmmandListBean.class, listener, errorListener);
		VolleyEx.getInstance().add(request);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Activity activity = (Activity) context;
		// Read on each attach, so the list follows whichever user is logged in when the fragment
		// attaches.
		userId = UserInfo.getUserID();
	}
}
