/*
 * Shows plan entries one per page in a horizontal pager and loads more entries from a paged list
 * endpoint as the user reaches the end. mList holds every entry fetched so far and is shared with
 * the inner adapter; each pager item is a HxrsDetailFragmentViewPager built from one entry.
 * Selecting the last loaded page requests the next server page until maxPage is reached. A
 * receiver registered in onAttach posts to mHandler, which refetches one plan's detail and writes
 * progress and amounts onto the page the adapter currently shows. The fragment also handles the
 * left and right arrow clicks from every page.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.bean.HxrsGetDetail;
import com.synetra.cn.broadcast.KXBroadcast;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.view.DragLayout;
import com.synetra.cn.view.MySinkingView;
import com.synetra.cn.view.TopMenuView;

import java.util.ArrayList;
import java.util.List;

public class HxrsDetaiFragment extends Fragment implements View.OnClickListener {
	private int type;
	/**
	 * Index of the selected pager page, updated by page changes and arrow clicks and reset to 0
	 * when the view is created.
	 */
	private int currenSelect;

	KXBroadcast broadcast;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host context is not an Activity; this Activity
		// is also the one the receiver is unregistered from in onDestroy.
		mActivity = (Activity) context;
		broadcast = new KXBroadcast(mHandler);
		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts with this action reach the receiver, which in turn drives mHandler.
		intentFilter.addAction(Constants.BROADCAST_HUIINVEST);
		mActivity.registerReceiver(broadcast, intentFilter);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(broadcast);
	}
	FragmentActivity mFragmentActivity;
	private ViewPager mViewPager;
	private Activity mActivity;
	private TextView tv_loading;
	private FragmentAdapter adapter;
	TopMenuView tmv;
	MySinkingView mSinkingView;
	private float percent = 0f;
	/**
	 * Entries from all fetched server pages, appended in order; the adapter's count reads this
	 * list, so each change must be followed by notifyDataSetChanged.
	 */
	private List<HxrsDetailBean.List> mList = new ArrayList<HxrsDetailBean.List>();
	/**
	 * currPage is the last server page requested and maxPage is the page count from the latest
	 * response.
	 */
	private int currPage = 1;
	private int maxPage = 1;
	/**
	 * Inside HomeActivity the left button opens the drag drawer, but only when it is closed; in
	 * any other host it finishes the Activity.
	 */
	View.OnClickListener LeftOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mActivity instanceof HomeActivity) {
				HomeActivity ha = (HomeActivity) mActivity;
				DragLayout dragLayout = ha.getDragLayout();
				if(dragLayout.getStatus()==DragLayout.Status.Close){
					dragLayout.open(true);
				}
			}else{
				mActivity.finish();
			}
		}
	};
	/**
	 * Any message starts a refresh; the message content is ignored and the id comes from mmplanId.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println("接受到回调="+mmplanId);
			upDataUi(mmplanId);
		};
	};
	/**
	 * Set through setSaveID by a page just before it opens the invest or detail screen; it stays 0
	 * until then.
	 */
	private long mmplanId;
	public void upDataUi(long  id) {
		String url = "http://www.lender.example/android/getDetail.do?mmplanId="+id;
		Class<HxrsGetDetail> c = HxrsGetDetail.class;
		Response.Listener<HxrsGetDetail> listener = new Response.Listener<HxrsGetDetail>() {
			@Override
			public void onResponse(HxrsGetDetail response) {
				// The target page is looked up when the response arrives, so it is whichever page
				// is primary at that moment.
				HxrsDetailFragmentViewPager currentItem = adapter.getCurrentItem();
				// No primary page yet or no data means nothing is updated; request errors are only
				// printed.
				if (currentItem == null || response.data == null) {
					return;
				}
				// The cast truncates, so a progress of 99.7 shows as 99.
				currentItem.setProgress((int) response.data.progress);
				currentItem.setAfterMoney(response.data.afterMoney);
				currentItem.setSummoney(response.data.sumMoney);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
		};
		GsonRequtes<HxrsGetDetail> request = new GsonRequtes<HxrsGetDetail>(url, c,
				listener, errorListener);
		VolleyEx.getInstance().add(request);
	}

	private List<HxrsDetailFragmentViewPager> mListFragment = new ArrayList<HxrsDetailFragmentViewPager>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with the context from UIUtils and no parent, so no layout params come from
		// container.
		View view = View.inflate(UIUtils.getContext(),R.layout.fragment_viewpager, null);
		mViewPager = (ViewPager) view.findViewById(R.id.fragment_viewpager);
		tv_loading = (TextView) view.findViewById(R.id.tv_viewpager_loading);
		tmv = (TopMenuView) view.findViewById(R.id.activity_base_title_topview_base);
		tmv.setLeftOnClickListener(LeftOnClickListener);
		adapter = new FragmentAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currenSelect = position;
				// With 10 entries from page 1 and maxPage 3, selecting position 9 requests page 2;
				// with an empty list size-1 is -1 and never matches.
				if(position==mList.size()-1){
					if(currPage>=maxPage){
						ToastUtils.showToast("已经到最后一页了");
					}else{
						showTextView();
						// Pre-increment makes currPage the page being requested; the error
						// listener decrements it so the next visit to the last page retries it.
						initNetData(++currPage);
					}
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mViewPager.setVisibility(View.GONE);
		tv_loading.setVisibility(View.VISIBLE);
		// Resetting the list and paging here keeps a recreated view from appending page 1 a second
		// time.
		mList.clear();
		currPage = 1;
		currenSelect = 0;
		initNetData(1);
		return view;
	}
	private void showTextView() {
		mViewPager.setVisibility(View.GONE);
		tv_loading.setVisibility(View.VISIBLE);
	}
	public void initNetData(int page) {
		String url = "http://www.lender.example/android/groupList.do?pageNumber="+page;
		Class<HxrsDetailBean> c = HxrsDetailBean.class;
		Response.Listener<HxrsDetailBean> listener = new Response.Listener<HxrsDetailBean>() {
			@Override
			public void onResponse(HxrsDetailBean response) {
				// Overwritten on each success from the server's page count.
				maxPage = (int) response.page.pageCount;
				mList.addAll(response.page.list);
				adapter.notifyDataSetChanged();
				ShowViewPager();
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						ToastUtils.showToast("网络错误!");
						currPage--;
						// The pager is shown again even on failure so the entries already loaded
						// stay usable.
						ShowViewPager();
					}
		};
		GsonRequtes<HxrsDetailBean> request = new GsonRequtes<HxrsDetailBean>(url, c,
				listener, errorListener);
		VolleyEx.getInstance().add(request);
	}
	private void ShowViewPager() {
		mViewPager.setVisibility(View.VISIBLE);
		tv_loading.setVisibility(View.GONE);
	}
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Items are the pages' root views; mLists keeps the live page objects so a root view can be
	 * mapped back to its page.
	 */
	class FragmentAdapter extends PagerAdapter{
		private HxrsDetailFragmentViewPager currItem;
		/**
		 * The object last passed to setPrimaryItem, which is the root view of the page being
		 * shown.
		 */
		private Object currObject;
		private List<HxrsDetailFragmentViewPager> mLists = new ArrayList<HxrsDetailFragmentViewPager>();
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches because instantiateItem returns the root view itself as the item object.
			return view == object;

		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			currObject = object;
			super.setPrimaryItem(container, position, object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			HxrsDetailBean.List bean = mList.get(position);
			// A new page object is built on each instantiation, with this fragment passed as the
			// arrows' click listener.
			HxrsDetailFragmentViewPager hfv = new HxrsDetailFragmentViewPager(HxrsDetaiFragment.this,mActivity,bean);
			mLists.add(hfv);
			container.addView(hfv.getRootView());
			return hfv.getRootView();
		}
		/**
		 * Linear search by root view; returns null when no primary item is set or its page is no
		 * longer in mLists.
		 */
		public HxrsDetailFragmentViewPager  getCurrentItem() {
			HxrsDetailFragmentViewPager current = null;
			for (int i = 0; i < mLists.size(); i++) {
				HxrsDetailFragmentViewPager  page = mLists.get(i);
				if (page.getRootView() == currObject) {
					current = page;
				}
			}
			return current;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			for (int i = 0; i < mLists.size(); i++) {
				HxrsDetailFragmentViewPager  page = mLists.get(i);
				if (page.getRootView() == object) {
					mLists.remove(i);
				}
			}
			container.removeView((View) object);
		}
	}
	/**
	 * The stored id is used by the next broadcast-triggered refresh.
	 */
	public void setSaveID(long id) {
		mmplanId = id;	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_hxrs_arrow_left:
			currenSelect--;
			// Clamped at 0, so left on the first page stays at 0.
			currenSelect = currenSelect<=0?0:currenSelect;
			mViewPager.setCurrentItem(currenSelect);
			break;
		case R.id.iv_hxrs_arrow_right:
			currenSelect++;
			// Clamped at the last index, e.g. with 5 entries and currenSelect 4 a right click
			// gives 5, then 4; setCurrentItem then fires onPageSelected, which may load the next
			// page.
			currenSelect = currenSelect>=mList.size()?mList.size()-1:currenSelect;
			mViewPager.setCurrentItem(currenSelect);
			break;
		}
	}
}
