/*
 * Shows a loading view, then fetches the current user's real name and card number over Volley. On
 * success it replaces the loading view with a layout showing those two values. onCreateView builds
 * the root FrameLayout, starts loadData and returns it. The response listener calls
 * loadSucessView, which binds the ButterKnife fields to a newly inflated layout, fills them and
 * swaps mRoot's children. On error only a toast appears and the loading view stays.
 */
package com.synetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.ShowCardNoBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

public class ShiMingXinXiFragment extends Fragment {
    /**
     * The query ends at the userId key, and loadData appends the current user id to it on each
     * request.
     */
    private String url = "https://www.lender.example/android/showCardNo.do?userId=";
    @Bind(R.id.tv_name_shimingxinxi)
    public TextView tv_name_shimingxinxi;
    @Bind(R.id.tv_idcard_shimingxinxi)
    public TextView tv_idcard_shimingxinxi;
    /**
     * Kept as a field so the success callback can replace the loading view inside it.
     */
    FrameLayout mRoot;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = UIUtils.getFullFrameLayout();

        View view = inflater.inflate(R.layout.view_loadprogress, null);
        loadData();

        mRoot.addView(view);
        return mRoot;
    }

    public void loadSucessView(ShowCardNoBean showCardNoBean) {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_shimingxinxi, null);
        // Must run before setText, because the two TextView fields are assigned only by the
        // binder.
        ButterKnife.bind(this, view);
        tv_name_shimingxinxi.setText(showCardNoBean.realName);
        tv_idcard_shimingxinxi.setText(showCardNoBean.cardNo);
        // Clearing the children removes the loading view before the filled layout is added.
        mRoot.removeAllViews();
        mRoot.addView(view);
    }

    public void loadData() {
        // 请求网络拿数据
        Response.Listener<ShowCardNoBean> listener = new Response.Listener<ShowCardNoBean>() {
            @Override
            public void onResponse(ShowCardNoBean response) {
                loadSucessView(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing retries after a failure, and the loading view remains on screen.
                ToastUtils.showToast("数据读取错误");
            }
        };
        GsonRequtes<ShowCardNoBean> request = new GsonRequtes<ShowCardNoBean>(
                url + UserInfo.getUserID(), ShowCardNoBean.class, listener,
                errorListener);
        VolleyEx.getInstance().add(request);
    }
}
