/*
 * Keeps the signed-in user's name, password and ID in static fields shared by the whole process.
 * setUserID also marks the application as logged in. exitUser clears all three fields, marks the
 * application logged out and calls FileUtils.cleanUserInfo. isLogin is true only when both name
 * and ID are non-empty; TextUtils.isEmpty counts null as empty too.
 */
package com.synetra.cn.bean;

import android.text.TextUtils;

import com.synetra.cn.Utils.FileUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.app.KXApplication;

import java.io.Serializable;

/**
 * 当前登录用户的静态信息
 */
public class UserInfo implements Serializable{

    /**
     * 用户名
     */
    private static String userName = "";
    /**
     * 密码
     */
    private static String passWord = "";
    /**
     * 用户ID
     */
    private static String userID = "";



    /**
     * Private constructor: the class is used only through its static methods, and static fields
     * are never part of any serialized form.
     */
    private UserInfo() {}

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        UserInfo.userName = userName;
    }

    public static String getPassWord() {
        return passWord;
    }

    public static void setPassWord(String passWord) {
        UserInfo.passWord = passWord;
    }

    public static String getUserID() {
        return userID;
    }

    public static void setUserID(String userID) {
        UserInfo.userID = userID;
        KXApplication.ChangeLogin(true);
    }


    public static void exitUser(){
        UserInfo.userName = "";
        UserInfo.passWord = "";
        UserInfo.userID = "";
        KXApplication.ChangeLogin(false);
        FileUtils.cleanUserInfo(UIUtils.getContext());
    }

    public static boolean isLogin(){

            if (!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(userID)){
                return true;
            }else {
                return false;
            }

    }


    public static String getUserNameEn() {
        return UIUtils.enCustomName(userName);
    }
}
