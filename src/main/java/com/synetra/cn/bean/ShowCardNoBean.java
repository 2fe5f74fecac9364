/*
 * Holds a card number and real name with a success flag; isCheckCard is a String, not a boolean.
 */
package com.synetra.cn.bean;

public class ShowCardNoBean {

    public String isCheckCard;
    public String cardNo;
    public boolean success;
    public String realName;

    @Override
    public String toString() {
        return "ShowCardNoBean [isCheckCard = " + isCheckCard + ", cardNo = " + cardNo + ", success = " + success + ", realName = " + realName + "]";
    }
}
