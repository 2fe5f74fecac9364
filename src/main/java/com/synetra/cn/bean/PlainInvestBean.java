/*
 * Wraps one Page of investment entries: Page holds paging counters, sort settings and a list of
 * List records with order number, product name, rate, bid id and paid amount. No field is
 * computed, and toString on the wrapper descends through Page into the list.
 */
package com.synetra.cn.bean;

public class PlainInvestBean {

    public Page page;

    public class Page {

        public long pageCount;
        public long pageNumber;
        public long pageSize;
        public Object keyword;
        public long totalCount;
        public String orderBy;
        public Object property;
        public String orderType;
        /**
         * Names the element type as PlainInvestBean.List so it cannot be read as java.util.List,
         * which the inner class shadows here.
         */
        public java.util.List<PlainInvestBean.List> list;

        @Override
        public String toString() {
            return "Page [pageCount = " + pageCount + ", pageNumber = " + pageNumber + ", pageSize = " + pageSize + ", keyword = " + keyword + ", totalCount = " + totalCount + ", orderBy = " + orderBy + ", list = " + list + ", property = " + property + ", orderType = " + orderType + "]";
        }
    }

    public class List {

        public String bidTime;
        public String orderNo;
        public String loanLife;
        public String proName;
        public double interestRate;
        public long bidId;
        public double payMoney;

        @Override
        public String toString() {
            return "List [bidTime = " + bidTime + ", orderNo = " + orderNo + ", loanLife = " + loanLife + ", proName = " + proName + ", interestRate = " + interestRate + ", bidId = " + bidId + ", payMoney = " + payMoney + "]";
        }
    }

    @Override
    public String toString() {
        return "PlainInvestBean [page = " + page + "]";
    }
}
