/*
 * Holds one product's details as a success flag plus a nested Data with text, timing, limit and
 * amount fields; nothing is computed here. Times such as buyStartTime and buyEndTime are plain
 * Strings, so any comparison or date arithmetic needs parsing by the caller. Data is a non-static
 * inner class and needs an enclosing HxrsProductDetail instance to be created.
 */
package com.synetra.cn.bean;

public class HxrsProductDetail {

    public Data data;
    public boolean success;

    public class Data {
        /**
         * 产品描述
         */
        public String bidRemark;
        /**
         * Kept as a String like the other times here, so its format is whatever the assigned value
         * carries.
         */
        public String buyEndTime;
        public long isOne;
        /**
         * 认购范围
         */
        public String investScope;
        /**
         * 起息时间
         */
        public String startinInterestTime;

        public String mmName;

        /**
         * 提前到期兑付方式
         */
        public String expireRedemptionWay;
        /**
         * 保障方式
         */
        public String guaranteeWay;
        /**
         * 锁定期限
         */
        public long lockingLimit;
        /**
         * 产品认购开始时间
         */
        public String buyStartTime;
        public long mmplanId;
        /**
         * 起投资金
         */
        public double startMoney;
        /**
         * 投资限制总次数
         */
        public long investlimit;

        @Override
        public String toString() {
            return "Data [bidRemark = " + bidRemark + ", buyEndTime = " + buyEndTime + ", isOne = " + isOne + ", investScope = " + investScope + ", startinInterestTime = " + startinInterestTime + ", mmName = " + mmName + ", expireRedemptionWay = " + expireRedemptionWay + ", guaranteeWay = " + guaranteeWay + ", lockingLimit = " + lockingLimit + ", buyStartTime = " + buyStartTime + ", mmplanId = " + mmplanId + ", startMoney = " + startMoney + ", investlimit = " + investlimit + "]";
        }
    }

    @Override
    public String toString() {
        return "HxrsProductDetail [data = " + data + ", success = " + success + "]";
    }
}
