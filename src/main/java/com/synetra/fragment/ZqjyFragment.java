/*
 * Builds a five-tab pager of transfer lists, one tab per entry in TITLE. The constructor creates a
 * Transaction page for each tab and points it at that tab's list endpoint for the current user.
 * The first page shows CanTransferingListBean rows and the other four show TransBean rows. Each
 * Transaction pages through its endpoint: doRefresh starts again at page 1, doLoadMore moves
 * forward until pageCount is reached, and loadData sends a Volley Gson request whose reply appends
 * rows to the adapter and updates pageCount.
 */
package com.synetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.CanTransferingListBean;
import com.synetra.cn.bean.TransBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.util.ArrayList;
import java.util.List;

public class ZqjyFragment extends BaseViewPagerFragment {

    /**
     * Index i holds the page for tab i, so getFragmentForPageByChild only works if this order
     * matches TITLE and Address.
     */
    private List<Transaction> mListFragment = new ArrayList<Transaction>();
    private final String[] TITLE = {"可交易", "交易中", "已出卖", "已购买", "已关闭"};
    private final static String USER_ID = "userId=";
    /**
     * One endpoint path per title in TITLE, in the same order; each path ends with "?" so USER_ID
     * starts the query and loadData can append "&pageNumber=".
     */
    private final String[] Address = {"canTransferingList.do?", "transferingList.do?", "transferedList.do?", "buyedList.do?", "closeedList.do?"};

    public ZqjyFragment() {

        // Only the first tab uses CanTransferingListBean and the adapter that shows saleMoney with
        // a fixed label.
        mListFragment.add(new Transaction("https://www.lender.example/android/" + Address[0] + USER_ID + UserInfo.getUserID(), GetTransactionApdate(), CanTransferingListBean.class));

        // The bound 5 equals the length of Address and TITLE; tabs 1 to 4 all parse TransBean and
        // use the shared adapter.
        for (int i = 1; i < 5; i++) {
            mListFragment.add(new Transaction("https://www.lender.example/android/" + Address[i] + USER_ID + UserInfo.getUserID(), GetOtherApdate(), TransBean.class));
        }

    }

    @Override
    public Fragment getFragmentForPageByChild(int pos) {
        return mListFragment.get(pos);
    }


    /**
     * T is the response type that the Volley listener in loadData receives; clazz tells the Gson
     * request which class to parse into.
     */
    public static class Transaction<T> extends SblcFragmentItem {


        QuickAdapter mAdapter;
        private Class clazz;

        /**
         * Leaves mAdapter null, so onCreate rebuilds it from the class stored in the arguments.
         */
        public Transaction() {
            super(null);
        }

        public Transaction(String url, BaseAdapter adapter, Class beanClass) {
            super(url);
            mAdapter = (QuickAdapter) adapter;
            clazz = beanClass;
            // Keeping the bean class in the arguments lets onCreate pick the matching adapter when
            // only the arguments survive.
            getArguments().putSerializable("clazz", beanClass);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mAdapter == null) {// 系统重建时从参数取回
                clazz = (Class) getArguments().getSerializable("clazz");
                // Only the stored class decides here: CanTransferingListBean gets the transaction
                // adapter and any other class gets the shared one.
                mAdapter = clazz == CanTransferingListBean.class ? GetTransactionApdate() : GetOtherApdate();
            }
        }


        @Override
        public BaseAdapter getAdapter() {
            return mAdapter;
        }

        @Override
        public void doRefresh() {
            // Paging is reset and the old rows are cleared before page 1 is requested, so a
            // refresh never appends to stale rows.
            currCount = 1;
            mAdapter.clear();
            loadData(1);
        }

        @Override
        public void doLoadMore() {

            // For example, with pageCount 3 and currCount 2, page 3 is requested; once currCount
            // is 3, no request is sent and loading is ended.
            if (currCount < pageCount) {
                loadData(++currCount);
            } else {
                ToastUtils.showToast("没有更多数据!");
                loadOver();
            }

        }

        public void loadData(int page) {

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {

                    error.printStackTrace();
                    ToastUtils.showToast("数据读取错误");
                    // For example, if page 3 fails, currCount becomes 2, so the next doLoadMore
                    // asks for page 3 again.
                    currCount = page - 1;// 失败的页下次再取
                    loadOver();
                }
            };
            Response.Listener<T> listener = new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    // The branch is chosen by the runtime type of the parsed reply; a reply of any
                    // other type adds no rows and leaves pageCount unchanged, but loading is still
                    // ended.
                    if (response instanceof CanTransferingListBean) {
                        CanTransferingListBean can = (CanTransferingListBean) response;
                        if (ZqjyFragment.listIsEmpty(can.page.list)) {
                            ToastUtils.showToast("没有更多记录了");
                        } else {
                            mAdapter.addAll(can.page.list);
                        }
                        // pageCount is updated even when the page is empty, and the cast to int
                        // drops any fraction.
                        pageCount = (int) can.page.pageCount;
                    } else if (response instanceof TransBean) {
                        TransBean trans = (TransBean) response;
                        if (ZqjyFragment.listIsEmpty(trans.page.list)) {
                            ToastUtils.showToast("没有更多记录了");
                        } else {
                            mAdapter.addAll(trans.page.list);
                        }
                        pageCount = (int) trans.page.pageCount;
                    }
                    loadOver();
                }
            };

            // For example, page 2 of the first tab requests
            // "...canTransferingList.do?userId=<id>&pageNumber=2".
            GsonRequtes<T> request = new GsonRequtes<T>(url + "&pageNumber=" + page, clazz, listener, errorListener);
            VolleyEx.getInstance().add(request);
        }
    }

    public static QuickAdapter GetTransactionApdate() {

        QuickAdapter<CanTransferingListBean.List> TransactionApdate = new QuickAdapter<CanTransferingListBean.List>(UIUtils.getContext(), R.layout.item_sanbiaolicai, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, CanTransferingListBean.List item) {
                helper.setText(R.id.tv_sanbiao_name, item.bidProName);
                helper.setText(R.id.tv_sanbiao_time, "到期日:" + item.intentDate);
                helper.setText(R.id.tv_sanbiao_interestrate, UIUtils.formatDouble(item.yearAccrualRate) + "%");
                helper.setText(R.id.tv_sanbiao_money, UIUtils.formatDouble(item.saleMoney) + "元");
                helper.setText(R.id.tv_sanbiao_touzi, "出让本金");
                // Only this adapter hides the time row and sets the money label; GetOtherApdate
                // leaves both views as the layout gives them.
                helper.setVisible(R.id.ll_sanbiao_showtime, false);
            }
        };
        return TransactionApdate;

    }

    public static QuickAdapter GetOtherApdate() {

        QuickAdapter<TransBean.List> adapter = new QuickAdapter<TransBean.List>(UIUtils.getContext(), R.layout.item_sanbiaolicai, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, TransBean.List item) {
                helper.setText(R.id.tv_sanbiao_name, item.bidProName);
                helper.setText(R.id.tv_sanbiao_time, "到期日:" + item.intentDate);
                helper.setText(R.id.tv_sanbiao_interestrate, UIUtils.formatDouble(item.yearAccrualRate) + "%");
                helper.setText(R.id.tv_sanbiao_money, UIUtils.formatDouble(item.changeMoney) + "元");

            }
        };

        return adapter;

    }

    /**
     * A null list counts as empty, so a reply with no list only shows the toast.
     */
    public static boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public List<String> getTitleList() {

        // A new list is built on each call, so changes made by callers never reach TITLE.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < TITLE.length; i++) {
            list.add(TITLE[i]);
        }
        return list;
    }
}
