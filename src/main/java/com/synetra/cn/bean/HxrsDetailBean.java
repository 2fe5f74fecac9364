/*
 * Models one page of 慧享人生 plan products. Page carries paging counters, sort settings and a list of
 * List entries. Each entry has a plan's rate, state, lock period, name, type, amounts, progress
 * and investment limit. All three classes are Serializable with fixed uids. The inner classes are
 * non-static, so they serialize together with their enclosing bean. Here keyword and property are
 * typed String, where AssignmentListBean uses Object.
 */
package com.synetra.cn.bean;

import java.io.Serializable;

public class HxrsDetailBean implements Serializable{

	private static final long serialVersionUID = -6608301665753420309L;

	public Page page;
	
	public class Page implements Serializable {

		/**
		 * Page keeps its own uid, separate from the outer bean's, because uids are checked per
		 * class.
		 */
		private static final long serialVersionUID = 5346707738147595937L;

		/**
		 * 页数
		 */
		public long pageCount;
		
		/**
		 * 页码
		 */
		public long pageNumber;
		
		/**
		 * 页面比大小
		 */
		public long pageSize;
		
		/**
		 * 关键字
		 */
		public String keyword;
		
		/**
		 * 总数
		 */
		public long totalCount;
		
		/**
		 * 排序的条件
		 */
		public String orderBy;
		
		/**
		 * 列表
		 */
		public java.util.List<List> list;
		
		/**
		 * 属性
		 */
		public String property;
		
		/**
		 * 排序的方式
		 */
		public String orderType;
		
		/**
		 * Prints all nine Page fields; the list field prints each entry through its own toString.
		 */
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
	 * This inner List shadows java.util.List in the file, which is why Page declares its list with
	 * the fully qualified java.util.List type.
	 */
	public class List implements Serializable {

		private static final long serialVersionUID = -5402584482381397691L;

		/**
		 * 年化利率
		 */
		public double yeaRate;
		
		/**
		 * 状态
		 */
		public long state;		
		
		/**
		 * 锁定期限
		 */
		public long lockingLimit;

		/**
		 * 锁定时间
		 */
		public String buyStartTime;

		/**
		 * 项目名称
		 */
		public String mmName;
		
		/**
		 * 理财类型
		 */
		public String manageMoneyTypeName;
		
		/**
		 * id
		 */
		public long mmplanId;

		/**
		 * 总额
		 */
		public double sumMoney;		
		
		/**
		 * 剩余金额
		 */
		public double afterMoney;
		
		/**
		 * 进度
		 */
		public double progress;

		/**
		 * 投资限制
		 */
		public long investlimit;

		/**
		 * Prints every entry field except investlimit.
		 */
		@Override
		public String toString() {
			return "List [yeaRate=" + yeaRate + ", state=" + state
					+ ", lockingLimit=" + lockingLimit + ", buyStartTime="
					+ buyStartTime + ", mmName=" + mmName
					+ ", manageMoneyTypeName=" + manageMoneyTypeName
					+ ", mmplanId=" + mmplanId + ", sumMoney=" + sumMoney
					+ ", afterMoney=" + afterMoney + ", progress=" + progress
					+ "]";
		}
	}
	
	/**
	 * Prints the page, which prints its entries in turn, or null when page is unset.
	 */
	@Override
	public String toString() {
		return "HxrsDetailBean [page = " + page + "]";
	}
}
