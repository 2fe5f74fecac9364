/*
 * Shows the agreement HTML bundled in the app's assets inside a WebView, with UTF-8 as the default
 * text encoding and focus disabled.
 */
package com.synetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.synetra.cn.R;

public class UserAgreementFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_useragreement,null);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        webView.loadUrl("file:///android_asset/agreement.html");
        return view;
    }


}
