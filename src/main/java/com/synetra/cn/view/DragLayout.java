/*
 * Slides the second child right by translationX to reveal the first child behind it, tracking the
 * states Close, Drag (while closing) and Open. Every touch passes through dragOpens, which opens
 * the menu on a rightward drag past touch slop that is wider than it is tall. While the menu is
 * open, touches on the moved main view are intercepted so that a tap there closes it.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单布局：第一个子View是左侧菜单，第二个是主界面。
 * 在主界面上向右拖动打开菜单：主界面向右滑开露出菜单，点击露出的主界面部分关闭菜单。
 */
public class DragLayout extends FrameLayout {

	public enum Status {
		Drag, Open, Close
	}

	/** 打开时主界面移开的宽度占比 */
	private static final float RANGE = 0.7f;
	private static final int DURATION = 250;

	private Status mStatus = Status.Close;

	private float mDownX, mDownY;
	/** 本次拖动已打开菜单，它余下的事件不再关闭菜单 */
	private boolean mDragOpened;

	public DragLayout(Context context) {
		super(context);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The menu stays invisible until open(), so while closed none of it draws or receives
		// touches.
		getMenu().setVisibility(View.INVISIBLE);
	}

	private View getMenu() {
		return getChildAt(0);
	}

	private View getMain() {
		return getChildAt(1);
	}

	public Status getStatus() {
		return mStatus;
	}

	public void open() {
		open(true);
	}

	public void open(boolean animate) {
		getMenu().setVisibility(View.VISIBLE);
		// For example, in a layout 1000 px wide the main view moves 700 px to the right.
		slideTo(getWidth() * RANGE, animate, null);
		mStatus = Status.Open;
	}

	public void close() {
		close(true);
	}

	public void close(boolean animate) {
		if (mStatus == Status.Close) {
			return;
		}
		mStatus = Status.Drag;
		slideTo(0, animate, new Runnable() {
			@Override
			public void run() {
				getMenu().setVisibility(View.INVISIBLE);
				mStatus = Status.Close;
			}
		});
	}

	private void slideTo(float x, boolean animate, Runnable end) {
		// Cancelling first lets a new slide replace one still running; a cancelled close skips its
		// end action, so the menu stays visible and is not marked Close.
		getMain().animate().cancel();
		if (animate) {
			getMain().animate().translationX(x).setDuration(DURATION).withEndAction(end);
		} else {
			getMain().setTranslationX(x);
			if (end != null) {
				end.run();
			}
		}
	}

	/** 菜单关闭时，在主界面上向右拖动打开菜单 */
	private boolean dragOpens(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragOpened = false;
		} else if (mStatus == Status.Close && ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - mDownX;
			if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - mDownY)) {
				open();
				mDragOpened = true;
			}
		}
		return mDragOpened;
	}

	/** 菜单打开时，点在主界面上只关闭菜单 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragOpens(ev) || mStatus == Status.Open && ev.getX() >= getMain().getTranslationX();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// After this layout intercepts, or when no child takes the down event, later events arrive
		// here without passing through onInterceptTouchEvent, so dragOpens must run here too. The
		// release that ends the drag which opened the menu must not close it.
		if (!dragOpens(event) && mStatus == Status.Open && event.getAction() == MotionEvent.ACTION_UP) {
			close();
		}
		return true;
	}
}
