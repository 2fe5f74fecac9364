/*
 * Holds a bid's repayment schedule: a success flag and a list of Data rows with actual and
 * expected repayment dates and amounts. There is no inner List class in this file, so
 * java.util.List is imported and used directly.
 */
package com.synetra.cn.bean;

import java.util.List;

/**
 * 标的详情--->回款计划的实体类
 */
public class BidRepaymentDetailBean {
	
	public List<Data> data;
	
	public boolean success;
	
	public class Data {
		
		/**
		 * 实际时间
		 */
		public String factDate;
		
		/**
		 * 回款金额
		 */
		public double incomeMoney;
		
		/**
		 * 预计回款时间
		 */
		public String intentDate;
		
		/**
		 * 本金
		 */
		public double notMoney;
		
		/**
		 * 本息
		 */
		public double accrualMoney;

		@Override
		public String toString() {
			return "Data [factDate = " + factDate + ", incomeMoney = "
					+ incomeMoney + ", intentDate = " + intentDate
					+ ", notMoney = " + notMoney + ", accrualMoney = "
					+ accrualMoney + "]";
		}
		
	}

	@Override
	public String toString() {
		return "BidRepaymentDetailBean [data = " + data + ", success = "
				+ success + "]";
	}

	/**
	 * Leaves data null and success false until they are assigned.
	 */
	public BidRepaymentDetailBean() {
		super();
	}

	/**
	 * Stores the given list reference as is.
	 */
	public BidRepaymentDetailBean(List<Data> data, boolean success) {
		super();
		this.data = data;
		this.success = success;
	}
}
