/*
 * Loan-application screen: three pages inflated from the car, credit and house layouts are shown
 * in a CustomViewPager through the inner adapter. When a page is created, its apply image gets a
 * click handler that fetches product JSON for a fixed loanId. The handler reads state,
 * expectAccrual, type, productName and productId from the reply and starts JieKuanShenQingActivity
 * with them as extras. The tapped image is disabled while its request is pending and enabled again
 * on error or in onResume. Every request carries VOLLEYTAG, and onStop cancels all of them.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.VolleySingleton;
import com.synetra.cn.view.CustomViewPager;
import com.synetra.cn.view.TopMenuView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要借款页面
 *
 */
public class WYJKActivity extends Activity {

	/**
	 * These are assigned only when the adapter creates each page, so they can be null before that;
	 * onResume checks for this.
	 */
	private ImageView mIv_0, mIv_1, mIv_2;
	private CustomViewPager viewPager;
	private TopMenuView topMenuView;
	/**
	 * The list order fixes the pager positions: 0 car, 1 credit, 2 house, matching the switch in
	 * instantiateItem.
	 */
	private ArrayList<View> layOutList;
	private View chelidai, xinlidai, fanglidai;
	private JKViewPagerAdapter adapter;
	/**
	 * Requests are enqueued through the singleton, and mRequestQueue is kept so onStop can cancel
	 * by tag.
	 */
	private VolleySingleton mVolleySingleton;
	private RequestQueue mRequestQueue;
	private final String WYJKURL = "http://www.lendapp.example/android/showLoanProduct.do";
	/**
	 * Shared tag for all three product requests, used in onStop for cancellation.
	 */
	private final String VOLLEYTAG = "vollety";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initView inflates the pages and creates the adapter before initData
		// puts them in layOutList and attaches the adapter, so reversing them would add null
		// pages.
		initView();
		initData(); // data
		initEvent();
	}

	private void initEvent() {
		topMenuView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WYJKActivity.this.finish();
			}
		});
	}

	private void initData() {
		layOutList = new ArrayList<View>();
		layOutList.add(chelidai);
		layOutList.add(xinlidai);
		layOutList.add(fanglidai);
		// The adapter is attached only after the list is filled, so getCount sees all three pages.
		viewPager.setAdapter(adapter);
		viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// 使用Volley 发起请求
		mVolleySingleton = VolleySingleton.getVolleySingleton(this);
		mRequestQueue = mVolleySingleton.getRequestQueue();

	}

	private void initView() {
		setContentView(R.layout.activity_woyaojiekuan);
		viewPager = (CustomViewPager) findViewById(R.id.vp_woyaojiekuan);

		topMenuView = (TopMenuView) findViewById(R.id.wyjk_topview);
		// 初始化子界面
		LayoutInflater flater = getLayoutInflater();
		flater = LayoutInflater.from(this);
		chelidai = flater.inflate(R.layout.viewpager_jiekuan_chelidai, null);
		xinlidai = flater.inflate(R.layout.viewpager_jiekuan_xinlidai, null);
		fanglidai = flater.inflate(R.layout.viewpager_jiekuan_fanglidai, null);
		adapter = new JKViewPagerAdapter();
	}

	class JKViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Returns the list size, which is 3 once initData has run.
			return layOutList != null ? layOutList.size() : 5;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own View, as instantiateItem returns it, so an identity
			// check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same View from layOutList is reused each time a position is recreated, so its
			// click listener and the matching mIv field are set again.
			View view = layOutList.get(position);// 得到子界面
			switch (position) {
				case 0:
					mIv_0 = (ImageView) view.findViewById(R.id.iv_lijishengqing_car);
					mIv_0.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 进行调转
							String url_car = "http://www.lendapp.example/android/showLoanProduct.do?loanId=33";
							// GET for product 33; a reply missing any read key throws
							// JSONException, which is logged, and no screen opens.
							JsonObjectRequest jr_car =
										new JsonObjectRequest(Request.Method.GET, url_car, new Response.Listener<JSONObject>() {

											@Override
											public void onResponse(JSONObject response) {
												Log.d("urlcar", response.toString());
												//解析数据并跳转
												try {
													int state = response.getInt("state");//可申请
													double expectAccrual = response.getDouble("expectAccrual");//借款利息
													int type = response.getInt("type"); //借款类型
													String productName = response.getString("productName");//名称
													int productId = response.getInt("productId");//借款id

													Intent intent = new Intent(WYJKActivity.this, JieKuanShenQingActivity.class);
													intent.putExtra("state", state);
													intent.putExtra("expectAccrual", expectAccrual);
													intent.putExtra("productName", productName);
													intent.putExtra("productId", productId);
													intent.putExtra("type", type);
													WYJKActivity.this.startActivity(intent);

												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}, new Response.ErrorListener() {

											@Override
											public void onErrorResponse(VolleyError error) {
												Log.d("urlcar", "error");
												ToastUtils.showToast("请确保连上移动网络或者wifi");
												// A failed request makes the image tappable again so
												// the user can retry.
												mIv_0.setClickable(true);
											}
										});
							jr_car.setTag(VOLLEYTAG);//设置请求的tag
							mVolleySingleton.addToRequestQueue(jr_car);
							// Disabled right after enqueueing to block repeat taps; a successful
							// reply does not enable it again, so onResume does.
							mIv_0.setClickable(false);
						}
					});
					break;

				case 1:
					mIv_1 = (ImageView) view.findViewById(R.id.iv_lijishengqing_credit);
					mIv_1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// 进行调转
							String url_credit = "http://www.lendapp.example/android/showLoanProduct.do?loanId=39";
							// GET for product 39; parsing and failure handling match the car page,
							// but expectAccrual is read and then not passed on.
							JsonObjectRequest jr_credit =
										new JsonObjectRequest(Request.Method.GET, url_credit, new Response.Listener<JSONObject>() {

											@Override
											public void onResponse(JSONObject response) {
												Log.d("urlcredit", response.toString());
												//解析数据并跳转
												try {
													int state = response.getInt("state");//可申请
													double expectAccrual = response.getDouble("expectAccrual");//借款利息
													int type = response.getInt("type"); //借款类型
													String productName = response.getString("productName");//名称
													int productId = response.getInt("productId");//借款id

													Intent intent = new Intent(WYJKActivity.this, JieKuanShenQingActivity.class);
													intent.putExtra("state", state);
													//信贷借款界面不返回借款利率
													intent.putExtra("productName", productName);
													intent.putExtra("productId", productId);
													intent.putExtra("type", type);
													WYJKActivity.this.startActivity(intent);

												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}, new Response.ErrorListener() {

											@Override
											public void onErrorResponse(VolleyError error) {
												Log.d("urlcredit", "error");
												ToastUtils.showToast("请确保连上移动网络或者wifi");
												mIv_1.setClickable(true);
											}
										});
							jr_credit.setTag(VOLLEYTAG);//设置请求的tag
							mVolleySingleton.addToRequestQueue(jr_credit);
							// Blocks repeat taps until the request fails or the screen resumes.
							mIv_1.setClickable(false);
						}
					});
					break;

				case 2:
					mIv_2 = (ImageView) view.findViewById(R.id.iv_lijishengqing_house);
					mIv_2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// 进行调转
							String url_house = "http://www.lendapp.example/android/showLoanProduct.do?loanId=37";
							// GET for product 37; a reply missing any read key ends in the catch
							// block without opening a screen.
							JsonObjectRequest jr_house = new JsonObjectRequest(Request.Method.GET, url_house,
										new Response.Listener<JSONObject>() {

											@Override
											public void onResponse(JSONObject response) {
												Log.d("urlhouse", response.toString());
												//解析数据并跳转
												try {
													int state = response.getInt("state");//可申请
													double expectAccrual = response.getDouble("expectAccrual");//借款利息
													int type = response.getInt("type"); //借款类型
													String productName = response.getString("productName");//名称
													int productId = response.getInt("productId");//借款id

													Intent intent = new Intent(WYJKActivity.this, JieKuanShenQingActivity.class);
													intent.putExtra("state", state);
													intent.putExtra("expectAccrual", expectAccrual);
													intent.putExtra("productName", productName);
													intent.putExtra("productId", productId);
													intent.putExtra("type", type);
													WYJKActivity.this.startActivity(intent);

												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError error) {
										Log.d("urlhouse", "error");
										ToastUtils.showToast("请确保连上移动网络或者wifi");
										mIv_2.setClickable(true);
									}
								});
							jr_house.setTag(VOLLEYTAG);//设置请求的tag
							mVolleySingleton.addToRequestQueue(jr_house);
							// Same guard as the other pages: tapping again stays off until an
							// error or onResume.
							mIv_2.setClickable(false);
						}
					});
					break;
			}
			// The view is added to the container and returned as the page key; destroyItem removes
			// the same list entry, so pages are reused rather than inflated again.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(layOutList.get(position));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables any created image, for example after returning from JieKuanShenQingActivity,
		// which success left disabled.
		if (mIv_0 != null) {
			mIv_0.setClickable(true);
		}
		if (mIv_1 != null) {
			mIv_1.setClickable(true);
		}
		if (mIv_2 != null) {
			mIv_2.setClickable(true);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling by tag stops pending product requests from delivering and starting an
		// activity after this screen has stopped.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(VOLLEYTAG);
		}
	}

}
