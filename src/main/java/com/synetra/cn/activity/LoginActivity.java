/*
 * Login screen: the button handler checks the trimmed user name and password, sends them as a GET
 * query through the shared Volley queue, and disables the button while the request is pending. A
 * rejected login or a network error re-enables the button and shows a toast. A successful login
 * plays seven one-second slide animations; when the gold image's animation ends, the handler
 * stores the returned user data, marks the app logged in, answers or relaunches the screen that
 * asked for login, and finishes. onStop cancels pending requests by their shared tag.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.FileUtils;
import com.synetra.cn.Utils.PreferenceUtils;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.Utils.VolleySingleton;
import com.synetra.cn.app.KXApplication;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.view.CustomEditText;
import com.synetra.cn.view.TopMenuView;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends Activity {

    // 访问网络的地址
    private final String LOGINURL = "https://www.lender.example/android/login.do";

    // 访问网络的TAG
    private final String VOLLEYTAG = "volleytag";

    private CustomEditText mUsernameCET;
    private CustomEditText mPasswordCET;
    private ImageView mLogin;
    /**
     * Trimmed inputs from the most recent login click, overwritten on each click.
     */
    private String mUsername;
    private String mPassword;
    /**
     * Set in initData; onStop uses it to cancel requests tagged VOLLEYTAG.
     */
    private RequestQueue mRequestQueue;
    private VolleySingleton mVolleySingleton;
    private ImageView mRegister;
    private TopMenuView mTopMenuView;
    /**
     * The end of this view's animation is what triggers saving the login and closing the screen.
     */
    private ImageView mGold;
    /**
     * Made visible only on a successful login, just before the animations start.
     */
    private ImageView mGoldBackgroud;
    private ImageView mLeftCloud;
    private ImageView mRightCloud;
    private ImageView mBehindCloud;
    private ImageView mLeftStars;
    private ImageView mRightStars;
    private TextView mTv_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views are bound first because initEvent attaches listeners to these fields and would
        // dereference null otherwise.
        initView();
        initData();
        initEvent();

    }

    /**
     * 初始化第三方框架的对象
     */
    private void initData() {
        // Must run before any click, since the login handler enqueues through mVolleySingleton and
        // onStop cancels through mRequestQueue.
        mVolleySingleton = VolleySingleton.getVolleySingleton(this);
        mRequestQueue = mVolleySingleton.getRequestQueue();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // 设置忘记密码的点击方法
        mTv_forget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent forget = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(forget);
            }
        });

        // 设置点击返回按钮的事件
        mTopMenuView.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });

        // 设置登陆按钮的点击事件
        mLogin.setOnClickListener(new View.OnClickListener() {

            // Both fields are read trimmed, so input made only of spaces counts as empty and gets
            // the toast instead of a request.
            @Override
            public void onClick(View v) {
                // 用户名
                mUsername = mUsernameCET.getText().trim();
                // 用户密码
                mPassword = mPasswordCET.getText().trim();

                // 进行判断是否都填写了账户名和密码
                if (!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPassword)) {
                    // 拼接参数
                    final String url_login = "https://www.lender.example/android/login.do?userName="
                            + URLEncoder.encode(mUsername) + "&password=" + URLEncoder.encode(mPassword);

                    // Both values are form-encoded before joining, so a user name "a b" is sent as
                    // userName=a+b and characters such as & cannot split the query.
                    JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url_login,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(final JSONObject response) {
                                    try {
                                        // A response without a boolean success field throws here;
                                        // the outer catch only logs it, so the button stays
                                        // unclickable until onStop re-enables it.
                                        Boolean flag = response.getBoolean("success");
                                        // 根据服务器返回的结果进行判断
                                        if (!flag) // 登陆失败
                                        {
                                            String msg = response.getString("msg");
                                            ToastUtils.showToast(msg);
                                            // Needed because the click handler disabled the button
                                            // when it queued this request.
                                            mLogin.setClickable(true);
                                        } else {
                                            // 登陆成功的话设置可见
                                            mGoldBackgroud.setVisibility(View.VISIBLE);
                                            // 开始动画
                                            startAnimation();
                                            // 设置监听事件
                                            mGold.getAnimation().setAnimationListener(
                                                    new Animation.AnimationListener() {

                                                        @Override
                                                        public void onAnimationStart(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }

                                                        // Fires about 1000 ms into the success branch, when
                                                        // the gold image's slide ends. The listener can be
                                                        // attached only after startAnimation, because
                                                        // getAnimation returns the animation that call
                                                        // installed on the view.
                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            Boolean callBack = getIntent().getBooleanExtra(
                                                                    "CALLBACK", false);

                                                            // 如果成功的话,获取账户的信息
                                                            try {
                                                                // If data or any of its fields is missing, the
                                                                // JSONException is logged and the reads, UserInfo
                                                                // updates, file save and preference flag that follow
                                                                // the failing read are skipped. The code after the
                                                                // catch still marks the app logged in and finishes.
                                                                int userId = response.getJSONObject("data").getInt(
                                                                        "userId");
                                                                String userName = response.getJSONObject("data")
                                                                        .getString("userName");
                                                                String password = response.getJSONObject("data")
                                                                        .getString("password");
                                                                // The numeric id is stored as text, so 42 becomes
                                                                // "42".
                                                                UserInfo.setUserID(userId + "");
                                                                UserInfo.setUserName(userName);
                                                                UserInfo.setPassWord(password);

                                                                // 把对应的用户信息 存起来
                                                                FileUtils.SaveUserInfo(UIUtils.getContext());
                                                                // 设置已经登陆的标记
                                                                PreferenceUtils.setBoolean(LoginActivity.this,
                                                                        Constants.HAVELOGIN, true);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }

                                                            // true为已经登陆状态的标志位
                                                            KXApplication.ChangeLogin(true);

                                                            // 获取之前启动登陆的Intent
                                                            Intent intents = getIntent().getParcelableExtra("INTENT");

                                                            // Without an INTENT extra no result is set, so the
                                                            // caller receives the default cancelled result when
                                                            // this activity finishes.
                                                            if (intents != null) {

                                                                // The ACTION extra of the forwarded intent picks the
                                                                // outcome. The two home actions are answered with
                                                                // result codes 4 and 5 for the caller to handle, and
                                                                // any other intent is started as the next screen.
                                                                if (Constants.HOME_USER_CENTER.equals(intents
                                                                        .getCharSequenceExtra(Constants.ACTION))) {
                                                                    LoginActivity.this.setResult(4);
                                                                } else if (Constants.HOME_USER_SETTING.equals(intents
                                                                        .getCharSequenceExtra(Constants.ACTION))) {
                                                                    LoginActivity.this.setResult(5);
                                                                } else {
                                                                    // Started before finish below, so the screen that
                                                                    // needed a login opens as this one closes.
                                                                    LoginActivity.this.startActivity(intents);
                                                                }
                                                            }

                                                            // 关闭返回的界面
                                                            LoginActivity.this.finish();

                                                        }
                                                    });
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Covers network and HTTP failures: the button is unlocked so
                                    // the user can retry.
                                    mLogin.setClickable(true);
                                    ToastUtils.showToast("请确保已经连上wifi或者移动网络");
                                }
                            });
                    // 设置TAG
                    jr.setTag(VOLLEYTAG);
                    // 得到请求队列,添加请求
                    mVolleySingleton.addToRequestQueue(jr);
                    // 添加网络请求的时候不允许其他事件
                    mLogin.setClickable(false);
                } else {
                    ToastUtils.showToast("用户名或者密码必须填写");
                }
            }
        });

        // 设置点击立即注册的事件
        mRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Each cast must match the view type declared in activity_login, or a ClassCastException
        // is thrown during onCreate.
        mUsernameCET = ((CustomEditText) findViewById(R.id.login_usename_customeedittext));
        mPasswordCET = ((CustomEditText) findViewById(R.id.login_password_customeedittext));
        mLogin = (ImageView) findViewById(R.id.iv_lijidenglu);
        mRegister = (ImageView) findViewById(R.id.iv_lijizhuce);
        mTopMenuView = ((TopMenuView) findViewById(R.id.login_topview));
        mGold = (ImageView) findViewById(R.id.iv_gold);
        mGoldBackgroud = (ImageView) findViewById(R.id.iv_goldbackground);
        mLeftCloud = (ImageView) findViewById(R.id.iv_leftcloud);
        mRightCloud = (ImageView) findViewById(R.id.iv_rightcloud);
        mBehindCloud = (ImageView) findViewById(R.id.iv_cloudbehindgold);
        mLeftStars = (ImageView) findViewById(R.id.iv_leftstars);
        mRightStars = (ImageView) findViewById(R.id.iv_rightstars);
        mTv_forget = (TextView) findViewById(R.id.tv_forget_password);

    }

    /**
     * 开始进行动画显示
     */
    private void startAnimation() {
        // Offsets are fractions of each view's own size. The gold image rises by 0.7 of its
        // height, so a 200 px tall image moves 140 px up; its background rises by 0.4. The clouds
        // and stars slide sideways, with negative values moving left.
        anim(mGold, 0, 0, 0, (float) -0.7);
        anim(mGoldBackgroud, 0, 0, 0, (float) -0.4);
        anim(mLeftCloud, 0, (float) -0.5, 0, 0);
        anim(mRightCloud, 0, (float) 0.7, 0, 0);
        anim(mBehindCloud, 0, (float) 0.8, 0, 0);
        anim(mLeftStars, 0, (float) -0.4, 0, 0);
        anim(mRightStars, 0, (float) 0.3, 0, 0);


    }

    /**
     * 移动动画
     * 
     * @param v
     *            设置动画的View
     * @param fromX
     *            设置动画的开始X坐标
     * @param toX
     *            设置动画的结束X坐标
     * @param fromY
     *            设置动画的开始Y坐标
     * @param toY
     *            设置动画的结束Y坐标
     */
    private void anim(View v, float fromX, float toX, float fromY, float toY) {
        // 创建动画
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromX,
                TranslateAnimation.RELATIVE_TO_SELF, toX, TranslateAnimation.RELATIVE_TO_SELF, fromY,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        // Every view gets the same 1000 ms duration, so the gold animation that closes the screen
        // ends together with the others.
        animation.setDuration(1000);
        // Keeps each view at its end offset instead of snapping back while the closing steps run.
        animation.setFillAfter(true);
        // 播放动画
        v.startAnimation(animation);
    }

    /**
     * Activity停止的时候,取消网络请求
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The tag matches the one set on each login request, so only those requests are dropped;
        // mRequestQueue is assigned during onCreate by initData.
        if (null != mRequestQueue) {
            mRequestQueue.cancelAll(VOLLEYTAG);
            // A cancelled request calls no listener, so the button is freed here.
            mLogin.setClickable(true);
        }
    }
}
