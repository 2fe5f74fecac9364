/*
 * Holds a user's account money summary as public fields: amounts as double, counts and the user ID
 * as long. Fields that are never assigned read as zero, and toString reports all of them for
 * logging.
 */
package com.synetra.cn.bean;

/**
 * 账户金额详情的实体类
 */
public class AccountAmountDetailBean {
	
	/**
	 * 累计投资次数
	 */
	public long investmentNumber;
	
	/**
	 * 用户ID
	 */
	public long userId;
	
	/**
	 * 待收本金
	 */
	public double accrual;
	
	/**
	 * 待收利息
	 */
	public double allInterest;
	
	/**
	 * 可用余额
	 */
	public double availableInvestMoney;
	
	/**
	 * 冻结金额
	 */
	public double freezeMoney;
	
	/**
	 * 待收总额
	 */
	public double principal;
	
	/**
	 * 回款计划次数
	 */
	public long paymentPlanNum;
	
	/**
	 * 投资总额
	 */
	public double totalInvestMoney;
	
	/**
	 * 回款本息
	 */
	public double yearIncome;
	
	/**
	 * 投标次数
	 */
	public long investmentBidNum;
	
	/**
	 * 待收利息
	 */
	public double monthIncome;
	
	/**
	 * 回款本金
	 */
	public long investmentBackNum;
	
	/**
	 * Prints all thirteen fields, but not in declaration order, so log output has to be read by
	 * field name rather than by position.
	 */
	@Override
	public String toString() {
		return "AccountAmountDetailBean [investmentNumber = " + investmentNumber
				+ ", userId = " + userId + ", paymentPlanNum = "
				+ paymentPlanNum + ", availableInvestMoney = "
				+ availableInvestMoney + ", investmentBackNum = "
				+ investmentBackNum + ", allInterest = " + allInterest
				+ ", freezeMoney = " + freezeMoney + ", principal = "
				+ principal + ", investmentBidNum = " + investmentBidNum
				+ ", yearIncome = " + yearIncome + ", monthIncome = "
				+ monthIncome + ", accrual = " + accrual
				+ ", totalInvestMoney = " + totalInvestMoney + "]";
	}
	

}
