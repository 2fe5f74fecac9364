/*
 * Hosts one fragment: after setting the frame layout, onCreate replaces whatever is in
 * framelayout_main with the fragment returned by FragmentInstanceFlag.pop() and commits the
 * transaction.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synetra.cn.R;
import com.synetra.cn.factory.FragmentInstanceFlag;

public class OptionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.framenlayout_main);

        FragmentManager sm = getSupportFragmentManager();

        FragmentTransaction bt = sm.beginTransaction();

        bt.replace(R.id.framelayout_main, FragmentInstanceFlag.pop());

        bt.commit();

    }

    /**
     * Adds nothing beyond the default teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
