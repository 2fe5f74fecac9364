/*
 * Lists the holders of a debt as rows of name and held amount, loaded from a URL passed in the
 * launching intent. The base menu activity receives the title, listeners and adapter from the
 * overrides, and initNetData triggers the single request. On success a label row is added first,
 * followed by the server rows.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.BidZhaiQuanBean;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

public class ZhaiQuanXinXiActivity extends BaseMenuActivity{

    private String url;
    private QuickAdapter<BidZhaiQuanBean.Data> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The URL is read before super.onCreate, so it is already set if the base class calls
        // initNetData while creating the activity.
        url = getIntent().getStringExtra(Constants.URL_INTENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getMuenTitle() {
        return "债权信息";
    }

    @Override
    public View.OnClickListener getLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public View.OnClickListener getRightOnClickListener() {
        return null;
    }

    @Override
    public BaseAdapter getItemAdapter() {
        // The adapter starts with no items; rows are only added by the success listener in
        // loadNetData.
        quickAdapter = new QuickAdapter<BidZhaiQuanBean.Data>(UIUtils.getContext(), R.layout.item_zaiquanxinxi,null) {

            @Override
            protected void convert(BaseAdapterHelper helper, BidZhaiQuanBean.Data item) {
                // A non-null content marks the label row and shows both fields unchanged; other
                // rows mask the user name with UIUtils.enCustomName and append 元 to
                // bondTotelMoney, for example 5000 becomes 5000元.
                if(item.content!=null){
                    helper.setText(R.id.tv_zhaoquanxinxi_username,item.userName);
                    helper.setText(R.id.tv_zhaoquanxinxi_bondtotelmoney, item.content);
                }else{
                    helper.setText(R.id.tv_zhaoquanxinxi_username, UIUtils.enCustomName(item.userName));
                    helper.setText(R.id.tv_zhaoquanxinxi_bondtotelmoney, item.bondTotelMoney + "元");
                }
            }
        };
        return quickAdapter;
    }

    @Override
    public void initNetData() {
        loadNetData();
    }

    public void loadNetData(){

        Response.Listener<BidZhaiQuanBean> listener = new Response.Listener<BidZhaiQuanBean>() {
            @Override
            public void onResponse(BidZhaiQuanBean response) {
                // header row shown above the list entries
                BidZhaiQuanBean.Data data = (new BidZhaiQuanBean()).new Data();
                data.content = "持有金额";
                data.userName = "债权人";
                quickAdapter.add(data);
                quickAdapter.addAll(response.data);
                setDataViewShow();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error no rows are added, but setDataViewShow still runs so the screen leaves
                // its loading state.
                setDataViewShow();
            }
        };
        GsonRequtes<BidZhaiQuanBean> requtes = new GsonRequtes<BidZhaiQuanBean>(url, BidZhaiQuanBean.class,listener,errorListener);
        VolleyEx.getInstance().add(requtes);
    }

}
