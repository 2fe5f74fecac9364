/*
 * Shows the settings screen, where each option row goes through one onClick switch that opens the
 * password change screen, starts an update check, offers a call to customer service, or logs the
 * user out. A slide switch writes the gesture password flag to preferences. The context saved in
 * onAttach is used throughout, and the top bar and logout act on it differently: inside a
 * HomeActivity they open the drag layout or tell the left menu, while in any other host they
 * finish the activity. Version checks cannot overlap, because isCheacking is set before
 * CheackVersion runs and cleared only when the update callback returns.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.PreferenceUtils;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.activity.ChangePasswordActivity;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.dialog.KXDialog;
import com.synetra.cn.inter.OnToggleStateChangedListener;
import com.synetra.cn.view.DragLayout;
import com.synetra.cn.view.SlideButton;
import com.synetra.cn.view.TopMenuView;
import com.synetra.fragment.menu.LeftFragment;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onAttach, so it is null until the fragment is attached. The click handlers cast
     * it to HomeActivity or Activity.
     */
    private Context mContext;
    private TopMenuView tmv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the root of fragment_setting are not
        // applied against the container.
        View view = View.inflate(getContext(), R.layout.fragment_setting, null);
        initViewEvent(view);
        tmv = (TopMenuView) view.findViewById(R.id.setting_topview);
        // The listener is set on the whole top view. In HomeActivity a click opens the drawer only
        // when it is closed, and an open drawer is left as it is. In any other host the click
        // finishes the activity, acting as back.
        tmv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof  HomeActivity) {
                    HomeActivity ha = (HomeActivity) mContext;
                    DragLayout dragLayout = ha.getDragLayout();
                    if (dragLayout.getStatus() == DragLayout.Status.Close) {
                        dragLayout.open(true);
                    }
                }else {
                    // Assumes any host that is not a HomeActivity is an Activity. Another Context
                    // type would throw ClassCastException here.
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
            }
        });
        return view;
    }

    /**
     * Makes this fragment the listener for all six option rows, so every row click reaches onClick
     * and is told apart by view id.
     */
    public void initViewEvent(View view) {
        view.findViewById(R.id.rl_setting_changepasswrod).setOnClickListener(this);
        view.findViewById(R.id.rl_setting_changehand).setOnClickListener(this);
        view.findViewById(R.id.rl_setting_version).setOnClickListener(this);
        view.findViewById(R.id.rl_setting_suggestion).setOnClickListener(this);
        view.findViewById(R.id.rl_setting_custom).setOnClickListener(this);
        view.findViewById(R.id.rl_setting_exit).setOnClickListener(this);

        SlideButton slideButton2 = (SlideButton) view.findViewById(R.id.slideSwitch2);
        // The mapping is inverted: state true stores GESTUREENTER as false and toasts that the
        // gesture password is turned off, while state false stores true and toasts that it is
        // turned on.
        slideButton2.setmChangedListener(new OnToggleStateChangedListener() {
            @Override
            public void onToggleStateChanged(boolean state) {
                if (state) {
                    ToastUtils.showToast("关闭手势密码");
                    PreferenceUtils.setBoolean(mContext, Constants.GESTUREENTER, false);
                } else {
                    ToastUtils.showToast("开启手势密码");
                    PreferenceUtils.setBoolean(mContext, Constants.GESTUREENTER, true);
                }
            }
        });
    }

    /**
     * Set to true in onClick just before CheackVersion and reset in onUpdateReturned. Taps on the
     * version row while a check is pending are ignored.
     */
    private boolean isCheacking = false;

    public void CheackVersion() {
        // The automatic popup is turned off so the listener decides what to show. Only status 0
        // opens the update dialog.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Cleared before the switch, so any returned status allows a new check, including
                // values that match no case.
                isCheacking = false;
                // A status outside 0 to 3 matches no case and shows nothing.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(mContext, "当前已是最新版", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 3: // time out
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        });
        // The listener is registered before this call, so the result of this check reaches it.
        UmengUpdateAgent.forceUpdate(mContext);
    }

    @Override
    public void onClick(View v) {
        // Only views wired in initViewEvent arrive here. The changehand and suggestion rows only
        // show a toast.
        switch (v.getId()) {
            case R.id.rl_setting_changepasswrod:
                Intent intent_password = new Intent (getActivity(),ChangePasswordActivity.class);
                startActivity(intent_password);
                break;
            case R.id.rl_setting_changehand:
                ToastUtils.showToast("修改手势密码");
                break;
            case R.id.rl_setting_version:
                if (!isCheacking) {
                    isCheacking = true;
                    CheackVersion();
                }
                break;
            case R.id.rl_setting_suggestion:
                ToastUtils.showToast("意见反馈");
                break;
            case R.id.rl_setting_custom:
                callCustomerservice();
                break;
            case R.id.rl_setting_exit:
                // TextUtils.isEmpty treats both a null and an empty user id as logged out. In that
                // case the user only gets a toast asking them to log in before exiting.
                if(!TextUtils.isEmpty(UserInfo.getUserID())) {
                    UserInfo.exitUser();
                    ToastUtils.showToast("已退出当前账号");
                    // The stored login flag is cleared after the in-memory user is cleared, so
                    // both agree that no one is logged in.
                    PreferenceUtils.setBoolean(getActivity(),Constants.HAVELOGIN,false);
                    // Inside HomeActivity the fragment stays and the left fragment's listener is
                    // called with 0. In any other host the activity is finished.
                    if (mContext instanceof HomeActivity) {
                        HomeActivity ha = (HomeActivity) mContext;
                        LeftFragment leftFragment = (LeftFragment) ha.getLeftFragment();
                        leftFragment.mOnLinearLayourChange.OnChangeListener(0);
                    } else {
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                }else {
                    ToastUtils.showToast("请登入之后再退出");
                }
                break;
        }
    }
    /**
     * Holds the open confirmation dialog. Both buttons dismiss it and set it to null, and the
     * positive button dials only while it is still non-null, so a repeated tap does nothing.
     */
    private Dialog dialog;
    /**
     * Builds a two-button confirm dialog. Cancel only closes it, and confirm closes it and then
     * starts an ACTION_CALL intent for the tel: number through the host activity.
     */
    public void callCustomerservice() {
        KXDialog.Builder builder = new KXDialog.Builder(mContext);
        builder.setMessage("是否拨打客服电话:4001234567");
        builder.setNegativeButtonText("取消");
        builder.setPositiveButtonText("确定");
        builder.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        builder.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    // 用intent启动拨打电话
                    Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
                    ((Activity) mContext).startActivityForResult(intent, 0);
                }
            }
        });
        // Assigned before show, so the button listeners, which run later, find it non-null.
        dialog = builder.create();
        dialog.show();
    }
}
