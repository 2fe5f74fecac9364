/*
 * Holds one bid's details as a success flag plus a serializable nested Data with rates, progress,
 * amounts, counts, ids and date or time strings. Both classes carry explicit serialVersionUIDs.
 * Data is a non-static inner class, so a serialized Data also carries its enclosing
 * SanBiaodetailBean. Constructors only assign fields, and nothing is derived or validated.
 */
package com.synetra.cn.bean;

import java.io.Serializable;

public class SanBiaodetailBean implements Serializable {

	public SanBiaodetailBean() {
	}

	public SanBiaodetailBean(Data data, boolean success) {
		super();
		this.data = data;
		this.success = success;
	}

	private static final long serialVersionUID = 3822329091724454657L;

	public Data data;

	public boolean success;

	public class Data implements Serializable {

		private static final long serialVersionUID = 7449505219427400381L;

		/**
		 * toString leaves out this field and progress, so neither shows up in printed output.
		 */
		public double yearInterestRate;
		/**
		 * 投标进度
		 */
		public double progress;

		public String preSaleTimeStr;

		public String theWayBack;

		public long bidId;
		/**
		 * 标剩余时间
		 */
		public String laveTime;

		public long state;
		/**
		 * 还清截止日
		 */
		public String repaymentFullDate;

		/**
		 * startMoney and riseMoney are long while the other amounts are double, so mixing them in
		 * arithmetic widens the result to double.
		 */
		public long startMoney;

		public long holdNum;
		/**
		 * 投资列表人数
		 */
		public long persionNum;

		public String publishSingeTime;

		/**
		 * Typed Object, as are explain and repaymentPeriod, so any value fits and callers must
		 * check its runtime type.
		 */
		public Object acctulData;

		public long riseMoney;

		public double bidMoney;
		/**
		 * 下一个还款日
		 */
		public String nextRepaymentDate;

		public double afterMoney;

		public Object explain;

		public String prepareSellTime;
		/**
		 * 募集截止日
		 */
		public String bidFullTime;

		public double maxMoney;

		public Object repaymentPeriod;
		/**
		 * 产品id
		 */
		public long pDirProId;
		/**
		 * 标名称
		 */
		public String bidProName;

		public String nowTimeStr;
		/**
		 * 付息方式
		 */
		public String payIntersetWay;
		/**
		 * 还款期限
		 */
		public String repayMentLength;
		/**
		 * 未还款
		 */
		public String notRepaymentMoney;

		/**
		 * Explicit no-argument constructor for the inner class; instances still need an enclosing
		 * SanBiaodetailBean, as in outer.new Data().
		 */
		public Data() {
			super();
		}

		@Override
		public String toString() {
			return "Data [preSaleTimeStr = " + preSaleTimeStr
					+ ", theWayBack = " + theWayBack + ", bidId = " + bidId
					+ ", laveTime = " + laveTime + ", state = " + state
					+ ", repaymentFullDate = " + repaymentFullDate
					+ ", startMoney = " + startMoney + ", holdNum = " + holdNum
					+ ", persionNum = " + persionNum + ", publishSingeTime = "
					+ publishSingeTime + ", acctulData = " + acctulData
					+ ", riseMoney = " + riseMoney + ", bidMoney = " + bidMoney
					+ ", nextRepaymentDate = " + nextRepaymentDate
					+ ", afterMoney = " + afterMoney + ", explain = "
					+ explain + ", prepareSellTime = " + prepareSellTime
					+ ", bidFullTime = " + bidFullTime + ", maxMoney = "
					+ maxMoney + ", repaymentPeriod = " + repaymentPeriod
					+ ", pDirProId = " + pDirProId + ", bidProName = "
					+ bidProName + ", nowTimeStr = " + nowTimeStr
					+ ", payIntersetWay = " + payIntersetWay
					+ ", repayMentLength = " + repayMentLength
					+ ", notRepaymentMoney = " + notRepaymentMoney + "]";
		}

	}

	@Override
	public String toString() {
		return "SanBiaodetailBean [data = " + data + ", success = " + success
				+ "]";
	}
}
