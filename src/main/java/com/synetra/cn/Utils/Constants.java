/*
 * Shared constants: the SharedPreferences file name, preference and intent keys, gesture point
 * state codes, start-type codes, broadcast action names and server addresses. The fields from
 * BROADCAST_REGISTER down to FILE_NAME are not final, so code can reassign them at runtime.
 */
package com.synetra.cn.Utils;

public class Constants {
	//项目地址
	public static final String SERVICE_ADDRESS="http://www.service-host.example/android/";
	//首次登陆、成功注册时间
	public static final String HAVELOGIN="havelogin";
	public final static String USERPASSWORD="password";
	public final static String USERNAME = "userName";
	public final static String USERID = "userId";
	public static final String SERIALIZABLE="SERIALIZABLE";
	public static final String TITLE="TITLE";
	//手势
	public static final String GESTUREENTER="gestureenter";//是否输入过手势
	public static final String GESTUREPASSWORD="gesturepassword";//手势密码
	public static final String HAVESETGESTURE = "havesetgesturepassword";
	/**
	 * The three point states must stay distinct; a point holds exactly one of them.
	 */
	public static final int POINT_STATE_NORMAL = 0;
	public static final int POINT_STATE_SELECTED = 1;
	public static final int POINT_STATE_WRONG = 2;
	//推荐
	public static final String RECOMMAND_ADDRESS="http://www.service-host.example/wap/registerInit.do?recommand=";
	public static final String RECOMMAND="RECOMMAND";
	public static final String MMPLANID="MMPLANID";
	
	public static final String URL_INTENT = "URL_INTENT";
	public static final String SANBIAOBEAN_lIST = "SANBIAOBEAN_lIST";
	//vip
	public static final String START_FROM_TYPE="START_FROM_TYPE";
	public static final int START_FROM_SBSC=0;//三板首次
	public static final int START_FROM_HXRS=1;//核心人士

	//布局的刷新
	public static String BROADCAST_REGISTER = "REGISTER";
	public static String BROADCAST_RECHARGE = "RECHARGE";
	public static String BROADCAST_WITHDRAW = "WITHDRAW";
	public static String BROADCAST_BINDBANK = "BINDBANK";
	public static String BROADCAST_HUIINVEST = "HUIINVEST";
	public static String BROADCAST_BULKINVEST = "BULKINVEST";
    public static String BROADCAST_RESETMOBILE = "RESETMOBILE";
    public static String HOME_USER_CENTER = "HOME_USER_CENTER";
    public static String HOME_USER_SETTING = "HOME_USER_SETTING";
    public static String ACTION = "ACTION";
	
	/**
	 * FileUtils uses this as the SharedPreferences file name; changing it leaves earlier stored
	 * values in the old file.
	 */
	public static String FILE_NAME = "KXD";
}
