/*
 * Models one page of holdings that can be transferred. Page carries paging counters, sort settings
 * and a list of List entries, each with an order number, IDs, annual rate, face value and dates.
 * None of these types implements Serializable, unlike AssignmentListBean.
 */
package com.synetra.cn.bean;

/**
 * 可转让列表的实体类
 */
public class CanTransferingListBean {
	
	public Page page;
	
	public class Page {
		
		/**
		 * 页数
		 */
		public long pageCount;
		
		/**
		 * 页码
		 */
		public long pageNumber;
		
		/**
		 * 页面大小
		 */
		public long pageSize;
		
		/**
		 * 总数
		 */
		public long totalCount;
		
		/**
		 * 排序
		 */
		public String orderBy;
		
		/**
		 * 明细
		 */
		public java.util.List<List> list;
		
		/**
		 * 排序方式
		 */
		public String orderType;

		@Override
		public String toString() {
			return "Page [pageCount = " + pageCount + ", pageNumber = "
					+ pageNumber + ", pageSize = " + pageSize
					+ ", totalCount = " + totalCount + ", orderBy = "
					+ orderBy + ", list = " + list + ", orderType = "
					+ orderType + "]";
		}
	}
	
	/**
	 * This inner List shadows java.util.List throughout the file, which is why Page spells out
	 * java.util.List for its list field. Being non-static, each entry also holds a reference to an
	 * outer bean.
	 */
	public class List {
		
		/**
		 * 投资ID
		 */
		public String orderNo;
		
		/**
		 * 转让ID
		 */
		public long id;
		
		/**
		 * 投资起息日
		 */
		public String startDate;
		
		public long bidPlanID;
		
		/**
		 * 利率。
		 */
		public double yearAccrualRate;
		
		/**
		 * 债权面值
		 */
		public double saleMoney;
		
		/**
		 * 回款日
		 */
		public String intentDate;
		
		/**
		 * 散标ID
		 */
		public long bidInfoID;
		
		/**
		 * 散标名称
		 */
		public String bidProName;

		@Override
		public String toString() {
			return "List [orderNo = " + orderNo + ", id = " + id
					+ ", startDate = " + startDate + ", bidPlanID = "
					+ bidPlanID + ", yearAccrualRate = " + yearAccrualRate
					+ ", saleMoney = " + saleMoney + ", intentDate = "
					+ intentDate + ", bidInfoID = " + bidInfoID
					+ ", bidProName = " + bidProName + "]";
		}
	}

	/**
	 * Prints the page, which prints its entries in turn, or null when page is unset.
	 */
	@Override
	public String toString() {
		return "CanTransferingListBean [page = " + page + "]";
	}
	
}
