/*
 * Loan application screen whose body is a JieKuanShenQingFragment; getView also makes the top
 * menu's back button finish the activity.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.fragment.JieKuanShenQingFragment;

public class JieKuanShenQingActivity extends BaseTitleActivity {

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
        return new JieKuanShenQingFragment();
    }

    @Override
    public String getTopTitle() {
        return "借款申请";
    }

}
