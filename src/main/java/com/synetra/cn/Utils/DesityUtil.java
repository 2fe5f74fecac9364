/*
 * Converts a dp length to whole pixels using the display density.
 */
package com.synetra.cn.Utils;

import android.content.Context;

/**
 * dp与px的转换
 */
public class DesityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 10 dp at density 1.5 gives 15.5, which
		// becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}
}
