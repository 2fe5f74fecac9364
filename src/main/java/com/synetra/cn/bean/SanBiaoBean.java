/*
 * Wraps one serializable Page of bid entries: Page carries paging counters, sort settings and a
 * list of List records with money, rate, state, progress and naming fields. Each class declares
 * its own serialVersionUID. Page and List are non-static inner classes, so serializing one also
 * writes its enclosing instance. Constructors only assign fields, and toString on the wrapper
 * descends through Page into its list.
 */
package com.synetra.cn.bean;

import java.io.Serializable;

public class SanBiaoBean implements Serializable {

	/**
	 * Changing this value makes previously serialized SanBiaoBean data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2133381794492640107L;

	public Page page;

	public SanBiaoBean() {
		super();
	}

	public SanBiaoBean(Page page) {
		super();
		this.page = page;
	}

	/**
	 * As an inner class, each Page keeps a hidden reference to the SanBiaoBean that created it, so
	 * that enclosing class must stay Serializable.
	 */
	public class Page implements Serializable {

		private static final long serialVersionUID = -5388453738049449838L;
		public long pageCount;
		public long pageNumber;
		public long pageSize;
		public long totalCount;
		public String orderBy;
		/**
		 * Element type is the inner List, which shadows java.util.List inside this class.
		 */
		public java.util.List<List> list;
		public String orderType;

		public Page() {
			super();
		}

		public Page(long pageCount, long pageNumber, long pageSize,
				long totalCount, String orderBy, java.util.List<List> list,
				String orderType) {
			super();
			this.pageCount = pageCount;
			this.pageNumber = pageNumber;
			this.pageSize = pageSize;
			this.totalCount = totalCount;
			this.orderBy = orderBy;
			this.list = list;
			this.orderType = orderType;
		}

		@Override
		public String toString() {
			return "Page [pageCount = " + pageCount + ", pageNumber = "
					+ pageNumber + ", pageSize = " + pageSize
					+ ", totalCount = " + totalCount + ", orderBy = " + orderBy
					+ ", list = " + list + ", orderType = " + orderType + "]";
		}
	}

	public class List implements Serializable {

		private static final long serialVersionUID = 5575999902473724177L;

		public double money;
		public String proKeepType;
		public long state;
		public String level;
		public String bidProNumber;
		public double yearRate;
		public long bidId;
		public String proType;
		public double progress;
		public String number;
		public String bidProName;
		public double afterMoney;

		public List() {
			super();
		}

		/**
		 * afterMoney is not a parameter, so it stays 0.0 after this constructor until assigned
		 * directly.
		 */
		public List(double money, String proKeepType, long state,
				String level, String bidProNumber, double yearRate,
				long bidId, String proType, double progress, String number,
				String bidProName) {
			super();
			this.money = money;
			this.proKeepType = proKeepType;
			this.state = state;
			this.level = level;
			this.bidProNumber = bidProNumber;
			this.yearRate = yearRate;
			this.bidId = bidId;
			this.proType = proType;
			this.progress = progress;
			this.number = number;
			this.bidProName = bidProName;
		}

		@Override
		public String toString() {
			return "List [money=" + money + ", proKeepType=" + proKeepType
					+ ", state=" + state + ", level=" + level
					+ ", bidProNumber=" + bidProNumber + ", yearRate="
					+ yearRate + ", bidId=" + bidId + ", proType="
					+ proType + ", progress=" + progress + ", number="
					+ number + ", bidProName=" + bidProName
					+ ", afterMoney=" + afterMoney + "]";
		}

	}

	@Override
	public String toString() {
		return "SanBiaoBean [page = " + page + "]";
	}
}
