/*
 * Hosts the left menu fragment and a content area inside a DragLayout. A menu tap, or a login
 * result code of 4 or 5, goes to showFragment. showFragment fetches the fragment for that index
 * from FragmentFactory and swaps it with the factory's current one by hiding and showing. It then
 * records the new fragment as current and closes the menu.
 */
package com.synetra.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.synetra.cn.R;
import com.synetra.cn.factory.FragmentFactory;
import com.synetra.cn.inter.OnLinearLayoutMenuChange;
import com.synetra.cn.view.DragLayout;
import com.synetra.fragment.menu.LeftFragment;

/**
 * 首页：左侧菜单和主界面，主界面显示FragmentFactory里的Fragment
 */
public class HomeActivity extends FragmentActivity {

	private DragLayout mDragLayout;
	private LeftFragment mLeftFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_home);
		mDragLayout = (DragLayout) findViewById(R.id.dl_home);
		mLeftFragment = new LeftFragment();
		// Menu row positions pass straight through as FragmentFactory indexes, so the menu order
		// and the factory's indexes must agree.
		mLeftFragment.mOnLinearLayourChange = new OnLinearLayoutMenuChange() {
			@Override
			public void OnChangeListener(int position) {
				showFragment(position);
			}
		};
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_menu, mLeftFragment).commit();
		showFragment(FragmentFactory.STATE_PRODUCT);
	}

	/**
	 * 主界面切换到FragmentFactory里第index个Fragment，并关闭菜单
	 */
	private void showFragment(int index) {
		Fragment fragment = FragmentFactory.getFragment(index);
		Fragment curr = FragmentFactory.getCurrFrament();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The old fragment is hidden rather than removed, so it keeps its view. The check is
		// skipped when the same fragment is requested again, which would otherwise hide the one
		// about to be shown.
		if (curr != null && curr != fragment && curr.isAdded()) {
			transaction.hide(curr);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.fl_home_content, fragment);
		}
		transaction.commit();
		FragmentFactory.setCurrFragment(fragment);
		// This does nothing while the menu is already closed, as on the first call from onCreate.
		mDragLayout.close();
	}

	public DragLayout getDragLayout() {
		return mDragLayout;
	}

	public Fragment getLeftFragment() {
		return mLeftFragment;
	}

	/**
	 * 从左侧菜单登录成功后：4 显示个人中心，5 显示设置
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 4) {
			showFragment(FragmentFactory.STATE_USERCONTER);
		} else if (resultCode == 5) {
			showFragment(FragmentFactory.STATE_SETTING);
		}
	}
}
