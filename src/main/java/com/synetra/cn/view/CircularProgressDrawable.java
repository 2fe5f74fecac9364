/*
 * Drawable that paints a pie-style progress ring with a percentage label. It draws a filled disk
 * in the inner color, then a wedge in the ring color sized by the progress fraction, then a white
 * disk inset by the line width that hides the middle of the wedge and leaves a ring. The Builder
 * collects the six settings and creates instances through the protected constructor.
 */
package com.synetra.cn.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircularProgressDrawable extends Drawable {
    /**
     * Negative so the sweep runs counterclockwise from 3 o'clock: progress 0.25 gives −90°, a
     * quarter wedge up to 12 o'clock, and progress 1 gives a full turn.
     */
    private static final int PROGRESS_FACTOR = -360;
    private Paint mPaint;
    //圆弧半径
    private int radius;
    //默认当前进度
    private float mProgress = 0;
    //圆弧的画笔颜色 默认为灰色
    private int mRingColor = Color.GRAY;
    //圆弧包围的内部颜色
    private int mInnerColor = Color.WHITE;
    //进度字体颜色
    private int mTextColor = Color.RED;
    //字体大小
    private int mTextSize = 50;

    private RectF arcElement;

    /**
     * Fixed zero offsets that are added to every drawing coordinate.
     */
    private final int x = 0;
    private final int y = 0;
    private int mRingWidth;

    private int mLineWidth = 5;


    /**
     * Every field initializer above is replaced by these arguments. Builder fields left unset
     * arrive as 0: color 0 is fully transparent, and a line width of 0 makes the white disk cover
     * the whole wedge.
     */
    protected CircularProgressDrawable(float mProgress, int mRingColor,
                                       int mInnerColor, int mTextColor, int mTextSize, int mLineWidth) {
        super();
        this.mProgress = mProgress;
        this.mRingColor = mRingColor;
        this.mInnerColor = mInnerColor;
        this.mTextColor = mTextColor;
        this.mTextSize = mTextSize;
        this.mLineWidth = mLineWidth;
        //初始化画笔
        this.mPaint = new Paint();
    }


    /**
     * 1.初始化画笔，设置画笔颜色
     * 2.绘制正圆外层圆弧，此圆弧根据进度进行变化
     * 3.绘制正圆内部圆形，设置绘制的颜色为白色
     * 4.绘制进度文字，字体颜色和字号由Builder设置
     * 5.在对应位置绘制文字（计算对应的位置）
     */
    @Override
    public void draw(Canvas canvas) {
        //获得绘制区域的边界
        Rect bounds = getBounds();
        //初始化画笔
        mPaint.setColor(Color.GRAY);
        //抗锯齿
        mPaint.setAntiAlias(true);
        //实心
        mPaint.setStyle(Paint.Style.FILL);
        //计算半径 支持正圆型
        int shortSide = Math.min(bounds.right - bounds.left, bounds.bottom - bounds.top);
        // Radius is half the shorter side: bounds of 200×120 give radius 60 and an oval of
        // 0,0,120,120 at the canvas origin. The disk, the wedge and the white inner disk of radius
        // 60 − mLineWidth share this center, so the wedge shows only in an outer band mLineWidth
        // wide.
        radius = shortSide / 2;
        //绘制正圆
        RectF oval = new RectF(0 + x, 0 + y, radius * 2 + x, radius * 2 + y);
        //画笔颜色
        mPaint.setColor(mInnerColor);
        //绘制正圆
        canvas.drawArc(oval, 0, 360, true, mPaint);
        //画笔颜色
        mPaint.setColor(mRingColor);
        //进度弧 计算进度百分比
        canvas.drawArc(oval, 0, mProgress * PROGRESS_FACTOR, true, mPaint);
        //画笔颜色
        mPaint.setColor(Color.WHITE);
        //画笔宽度
        mPaint.setStrokeWidth(3);
        //笔触类型
        mPaint.setStyle(Paint.Style.FILL);
        //绘制内部白色圆圈
        canvas.drawCircle(x + radius, y + radius, radius - mLineWidth, mPaint);
        //设置字体颜色
        mPaint.setColor(mInnerColor);

        mPaint.setColor(mTextColor);
        //设置文字对齐方式
        mPaint.setTextAlign(Paint.Align.CENTER);
//		设置文字大小
        mPaint.setTextSize(mTextSize);
        //字体的整体上下左右距离
        int top1 = (bounds.bottom - bounds.top - bounds.bottom + bounds.top) / 2 + bounds.top;
        top1 = top1 - bounds.top;
        // CENTER alignment centers the text on x. Its baseline is the vertical middle moved down
        // by fontMetrics.bottom. The label is mProgress*100 as a float string, so 0.25 shows
        // "25.0%".
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        //绘制文字
        canvas.drawText((mProgress * 100 + "%"), (bounds.right + x) / 2 + x, (bounds.bottom + y) / 2 + y + fontMetrics.bottom, mPaint);


    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * 构建CircularProgressDrawble的Builder类
     *
     */
    public static class Builder {
        //默认当前进度
        private float progress;
        //圆弧的画笔颜色
        private int ringColor;
        //圆弧包围的内部颜色
        private int innerColor;
        //进度字体颜色
        private int textColor;
        //字体大小
        private int textSize;
        //线的宽度
        private int lineWidth;

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInnerColor(int innerColor) {
            this.innerColor = innerColor;
            return this;
        }

        public Builder setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setRingColor(int ringColor) {
            this.ringColor = ringColor;
            return this;
        }

        public CircularProgressDrawable create() {
            // Passes the collected values straight through, with no checks or defaults here.
            return new CircularProgressDrawable(progress, ringColor, innerColor, textColor, textSize, lineWidth);
        }
    }

}
