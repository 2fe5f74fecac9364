/*
 * Shows JieKuanShenQingSuccessFragment under the same title string as the loan application screen;
 * no back-button listener is set here.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.JieKuanShenQingSuccessFragment;

public class JieKuanShenQingSuccessActivity extends BaseTitleActivity {

    @Override
    public Fragment getView() {
        return new JieKuanShenQingSuccessFragment();
    }

    @Override
    public String getTopTitle() {
        return "借款申请";

    }

}
