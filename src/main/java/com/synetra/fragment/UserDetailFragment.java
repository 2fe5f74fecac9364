/*
 * Shows the signed-in user's account-security details and opens the related screens when a row is
 * tapped. onCreateView returns a root FrameLayout holding a loading layout. On each onResume,
 * loadData requests the account data, stores the result in ASBean and calls initSucessView, which
 * inflates the detail layout, binds its views, fills them and swaps them into the root. onClick
 * refuses to act until ASBean is set and then picks a target activity per row. The bank-card row
 * instead sends a second request and opens the URL it returns in a web screen.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.BindEmainActivity;
import com.synetra.cn.activity.ChangePhoneNumberActivity;
import com.synetra.cn.activity.RequestActivity;
import com.synetra.cn.activity.SanFangZhiFuActivity;
import com.synetra.cn.activity.ShiMingXinXiActivity;
import com.synetra.cn.activity.WebActivity;
import com.synetra.cn.activity.ZiJinTuoGuanAccountActivity;
import com.synetra.cn.bean.AccountSafeInitBean;
import com.synetra.cn.bean.RegisterAndBindByThirdPayBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.qr.QRCodeGenerateActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so that onClick is also the method the generated binder forwards
 * every row click to.
 */
public class UserDetailFragment extends Fragment implements View.OnClickListener {


    /**
     * The single view this fragment returns. Its children are replaced, first the loading layout
     * and then each freshly inflated detail layout.
     */
    private FrameLayout mRoot = UIUtils.getFullFrameLayout();
    String userID;
    @Bind(R.id.tv_userdetail_emain)
    TextView tv_userdetail_emain;
    @Bind(R.id.tv_userdetail_bindemai)
    TextView tv_userdetail_bindemai;
    @Bind(R.id.rl_userdetail_recomment)
    RelativeLayout rl_recomment;
    @Bind(R.id.tv_userdetail_disanf)
    TextView tv_userdetail_disanf;
    @Bind(R.id.tv_userdetail_yaoqing)
    TextView tv_userdetail_yaoqing;
    @Bind(R.id.tv_userdetail_bindbank)
    TextView tv_userdetail_bindbank;
    /**
     * Base address of the bank-card request; bindBankCard appends the user ID as the query value.
     */
    private static String url_bindCard = "https://www.lender.example/android/bindCardByApp.do?userId=";
    @Bind(R.id.rl_userdetail_bindbank)
    RelativeLayout rl_userdetail_bindbank;
    @Bind(R.id.tv_userdetail_phone)
    TextView tv_userdetail_phone;
    @Bind(R.id.tv_userdetail_plainpassword)
    TextView tv_userdetail_plainpassword;
    @Bind(R.id.rl_userdetail_zijingtuoguan)
    RelativeLayout rl_zijintuoguan;

    @Bind(R.id.rl_userdetail_disanfang)
    RelativeLayout rl_disanfang;

    @Bind(R.id.tv_userdetail_isopen)
    TextView tv_userdetail_isopen;

    @Bind(R.id.rl_userdetial_shiming)
    RelativeLayout rl_shiming;

    @Bind(R.id.rl_userdetail_email)
    RelativeLayout rl_email;

    @Bind(R.id.rl_userdetial_phone)
    RelativeLayout rl_phone;


    @Bind(R.id.rl_userdetail_yaoqingxinxi)
    RelativeLayout rl_request;

    @Bind(R.id.tv_userdetail_bindphone)
    TextView tv_userdetail_bindphone;

    @Bind(R.id.rl_userdetail_tuiguang)
    RelativeLayout rl_userdetail_tuiguang;

    /**
     * Set from each load and sent to the QR-code screen under Constants.RECOMMAND.
     */
    private String plainPassword;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        Activity act = (Activity) context;
        userID = act.getIntent().getStringExtra("userId");

