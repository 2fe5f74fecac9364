/*
 * Draws a filled circle, then a second colour rising from its bottom in proportion to the percent
 * and clipped to the circle, then centred text; each setter triggers a redraw.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形的进度水位图：按百分比画出水位，中间显示文字
 */
public class MySinkingView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private float mPercent;
	private String mTextProgress = "";
	private int mTextColor = Color.BLACK;

	public MySinkingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextColor(int color) {
		mTextColor = color;
		invalidate();
	}

	/**
	 * @param percent 0到1之间的进度
	 */
	public void setPercent(float percent) {
		// The value is clamped, so 1.3 becomes 1 and -0.2 becomes 0.
		mPercent = Math.max(0f, Math.min(1f, percent));
		invalidate();
	}

	public void setTextProgress(String text) {
		mTextProgress = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Uses the smaller half-side so the circle fits inside a view that is not square.
		float r = Math.min(cx, cy);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#e2e2e2"));
		canvas.drawCircle(cx, cy, r, mPaint);
		canvas.save();
		mPath.reset();
		mPath.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.clipPath(mPath);
		mPaint.setColor(Color.parseColor("#add69a"));
		// The water's top sits 2r times the percent above the circle's bottom: with r 100, cy 100
		// and 25%, the top is at y 150.
		canvas.drawRect(0, cy + r - 2 * r * mPercent, getWidth(), getHeight(), mPaint);
		canvas.restore();
		mPaint.setColor(mTextColor);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(r / 2);
		// ascent is negative, so subtracting half of descent plus ascent centres the glyphs
		// vertically on cy.
		canvas.drawText(mTextProgress, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
	}
}
