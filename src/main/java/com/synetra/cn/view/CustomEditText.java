/*
 * Compound input field: an icon beside a text box, set up from XML attributes for the icon, the
 * hint and the input type, with getText returning the typed text as a String.
 */
package com.synetra.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetra.cn.R;

public class CustomEditText extends LinearLayout {

    private ImageView mIv;
    private EditText mEt;
    private View mView;

    public CustomEditText(Context context){
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs){
        super(context, attrs);

        // With attachToRoot true the inflater returns this layout itself, so mView is this and the
        // views found are its children.
        mView = LayoutInflater.from(context).inflate(R.layout.defined_inputedittext, this, true);
        mIv = (ImageView) mView.findViewById(R.id.iv);
        mEt = (EditText) mView.findViewById(R.id.et);
        // With null attrs, as from the one-argument constructor, no icon is set, the hint is null
        // and the input type falls back to TYPE_CLASS_TEXT.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        Drawable drawable = ta.getDrawable(R.styleable.CustomEditText_cet_icon);
        if (mIv != null) {
            mIv.setImageDrawable(drawable);
        }
        CharSequence hint = ta.getText(R.styleable.CustomEditText_cet_hint);
        int inputType = ta.getInt(R.styleable.CustomEditText_cet_inputtype, InputType.TYPE_CLASS_TEXT);
        if (mEt != null) {
            mEt.setHint(hint);
            mEt.setInputType(inputType);
        }
        ta.recycle();

    }

    public String getText(){
        return mEt.getText().toString();
    }

}
