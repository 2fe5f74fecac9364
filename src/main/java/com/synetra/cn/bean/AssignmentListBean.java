/*
 * Models one page of holdings that can be offered for transfer. The outer bean wraps a Page
 * holding paging counters, sort settings and a list of List entries. Each entry describes one
 * holding's sale amount, fees, rate, dates and IDs. The outer bean and both inner classes are
 * Serializable.
 */
package com.synetra.cn.bean;

import java.io.Serializable;

/**
 * 我要出让下可转让的实体类
 */
public class AssignmentListBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after edits, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -2915043923770102929L;

	public Page page;
	
	public class Page implements Serializable {
		
		/**
		 * 总页数
		 */
		public long pageCount;
		
		/**
		 * 第几页
		 */
		public long pageNumber;
		
		/**
		 * 每页多少条数据
		 */
		public long pageSize;
		
		/**
		 * 关键字
		 */
		public Object keyword;
		
		/**
		 * 总条数
		 */
		public long totalCount;
		
		public String orderBy;
		
		/**
		 * List here names the inner class declared below, which shadows java.util.List in this
		 * file, so the collection type has to be written fully qualified.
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
			
	/**
	 * As a non-static inner class, a List keeps a hidden reference to its enclosing
	 * AssignmentListBean, so serializing an entry also writes that outer bean, and creating one
	 * needs an outer instance.
	 */
	public class List implements Serializable {
		
		private static final long serialVersionUID = 3850809527117704200L;

		/**
		 * 状态
		 */
		public long saleStatus;
		
		/**
		 * 转让价格率
		 */
		public long changeMoneyRate;
		
		/**
		 * 购买时间
		 */
		public String startDate;
		
		public String intentDate;
		
		/**
		 * 类型
		 */
		public long changeMoneyType;
		
		/**
		 * ID
		 */
		public long id;
		
		/**
		 * 原投资Id
		 */
		public long bidPlanID;
		
		/**
		 * 转让金额
		 */
		public double saleMoney;
		
		/**
		 * 年利率
		 */
		public double yearAccrualRate;
		
		public long bidInfoID;
		
		/**
		 * 转让费
		 */
		public double changeMoney;
		
		/**
		 * 散标名称
		 */
		public String bidProName;
		
		@Override
		public String toString() {
			return "List [saleStatus = " + saleStatus + ", changeMoneyRate = "
					+ changeMoneyRate + ", startDate = " + startDate
					+ ", intentDate = " + intentDate + ", changeMoneyType = "
					+ changeMoneyType + ", id = " + id + ", bidPlanID = "
					+ bidPlanID + ", saleMoney = " + saleMoney
					+ ", yearAccrualRate = " + yearAccrualRate
					+ ", bidInfoID = " + bidInfoID + ", changeMoney = "
					+ changeMoney + ", bidProName = " + bidProName + "]";
		}
		
		/**
		 * Assigns all twelve fields unchanged, in the same order toString prints them. Because
		 * this is the only constructor declared, List has no no-argument constructor.
		 */
		public List(long saleStatus, long changeMoneyRate, String startDate,
				String intentDate, long changeMoneyType, long id,
				long bidPlanID, double saleMoney, double yearAccrualRate,
				long bidInfoID, double changeMoney, String bidProName) {
			super();
			this.saleStatus = saleStatus;
			this.changeMoneyRate = changeMoneyRate;
			this.startDate = startDate;
			this.intentDate = intentDate;
			this.changeMoneyType = changeMoneyType;
			this.id = id;
			this.bidPlanID = bidPlanID;
			this.saleMoney = saleMoney;
			this.yearAccrualRate = yearAccrualRate;
			this.bidInfoID = bidInfoID;
			this.changeMoney = changeMoney;
			this.bidProName = bidProName;
		}
		
	}

	@Override
	public String toString() {
		// Prints the nested Page, which in turn prints each entry through the list's own toString;
		// an unset page prints as null.
		return "AssignmentListBean [page = " + page + "]";
	}
}
