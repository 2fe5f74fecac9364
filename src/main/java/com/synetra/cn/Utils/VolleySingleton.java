/*
 * Lazily creates one VolleySingleton that holds no state of its own; every queue call goes to
 * VolleyEx.getInstance(), so requests added here join VolleyEx's queue.
 */
package com.synetra.cn.Utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.synetra.cn.net.VolleyEx;

/**
 * Volley请求队列的单例，交出的是VolleyEx的同一个队列
 */
public class VolleySingleton {

	private static VolleySingleton mVolleySingleton;

	private VolleySingleton() {
	}

	/**
	 * It is synchronized so that two threads asking at the same moment still get a single
	 * instance.
	 */
	public static synchronized VolleySingleton getVolleySingleton(Context context) {
		if (mVolleySingleton == null) {
			mVolleySingleton = new VolleySingleton();
		}
		return mVolleySingleton;
	}

	public RequestQueue getRequestQueue() {
		return VolleyEx.getInstance();
	}

	public <T> void addToRequestQueue(Request<T> request) {
		getRequestQueue().add(request);
	}
}
