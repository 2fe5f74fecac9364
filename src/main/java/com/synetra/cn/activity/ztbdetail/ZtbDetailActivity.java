/*
 * Shows a scattered-bid detail screen under a fixed title. The launching intent carries a
 * SanBiaoBean.List under Constants.SANBIAOBEAN_lIST, and that extra is passed on to a new
 * ZtbDetaiFragment.
 */
package com.synetra.cn.activity.ztbdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synetra.cn.Utils.Constants;
import com.synetra.cn.activity.BaseTitleActivityEx;
import com.synetra.cn.bean.SanBiaoBean;
import com.synetra.fragment.ZtbDetaiFragment;

public class ZtbDetailActivity extends BaseTitleActivityEx {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the extra holds another type, while a missing
		// extra yields null without error.
		SanBiaoBean.List list=(SanBiaoBean.List) getIntent().getSerializableExtra(Constants.SANBIAOBEAN_lIST);
	}

	@Override
	public Fragment getView() {
		// The fragment gets the extra as a plain Serializable.
		return new ZtbDetaiFragment(getIntent().getSerializableExtra(Constants.SANBIAOBEAN_lIST));
	}

	@Override
	public String getTopTitle() {
		return "散标详情";
	}

}
