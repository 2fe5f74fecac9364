package com.synetra.cn.activity.ztbdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synetra.cn.activity.BaseTitleActivityEx;
import com.synetra.cn.bean.SanBiaoBean;
import com.synetra.fragment.ZtbDetaiFragment;

public class ZtbDetailActivity extends BaseTitleActivityEx {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SanBiaoBean.List list=(SanBiaoBean.List) getIntent().getSerializableExtra("SANBIAOBEAN_lIST");
	}

	@Override
	public Fragment getView() {
		// The fragment gets the extra as a plain Serializable. The key's mixed case
		// "SANBIAOBEAN_lIST" must match the sender's key exactly.
		return new ZtbDetaiFragment(getIntent().getSerializableExtra("SANBIAOBEAN_lIST"));
	}

	@Override
	public String getTopTitle() {
		return "散标详情";
	}

}
