/*
 * Carries a user's balance summary: experience money, money still to be collected and available
 * money as doubles, plus the user ID and name. toString prints all five fields.
 */
package com.synetra.cn.bean;

/**
 * 应用大厅的实体bean
 */
public class FindUserByAmountBean {

	/**
	 * 体验金
	 */
	public double myPmoney;
	
	/**
	 * 待收
	 */
	public double myDmoney;
	
	/**
	 * 可用
	 */
	public double myTmoney;
	
	/**
	 * id
	 */
	public long userId;
	
	/**
	 * 用户名
	 */
	public String userName;

	@Override
	public String toString() {
		return "FindUserByAmountBean [myPmoney = " + myPmoney + ", myDmoney = "
				+ myDmoney + ", myTmoney = " + myTmoney + ", userId = "
				+ userId + ", userName = " + userName + "]";
	}
	
}
