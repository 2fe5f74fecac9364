/*
 * Models one page of a user's fund records. Page holds paging counters, sort settings and a list
 * of List entries. Each entry has a record number, type name, date, message, and income and
 * payment amounts. keyword and property are typed Object, so any value can be stored in them.
 */
package com.synetra.cn.bean;

/**
 * 我的资金详情的实体类
 */
public class CapitalDetailBean {

	public Page page;
	
	public class Page {
		
		public long pageCount;
		
		public long pageNumber;
		
		public long pageSize;
		
		public Object keyword;
		
		public long totalCount;
		
		public String orderBy;
		
		/**
		 * List is the inner record class declared below, not java.util.List, hence the qualified
		 * collection type.
		 */
		public java.util.List<List> list;
		
		public Object property;
		
		public String orderType;

		@Override
		public String toString() {
			return "Page [pageCount = " + pageCount + ", pageNumber = "
					+ pageNumber + ", pageSize = " + pageSize
					+ ", keyword = " + keyword + ", totalCount = " + totalCount
					+ ", orderBy = " + orderBy + ", list = " + list
					+ ", property = " + property + ", orderType = " + orderType
					+ "]";
		}
	}
	
	public class List {
		
		public String msg;
		
		public String transferDate;
		
		public String transferTypeName;
		
		public String recordNumber;
		
		public double incomMoney;
		
		public double payMoney;

		/**
		 * Prints all six entry fields in declaration order.
		 */
		@Override
		public String toString() {
			return "List [msg = " + msg + ", transferDate = " + transferDate
					+ ", transferTypeName = " + transferTypeName
					+ ", recordNumber = " + recordNumber + ", incomMoney = "
					+ incomMoney + ", payMoney = " + payMoney + "]";
		}
	}

	@Override
	public String toString() {
		return "CapitalDetailBean [page = " + page + "]";
	}
}
