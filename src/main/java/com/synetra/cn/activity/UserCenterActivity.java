package com.synetra.cn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synetra.cn.R;
import com.synetra.fragment.UserCenterFragment;

public class UserCenterActivity extends FragmentActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framenlayout_main);
		// 通过FragmentManager管理器 对Fragment进行添加或移除
		FragmentManager sm = getSupportFragmentManager();
		// 开启事务   注意每次提交或修改   都需要重新开启事务
		FragmentTransaction bt = sm.beginTransaction();
		Fragment fg = new UserCenterFragment();
		// bt特点   可以对Fragment 进行添加 移除 替换 显示 隐藏 分离  
		//参数1  需要给哪个界面添加    参数2 需要添加视图
		bt.replace(R.id.framelayout_main, fg);
		// 每次开启 事务  记得提交事务 否则修改不能显示到界面上
		bt.commit();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
