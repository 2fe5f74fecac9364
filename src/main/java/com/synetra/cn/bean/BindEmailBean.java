/*
 * Response to an email-binding request: a success flag and a message.
 */
package com.synetra.cn.bean;

/**
 * 绑定邮件的响应实体类
 */
public class BindEmailBean {
	
	public String msg;
	
	public boolean success;

	@Override
	public String toString() {
		return "BindEmailBean [msg = " + msg + ", success = " + success
				+ "]";
	}
}
