/*
 * Title bar built in code: a centered title, an image at the left edge and one at the right, all
 * filled from XML attributes. Click listeners can be attached to either image, and text labels
 * added beside the left image reuse the left listener. The title and the right image can be
 * changed later.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetra.cn.R;
import com.synetra.cn.Utils.UIUtils;

/**
 * 顶部组合控件
 */
public class TopMenuView extends RelativeLayout {
    private TextView tv_title;
    protected ImageView leftImage;
    private ImageView rightImage;
    private View.OnClickListener LeftListener;


    public TopMenuView(Context context) {
        // Every constructor chains to the three-argument one, which builds and adds the child
        // views.
        this(context, null);

    }

    public TopMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public void setLeftOnClickListener(OnClickListener listener) {
        if (leftImage != null) {
            // Stored so that labels added later by addLeftText respond to clicks like the image;
            // labels added before this call get no listener from it.
            this.LeftListener = listener;
            leftImage.setOnClickListener(listener);
        }
    }

    public void setRightOnClickListener(OnClickListener listener) {
        if (rightImage != null) {

            // Not stored, unlike the left listener.
            rightImage.setOnClickListener(listener);
        }
    }

    public TopMenuView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.TopMenu);
        String title = at.getString(R.styleable.TopMenu_tm_title);
        tv_title = new TextView(UIUtils.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The title color and the background color default to transparent when their attribute is
        // absent.
        int textColor = at.getColor(R.styleable.TopMenu_tm_titlecolor, Color.TRANSPARENT);
        int textSize = getResources().getDimensionPixelSize(R.dimen.sp_19);
        // The dimension is already in pixels, so the unit is given as PX to avoid scaling it a
        // second time.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv_title.setTextColor(textColor);
        tv_title.setText(title);
        tv_title.setLayoutParams(params);

        Drawable leftpic = at.getDrawable(R.styleable.TopMenu_tm_leftpic);

        leftImage = new ImageView(UIUtils.getContext());

        leftImage.setImageDrawable(leftpic);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftImage.setPadding(0, 0, 0, 0);
        leftImage.setLayoutParams(leftParams);

        rightImage = new ImageView(UIUtils.getContext());
        Drawable rightpic = at.getDrawable(R.styleable.TopMenu_tm_rightpic);
        rightImage.setImageDrawable(rightpic);
        rightImage.setPadding(0, 0, UIUtils.dip2Px(20), 0);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightImage.setLayoutParams(rightParams);

        // Added in this order, so the left and right images draw over the title where they
        // overlap.
        addView(tv_title);
        if (leftImage != null) {
            addView(leftImage);
        }
        if (rightImage != null) {
            addView(rightImage);

        }

        int backgroundColor = at.getColor(R.styleable.TopMenu_tm_bgcolor, Color.TRANSPARENT);
        setBackgroundColor(backgroundColor);
        // Every attribute has been read by now; the array must not be used after recycling.
        at.recycle();

    }

    public void setTitle(String title) {
        tv_title.setText(title);

    }

    public void addLeftText(String text) {
        TextView tv = new TextView(UIUtils.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Measured with unspecified size constraints to get its natural width even before layout.
        leftImage.measure(0, 0);
        // The margin is the left image's x plus its width plus 20 px: x 0 and width 48 give 68.
        // Before layout, getX returns 0.
        params.leftMargin = (int) (leftImage.getX() + leftImage.getMeasuredWidth() + 20);
        params.addRule(CENTER_VERTICAL);
        tv.setLayoutParams(params);
        tv.setText(text);
        // Plain setTextSize uses sp, unlike the title's pixel size.
        tv.setTextSize(15);
        tv.setTextColor(Color.WHITE);
        if (LeftListener != null) {
            tv.setOnClickListener(LeftListener);
        }
        // Each call adds another label; none is removed or replaced.
        addView(tv);
    }

    public void setRightBitmap(Drawable rightpic) {
        rightImage.setImageDrawable(rightpic);
    }
}
