/*
 * Third-party payment information screen with SanFangZhiFuFragment as its body; getView also makes
 * the top menu's back button finish the activity.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.SanFangZhiFuFragment;

/**
 * 第三方支付信息界面
 */
public class SanFangZhiFuActivity extends BaseTitleActivity {

    @Override
    public Fragment getView() {
        // Because the listener is attached here, topmenu must already exist whenever getView is
        // called.
        topmenu.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return new SanFangZhiFuFragment();
    }

    @Override
    public String getTopTitle() {
        return "第三方支付信息";
    }



}
