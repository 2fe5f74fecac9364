/*
 * Captures the application context, the main thread id and a main-thread Handler once at startup
 * for static access. It also keeps a single login-state listener that ChangeLogin notifies.
 */
package com.synetra.cn.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.synetra.cn.inter.OnChangeLoginState;

/**
 * 应用入口：保存全局的上下文、主线程id和主线程Handler
 */
public class KXApplication extends Application {

	private static Context mContext;
	private static long mMainThreadId;
	private static Handler mHandler;
	private static OnChangeLoginState mOnChangeLoginState;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// This is a kernel thread id, comparable with later Process.myTid() calls but not with
		// Thread.getId().
		mMainThreadId = android.os.Process.myTid();
		// Application.onCreate runs on the main thread, so this Handler posts to the main looper.
		mHandler = new Handler();
	}

	public static Context getContext() {
		return mContext;
	}

	public static long getMainThreadId() {
		return mMainThreadId;
	}

	public static Handler getHandler() {
		return mHandler;
	}

	/**
	 * 设置登录状态改变的监听（侧滑菜单）
	 */
	public static void setOnChangeLoginState(OnChangeLoginState onChangeLoginState) {
		// There is a single slot: a new listener replaces the old one, and ChangeLogin does
		// nothing when none is set.
		mOnChangeLoginState = onChangeLoginState;
	}

	/**
	 * 登录状态改变时通知监听者
	 * @param flag 是否已登录
	 */
	public static void ChangeLogin(boolean flag) {
		if (mOnChangeLoginState != null) {
			mOnChangeLoginState.OnChangeLoginState(flag);
		}
	}
}
