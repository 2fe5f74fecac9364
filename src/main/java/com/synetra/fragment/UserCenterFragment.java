/*
 * Builds the user center page by placing the inflated layout inside an XScrollView created in
 * onCreate with both pull actions off. Its rows and two text buttons all go to one onClick that
 * maps each view id to an activity. Every onResume requests the user's totals over Volley, keeps
 * the response in centerBean and writes it into four TextViews found in initViewEvent. The right
 * top button pushes a SettingFragment to FragmentInstanceFlag and opens OptionActivity. The left
 * one opens the drawer or finishes the host.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.CapitalLogActivity;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.HxrsLogActivity;
import com.synetra.cn.activity.OptionActivity;
import com.synetra.cn.activity.SblcActivity;
import com.synetra.cn.activity.UserAssetsActivity;
import com.synetra.cn.activity.UserDetailAcitiviy;
import com.synetra.cn.activity.WYCZActivity;
import com.synetra.cn.activity.WYTXActivity;
import com.synetra.cn.activity.ZhaiQuanJiaoYiAcitvity;
import com.synetra.cn.bean.UserCenterInitBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.factory.FragmentInstanceFlag;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.view.DragLayout;
import com.synetra.cn.view.TopMenuView;
import com.markmao.pulltorefresh.widget.XScrollView;

import java.util.List;

public class UserCenterFragment extends BaseFragmentLeft implements View.OnClickListener {
    View.OnClickListener RightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap pushes a new SettingFragment before OptionActivity starts.
            FragmentInstanceFlag.push(new   SettingFragment());
            Intent intent = new Intent(mContext, OptionActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Works like SettingFragment's top bar. In HomeActivity it opens the drawer only if it is
     * closed, and in any other host it finishes the activity.
     */
    View.OnClickListener LeftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContext instanceof HomeActivity) {
                HomeActivity ha = (HomeActivity) mContext;
                DragLayout dragLayout = ha.getDragLayout();
                if (dragLayout.getStatus() == DragLayout.Status.Close) {
                    dragLayout.open(true);
                }
            }else {
                Activity oa = (Activity) mContext;
                oa.finish();
            }
        }
    };
    /**
     * Holds the latest response. It is null until the first successful load, and the withdraw
     * button reads it.
     */
    UserCenterInitBean centerBean;

    XScrollView mXScrollView;
    protected TopMenuView topmenu;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once in onCreate, so every onCreateView call during the fragment's life returns
        // this same instance.
        mXScrollView = new XScrollView(UIUtils.getContext());
        ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mXScrollView.setLayoutParams(params);
        // Both pull gestures are disabled, so the view only scrolls.
        mXScrollView.setPullLoadEnable(false);
        mXScrollView.setPullRefreshEnable(false);
        mXScrollView.setVerticalScrollBarEnabled(false);
        mXScrollView.setBackgroundColor(Color.WHITE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_usercenter,null);
        getResources().getDrawable(R.drawable.ic_left_menu_usesetting);
        topmenu = (TopMenuView) view.findViewById(R.id.usersetting_topview);
        topmenu.setTitle("个人中心");
        topmenu.setLeftOnClickListener(LeftOnClickListener);
        topmenu.setRightOnClickListener(RightOnClickListener);

        // Must run before any response arrives, because the response listener writes into the
        // TextView fields assigned here.
        initViewEvent(view);
        // The cast requires the root of fragment_usercenter to be a ViewGroup.
        mXScrollView.setContentView((ViewGroup) view);
        return mXScrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the totals refresh after returning from any screen this page
        // starts.
        loadUserData();
    }

    public void loadUserData() {
        Response.Listener<UserCenterInitBean> listener = new Response.Listener<UserCenterInitBean>() {

            @Override
            public void onResponse(UserCenterInitBean response) {
                centerBean = response;
                // The username comes from UserInfo, while the three amounts come from the
                // response.
                tv_usercenter_username.setText(UserInfo.getUserNameEn());
                tv_usercenter_allInterest.setText(UIUtils.formatDouble(response.allInterest));
                tv_usercenter_availableInvestMoney.setText(UIUtils.formatDouble(response.availableInvestMoney));
                tv_usercenter_totalInvestMoney.setText(UIUtils.formatDouble(response.totalInvestMoney));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the TextViews keep whatever they showed before.
                error.printStackTrace();
            }
        };
        String url = "https://www.lender.example/android/userCenterInit.do?userId="
                + UserInfo.getUserID();
        GsonRequtes<UserCenterInitBean> request = new GsonRequtes<UserCenterInitBean>(
                url, UserCenterInitBean.class, listener, errorListener);
        VolleyEx.getInstance().add(request);
    }

    private TextView tv_usercenter_allInterest;
    private TextView tv_usercenter_availableInvestMoney;
    private TextView tv_usercenter_totalInvestMoney;
    private TextView tv_usercenter_username;
    /**
     * Caches the four TextViews that loadUserData fills and sends ten views (eight rows and two
     * text buttons) to onClick.
     */
    public void initViewEvent(View root) {
        tv_usercenter_username = (TextView) root.findViewById(R.id.tv_usercenter_username);
        tv_usercenter_allInterest = (TextView) root.findViewById(R.id.tv_usercenter_allInterest);
        tv_usercenter_availableInvestMoney = (TextView) root.findViewById(R.id.tv_usercenter_availableInvestMoney);
        tv_usercenter_totalInvestMoney = (TextView) root.findViewById(R.id.tv_usercenter_totalInvestMoney);


        root.findViewById(R.id.rl_usercenter_zcyl).setOnClickListener(this);
        root.findViewById(R.id.rl_usercenter_zjmx).setOnClickListener(this);
        root.findViewById(R.id.rl_usercenter_sblc).setOnClickListener(this);
        root.findViewById(R.id.rl_usercenter_zqjy).setOnClickListener(this);
        root.findViewById(R.id.rl_usercenter_lcjh).setOnClickListener(this);
        root.findViewById(R.id.rl_usercenter_jkgl).setOnClickListener(this);
        root.findViewById(R.id.rl_usercenter_zhxx).setOnClickListener(this);
        root.findViewById(R.id.rl_usercenter_msg).setOnClickListener(this);
        root.findViewById(R.id.tv_usercenter_cz).setOnClickListener(this);
        root.findViewById(R.id.tv_usercenter_tx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The jkgl and msg rows are wired but match no case, so intent stays null and nothing
        // starts.
        Intent intent = null;

        switch (v.getId()) {
            case R.id.tv_usercenter_cz:
                intent = new Intent(mContext, WYCZActivity.class);
                break;
            case R.id.tv_usercenter_tx:
                intent = new Intent(mContext, WYTXActivity.class);
                // MONEY is added only after a response has arrived. Before that, the withdraw
                // screen starts without the extra.
                if (centerBean != null) {
                    intent.putExtra("MONEY", centerBean.availableInvestMoney);
                }
                break;
            case R.id.rl_usercenter_zcyl:
                intent = new Intent(UIUtils.getContext(), UserAssetsActivity.class);
                break;

            case R.id.rl_usercenter_zjmx:
                intent = new Intent(UIUtils.getContext(), CapitalLogActivity.class);
                break;

            case R.id.rl_usercenter_sblc:
                intent = new Intent(UIUtils.getContext(), SblcActivity.class);
                intent.putExtra("userId", UserInfo.getUserID());
                break;
            case R.id.rl_usercenter_zqjy:
                intent = new Intent(mContext, ZhaiQuanJiaoYiAcitvity.class);
                break;
            case R.id.rl_usercenter_lcjh:
                intent = new Intent(mContext, HxrsLogActivity.class);
                break;

            case R.id.rl_usercenter_zhxx:
                intent = new Intent(mContext, UserDetailAcitiviy.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Returns null, like the other BaseFragmentLeft hooks below. This page builds its own content
     * in onCreateView.
     */
    @Override
    public List<?> initList() {
        return null;
    }

    @Override
    public String getMuenTitle() {
        return null;
    }

    @Override
    public View.OnClickListener getRightOnClickListener() {
        return null;
    }

    @Override
    public BaseAdapter getChildAdapter() {
        return null;
    }

    @Override
    public List doRefresh() {
        return null;
    }

    @Override
    public List doLoadMore() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
