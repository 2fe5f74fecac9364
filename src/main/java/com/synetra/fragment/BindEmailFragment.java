/*
 * Collects an email address and sends it with the current user id to the bind-email endpoint, then
 * swaps in the completion fragment on success. ButterKnife binds the text field and button in
 * onCreateView, and onAttach stores the host activity that replaceFragment is later called on.
 * onClick validates the input before loadData queues the request. The request carries a tag so
 * onDestroy can cancel one still pending.
 */
package com.synetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.activity.BindEmainActivity;
import com.synetra.cn.bean.BindEmailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

import java.util.HashMap;
import java.util.Map;

public class BindEmailFragment extends Fragment implements View.OnClickListener {
	String url = "http://www.lending.example/android/bindEmail.do";
	@Bind(R.id.tv_bindemail_content)
	TextView tv_bindemail_content;
	@Bind(R.id.bt_bindemail_next)
	Button bt_bindemail_next;
	private BindEmainActivity mActivity;
	private String userID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Disables the pressed view while the request is in flight so it cannot be sent twice. Both
	 * failure paths, a server-reported failure and a network error, re-enable it. Success leaves
	 * it disabled because the fragment is replaced.
	 */
	public void loadData(String userId, String email, final View v){
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId",userId);
		map.put("email",email);
		v.setEnabled(false);
		Response.Listener<BindEmailBean> listener = new Response.Listener<BindEmailBean>() {

			@Override
			public void onResponse(BindEmailBean response) {
				if(response.success){
					mActivity.replaceFragment(new BindEmailOverFragment());			
				}else{
					ToastUtils.showToast(response.msg);
					v.setEnabled(true);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				v.setEnabled(true);
			}
		};
		GsonRequtes<BindEmailBean> requtes = new GsonRequtes<BindEmailBean>(url, map, BindEmailBean.class, listener, errorListener);
		// This tag must match the string passed to cancelAll in onDestroy, or a pending request
		// outlives the fragment.
		requtes.setTag("BindEmailFragment");
		VolleyEx.getInstance().add(requtes);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bindemail, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Precondition: the host must be a BindEmainActivity, since any other host makes this cast
		// throw.
		mActivity = (BindEmainActivity) context;
		userID = mActivity.getIntent().getStringExtra("userId");
	}

	@OnClick({R.id.bt_bindemail_next })
	public void onClick(View v) {
		// Trimmed so input of only spaces counts as empty and is rejected with a toast before any
		// request is made.
		String email = this.tv_bindemail_content.getText().toString().trim();
		if(TextUtils.isEmpty(email)){
			ToastUtils.showToast("邮件地址必须填写!");
		}else{
			loadData(UserInfo.getUserID(), email, v);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		VolleyEx.getInstance().cancelAll("BindEmailFragment");
	}
}
