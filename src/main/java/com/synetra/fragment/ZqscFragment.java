/*
 * Shows a paged list of assignment listings, fetched with Volley into a QuickAdapter and shown
 * inside the base fragment's list view. Refresh empties the adapter and requests page 1, while
 * load-more requests the next page until it reaches the page count from the last non-empty
 * response. currPage, maxPage and mAdapter are shared by the loading and click code, so
 * getChildAdapter must have run before any load or tap. Tapping a row opens the detail activity,
 * or the login dialog when there is no user ID.
 */
package com.synetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.ZqsjDetailActivity;
import com.synetra.cn.bean.AssignmentListBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.dialog.KXDialogLogin;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 债权市场
 * 
 * @PackageName : com.synetra.fragment
 * 
 * @name : ZqscFragment
 *
 */
public class ZqscFragment extends BaseFragmentLeft {

	/**
	 * Last page requested. It is reset to 1 on refresh and stepped back by one when a request
	 * fails.
	 */
	private int currPage = 1;
	private String url = "http://www.company.example/android/assignmentList.do";
	/**
	 * Stays 0 until a non-empty response arrives. Before that, doLoadMore sees 1 < 0 as false and
	 * reports the last page.
	 */
	private int maxPage;
	private QuickAdapter<AssignmentListBean.List> mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public List<?> initList() {
		return null;
	}

	@Override
	public String getMuenTitle() {
		return "债权市场";
	}

	@Override
	public View.OnClickListener getRightOnClickListener() {
		return null;
	}

	@Override
	public BaseAdapter getChildAdapter() {
		// Created with no data, because loadData appends every row later.
		mAdapter = new QuickAdapter<AssignmentListBean.List>(UIUtils
				.getContext(), R.layout.item_hxrs, null) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					AssignmentListBean.List item) {
				helper.setText(R.id.tv_base_title, item.bidProName);
				helper.setText(R.id.tv_base_money1, "出让本金");
				helper.setText(R.id.tv_base_money,UIUtils.formatDouble(item.saleMoney));
				helper.setText(R.id.tv_base_item2_text, "折让金");
				helper.setText(R.id.tv_base_item2, UIUtils.formatDouble(item.changeMoney)+"元");
				helper.setText(R.id.tv_base_item3_text, "折让率");
				helper.setText(R.id.tv_base_item3, item.changeMoneyRate+"%");
				// Status 3 gets the ic_kjy icon, and the click handler ignores those same rows.
				if (item.saleStatus==3l) {
					helper.setImageResource(R.id.image_right_icon, R.drawable.ic_kjy);
				}else{
					helper.setImageResource(R.id.image_right_icon, R.drawable.icon_gmz);
				}
			}

		};
		mXlistView.setOnItemClickListener(mClick);
		return mAdapter;
	}

	AdapterView.OnItemClickListener mClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position is offset by one for the list header
			AssignmentListBean.List item = mAdapter.getItem(position - 1);
			// Rows with status 3 open nothing. Any other status builds the intent with the row
			// itself as the extra.
			if (item.saleStatus != 3) {
				Intent intent = new Intent(UIUtils.getContext(),
						ZqsjDetailActivity.class);
				intent.putExtra(Constants.URL_INTENT,
						mAdapter.getItem(position - 1));
				// With an empty user ID, the intent goes to the login dialog instead of being
				// started here.
				if(TextUtils.isEmpty(UserInfo.getUserID())){
					KXDialogLogin kx = new KXDialogLogin(mContext, intent);
					kx.showNoLogin();
				}else{
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Sends pageNumber as a string. Each successful response is appended, so page 2 lands after
	 * page 1.
	 */
	public void loadData(int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNumber", page + "");

		Response.Listener<AssignmentListBean> listener = new Response.Listener<AssignmentListBean>() {

			@Override
			public void onResponse(AssignmentListBean response) {
				// An empty page leaves maxPage and the adapter unchanged.
				if (response.page.list.size() == 0) {
					ToastUtils.showToast("没有更多数据了");
				} else {
					mAdapter.addAll(response.page.list);
					maxPage = (int) response.page.pageCount;
				}
				// Runs after both the empty and non-empty cases, and the error path runs it too.
				onLoadOver();
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// the failed page is asked for again by the next load-more
				currPage = page - 1;
				onLoadOver();
			}
		};

		GsonRequtes<AssignmentListBean> request = new GsonRequtes<AssignmentListBean>(
				url, map, AssignmentListBean.class, listener, errorListener);
		VolleyEx.getInstance().add(request);
	}

	@Override
	public List doRefresh() {
		// The clear is posted through UIUtils.postTaskSafely, while the page reset and request
		// below run right away.
		UIUtils.postTaskSafely(new Runnable() {

			@Override
			public void run() {
				mAdapter.clear();
			}
		});
		currPage = 1;
		loadData(1);
		return null;
	}

	@Override
	public List doLoadMore() {
		// With currPage 2 and maxPage 3, this requests page 3. At currPage 3 the next call shows
		// the last-page toast.
		if (currPage < maxPage) {
			loadData(++currPage);
		} else {
			UIUtils.postTaskSafely(new Runnable() {

				@Override
				public void run() {
					ToastUtils.showToast("已经到最后一页!");
					onLoadOver();
				}
			});
		}
		return null;
	}

}
