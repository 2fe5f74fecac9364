/*
 * Lets the user change the login password. Tapping the image checks the three fields, and when all
 * are filled and the new two match, it queues a GET carrying all three passwords and the user id
 * on the shared Volley queue. onCreateView finds the views, and onActivityCreated attaches the
 * click handler once they exist. On a success reply the host activity finishes. A failure reply
 * shows the server's msg. onDestroy cancels requests by tag.
 */
package com.synetra.fragment;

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
import com.synetra.cn.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {
	private ImageView mIv;
	private EditText mOldpassword;
	private EditText mNewpassword;
	private EditText mComfirmpassword;

	private VolleySingleton mVolleySingleton;
	private RequestQueue mRequestQueue;

	private String URL = "https://www.lending.example/android/updatePassword.do";

	/**
	 * The same tag value is used in ChangePhoneNumberFragment, so if both share one queue,
	 * cancelAll from either screen also drops the other's pending requests.
	 */
	private final String VOLLEYTAG = "vollety";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with no parent, so the layout params on the XML root are not applied.
		View v = inflater.inflate(R.layout.fragment_changepassword, null);

		mOldpassword = (EditText) v
				.findViewById(R.id.et_oldpassword_changepassword);
		mNewpassword = (EditText) v
				.findViewById(R.id.et_newpassword_changepassword);
		mComfirmpassword = (EditText) v
				.findViewById(R.id.et_confirmpassword_changepassword);
		mIv = (ImageView) v.findViewById(R.id.iv_wangcheng_changphonepassword);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView has assigned mIv, so the listener is never set on a null view.
		initEvent();
	}

	private void initEvent() {
		mIv.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View v) {
				final String oldpassword = mOldpassword.getText().toString();
				final String password = mNewpassword.getText().toString();
				final String confirmPassword = mComfirmpassword.getText()
						.toString();
				// Checks stop at the first failure, so only one toast shows: empty old, empty new,
				// empty confirmation, then mismatch. For example, new "abc" with confirm "abd"
				// reaches the mismatch toast.
				if (TextUtils.isEmpty(oldpassword)) {
					ToastUtils.showToast("请输入原密码");
				} else if (TextUtils.isEmpty(password)) {
					ToastUtils.showToast("请输入新密码");
				} else if (TextUtils.isEmpty(confirmPassword)) {
					ToastUtils.showToast("请再次输入新密码");
				} else if (!password.equals(confirmPassword)) {
					ToastUtils.showToast("两次密码不一致");
				} else {

					String userId = UserInfo.getUserID();

					// mRequestQueue is assigned only on a submit that passes validation, which is
					// why onDestroy checks it for null.
					mVolleySingleton = VolleySingleton
							.getVolleySingleton(getActivity());
					mRequestQueue = mVolleySingleton.getRequestQueue();

					Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.d("changepd", response.toString());
							try {
								// getBoolean throws JSONException when success is missing or not a
								// boolean. That case, like a missing msg, is only printed, so the
								// screen stays as it is with no toast.
								Boolean success = response
										.getBoolean("success");
								if (success) {
									ToastUtils.showToast("修改成功");
									getActivity().finish();
								} else {
									ToastUtils.showToast(response
											.getString("msg"));
								}
							} catch (JSONException e) {

								e.printStackTrace();
							}

						}
					};

					Response.ErrorListener errorListener = new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.showToast("请确保手机连上移动网络或者wifi");

						}
					};

					// Passwords may contain characters that are reserved in a query string
					String url = URL + "?oldpassword=" + Uri.encode(oldpassword)
							+ "&password=" + Uri.encode(password) + "&confirmPassword="
							+ Uri.encode(confirmPassword) + "&userId=" + userId;

					JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
							url, listener, errorListener);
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
