/*
 * Recharge screen: on create it fetches the current user's balance and shows it formatted in
 * tv_accountyu. Tapping next reads the entered amount, rejects empty input with a toast, and
 * otherwise posts a recharge request built from the stored user id. A successful reply opens
 * WebActivity, using the reply's data as the page URL under the title "充值". A failed reply shows
 * the server's msg, and a network error shows a fixed toast.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.FindUserByAmountBean;
import com.synetra.cn.bean.RegisterAndBindByThirdPayBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.view.TopMenuView;

import java.util.HashMap;
import java.util.Map;

public class WYCZActivity extends Activity {

	private TopMenuView mTopMenuView;
	private ImageView mNext;
	private TextView et_chongzhijine;
	private TextView tv_accountyu;


	//充值网页
	private String url = "http://www.lendapp.example/android/rechargeByWap.do?userId=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_woyaochongzhi_noaction);
		mTopMenuView = (TopMenuView) findViewById(R.id.woyaochongzhi_topview);
		mTopMenuView.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WYCZActivity.this.finish();
				
			}
		});
		// initView must run before initEvent and loadUserData, because both use the views it looks
		// up.
		initView();
		initEvent();
		loadUserData();
	}

	private void initEvent() {
		mTopMenuView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WYCZActivity.this.finish();
			}
		});
		mNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//先得到输入的充值金额
				String money = et_chongzhijine.getText().toString().trim();

				//进行判断用户输入充值金额的合法性
				if(TextUtils.isEmpty(money)){
					ToastUtils.showToast("充值金额不能为空");
					return;
				}
				//进行充值请求
				RechargeByWap(money);

			}
		});
	}

	public void loadUserData(){
		Response.Listener<FindUserByAmountBean> listener = new Response.Listener<FindUserByAmountBean>() {

			@Override
			public void onResponse(FindUserByAmountBean response) {
				// The balance comes from myPmoney and is formatted by UIUtils.formatDouble before
				// display.
				tv_accountyu.setText(UIUtils.formatDouble(response.myPmoney));
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			// Errors are ignored, so the balance label keeps whatever the layout set.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
		// The user id and name go in the query string, read from UserInfo when the request is
		// built.
		String url = "http://www.lendapp.example/android/findUserByAmount.do?userId="+UserInfo.getUserID()+"&userName="+UserInfo.getUserName();
		GsonRequtes<FindUserByAmountBean> request = new GsonRequtes<FindUserByAmountBean>(url, FindUserByAmountBean.class, listener, errorListener);

		// The tag names the request in the shared queue, so it can be cancelled by tag.
		request.setTag("WYCZActivity");
		VolleyEx.getInstance().add(request);
	}
	private void initView() {
		mNext = (ImageView) findViewById(R.id.iv_woyaochongzhi_next);
		mTopMenuView = (TopMenuView) findViewById(R.id.woyaochongzhi_topview);
		et_chongzhijine = (TextView) findViewById(R.id.et_chongzhijine);
		tv_accountyu = (TextView) findViewById(R.id.tv_accountyu);
	}

	/**
	 * 根据用户ID进行充值请求
	 */
	public void RechargeByWap(String money){
		//生成链接，请求
		Map<String,String> map = new HashMap<String,String>();
		// userType and tradeId are fixed, so only the user id and the amount vary between
		// requests.
		map.put("userId", UserInfo.getUserID());
		map.put("userType", "1");
		map.put("tradeId", "front_toRechargePayRedirect");
		map.put("amount", money);

		Response.Listener<RegisterAndBindByThirdPayBean> listener = new Response.Listener<RegisterAndBindByThirdPayBean>() {

			@Override
			public void onResponse(RegisterAndBindByThirdPayBean response) {

				// response.data is passed as the URL extra, so WebActivity loads whatever address
				// the server returned.
				if(response.success){
					Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
					intent.putExtra(Constants.URL_INTENT,response.data);
					intent.putExtra(Constants.TITLE, "充值");
					WYCZActivity.this.startActivity(intent);
				}else{
					ToastUtils.showToast(response.msg);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast("数据读取错误");
			}
		};
		// The user id is sent twice, once in the URL and once in the posted map.
		GsonRequtes<RegisterAndBindByThirdPayBean> request = new GsonRequtes<RegisterAndBindByThirdPayBean>(url+UserInfo.getUserID(), map, RegisterAndBindByThirdPayBean.class, listener, errorListener);
		VolleyEx.getInstance().add(request);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
