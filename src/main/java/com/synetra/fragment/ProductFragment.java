/*
 * Builds a home screen with three parts: a banner pager of five images that advances on its own,
 * with dot indicators, a grid of six shortcut entries, and three product cards filled from one
 * JSON GET made through Volley and parsed by Gson into HomeBean. initView finds the views and
 * attaches the click handlers, then starts the banner loop and the request last. The response
 * stores sanbiao, zhaiquan, plMap and sanBiaodetailBean, which the card listeners read, so taps
 * before a first response do nothing. onAttach sets mContext and registers a receiver whose
 * handler re-runs initNet, and onDestroy unregisters it and clears the banner handler, so onAttach
 * must come before initView.
 */
package com.synetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.DecimalUtil;
import com.synetra.cn.Utils.DesityUtil;
import com.synetra.cn.Utils.StringUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.Utils.VolleySingleton;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.HuiXiangRenShengDetailsActivity;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.LoginActivity;
import com.synetra.cn.activity.OptionActivity;
import com.synetra.cn.activity.WYCZActivity;
import com.synetra.cn.activity.WYJKActivity;
import com.synetra.cn.activity.WYTXActivity;
import com.synetra.cn.activity.ZqsjDetailActivity;
import com.synetra.cn.activity.ztbdetail.ZtbDetailActivity;
import com.synetra.cn.bean.AssignmentListBean;
import com.synetra.cn.bean.HomeBean;
import com.synetra.cn.bean.HomeItem;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.bean.SanBiaoBean;
import com.synetra.cn.bean.SanBiaodetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.broadcast.KXBroadcast;
import com.synetra.cn.dialog.KXDialogLogin;
import com.synetra.cn.factory.FragmentInstanceFlag;
import com.synetra.cn.view.DragLayout;
import com.synetra.cn.view.DragLayout.Status;
import com.synetra.cn.view.NoScrollGridView;
import com.synetra.fragment.menu.LeftFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductFragment extends BaseFragment implements OnItemClickListener,OnPageChangeListener{
	private Context mContext;
	/**
	 * Read by index together with ICONS in initView, whose loop runs to ICONS.length, so both
	 * arrays must keep the same length; the order also decides the position each entry gets in
	 * onItemClick.
	 */
	private static final String[ ] TITLE = {"散标市场","慧享人生","债权转让","我要借款", "我要充值", "我要提现" };
	private ImageView iv_leftmenu;
	private NoScrollGridView gridView;
	private List<HomeItem> mDatas;
	private View mView;
	private LinearLayout pointsContainer;
	private ImageView iv_buy;
	private ViewPager viewPager;
	/**
	 * Index of the next banner page to show; startRoll advances it with wrap-around and the
	 * handler applies it.
	 */
	private int currentItem=0;
	private ArrayList<Integer> imageList;
	/**
	 * Each message it handles shows currentItem and schedules exactly one further step, so the
	 * banner keeps rolling until its callbacks are removed.
	 */
	private Handler handler;
	private ImageView mIv_zqshc_buy;
	private TextView mTv_hxrs_state;
	private TextView mTv_sanbiao_state;
	private ImageView mIv_sanbiao_buy;
	private RelativeLayout rl_zqshc;
	private RelativeLayout rl_hxrs;
	private RelativeLayout rl_sbsc;
	private ImageView mIv_login;
	/**
	 * This field and the three below stay null until a response arrives and are replaced by each
	 * later response that carries their section.
	 */
	private AssignmentListBean.List zhaiquan;
	private SanBiaoBean.List sanbiao;
	private HomeBean.PlMap plMap;//慧享人生
	private SanBiaodetailBean sanBiaodetailBean;
	private VolleySingleton mVolleySingleton;
	private RequestQueue mRequestQueue;
	private ImageView mZhaobiaozhong;
	KXBroadcast broadcast;
	/**
	 * Order must match TITLE and the cases in onItemClick.
	 */
	private final int[ ] ICONS = { R.drawable.zhitou,R.drawable.huixiang, R.drawable.zhaiquan,
			R.drawable.jiekuan, R.drawable.chongzhi, R.drawable.tixian };
	private final String HOMEURL="https://www.lender.example/android/index.do";
	
	@Override
	public View initView() {
		// Created first because setSwitchImage, called further down, posts to it through
		// startRoll.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				viewPager.setCurrentItem(currentItem);
				startRoll();
			};
		};
		// Inflates with mContext, which onAttach assigns, so the fragment must be attached before
		// this runs.
		mView = View.inflate(mContext, R.layout.activity_home, null);
		viewPager = (ViewPager) mView.findViewById(R.id.vp_home);
		pointsContainer = (LinearLayout) mView.findViewById(R.id.ll_pointcontainers);
		rl_sbsc = (RelativeLayout) mView.findViewById(R.id.rl_sbsc);
		viewPager = (ViewPager) mView.findViewById(R.id.vp_home);
		mTv_hxrs_state = (TextView) mView.findViewById(R.id.tv_hxrs_state_home);
		rl_zqshc = (RelativeLayout) mView.findViewById(R.id.rl_zqshc);
		mIv_zqshc_buy = (ImageView) mView.findViewById(R.id.iv_buys_zhaiquan);
		mZhaobiaozhong = (ImageView) mView.findViewById(R.id.iv_zhaobiaozhong_home);
		// Not clickable, so the image does not consume taps itself.
		mIv_zqshc_buy.setClickable(false);
		mTv_sanbiao_state = (TextView) mView.findViewById(R.id.tv_sanbiaomarket_state_home);
		mTv_sanbiao_state.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Acts only after a response has given a nonzero bidId; it passes
				// sanBiaodetailBean, and without login the prepared intent goes to KXDialogLogin
				// instead of being started.
				if(sanbiao!=null&&sanbiao.bidId!=0){
					Intent intent = new Intent(getContext(),LJTBActivityForZiJinZhouZhuan.class);
					intent.putExtra(Constants.SERIALIZABLE, sanBiaodetailBean);
					if(!UserInfo.isLogin()){
						KXDialogLogin kx = new KXDialogLogin(mContext, intent);
						kx.showNoLogin();
					}else{
						startActivity(intent);
					}
				}
				
			}
		});
		rl_zqshc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// zhaiquan is set only when a response has an assignmentMap, so without one the
				// card ignores taps; login is required as for the bid button.
				if(zhaiquan!=null){
					Intent intent = new Intent(UIUtils.getContext(), ZqsjDetailActivity.class);
					intent.putExtra(Constants.URL_INTENT,zhaiquan);
					if(!UserInfo.isLogin()){
						KXDialogLogin kx = new KXDialogLogin(mContext, intent);
						kx.showNoLogin();
					}else{
						startActivity(intent);
					}
				}
				
			}
		});
		
		mTv_hxrs_state.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(plMap!=null){
					// Carries only mmplanId and afterMoney from plMap into the same invest screen
					// the bid button opens, but as a different serializable type.
					HxrsDetailBean.List planItem = new HxrsDetailBean().new List();
					planItem.mmplanId=plMap.mmplanId;
					planItem.afterMoney=plMap.afterMoney;
					Intent intent = new Intent(getContext(), LJTBActivityForZiJinZhouZhuan.class);
					intent.putExtra(Constants.SERIALIZABLE, planItem);
					if(!UserInfo.isLogin()){
						KXDialogLogin kx = new KXDialogLogin(mContext, intent);
						kx.showNoLogin();
					}else{
						startActivity(intent);
					}
				}
				
			}
		});
		rl_sbsc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the bid detail with no login check, unlike the invest button on the same
				// card.
				if(sanbiao!=null){
					Intent intent = new Intent(UIUtils.getContext(), ZtbDetailActivity.class);
					intent.putExtra(Constants.SANBIAOBEAN_lIST,sanbiao);
					startActivity(intent);
				}
			}
		});
		rl_hxrs = (RelativeLayout) mView.findViewById(R.id.rl_hxrs);
		rl_hxrs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(plMap!=null){
					Intent intent = new Intent(mContext,HuiXiangRenShengDetailsActivity.class);
					// Passes only the plan id and starts the activity through mContext.
					intent.putExtra(Constants.MMPLANID, plMap.mmplanId);
					mContext.startActivity(intent);
				}
			}
		});
		
		mIv_login = (ImageView) mView.findViewById(R.id.iv_login);
		// Only attaches the icon's click listener; no login happens here.
		login();
		iv_leftmenu= (ImageView) mView.findViewById(R.id.iv_leftmenu);
		System.out.println("pointsContainer==null?"+(pointsContainer==null));
		viewPager.addOnPageChangeListener(this);
		mDatas = new ArrayList<HomeItem>();
		for (int i = 0; i < ICONS.length; i++) {
			HomeItem item = new HomeItem();
			item.title = TITLE[i];
			item.iconId = ICONS[i];
			mDatas.add(item);
		}
		setSwitchImage();
		gridView = (NoScrollGridView) mView.findViewById(R.id.gv_branch);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  
				LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setAdapter(new HomeAdapter());
		gridView.setOnItemClickListener(this);
		// Opens the drawer only when the host is HomeActivity and the drawer is closed; in every
		// other case a tap does nothing.
		iv_leftmenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(mContext instanceof HomeActivity){
					HomeActivity ha = (HomeActivity) mContext;
					DragLayout dragLayout = ha.getDragLayout();
					if(dragLayout.getStatus() == Status.Close)
					{dragLayout.open(true);}
				}
			}
		});
		// Sent after every view the response callback looks up has been inflated.
		initNet();
		return mView;
	}
	/**
	 * 包含三标一转，和慧享人生详情。
	 */
	private void initNet() {
		//第一个界面网络分开请求。
		//请求数据
		mVolleySingleton = VolleySingleton.getVolleySingleton(mContext);
		mRequestQueue = mVolleySingleton.getRequestQueue();
		JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HOMEURL, new Listener<JSONObject>() {
			// Volley delivers this on the main thread, so the views can be updated directly; the
			// whole JSON object is converted to a string and parsed again by Gson.
			public void onResponse(JSONObject response) {
				Log.d("homebean",response.toString());
				Gson gson = new Gson();
				HomeBean homeBean = gson.fromJson(response.toString(), HomeBean.class);
				HomeBean.BidMap bidMap = homeBean.bidMap;
				HomeBean.AssignmentMap assMap = homeBean.assignmentMap;
				if(assMap!=null){//债权有可能没有
					zhaiquan = new AssignmentListBean().new List(assMap.saleStatus, assMap.changeMoneyType, 
							assMap.startDate, assMap.intentDate, assMap.changeMoneyType, assMap.id, 
						assMap.bidPlanID, assMap.saleMoney, assMap.yearAccrualRate, assMap.bidInfoID,
						assMap.changeMoney, assMap.bidProName);
				}
				// Rebuilt from bidMap on every response, replacing the earlier value.
				sanbiao = new SanBiaoBean().new List(bidMap.money, bidMap.proKeepType,
						bidMap.state, bidMap.level, bidMap.bidProNumber, bidMap.yearRate, bidMap.bidId, bidMap.proType,
						bidMap.progress, bidMap.number, bidMap.bidProName);
				// The detail bean given to the invest screen holds only afterMoney and bidId.
				sanBiaodetailBean = new SanBiaodetailBean();
				sanBiaodetailBean.data = new SanBiaodetailBean().new Data();
				sanBiaodetailBean.data.afterMoney = bidMap.afterMoney;
				sanBiaodetailBean.data.bidId = bidMap.bidId;
				plMap = homeBean.plMap;
				// Labeled block that only groups the bid-card updates; no break names it, so it
				// runs as an ordinary block.
				adapterSanBiaoData:
				{
					//设置散标数据
					TextView tv_ztb_title = (TextView) mView.findViewById(R.id.tv_zijin);
					tv_ztb_title.setText(bidMap.bidProName);
					TextView tv_ztb_totalmoney = (TextView) mView.findViewById(R.id.tv_ztb_totalmoney);
					// The int cast drops the fraction: a money value of 12345.67 shows as "12345".
					tv_ztb_totalmoney.setText((int) bidMap.money+"");
					TextView tv_ztb_air = (TextView) mView.findViewById(R.id.tv_ztb_air);
					tv_ztb_air.setText(DecimalUtil.keep2Double(bidMap.yearRate)+"");
					TextView tv_ztb_dl = (TextView) mView.findViewById(R.id.tv_ztb_deadline);//期限
					tv_ztb_dl.setText(StringUtils.subTime(bidMap.number));
					ProgressBar bar_sanbiao = (ProgressBar) mView.findViewById(R.id.progressbar_home_sanbiao);
					TextView tv_bar_sanbiao = (TextView) mView.findViewById(R.id.tv_home_progress_sanbiao);
					// Truncated, so 99.9 gives 99 and the badge stays visible until the progress
					// reaches exactly 100.
					int percent = (int) bidMap.progress;
					bar_sanbiao.setProgress(percent);
					// A later refresh with a bid below 100 shows the badge again.
					if(percent==100){
						mZhaobiaozhong.setVisibility(View.INVISIBLE);
					}else{
						mZhaobiaozhong.setVisibility(View.VISIBLE);
					}
					tv_bar_sanbiao.setText((int) bidMap.progress+"%");
					
					// Codes 2, 3, 4, 5, 6, 7 and 10 show a status label and disable the button;
					// any other code shows the invest label and enables it, so a later refresh can
					// undo an earlier disable.
					switch((int) bidMap.state){			
						case 2:
							mTv_sanbiao_state.setText("已满标");
							mTv_sanbiao_state.setEnabled(false);
							mTv_sanbiao_state.setClickable(false);
						break;
						case 3:
							mTv_sanbiao_state.setText("已流标");
							mTv_sanbiao_state.setEnabled(false);
							mTv_sanbiao_state.setClickable(false);
							break;
						case 4:
							mTv_sanbiao_state.setText("已过期");
							mTv_sanbiao_state.setEnabled(false);
							mTv_sanbiao_state.setClickable(false);
							break;	
						case 5:
							mTv_sanbiao_state.setText("已满标");
							mTv_sanbiao_state.setEnabled(false);
							mTv_sanbiao_state.setClickable(false);
							break;
						case 6:
							mTv_sanbiao_state.setText("已满标");
							mTv_sanbiao_state.setEnabled(false);
							mTv_sanbiao_state.setClickable(false);
						break;
						case 7:
							mTv_sanbiao_state.setText("还款中");
							mTv_sanbiao_state.setEnabled(false);
							mTv_sanbiao_state.setClickable(false);
						break;
						case 10:
							mTv_sanbiao_state.setText("已还清");
							mTv_sanbiao_state.setEnabled(false);
							mTv_sanbiao_state.setClickable(false);
						break;
						default:
							mTv_sanbiao_state.setText("立即投标");
							mTv_sanbiao_state.setEnabled(true);
							mTv_sanbiao_state.setClickable(true);
						break;			
					}
						
				}
				// Skipped when the response has no plan, which leaves the card showing whatever it
				// showed before.
				if(plMap!=null){
					//设置慧享人生详情数据
					TextView tv_hxrstitle = (TextView) mView.findViewById(R.id.tv_hxrs_title);
					tv_hxrstitle.setText(plMap.mmName);
					TextView tv_hxrstotalmoney = (TextView) mView.findViewById(R.id.tv_hxrs_totalmoney);
					tv_hxrstotalmoney.setText((int) plMap.sumMoney+"");
					TextView tv_hxrsair = (TextView) mView.findViewById(R.id.tv_hxrs_air);
					tv_hxrsair.setText(DecimalUtil.keep2Double(plMap.yeaRate)+"");
					TextView tv_hxrsdeadline = (TextView) mView.findViewById(R.id.tv_hxrs_deadline);
					tv_hxrsdeadline.setText(plMap.investlimit+"");
					TextView tv_hxrs_progressbar = (TextView) mView.findViewById(R.id.tv_home_progress);
					ProgressBar bar_hxrs= (ProgressBar) mView.findViewById(R.id.progressbar_home);
					tv_hxrs_progressbar.setText((int) plMap.progress+"%");
					bar_hxrs.setProgress((int)plMap.progress);
					// No default case: a code not listed, such as 0 or 3, leaves the button's text
					// and enabled state from the layout or the last refresh.
					switch((int) plMap.state){
						case -2:
							mTv_hxrs_state.setText("已关闭");
							mTv_hxrs_state.setEnabled(false);
							mTv_hxrs_state.setClickable(false);
						break;
						case -1:
							mTv_hxrs_state.setText("已关闭");
							mTv_hxrs_state.setEnabled(false);
							mTv_hxrs_state.setClickable(false);
						break;
						case 1:
							mTv_hxrs_state.setText("立即购买");
							mTv_hxrs_state.setEnabled(true);
							mTv_hxrs_state.setClickable(true);
						break;
						case 2:
							mTv_hxrs_state.setText("已售罄");
							mTv_hxrs_state.setEnabled(false);
							mTv_hxrs_state.setClickable(false);
						break;
						
						case 4:
							mTv_hxrs_state.setText("已过期");
							mTv_hxrs_state.setEnabled(false);
							mTv_hxrs_state.setClickable(false);
						break;
						case 7:
							mTv_hxrs_state.setText("回款中");
							mTv_hxrs_state.setEnabled(false);
							mTv_hxrs_state.setClickable(false);
						break;
						case 10:
							mTv_hxrs_state.setText("已完成");
							mTv_hxrs_state.setEnabled(false);
							mTv_hxrs_state.setClickable(false);
						break;
					}
				}
				// Updated only when present, matching the earlier zhaiquan assignment, so both the
				// card and the field keep the previous response's values when this section is
				// missing.
				if(assMap!=null){
					TextView tv_zqshctitle = (TextView) mView.findViewById(R.id.tv_hxrs_titles);
					tv_zqshctitle.setText(assMap.bidProName);
					TextView tv_zqshccapital = (TextView) mView.findViewById(R.id.tv_zhaiquan_capital);
					tv_zqshccapital.setText(assMap.saleMoney+"");
					TextView tv_zqshczherang = (TextView) mView.findViewById(R.id.tv_zhaiquan_zherang);
					tv_zqshczherang.setText(assMap.changeMoney+"");
					TextView tv_zqshcrate = (TextView) mView.findViewById(R.id.tv_zhaiquan_rate);
					tv_zqshcrate.setText(assMap.changeMoneyRate+"");
				}
			}
		}, new ErrorListener() {
			// Failures are only logged; the fields and cards keep their last values.
			public void onErrorResponse(VolleyError error) {
				Log.d("homebeanerror",error.toString());
			}
		});
		// 20000 ms timeout with one retry; a backoff multiplier of 1.0 keeps the retry's timeout
		// at 20000 ms.
		jr.setRetryPolicy(new DefaultRetryPolicy(2000*10,1,1.0f));
		mVolleySingleton.addToRequestQueue(jr);
	}
	private void login() {
		// With a non-empty user id it casts mContext to HomeActivity and sends index 4 to the
		// LeftFragment listener; otherwise it opens LoginActivity.
		mIv_login.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(!TextUtils.isEmpty(UserInfo.getUserID())){
					HomeActivity ha =(HomeActivity)mContext;
					LeftFragment leftFragment = (LeftFragment) ha.getLeftFragment();
					leftFragment.mOnLinearLayourChange.OnChangeListener(4);
				}else{
					Intent intent = new Intent(mContext,LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
	}
	@Override
	public void initData(Object data) {
		
	}
	/**
	 * Grid adapter over mDatas; getView inflates a fresh item view on every call instead of
	 * reusing convertView.
	 */
	class HomeAdapter extends BaseAdapter {
		public int getCount() {
			return mDatas != null ? mDatas.size() : 0;
		}

		public Object getItem(int position) {
			return mDatas != null ? mDatas.get(position): null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext, R.layout.item_home, null);
			ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_branch_name);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_branch_name);

			HomeItem homeItem = mDatas.get(position);
			ivIcon.setImageResource(homeItem.iconId);
			tvTitle.setText(homeItem.title);

			return view;
		}
	}
	/**
	 * Each page is a new ImageView that is added to the container and returned as the page key,
	 * which is why isViewFromObject compares by identity and destroyItem removes that same view.
	 */
	class HomeViewPagerAdapter extends PagerAdapter{
		public int getCount() {
			return imageList!=null?imageList.size():0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(mContext);
			iv.setImageResource(imageList.get(position));
			ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,  
					ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(params);
			iv.setScaleType(ScaleType.FIT_XY);
			container.addView(iv);
			return iv;
		}
	}
	protected float downX;
	protected float downY;
	protected long downTime;

	/**
	 * Positions follow TITLE order. Cases 0 to 2 push a new fragment into FragmentInstanceFlag
	 * before starting OptionActivity. Cases 3 and 4 start their activity without a login check,
	 * case 5 requires login, and any other position does nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			Intent intent = new Intent(getContext(), OptionActivity.class);
			FragmentInstanceFlag.push(new ZtbFragment());
			startActivity(intent);
			break;
			
		case 1:
			intent = new Intent(getContext(), OptionActivity.class);
			FragmentInstanceFlag.push(new HxrsFragment());
			mContext.startActivity(intent);
			break;
			
		case 2:
			intent = new Intent(getContext(), OptionActivity.class);
			FragmentInstanceFlag.push(new ZqscFragment());
			startActivity(intent);
			break;
		case 3:
		intent = new Intent(mContext, WYJKActivity.class);
		startActivity(intent);
		UserInfo.isLogin();
		break;
			
		case 4:
			intent = new Intent(mContext, WYCZActivity.class);
			startActivity(intent);
			break;
		case 5:
			intent = new Intent(mContext, WYTXActivity.class);
			if(!UserInfo.isLogin()){
				KXDialogLogin kx = new KXDialogLogin(mContext, intent);
				kx.showNoLogin();
			}else{
				startActivity(intent);
			}
			break;
			
		}
	}
	/**
	 * This releases the receiver registered in onAttach on the same context, and stops the banner
	 * loop (initView starts a new one).
	 */
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(broadcast);
		handler.removeCallbacksAndMessages(null);
	}
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 展开左侧菜单
	 */
	public void openLeftMenu() {
		// Runs the open 10 ms later; the cast requires the host to be HomeActivity.
		UIUtils.postTaskDelay(new Runnable() {
			
			public void run() {
				HomeActivity ha = (HomeActivity) mContext;
				ha.getDragLayout().open();
			}
		}, 10);
	}
	
	/**
	 * Any message, whatever its content, re-sends the home request and refreshes all three cards;
	 * onAttach hands this handler to the receiver.
	 */
	Handler mHandle = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			initNet();
		};
	};
	/**
	 * Registers on the given context, which is also stored as mContext, so onDestroy unregisters
	 * on the same object.
	 */
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		broadcast = new KXBroadcast(mHandle);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.BROADCAST_BULKINVEST);
		filter.addAction(Constants.BROADCAST_HUIINVEST);
		context.registerReceiver(broadcast , filter);
	}
	/**
	 * The dots are built before the adapter is set, so their count always equals imageList's size.
	 */
	private void setSwitchImage() {
		imageList = new ArrayList<Integer>();
		imageList.add(R.drawable.app1);
		imageList.add(R.drawable.app2);
		imageList.add(R.drawable.app3);
		imageList.add(R.drawable.app4);
		imageList.add(R.drawable.app5);
		setpoint(mContext);
		viewPager.setAdapter(new HomeViewPagerAdapter());
		startRoll();
	}
	protected void startRoll() {
		// Posts one step 2000 ms later that advances the index with wrap-around: with five images,
		// 4 becomes (4+1)%5 = 0. The handler then shows that page and calls this again, so pages
		// change about every two seconds.
		handler.postDelayed(new Runnable() {
			public void run() {
				currentItem=(currentItem+1)%imageList.size();
				handler.obtainMessage().sendToTarget();
			}
		}, 2*1000);
	}
	private void setpoint(Context context) {
		// Each dot is 7 dp square, and every dot except the first gets a 7 dp left margin; the
		// first starts selected, matching page 0.
		for (int i = 0; i < imageList.size(); i++) {
			View point = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DesityUtil.dip2px(context, 7),DesityUtil.dip2px(context, 7));
			if(i!=0){//加载非第一个点
				point.setBackgroundResource(R.drawable.point_normal);
				params.leftMargin=DesityUtil.dip2px(context, 7);
			}else{//加载第一个点
				point.setBackgroundResource(R.drawable.point_selected);
			}
			pointsContainer.addView(point,params);
		}
	}
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	public void onPageSelected(int position) {
		// Highlights only the dot at position modulo the image count. currentItem is not changed
		// here, so after a manual swipe the next automatic step still advances from the last
		// automatic index.
		for (int i = 0; i < pointsContainer.getChildCount(); i++) {
			View point = pointsContainer.getChildAt(i);
			point.setBackgroundResource(i==position%imageList.size()?R.drawable.point_selected:R.drawable.point_normal);
		}
	}
	public void onPageScrollStateChanged(int state) {
		
	}
}
