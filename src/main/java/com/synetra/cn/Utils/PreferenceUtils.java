/*
 * Reads and writes boolean flags in the app's private preferences file, named by
 * Constants.FILE_NAME.
 */
package com.synetra.cn.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的布尔值存取，与FileUtils共用同一个文件
 */
public class PreferenceUtils {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(Constants.FILE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		// A key that was never written reads as false, so a flag such as "NOTFIRST" stays off
		// until something sets it.
		return getPreferences(context).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
