/*
 * Labelled input row inflated from a layout. The label text and the input hint come from XML
 * attributes. The two divider lines and the row background switch to one set of colors while the
 * input has focus and to another set when it loses focus. getText returns the typed text.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetra.cn.R;

public class FocusChangeColorLinearLayout extends LinearLayout {

    private LinearLayout ll;
    private View lineTop;
    private View lineBottom;
    private TextView tv;
    private EditText et;

    public FocusChangeColorLinearLayout(Context context){
        this(context, null);
    }

    public FocusChangeColorLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        // attachToRoot true returns this layout, so the lookups search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.focus_change_linearlayout, this, true);
        lineTop = view.findViewById(R.id.view_line_top_foucus_ll);
        lineBottom = view.findViewById(R.id.view_line_bottom_foucus_ll);
        tv = (TextView) view.findViewById(R.id.tv_focus_change_ll);
        et = (EditText) view.findViewById(R.id.et_focus_change_ll);
        ll = (LinearLayout) view.findViewById(R.id.ll_focus_change);
        // Null attrs, as from the one-argument constructor, leave both the label text and the hint
        // null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FocusChangeColorLL);
        CharSequence text = ta.getText(R.styleable.FocusChangeColorLL_fcl_text);
        CharSequence hint = ta.getText(R.styleable.FocusChangeColorLL_fcl_hint);
        if (tv != null) {
            tv.setText(text);
        }
        if (et != null){
            et.setHint(hint);
        }
        ta.recycle();
        // Colors change only on focus events, so until the first one the row shows the colors set
        // in the layout.
        et.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    lineTop.setBackgroundColor(Color.parseColor("#5cad35"));
                    lineBottom.setBackgroundColor(Color.parseColor("#5cad35"));
                    ll.setBackgroundColor(Color.parseColor("#add69a"));
                } else {
                    lineTop.setBackgroundColor(Color.parseColor("#c5c5c5"));
                    lineBottom.setBackgroundColor(Color.parseColor("#c5c5c5"));
                    ll.setBackgroundColor(Color.parseColor("#e2e2e2"));
                }
            }
        });
    }

    public String getText() {
        // Reads the input's current content on each call.
        return et.getText().toString();
    }
}
