/*
 * Renders the HTML string from the host intent's data extra in a WebView with JavaScript enabled.
 * It exposes a JavaScriptInterface built on the host activity under the name mActivity. onAttach
 * stores the activity before onCreateView runs, so the bridge gets a non-null activity. The
 * WebViewClient swallows every link navigation, so the page never leaves this content.
 */
package com.synetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synetra.cn.R;
import com.synetra.cn.entity.JavaScriptInterface;

public class ChangePhoneNumberEndFragment extends Fragment {


	private WebView mWv;
	private Activity mActvity;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_change_phone_bysanfang, null);
		mWv = (WebView) view.findViewById(R.id.wv_changephone);
		
		String data = getActivity().getIntent().getStringExtra("data");
		
		
		
		WebSettings settings = mWv.getSettings();
		// Focusable in touch mode so input fields in the page can take keyboard focus.
		mWv.setFocusableInTouchMode(true);
		mWv.setFocusable(true);
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		mWv.addJavascriptInterface(new JavaScriptInterface(mActvity), "mActivity");
		
		
		mWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Other sites are not loaded here: this page can call the mActivity bridge
				return true;
			}
		});
		// With a null base URL the page loads as about:blank, so relative links and resources in
		// data have no site to resolve against.
		mWv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mActvity = (Activity) context;
	}
}