        // After this line userID holds UserInfo.getUserID(), whatever the intent extra contained.
        userID = UserInfo.getUserID();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    private String mTelphone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading layout stays visible until the first successful response replaces it.
        View view = inflater.inflate(R.layout.view_loadprogress, container, false);
        mRoot.addView(view);
        return mRoot;

    }

    private void initSucessView(AccountSafeInitBean response) {
        View view = View.inflate(UIUtils.getContext(),
                R.layout.fragment_userdetail, null);
        // Runs the generated binder against the new tree, so each load repoints every @Bind field
        // at fresh views and reattaches their click listeners.
        ButterKnife.bind(this, view);

        mTelphone = response.telphone;

        // TextUtils.isEmpty treats null and "" alike. The red color is only set in this branch,
        // but because the layout is re-inflated on every load, no red text carries over once the
        // account is opened.
        if (TextUtils.isEmpty(response.thirdPayFlagId)) {
            tv_userdetail_isopen.setTextColor(Color.RED);
            tv_userdetail_isopen.setText("未开通");
        } else {
            tv_userdetail_isopen.setText("已开通");
        }

        if (TextUtils.isEmpty(response.telphone)) {
            tv_userdetail_phone.setText("");
            tv_userdetail_bindphone.setText("绑定");
        } else {
            tv_userdetail_phone.setText(response.telphone);
            tv_userdetail_bindphone.setText("更改");
        }


        // isBindEmail is read by onClick's email case, so it must be set here before any tap is
        // handled.
        if (TextUtils.isEmpty(response.email)) {
            isBindEmail = false;
            tv_userdetail_bindemai.setText("未绑定");
        } else {
            isBindEmail = true;
            tv_userdetail_emain.setText(response.email);
            tv_userdetail_bindemai.setText("已绑定");
        }

        tv_userdetail_plainpassword.setText(response.plainpassword);
        plainPassword = response.plainpassword;

        // With recommandSum of 3, the label reads "已邀请3人".
        tv_userdetail_yaoqing.setText("已邀请" + response.recommandSum + "人");


        // Clears whatever the root held, whether the loading layout or the detail view from an
        // earlier load, so only one detail view is ever shown.
        mRoot.removeAllViews();
        mRoot.addView(view);
    }


    /**
     * Requests a bank-card binding page for the current user and opens it in WebActivity; failures
     * only raise a toast.
     */
    public void bindBankCard() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInfo.getUserID());
        Response.Listener<RegisterAndBindByThirdPayBean> listener = new Response.Listener<RegisterAndBindByThirdPayBean>() {
            @Override
            public void onResponse(RegisterAndBindByThirdPayBean response) {
                // The response can arrive after the user has left the screen. Calling
                // startActivity on a fragment that is not attached throws, so the response is
                // dropped instead.
                if (!isAdded()) {
                    return;// 已离开页面
                }
                if (response.success) {

                    Intent intent = new Intent(UIUtils.getContext(),
                            WebActivity.class);
                    // response.data is used directly as the URL the web screen loads.
                    intent.putExtra(Constants.URL_INTENT, response.data);
                    intent.putExtra(Constants.TITLE, "绑定银行卡");
                    startActivity(intent);


                } else {
                    ToastUtils.showToast(response.msg);
                }


            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("读取绑定银行卡数据读取错误");
                error.printStackTrace();
            }
        };
        // The user ID is sent twice, as the URL query value and in the parameter map.
        GsonRequtes<RegisterAndBindByThirdPayBean> request = new GsonRequtes<RegisterAndBindByThirdPayBean>(url_bindCard + UserInfo.getUserID(), map
                , RegisterAndBindByThirdPayBean.class, listener, errorListener);
        VolleyEx.getInstance().add(request);
    }

    /**
     * Stays null until the first successful load; onClick uses this to block taps before any data
     * exists.
     */
    AccountSafeInitBean ASBean;


    /**
     * The user ID is read once, when the fragment object is created, not on each request.
     */
    String url = "https://www.lender.example/android/accountSafeInit.do?userId=" + UserInfo.getUserID();

    /**
     * Fetches the account-security data. On success it stores the bean and rebuilds the view; on
     * error it only shows a toast and leaves the current view in place.
     */
    public void loadData() {
        Response.Listener<AccountSafeInitBean> listener = new Response.Listener<AccountSafeInitBean>() {
            @Override
            public void onResponse(AccountSafeInitBean response) {
                ASBean = response;
                initSucessView(response);


            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("数据读取错误");
            }
        };
        // This constructor takes no parameter map, unlike the bank-card request.
        GsonRequtes<AccountSafeInitBean> request = new GsonRequtes<AccountSafeInitBean>(url, AccountSafeInitBean.class, listener, errorListener);
        VolleyEx.getInstance().add(request);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * These nine IDs are the same rows the generated binder attaches listeners to.
     */
    @OnClick({R.id.rl_userdetail_bindbank, R.id.rl_userdetail_zijingtuoguan, R.id
            .rl_userdetial_shiming, R.id.rl_userdetail_recomment, R.id.rl_userdetail_email, R.id
            .rl_userdetial_phone, R.id.rl_userdetail_disanfang, R.id.rl_userdetail_yaoqingxinxi,
            R.id.rl_userdetail_tuiguang
    })
    public void onClick(View v) {
        Intent intent = null;
        // Every row depends on values from ASBean, the email flag or the phone number, so all taps
        // are refused until the first load succeeds.
        if (ASBean == null) {
            ToastUtils.showToast("请等待数据初始化");
            return;
        }
        switch (v.getId()) {
            case R.id.rl_userdetail_zijingtuoguan://资金托管:

                ToastUtils.showToast("资金托管");
                // The escrow screen opens only when thirdPayFlagId is empty, the same condition
                // that shows the row as not opened.
                if (TextUtils.isEmpty(ASBean.thirdPayFlagId)) {
                    intent = new Intent(UIUtils.getContext(),
                            ZiJinTuoGuanAccountActivity.class);
                } else {
                    ToastUtils.showToast("你已经开通了");

                }
                break;
            case R.id.rl_userdetail_disanfang://三方支付：
                intent = new Intent(
                        UIUtils.getContext(),
                        SanFangZhiFuActivity.class);
                break;
            // Leaves intent null; any screen is opened later by the bank-card response callback.
            case R.id.rl_userdetail_bindbank://绑定银行卡:
                bindBankCard();
                break;
            case R.id.rl_userdetial_shiming://实名认证：
                intent = new Intent(UIUtils.getContext(),
                        ShiMingXinXiActivity.class);
                break;
            case R.id.rl_userdetail_email://绑定邮箱：

                if (!isBindEmail) {
                    intent = new Intent(UIUtils.getContext(),
                            BindEmainActivity.class);
                } else {
                    ToastUtils.showToast("邮箱已经绑定!");
                }
                break;
            // Starts its activity directly instead of using the shared intent variable. The
            // telphone extra is added only when non-null, so an empty number is still passed as
            // "".
            case R.id.rl_userdetial_phone://绑定手机
                Intent phoneIntent = new Intent(getActivity(), ChangePhoneNumberActivity.class);
                if (mTelphone != null) {
                    phoneIntent.putExtra("telphone", mTelphone);
                }
                startActivity(phoneIntent);
                break;
            case R.id.rl_userdetail_yaoqingxinxi://邀请信息

                intent = new Intent(UIUtils.getContext(),
                        RequestActivity.class);
                break;

            // Passes the plainPassword from the last load, which may be null if the response
            // lacked it.
            case R.id.rl_userdetail_tuiguang://推广
                intent = new Intent(UIUtils.getContext(),
                        QRCodeGenerateActivity.class);
                intent.putExtra(Constants.RECOMMAND, plainPassword);
                break;


            default:
                break;
        }

        // intent stays null for the toast-only branches, the bank-card row and unknown IDs, so
        // nothing is started for them.
        if (intent != null) {
            startActivity(intent);
        }

    }

    boolean isBindEmail = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in a child screen, such as a newly bound email
        // or phone, appear on return.
        loadData();
    }
}
