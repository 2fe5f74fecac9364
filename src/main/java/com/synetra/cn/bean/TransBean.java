/*
 * Wraps one Page of transfer entries: Page carries paging counters, sort settings and a list of
 * List records with ids, sale status, rates, dates, amounts and a product name. Nothing is
 * computed, and toString on the wrapper descends through Page into its list. Inner classes need an
 * enclosing TransBean instance to be created.
 */
package com.synetra.cn.bean;

public class TransBean {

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
         * The field type spells out java.util.List because the inner class List shadows that name
         * here; the elements are that inner List.
         */
        public java.util.List<List> list;

        @Override
        public String toString() {
            return "Page [pageCount = " + pageCount + ", pageNumber = " + pageNumber + ", pageSize = " + pageSize + ", keyword = " + keyword + ", totalCount = " + totalCount + ", orderBy = " + orderBy + ", list = " + list + ", property = " + property + ", orderType = " + orderType + "]";
        }
    }

    public class List {

        public long bidInfoID;
        public long saleStatus;
        /**
         * Held as long while yearAccrualRate is double, so this field cannot store a fractional
         * rate.
         */
        public long changeMoneyRate;
        public String startDate;
        public String intentDate;
        public long changeMoneyType;
        public long id;
        public long bidPlanID;
        public double yearAccrualRate;
        public Object saleStartTime;
        public double changeMoney;
        public String bidProName;

        @Override
        public String toString() {
            return "List [bidInfoID = " + bidInfoID + ", saleStatus = " + saleStatus + ", changeMoneyRate = " + changeMoneyRate + ", startDate = " + startDate + ", intentDate = " + intentDate + ", changeMoneyType = " + changeMoneyType + ", id = " + id + ", bidPlanID = " + bidPlanID + ", yearAccrualRate = " + yearAccrualRate + ", saleStartTime = " + saleStartTime + ", changeMoney = " + changeMoney + ", bidProName = " + bidProName + "]";
        }
    }

    @Override
    public String toString() {
        return "TransBean [page = " + page + "]";
    }
}
