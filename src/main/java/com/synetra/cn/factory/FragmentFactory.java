/*
 * Creates fragments by index on demand and caches them in static SparseArrays, so each index gives
 * the same instance for the life of the process. getFragment serves the main tab set.
 * getFragmentLogin serves the logged-in set and forwards two of its indices to getFragment, so
 * those instances are shared between the two sets. It also keeps a static reference to the
 * fragment last marked as current.
 */
package com.synetra.cn.factory;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.synetra.fragment.HxrsFragment;
import com.synetra.fragment.MoreFragment;
import com.synetra.fragment.ProductFragment;
import com.synetra.fragment.SettingFragment;
import com.synetra.fragment.UserCenterFragment;
import com.synetra.fragment.ZqscFragment;
import com.synetra.fragment.ZtbFragment;
import com.synetra.fragment.login.CustomServiceFragment;
import com.synetra.fragment.login.UserAccountFragment;
import com.synetra.fragment.login.UserFreedomFragment;
import com.synetra.fragment.login.UserLogFragment;
import com.synetra.fragment.login.UserSettingFragment;

/**
 * Fragment的工厂类
 *
 */
public class FragmentFactory {

	/**
	 * 首页
	 */
	public static final int STATE_PRODUCT = 0;

	/**
	 * 直投宝
	 */
	public static final int STATE_ZTB = 1;

	/**
	 * 汇享融石
	 */
	public static final int STATE_HXRS = 2;

	/**
	 * 臻期生财
	 */
	public static final int STATE_ZQSC = 3;

	/**
	 * 理财
	 */
	public static final int STATE_USERCONTER = 4;

	/**
	 * 设置界面
	 */
	public static final int STATE_SETTING = 5;
	
	/**
	 * 更多
	 */
	public static final int STATE_MORE = 6;
	
	/**
	 * Holds one fragment per STATE_* index and is never cleared, so every fragment it holds stays
	 * reachable.
	 */
	private static SparseArray<Fragment> fragmentMap = new SparseArray<Fragment>();

	/**
	 * 获取Fragment
	 */
	public static Fragment getFragment(int index) {

		Fragment fg = fragmentMap.get(index);

		if (fg == null) {

			// An index outside 0–6 matches no case, so fg stays null. That null is then stored,
			// and the call returns null.
			switch (index) {
			case STATE_PRODUCT:
				fg = new ProductFragment();
				break;
			case STATE_ZQSC:
				fg = new ZqscFragment();
				break;
			case STATE_HXRS:
				fg = new HxrsFragment();
				break;
			case STATE_ZTB:
				fg = new ZtbFragment();
				break;
			case STATE_USERCONTER:
				fg = new UserCenterFragment();
				break;
			case STATE_MORE:
				fg = new MoreFragment();
				break;
			case STATE_SETTING:
				fg = new SettingFragment();
				break;
			}

			fragmentMap.put(index, fg);
		}

		return fg;
	}

	/**
	 * 用户登入状态 已登入状态 0 资产账户
	 */
	private static final int LOGIN_STATE_USERACCOUNT = 0;
	/**
	 * 首页
	 */
	private static final int LOGIN_STATE_PRODUCT = 1;
	/**
	 * 自由计划
	 */
	private static final int LOGIN_STATE_USERFREEDOM = 2;
	/**
	 * 我的资产
	 */
	private static final int LOGIN_STATE_USERASSETS = 3;
	/**
	 * 我的记录
	 */
	private static final int LOGIN_STATE_USERLOG = 4;

	/**
	 * 设置
	 */
	private static final int LOGIN_STATE_SETTING = 5;

	/**
	 * 客服
	 */
	private static final int LOGIN_STATE_CUSTOM_SERVICE = 6;

	/**
	 * 更多
	 */
	private static final int LOGIN_STATE_MORE = 7;

	/**
	 * Cache for the logged-in set. It is separate from fragmentMap, so equal numbers in the two
	 * sets do not collide.
	 */
	private static SparseArray<Fragment> fragmentLoginMap = new SparseArray<Fragment>();

	public static Fragment getFragmentLogin(int index) {
		Fragment fg = fragmentLoginMap.get(index);
		if (fg == null) {
			switch (index) {
			case LOGIN_STATE_USERACCOUNT:
				fg = new UserAccountFragment();
				break;
			// This case returns at once without storing anything here, so the product fragment
			// lives only in fragmentMap and both sets return the same instance.
			case LOGIN_STATE_PRODUCT:
				fg = getFragment(STATE_PRODUCT);
				return fg;
			// Builds a second UserAccountFragment, separate from the one for index 0. Indices 0
			// and 3 therefore show different instances of the same class.
			case LOGIN_STATE_USERASSETS:
				fg = new UserAccountFragment();
				break;
			case LOGIN_STATE_USERFREEDOM:
				fg = new UserFreedomFragment();
				break;
			case LOGIN_STATE_USERLOG:
				fg = new UserLogFragment();
				break;
			case LOGIN_STATE_SETTING:
				fg = new UserSettingFragment();
				break;
			case LOGIN_STATE_CUSTOM_SERVICE:
				fg = new CustomServiceFragment();
				break;
			// Index 7 is mapped to STATE_USERCONTER (4) and returns the UserCenterFragment, not a
			// MoreFragment.
			case LOGIN_STATE_MORE:
				fg = getFragment(STATE_USERCONTER);
				return fg;

			}
			fragmentLoginMap.put(index, fg);
		}
		return fg;
	}

	/**
	 * This field is public, so callers can also assign it directly and bypass setCurrFragment.
	 */
	public static Fragment currFragment = null;

	/**
	 * 记录当前fragment
	 */
	public static void setCurrFragment(Fragment fragment) {
		currFragment = fragment;
	}

	/**
	 * 获得当前fragment
	 */
	public static Fragment getCurrFrament() {
		return currFragment;
	}

}
