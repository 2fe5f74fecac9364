/*
 * Adds a "返回" text label to the top menu view as an extra child sized to its content, with the
 * parent's left image drawable drawn to the left of the text.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetra.cn.Utils.UIUtils;

/**
 * 左侧带“返回”文字的 TopMenu
 * 
 * 
 */
public class TopMenuViewEx extends TopMenuView {

	/**
	 * Field initializers run after the super constructor returns, so this label already exists
	 * when the constructor body below configures it.
	 */
	private TextView retTextView = new TextView(UIUtils.getContext());

	public TopMenuViewEx(Context context) {
		this(context, null);
	}

	public TopMenuViewEx(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopMenuViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// setCompoundDrawables draws a drawable only if its bounds are already set. leftImage
		// comes from the parent, so it has to be initialized before super's constructor returns.
		retTextView.setCompoundDrawables(leftImage.getDrawable(), null, null, null);
		retTextView.setCompoundDrawablePadding(10);
		retTextView.setText("返回");
		retTextView.setLayoutParams(params);

		super.addView(retTextView);

	}

}
