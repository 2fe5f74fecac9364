/*
 * Holds a detail record as a success flag plus one nested Data object, whose public fields carry
 * amounts, rates, ids and display strings. There is no logic beyond toString. Data is a non-static
 * inner class, so each Data instance is tied to an enclosing HxrsGetDetail and cannot be created
 * on its own.
 */
package com.synetra.cn.bean;

public class HxrsGetDetail {

    public Data data;
    public boolean success;

    public class Data {

        public double sumMoney;
        public long state;
        public long isOne;
        public long typeid;
        public double yeaRate;
        public long mmplanId;
        public String mmName;
        public long buyInfoSize;
        public String guaranteeWay;
        public double afterMoney;
        public String manageMoneyTypeName;
        public double progress;
        public String afterTime;
        public double limitMoney;
        public double startMoney;
        public long investlimit;
        public long moneyReceiver;

        @Override
        public String toString() {
            return "Data [sumMoney = " + sumMoney + ", state = " + state + ", isOne = " + isOne + ", yeaRate = " + yeaRate + ", mmplanId = " + mmplanId + ", mmName = " + mmName + ", buyInfoSize = " + buyInfoSize + ", guaranteeWay = " + guaranteeWay + ", afterMoney = " + afterMoney + ", manageMoneyTypeName = " + manageMoneyTypeName + ", progress = " + progress + ", afterTime = " + afterTime + ", typeid = " + typeid + ", limitMoney = " + limitMoney + ", startMoney = " + startMoney + ", investlimit = " + investlimit + ", moneyReceiver = " + moneyReceiver + "]";
        }
    }

    @Override
    public String toString() {
        // String concatenation turns a null data into the text null, so printing never throws when
        // Data is missing.
        return "HxrsGetDetail [data = " + data + ", success = " + success + "]";
    }
}
