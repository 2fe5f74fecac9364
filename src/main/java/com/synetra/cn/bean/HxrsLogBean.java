/*
 * Describes one page of records: Page carries paging counters, sort settings and a keyword, and
 * its list holds List entries with amounts, rates, ids and dates. HxrsLogBean only wraps the
 * single Page, and each toString nests the one below it, so printing the wrapper walks down into
 * Page and its list.
 */
package com.synetra.cn.bean;

public class HxrsLogBean {

    public Page page;

    public class Page {

        public long pageCount;
        public long pageNumber;
        public long pageSize;
        public String keyword;
        public long totalCount;
        public String orderBy;
        public Object property;
        public String orderType;
        /**
         * Fully qualified because the inner class List shadows java.util.List inside this class;
         * the element type is that inner List.
         */
        public java.util.List<List> list;

        @Override
        public String toString() {
            return "Page [pageCount = " + pageCount + ", pageNumber = " + pageNumber + ", pageSize = " + pageSize + ", keyword = " + keyword + ", totalCount = " + totalCount + ", orderBy = " + orderBy + ", list = " + list + ", property = " + property + ", orderType = " + orderType + "]";
        }
    }

    public class List {

        /**
         * Typed Object, like earlierOutDate and lockingEndDate, so it accepts any value and
         * callers must check the runtime type before use.
         */
        public Object endinInterestTime;
        public Object earlierOutDate;
        public long lockingLimit;
        public long state;
        public long orderId;
        public double maxYearRate;
        public long mmplanId;
        public String mmName;
        public double yeaRate;
        public Object lockingEndDate;
        public String buyDatetime;
        public double buyMoney;
        public double promisIncomeSum;

        @Override
        public String toString() {
            return "List [endinInterestTime = " + endinInterestTime + ", earlierOutDate = " + earlierOutDate + ", lockingLimit = " + lockingLimit + ", state = " + state + ", orderId = " + orderId + ", maxYearRate = " + maxYearRate + ", mmplanId = " + mmplanId + ", mmName = " + mmName + ", yeaRate = " + yeaRate + ", lockingEndDate = " + lockingEndDate + ", buyDatetime = " + buyDatetime + ", buyMoney = " + buyMoney + ", promisIncomeSum = " + promisIncomeSum + "]";
        }
    }

    @Override
    public String toString() {
        return "HxrsLogBean [page = " + page + "]";
    }
}
