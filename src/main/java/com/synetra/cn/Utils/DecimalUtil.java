/*
 * Static helpers that format doubles as percentages or with fixed decimal places, and parse
 * strings to numbers. Every string formatter goes through applyPattern, so output follows
 * DecimalFormat's default rounding, which is half-even, and its default-locale symbols.
 * keep2Double instead rounds half up through BigDecimal and returns a double.
 */
package com.synetra.cn.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalUtil {
	private static final long TRILLION = 1000000000000L;  //万亿
	private static final int BILLION = 1000000000;//10亿
	private static final int HUNDRED_MILLION =100000000;//1亿
	private static final int TEN_MILLION = 10000000;//1千万
	private static final int MILLION = 1000000;//100万
	private static final int TEN_THOUSAND = 10000;//10000
	private static final int THOUSAND = 1000;//1000
	
	/**
	 * 保留两位小数百分比。例如：0.1341 --> 13.41%
	 * @param decimalNum
	 * @return
	 */
	public static String keep2DecimalPlacesWithPercent(double decimalNum) {
		return applyPattern("0.00%",decimalNum);
	}
	
	/**
	 * 保留一位小数百分比。例如：0.1341 --> 13.4%
	 * @param decimalNum
	 * @return
	 */
	public static String keepDecimalPlacesWithPercent(double decimalNum) {
		return applyPattern("0.0%",decimalNum);
	}
	
	/**
	 * 保留两位小数百分比。大于等于1时先截取到小数点后四位再格式化。
	 * @param decimalNum
	 * @return
	 */
	public static String keep2DecimalPlacesPercent(double decimalNum) {
		String result;
		if (decimalNum < 1) {
			result = keep2DecimalPlacesWithPercent(decimalNum);
		} else {
			String decimalStr = decimalNum + "00000" ;
			// Truncates to four decimals before formatting: 1.23456 gives "1.2345600000", the cut
			// ends at index 1+5=6, leaving "1.2345", which formats as "123.45%". If parsing fails,
			// num stays 0 and the result is "0.00%".
			decimalStr = decimalStr.substring(0, (decimalNum + "").indexOf(".") + 3 +2);
			double num = 0;
			try {
				num = Double.parseDouble(decimalStr);
			} catch (Exception ex) {}
			result = applyPattern("0.00%", num);
		}
		
		return result;
		
	}
	
	/**
	 * 保留两位小数。例如：13.4134 --> 13.41
	 * @param decimalNum
	 * @return
	 */
	public static String keep2DecimalPlaces(double decimalNum) {
		return applyPattern("0.00",decimalNum);
	}
	
	/**
	 * 保留两位小数，四舍五入，输出double。例如：12352.1341 --> 12352.13
	 * @param decimalNum
	 * @return
	 */
	public static double keep2Double(double decimalNum) {
		// BigDecimal.valueOf uses the double's shortest decimal form, so 1.005 rounds half up to 1.01.
		BigDecimal bigDecimal = BigDecimal.valueOf(decimalNum);
		double result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return result;
	}
	
	/**
	 * 保留指定位数小数。例如：1234524.345 --> 1234524.3
	 * @param decimalNum
	 * @param digit     保留digit位小数。如果小于等于0或大于10，将直接展示整数。(digit > 0 && digit < 11)
	 * @return
	 */
	public static String keepWhichDecimalPlaces(double decimalNum, int digit) {
		// For digit 3 the loop builds "0.000"; any digit outside 1..10 falls through to "0".
		if (digit > 0 && digit < 11) {
			String pattern = "0.";
			for (int i = 0; i < digit; ++i) {
				pattern += "0";
			}
			return applyPattern(pattern, decimalNum);
		} else {
			// Rounds to a whole number half-even, so 2.5 becomes "2" and 3.5 becomes "4".
			return applyPattern("0", decimalNum);
		}
	}
	
	/**
	 * A new DecimalFormat is built on every call; a "%" pattern multiplies the value by 100 before
	 * formatting.
	 */
	private static String applyPattern(String pattern,double decimalNum) {
		DecimalFormat df = new DecimalFormat();
		df.applyPattern(pattern);
		return df.format(decimalNum);
	}
	

	/**
	 * 将科学计数法显示的转为常规显示。已经舍去小数。例如：1E8 --> 100000000
	 * @param decimalNum
	 * @return
	 */
	public static String convertScientificNotationToNormal(double decimalNum) {
		return applyPattern("0", decimalNum);
	}

	/**
	 * 将String类型转为double。num在面板上为""的话返回0
	 * @param num
	 * @return
	 */
	public static double string2Double(String num) {
		// Null or "" gives 0, but non-numeric text throws NumberFormatException to the caller.
		if (num != null && !num.isEmpty()) {
			return Double.valueOf(num);
		}
		return 0;
	}

	/**
	 * 将String类型转换成为long。num在面板上为""的话返回0
	 * @param num
	 * @return
	 */
	public static long string2Long(String num) {
		// Null, "", non-numeric text, decimals such as "12.5" and values beyond long range all
		// give 0.
		if (num != null && !num.isEmpty()) {
			try {
				return Long.valueOf(num);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

	public static void main(String[] args)throws IOException {
	}
	

}
