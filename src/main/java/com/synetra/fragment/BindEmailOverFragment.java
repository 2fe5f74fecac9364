/*
 * Shows the last screen of the email binding flow, whose one button finishes the host activity.
 */
package com.synetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.synetra.cn.R;

public class BindEmailOverFragment extends Fragment {
	Button bt_bind_over;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bindemainover, container, false);
		bt_bind_over = (Button) view.findViewById(R.id.bt_bind_over);
		bt_bind_over.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing the activity, rather than popping this fragment, closes the whole
				// binding flow in one tap.
				getActivity().finish();
			}
		});
		return view;
	}
}
