/*
 * Starts a phone number change. The entered number and current user id go by GET to the update
 * endpoint, and a success reply's data string is passed to ChangePhoneNumberEndActivity.
 * onCreateView builds the views, gets the shared request queue and attaches the click handler in
 * one pass. Server failures show the reply's msg, and network errors show a connectivity toast.
 * onDestroy cancels this screen's tagged requests.
 */
package com.synetra.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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
import com.synetra.cn.activity.ChangePhoneNumberEndActivity;
import com.synetra.cn.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumberFragment extends Fragment {
	private final String UPDATEPHONEURL = "https://www.lending.example/android/updatePhoneByApp.do";

	private EditText mPhone;
	private ImageView iv;

	private VolleySingleton mVolleySingleton;

	private RequestQueue mRequestQueue;
	/**
	 * Same value as the tag in ChangePasswordFragment, so if both use one queue, cancelling here
	 * also drops that screen's pending requests.
	 */
	private final String VOLLEYTAG = "vollety";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_changephonenumber, null);
		mPhone = (EditText) view.findViewById(R.id.et_changephone_phone);
		iv = (ImageView) view.findViewById(R.id.iv_xiayibu_changephonenumber);

		// The queue is fetched when the view is built, so onDestroy finds it null only if
		// onCreateView never ran.
		mVolleySingleton = VolleySingleton.getVolleySingleton(getActivity());

		mRequestQueue = mVolleySingleton.getRequestQueue();

		initEvent();

		return view;
	}

	private void initEvent() {
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String telphone = mPhone.getText().toString();
				// Only emptiness is checked, so any non-empty text, spaces included, is sent.
				// Uri.encode escapes characters that are reserved in a query string.
				if (TextUtils.isEmpty(telphone)) {

					ToastUtils.showToast("请输入手机号码");
				} else {
					String userId = UserInfo.getUserID();

					String url = UPDATEPHONEURL + "?userId=" + userId
							+ "&mobilePhone=" + Uri.encode(telphone);
					JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
							url, new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									Log.d("updatephone", response.toString());
									try {
										Boolean success = response
												.getBoolean("success");
										if (success) {
											// This string becomes the data extra that
											// ChangePhoneNumberEndFragment renders as HTML. The
											// current activity then finishes, so Back from the
											// next screen does not return here.
											String data = response
													.getString("data");
											Intent intent = new Intent(
													getActivity(),
													ChangePhoneNumberEndActivity.class);
											intent.putExtra("data", data);
											startActivity(intent);
											getActivity().finish();

										} else {
											ToastUtils.showToast(response
													.getString("msg"));

										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									Log.d("updatephone", error.toString());
									ToastUtils.showToast("请确保已连上移动网络或者wifi");
								}
							});
					jr.setTag(VOLLEYTAG);
					mVolleySingleton.addToRequestQueue(jr);
				}

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(VOLLEYTAG);
		}
	}
}
