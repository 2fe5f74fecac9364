/*
 * A ViewPager that adds only the XML constructor, so it behaves exactly as ViewPager.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 借款产品页的ViewPager
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
