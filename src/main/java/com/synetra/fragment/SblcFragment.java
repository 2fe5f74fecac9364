/*
 * Shows a user's investment records as four paged tabs, one per record state. onAttach builds one
 * FragmentItem per state with its own query URL, and getTitleList returns the tab titles in the
 * same order, so position i of each matches. Each FragmentItem pages through its list: refresh
 * clears the adapter and loads page 1, load-more asks for the next page only while currCount is
 * below the pageCount from the last response. Every response path calls loadOver, which ends the
 * list's loading state and lets the next pull through.
 */
package com.synetra.fragment;

import android.app.Activity;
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
import com.synetra.cn.bean.PlainInvestBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.util.ArrayList;
import java.util.List;

public class SblcFragment extends BaseViewPagerFragment {
	/**
	 * Index-aligned with mList: title i belongs to the page built by the i-th add in onAttach.
	 */
	private final String  TITLE[]={"投标中", "回款中","已结束", "投标失败"};
	
	private String BaseUrl = "https://www.lender.example/android/plainInvestBySuccess.do?";

	private List<SblcFragmentItem> mList = new ArrayList<SblcFragmentItem>();
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Activity act = (Activity)context;
		String userID = UserInfo.getUserID();
		// For example the first tab requests "...plainInvestBySuccess.do?state=1&userId=<id>"; the
		// page number is added later in loadNetData.
		mList.add(new FragmentItem(BaseUrl+"state=1"+"&userId="+userID));
		mList.add(new FragmentItem(BaseUrl+"state=7"+"&userId="+userID));
		mList.add(new FragmentItem(BaseUrl+"state=10"+"&userId="+userID));
		mList.add(new FragmentItem(BaseUrl+"state=-1"+"&userId="+userID));
	}
	@Override
	public List<String> getTitleList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < TITLE.length; i++) {
			list.add(TITLE[i]);
		}
		return list;
	}
	/**
	 * Position comes from the pager and is valid only in 0 to 3, matching the four pages added in
	 * onAttach.
	 */
	@Override
	public Fragment getFragmentForPageByChild(int position) {
		return mList.get(position);
	}
	public static class FragmentItem extends SblcFragmentItem{

		private QuickAdapter<PlainInvestBean.List> mAdapter;

		/**
		 * A public no-argument constructor lets the framework recreate the fragment; url is then
		 * restored from the saved arguments in onCreate.
		 */
		public FragmentItem() {
			super(null);
		}

		public FragmentItem(String url) {
			super(url);
		}

		@Override
		public BaseAdapter getAdapter() {
			// Starts with no data; mAdapter is kept so doRefresh and loadNetData can clear and
			// append to the same adapter the list shows.
			mAdapter = new QuickAdapter<PlainInvestBean.List>(UIUtils.getContext(), R.layout.item_sanbiaolicai, null) {
				@Override
				protected void convert(BaseAdapterHelper helper, PlainInvestBean.List item) {
					helper.setText(R.id.tv_sanbiao_name, item.proName);
					helper.setText(R.id.tv_sanbiao_time, UIUtils.showTimeNoHours(item.bidTime));
					helper.setText(R.id.tv_sanbiao_money, UIUtils.formatDouble(item.payMoney)+"元");
					helper.setText(R.id.tv_sanbiao_interestrate, UIUtils.formatDouble(item.interestRate)+"%");
					helper.setText(R.id.tv_sanbiao_loanlife, item.loanLife);
				}
			};
			return mAdapter;
		}

		@Override
		public void doRefresh() {
			mAdapter.clear();
			// Resetting to 1 makes later load-more calls continue from page 2.
			currCount = 1;
			loadNetData(1);
		}

		@Override
		public void doLoadMore() {
			// With pageCount 3: currCount 2 loads page 3, currCount 3 shows "no more data".
			// pageCount stays 0 until a response sets it.
			if(currCount <pageCount){
				loadNetData(++currCount);
			}else{
				ToastUtils.showToast("没有更多数据了");
				loadOver();
			}
		}
		public void loadNetData(int currpage) {
			Response.Listener<PlainInvestBean> listener = new Response.Listener<PlainInvestBean>() {
				@Override
				public void onResponse(PlainInvestBean response) {
					// Even on a missing body or page, loadOver still runs below so the list does
					// not stay locked in loading.
					if(response==null||response.page==null){
						ToastUtils.showToast("数据获取错误");
					}else{
						// pageCount is refreshed from every successful response, so load-more
						// limits follow the server's latest count.
						pageCount = (int) response.page.pageCount;
						if(response.page.list==null||response.page.list.size()==0){
							ToastUtils.showToast("没有更多记录");
						}else{
							mAdapter.addAll(response.page.list);
						}
					}
					loadOver();
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtils.showToast("未读取到更多数据");
					// If the first page fails during refresh, currCount becomes 0 and the next
					// load-more requests page 1 again.
					currCount = currpage - 1;// 失败的页下次再取
					loadOver();
				}
			};
			// Builds e.g. "...state=7&userId=<id>&pageNumber=2" from the tab's stored url.
			GsonRequtes<PlainInvestBean> request = new GsonRequtes<PlainInvestBean>(url+"&pageNumber="+currpage, PlainInvestBean.class, listener, errorListener);
			VolleyEx.getInstance().add(request);
		}

	}
	
}
