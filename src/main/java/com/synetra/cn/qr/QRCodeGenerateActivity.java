/*
 * Screen that shows the QR-code fragment under the title bar supplied by the base activity, and
 * closes when the left title-bar button is tapped.
 */
package com.synetra.cn.qr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synetra.cn.activity.BaseTitleActivity;
import com.synetra.fragment.QRCodeGenerateFragment;

public class QRCodeGenerateActivity extends BaseTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // topmenu is read only after super.onCreate has run.
        topmenu.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QRCodeGenerateActivity.this.finish();
            }
        });
    }

    @Override
    public Fragment getView() {
        // A new fragment instance on each call.
        return new QRCodeGenerateFragment();
    }

    @Override
    public String getTopTitle() {
        return "二维码推荐";
    }
}
