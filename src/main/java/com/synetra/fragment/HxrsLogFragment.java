/*
 * Shows a user's investment records in four tabs, one per status group, each backed by a paged
 * list fragment. On attach, the outer fragment builds one item fragment per query string by
 * appending the current user ID to a shared base URL. It hands these item fragments and the tab
 * titles to its pager base class by position. Each item fragment fetches pages through Volley into
 * a QuickAdapter and tracks the current page and the server's page count. A refresh therefore
 * restarts at page one, and load-more stops at the last page.
 */
package com.synetra.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.HxrsLogBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.util.ArrayList;
import java.util.List;

public class HxrsLogFragment extends BaseViewPagerFragment {

	/**
	 * Tab titles; index i labels the page whose query is Address[i], so both arrays must keep the
	 * same length and order.
	 */
	private final String[] TITLE = { "购买中", "持有中", "已完成", "已失败" };
	private final String PLAININVESTBYSUCCESS = "upInvestBySuccess.do?";
	private final String[] Address = {
			PLAININVESTBYSUCCESS + "state1=1&show=buyingList&",
			PLAININVESTBYSUCCESS + "state2=2&state7=7&show=owningList&",
			PLAININVESTBYSUCCESS + "state10=10&show=successList&",
			PLAININVESTBYSUCCESS + "state_2=-2&state3=3&show=failureList&", };
	private List<HxrsLogFragmentItem> mFragmentList = new ArrayList<HxrsLogFragmentItem>();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		for (int i = 0; i < Address.length; i++) {
			// The user ID is read at attach time, so each tab's URL stays fixed for as long as the
			// item fragment exists.
			mFragmentList.add(new HxrsLogFragmentItem("http://www.app-service.example/android/"
					+ Address[i] + "userId=" + UserInfo.getUserID()));
		}
	}

	@Override
	public Fragment getFragmentForPageByChild(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public List<String> getTitleList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < TITLE.length; i++) {
			list.add(TITLE[i]);
		}
		return list;
	}

	public static class HxrsLogFragmentItem extends SblcFragmentItem {

		QuickAdapter<HxrsLogBean.List> mAdapter = new QuickAdapter<HxrsLogBean.List>(
				UIUtils.getContext(), R.layout.item_sanbiaolicai, null) {

			@Override
			protected void convert(BaseAdapterHelper helper, HxrsLogBean.List item) {
				helper.setText(R.id.tv_sanbiao_name, item.mmName);
				helper.setText(R.id.tv_sanbiao_time, item.buyDatetime);
				helper.setText(R.id.tv_sanbiao_money,
						UIUtils.formatDouble(item.buyMoney) + "元");
				helper.setText(R.id.tv_sanbiao_interestrate,
						UIUtils.formatDouble(item.yeaRate) + "%");
				helper.setText(R.id.tv_sanbiao_loanlife, item.lockingLimit
						+ "月");
			}
		};

		public HxrsLogFragmentItem() {
			this(null);
		}

		public HxrsLogFragmentItem(String url) {
			super(url);
		}

		@Override
		public BaseAdapter getAdapter() {
			return mAdapter;
		}

		@Override
		public void doRefresh() {
			// The adapter is cleared before loading so that page 1 is not appended after rows from
			// an earlier pass.
			currCount = 1;
			mAdapter.clear();
			loadData(currCount);
		}

		@Override
		public void doLoadMore() {
			// currCount is advanced before the request: with pageCount 3 and currCount 2 this
			// loads page 3, and the next call shows the last-page toast instead.
			if (currCount < pageCount) {
				loadData(++currCount);
			} else {
				ToastUtils.showToast("已经到最后一页了");
				loadOver();
			}
		}

		public void loadData(int page) {
			Response.Listener<HxrsLogBean> listener = new Response.Listener<HxrsLogBean>() {
				@Override
				public void onResponse(HxrsLogBean response) {
					mAdapter.addAll(response.page.list);
					// pageCount is taken from every response, so it follows the server's latest
					// total.
					pageCount = (int) response.page.pageCount;
					loadOver();
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
					ToastUtils.showToast("读取数据错误");
					// Rolls back the increment made in doLoadMore so that the next load-more asks
					// for the same page again.
					currCount--;
					loadOver();
				}
			};
			GsonRequtes<HxrsLogBean> request = new GsonRequtes<HxrsLogBean>(url + "&pageNumber=" + page,
					HxrsLogBean.class, listener, errorListener);
			VolleyEx.getInstance().add(request);
		}

	};
}
