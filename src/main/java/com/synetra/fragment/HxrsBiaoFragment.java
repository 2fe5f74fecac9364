/*
 * Shows the product details for a plan as a list of label and content rows. The plan id comes from
 * the host activity's intent in onAttach. onCreateView attaches the adapter and starts the
 * request, and on success ten rows are rebuilt into mList and pushed into the adapter. The adapter
 * shows the bid-description row in a web view and every other row as plain text.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.HxrsProductDetail;
import com.synetra.cn.bean.ItemInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.view.SyneTraWebViewHxrs;
import com.synetra.cn.view.LeftMenuListView;

import java.util.ArrayList;
import java.util.List;

public class HxrsBiaoFragment extends Fragment
{
    /**
     * Defaults to 0 when the host intent has no id extra.
     */
    private long   mmplanId;
    
    private LeftMenuListView      mListView;
    /**
     * The id is appended to this prefix in loadData, so the prefix must end with the query
     * parameter name.
     */
    private final String url="https://www.lender.example/android/productDetail.do?mmplanId=";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取上一个界面传递过来的id
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast requires the host to be an Activity, because the id is read from the activity's
        // intent and not from fragment arguments.
        Activity activity=(Activity) context;
        mmplanId=activity.getIntent().getLongExtra(Constants.MMPLANID,0);
    }

    private  List<ItemInfo> mList;
    public HxrsBiaoFragment(){
        mList=new ArrayList<ItemInfo>();
    }
    /**
     * The adapter starts with no data and is filled by replaceAll after each response.
     */
    QuickAdapter<ItemInfo> mAdapter=new QuickAdapter<ItemInfo>(UIUtils.getContext(),R.layout.item_user_msg,null){
        @Override
        protected void convert(BaseAdapterHelper helper, ItemInfo item){
            helper.setText(R.id.tv_user_msg_title, item.des);
            // Row views are recycled, so each branch sets both the web view and the text view
            // visibility. Without that, a reused row could keep the wrong one showing.
            if(item.des.equals("招标说明")){
                SyneTraWebViewHxrs synetraWebViewHxrs= (SyneTraWebViewHxrs) helper.getView(R.id.webview);
                synetraWebViewHxrs.loadData(item.content);
                helper.setVisible(R.id.tv_user_msg_content, false);
                helper.setVisible(R.id.webview, true);
            }else{
                helper.setText(R.id.tv_user_msg_content, item.content);
                helper.setVisible(R.id.webview, false);
                helper.setVisible(R.id.tv_user_msg_content, true);
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null root means the layout params on the layout's root element are not
        // applied.
        View view=inflater.inflate(R.layout.fragment_hxrs_biaodexiangqing, null);
        mListView=(LeftMenuListView) view.findViewById(R.id.listview_biaode);
        mListView.setAdapter(mAdapter);
        loadData();
        return view;
    }

    /**
     * Builds the request URL from the id read in onAttach, so this must run after attach.
     */
    public void loadData(){

        String requestUrl= url+mmplanId;
        Class beanClass=HxrsProductDetail.class;
        Response.Listener<HxrsProductDetail> listener=new Response.Listener<HxrsProductDetail>() {



            @Override
            public void onResponse(HxrsProductDetail response) {
                //返回回来的数据
                mList.clear();
                // Clearing first lets a repeated load replace the rows instead of adding to them.
                // Rows are added in a fixed order, which is the order shown.
                mList.add(new ItemInfo("名称",response.data.mmName));
                 mList.add(new ItemInfo("招标说明",response.data.bidRemark));
                 mList.add(new ItemInfo("投资范围",response.data.investScope));
                String type="";
                // Here an isOne of 0 selects the interest-per-period, principal-at-maturity label,
                // and any other value selects the one-time interest label.
                if(response.data.isOne==0){
                    type="按期收息,到期还本";
                }else{
                    type="一次性支付利息";
                }
                mList.add(new ItemInfo("收益方式",type));
                mList.add(new ItemInfo("锁定期",response.data.lockingLimit+"个月" ));
                mList.add(new ItemInfo("投资起投金额", UIUtils.formatDouble(response.data.startMoney)+"元"));
                mList.add(new ItemInfo("购买开放时间", response.data.buyStartTime));
                mList.add(new ItemInfo("购买截止时间", response.data.buyEndTime));
                mList.add(new ItemInfo("起息时间", response.data.startinInterestTime));
                // Early exit counts as supported only when the lock period is strictly shorter
                // than the invest limit. For example, 3 and 12 gives supported, while 12 and 12
                // gives not supported.
                String support_or_not_support=response.data.lockingLimit<response.data.investlimit?"支持":"不支持";
                mList.add(new ItemInfo("是否支持提前退出",support_or_not_support));
                // replaceAll swaps the adapter's contents for the new ten rows and refreshes the
                // list.
                mAdapter.replaceAll(mList);
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //联网异常
                error.printStackTrace();
                ToastUtils.showToast("网络错误!");
            }
        };
        GsonRequtes<HxrsProductDetail> request = new GsonRequtes<HxrsProductDetail>(requestUrl,beanClass,listener,errorListener);
        VolleyEx.getInstance().add(request);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }


}
