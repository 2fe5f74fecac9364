/*
 * Toggle switch drawn from bitmaps: a background image fixes the view's size, and a slider image
 * is drawn over it. The slider follows the finger while touched and snaps to the left or right end
 * on release. A release on the right half turns the switch on, and a registered listener is told
 * only when the state actually flips. The slider image also swaps on each release to match the new
 * state.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synetra.cn.R;
import com.synetra.cn.inter.OnToggleStateChangedListener;

/**
 * 自定义的滑动按钮
 */
public class SlideButton extends View {
    private int currentX;

    private Bitmap switchBitMap;
    private Bitmap slideBitMap;
    private Bitmap slideBitMapOff;
    private Bitmap slideBitMapOn;
    private int switchBitMapWidth;
    /**
     * 滑块图片的宽
     */
    private int slideBitMapWidth;
    private int switchBitMapHeight;

    /**
     * 是否在滑动
     */
    private boolean isSliding = false;
    
    private boolean currentState;
    
    private OnToggleStateChangedListener mChangedListener;
    public SlideButton(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the bitmaps are loaded before measuring or drawing uses
        // them.
        initBitmap();
    }
    
    public SlideButton(Context context) {
        this(context,null);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the drag, so move and up events still arrive
        // here.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 加载控件中使用的图片
     */
    private void initBitmap() {
        slideBitMap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_switch_on);
        slideBitMapOff = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_switch_off);
        slideBitMapOn = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_switch_on);
        switchBitMap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_thumb);
        // Sizes are read only once here; later swaps of slideBitMap do not update
        // slideBitMapWidth.
        slideBitMapWidth = slideBitMap.getWidth();
        switchBitMapWidth = switchBitMap.getWidth();
        switchBitMapHeight = switchBitMap.getHeight();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ignores the parent's constraints: the view is always exactly the size of switchBitMap.
        setMeasuredDimension(switchBitMapWidth, switchBitMapHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(switchBitMap, 0, 0, null);
        // 计算滑块向左边偏移量 保证移动位置是图片中心位置
        if (isSliding) {
            // Centers the slider on the finger, clamped to the range 0 to width − slider width;
            // with widths 100 and 40, a touch at x 90 gives 70, which is clamped to 60.
            int dis =  currentX-slideBitMapWidth / 2;
            if (dis < 0) {// 超出左边界
                dis = 0;
            } else if (dis > switchBitMapWidth - slideBitMapWidth) {// 超出右边界
                dis =  switchBitMapWidth - slideBitMapWidth;
            }
            canvas.drawBitmap(slideBitMap, dis, 0, null);
        } else {
            if(currentState){
                canvas.drawBitmap(slideBitMap, switchBitMapWidth - slideBitMapWidth, 0, null);
            }else{
                canvas.drawBitmap(slideBitMap, 0, 0, null);
            }
        }
        super.onDraw(canvas);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            isSliding = true;
            currentX = (int) event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            currentX = (int) event.getX();
            break;
        case MotionEvent.ACTION_UP:
            isSliding = false;
            boolean state = false;
            // With a background 100 wide, a release at x 51 turns the switch on, and a release at
            // x 50 turns it off.
            int bgCenter = switchBitMapWidth/2;
            //松开时位置超过背景中心则为开启状态 否则为关闭状态
            if (currentX>bgCenter) {
                state = true;
            }
            //新的状态  
            boolean newstate = state;
            //记录以前的状态  
            boolean oldstate = currentState;
            // Compared before currentState is updated, so the listener fires only on a real
            // change.
            if (newstate!=oldstate && mChangedListener!=null) {
                //如果新状态和以前不一样  
                mChangedListener.onToggleStateChanged(newstate); 
            }
            if (state) {
                // The slider image follows the new state: on uses slideBitMapOff, and off uses
                // slideBitMapOn.
                slideBitMap = slideBitMapOff;
            } else{
                slideBitMap  = slideBitMapOn;
            }
            currentState = state;
            break;
        // Other actions, ACTION_CANCEL among them, change neither isSliding nor the state.
        default:
            break;
        }
        invalidate();
        // Returning true for every event, DOWN included, is what lets the MOVE and UP events reach
        // this view.
        return true;
    }
    public OnToggleStateChangedListener getmChangedListener() {
        return mChangedListener;
    }

    public void setmChangedListener(OnToggleStateChangedListener mChangedListener) {
        // Only one listener at a time; a new one replaces the old one, and null stops
        // notifications.
        this.mChangedListener = mChangedListener;
    }

    public boolean isToggleState() {
        return currentState;
    }

    public void setToggleState(boolean currentState) {
        // Neither notifies mChangedListener nor calls invalidate. The slider bitmap follows the
        // state as a release sets it.
        this.currentState = currentState;
        slideBitMap = currentState ? slideBitMapOff : slideBitMapOn;
    }
}
