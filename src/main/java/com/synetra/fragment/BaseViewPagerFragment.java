/*
 * Builds a tabbed fragment: its layout's ViewPager gets a FragmentPagerAdapter whose count and
 * titles come from getTitleList and whose pages come from getFragmentForPageByChild.
 */
package com.synetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetra.cn.R;

import java.util.List;

/**
 * 带标签页的Fragment：每个标签是子类给出的一页Fragment
 */
public abstract class BaseViewPagerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_viewpager, container, false);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_base_viewpager);
		// Read once each time the view is created, so the page count stays the size of this list
		// until the view is rebuilt.
		final List<String> titles = getTitleList();
		// The child fragment manager makes the pages belong to this fragment rather than to its
		// activity.
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls this only for a position that has no fragment created
				// yet.
				return getFragmentForPageByChild(position);
			}

			@Override
			public int getCount() {
				return titles.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		});
		return view;
	}

	/** 各个标签的标题 */
	public abstract List<String> getTitleList();

	/** 每个标签页的Fragment */
	public abstract Fragment getFragmentForPageByChild(int position);
}
