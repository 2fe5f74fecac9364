/*
 * Serializable record of a user's name, password and id; FileUtils.readUserInfo returns it, as the
 * test checks after login.
 */
package com.synetra.cn.bean;

import java.io.Serializable;

/**
 * 保存在本地文件里的登录用户信息
 */
public class UserInfoBean implements Serializable {

	/**
	 * Fixed so that stored objects still deserialize after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;
	private String passWord;
	private String userID;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
