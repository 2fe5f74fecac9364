/*
 * Runs the first step of a password reset using two requests. The code button checks the phone
 * number and asks the server to send a verification code. It also starts a 60-second countdown
 * that keeps the button disabled. A successful reply stores the code, send time, phone and user id
 * in fields. The next image sends those stored values with the typed phone and code. On success it
 * opens ForgetPasswordEndActivity with the returned user id and finishes this activity, and onStop
 * cancels any pending tagged request.
 */
package com.synetra.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.synetra.cn.activity.ForgetPasswordEndActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordFragment extends Fragment {

    private EditText mPhone;
    private EditText mCode;
    private TextView mGetCode;
    private ImageView mIv;
    /**
     * These four fields are set only by a successful code reply and are sent back in the next-step
     * request; before that they hold null.
     */
    private String mSendCode;
    private String mSendTime;
    private String mSendPhone;
    private String mUserId;
    private RequestQueue mRequestQueue;
    private VolleySingleton mVolleySingleton;

    private final String SMSURL ="https://www.lender.example/android/sendPhoneCode.do";
    private final String PASSWORDFIRSTURL = "https://www.lender.example/android/updatePasswordInit.do";
    /**
     * One tag shared by both requests, so onStop cancels either with a single call.
     */
    private final String VOLLEY = "volley";

    public ForgetPasswordFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wangjimima,null);

        mPhone = (EditText)view.findViewById(R.id.et_wangjimima_phone);
        mCode = (EditText)view.findViewById(R.id.et_wangchengmima_input);
        mGetCode = (TextView)view.findViewById(R.id.tv_get_yangzhengma_wangjimima);
        // Same background color that TimeCount.onFinish restores when the countdown ends.
        mGetCode.setBackgroundColor(Color.parseColor("#5cad35"));
        mIv = (ImageView) view.findViewById(R.id.iv_xiayibu_wangjimima);

        mVolleySingleton = VolleySingleton.getVolleySingleton(getActivity());
        // Kept only so onStop can cancel tagged requests.
        mRequestQueue = mVolleySingleton.getRequestQueue();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached after onCreateView has set every view field they use.
        initEvent();
    }

    private void initEvent() {
        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //获得验证码，获得的是type=4
                String mobilePhone = mPhone.getText().toString();
                // Only emptiness is checked; the number is sent to the server as typed.
                if (TextUtils.isEmpty(mobilePhone)){
                    ToastUtils.showToast("手机号码不能为空");
                }else {
                    String url = SMSURL + "?mobilePhone=" + mobilePhone + "&type=4";
                    JsonObjectRequest jr_code = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.d("forgetp",response.toString());
                            try {
                                Boolean success = response.getBoolean("success");
                                // A successful reply shows nothing and only stores values for the
                                // next step; a refusal shows the server's msg.
                                if(success){
                                    mSendCode = response.getString("sendCode");
                                    mSendTime = response.getString("sendTime");
                                    mSendPhone = response.getString("sendPhone");
                                    mUserId = response.getString("userId");

                                }else{
                                    ToastUtils.showToast(response.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A parse error is only logged, with no message to the user, and
                                // any fields set before the missing key keep their new values.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Log.d("forgetp","error");
                            ToastUtils.showToast("请确保已连上移动网络或者wifi");
                        }
                    });
                    jr_code.setTag(VOLLEY);
                    mVolleySingleton.addToRequestQueue(jr_code);
                    // The countdown starts as soon as the request is queued, whatever the reply:
                    // 60000 ms in total, ticking every 1000 ms.
                    TimeCount timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                }
            }
        });

        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneCode = mCode.getText().toString();
                String mobilePhone = mPhone.getText().toString();
                // The phone number is checked before the code, so an empty phone hides an
                // empty-code message.
                if (TextUtils.isEmpty(mobilePhone)){
                    ToastUtils.showToast("手机号码不能为空");
                }else if(TextUtils.isEmpty(phoneCode)){
                    ToastUtils.showToast("验证码不能为空");
                }else {
                //发送请求，修改密码
                    String url = PASSWORDFIRSTURL + "?userId=" + mUserId + "&mobilePhone=" + mobilePhone + "&phoneCode=" + phoneCode +
                            "&sendCode=" + mSendCode + "&sendTime=" + mSendTime + "&sendPhone=" + mSendPhone;

                    JsonObjectRequest jr_p = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("forgetp",response.toString());
                            try {
                                Boolean success = response.getBoolean("success");
                                if(success){
                                    // This reply's user id replaces the stored one and is passed
                                    // as the userId extra that ForgetPasswordEndFragment reads
                                    // from its intent.
                                    mUserId = response.getString("userId");
                                    Intent intent = new Intent(getActivity(), ForgetPasswordEndActivity.class);
                                    intent.putExtra("userId",mUserId);
                                    startActivity(intent);
                                    // Finishing here means this step is not left behind the end
                                    // step.
                                    getActivity().finish();

                                }else{
                                    ToastUtils.showToast(response.getString("msg"));
                                    mIv.setClickable(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast("数据读取错误");
                                mIv.setClickable(true);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Log.d("forgetp","error");
                            ToastUtils.showToast("请确保已连上移动网络或者wifi");
                            mIv.setClickable(true);
                        }
                    });
                    jr_p.setTag(VOLLEY);
                    mVolleySingleton.addToRequestQueue(jr_p);
                    // Disabled while the request runs; every failure callback enables it again,
                    // while success finishes the activity.
                    mIv.setClickable(false);

                }
            }
        });
    }

    @Override
    public void onStop() {
        if (null != mRequestQueue){
            // Cancelled requests get no callbacks, so without the next line the next image would
            // stay disabled.
            mRequestQueue.cancelAll(VOLLEY);
            mIv.setClickable(true);//请求已取消，回来后可重新提交
        }
        super.onStop();
    }

    /**
     * Drives the cooldown of the code button: each tick disables it and shows the whole seconds
     * left, and finishing restores the clickable state, color and label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // This is the only place the code button is enabled again, once the full 60 seconds
            // have run out.
            mGetCode.setClickable(true);
            mGetCode.setBackgroundColor(Color.parseColor("#5cad35"));
            mGetCode.setText("验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mGetCode.setClickable(false);
            // Integer division truncates, e.g. 30500 ms left shows 30s.
            mGetCode.setText(millisUntilFinished / 1000 + "s");
            mGetCode.setBackgroundColor(Color.parseColor("#565555"));
        }
    }
}
