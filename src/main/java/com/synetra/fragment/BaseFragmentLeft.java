/*
 * Base fragment with a title bar and a pull-to-refresh, load-more list. Subclasses supply the
 * title, right-hand click handler, list, adapter, and the refresh and load actions. onCreateView
 * inflates the layout, wires the title bar, binds the adapter and listener through initData, and
 * returns a FrameLayout that is reused for the fragment's whole life. Refresh and load-more share
 * the isLoading flag, so only one runs at a time. Subclasses must call onLoadOver when their work
 * ends, or no later refresh or load will start.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.synetra.cn.R;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.factory.ThreadFactory;
import com.synetra.cn.view.DragLayout;
import com.synetra.cn.view.TopMenuView;
import com.markmao.pulltorefresh.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 带标题栏、下拉刷新和上拉加载列表的父类fragment
 *
 */
public abstract class BaseFragmentLeft<T> extends Fragment implements XListView.IXListViewListener {

	public static int TYPE_FRAGMENT = 0;
	public static int TYPE_ACTIVITY = 1;

	private List<?> mList;

	protected TopMenuView tmv;
	protected XListView mXlistView;
	protected BaseAdapter mAdapter;

	protected Context mContext;
	protected View mRoot;
	/**
	 * Set by onRefresh/onLoadMore and cleared only by onLoadOver.
	 */
	private boolean isLoading = false;
	/** 标题栏左边的点击事件：打开侧滑菜单或关闭当前Activity */
	View.OnClickListener LeftOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Inside HomeActivity this opens the drag menu, and only if it is closed. Any other
			// host is cast to Activity and finished, so a non-Activity context throws.
			if (mContext instanceof HomeActivity) {
				HomeActivity ha = (HomeActivity) mContext;
				DragLayout dragLayout = ha.getDragLayout();
				if (dragLayout.getStatus() == DragLayout.Status.Close) {
					dragLayout.open(true);
				}
			} else {
				Activity activity = (Activity) mContext;
				activity.finish();
			}
		}
	};

	/** 数据加载错误/无数据时显示的view */
	protected FrameLayout ErrorView;
	protected FrameLayout mFather;

	/** 数据加载中显示的view */
	protected FrameLayout mLoadView;


	/**
	 * Created in the constructor so mFather survives view recreation and is returned again each
	 * time.
	 */
	public BaseFragmentLeft() {
		super();
		mFather = new FrameLayout(UIUtils.getContext());
		mLoadView = new FrameLayout(UIUtils.getContext());
		ErrorView = new FrameLayout(UIUtils.getContext());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.activity_base_menu, null);// xlistview和topview的容器
		mXlistView = (XListView) mRoot.findViewById(R.id.listview_base);
		tmv = (TopMenuView) mRoot.findViewById(R.id.topview_base);

		tmv.setTitle(getMuenTitle());
		tmv.setLeftOnClickListener(getLeftOnClickListener());
		tmv.setRightOnClickListener(getRightOnClickListener());

		/** 初始化list和adapter */
		initData();

		mFather.removeAllViews();// 视图重建时先去掉旧的mRoot
		mFather.addView(mRoot);
		return mFather;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		 // The thread does no work itself: autoRefresh is handed to UIUtils.postTaskSafely instead
		 // of being called directly in this callback.
		 if (mXlistView != null) {
             new Thread(){
                 public void run() {
                     UIUtils.postTaskSafely(new Runnable() {
                         @Override
                         public void run() {
                             mXlistView.autoRefresh();
                         }
                     });
                 };
             }.start();
         }
	}

	/** 初始化list和adapter */
	private void initData() {
		// initList runs before getChildAdapter, so an adapter built over the subclass's list finds
		// it already created.
		mList = initList();
		mAdapter = getChildAdapter();
		mXlistView.setAdapter(mAdapter);

		mXlistView.setPullLoadEnable(true);// 响应上拉加载事件
		mXlistView.setPullRefreshEnable(true);// 响应下拉刷新事件
		mXlistView.setXListViewListener(this);
		mXlistView.setAutoLoadEnable(true);// 自动加载更多数据,否则需要手动点击
		mXlistView.setRefreshTime(getTime());// 更新刷新时间
	}

	private String getTime() {
		// Month-day and hour:minute only, e.g. "MM-dd HH:mm" renders without year or seconds.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public View.OnClickListener getLeftOnClickListener() {
		return LeftOnClickListener;
	}

	/** 加载结束时调用 必须手动调用此方法 停止listview的刷新和加载状态 */
	public void onLoadOver() {
		// These calls touch views, so onLoadOver must run on the main thread. doRefresh and
		// doLoadMore themselves run on a pool thread.
		mXlistView.stopRefresh();
		mXlistView.stopLoadMore();
		mXlistView.setRefreshTime(getTime());// 更新刷新时间
		isLoading = false;
	}

	/**
	 * 子类向父类传入对应的list数据
	 */
	public abstract List<?> initList();

	/** 子类拥有各自的标题 */
	public abstract String getMuenTitle();

	/** 子类公开的右边的点击事件 */
	public abstract View.OnClickListener getRightOnClickListener();

	/** 子类向父类传入适合的adapter */
	public abstract BaseAdapter getChildAdapter();

	/** 执行刷新的动作 */
	public abstract List<T> doRefresh();

	/** 执行加载更多的动作 */
	public abstract List<T> doLoadMore();

	@Override
	public void onRefresh() {
		// A refresh arriving while any load is in progress is dropped, not queued. The list
		// returned by doRefresh is discarded here.
		if (!isLoading) {
			isLoading = true;
			ThreadFactory.getNormalPool().execute(new Runnable() {
				@Override
				public void run() {
					doRefresh();
				}
			});
		}
	}

	@Override
	public void onLoadMore() {
		// Uses the same guard as onRefresh, so load-more is ignored while a refresh is still
		// running.
		if (!isLoading) {
			isLoading = true;
			ThreadFactory.getNormalPool().execute(new Runnable() {
				@Override
				public void run() {
					doLoadMore();
				}
			});
		}
	}

}
