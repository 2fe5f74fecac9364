/*
 * Lists plan entries inside BaseFragmentLeft, supplying the adapter, title and refresh and
 * load-more hooks that the base class calls. Entries come page by page from the paged list
 * endpoint and are appended to a QuickAdapter; tapping a row opens the details screen with that
 * entry's mmplanId. doRefresh clears the adapter and loads page 1, and doLoadMore requests the
 * next page until maxPage. Every success, error and last-page path calls onLoadOver.
 */
package com.synetra.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.synetra.cn.activity.HuiXiangRenShengDetailsActivity;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.util.List;

/**
 * 慧享人生
 */
public class HxrsFragment extends BaseFragmentLeft {

	private List<String> hmList;
	private String url = "http://www.lender.example/android/groupList.do?pageNumber=1";
	private QuickAdapter<HxrsDetailBean.List> mAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container,
				savedInstanceState);
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, HuiXiangRenShengDetailsActivity.class);
				// The adapter index is one less than the clicked row position, so row 1 maps to
				// the first entry.
				HxrsDetailBean.List item = mAdapter.getItem(position - 1);
				intent.putExtra(Constants.MMPLANID,item.mmplanId);
				startActivity(intent);
			}
		});
		return root;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private int currPage = 1;
	/**
	 * Stays 0 until the first response, so a load-more before then is treated as being on the last
	 * page.
	 */
	private int maxPage;
	public void initNetData(int page) {
		String url = "http://www.lender.example/android/groupList.do?pageNumber="+page;
		Class<HxrsDetailBean> c = HxrsDetailBean.class;
		Response.Listener<HxrsDetailBean> listener = new Response.Listener<HxrsDetailBean>() {
			@Override
			public void onResponse(HxrsDetailBean response) {
				// Replaced with the server's page count on each successful response.
				maxPage = (int) response.page.pageCount;
				mAdapter.addAll(response.page.list);
				onLoadOver();
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						ToastUtils.showToast("网络错误");
						// Rolling back currPage means the next load-more asks for the same page
						// again.
						currPage--;
						onLoadOver();
					}
		};
		GsonRequtes<HxrsDetailBean> request = new GsonRequtes<HxrsDetailBean>(url, c,
				listener, errorListener);
		VolleyEx.getInstance().add(request);
	}



	@Override
	public String getMuenTitle() {
		return "慧享人生";
	}

	@Override
	public View.OnClickListener getRightOnClickListener() {
		return null;
	}

	@Override
	public BaseAdapter getChildAdapter() {
		// Starts with no data; rows are filled only as initNetData responses are added.
		mAdapter = new QuickAdapter<HxrsDetailBean.List>(UIUtils.getContext(), R.layout.item_hxrs, null) {
			@Override
			protected void convert(BaseAdapterHelper helper, HxrsDetailBean.List item) {
				helper.setText(R.id.tv_base_title, item.mmName);
				helper.setText(R.id.tv_base_money, UIUtils.formatDouble(item.sumMoney));
				helper.setText(R.id.tv_base_item2, UIUtils.formatDouble(item.yeaRate) + "%");
				helper.setText(R.id.tv_base_item3, item.investlimit + "月");
				helper.setText(R.id.tv_sbsc_progress, (int) item.progress + "%");
				helper.setProgress(R.id.pb_sbsc_progress, (int) item.progress);
				// Each listed state picks its own icon; any other state leaves the icon view
				// unchanged.
				if(item.state==1){
					helper.setImageResource(R.id.image_right_icon, R.drawable.icon_gmz);
				}else if(item.state==2){
					helper.setImageResource(R.id.image_right_icon, R.drawable.icon_ysq);
				}else if(item.state==4){
					helper.setImageResource(R.id.image_right_icon, R.drawable.icon_ygq);
				}else if(item.state==7){
					helper.setImageResource(R.id.image_right_icon, R.drawable.icon_hkz);
				}else if(item.state==10){
					helper.setImageResource(R.id.image_right_icon, R.drawable.icon_ywc);
				}else if(item.state==-1||item.state==-2){
					helper.setImageResource(R.id.image_right_icon, R.drawable.icon_ygb);
				}
			}
		};
		return mAdapter;
	}

	@Override
	public List initList() {
		
		// These hooks return null; data reaches the adapter asynchronously through initNetData.
		return null;
	}
	@Override
	public List doRefresh() {
		// The clear runs through UIUtils.postTaskSafely, while paging resets and the page 1
		// request is queued right away.
		UIUtils.postTaskSafely(new Runnable() {
			@Override
			public void run() {
				mAdapter.clear();
			}
		});
		currPage = 1;
		initNetData(1);
		return null;
	}

	@Override
	public List doLoadMore() {
		// On the last page no request is sent; the toast and onLoadOver are posted through UIUtils
		// instead.
		if(currPage>=maxPage){
			UIUtils.postTaskSafely(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast("已经到最后一页");
					onLoadOver();
				}
			});
		}else{
			initNetData(++currPage);
		}
		return null;
	}
}
