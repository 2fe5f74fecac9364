/*
 * A BaseFragment placeholder: initView returns a TextView with a fixed label, and initData does
 * nothing.
 */
package com.synetra.fragment;

import android.view.View;
import android.widget.TextView;

import com.synetra.cn.Utils.UIUtils;

/**
 * Story页面
 */
public class StoryFragment extends BaseFragment{

    @Override
    public View initView() {
        TextView textView = new TextView(UIUtils.getContext());
        textView.setText("StoryFragment");
        return textView;
    }

    @Override
    public void initData(Object t) {

    }
}
