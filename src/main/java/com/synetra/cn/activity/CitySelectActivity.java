/*
 * Lets the user pick a province, then a city, then a district from a JSON tree read from assets,
 * one list level at a time. show() fills the list with one level's array and remembers that array
 * and its depth. select() maps a tapped row back to the same array entry, stores the name in the
 * City and goes one level down. After the district it returns the City with result code 8. The top
 * bar's left button finishes without setting a result.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synetra.cn.R;
import com.synetra.cn.bean.City;
import com.synetra.cn.view.TopMenuView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择：依次选择省、市、区（数据来自assets/city.json），选完后以结果码8返回City
 */
public class CitySelectActivity extends Activity {

	private City mCity;
	private JSONArray mProvinces;
	/**
	 * The JSON array being listed; row positions index straight into it because show() adds the
	 * names in array order.
	 */
	private JSONArray mCurrent;
	/**
	 * 0 is the province level, 1 the city level and 2 the district level.
	 */
	private int mLevel;
	private TextView mTvPath;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select);
		// Each level overwrites its own field before the City is returned.
		mCity = getIntent().getParcelableExtra("city");
		if (mCity == null) {
			mCity = new City();
		}
		((TopMenuView) findViewById(R.id.city_select_topview)).setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTvPath = (TextView) findViewById(R.id.tv_city_select_path);
		ListView listView = (ListView) findViewById(R.id.lv_city_select);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		// If the asset cannot be read or parsed, the error is only printed and the list stays
		// empty.
		try {
			mProvinces = new JSONArray(readAsset("city.json"));
			show(mProvinces, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void select(int position) {
		try {
			String name = mCurrent.getJSONObject(position).getString("name");
			if (mLevel == 0) {
				mCity.setProvince(name);
				// Each province object must hold a "cities" array, and each city a "districts"
				// array; a missing key throws, and the current list stays on screen.
				show(mCurrent.getJSONObject(position).getJSONArray("cities"), 1);
			} else if (mLevel == 1) {
				mCity.setCity(name);
				show(mCurrent.getJSONObject(position).getJSONArray("districts"), 2);
			} else {
				mCity.setDistrict(name);
				Intent data = new Intent();
				data.putExtra("city", mCity);
				setResult(8, data);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void show(JSONArray items, int level) throws JSONException {
		mCurrent = items;
		mLevel = level;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			names.add(items.getJSONObject(i).getString("name"));
		}
		mAdapter.clear();
		// ArrayAdapter notifies the list by default, so the new level appears without an explicit
		// refresh.
		mAdapter.addAll(names);
		mTvPath.setText(level == 0 ? "请选择省份" : mCity.getProvince() + " " + mCity.getCity());
	}

	private String readAsset(String name) throws IOException {
		InputStream in = getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// All bytes are gathered before a single decode, so a UTF-8 character split across two
			// 1024-byte reads stays whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
