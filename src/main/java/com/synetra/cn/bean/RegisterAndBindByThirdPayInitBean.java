/*
 * Holds account values (card number, real name, user name, email, phone) alongside a success flag.
 * Fields are public and unchecked, and toString prints all of them.
 */
package com.synetra.cn.bean;

public class RegisterAndBindByThirdPayInitBean {

    public String cardNo;
    public String realName;
    public String userName;
    public String email;
    public boolean success;
    public String telPhone;

    @Override
    public String toString() {
        return "RegisterAndBindByThirdPayInitBean [cardNo = " + cardNo + ", realName = " + realName + ", userName = " + userName + ", email = " + email + ", success = " + success + ", telPhone = " + telPhone + "]";
    }
}
