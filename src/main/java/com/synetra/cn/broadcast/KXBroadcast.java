/*
 * Forwards every broadcast it receives to the handler given at construction as an empty message
 * with what 1, without reading the intent.
 */
package com.synetra.cn.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class KXBroadcast extends BroadcastReceiver {

	private Handler mHandler;

	public KXBroadcast(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mHandler.sendEmptyMessage(1);
	}

}
