/*
 * Carries the three featured items for the home page: one scattered bid (BidMap), one plan product
 * (PlMap) and one transferable claim (AssignmentMap). Each is a Serializable non-static inner
 * class referenced from a field of the outer bean. Because the inner classes hold a hidden
 * reference to their enclosing HomeBean, serializing any of them also writes that bean. Each of
 * the three fields stays null until it is set, and toString then prints null for it.
 */
package com.synetra.cn.bean;

import java.io.Serializable;

/**
 * 首页的散标，步步，债权(转让) 的实体类
 */
public class HomeBean implements Serializable {

	/**
	 * The outer bean and PlMap share this uid value. A uid only has to match its own class across
	 * builds, so the repeat does not link the two classes.
	 */
	private static final long serialVersionUID = 2106534390L;

	/**
	 * 债权列表
	 */
	public AssignmentMap assignmentMap;

	/**
	 * 标详情
	 */
	public BidMap bidMap;

	/**
	 * 步步盈的列表
	 */
	public PlMap plMap;

	public class BidMap implements Serializable {

		/**
		 * BidMap's own uid, matched only against serialized BidMap data.
		 */
		private static final long serialVersionUID = 770473326L;

		/**
		 * 剩余金额
		 */
		public double afterMoney;

		/**
		 * 标的Id
		 */
		public long bidId;

		/**
		 * 散标名字
		 */
		public String bidProName;

		/**
		 * 标的编号
		 */
		public String bidProNumber;

		/**
		 * 级别
		 */
		public String level;

		public double money;

		/**
		 * 编号
		 */
		public String number;

		/**
		 * 借款人
		 */
		public String proKeepType;

		/**
		 * 类型
		 */
		public String proType;

		/**
		 * 进度
		 */
		public double progress;

		/**
		 * 状态
		 */
		public long state;

		/**
		 * 年利率
		 */
		public double yearRate;

		/**
		 * Prints eleven of BidMap's twelve fields; afterMoney, the remaining amount, is not
		 * included.
		 */
		@Override
		public String toString() {
			return "BidMap [money=" + money + ", proKeepType=" + proKeepType
					+ ", proType=" + proType + ", state=" + state + ", level="
					+ level + ", bidProNumber=" + bidProNumber + ", progress="
					+ progress + ", bidId=" + bidId + ", yearRate=" + yearRate
					+ ", number=" + number + ", bidProName=" + bidProName + "]";
		}

	}

	public class PlMap implements Serializable {

		/**
		 * Same value as the outer bean's uid, which is harmless because uids are compared per
		 * class.
		 */
		private static final long serialVersionUID = 2106534390L;

		/**
		 * 剩余
		 */
		public double afterMoney;

		/**
		 * 锁定时间
		 */
		public String buyEndTime;

		/**
		 * 锁定时间
		 */
		public String buyStartTime;

		/**
		 * 限投金额
		 */
		public long investlimit;

		/**
		 * 1000万以上优质借款
		 */
		public long isOne;

		/**
		 * 借款类型
		 */
		public String manageMoneyTypeName;

		/**
		 * 标题
		 */
		public String mmName;

		/**
		 * 借款ID
		 */
		public long mmplanId;

		/**
		 * 进度
		 */
		public double progress;

		/**
		 * 起投金额
		 */
		public double startMoney;

		/**
		 * 状态
		 */
		public long state;

		/**
		 * 借款总额
		 */
		public double sumMoney;

		/**
		 * 近期年化利率
		 */
		public double yeaRate;

		/**
		 * Prints all thirteen PlMap fields, but not in declaration order.
		 */
		@Override
		public String toString() {
			return "PlMap [buyEndTime=" + buyEndTime + ", sumMoney=" + sumMoney
					+ ", yeaRate=" + yeaRate + ", afterMoney=" + afterMoney
					+ ", buyStartTime=" + buyStartTime + ", progress="
					+ progress + ", startMoney=" + startMoney + ", mmName="
					+ mmName + ", manageMoneyTypeName=" + manageMoneyTypeName
					+ ", mmplanId=" + mmplanId + ", investlimit=" + investlimit
					+ ", isOne=" + isOne + ", state=" + state + "]";
		}

	}

	/**
	 * AssignmentMap declares no serialVersionUID, so its stream identity is computed from the
	 * class structure, and adding, removing or retyping fields changes it.
	 */
	public class AssignmentMap implements Serializable {

		/**
		 * id
		 */
		public long id;

		/**
		 * 原投资ID
		 */
		public long bidInfoID;

		/**
		 * 散标ID
		 */
		public long bidPlanID;

		/**
		 * 散标Name
		 */
		public String bidProName;

		/**
		 * 回款日
		 */
		public String intentDate;

		/**
		 * 年利率
		 */
		public double yearAccrualRate;

		/**
		 * 债权面值
		 */
		public double saleMoney;

		/**
		 * 类型
		 */
		public long changeMoneyType;

		/**
		 * 转让费
		 */
		public double changeMoney;

		/**
		 * 转让费利率
		 */
		public double changeMoneyRate;

		/**
		 * 开始时间
		 */
		public String startDate;

		/**
		 * 状态
		 */
		public long saleStatus;

		/**
		 * Prints all twelve fields in declaration order.
		 */
		@Override
		public String toString() {
			return "AssignmentMap [id=" + id + ", bidInfoID=" + bidInfoID
					+ ", bidPlanID=" + bidPlanID + ", bidProName=" + bidProName
					+ ", intentDate=" + intentDate + ", yearAccrualRate="
					+ yearAccrualRate + ", saleMoney=" + saleMoney
					+ ", changeMoneyType=" + changeMoneyType + ", changeMoney="
					+ changeMoney + ", changeMoneyRate=" + changeMoneyRate
					+ ", startDate=" + startDate + ", saleStatus=" + saleStatus
					+ "]";
		}

	}

	/**
	 * Prints bidMap, plMap and assignmentMap in that order, which differs from the declaration
	 * order; each nested object supplies its own text, and an unset one prints as null.
	 */
	@Override
	public String toString() {
		return "HomeBean [bidMap=" + bidMap + ", plMap=" + plMap
				+ ", assignmentMap=" + assignmentMap + "]";
	}

}
