/*
 * Holds a bid's creditor list: a success flag and Data rows, each with a user name and that user's
 * total claim amount.
 */
package com.synetra.cn.bean;

import java.util.List;

/**
 * 标的-债权列表的实体类
 */
public class BidZhaiQuanBean {

	public List<Data> data;
	
	public boolean success;
	
	public class Data {
		
		/**
		 * content starts null and neither Data constructor sets it.
		 */
		public String content = null;
		
		/**
		 * 用户姓名
		 */
		public String userName;
		
		/**
		 * 债权总额
		 */
		public double bondTotelMoney;
		
		/**
		 * Prints only userName and bondTotelMoney.
		 */
		@Override
		public String toString() {
			return "Data [userName = " + userName + ", bondTotelMoney = "
					+ bondTotelMoney + "]";
		}
		
		public Data() {
			
		}

		/**
		 * Sets only the name and amount, so content stays null.
		 */
		public Data(String userName, double bondTotelMoney) {
			super();
			this.userName = userName;
			this.bondTotelMoney = bondTotelMoney;
		}
		
	}

	@Override
	public String toString() {
		return "BidZhaiQuanBean [data = " + data + ", success = " + success
				+ "]";
	}

	public BidZhaiQuanBean() {
		super();
	}

	public BidZhaiQuanBean(List<Data> data, boolean success) {
		super();
		this.data = data;
		this.success = success;
	}
}
