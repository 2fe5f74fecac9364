/*
 * Runs the last step of a password reset. It checks that the new password was typed twice the same
 * way, then sends it to the server along with the user id from the launching intent. Once the
 * server reports success, it closes the activity. onCreateView binds the views and the request
 * queue, onActivityCreated wires the submit image, and onStop cancels any pending request. The
 * image is disabled while a request is in flight and enabled again after a refusal, a parse error,
 * a network error or a stop.
 */
package com.synetra.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordEndFragment extends Fragment {

    private EditText mPassword;
    private EditText mConfimpassword;
    private ImageView mIv;
    private RequestQueue mRequestQueue;
    private VolleySingleton mVolleySingleton;

    /**
     * Endpoint for the last reset step; each tap builds its own query string onto it.
     */
    private final String PASSWORDENDURL= "https://www.lender.example/android/updatePasswordByForget.do";
    /**
     * Tag set on every request this fragment sends, so onStop can cancel all of them with one
     * cancelAll call.
     */
    private final String VOLLEY = "volley";

    public ForgetPasswordEndFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wangjimima_wangcheng,null);

        mPassword = (EditText)view.findViewById(R.id.et_wangjimima_wangcheng_password);
        mConfimpassword = (EditText)view.findViewById(R.id.et_wangjimima_wangcheng_passwordagain);

        mIv  = (ImageView)view.findViewById(R.id.iv_wangcheng_wangjimima_wangcheng);

        // The queue is kept only so onStop can cancel tagged requests; new requests go through the
        // singleton's addToRequestQueue.
        mVolleySingleton = VolleySingleton.getVolleySingleton(getActivity());
        mRequestQueue = mVolleySingleton.getRequestQueue();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView, so the view fields are already set.
        initEvent();
    }

    private void initEvent() {

        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mPassword.getText().toString();
                String confimpassword = mConfimpassword.getText().toString();

                // Checks run in order and stop at the first failure, so one tap shows one message:
                // empty password, then empty confirmation, then mismatch.
                if (TextUtils.isEmpty(password)){
                    ToastUtils.showToast("密码不能为空");
                }else if(TextUtils.isEmpty(confimpassword)){
                    ToastUtils.showToast("确认密码不能为空");
                }else if(!password.equals(confimpassword)){
                    ToastUtils.showToast("两次输入的密码要一致");
                }else {
                    //发送请求
                    String userId = getActivity().getIntent().getStringExtra("userId");
                    // Both passwords pass through Uri.encode so characters such as & or = stay
                    // inside their parameter, e.g. a&b is sent as a%26b.
                    String url = PASSWORDENDURL + "?userId=" + userId + "&password=" + Uri.encode(password) + "&confimpassword=" + Uri.encode(confimpassword);
                    JsonObjectRequest jr_p = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The reply must hold a boolean success and a string msg; a
                                // missing key throws JSONException and ends in the catch below.
                                Boolean success = response.getBoolean("success");
                                if(success){
                                    //密码修改成功，结束当前页面
                                    ToastUtils.showToast(response.getString("msg"));
                                    // Finishing the hosting activity also ends this fragment, so
                                    // the image is not re-enabled on this path.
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

                            ToastUtils.showToast("请确保已连上移动网络或者wifi");
                            mIv.setClickable(true);
                        }
                    });
                    jr_p.setTag(VOLLEY);
                    mVolleySingleton.addToRequestQueue(jr_p);
                    // Disabled right after queuing so repeated taps cannot send the request again;
                    // each failure callback above enables it again.
                    mIv.setClickable(false);


                }
            }
        });
    }

    @Override
    public void onStop() {
        if (null != mRequestQueue){
            // Volley delivers no callbacks for cancelled requests, so the listeners above would
            // never enable the image again; the next line does it instead.
            mRequestQueue.cancelAll(VOLLEY);
            mIv.setClickable(true);//请求已取消，回来后可重新提交
        }
        super.onStop();
    }
}
