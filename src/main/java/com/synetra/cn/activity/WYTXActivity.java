/*
 * Withdrawal screen that shows the user's bound bank card and withdrawable balance and lets them
 * start a bank-card binding or a withdrawal. Each onResume sends two independent Volley requests:
 * one fills the balance label, and the other stores the payment detail in thirdPayDetailBean and
 * shows the card number. The next button checks the typed amount against that stored detail before
 * withdrawsByApp posts the request. Both bindBankCard and withdrawsByApp turn their button
 * unclickable while a request is in flight and open WebActivity with the returned data on success.
 * Views must be looked up by initView before initEvent attaches listeners.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.RegisterAndBindByThirdPayBean;
import com.synetra.cn.bean.ThirdPayDetailBean;
import com.synetra.cn.bean.UserCenterInitBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.view.TopMenuView;

import java.util.HashMap;
import java.util.Map;

public class WYTXActivity extends Activity {
    private TopMenuView mTopMenuView;
    private ImageView mPlus;
    private TextView tv_ketijine;
    private EditText et_tixianjine;
    private ImageView iv_woyaotixian_next;
    /**
     * Null until the payment-detail response arrives and replaced on every resume; the next button
     * refuses to validate or submit while it or its data is null.
     */
    ThirdPayDetailBean thirdPayDetailBean;
    /**
     * Shows the bound card number and is made non-editable once filled from the payment-detail
     * response.
     */
    private  TextView et_chongzhijine;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_woyaotixian);
        
        // Order matters: initEvent dereferences mTopMenuView and mPlus, which are only assigned in
        // initView, so swapping these calls would throw a NullPointerException.
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are refreshed on each resume so that returning from the binding web page
        // picks up the new card and balance; their responses can arrive in either order.
        loadUser();
        loadUserData();
    }

    public void loadUserData(){
        Response.Listener<UserCenterInitBean> listener = new Response.Listener<UserCenterInitBean>() {
            @Override
            public void onResponse(UserCenterInitBean response) {
                // The label shows availableInvestMoney from the user-center call, while the limit
                // check on the next button uses accountAmount from the payment-detail call, so the
                // two figures come from different responses.
                tv_ketijine.setText(UIUtils.formatDouble(response.availableInvestMoney));
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Failures are only logged, so the label keeps whatever text it had before.
               error.printStackTrace();
            }
        };
        String url = "https://www.lending-platform.example/android/userCenterInit.do?userId=" + UserInfo.getUserID();
        GsonRequtes<UserCenterInitBean> request = new GsonRequtes<UserCenterInitBean>(url,UserCenterInitBean.class,listener,errorListener);
        VolleyEx.getInstance().add(request);
    }

    /**
     * Both base URLs end with a userId query key: bindBankCard appends the id to it, while
     * withdrawsByApp sends url_withdraws as is and passes the id only in its parameter map.
     */
    private String url_bindCard = "https://www.lending-platform.example/android/bindCardByApp.do?userId=";
    private String url_withdraws = "https://www.lending-platform.example/android/withdrawsByApp.do?userId=";
    public void loadUser() {
        String url_thirdPayDetail = "https://www.lending-platform.example/android/thirdPayDetail.do?userId=" + UserInfo.getUserID();

        Class<ThirdPayDetailBean> beanClass = ThirdPayDetailBean.class;
        Response.Listener<ThirdPayDetailBean> listener = new Response.Listener<ThirdPayDetailBean>() {
            @Override
            public void onResponse(ThirdPayDetailBean response) {
                // The bean is stored before the data check, so a response with null data still
                // replaces it, and the next button then reports that data is not ready.
                thirdPayDetailBean = response;
                ThirdPayDetailBean.Data data = response.data;
                if (data == null) {
                    ToastUtils.showToast("数据读取错误");
                } else if ("尚未绑定银行卡".equals(data.bankState)) {
                    ToastUtils.showToast("尚未绑定银行卡,请您先绑定");
                } else {
                    et_chongzhijine.setText(data.payBankCard);
                    et_chongzhijine.setEnabled(false);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("数据获取错误");
            }
        };

        GsonRequtes<ThirdPayDetailBean> request = new GsonRequtes<ThirdPayDetailBean>(url_thirdPayDetail,beanClass,listener,errorListener);
        VolleyEx.getInstance().add(request);

    }





    private void initEvent() {
        mTopMenuView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Making the icon unclickable before sending stops repeated taps from queuing
                // duplicate bind requests; both listeners below restore it.
                mPlus.setClickable(false);
                bindBankCard();
            }
        });
    }

    public void bindBankCard(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInfo.getUserID());

        Response.Listener<RegisterAndBindByThirdPayBean> listener = new Response.Listener<RegisterAndBindByThirdPayBean>() {
            @Override
            public void onResponse(RegisterAndBindByThirdPayBean response) {
                // On success response.data is handed to WebActivity under the URL extra, with a
                // fixed page title.
                if (response.success) {
                    Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                    intent.putExtra(Constants.URL_INTENT, response.data);
                    intent.putExtra(Constants.TITLE, "绑定银行卡");
                    startActivity(intent);
                } else {
                    // On failure, an empty user id is taken to mean the user is not logged in and
                    // leads to login; otherwise a dialog offers to open the third-party payment
                    // account screen.
                    if (TextUtils.isEmpty(UserInfo.getUserID())) {
                        ToastUtils.showToast("您还未登录，请先登录");
                        Intent loginIntent = new Intent(WYTXActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(WYTXActivity.this)
                                .setTitle("提示")
                                .setMessage("需先开通第三方支付")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent zijintuoguan = new Intent(WYTXActivity.this, ZiJinTuoGuanAccountActivity.class);
                                        startActivity(zijintuoguan);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    }
                }
                // Restored after every branch, including when the dialog is only shown and not yet
                // answered.
                mPlus.setClickable(true);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("数据读取错误");
                mPlus.setClickable(true);
            }
        };

        GsonRequtes<RegisterAndBindByThirdPayBean> request = new GsonRequtes<RegisterAndBindByThirdPayBean>(
                url_bindCard + UserInfo.getUserID(),map,RegisterAndBindByThirdPayBean.class, listener, errorListener);
        VolleyEx.getInstance().add(request);

    }
    
    public void withdrawsByApp(String money){
        // Unclickable until one of the listeners below runs, so a second withdrawal cannot be
        // posted while one is pending.
        iv_woyaotixian_next.setClickable(false);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInfo.getUserID());
        map.put("tradeId", "front_Withdraw");
        // The amount is the trimmed text already checked by the click handler to be a whole number
        // no larger than the account amount.
        map.put("amount",money);
        Response.Listener<RegisterAndBindByThirdPayBean> listener = new Response.Listener<RegisterAndBindByThirdPayBean>() {
            @Override
            public void onResponse(RegisterAndBindByThirdPayBean response) {
                iv_woyaotixian_next.setClickable(true);
                if(!response.success){
                    ToastUtils.showToast(response.msg);
                }else{
                    Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                    intent.putExtra(Constants.URL_INTENT, response.data);
                    intent.putExtra(Constants.TITLE, "提现");
                    startActivity(intent);
                    // Finishing here means backing out of the withdrawal web page skips this form.
                    finish();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("网络错误");
                iv_woyaotixian_next.setClickable(true);
            }
        };

        GsonRequtes<RegisterAndBindByThirdPayBean> request = new GsonRequtes<RegisterAndBindByThirdPayBean>(
                url_withdraws,map,RegisterAndBindByThirdPayBean.class, listener, errorListener);
        VolleyEx.getInstance().add(request);

    }

    private void initView() {
        mPlus = ((ImageView) findViewById(R.id.iv_plus));
        iv_woyaotixian_next = (ImageView) findViewById(R.id.iv_woyaotixian_next);
        iv_woyaotixian_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the bean and its data must have arrived from loadUser before any validation
                // can happen.
                if(thirdPayDetailBean!=null && thirdPayDetailBean.data!=null){
                    // the server may send the literal "null" when no card is bound
                    if(thirdPayDetailBean.data.payBankCard==null || "null".equals(thirdPayDetailBean.data.payBankCard)){
                        ToastUtils.showToast("亲,请先绑定银行卡在进行提现操作吧!");
                    }else{
                        String money = et_tixianjine.getText().toString().trim();
                        if(money.isEmpty()){
                            ToastUtils.showToast("亲,提现金额不能为空!");
                        }else{
                            try {
                                // Integer.valueOf accepts only whole numbers, so an entry such as
                                // 100.5 throws NumberFormatException and ends in the error toast
                                // below instead of a request.
                                int num = Integer.valueOf(money);
                                String haveMoney = thirdPayDetailBean.data.accountAmount;
                                double haveMoneyD = Double.parseDouble(haveMoney);
                                // Worked example: with accountAmount 250.75, an entry of 251 is
                                // rejected because 251 > 250.75, while 250 is sent; an amount
                                // equal to the balance is allowed.
                                if(num>haveMoneyD){
                                    ToastUtils.showToast("亲,提现金额超过可提取的额度!");
                                }else{
                                    withdrawsByApp(money  );
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据读取错误");

                            }

                        }
                    }
                }else{
                    ToastUtils.showToast("数据还未初始化完成");
                }

            }
        });
        mTopMenuView = ((TopMenuView) findViewById(R.id.woyaotixian_topview));

        et_chongzhijine = (TextView) findViewById(R.id.et_chongzhijine);
        tv_ketijine= (TextView) findViewById(R.id.tv_ketijine);
        et_tixianjine = (EditText) findViewById(R.id.et_tixianjine);
    }
}
