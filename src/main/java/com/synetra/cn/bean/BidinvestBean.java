/*
 * Holds a bid's trade records: a success flag and Data rows with the lender, purchase time and
 * amount, trade amount and annual rate.
 */
package com.synetra.cn.bean;

import java.util.List;

/**
 * 标的详情--->交易记录的实体类
 */
public class BidinvestBean {
	
	public List<Data> data;
	
	public boolean success;
	
	public class Data {
		
		/**
		 * 出借人名字
		 */
		public String investPersonName;
		
		/**
		 * 买入时间
		 */
		public String buyDatetime;
		
		/**
		 * 买入金额
		 */
		public double buyMoney;
		
		/**
		 * 时间
		 */
		public String bidtime;
		
		/**
		 * 交易额
		 */
		public double userMoney;
		
		public String userName;
		
		/**
		 * 年利率
		 */
		public double yearInterestRate;

		/**
		 * Prints only bidtime, userMoney, userName and yearInterestRate; the lender name, buy time
		 * and buy amount do not appear in this output.
		 */
		@Override
		public String toString() {
			return "Data [bidtime = " + bidtime + ", userMoney = " + userMoney
					+ ", userName = " + userName + ", yearInterestRate = "
					+ yearInterestRate + "]";
		}
		
	}

	@Override
	public String toString() {
		return "BidinvestBean [data = " + data + ", success = " + success
				+ "]";
	}

	public BidinvestBean() {
		super();
	}

	/**
	 * Keeps the given list reference and flag as passed.
	 */
	public BidinvestBean(List<Data> data, boolean success) {
		super();
		this.data = data;
		this.success = success;
	}
}
