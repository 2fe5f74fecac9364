/*
 * Shows an invitation page: RequestFragment fills the page body, getTopTitle supplies the header
 * text, and onCreate makes the top menu's left button close the activity.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.RequestFragment;

/**
 *
 * 邀请信息
 *
 */
public class RequestActivity extends BaseTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached after super.onCreate, so the inherited topmenu must already be set by then.
        topmenu.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Fragment getView() {
        return new RequestFragment();
    }

    @Override
    public String getTopTitle() {
        return "邀请信息";
    }

}
