/*
 * Fetches the user's account amounts and shows them as three rows: funds, income and transactions.
 * onActivityCreated calls loadData, which queues a Gson request keyed by the user id on the shared
 * Volley queue. On success the response is split into three Items, each with a heading, four
 * values and four labels, and these replace the adapter contents. convert then picks each row's
 * image from the item's index. On failure a toast is shown and the list keeps its previous rows.
 */
package com.synetra.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.AccountAmountDetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

/**
 * 资产信息界面
 */
public class AssetsFragment extends BaseFragment<String> {


    private ListView mListView;

    /**
     * Built with no list and the fragment_assets row layout; only the success callback in loadData
     * fills it.
     */
    QuickAdapter<Item> mAdapter = new QuickAdapter<Item>(UIUtils.getContext(),
            R.layout.fragment_assets, null) {
        @Override
        protected void convert(BaseAdapterHelper helper, Item item) {

            // Index 0 and 1 each have their own image. Every other index, including 2, gets the
            // third image.
            if (item.index == 0) {
                helper.setBackgroundRes(R.id.iv_assets_img, R.drawable.ic_asset_line0);
            } else if (item.index == 1) {
                helper.setBackgroundRes(R.id.iv_assets_img, R.drawable.ic_asset_line1);
            } else {
                helper.setBackgroundRes(R.id.iv_assets_img, R.drawable.ic_asset_line2);
            }

            helper.setText(R.id.assets_tv_title, item.bigTitle);

            // Values and labels pair up by position: str0 with strdes0, str1 with strdes1, and so
            // on.
            helper.setText(R.id.asset_tv_money1, item.str0);
            helper.setText(R.id.asset_tv_yuan2, item.str1);
            helper.setText(R.id.asset_tv_yuan3, item.str2);
            helper.setText(R.id.asset_tv_yuan4, item.str3);

            helper.setText(R.id.assets_tv_title1, item.strdes0);
            helper.setText(R.id.assets_tv_title2, item.strdes1);
            helper.setText(R.id.assets_tv_title3, item.strdes2);
            helper.setText(R.id.assets_tv_title4, item.strdes3);
        }
    };

    @Override
    public View initView() {
        // The list is inflated without a parent, so initView's caller decides where it is
        // attached.
        mListView = (ListView) View.inflate(UIUtils.getContext(), R.layout.transparent_listview,
                null);
        mListView.setAdapter(mAdapter);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setItemsCanFocus(false);
        return mListView;
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs on every onActivityCreated, so recreating the view sends a fresh request.
        loadData();
    }


    /**
     * 从网络加载数据
     */
    public void loadData() {
        // The user id is appended to the query string as returned by UserInfo.getUserID.
        String URL = "https://www.lending.example/android/AccountAmountDetail.do?userId=" + UserInfo.getUserID();


        Class<AccountAmountDetailBean> beanClass = AccountAmountDetailBean.class;

        Response.Listener<AccountAmountDetailBean> listener = new Response.Listener<AccountAmountDetailBean>() {
            @Override
            public void onResponse(AccountAmountDetailBean response) {

                // Only the first value goes through UIUtils.formatDouble. The others are plain
                // concatenations, so a freezeMoney of 12.5 shows as "12.5 元".
                Item item0 = new Item(0, UIUtils.formatDouble(response.availableInvestMoney),
                        response.freezeMoney + " 元", response.principal + " 元",
                        response.accrual + " 元");

                item0.bigTitle = "资金信息";
                item0.strdes0 = "可用金额";
                item0.strdes1 = "冻结金额";
                item0.strdes2 = "待收金额";
                item0.strdes3 = "预期收益";

                // allInterest is converted with + "" and gets no unit, unlike the three values
                // after it.
                Item item1 = new Item(1, response.allInterest + "",
                        response.paymentPlanNum + " 笔", response.monthIncome + " 元",
                        response.yearIncome + " 元");

                item1.bigTitle = "收益信息";
                item1.strdes0 = "累计收益";
                item1.strdes1 = "汇款计划";
                item1.strdes2 = "上月收益";
                item1.strdes3 = "当年收益";

                // Counts take a "笔" suffix while the total amount has no unit.
                Item item2 = new Item(2, response.totalInvestMoney + "",
                        response.investmentNumber + "  笔", response.investmentBackNum + "  笔",
                        response.investmentBidNum + "  笔");
                item2.bigTitle = "交易信息";
                item2.strdes0 = "累计投资总额";
                item2.strdes1 = "累计投资笔数";
                item2.strdes2 = "汇款中";
                item2.strdes3 = "投标中";

                // Clearing first keeps repeated loads from stacking extra rows; the list always
                // ends with exactly these three items.
                AssetsFragment.this.mAdapter.clear();
                AssetsFragment.this.mAdapter.add(item0);
                AssetsFragment.this.mAdapter.add(item1);
                AssetsFragment.this.mAdapter.add(item2);
            }

        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("数据读取失败");
                error.printStackTrace();
            }
        };

        GsonRequtes<AccountAmountDetailBean> request = new GsonRequtes<>(URL, beanClass, listener,
                errorListener);


        // The request completes asynchronously; the rows appear only once the listener fires.
        VolleyEx.getInstance().add(request);
    }

    /**
     * The data passed in is ignored; content comes only from loadData.
     */
    @Override
    public void initData(String data) {

    }

    /**
     * 每项信息的实体类
     *
     */
    class Item {

        /**
         * Heading shown above the item's four value/label pairs.
         */
        String bigTitle;
        /**
         * 0 资金信息 1 收益信息 2 交易信息
         */
        int index;

        String str0;
        String str1;
        String str2;
        String str3;

        String strdes0;
        String strdes1;
        String strdes2;
        String strdes3;

        /**
         * Sets the index and the four values only; the caller assigns the heading and labels
         * afterwards.
         */
        public Item(int index, String str0, String str1, String str2, String str3) {
            super();
            this.index = index;
            this.str0 = str0;
            this.str1 = str1;
            this.str2 = str2;
            this.str3 = str3;
        }

    }

}
