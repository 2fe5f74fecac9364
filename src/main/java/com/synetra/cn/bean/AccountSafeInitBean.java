/*
 * Carries a user's account security status: the bound phone and email, verification and
 * third-party account flags held as strings rather than booleans, a count, and a password field.
 * toString prints all eight fields.
 */
package com.synetra.cn.bean;

/**
 * 账户安全的实体类
 */
public class AccountSafeInitBean {

	/**
	 * 绑定的手机号码
	 */
	public String telphone;
	
	/**
	 * 是否实名
	 */
	public String isCheckCard;
	
	/**
	 * 是否验证手机
	 */
	public String isCheckPhone;
	
	/**
	 * 是否验证邮箱
	 */
	public String isCheckEmail;
	
	/**
	 * 邮箱地址
	 */
	public String email;
	
	/**
	 * 第三方支付是否开户
	 */
	public String thirdPayFlagId;
	
	/**
	 * Recommand总数
	 */
	public long recommandSum;
	
	/**
	 * 明文密码
	 */
	public String plainpassword;
	
	@Override
	public String toString() {
		return "AccountSafeInitBean [recommandSum = " + recommandSum
				+ ", telphone = " + telphone + ", isCheckCard = "
				+ isCheckCard + ", isCheckPhone = " + isCheckPhone
				+ ", isCheckEmail = " + isCheckEmail + ", email = " + email
				+ ", thirdPayFlagId = " + thirdPayFlagId
				+ ", plainpassword = " + plainpassword + "]";
	}
}
