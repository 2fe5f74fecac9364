package com.synetra.cn.bean;

/**
 * 应用大厅的实体bean
 */
public class HomeItem {
	
	/**
	 * 图片Id
	 */
	public int iconId;
	/**
	 * 标签
	 */
	public String title;

}
