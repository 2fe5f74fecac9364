/*
 * Builds and owns the view for one pager page from a single plan entry, filling title, rate,
 * progress, amounts and a state icon from the bean. The pager adapter constructs it; the host
 * fragment is passed both as the click listener for the page's arrows and as the place where a
 * tapped plan's id is saved. The host refreshes progress and amounts on the existing view through
 * the public setters after a detail fetch. Its own onClick handles two menu labels that open other
 * screens.
 */
package com.synetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.HuiXiangRenShengDetailsActivity;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.OptionActivity;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.dialog.KXDialogLogin;
import com.synetra.cn.factory.FragmentInstanceFlag;
import com.synetra.cn.view.MySinkingView;
import com.synetra.cn.view.TopMenuView;

public class HxrsDetailFragmentViewPager implements View.OnClickListener {

	/**
	 * 1	购买中 2	预售期 4	已关闭  7	还款中 10	已完成
	 * @param imageView 显示状态图标的控件
	 * @param state
	 *            1购买中
	 */
	public void selectAction(ImageView imageView,int state) {
		// Any state not listed, including negative ones, gets the same icon as state 4.
		switch (state) {
		case 1:
			imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ztb_ljtb));
			break;
		case 2:
			imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_bt_ysq));
			break;
		case 4:
			imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_bt_ygb));
			break;
		case 7:
			imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_bt_hkz));
			break;
		case 10:
			imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_bt_over1));
			break;
		default:
			imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_bt_ygb));
			break;
		}

	}

	/**
	 * Always set to 0.4 in initView rather than taken from the bean.
	 */
	private float percent = 0f;

	private TopMenuView tmv;
	HxrsDetaiFragment hxrsDetaiFragment;
	private Context mContext;
	private View mRootView;
	private ProgressBar mProgress;
	private TextView tv_hxrsdetail_sy,tv_hxrsdetail_progress,tv_hxrsdetail_lockinglimit,tv_hxrsdetail_summoney,
	tv_hxrsdetail_aftermoney;
	MySinkingView mSinkingView;
	private ImageView iv_action;
	private HxrsDetailBean.List mBean;
	private TextView tv_title;
	private TextView menu_tv_hxrs;
	private TextView menu_tv_cpxq;
	public HxrsDetailFragmentViewPager(HxrsDetaiFragment hxrsDetaiFragment,Context context,HxrsDetailBean.List bean) {
		this.hxrsDetaiFragment = hxrsDetaiFragment;
		this.mContext = context;
		this.mBean = bean;
		// The view is built inside the constructor, so getRootView is valid as soon as the object
		// exists.
		initView(hxrsDetaiFragment);
	}
	ImageView iv_button_left,iv_button_right;
	private void initView(View.OnClickListener onClickListener) {
		// Inflated without a parent; the adapter adds the returned root to the pager container.
		mRootView = View.inflate(UIUtils.getContext(), R.layout.fragment_hxrsdetail, null);
		mSinkingView = (MySinkingView) mRootView.findViewById(R.id.sinking);
		iv_action = (ImageView) mRootView.findViewById(R.id.iv_action);
		tv_hxrsdetail_aftermoney = (TextView) mRootView.findViewById(R.id.tv_hxrsdetail_aftermoney);
		selectAction(iv_action,(int) mBean.state);
		// Only state 1 gets a tap handler; every other state icon is display only.
		if(mBean.state==1){
		iv_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(),
						LJTBActivityForZiJinZhouZhuan.class);
				intent.putExtra(Constants.SERIALIZABLE, mBean);
				// Saving the id before leaving lets the host's broadcast-driven refresh fetch this
				// plan's detail.
				hxrsDetaiFragment.setSaveID(mBean.mmplanId);
				// A logged-in user goes straight to the invest screen; otherwise the login dialog
				// receives the same intent.
				if (UserInfo.isLogin()) {
					mContext.startActivity(intent);
				} else {
					KXDialogLogin dialog = new KXDialogLogin(mContext, intent);
					dialog.showNoLogin();
				}
			}
		});
		}
		percent = 0.4f;
		mSinkingView.setTextColor(Color.RED);
		mSinkingView.setPercent(percent);
		// The sinking view's text shows the annual rate, while its fill stays at the fixed
		// percent.
		mSinkingView.setTextProgress(UIUtils.formatDouble(mBean.yeaRate));
		iv_button_left = (ImageView) mRootView.findViewById(R.id.iv_hxrs_arrow_left);
		iv_button_right = (ImageView) mRootView.findViewById(R.id.iv_hxrs_arrow_right);
		iv_button_left.setOnClickListener(onClickListener);
		iv_button_right.setOnClickListener(onClickListener);
		tv_title = (TextView) mRootView.findViewById(R.id.tv_hxrsdetail_title);
		tv_title.setText(mBean.mmName);
		menu_tv_hxrs = (TextView) mRootView.findViewById(R.id.menu_tv_hxrs);
		menu_tv_cpxq = (TextView) mRootView.findViewById(R.id.menu_tv_cpxq);
		menu_tv_hxrs.setOnClickListener(this);
		menu_tv_cpxq.setOnClickListener(this);
		
		mProgress = (ProgressBar) mRootView.findViewById(R.id.my_progress);
		mProgress.setProgress((int) mBean.progress);
		tv_hxrsdetail_progress = (TextView) mRootView.findViewById(R.id.tv_hxrsdetail_progress);
		// Truncated to int, so 45.8 displays as 45%.
		tv_hxrsdetail_progress.setText((int)mBean.progress + "%");
		tv_hxrsdetail_lockinglimit = (TextView) mRootView.findViewById(R.id.tv_hxrsdetail_lockinglimit);
		tv_hxrsdetail_lockinglimit.setText(String.valueOf(mBean.lockingLimit));
		tv_hxrsdetail_summoney = (TextView) mRootView.findViewById(R.id.tv_hxrsdetail_summoney);
		tv_hxrsdetail_summoney .setText(UIUtils.formatDouble(mBean.sumMoney));
		tv_hxrsdetail_aftermoney .setText(UIUtils.formatDouble(mBean.afterMoney));
		tv_hxrsdetail_sy = (TextView) mRootView.findViewById(R.id.tv_hxrsdetail_sy);
		// lockingLimit is used as the month count, e.g. rate 6 and 12 months shows 600.
		tv_hxrsdetail_sy.setText("您投资10000元,年化收益是"+UIUtils.formatDouble(getProfit(mBean.yeaRate,mBean.lockingLimit))+"元");
	}
	/**
	 * Computes 10000 * rate / 100 / 12 * months; for rate 6 and 12 months: 60000 / 100 = 600, / 12
	 * = 50, * 12 = 600.
	 */
	public double getProfit(double yearate,long month){
		//10000*年利率/100/12*月
		double months = 1*month;
		double rateTimes10000 = 10000.0d*yearate;
		return (rateTimes10000/100)/12*(months);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public View getRootView() {
		return mRootView;
	}
	/**
	 * These setters only change the views; mBean keeps its old values, so a re-instantiated page
	 * shows the bean's figures again.
	 */
	public void setProgress(int progress) {
		tv_hxrsdetail_progress.setText(progress + "%");
		mProgress.setProgress(progress);
	}
	public void setSummoney (double money) {
		tv_hxrsdetail_summoney.setText(UIUtils.formatDouble(money));
	}
	public void setAfterMoney (double money) {
		tv_hxrsdetail_aftermoney.setText(UIUtils.formatDouble(money));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_tv_hxrs://全部
			Intent intent = new Intent(mContext, OptionActivity.class);
			// The new list fragment is pushed before OptionActivity is started.
			FragmentInstanceFlag.push(new HxrsFragment());
			mContext.startActivity(intent);
			break;
		case R.id.menu_tv_cpxq://产品详情
			Intent detailIntent = new Intent(mContext, HuiXiangRenShengDetailsActivity.class);
			detailIntent.putExtra(Constants.MMPLANID, mBean.mmplanId);
			// Saves the id here as well, so the host refreshes this plan when the broadcast
			// arrives.
			hxrsDetaiFragment.setSaveID(mBean.mmplanId);
			mContext.startActivity(detailIntent);
			break;
		}
	}
}
