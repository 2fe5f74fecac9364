/*
 * Final registration step: the user requests an SMS code, types it and a password twice, then
 * submits everything along with the details passed in from the previous screen. Requesting a code
 * sends the phone number, stores the sendTime, sendPhone and sendCode values from the reply, and
 * starts a 60-second cooldown on the code button. Submitting validates the fields locally, then
 * sends one GET request that echoes those three stored values back with the user's input. A
 * successful reply marks the user as logged in and opens HomeActivity; each failure path
 * re-enables the submit button.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.PreferenceUtils;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.VolleySingleton;
import com.synetra.cn.app.KXApplication;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.view.CustomEditText;
import com.synetra.cn.view.TopMenuView;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成注册
 */
public class FinishRegisterActivity extends Activity {

	private TopMenuView mTopMenuView;
	private ImageView mImageViewFinish;
	private TextView mGetCode;
	private EditText mCode;
	private CustomEditText mSetPassword;
	private CustomEditText mConfirmPassword;
	private VolleySingleton mVolleySingleton;
	private RequestQueue mRequestQueue;
	private final String SMSURL = "https://www.lendapp.example/android/sendPhoneCode.do";
	private final String ENDRESURL = "https://www.lendapp.example/android/register.do";
	/**
	 * sendTime, sendPhone and sendCode are filled only by a code request's reply and are sent back
	 * unchanged at registration. Until then they are null, and String.valueOf turns each one into
	 * the text "null" in the submit URL.
	 */
	private String mSendTime;
	private String mSendPhone;
	private String mSendCode;
	private String mMobilePhone;
	private String mUserName;
	/**
	 * Optional referral value from the intent; when it is null, the recommand parameter is left
	 * out of the submit URL.
	 */
	private String mRecommand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_end);
		initView();
		initData();
		initEvent();
	}

	private void initData() {
		// 上续activity信息
		Intent intent = getIntent();
		mRecommand = intent.getStringExtra("recommand");
		mMobilePhone = intent.getStringExtra("mobilePhone");
		mUserName = intent.getStringExtra("userName");
	}

	private void initEvent() {

		mImageViewFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The checks run in order: code first, then that both passwords are present, then
				// that they match. Only the first failing rule is shown.
				String password1 = mSetPassword.getText().trim();
				String password2 = mConfirmPassword.getText().trim();
				String phoneCode = mCode.getText().toString().trim();
				if (TextUtils.isEmpty(phoneCode)) {
					ToastUtils.showToast("请输入验证码");
				} else {
					if (TextUtils.isEmpty(password1)
							|| TextUtils.isEmpty(password2)) {
						ToastUtils.showToast("用户名或者密码必须填写");
					} else {
						if (!password1.equals(password2)) {
							ToastUtils.showToast("两次设置的密码要一样");
						} else {

							mVolleySingleton = VolleySingleton
									.getVolleySingleton(FinishRegisterActivity.this);
							mRequestQueue = mVolleySingleton.getRequestQueue();
							// Every value is URL-encoded with the platform default charset, so
							// characters such as & or spaces in a password stay inside their own
							// parameter.
							String url_endres = ENDRESURL + "?userName="
									+ URLEncoder.encode(mUserName)
									+ "&mobilePhone="
									+ URLEncoder.encode(mMobilePhone)
									+ "&phoneCode="
									+ URLEncoder.encode(phoneCode)
									+ "&sendCode="
									+ URLEncoder.encode(String.valueOf(mSendCode))
									+ "&sendTime="
									+ URLEncoder.encode(String.valueOf(mSendTime))
									+ "&sendPhone="
									+ URLEncoder.encode(String.valueOf(mSendPhone))
									+ "&password=" + URLEncoder.encode(password1)
									+ "&conformPassword="
									+ URLEncoder.encode(password2);

							if (mRecommand != null) {
								url_endres += "&recommand="
										+ URLEncoder.encode(mRecommand);
							}
							JsonObjectRequest jr_endres = new JsonObjectRequest(
									Request.Method.GET,
									url_endres,
									new Response.Listener<JSONObject>() {
										@Override
										public void onResponse(
												JSONObject response) {
											try {

												Boolean flag = response
														.getBoolean("success");
												// A reply with success false carries the server's
												// message in msg, which is shown as it is.
												if (!flag) {
													String msg = response
															.getString("msg");
													ToastUtils.showToast(msg);
													// Re-enabled so the user can correct the input and
													// submit again.
													mImageViewFinish.setClickable(true);
												} else {
													// userId is stored as a string; for example, 1024
													// becomes "1024".
													int userId = response
															.getJSONObject(
																	"data")
															.getInt("userId");
													String userName = response
															.getJSONObject(
																	"data")
															.getString(
																	"userName");
													UserInfo.setUserID(userId
															+ "");
													UserInfo.setUserName(userName);
													PreferenceUtils.setBoolean(
															FinishRegisterActivity.this,
															Constants.HAVELOGIN, true);
													Intent intent = new Intent(
															FinishRegisterActivity.this,
															HomeActivity.class);

													startActivity(intent);
													// ChangeLogin is called only when UserInfo reports a
													// login after the id and name have been set.
													if (UserInfo.isLogin()) {
														KXApplication
																.ChangeLogin(true);
													}

												}
											} catch (JSONException e) {
												// A reply missing success, msg or the data fields
												// ends up here and is reported with the same network
												// message as a transport error.
												e.printStackTrace();
												ToastUtils
														.showToast("请确保已连上移动网络或者wifi");
												mImageViewFinish.setClickable(true);
											}

										}
									},
									new Response.ErrorListener() {
										@Override
										public void onErrorResponse(
												VolleyError error) {

											ToastUtils
													.showToast("请确保已连上移动网络或者wifi");
											mImageViewFinish.setClickable(true);
										}
									});
							mVolleySingleton.addToRequestQueue(jr_endres);
							// Disabled after queueing, so repeated taps do not send duplicate
							// registrations while this one is pending.
							mImageViewFinish.setClickable(false);
						}
					}
				}
			}
		});

		mTopMenuView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FinishRegisterActivity.this.finish();
			}
		});

		mGetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mVolleySingleton = VolleySingleton
						.getVolleySingleton(FinishRegisterActivity.this);
				mRequestQueue = mVolleySingleton.getRequestQueue();
				// The phone number comes from the intent, not from anything typed on this screen.
				String url_sms = SMSURL + "?mobilePhone="
						+ URLEncoder.encode(mMobilePhone) + "&type=" + 1;
				JsonObjectRequest jr_sms = new JsonObjectRequest(
						Request.Method.GET, url_sms,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									// Each new code request overwrites these, so only the latest
									// code's values are submitted.
									mSendTime = response.getString("sendTime");
									mSendPhone = response
											.getString("sendPhone");
									mSendCode = response.getString("sendCode");

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Failures are only logged; the user sees no message, and the
								// cooldown still runs.
								Log.d("smsvolley", error.toString());
							}
						});
				mVolleySingleton.addToRequestQueue(jr_sms);
				// Starts whether or not the request succeeds: 60000 ms in total, with a tick every
				// 1000 ms.
				TimeCount timeCount = new TimeCount(60000, 1000);
				timeCount.start();
			}
		});
	}

	/**
	 * Cooldown for the code button: it is grey and unclickable while counting, then green and
	 * clickable again when done.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mGetCode.setClickable(false);
			// Shows whole seconds left, truncated; for example, 59400 ms shows "重新获取59s".
			mGetCode.setText("重新获取" + millisUntilFinished / 1000 + "s");
			mGetCode.setBackgroundColor(Color.parseColor("#565555"));
		}

		@Override
		public void onFinish() {
			mGetCode.setClickable(true);
			mGetCode.setBackgroundColor(Color.parseColor("#5cad35"));
			mGetCode.setText("重新获取验证码");
		}
	}

	private void initView() {
		mTopMenuView = (TopMenuView) findViewById(R.id.register_end_topview);
		mGetCode = (TextView) findViewById(R.id.tv_chongxinyanzhengma_register_end);
		// Starts green, the same colour that onFinish restores.
		mGetCode.setBackgroundColor(Color.parseColor("#5cad35"));
		mImageViewFinish = (ImageView) findViewById(R.id.iv_register_wangchengzhuce);
		mCode = (EditText) findViewById(R.id.et_code);
		mSetPassword = (CustomEditText) findViewById(R.id.end_register_inputpassword_customeedittext);
		mConfirmPassword = (CustomEditText) findViewById(R.id.end_register_confirmpassword_customeedittext);
	}
}
