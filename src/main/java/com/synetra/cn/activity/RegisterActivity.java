/*
 * First registration step. The next button requires a trimmed phone number and user name plus a
 * checked agreement box, then sends them as a GET query, adding the referral value when one was
 * typed. The button is disabled while the request runs and is re-enabled by a rejected result, a
 * network error, or onResume. On success, the phone and user name returned by the server, and in
 * one case the referral value, are passed as extras to FinishRegisterActivity.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.VolleySingleton;
import com.synetra.cn.view.CustomEditText;
import com.synetra.cn.view.TopMenuView;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户第一步注册的界面
 */
public class RegisterActivity extends Activity {

    //注册界面
    private final String REGISTERURL = "http://www.lender.example/android/checkPhoneAndRecommand.do";

    private CustomEditText mPhoneNumberCET;
    private CustomEditText mRecommendCET;
    private CustomEditText mUserNameCET;
    /**
     * Disabled while a check request is pending; onResume re-enables it when the screen shows
     * again.
     */
    private ImageView mIvNext;
    private RequestQueue mRequestQueue;
    private TopMenuView mTopMenuView;
    private VolleySingleton mVolleySingleton;
    private CheckBox mCheckBox;
    private TextView mTv_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        // initView must run first, since initEvent attaches listeners to the bound views.
        initView();
        initEvent();

    }

    /**
     * 设置事件
     */
    private void initEvent() {
        //设置点击用户协议的事件
        mTv_protocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, UserAgreementActivity.class);
                startActivity(intent);

            }
        });

        //设置返回按钮的点击事件
        mTopMenuView.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });


        mIvNext.setOnClickListener(new View.OnClickListener() {

            // Phone and user name are required after trimming; the referral field is optional and
            // may stay blank.
            @Override
            public void onClick(View v) {
                //手机号
                final String phone = mPhoneNumberCET.getText().trim();
                //推荐码
                String recommend = mRecommendCET.getText().trim();
                //用户名
                final String userName = mUserNameCET.getText().trim();
                //进行判断是否都填写
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(userName)) {

                    //判断是否同意用户协议
                    if (mCheckBox.isChecked()) {
                        //若都填写了,访问服务器
                        //得到第三方框架Volley的实例
                        mVolleySingleton = VolleySingleton.getVolleySingleton(RegisterActivity.this);
                        // The singleton and its queue are fetched on each valid click rather than
                        // in onCreate.
                        mRequestQueue = mVolleySingleton.getRequestQueue();
                        //拼接网络请求地址
                        String url = REGISTERURL + "?mobilePhone=" + URLEncoder.encode(phone) + "&userName=" + URLEncoder.encode(userName);
                        //推荐码若有填写,进行连接
                        if (!TextUtils.isEmpty(recommend)) {
                            // Appended only when non-empty, so a blank referral is left out of the
                            // query. For phone 123, user "a b" and referral x, the URL ends
                            // ?mobilePhone=123&userName=a+b&recommand=x.
                            url = url + "&recommand=" + URLEncoder.encode(recommend);
                        }
                        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // If success or a later field is missing, the JSONException is
                                // only logged and the button stays disabled until onResume.
                                try {
                                    //根据返回的结果进行判断
                                    Boolean flag = response.getBoolean("success");
                                    if (!flag) //若失败
                                    {//获取错误信息,并吐司显示
                                        String msg = response.getString("msg");
                                        ToastUtils.showToast(msg);
                                        //可以进行点击
                                        mIvNext.setClickable(true);
                                    } else {//响应成功
                                        //跳转到第二步填写界面
                                        Intent intent = new Intent(RegisterActivity.this, FinishRegisterActivity.class);
                                        // The referral is read only when the response has exactly
                                        // four top-level keys, such as success, mobilePhone,
                                        // userName and recommand. A three-key response without it
                                        // skips that extra.
                                        if (response.length() == 4) {
                                            String responseRecommand = response.getString("recommand");
                                            intent.putExtra("recommand", responseRecommand);
                                        }
                                        // These values come from the server reply, not from the
                                        // input fields, so the next step receives whatever the
                                        // server returned.
                                        String responsePhone = response.getString("mobilePhone");
                                        String responseUserName = response.getString("userName");

                                        intent.putExtra("mobilePhone", responsePhone);
                                        intent.putExtra("userName", responseUserName);
                                        startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtils.showToast("请确保已连上移动网络或者wifi");
                                // Unlocks the button after a network failure so another try is
                                // possible.
                                mIvNext.setClickable(true);
                            }
                        });
                        // Queued before the button is disabled; further clicks are ignored until a
                        // callback or onResume restores it.
                        mVolleySingleton.addToRequestQueue(jr);
                        // 如果携带了网络请求的话,不允许有点击事件
                        mIvNext.setClickable(false);
                    } else {
                        ToastUtils.showToast("需要同意《示例协议》");
                    }


                } else {
                    ToastUtils.showToast("手机号或者用户名必须填写");
                }
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initView() {
        mPhoneNumberCET = (CustomEditText) findViewById(R.id.first_register_phonenumber_customeedittext);
        mRecommendCET = (CustomEditText) findViewById(R.id.first_register_recommend_customeedittext);
        mUserNameCET = (CustomEditText) findViewById(R.id.first_register_username_customeedittext);
        mCheckBox = (CheckBox) findViewById(R.id.cb_register);
        mIvNext = (ImageView) findViewById(R.id.iv_register_xiayibu);
        mTopMenuView = (TopMenuView) findViewById(R.id.register_first_topview);
        mTv_protocol = (TextView) findViewById(R.id.tv_registration_protocol);
    }

    /**
     * 重新显示的时候,设置下一步按钮可以点击
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the disabled state left by a successful request, which the response handler never
        // undoes.
        mIvNext.setClickable(true);
    }
}
