/*
 * Bid screen built on BaseTitleActivityEx rather than BaseTitleActivity, with
 * ZiJinZhouZhuanFragment as its body and a fixed title string.
 */
package com.synetra.cn.activity;

import android.support.v4.app.Fragment;

import com.synetra.fragment.ZiJinZhouZhuanFragment;

/**
 * 立即投标界面
 */
public class LJTBActivityForZiJinZhouZhuan extends BaseTitleActivityEx {

    @Override
    public Fragment getView() {
        return new ZiJinZhouZhuanFragment();
    }

    @Override
    public String getTopTitle() {
        return "立即投标";

    }




}
