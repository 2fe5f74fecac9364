/*
 * Shows the user's paged fund transaction log in a pull-to-refresh list. initView builds the list
 * and triggers an automatic refresh. onRefresh clears the adapter and loads page 1, and onLoadMore
 * asks for the next page while currPage is below maxPage. Each response appends its rows and
 * records the page count. The isLoading flag, cleared only in closeLoad, keeps refresh and
 * load-more from starting overlapping requests.
 */
package com.synetra.fragment;

import android.graphics.Color;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.CapitalDetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.markmao.pulltorefresh.widget.XListView;

/**
 * 资金明细
 */
public class CapitalLogFragment extends BaseFragment<String> implements XListView.IXListViewListener {

	private XListView xListView;
	private boolean isLoading = false;
	/**
	 * currPage is the 1-based page last requested. maxPage stays 0 until a response sets it from
	 * pageCount, so until then load-more always takes the no-more-data branch.
	 */
	private int currPage = 1;
	private int maxPage;
	private int pageNumber;

	@Override
	public View initView() {
		View view = View.inflate(UIUtils.getContext(), R.layout.fragment_capitallog, null);
		xListView = (XListView) view.findViewById(R.id.xlistview_capital);
		xListView.setAdapter(mAdapter);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setBackgroundColor(Color.WHITE);
		xListView.setRefreshTime(UIUtils.getTime());
		xListView.setXListViewListener(this);
		xListView.setAutoLoadEnable(true);
		xListView.autoRefresh();
		return view;
	}

	/**
	 * Rows with zero income count as outgoing: red text and the pay amount with a minus. For
	 * example, incomMoney 0 with payMoney 50 shows "-" plus formatted 50. Any other row shows the
	 * income amount with a plus.
	 */
	QuickAdapter<CapitalDetailBean.List> mAdapter = new QuickAdapter<CapitalDetailBean.List>(UIUtils.getContext(), R.layout.item_capital, null) {
		@Override
		protected void convert(BaseAdapterHelper helper, CapitalDetailBean.List item) {
			helper.setText(R.id.tv_captial_transferdate, item.transferDate);
			helper.setText(R.id.tv_captial_transfertypename, item.transferTypeName + "");
			if(item.incomMoney == 0){
				helper.setTextColor(R.id.tv_captial_money, Color.RED);
				helper.setText(R.id.tv_captial_money, "-" + UIUtils.formatDouble(item.payMoney));
			} else{
				helper.setText(R.id.tv_captial_money, "+" + UIUtils.formatDouble(item.incomMoney));
			}
			helper.setText(R.id.tv_captial_msg, item.msg);
		}
	};

	@Override
	public void initData(String data) {
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			mAdapter.clear();
			currPage = 1;
			loadData(currPage);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			if (currPage < maxPage) {
				currPage++;
				isLoading = true;
				loadData(currPage);
			} else {
				// closeLoad runs only after 1500 ms, so the loading footer stays until then.
				// isLoading is not set here, so each further load-more in that window posts
				// another delayed task.
				UIUtils.postTaskDelay(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast("没有更多数据了");
						closeLoad();
					}
				}, 1500);
			}
		}
	}
	
	public void loadData(int page) {
		String url = "https://www.lending.example/android/capitalDetail.do?userId="+ UserInfo.getUserID()+ "&pageNumber=" + page;
		Class<CapitalDetailBean> c = CapitalDetailBean.class;
		Response.Listener<CapitalDetailBean> listener = new Response.Listener<CapitalDetailBean>() {
			@Override
			public void onResponse(CapitalDetailBean response) {
				// pageCount is narrowed to int. Rows are appended, not replaced, because onRefresh
				// has already cleared the adapter before page 1.
				maxPage = (int) response.page.pageCount;
				if (response.page.list != null) {
					mAdapter.addAll(response.page.list);
				} else {
					ToastUtils.showToast("没有记录!");
				}
				closeLoad();
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast("数据读取错误");
				// For example, a failed page 3 resets currPage to 2, so the next load-more
				// requests 3 again. A failed refresh leaves currPage at 0.
				currPage = page - 1;// 失败的页下次再取
				closeLoad();
			}
		};
		GsonRequtes<CapitalDetailBean> request = new GsonRequtes<CapitalDetailBean>(url, c, listener, errorListener);
		VolleyEx.getInstance().add(request);
	}

	/**
	 * Stops both the header and footer indicators, whichever one started the load, then clears
	 * isLoading so the next pull can request. Every response path ends here.
	 */
	public void closeLoad() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
		isLoading = false;
	}

}
