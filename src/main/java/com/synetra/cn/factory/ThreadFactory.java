/*
 * Lazily builds one shared ThreadPoolProxy; the synchronized getter stops concurrent first calls
 * from creating two pools.
 */
package com.synetra.cn.factory;

import com.synetra.cn.thread.ThreadPoolProxy;

/**
 * 线程池工厂
 */
public class ThreadFactory {

	private static ThreadPoolProxy mNormalPool;

	/**
	 * 普通的线程池
	 */
	public static synchronized ThreadPoolProxy getNormalPool() {
		if (mNormalPool == null) {
			mNormalPool = new ThreadPoolProxy(3, 3, 3000);
		}
		return mNormalPool;
	}
}
