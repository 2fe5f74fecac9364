/*
 * Shows an invest form for one of three kinds of item, submits the entered amount to a server
 * endpoint chosen by that kind, and routes the reply to a web page, a dialog or a toast. onAttach
 * reads the Serializable intent extra and sets state from its runtime class. initView then binds
 * views, fills the remaining-amount label for that state and wires the submit image to sendData.
 * onStart reloads the user's available balance. When the server rejects an investment with a type,
 * a KXDialog offers to open ZiJinTuoGuanAccountActivity or to run bindBankCard, which fetches a
 * card-binding URL and opens it in WebActivity.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.LoginActivity;
import com.synetra.cn.activity.WebActivity;
import com.synetra.cn.activity.ZiJinTuoGuanAccountActivity;
import com.synetra.cn.bean.DetailPlBidScalBean;
import com.synetra.cn.bean.FindUserByAmountBean;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.bean.RegisterAndBindByThirdPayBean;
import com.synetra.cn.bean.SanBiaodetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.dialog.KXDialog;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ZiJinZhouZhuanFragment  extends BaseFragment<Object> {
    /**
     * Endpoint names that sendData appends to url; each belongs to one of the STATE_ values below.
     */
    private static final String TYPE_SB = "investByApp.do";
    private static final String TYPE_HXRS = "UPinvestByApp.do";
    private static final String TYPE_ZQSC = "assignmentinvestByApp.do";

    private Serializable serializableData;
    private String url = "https://www.lender.example/android/";
    /**
     * state keeps its default 0 when the intent extra matches none of these classes, and initView
     * then shows no item-specific data.
     */
    private static final int STATE_SB = 1;//申宝
    private static final int STATE_HXRS = 2;//慧享人生
    private static final int STATE_ZQSC = 3;//债券商城
    /**
     * Shared by the positive and negative dialog listeners. Each one nulls it after dismissing, so
     * a second tap on either button finds null and does nothing.
     */
    Dialog dialog = null;
    private int state;
    /**
     * Set from the balance response and from the item's afterMoney respectively.
     */
    private double UserMoney;
    private double AfterMoney;
    /**
     * bindBankCard appends the user ID to this URL.
     */
    private static String url_bindCard = "https://www.lender.example/android/bindCardByApp.do?userId=";
    @Bind(R.id.iv_quedingtoubiao_zijinzhouzhuangdai)
    public ImageView iv_quedingtoubiao_zijinzhouzhuangdai;
    @Bind(R.id.tv_shengyuketou_zijinzhouzhuandai)
    public TextView tv_shengyuketou_zijinzhouzhuandai;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.tv_wodekeyongyuer_zijinzhouzhuandai)
    public TextView tv_wodekeyongyuer_zijinzhouzhuandai;
    @Bind(R.id.tv_level)
    public TextView tv_level;
    @Bind(R.id.tv_shengyumoney)
    public TextView tv_shengyumoney;
    @Bind(R.id.et_tixianjine)
    public TextView et_tixianjine;
    @Bind(R.id.tv_car)
    public TextView tv_car;

    @Override
    public View initView() {
        View v = View.inflate(mContext, R.layout.lijitoubiao_zijinzhouzhuangdai, null);
        // Binding must come before the selectShow calls and initEvent, which use the bound fields.
        // state is already set, because onAttach runs before the view is created.
        ButterKnife.bind(this, v);
        /**根据state来决定当前界面需要展示的数据，*/
        if (state == ZiJinZhouZhuanFragment.STATE_SB) {
            //申宝转让
            selectShowS((SanBiaodetailBean) serializableData);
        } else if (state == ZiJinZhouZhuanFragment.STATE_HXRS) {
            //汇享人生转让
            selectShowH((HxrsDetailBean.List) serializableData);
        } else if (state == ZiJinZhouZhuanFragment.STATE_ZQSC) {
            //债券商城转让
            selectShowZ();
        }
        initEvent();

        return v;
    }

    @Override
    public void initData(Object data) {
    }

    /**
     * 获取传递过来的serializableData 并根据serializableData判断当前是哪个界面的state
     * 并根据数据选择性的展示界面
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity and reads the item from its launch intent, so the host
        // must pass it under Constants.SERIALIZABLE.
        Activity activity = (Activity) context;
        serializableData = activity.getIntent().getSerializableExtra(Constants.SERIALIZABLE);
        // A null extra is only logged. instanceof is false for null, so state stays 0.
        if (serializableData == null) {
            Log.e("ZiJinZhouZhuanFragment", "serializableData is  null");
        }
        if (serializableData instanceof SanBiaodetailBean) {
            state = ZiJinZhouZhuanFragment.STATE_SB;
        } else if (serializableData instanceof HxrsDetailBean.List) {
            state = ZiJinZhouZhuanFragment.STATE_HXRS;
        } else if (serializableData instanceof DetailPlBidScalBean) {
            state =ZiJinZhouZhuanFragment.STATE_ZQSC;
        }

    }

    /***
     * * 加载我的可用余额数据
     */

    public void loadUserData() {
        Response.Listener<FindUserByAmountBean> listener = new Response.Listener<FindUserByAmountBean>() {
            @Override
            public void onResponse(FindUserByAmountBean response) {
                // myPmoney is both stored and shown with the 元 suffix.
                UserMoney = response.myPmoney;
                /*我的可用余额*/
                tv_wodekeyongyuer_zijinzhouzhuandai.setText(response.myPmoney + "元");
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("数据读取错误");
            }
        };
        // The user name is URI-encoded so that characters not allowed in a query survive; the user
        // ID is appended as is.
        String url = "https://www.lender.example/android/" + "findUserByAmount.do" + "?userId=" + UserInfo.getUserID() + "&userName=" + Uri.encode(UserInfo.getUserName());
        GsonRequtes<FindUserByAmountBean> request = new GsonRequtes<>(url, FindUserByAmountBean.class, listener, errorListener);
        // A Volley tag lets requests carrying it be cancelled as a group with cancelAll.
        request.setTag("WYCZActivity");
        VolleyEx.getInstance().add(request);
    }

    private void initEvent() {
        iv_quedingtoubiao_zijinzhouzhuangdai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**登录与未登录判断*/

                if (TextUtils.isEmpty(UserInfo.getUserID())) {
                    ToastUtils.showToast("请您先登录!");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    /**数据校验*/
                    try {
                        /**投标金额须为数字*/
                        String money = et_tixianjine.getText().toString().trim();
                        // Parsing only validates the input; sendData receives the trimmed string,
                        // not the parsed double. For example, " 100 " is sent as "100", while
                        // "abc" throws and lands in the catch below.
                        Double.parseDouble(money);
                        /**根据状态位来整合发送的数据*/
                        sendData(money);
                    } catch (Exception e) {
                        // The catch takes any Exception, so a failure while sendData builds its
                        // request also ends here with the same toast.
                        ToastUtils.showToast("请检查您是否出入错误");
                        e.printStackTrace();
                    }

                }


            }
        });

    }

    public void sendData(String money) {
        // The button is disabled until a response arrives so that repeated taps don't send
        // duplicate investments; the listeners below re-enable it.
        iv_quedingtoubiao_zijinzhouzhuangdai.setClickable(false);
        Map<String, String> map = new HashMap<>();
        // type stays empty only when state matched none of the three kinds.
        String type = "";
        map.put("userId", UserInfo.getUserID());
        if (state == ZiJinZhouZhuanFragment.STATE_SB) {
            //申宝转让
            SanBiaodetailBean sb = (SanBiaodetailBean) serializableData;
            map.put("bidId", String.valueOf(sb.data.bidId));//标的ID
            map.put("investAmount", money);//投资金额
            type = TYPE_SB;
        } else if (state == ZiJinZhouZhuanFragment.STATE_HXRS) {
            //汇享人生转让
            HxrsDetailBean.List hb = (HxrsDetailBean.List) serializableData;
            // For this kind, the plan's mmplanId is sent under the same bidId key, along with a
            // fixed typeid value.
            map.put("bidId", String.valueOf(hb.mmplanId));
            map.put("typeid", "manageMoneyTypeId");//标的类型
            map.put("investAmount", money);//投标金额
            type = TYPE_HXRS;
        } else if (state == ZiJinZhouZhuanFragment.STATE_ZQSC) {
            //债券商城转让
            DetailPlBidScalBean bean = (DetailPlBidScalBean) serializableData;
            // This kind identifies the item by startDate, bidInfoId and saleId from the bean's
            // data.
            map.put("startDate", bean.data.startDate);//产品到期日期
            map.put("bidInfoId", bean.data.bidInfoId);//标的Id
            map.put("saleId", bean.data.saleId);//产品Id (转让申请id)

            type = TYPE_ZQSC;
        }

        Response.Listener<RegisterAndBindByThirdPayBean> listener = new Response.Listener<RegisterAndBindByThirdPayBean>() {
            @Override
            public void onResponse(RegisterAndBindByThirdPayBean response) {
                // Skips all UI work if the fragment was detached while the request was in flight.
                if (!isAdded()) return;//已离开页面
                // On success, the server's data is a URL opened in WebActivity. The host activity
                // is finished so that back does not return to the form.
                if(response.success) {
                    Intent intent = new Intent(UIUtils.getContext(),WebActivity.class);
                    intent.putExtra(Constants.URL_INTENT,response.data);
                    startActivity(intent);
                    ((Activity)mContext).finish();
                }else {
                    // A non-empty type other than the literal string "null" means the server wants
                    // a follow-up action, which is offered in a dialog; otherwise only msg is
                    // toasted.
                    if(!TextUtils.isEmpty(response.type) && !"null".equals(response.type)) {
                        final int tempType;
                        // noThird maps to 0 (open ZiJinTuoGuanAccountActivity) and noBindBankCard
                        // to 1 (bindBankCard). Any other type also falls back to 0; for example,
                        // type "foo" opens the account activity on confirm.
                        if( "noThird".equals(response.type)) {
                            tempType = 0;
                        }else if("noBindBankCard".equals(response.type)) {
                            tempType = 1;
                        }else {
                            tempType = 0;
                        }
                        KXDialog.Builder builder = new KXDialog.Builder(mContext);
                        builder.setPositiveButtonText("确定");
                        builder.setNegativeButtonText("取消");
                        builder.setMessage(response.msg);

                        builder.setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The null check runs the action once, even if the button fires
                                // twice.
                                if (dialog != null){
                                    dialog.dismiss();
                                    if(tempType == 0) {
                                        Intent zijintuoguan = new Intent(mContext, ZiJinTuoGuanAccountActivity.class);
                                        startActivity(zijintuoguan);
                                    }else if(tempType == 1) {
                                        bindBankCard();//绑定银行卡
                                    }
                                    dialog = null;

                                }
                            }
                        });
                        builder.setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            }
                        });
                        // Assigned before show, so the button listeners, which read the field at
                        // click time, can dismiss it.
                        dialog = builder.create();
                        dialog.show();
                    }else {
                        ToastUtils.showToast(response.msg);
                    }
                }

                // Re-enabled after either a success or a rejection.
                iv_quedingtoubiao_zijinzhouzhuangdai.setClickable(true);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtils.showToast("请确保已连上移动网络或者wifi");
                iv_quedingtoubiao_zijinzhouzhuangdai.setClickable(true);
            }
        };

        // The request target is the base url plus the endpoint chosen by state, e.g. the base
        // followed by "UPinvestByApp.do" for STATE_HXRS.
        GsonRequtes<RegisterAndBindByThirdPayBean> request = new GsonRequtes<>(url + type, map, RegisterAndBindByThirdPayBean.class, listener, errorListener);


        VolleyEx.getInstance().add(request);
    }
    /**
     * 请求绑定银行卡页面并打开
     */
    public void bindBankCard() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfo.getUserID());

        Response.Listener<RegisterAndBindByThirdPayBean> listener = new Response.Listener<RegisterAndBindByThirdPayBean>() {
            @Override
            public void onResponse(RegisterAndBindByThirdPayBean response) {
                // Only a successful response opens the page, and only while the fragment is
                // attached; a failed response is dropped without a message.
                if (response.success && isAdded()){
                    Intent intent = new Intent(UIUtils.getContext(),WebActivity.class);
                    intent.putExtra(Constants.URL_INTENT,response.data);
                    intent.putExtra(Constants.TITLE,"绑定银行卡");
                    startActivity(intent);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("读取绑定银行卡数据读取错误");
            }
        };

        // userId is sent both in the query string and in the parameter map.
        GsonRequtes<RegisterAndBindByThirdPayBean> request = new GsonRequtes<>(url_bindCard + UserInfo.getUserID(), map, RegisterAndBindByThirdPayBean.class, listener, errorListener);

        VolleyEx.getInstance().add(request);

    }

    /**
     * 展示申宝转让的剩余可投金额
     */
    public void selectShowS(SanBiaodetailBean sb) {
        SanBiaodetailBean.Data data = sb.data;
        // Stores and shows the same afterMoney from the item's nested data.
        AfterMoney = data.afterMoney;
        tv_shengyuketou_zijinzhouzhuandai.setText(data.afterMoney + "元");
    }

    /**
     * 展示慧享人生页面数据
     */
    public void selectShowH(HxrsDetailBean.List hb) {
        tv_shengyuketou_zijinzhouzhuandai.setText(hb.afterMoney+ "元");
        AfterMoney = hb.afterMoney;
    }

    /**
     * 债券商城：隐藏剩余可投金额
     */
    public void selectShowZ() {
        // This kind has no remaining-amount figure, so both its label and its value are hidden.
        tv_shengyumoney.setVisibility(View.GONE);
        tv_shengyuketou_zijinzhouzhuandai.setVisibility(View.GONE);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the balance is fetched again whenever the fragment becomes
        // visible, such as after returning from LoginActivity.
        loadUserData();
    }
}
