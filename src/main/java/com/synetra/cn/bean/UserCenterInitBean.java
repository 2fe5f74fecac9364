/*
 * Holds summary values for one user: name, phone and id, the total invested as a long, and the
 * available amount and interest as doubles, all printed by toString.
 */
package com.synetra.cn.bean;

public class UserCenterInitBean {

    public String userName;
    public long totalInvestMoney;
    public String phone;
    public double availableInvestMoney;
    public double allInterest;
    public long userId;

    @Override
    public String toString() {
        return "UserCenterInitBean [userName = " + userName + ", totalInvestMoney = " + totalInvestMoney + ", phone = " + phone + ", availableInvestMoney = " + availableInvestMoney + ", allInterest = " + allInterest + ", userId = " + userId + "]";
    }
}
