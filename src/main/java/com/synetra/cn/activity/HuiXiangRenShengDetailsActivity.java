/*
 * Title-bar screen showing the detail fragment for one plan, whose id comes from the intent extra
 * Constants.MMPLANID.
 */
package com.synetra.cn.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.synetra.cn.Utils.Constants;
import com.synetra.fragment.HuiXiangRenShengDetailFragment;

public class HuiXiangRenShengDetailsActivity extends BaseTitleActivityEx {

	@Override
	public Fragment getView() {
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		long id = intent.getLongExtra(Constants.MMPLANID, 0);
		return new HuiXiangRenShengDetailFragment(id);
	}

	@Override
	public String getTopTitle() {
		return "慧享人生详情";
	}
}
