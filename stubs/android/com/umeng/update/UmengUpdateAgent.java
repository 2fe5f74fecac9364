/*
 * Stand-in for the Umeng app-update service (com.umeng.update), which can't be had here. It is a
 * plain stand-in: every check reports "no update" (status 1) to the listener on the main thread,
 * so no dialog or download ever starts. Written from the app's calls only.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sUpdateListener;

	public static void setDefault() {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sUpdateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void update(Context context) {
		reportNoUpdate();
	}

	public static void forceUpdate(Context context) {
		reportNoUpdate();
	}

	/** Never reached: the stand-in reports no update, so there is nothing to show. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}

	private static void reportNoUpdate() {
		final UmengUpdateListener listener = sUpdateListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			});
		}
	}
}
