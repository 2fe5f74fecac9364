/*
 * View that draws a single dashed horizontal line along its top edge, between its left and right
 * padding.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DashedLine extends View {
    private Rect mRect;
    private float startX;
    private float startY;
    private float endY;
    private float endX;
    private final String namespace = "http://app.example";

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#d0d0d0"));
        // The path sits at y 0 and uses the default hairline stroke, so the line lies on the
        // view's top edge.
        Path path = new Path();
        path.moveTo(getPaddingLeft(), 0);
        path.lineTo(canvas.getWidth() - getPaddingRight(), 0);
        // Phase 40 equals the pattern length 10+10+10+10, so the dashes start just as they would
        // with phase 0: 10 drawn, then 10 skipped.
        PathEffect effects = new DashPathEffect(new float[]{10, 10,//线条的长度，透明的长度
                10, 10},//线条的长度，透明的长度
                40);//偏移
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE); // 空心
        paint.setColor(Color.WHITE); // 白色 线条的颜色
    }


}
