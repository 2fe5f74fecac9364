/*
 * Real-name information screen with ShiMingXinXiFragment as its body; getView also makes the top
 * menu's back button finish the activity.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.ShiMingXinXiFragment;

public class ShiMingXinXiActivity extends BaseTitleActivity {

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
        return new ShiMingXinXiFragment();
    }

    @Override
    public String getTopTitle() {
        return "实名信息";
    }

}
