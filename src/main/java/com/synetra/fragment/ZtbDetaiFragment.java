/*
 * Shows the detail page for one bid inside a frame that first holds a loading view and is then
 * filled with either the detail layout or an error text. The bid summary arrives as a serialized
 * argument read in onAttach, and onCreateView then calls getData, which requests the detail over
 * Volley and passes a delivered response to loadSucess. The summary (sanbiao) and the fetched
 * detail (sanbiaodetail) together feed the labels and the URLs that onClick sends to follow-up
 * screens. onAttach also registers a receiver wrapping handler, whose messages re-run getData, and
 * onDestroy unregisters it.
 */
package com.synetra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.LogicUtils;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.HuanKuanBiaoXianActivity;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.ZhaiQuanXinXiActivity;
import com.synetra.cn.activity.ztbdetail.BiaoDetailActivity;
import com.synetra.cn.activity.ztbdetail.BiaoLogActivity;
import com.synetra.cn.bean.SanBiaoBean;
import com.synetra.cn.bean.SanBiaodetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.broadcast.KXBroadcast;
import com.synetra.cn.dialog.KXDialogLogin;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.io.Serializable;

public class ZtbDetaiFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root returned from onCreateView; the success callback in getData clears its children and
	 * adds the result view.
	 */
	FrameLayout mRootFrameLayout;
	/**
	 * Bid summary read from the arguments; its bidId keys every request and URL, so onAttach must
	 * set it before getData runs.
	 */
	SanBiaoBean.List sanbiao;
	BroadcastReceiver myReceiver;

	/** For the system's re-creation: the bid comes back from the arguments. */
	public ZtbDetaiFragment() {
		this(null);
	}

	public ZtbDetaiFragment(Serializable serializable) {
		Bundle args = new Bundle();
		args.putSerializable(Constants.SANBIAOBEAN_lIST, serializable);
		setArguments(args);
		this.mRootFrameLayout = new FrameLayout(UIUtils.getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View loadView = View.inflate(UIUtils.getContext(), R.layout.view_loadprogress, null);
		getData();
		this.mRootFrameLayout.addView(loadView);
		return this.mRootFrameLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Invest button, found directly by id rather than bound; by bid state it is either hidden or
	 * given a listener.
	 */
	private ImageView mIv;

	/**
	 * Last detail response; it is assigned before the detail layout is added, so it is set
	 * whenever that layout's rows can be clicked.
	 */
	SanBiaodetailBean sanbiaodetail;
	/**
	 * Any message, whatever its content, triggers a fresh getData, which replaces the shown page
	 * when the new response arrives.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			getData();
		}
	};

	/**
	 * Context from onAttach, used for the login dialog and to unregister myReceiver in onDestroy.
	 */
	Context mContext;

	/**
	 * Volley delivers the callbacks on the main thread after this call returns, which is why
	 * onCreateView can add the loading view after starting the request.
	 */
	public void getData() {
		String url = "http://www.platform.example/android/bidPlanDetail.do?bidId="
				+ this.sanbiao.bidId;
		Class beanClass = SanBiaodetailBean.class;
		Response.Listener<SanBiaodetailBean> listener = new Response.Listener<SanBiaodetailBean>() {

			@Override
			public void onResponse(SanBiaodetailBean response) {
				sanbiaodetail = response;
				mRootFrameLayout.removeAllViews();

				mRootFrameLayout.addView(loadSucess(response));
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				// On failure only a toast appears; the frame keeps what it showed, e.g. the
				// loading view on the first load.
				ToastUtils.showToast("数据刷新失败");
			}
		};
		GsonRequtes<SanBiaodetailBean> requtes = new GsonRequtes<SanBiaodetailBean>(
				url, beanClass, listener, errorListener);
		VolleyEx.getInstance().add(requtes);

	}

	/**
	 * 数据加载成功
	 */
	private View loadSucess(final SanBiaodetailBean response) {
		View childView;
		// A response with success false still replaces the loading view, with a full-size centered
		// black message instead of the layout.
		if (!response.success) {
			TextView errorView = new TextView(UIUtils.getContext());
			childView = errorView;
			ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			errorView.setLayoutParams(layoutParam);
			errorView.setText("数据读取失败");
			errorView.setTextColor(Color.BLACK);
			errorView.setGravity(Gravity.CENTER);

		} else {
			childView = View.inflate(UIUtils.getContext(),
					R.layout.fragment_ztbdetai, null);
			mIv = (ImageView) childView
					.findViewById(R.id.iv_lijitoubiao_fragment_ztbdetail);
			// Binding must follow the inflate and precede every label write below, since the bound
			// fields are null until then.
			ButterKnife.bind(this, childView);
			// Title, type, rate, number and level come from the summary argument; amounts,
			// progress and counts come from the fetched response.
			tv_sbsc_title.setText(sanbiao.bidProName);
			item_ztb_type.setText(ZtbFragment.getType(sanbiao.proKeepType));
			tv_ztb_money.setText(UIUtils.formatDouble(response.data.bidMoney));
			tv_ztb_yearrate.setText(UIUtils.formatDouble(sanbiao.yearRate)
					+ "%");
			tv_ztb_number.setText(sanbiao.number);
			tv_ztb_huankuang.setText(response.data.theWayBack);
			// Progress is truncated, not rounded: 67.9 gives a bar at 67 and the text 67%.
			pb_ztb_progress.setProgress((int) response.data.progress);
			tv_ztb_progress.setText((int) response.data.progress + "%");
			tv_ztv_aftermoney
					.setText(UIUtils.formatDouble(response.data.afterMoney));
			tv_sbsc_level.setText(sanbiao.level);
			tv_zaiquanxinxi.setText("持有债权数" + response.data.holdNum + "人");
			String repayMent = response.data.repayMentLength;
			// A missing length or the literal text null shows as 0 periods; onClick checks the
			// same two cases again.
			if (TextUtils.isEmpty(repayMent) || ("null").equals(repayMent)) {
				repayMent = "0";
			}
			tv_huankuanbiaoxian.setText("已还" + repayMent + "期");
			tv_toubiaojilu.setText(response.data.persionNum + "笔");
			// Any one of the five state checks hides the invest button; only otherwise does it get
			// a listener.
			if (LogicUtils.biaoOver(response.data.state)
					|| LogicUtils.biaoClean(response.data.state)
					|| LogicUtils.biaoHaunKuan(response.data.state)
					|| LogicUtils.biaoLiu(response.data.state)
					|| LogicUtils.biaoTimeOver(response.data.state)) {
				mIv.setVisibility(View.GONE);
			} else {
				mIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The whole response travels as the serializable extra; when nobody is
						// logged in, the intent goes to the login dialog instead of being started.
						Intent intent = new Intent(getContext(),
								LJTBActivityForZiJinZhouZhuan.class);
						intent.putExtra(Constants.SERIALIZABLE, response);
						if (!UserInfo.isLogin()) {
							KXDialogLogin kx = new KXDialogLogin(mContext,
									intent);
							kx.showNoLogin();
						} else {
							startActivity(intent);
						}
					}
				});

			}
		}
		return childView;
	}

	public void loadError() {
		TextView childView = (TextView) ((ViewGroup) this.mRootFrameLayout
				.getChildAt(0)).getChildAt(1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Bind(R.id.tv_sbsc_level)
	TextView tv_sbsc_level;// 安全等级

	@Bind(R.id.tv_ztb_number)
	public TextView tv_ztb_number;// 债权编号

	@Bind(R.id.tv_ztb_huankuang)
	public TextView tv_ztb_huankuang;// 还款方式

	@Bind(R.id.rl_ztb_biaodexiangqing)
	public RelativeLayout rl_ztb_biaodexiangqing;// 标的详情

	@Bind(R.id.tv_ztb_yearrate)
	public TextView tv_ztb_yearrate;// 年利率

	@Bind(R.id.tv_zaiquanxinxi)
	public TextView tv_zaiquanxinxi;// 债权信息

	@Bind(R.id.tv_toubiaojilu)
	TextView tv_toubiaojilu;// 投标记录

	@Bind(R.id.tv_ztb_baozhang)
	public TextView tv_ztb_baozhang;// 保障保证

	@Bind(R.id.tv_ztb_money)
	public TextView tv_ztb_money;// 借款金额

	@Bind(R.id.rl_ztb_zhaiquanxianxi)
	public RelativeLayout rl_ztb_zhaiquanxianxi;// 债权信息

	@Bind(R.id.tv_ztv_aftermoney)
	public TextView tv_ztv_aftermoney;// 剩余可投

	@Bind(R.id.tv_sbsc_title)
	public TextView tv_sbsc_title;// 标名

	@Bind(R.id.item_ztb_type)
	public TextView item_ztb_type;// 保障类型

	@Bind(R.id.tv_huankuanbiaoxian)
	public TextView tv_huankuanbiaoxian;
	@Bind(R.id.pb_ztb_progress)
	ProgressBar pb_ztb_progress;// 进度条

	@Bind(R.id.rl_ztb_zhuanrangjilu)
	public RelativeLayout rl_ztb_zhuanrangjilu;

	@Bind(R.id.rl_ztb_huankuangbiaoxian)
	public RelativeLayout rl_ztb_huankuangbiaoxian;

	@Bind(R.id.rl_ztb_biaodejilu)
	public RelativeLayout rl_ztb_biaodejilu;
	@Bind(R.id.tv_ztb_progress)
	public TextView tv_ztb_progress;// 进度

	/**
	 * fragment中有对应的布局，v，点击标的详情跳转标的详情界面，
	 */
	@OnClick({R.id.rl_ztb_biaodexiangqing, R.id.rl_ztb_biaodejilu,
			R.id.rl_ztb_huankuangbiaoxian, R.id.rl_ztb_zhaiquanxianxi,
			R.id.rl_ztb_zhuanrangjilu })
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each case either builds an intent or shows the no-record toast; only a non-null intent
		// is started at the end.
		switch (v.getId()) {
		// Reads sanbiaodetail.data without a check; this row only exists in the layout that
		// loadSucess inflates after sanbiaodetail is set.
		case R.id.rl_ztb_biaodexiangqing:
			intent = new Intent(getContext(), BiaoDetailActivity.class);
			intent.putExtra(
					Constants.URL_INTENT,
					"http://www.platform.example/android/bidPersonInfo.do?pDirProId="
							+ sanbiaodetail.data.pDirProId + "&bidId="
							+ sanbiao.bidId);
			break;
		case R.id.rl_ztb_biaodejilu:
			// The record list opens only for a count above zero; with 0 records the toast appears.
			if (sanbiaodetail != null && sanbiaodetail.data.persionNum > 0) {
				intent = new Intent(getContext(), BiaoLogActivity.class);
				intent.putExtra(Constants.START_FROM_TYPE, Constants.START_FROM_SBSC);
				intent.putExtra(Constants.TITLE, "投标记录");
				intent.putExtra(
						Constants.URL_INTENT,
						"http://www.platform.example/android/bidinvest.do?yearInterestRate="
								+ sanbiaodetail.data.yearInterestRate
								+ "&bidId=" + sanbiao.bidId);
			} else {
				ToastUtils.showToast("没有记录!");
			}
			break;
		case R.id.rl_ztb_huankuangbiaoxian:
			// Opens only when repayMentLength is present, is not the text null and does not start
			// with 0: "3" opens the screen, "0" shows the toast.
			if (sanbiaodetail != null
					&& !TextUtils.isEmpty(sanbiaodetail.data.repayMentLength)
					&& !"null".equals(sanbiaodetail.data.repayMentLength)
					&& sanbiaodetail.data.repayMentLength.charAt(0) != '0') {
				intent = new Intent(getContext(), HuanKuanBiaoXianActivity.class);
				intent.putExtra(Constants.URL_INTENT,
						"http://www.platform.example/android/bidRepaymentDetail.do?bidId="
								+ sanbiao.bidId);
			} else {
				ToastUtils.showToast("没有记录!");
			}
			break;
		case R.id.rl_ztb_zhaiquanxianxi:// 债权信息
			// holdNum must be above zero; it is the same count that tv_zaiquanxinxi shows.
			if (sanbiaodetail != null && sanbiaodetail.data.holdNum > 0) {
				intent = new Intent(getContext(), ZhaiQuanXinXiActivity.class);
				intent.putExtra(Constants.URL_INTENT,
						"http://www.platform.example/android/bidzhaiquan.do?bidId="
								+ sanbiao.bidId);
			} else {
				ToastUtils.showToast("没有记录!");
			}
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onAttach; mContext is the context that registered the
		// receiver.
		mContext.unregisterReceiver(myReceiver);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.BROADCAST_BULKINVEST);
		myReceiver = new KXBroadcast(handler);
		context.registerReceiver(myReceiver, filter);
		mContext = context;
		sanbiao = (SanBiaoBean.List) getArguments().getSerializable(Constants.SANBIAOBEAN_lIST);
	}
}
