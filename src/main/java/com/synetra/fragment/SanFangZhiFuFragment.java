/*
 * Fetches the current user's third-party payment account details and shows them in one screen.
 * onAttach reads the user id, and onCreateView starts the request before returning a shared frame
 * root that first holds a progress layout. On success, initSucessView inflates the detail layout,
 * binds the TextViews to it, fills them from the response, and replaces the progress view. On
 * failure it only shows a toast, so the progress layout stays.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.ThirdPayDetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

public class SanFangZhiFuFragment extends Fragment{
	/**
	 * The user id is appended directly at request time, giving a URL of the form
	 * "...thirdPayDetail.do?userId=<id>".
	 */
	private String url="https://www.lender.example/android/thirdPayDetail.do?userId=";
	private String userId;
	@Bind(R.id.tv_card_stadus_sanfangzhifu)
	public TextView tv_card_stadus_sanfangzhifu;//托管账户状态
	@Bind(R.id.tv_zhifuaccount_sanfangzhifu)
	public TextView tv_zhifuaccount_sanfangzhifu;//支付账户
	@Bind(R.id.tv_membertype_sanfangzhifu)
	public TextView tv_membertype_sanfangzhifu;//会员类型
	@Bind(R.id.tv_keyongyue_sanfangzhifu)
	public TextView tv_keyongyue_sanfangzhifu;//可用余额
	@Bind(R.id.tv_dongjiejine_sanfangzhifu)
	public  TextView tv_dongjiejine_sanfangzhifu;//冻结金额
	@Bind(R.id.tv_zhifubank_sanfangzhifu)
	public TextView tv_zhifubank_sanfangzhifu;//支付银行
	@Bind(R.id.tv_zhifuyinhangkahao_sanfangzhifu)
	public TextView tv_zhifuyinhangkahao_sanfangzhifu;//支付银行账号
	@Bind(R.id.tv_yinhangkazhuangtai_sanfangzhifu)
	public TextView tv_yinhangkazhuangtai_sanfangzhifu;//银行卡状态
	@Bind(R.id.tv_zhanghuyue_sanfangzhifu)
	public TextView tv_zhanghuyue_sanfangzhifu;//账户余额
	/**
	 * Created once per fragment instance; it is both the returned content view and the container
	 * whose child is swapped from progress to details.
	 */
	FrameLayout  mRoot= UIUtils.getFullFrameLayout();
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Activity act=(Activity) context;
		// Read here because onAttach runs before onCreateView, which builds the request URL from
		// it.
		userId = UserInfo.getUserID();
	}
	public void loadData() {
		Response.Listener<ThirdPayDetailBean> listener = new Response.Listener<ThirdPayDetailBean>() {

			@Override
			public void onResponse(ThirdPayDetailBean response) {
				initSucessView(response);
			}
		};
		Response.ErrorListener errorlistener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast("数据获取错误");
			}
		};
		GsonRequtes<ThirdPayDetailBean> request = new GsonRequtes<ThirdPayDetailBean>(
				url + userId, ThirdPayDetailBean.class, listener, errorlistener);
		VolleyEx.getInstance().add(request);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // The request goes out before the progress layout is added; the result is shown later by
		 // initSucessView through the listener.
		 loadData();
		 View view_loadprogress = inflater.inflate(R.layout.view_loadprogress, null);
		 mRoot.addView(view_loadprogress);
		return mRoot;
	}
	public void initSucessView(ThirdPayDetailBean bean) {
		// A new detail view is inflated on each success; the @Bind fields then refer to this view,
		// not to anything inside mRoot beforehand.
		View view = View.inflate(UIUtils.getContext(), R.layout.fragment__sanfangpay_information, null);
		ButterKnife.bind(this,view);
		// 支付信息
		ThirdPayDetailBean.Data data = bean.data;
		tv_card_stadus_sanfangzhifu.setText(data.bankState);
		tv_zhifuaccount_sanfangzhifu.setText(data.payAccount);
		tv_card_stadus_sanfangzhifu.setText(data.payAccountState);
		tv_membertype_sanfangzhifu.setText(data.payMemberType);
		String pyamt = data.payAccountAmount;
		// Empty, null and the literal string "null" all count as missing, so an amount of "null"
		// is stored as "0" and shown as "0元".
		if(TextUtils.isEmpty(pyamt)||"null".equals(pyamt)){
			data.payAccountAmount="0";
		}
		tv_keyongyue_sanfangzhifu.setText(""+data.payAccountAmount+"元");
		String amt = data.accountAmount;
		// The same rule applies to the account balance, written back into the bean before display.
		if(TextUtils.isEmpty(amt)||"null".equals(amt)){
			data.accountAmount="0";
		}
		tv_zhanghuyue_sanfangzhifu.setText(""+data.accountAmount+"元");
		tv_dongjiejine_sanfangzhifu.setText(data.accountFreedAmount);
		tv_zhifubank_sanfangzhifu.setText(data.payBank);
		tv_zhifuyinhangkahao_sanfangzhifu.setText(data.payBankCard);
		tv_yinhangkazhuangtai_sanfangzhifu.setText(data.bankState);
		// Removing all children drops the progress view so only the filled detail view remains.
		mRoot.removeAllViews();
		mRoot.addView(view);
	}
	
	

}
