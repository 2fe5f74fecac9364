/*
 * Shows a borrower's details for a listing as label/value rows loaded from a URL. The URL is kept
 * in the fragment arguments, so the no-arg constructor used on re-creation still finds it in
 * onCreate. onCreateView shows a progress layout inside a FrameLayout, and onActivityCreated
 * starts the request. On success the response becomes eight rows and loadConetView swaps the
 * progress view for the list. On error it only prints and toasts, so the progress view stays up.
 */
package com.synetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.BidPersonInfoBean;
import com.synetra.cn.bean.ItemInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示标的细节的Fragment
 * 
 *
 */
public class BiaoFragment extends Fragment {
    /**
     * Holds either the progress view or the content view, never both.
     */
    private FrameLayout mRootView;
    /**
     * Reused across loads; it is cleared before each fill so rows never duplicate.
     */
    private List<ItemInfo> mList = new ArrayList<ItemInfo>();
    /** 用户在申请标申请的时候填写的信息 */
    private ListView mListView;
    private String url;

    /** For the system's re-creation: the url comes back from the arguments. */
    public BiaoFragment() {
        super();
    }

    public BiaoFragment(String url) {
        super();
        Bundle args = new Bundle();
        args.putString(Constants.URL_INTENT, url);
        setArguments(args);
    }

    QuickAdapter<ItemInfo> quickAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying the URL; the system restores them on re-creation.
        url = getArguments().getString(Constants.URL_INTENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_loadprogress, null);
        mRootView = new FrameLayout(UIUtils.getContext());
        mRootView.addView(view);
        return mRootView;
    }

    /** 从网络获取标信息 */
    public void loadData() {
        Response.Listener<BidPersonInfoBean> listener = new Response.Listener<BidPersonInfoBean>() {
            @Override
            public void onResponse(BidPersonInfoBean response) {
                mList.clear();
                // The login name is passed through UIUtils.enCustomNameBiao before display.
                // Numbers become text with + "", and monthly income gets a "元" suffix.
                mList.add(new ItemInfo("用户名", UIUtils.enCustomNameBiao(response.data.loginName)));
                mList.add(new ItemInfo("年龄", response.data.age + ""));
                mList.add(new ItemInfo("学历", response.data.education + ""));
                mList.add(new ItemInfo("月收入", response.data.monthIncome + "元"));
                mList.add(new ItemInfo("公司行业", response.data.companyIndustry));
                mList.add(new ItemInfo("公司规模", response.data.companyScale));
                mList.add(new ItemInfo("工作城市", response.data.workCity));
                mList.add(new ItemInfo("工作时间", response.data.workTime));
                loadConetView();
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtils.showToast("数据读取错误");
            }
        };
        GsonRequtes<BidPersonInfoBean> requtes = new GsonRequtes<BidPersonInfoBean>(url, BidPersonInfoBean.class,
                listener, errorListener);
        VolleyEx.getInstance().add(requtes);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    public void loadConetView() {
        // A new adapter is built over the same mList on every success, using the fragment's
        // current context.
        quickAdapter = new QuickAdapter<ItemInfo>(getContext(), R.layout.item_user_msg, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ItemInfo item) {
                helper.setText(R.id.tv_user_msg_title, item.des);
                helper.setText(R.id.tv_user_msg_content, item.content);
            }
        };

        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_biaodexiangqing, null);
        mListView = (ListView) view.findViewById(R.id.listview_biaode);
        mListView.setAdapter(quickAdapter);

        // Removing everything first drops the progress view, so only the list is shown.
        mRootView.removeAllViews();
        mRootView.addView(view);
    }
}
