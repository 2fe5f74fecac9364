/*
 * Cuts a time string to its leading hour digits: one character for three-character input,
 * otherwise two.
 */
package com.synetra.cn.Utils;

public class StringUtils {
    public static String subTime(String time){
        String s;
        char[] chars = time.toCharArray();
        if(chars.length==3){
            s =time.substring(0, 1) ;
        }else {
            s =time.substring(0, 2) ;
        }
        return s;
    }
}
