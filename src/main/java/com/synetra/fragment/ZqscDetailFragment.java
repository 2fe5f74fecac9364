/*
 * Shows the details of one listing chosen on the previous screen and lets the user buy it.
 * onAttach reads the selected item from the host activity's intent and builds the query
 * parameters. onCreateView shows a progress layout and starts loadData. On success, loadSucessView
 * swaps in the detail layout and binds it, and setViewData fills it in. The buy image then sends a
 * purchase request through sendData. Depending on the reply, sendData opens a web page, shows a
 * toast, or opens a dialog that leads to the account screen or to bindBankCard.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.WebActivity;
import com.synetra.cn.activity.ZiJinTuoGuanAccountActivity;
import com.synetra.cn.bean.AssignmentListBean;
import com.synetra.cn.bean.DetailPlBidScalBean;
import com.synetra.cn.bean.RegisterAndBindByThirdPayBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.dialog.KXDialog;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.util.HashMap;
import java.util.Map;

public class ZqscDetailFragment extends Fragment {

	
	/**
	 * The host activity saved in onAttach; used as the dialog context and cast back to Activity to
	 * finish it.
	 */
	private Context mContext;
	@Bind(R.id.tv_zqscdetail_yizhifushouyi)
	public TextView tv_zqscdetail_yizhifushouyi;
	@Bind(R.id.tv_zqscdetail_weishouhuibenjin)
	public TextView tv_zqscdetail_weishouhuibenjin;
	@Bind(R.id.tv_zqscdetail_dangqiankezhuanrang)
	public TextView tv_zqscdetail_dangqiankezhuanrang;
	@Bind(R.id.tv_zqscdetail_yuqifaxi)
	public TextView tv_zqscdetail_yuqifaxi;
	@Bind(R.id.tv_zqscdetail_weizhifushouyi)
	public TextView tv_zqscdetail_weizhifushouyi;
	@Bind(R.id.tv_zqscdetail_zherangjin)
	public TextView tv_zqscdetail_zherangjin;
	@Bind(R.id.tv_zqscdetail_zongjine)
	public TextView tv_zqscdetail_zongjine;
	@Bind(R.id.tv_zqscdetail_yishouhuibenjin)
	public TextView tv_zqscdetail_yishouhuibenjin;
	@Bind(R.id.iv_zqsc_buy)
	public ImageView iv_zqsc_buy;
	@Bind(R.id.tv_zqscdetail_shijian)
	public TextView tv_zqscdetail_shijian;
	@Bind(R.id.tv_zqscdetail_zongsuanjine)
	public TextView tv_zqscdetail_zongsuanjine;
	@Bind(R.id.tv_zqscdetail_day)
	public TextView tv_zqscdetail_day;
	@Bind(R.id.tv_zqscdetail_title)
	public TextView tv_zqscdetail_title;
	@Bind(R.id.tv_zqscdetail_daishouliyi)
	public TextView tv_zqscdetail_daishouliyi;
	@Bind(R.id.tv_zqscdetail_zhaiquanshouhuibenjin)
	public TextView tv_zqscdetail_zhaiquanshouhuibenjin;
	/**
	 * Built in onAttach and sent by loadData, so onAttach must run before loadData is called.
	 */
	private Map<String, String> map;
	private final String url = "https://www.lender.example/android/detailPlBidScal.do";
	
	/**
	 * Must be called after loadSucessView, because the TextView fields are null until ButterKnife
	 * binds them there.
	 */
	private void setViewData(final DetailPlBidScalBean bean){
		DetailPlBidScalBean.Data data = bean.data;
		tv_zqscdetail_title.setText(data.bidProName);
		// Each amount is string-concatenated with a unit suffix, so a null field shows as the text
		// null followed by the suffix.
		tv_zqscdetail_zongjine.setText(data.loadMoney+"元");//总金额
		tv_zqscdetail_weishouhuibenjin.setText(data.saleMoney+"元");//未收回
		tv_zqscdetail_yishouhuibenjin.setText(data.getMoney+"元");//已收回
		tv_zqscdetail_zhaiquanshouhuibenjin.setText(data.loanInterest+"元");
		tv_zqscdetail_yizhifushouyi.setText(data.afterInterest+"元");//已支付
		tv_zqscdetail_weizhifushouyi.setText(data.notLoanInterest+"元");//未支付
		// Shows the start and intent dates as one range, each formatted without the hour part.
		tv_zqscdetail_shijian.setText(UIUtils.showTimeNoHours(data.startDate)+" - "+UIUtils.showTimeNoHours(data.intentDate));
		tv_zqscdetail_day.setText(data.days+"天");
		// Shows the same saleMoney value that is already shown in the unreturned field above.
		tv_zqscdetail_dangqiankezhuanrang.setText(data.saleMoney+"元");
		tv_zqscdetail_daishouliyi.setText(data.sumInteresteMoney+"元");//代收金额
		tv_zqscdetail_yuqifaxi.setText(data.accrualMoney+"元");//逾期罚息
		tv_zqscdetail_zherangjin.setText(data.changeMoney+"元");//折让金
		tv_zqscdetail_zongsuanjine.setText(data.sumMoney+"元");//总金额
		
		// The bean is captured here, so a purchase always uses the details from the most recent
		// successful load.
		iv_zqsc_buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendData(bean);
			}
		});
	}
	
	private static String url_bindCard = "https://www.lender.example/android/bindCardByApp.do?userId=";
	/**
	 * Shared by the dialog's two button handlers: each one dismisses the dialog only while this
	 * field is set, then clears it.
	 */
	Dialog dialog = null;
	public void sendData(DetailPlBidScalBean bean){
		String url = "https://www.lender.example/android/assignmentinvestByApp.do";
		// A local map and url that shadow the fields, so the parameters that loadData uses are
		// left unchanged.
		Map<String ,String> map = new HashMap<String, String>();
		map.put("startDate", bean.data.startDate);
		map.put("bidInfoId", bean.data.bidInfoId);
		map.put("saleId", bean.data.saleId);
		map.put("userId", UserInfo.getUserID());
		
		Response.Listener<RegisterAndBindByThirdPayBean> listener = new Response.Listener<RegisterAndBindByThirdPayBean>() {

			@Override
			public void onResponse(RegisterAndBindByThirdPayBean response) {
				// On success, data holds a page address that WebActivity opens; the host activity
				// is then finished.
				if(response.success){
					Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
					intent.putExtra(Constants.URL_INTENT, response.data);
					startActivity(intent);
					((Activity)mContext).finish();
				}else{
					// A type that is empty or the literal text null is handled like no type at all
					// and falls through to a toast.
					if(!TextUtils.isEmpty(response.type)&&!"null".equals(response.type)){
						// Any type other than noBindBankCard stays 0. For example, an unknown
						// type, like noThird, sends the user to the account activity.
						int type = 0;
						if("noThird".equals(response.type))
						{
							type=0;
						}
						else if("noBindBankCard".equals(response.type)){
							type=1;
						}
						// The anonymous click listener needs a final copy of type.
						final int tempType = type;
						KXDialog.Builder builder = new KXDialog.Builder(mContext);
						builder.setPositiveButtonText("确定");
						builder.setNegativeButtonText("取消");
						builder.setMessage(response.msg);
						builder.setPositiveButton(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(dialog!=null){
									dialog.dismiss();
									if(tempType==0){
										Intent zijintuoguan = new Intent(mContext,ZiJinTuoGuanAccountActivity.class);
										startActivity(zijintuoguan);
	
									}else if(tempType==1){
										bindBankCard();
	
									}
									// Cleared after handling, so a second click does nothing.
									dialog = null;
								}
							}
						});
						
						
						builder.setNegativeButton(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(dialog!=null){
									dialog.dismiss();
									dialog = null;
								}
							}
						});
						// Assigned before show, so the button handlers find a non-null dialog when
						// clicked.
						dialog = builder.create();
						dialog.show();
					}
					else{
						ToastUtils.showToast(response.msg);
					}
					
					
				}
			}
		};
		
		
	
		// On a network or parse failure, the stack trace is printed and a generic network error
		// toast is shown.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				ToastUtils.showToast("网络错误!");
			}
		};
		GsonRequtes<RegisterAndBindByThirdPayBean> request= new GsonRequtes<RegisterAndBindByThirdPayBean>(url, map , RegisterAndBindByThirdPayBean.class, listener, errorListener);
		VolleyEx.getInstance().add(request);
		
	}
	
	/**
	 * Sends the user id both in the query string and in the parameter map. On success it opens the
	 * returned address in WebActivity with a bind-card title; a reply with success false produces
	 * no visible result.
	 */
	public void bindBankCard() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", UserInfo.getUserID());
		Response.Listener<RegisterAndBindByThirdPayBean> listener = new Response.Listener<RegisterAndBindByThirdPayBean>() {
			public void onResponse(RegisterAndBindByThirdPayBean bean) {
				if (bean.success) {
					Intent intent = new Intent(UIUtils.getContext(),
							WebActivity.class);
					intent.putExtra(Constants.URL_INTENT, bean.data);
					intent.putExtra(Constants.TITLE, "绑定银行卡");
					startActivity(intent);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast("读取绑定银行卡数据读取错误");
			}
		};

		GsonRequtes<RegisterAndBindByThirdPayBean> request = new GsonRequtes<RegisterAndBindByThirdPayBean>(
				url_bindCard + UserInfo.getUserID(), map,
				RegisterAndBindByThirdPayBean.class, listener, errorListener);
		VolleyEx.getInstance().add(request);
	}

	/**
	 * Runs before onCreateView, so map is ready when loadData runs.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host is not an Activity.
		Activity activity = (Activity) context;
		mContext = context;
		// If the intent lacks this extra, getSerializableExtra returns null and the following
		// field reads throw NullPointerException.
		AssignmentListBean.List bean = ((AssignmentListBean.List)activity.getIntent()
				.getSerializableExtra(Constants.URL_INTENT));
		map = new HashMap<String, String>();
		map.put("bidInfoId", String.valueOf(bean.bidInfoID));
		map.put("yearAccrualRate", String.valueOf(bean.yearAccrualRate));
		map.put("intentDate", bean.intentDate);
		map.put("startDate", bean.startDate);
		// A fixed value that every detail request carries.
		map.put("type", "buy");
		
		map.put("saleId", String.valueOf(bean.id));
		map.put("userId", UserInfo.getUserID());

	}
	
	
	
	/**
	 * Created once, when the fragment is constructed. onCreateView adds its progress view to this
	 * container, and loadSucessView later replaces that view.
	 */
	FrameLayout mRoot = UIUtils.getFullFrameLayout();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated with no parent, then added to mRoot, which is the view returned to the fragment
		// manager.
		View view = inflater.inflate(R.layout.view_loadprogress, null);
		mRoot.addView(view);
		loadData();
		return mRoot;
	}
	
	public void loadSucessView(){
		View view = View.inflate(UIUtils.getContext(),R.layout.fragment_zqscdetail, null);
		// Assigns the view fields from the detail layout through the generated binder.
		ButterKnife.bind(this, view);
		// Removes the progress view so that only the detail layout remains.
		mRoot.removeAllViews();
		mRoot.addView(view);
	}

	/**
	 * Posts map to the detail address. The response handler first builds the views and then fills
	 * them, and a failure leaves the progress view on screen with an error toast.
	 */
	public void loadData(){
		
		Response.Listener<DetailPlBidScalBean> listener = new Response.Listener<DetailPlBidScalBean>() {
			public void onResponse(DetailPlBidScalBean bean) {
				loadSucessView();
				setViewData(bean);
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				ToastUtils.showToast("数据读取错误");
			}
		};
		
		GsonRequtes<DetailPlBidScalBean> request= new GsonRequtes<DetailPlBidScalBean>(url, map , DetailPlBidScalBean.class, listener, errorListener);
		VolleyEx.getInstance().add(request);
	}
	
	
	
}
