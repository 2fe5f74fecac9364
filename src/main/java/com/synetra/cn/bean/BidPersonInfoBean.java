/*
 * Wraps a borrower's personal details for a bid page: a success flag and a Data object with
 * education, job, company, city, age and monthly income. Data can be built empty or with all of
 * its data fields at once.
 */
package com.synetra.cn.bean;

/**
 * 标的页面--个人信息的实体类
 */
public class BidPersonInfoBean {
	public Data data;
	
	public boolean success;
	
	/**
	 * Data is a non-static inner class, so each instance is tied to an outer bean. Its workTimedes
	 * label starts as 工作时间 on every construction path, and toString does not print it.
	 */
	public class Data {
		
		/**
		 * 工作时间
		 */
		public String workTimedes = "工作时间";
		
		/**
		 * 学历
		 */
		public String education;
		
		/**
		 * 公司规模
		 */
		public String companyScale;
		
		/**
		 * 职位
		 */
		public String position;
		
		/**
		 * 年龄
		 */
		public long age;

		/**
		 * 公司行业
		 */
		public String companyIndustry;
		
		/**
		 * 工作城市
		 */
		public String workCity;
		
		/**
		 * 所属省份
		 */
		public String pDirProId;
		
		/**
		 * 标的Id
		 */
		public String bidId;
		
		public String loginName;
		
		/**
		 * 月工资
		 */
		public double monthIncome;
		
		/**
		 * 工作时间
		 */
		public String workTime;

		@Override
		public String toString() {
			return "Data [workTime = " + workTime + ", education = "
					+ education + ", companyScale = " + companyScale
					+ ", position = " + position + ", age = " + age
					+ ", companyIndustry = " + companyIndustry
					+ ", workCity = " + workCity + ", pDirProId = "
					+ pDirProId + ", bidId = " + bidId + ", loginName = "
					+ loginName + ", monthIncome = " + monthIncome + "]";
		}
		
		/**
		 * Leaves every field at its default: null strings, zero age and income, and workTimedes at
		 * its 工作时间 initial value.
		 */
		public Data() {
			
		}

		/**
		 * Sets the eleven data fields in toString order; workTimedes is not a parameter and keeps
		 * its initial label.
		 */
		public Data(String workTime, String education, String companyScale,
				String position, long age, String companyIndustry,
				String workCity, String pDirProId, String bidId,
				String loginName, double monthIncome) {
			super();
			this.workTime = workTime;
			this.education = education;
			this.companyScale = companyScale;
			this.position = position;
			this.age = age;
			this.companyIndustry = companyIndustry;
			this.workCity = workCity;
			this.pDirProId = pDirProId;
			this.bidId = bidId;
			this.loginName = loginName;
			this.monthIncome = monthIncome;
		}
	}

	@Override
	public String toString() {
		return "BidPersonInfoBean [data = " + data + ", success = " + success
				+ "]";
	}
	
}
