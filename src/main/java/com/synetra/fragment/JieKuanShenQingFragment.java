/*
 * Loan application form: the user enters name, phone, region, expected amount and term, and
 * remarks, then submits them as a form POST through a Volley singleton. The region can be picked
 * on a city selection screen, and that result is written back into the region field. Product name,
 * type, state and ID come from the extras of the host activity's intent at submit time. The submit
 * image is made unclickable while a request is in flight and is re-enabled on any failure or when
 * the fragment resumes. Pending requests carrying this fragment's tag are cancelled on stop.
 */
package com.synetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.VolleySingleton;
import com.synetra.cn.activity.CitySelectActivity;
import com.synetra.cn.activity.JieKuanShenQingSuccessActivity;
import com.synetra.cn.activity.LoginActivity;
import com.synetra.cn.bean.City;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.view.FocusChangeColorLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JieKuanShenQingFragment extends Fragment {

	private EditText mEtName;
	private EditText mEtPhone;
	private EditText mEtRegion;
	private FocusChangeColorLinearLayout mExpectMoney;
	private FocusChangeColorLinearLayout mExpectLimit;
	private EditText mEtElse;
	private ImageView mIv;
	private ImageView mArrow;
	private City mCity;
	private String userId;
	/**
	 * Endpoint that receives the form fields as POST parameters built in getParams.
	 */
	private final String JKSQURL = "https://www.app-service.example/android/saveApply.do";
	/**
	 * Tag set on every submit request so that onStop can cancel just these with cancelAll.
	 */
	private final String VOLLEYTAG = "vollety";
	private VolleySingleton mVolleySingleton;
	private RequestQueue mRequestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jiekuangshengqing, null);
		mEtName = (EditText) view.findViewById(R.id.et_jkshq_name);
		mEtPhone = (EditText) view.findViewById(R.id.et_jkshq_phone);
		mEtRegion = (EditText) view.findViewById(R.id.et_jkshq_region);
		mExpectMoney = (FocusChangeColorLinearLayout) view
				.findViewById(R.id.fccll_jiekshq_expectmoney);
		mExpectLimit = (FocusChangeColorLinearLayout) view
				.findViewById(R.id.fccll_jiekshq_expectlimit);
		mEtElse = (EditText) view.findViewById(R.id.et_jiekshq_additional);
		mIv = (ImageView) view.findViewById(R.id.iv_jiekshq_lijishengqing);
		mArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);

		// mRequestQueue is kept for the tag cancel in onStop; submissions go through the
		// singleton's addToRequestQueue.
		mVolleySingleton = VolleySingleton.getVolleySingleton(getActivity());
		mRequestQueue = mVolleySingleton.getRequestQueue();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so every view field the listeners use is already assigned.
		initEvent();
	}

	private void initEvent() {
		mArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh City is passed in as the "city" extra; the selection comes back in
				// onActivityResult under the same key.
				mCity = new City();
				Intent intent = new Intent(getActivity(),
						CitySelectActivity.class);
				intent.putExtra("city", mCity);
				startActivityForResult(intent, 1);
			}
		});

		mIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = getActivity().getIntent();
				Bundle bundle = intent.getExtras();
				// An empty user ID means the user is not logged in: they are sent to LoginActivity
				// with CALLBACK set, and nothing is submitted.
				if (TextUtils.isEmpty(UserInfo.getUserID())) {
					ToastUtils.showToast("您还未登录，请先登录");
					Intent logIntent = new Intent(getActivity(),
							LoginActivity.class);
					logIntent.putExtra("CALLBACK", true);
					startActivity(logIntent);

				} else {
					final String productName = bundle.getString("productName");
					final int type = bundle.getInt("type");
					final int state = bundle.getInt("state");
					final int productId = bundle.getInt("productId");
					// Field values are read once at click time into finals, so later edits do not
					// change what getParams sends.
					final String linkPersion = mEtName.getText().toString();
					final String phone = mEtPhone.getText().toString();
					final String area = mEtRegion.getText().toString();
					final String loanMoney = mExpectMoney.getText();
					final String loanTimeLen = mExpectLimit.getText();
					final String remark = mEtElse.getText().toString();
					Response.Listener<String> listener = new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject jo = new JSONObject(response);
								boolean success = jo.getBoolean("success");
								// On success the button stays disabled; onResume re-enables it
								// when the user returns from the success screen.
								if (success) {
									ToastUtils.showToast("提交成功");
									Intent intent = new Intent(getActivity(),
											JieKuanShenQingSuccessActivity.class);
									startActivity(intent);
								} else {
									// 响应成功，但服务器拒绝了申请
									ToastUtils.showToast(jo.getString("msg"));
									mIv.setClickable(true);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtils.showToast("数据读取错误");
								mIv.setClickable(true);
							}

						}
					};
					Response.ErrorListener errorListener = new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.showToast("请确保手机已连上移动网络或者wifi");
							mIv.setClickable(true);
						}
					};
					StringRequest sr = new StringRequest(Request.Method.POST, JKSQURL,
							listener, errorListener) {
						// 重写 getParams()方法
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							// 客户端通过该方法把申请信息提供给服务器
							Map<String, String> map = new HashMap<String, String>();
							map.put("userId", UserInfo.getUserID());
							map.put("productName", productName);
							// Numeric extras are sent as strings by concatenation; Bundle.getInt
							// returns 0 for an absent key, so "0" is sent in that case.
							map.put("type", type + "");
							map.put("state", state + "");
							map.put("productId", productId + "");
							map.put("phone", phone);
							map.put("linkPersion", linkPersion);
							map.put("area", area);
							map.put("loanMoney", loanMoney);
							map.put("loanTimeLen", loanTimeLen);
							map.put("remark", remark);
							return map;
						}
					};
					sr.setTag(VOLLEYTAG);
					mVolleySingleton.addToRequestQueue(sr);
					// Disabled right after enqueueing so repeated taps cannot send duplicate
					// applications; the error and rejection paths re-enable it.
					mIv.setClickable(false);
				}
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, as used above, together with result code 8 is accepted; any other
		// result leaves the region field unchanged.
		if (resultCode == 8 && requestCode == 1) {
			mCity = data.getParcelableExtra("city");
			// The region text is province, city and district joined with no separators.
			mEtRegion.setText(mCity.getProvince() + mCity.getCity()
					+ mCity.getDistrict());
		}
	}

	/**
	 * 回到页面时恢复提交按钮为可点击
	 */
	@Override
	public void onResume() {
		super.onResume();
		mIv.setClickable(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mRequestQueue != null) {
			// Cancelling by tag keeps these callbacks from running after the fragment has stopped.
			mRequestQueue.cancelAll(VOLLEYTAG);
		}
	}
}
