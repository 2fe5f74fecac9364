/*
 * Lets a user submit email, name and account fields to open and bind an account with a third-party
 * payment service, then opens the web page the server returns. onCreateView binds the views and
 * starts loadData. loadData's GET response fills the user and phone labels and is kept in bean.
 * onActivityCreated wires the submit image, which validates the fields and calls sendData only
 * once bean is set. sendData posts the form plus the phone from bean; on success it opens
 * WebActivity at the returned URL and finishes the host activity.
 */
package com.synetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.WebActivity;
import com.synetra.cn.bean.RegisterAndBindByThirdPayBean;
import com.synetra.cn.bean.RegisterAndBindByThirdPayInitBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.view.FocusChangeColorLinearLayout;

import java.util.HashMap;
import java.util.Map;

public class ZiJinTuoGuanAccountFragment extends Fragment {
    private FocusChangeColorLinearLayout fccll_email;
    private FocusChangeColorLinearLayout fccll_name;
    private FocusChangeColorLinearLayout fccll_account;
    /**
     * Holds the init response and stays null until loadData succeeds. The click handler refuses to
     * call sendData while it is null, because sendData reads telPhone from it.
     */
    RegisterAndBindByThirdPayInitBean bean;
    private TextView tv_zjtg_user;
    private TextView tv_zjtg_phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zijintuoguan, null);
        this.fccll_email = (FocusChangeColorLinearLayout) view.findViewById(R.id.fccll_email);
        this.fccll_name = (FocusChangeColorLinearLayout) view.findViewById(R.id.fccll_name);
        this.fccll_account = (FocusChangeColorLinearLayout) view.findViewById(R.id.fccll_account);
        tv_zjtg_user = (TextView) view.findViewById(R.id.tv_zjtg_user);
        tv_zjtg_phone = (TextView) view.findViewById(R.id.tv_zjtg_phone);
        // iv is declared further down but assigned here, before onActivityCreated attaches its
        // click listener.
        iv = (ImageView) view.findViewById(R.id.iv_bangding_zijintuoguan);

        // The init request starts as soon as the view exists, so the labels and bean are filled
        // asynchronously. A tap before the response arrives only shows a wait toast.
        loadData();
        return view;
    }

    private ImageView iv;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener is set here, not in onCreateView; onActivityCreated runs after
        // onCreateView, so iv is already bound.
        this.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = fccll_email.getText();
                String name = fccll_name.getText();
                String account = fccll_account.getText();
                // Checks run in a fixed order and stop at the first failure: email, then name,
                // then account, then whether bean has arrived. For example, an empty name with a
                // filled email shows only the name toast.
                if(TextUtils.isEmpty(email)) {
                    ToastUtils.showToast("电子邮箱不能为空");
                }else if(TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("真实姓名不能为空");
                }else if(TextUtils.isEmpty(account)) {
                    ToastUtils.showToast("身份证号码不能为空");
                }else if(bean == null) {
                    ToastUtils.showToast("请等待数据初始化");
                }else {
                    sendData(email, name, account);
                }
            }
        });
    }

    /**
     * 获取页面数据
     */
    public void loadData() {
        // GET request whose only query parameter is the current user ID.
        String url = "https://www.lender.example/android/" + "registerAndBindByThirdPayInit.do?userId="+ UserInfo.getUserID();

        GsonRequtes<RegisterAndBindByThirdPayInitBean> request = new GsonRequtes<RegisterAndBindByThirdPayInitBean>(
                url,
                RegisterAndBindByThirdPayInitBean.class,
                new Response.Listener<RegisterAndBindByThirdPayInitBean>(){

                    @Override
                    public void onResponse(RegisterAndBindByThirdPayInitBean response) {
                        // Storing the response is what unlocks submission in the click handler.
                        bean = response;

                        tv_zjtg_user.setText(response.userName);
                        tv_zjtg_phone.setText(response.telPhone);
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        ToastUtils.showToast("数据读取错误");
                    }
                });
        VolleyEx.getInstance()
                .add(request);
    }

    public void sendData(String email, String name, String account) {
        String url = "https://www.lender.example/android/" + "registerAndBindByThirdPay.do";
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfo.getUserID());
        // The phone number comes from the init response, not from user input. This relies on bean
        // being non-null, which the click handler guarantees before calling sendData.
        map.put("telPhone", bean.telPhone);
        map.put("email", email);
        map.put("realName", name);
        map.put("cardNo", account);

        GsonRequtes<RegisterAndBindByThirdPayBean> request = new GsonRequtes<RegisterAndBindByThirdPayBean>(
                url,
                map,
                RegisterAndBindByThirdPayBean.class,
                new Response.Listener<RegisterAndBindByThirdPayBean>(){

                    @Override
                    public void onResponse(RegisterAndBindByThirdPayBean response) {
                        // The response can arrive after the fragment is detached, when
                        // startActivity and getActivity would fail, so the callback then does
                        // nothing.
                        if(!isAdded()) return;//已离开页面
                        if(response.success) {
                            Intent intent = new Intent(UIUtils.getContext(),WebActivity.class);
                            intent.putExtra(Constants.URL_INTENT,response.data);
                            startActivity(intent);
                            // Finishing the host activity keeps the back button from returning to
                            // this form once the web page is open.
                            getActivity().finish();
                        }else {
                            // On failure, the text shown comes straight from the server's msg
                            // field.
                            ToastUtils.showToast(response.msg);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        ToastUtils.showToast("请确保已连上移动网络或者wifi");
                    }
                });
        VolleyEx.getInstance().add(request);
    }
}
