/*
 * List screen of repayment records for one bid, loaded from a URL passed in the intent. The base
 * onCreate triggers loadNetData, which queues a Gson request. When the reply arrives, its records
 * are added to the adapter and the list replaces the loading view; on an error the empty list is
 * shown. Each row shows the income and accrual amounts, the actual and agreed dates, and a paid or
 * unpaid tag.
 */
package com.synetra.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.synetra.cn.R;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.bean.BidRepaymentDetailBean;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;

public class HuanKuanBiaoXianActivity extends BaseMenuActivity {

	/**
	 * Shadows the base mAdapter; getItemAdapter assigns this field and returns it, so both fields
	 * refer to the same adapter.
	 */
	private QuickAdapter<BidRepaymentDetailBean.Data> mAdapter;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, because the base onCreate calls initNetData, which builds
		// the request from url.
		url = getIntent().getStringExtra(Constants.URL_INTENT);
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getMuenTitle() {
		return "还款表现";
	}

	@Override
	public View.OnClickListener getLeftOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HuanKuanBiaoXianActivity.this.finish();
			}
		};
	}

	@Override
	public View.OnClickListener getRightOnClickListener() {
		return null;
	}

	@Override
	public void doLoadMore() {
	}

	@Override
	public void doRefresh() {

	}

	@Override
	public BaseAdapter getItemAdapter() {
		mAdapter = new QuickAdapter<BidRepaymentDetailBean.Data>(
				UIUtils.getContext(), R.layout.item_huankuanbiaoxian, null) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					BidRepaymentDetailBean.Data item) {
				helper.setText(R.id.tv_huankuang_incomemoney, item.incomeMoney
						+ "");
				helper.setText(R.id.tv_huankuang_accrualmoney,
						item.accrualMoney + "");

				String factDate = "";

				// Both a real null and the literal text "null" are shown as 未偿还.
				if (item.factDate == null || "null".equals(item.factDate)) {
					factDate = "未偿还";
				} else {
					factDate = item.factDate;
				}
				helper.setText(R.id.tv_huankuang_factdate, "实际还款：" + factDate);
				helper.setText(R.id.tv_huankuang_intentdate,
						"约定还款：" + item.intentDate);

				// A notMoney of 0 counts as paid; any other value marks the row unpaid.
				if (item.notMoney == 0) {
					helper.setText(R.id.tv_huankuang_notmoney, "已偿还");
					// A recycled row may still carry the unpaid background.
					helper.setBackgroundRes(R.id.tv_huankuang_notmoney, 0);
				} else {
					helper.setText(R.id.tv_huankuang_notmoney, "未偿还");
					helper.setBackgroundRes(R.id.tv_huankuang_notmoney,
							R.drawable.background_weihuan);
				}
			}
		};
		return mAdapter;
	}

	@Override
	public void initNetData() {
		loadNetData();
	}

	public void loadNetData() {
		Response.Listener<BidRepaymentDetailBean> listener = new Response.Listener<BidRepaymentDetailBean>() {
			@Override
			public void onResponse(BidRepaymentDetailBean response) {
				// Relies on the reply arriving after onCreate has finished, because mAdapter is
				// created only by initAll, which runs after initNetData.
				mAdapter.addAll(response.data);
				setDataViewShow();
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the list is shown empty instead of leaving the loading view up.
				setDataViewShow();
			}
		};
		GsonRequtes<BidRepaymentDetailBean> requtes = new GsonRequtes<BidRepaymentDetailBean>(
				url, BidRepaymentDetailBean.class, listener, errorListener);
		VolleyEx.getInstance().add(requtes);
	}
}
