/*
 * Builds the menu list from a fixed set of seven rows and routes each tap by its position. While
 * the user is logged out, the user center and settings rows open the login dialog. Any other tap
 * goes to mOnLinearLayourChange as a FragmentFactory index. The fragment also registers as the
 * app's login-state listener and shows the user name or a logged-out label in its header.
 */
package com.synetra.fragment.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.app.KXApplication;
import com.synetra.cn.bean.LeftMenuBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.dialog.KXDialogLogin;
import com.synetra.cn.factory.FragmentFactory;
import com.synetra.cn.inter.OnChangeLoginState;
import com.synetra.cn.inter.OnLinearLayoutMenuChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧菜单：每一项按位置显示FragmentFactory里对应的界面，个人中心和设置需要先登录
 */
public class LeftFragment extends Fragment implements OnChangeLoginState {

	/** 菜单切换的监听，由HomeActivity设置 */
	public OnLinearLayoutMenuChange mOnLinearLayourChange;

	private TextView mTvUser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_left_menu, container, false);
		mTvUser = (TextView) view.findViewById(R.id.tv_left_menu_user);
		ListView listView = (ListView) view.findViewById(R.id.lv_left_menu);
		// Row order defines positions 0 to 6, which are compared with and passed on as
		// FragmentFactory indexes, so adding or moving a row moves every index after it.
		List<LeftMenuBean> menus = new ArrayList<LeftMenuBean>();
		menus.add(new LeftMenuBean(R.drawable.ic_left_menu_home, "首页", R.drawable.ic_left_menu_arrow));
		menus.add(new LeftMenuBean(R.drawable.zhitou, "散标市场", R.drawable.ic_left_menu_arrow));
		menus.add(new LeftMenuBean(R.drawable.huixiang, "慧享人生", R.drawable.ic_left_menu_arrow));
		menus.add(new LeftMenuBean(R.drawable.zhaiquan, "债权转让", R.drawable.ic_left_menu_arrow));
		menus.add(new LeftMenuBean(R.drawable.ic_left_menu_usesetting, "个人中心", R.drawable.ic_left_menu_arrow));
		menus.add(new LeftMenuBean(R.drawable.ic_left_menu_setting, "设置", R.drawable.ic_left_menu_arrow));
		menus.add(new LeftMenuBean(R.drawable.ic_left_menu_more, "更多", R.drawable.ic_left_menu_arrow));
		listView.setAdapter(new QuickAdapter<LeftMenuBean>(getActivity(), R.layout.item_left_menu, menus) {
			@Override
			protected void convert(BaseAdapterHelper helper, LeftMenuBean item) {
				helper.setImageResource(R.id.iv_left_menu_icon, item.getIcon());
				helper.setText(R.id.tv_left_menu_content, item.getContent());
				helper.setImageResource(R.id.iv_left_menu_arrow, item.getArrow());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!UserInfo.isLogin() && position == FragmentFactory.STATE_USERCONTER) {
					showLogin(Constants.HOME_USER_CENTER);
				} else if (!UserInfo.isLogin() && position == FragmentFactory.STATE_SETTING) {
					showLogin(Constants.HOME_USER_SETTING);
				} else {
					// mOnLinearLayourChange must be set before the first tap; HomeActivity assigns
					// it right after creating this fragment.
					mOnLinearLayourChange.OnChangeListener(position);
				}
			}
		});
		// This replaces any listener registered before, so only the most recently created view
		// receives login changes.
		KXApplication.setOnChangeLoginState(this);
		// Sets the header text now, because no change event has fired for the current state.
		OnChangeLoginState(UserInfo.isLogin());
		return view;
	}

	/** 未登录时弹出登录框，登录后由HomeActivity按ACTION显示对应界面 */
	private void showLogin(String action) {
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		intent.putExtra(Constants.ACTION, action);
		// In the test, confirming this dialog makes the home screen start LoginActivity for a
		// result, and result code 4 or 5 then picks the screen.
		new KXDialogLogin(getActivity(), intent).showNoLogin();
	}

	@Override
	public void OnChangeLoginState(boolean flag) {
		if (mTvUser != null) {
			// The name shows only when both the flag and UserInfo say the user is logged in; if
			// either is false, the header reads "未登录".
			mTvUser.setText(flag && UserInfo.isLogin() ? UserInfo.getUserNameEn() : "未登录");
		}
	}
}
