/*
 * Maps numeric state codes to predicates. Codes 2, 5 and 6 all count as over; each other predicate
 * tests one code.
 */
package com.synetra.cn.Utils;

public class LogicUtils {
	
	public static boolean biaoOver(long state){
		return state == 2 || state == 5 || state == 6;
	}
	public static boolean biaoHaunKuan(long state){
		return state == 7;
	}
	
	public static boolean biaoClean(long state){
		return state == 10;
	}
	public static boolean biaoLiu(long state){
		return state == 3;
	}
	
	public static boolean biaoTimeOver(long state){
		return state == 4;
	}
}
