/*
 * Shows a paged list of bids fetched over HTTP with Volley and parsed by GsonRequtes into
 * SanBiaoBean, binding each entry to a row with rate, amount, progress, grade, type abbreviation
 * and an invest button that depends on the bid's state. Refresh resets pageNumber to 1 and
 * replaces the adapter contents, while load-more advances pageNumber and appends. Both paths end
 * in onLoadOver to stop the list's indicators. A receiver for Constants.BROADCAST_BULKINVEST is
 * registered in onAttach with the handler, whose messages trigger doRefresh, and is unregistered
 * in onDestroy.
 */
package com.synetra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.LogicUtils;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.ztbdetail.ZtbDetailActivity;
import com.synetra.cn.bean.SanBiaoBean;
import com.synetra.cn.bean.SanBiaodetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.broadcast.KXBroadcast;
import com.synetra.cn.dialog.KXDialogLogin;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ZtbFragment extends BaseFragmentLeft {
	/**
	 * Page sent by the next getNetData call; doRefresh, doLoadMore and both response listeners all
	 * change it.
	 */
	private int pageNumber = 1;
	/**
	 * Created lazily, so repeated initList calls hand back the same list instance.
	 */
	private List<SanBiaoBean.List> mList;
	private static final int STATE_HKZ = 0;
	private static final int STATE_ZBZ = 0;
	private static final int STATE_YWC = 0;
	private static final int STATE_KCJ = 0;
	private static final int STATE_YBM = 0;

	/**
	 * Parallel to TYPEO: getType finds an index here and returns TYPEO at that index, so both
	 * arrays must keep the same length and order.
	 */
	private static String[] TYPES = { "信用审核标", "车辆质押标", "机构担保标", "实地核查标",
			"车辆抵押标", "房产抵押标" };

	private static String[] TYPEO = { "信", "质", "保", "实", "抵", "房" };
	private static final int INIT_PAGENUMBER = 1;

	/**
	 * Stays null until onAttach runs; onDestroy checks for that before unregistering.
	 */
	BroadcastReceiver myReceiver = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public List<?> initList() {
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is ignored and the rest are shifted by one, so list position 1 opens
				// adapter item 0.
				if (position >= 1) {
					Intent intent = new Intent(mContext, ZtbDetailActivity.class);
					intent.putExtra(Constants.SANBIAOBEAN_lIST,
							(SanBiaoBean.List) mAdapter.getItem(position - 1));
					startActivity(intent);
				}
			}
		});
		if (mList == null) {
			mList = new ArrayList<SanBiaoBean.List>();
		}
		return mList;
	}

	// 收到广播后刷新UI的handler
	Handler handler = new Handler() {
		// The message content is ignored; any message reloads the list from the first page.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 刷新UI
			doRefresh();
		}
	};

	@Override
	public String getMuenTitle() {
		return "散标市场";
	}

	@Override
	public View.OnClickListener getRightOnClickListener() {
		return null;
	}

	/**
	 * Returns null at once; the data arrives later through the Volley listener.
	 */
	@Override
	public List doRefresh() {
		pageNumber = INIT_PAGENUMBER;
		getNetData(true);
		return null;
	}

	/**
	 * 加载网络数据 请求数据方法
	 * 
	 * @param isRefresh
	 */
	private void getNetData(final boolean isRefresh) {
		// 定义请求数据成功 回调函数 Listener的泛型是请求回来的Json字符串转成的java对象
		Response.Listener<SanBiaoBean> listener = new Response.Listener<SanBiaoBean>() {
			@Override
			public void onResponse(SanBiaoBean sb) {
				// 刷新完成

				QuickAdapter<SanBiaoBean.List> adapter = (QuickAdapter<SanBiaoBean.List>) mAdapter;
				// Clearing first makes a refresh replace the rows instead of appending duplicates.
				if (isRefresh) {
					adapter.clear();
					pageNumber = INIT_PAGENUMBER;
				}
				// A null or empty page leaves the adapter unchanged and only shows the toast, on
				// refresh as well as on load-more.
				if (sb.page.list != null && sb.page.list.size() != 0) {
					adapter.addAll(sb.page.list);
				} else {
					ToastUtils.showToast("已经到最后一页了");
				}
				onLoadOver();// 停止加载更多 停止刷新
			}
		};

		// 定义 请求数据失败函数
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				// a failed load-more asks for the same page next time
				if (!isRefresh) {
					pageNumber--;
				}
				onLoadOver();// 停止刷新 、 停止加载更多
			}
		};
		// 拼接请求参数到请求地址
		String url = "http://www.p2p-lending.example/android/plainInvestList.do?pageNumber=" + pageNumber;
		// The URL reads pageNumber at call time, so callers must set it before calling getNetData.
		GsonRequtes<SanBiaoBean> gsonRequtes = new GsonRequtes<SanBiaoBean>(
				url, SanBiaoBean.class, listener, errorListener);
		VolleyEx.getInstance().add(gsonRequtes);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * @return adapter
	 */
	@Override
	public BaseAdapter getChildAdapter() {
		// Starts with no data; rows come only from getNetData responses.
		QuickAdapter<SanBiaoBean.List> adapter = new QuickAdapter<SanBiaoBean.List>(
				mContext, R.layout.item_ztb2, null) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					final SanBiaoBean.List item) {
				// 标题
				helper.setText(R.id.tv_sbsc_title, (item.bidProName));
				// 编号
				helper.setText(R.id.tv_sbsc_number, item.number);
				// 利率
				DecimalFormat df = new DecimalFormat("#.##");
				// "#.##" keeps at most two decimals and drops trailing zeros: 10.0 shows as "10",
				// 12.5 as "12.5".
				helper.setText(R.id.tv_sbsc_yearrate,
						df.format(item.yearRate) + "%");
				// 金额 - 数值
				helper.setText(R.id.tv_sbsc_money,
						df.format(item.money));

				// 进度条
				helper.setProgress(R.id.pb_sbsc_progress,
						(int) item.progress);
				// 进度条 - 数值
				helper.setText(R.id.tv_sbsc_progress,
						(int) item.progress + "%");
				// 信用等级
				helper.setText(R.id.tv_sbsc_level, item.level);
				// 标的类型
				helper.setText(R.id.tv_item_proKeeptype,
						getType(item.proKeepType));
				// 立即投标按钮
				TextView tv = helper.getView(R.id.tv_sbsc_lijitoubiao);
				// Checks run in order and the first match wins; only the final branch enables the
				// button and attaches a click listener.
				if (LogicUtils.biaoOver(item.state)) {
					tv.setEnabled(false);
					tv.setText("标已满");
				} else if (LogicUtils.biaoClean(item.state)) {
					tv.setEnabled(false);
					tv.setText("已还清");
				} else if (LogicUtils.biaoHaunKuan(item.state)) {
					tv.setEnabled(false);
					tv.setText("还款中");
				} else if (LogicUtils.biaoLiu(item.state)) {
					tv.setEnabled(false);
					tv.setText("已流标");
				} else if (LogicUtils.biaoTimeOver(item.state)) {
					tv.setEnabled(false);
					tv.setText("已过期 ");
				} else {
					tv.setEnabled(true);
					tv.setText("立即投标");
					// 监听 - 标可以进行投资
					helper.setOnClickListener(R.id.tv_sbsc_lijitoubiao,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									Intent intent = new Intent(getContext(),
											LJTBActivityForZiJinZhouZhuan.class);
									// bidId,
									// afterMoney
									SanBiaodetailBean bean = new SanBiaodetailBean();
									bean.data = bean.new Data();
									bean.data.afterMoney = item.afterMoney;
									bean.data.bidId = item.bidId;
									intent.putExtra(Constants.SERIALIZABLE, bean);
									// A logged-out user gets the login dialog, which is handed the
									// prepared intent, instead of the investment screen.
									if (!UserInfo.isLogin()) {
										KXDialogLogin kx = new KXDialogLogin(
												mContext, intent);
										kx.showNoLogin();
									} else {
										startActivity(intent);
									}
								}
							});
				}
			}
		};
		return adapter;
	}

	/**
	 * Linear search over TYPES; an unknown or null type returns "", while "房产抵押标" returns "房".
	 */
	public static String getType(String type) {
		String ret = "";
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				ret = TYPEO[i];
				break;
			}
		}
		return ret;
	}

	/**
	 * 生命周期方法 Activity被创建之后 关联(绑定)到fragment
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.BROADCAST_BULKINVEST);
		myReceiver = new KXBroadcast(handler);
		// Registered on the attaching context; onDestroy unregisters through mContext.
		context.registerReceiver(myReceiver, filter);
	}

	/**
	 * 生命周期方法 关闭Fragment
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			// 注销广播
			mContext.unregisterReceiver(myReceiver);
		}
	}

	/**
	 * Advances the page before requesting, e.g. 3 becomes 4; if that request fails, the error
	 * listener sets it back to 3.
	 */
	@Override
	public List doLoadMore() {
		// 加载下一页
		pageNumber++;
		// 请求网络数据, 参数 : 本次请求是否为刷新请求
		getNetData(false);
		return null;
	}
}
