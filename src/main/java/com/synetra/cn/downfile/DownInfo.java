/*
 * Carries one progress report: the reported total length and the number of bytes written so far.
 */
package com.synetra.cn.downfile;

/**
 * 
 * 下载文件的信息
 *
 */
public class DownInfo {
	
	/**
	 * 文件的最大长度
	 */
	public long maxLen;
	
	/**
	 * 当前进度
	 */
	public long currProgress;

	@Override
	public String toString() {
		return "DownInfo [maxLen=" + maxLen + ", currProgress=" + currProgress
				+ "]";
	}
	
}
