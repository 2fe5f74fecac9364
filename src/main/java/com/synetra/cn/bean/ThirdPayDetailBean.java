/*
 * Wraps one Data record of payment-account values: member type, bank, account, card, states and
 * amounts, with no computation. Every field, amounts included, is a String, so any sum or
 * comparison needs parsing first. Data is a non-static inner class tied to its enclosing bean.
 */
package com.synetra.cn.bean;

public class ThirdPayDetailBean {

    public Data data;

    public class Data {

        public String payMemberType;
        public String accountFreedAmount;
        public String payBank;
        public String bankState;
        public String payAccount;
        public String payAccountAmount;
        public String accountAmount;
        public String payAccountState;
        public String payBankCard;

        @Override
        public String toString() {
            return "Data [payMemberType = " + payMemberType + ", accountFreedAmount： = " + accountFreedAmount + ", payBank = " + payBank + ", bankState = " + bankState + ", payAccount = " + payAccount + ", payAccountAmount = " + payAccountAmount + ", accountAmount = " + accountAmount + ", payAccountState = " + payAccountState + ", payBankCard = " + payBankCard + "]";
        }
    }

    @Override
    public String toString() {
        return "ThirdPayDetailBean [data = " + data + "]";
    }
}
