/*
 * Holds the details behind a transfer agreement for one investment: a success flag and a Data
 * object with amounts, interest, fees, dates and identifiers. Both classes are Serializable with
 * fixed serialVersionUIDs. Data is a non-static inner class, so serializing it also writes its
 * enclosing bean. Several values are stored as text rather than numbers, among them
 * yearAccrualRate, transferFee and bidInfoId, so arithmetic on them needs parsing first.
 */
package com.synetra.cn.bean;

import java.io.Serializable;

/**
 * 步步为盈-我的次-理财详情（出让协议）的实体类
 */
public class DetailPlBidScalBean implements Serializable {
	
	/**
	 * The fixed uid lets instances serialized earlier still be read after edits, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 7398242367171666047L;

	public Data data;
	
	public boolean success;
	
	public class Data implements Serializable {
		
		/**
		 * Data carries its own uid, because each class is versioned separately in the serialized
		 * stream.
		 */
		private static final long serialVersionUID = -1030386156596816163L;

		public String transferFee;
		
		/**
		 * 期限天数
		 */
		public long days;
		
		/**
		 * 未还款月数
		 */
		public double notLoanInterest;
		
		/**
		 * 转让金额
		 */
		public double saleMoney;
		
		/**
		 * 回款日
		 */
		public String intentDate;
		
		public long changeMoneyRate;
		
		public String bidInfoId;
		
		/**
		 * 出借金额
		 */
		public double sumMoney;
		
		/**
		 * 转让费用类型
		 */
		public long changeMoneyType;
		
		public String type;
		
		/**
		 * 散标名称
		 */
		public String bidProName;
		
		/**
		 * 本月起息
		 */
		public double accrualMoney;
		
		/**
		 * 累计收益
		 */
		public double sumInteresteMoney;
		
		/**
		 * 转让费
		 */
		public double changeMoney;
		
		/**
		 * 到账金额
		 */
		public double getMoney;
		
		/**
		 * 开始日期
		 */
		public String startDate;
		
		/**
		 * 电话
		 */
		public String telephone;
		
		/**
		 * 年利率
		 */
		public String yearAccrualRate;
		
		public String saleId;
		
		/**
		 * newdate and newDate are two separate fields, since Java names are case-sensitive; each
		 * holds its own value.
		 */
		public String newdate;
		
		public double loadMoney;
		
		public double afterInterest;
		
		public String newDate;
		
		public long bidPlanID;
		
		/**
		 * 出借月数
		 */
		public double loanInterest;
		
		/**
		 * 出借编号
		 */
		public String orderNo;

		/**
		 * Prints all twenty-six fields in declaration order, including both newdate and newDate.
		 */
		@Override
		public String toString() {
			return "Data [transferFee = " + transferFee + ", days = " + days
					+ ", notLoanInterest = " + notLoanInterest
					+ ", saleMoney = " + saleMoney + ", intentDate = "
					+ intentDate + ", changeMoneyRate = " + changeMoneyRate
					+ ", bidInfoId = " + bidInfoId + ", sumMoney = " + sumMoney
					+ ", changeMoneyType = " + changeMoneyType + ", type = "
					+ type + ", bidProName = " + bidProName + ", accrualMoney = "
					+ accrualMoney + ", sumInteresteMoney = " + sumInteresteMoney
					+ ", changeMoney = " + changeMoney + ", getMoney = "
					+ getMoney + ", startDate = " + startDate + ", telephone = "
					+ telephone + ", yearAccrualRate = " + yearAccrualRate
					+ ", saleId = " + saleId + ", newdate = " + newdate
					+ ", loadMoney = " + loadMoney + ", afterInterest = "
					+ afterInterest + ", newDate = " + newDate + ", bidPlanID = "
					+ bidPlanID + ", loanInterest = " + loanInterest
					+ ", orderNo = " + orderNo + "]";
		}
	}

	@Override
	public String toString() {
		return "DetailPlBidScalBean [data = " + data + ", success = " + success
				+ "]";
	}
}
