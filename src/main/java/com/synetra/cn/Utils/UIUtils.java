/*
 * Static shortcuts to the application-wide Context, Resources, main-thread Handler and main thread
 * id that KXApplication supplies, plus task posting to that handler. Also holds dp/px conversion,
 * time and number formatting, and name masking.
 */
package com.synetra.cn.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synetra.cn.app.KXApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UIUtils {
	public static Context getContext() {
		return KXApplication.getContext();
	}
	public static Resources getResources() {
		return getContext().getResources();
	}
	public static long getMainThreadId(){
		return KXApplication.getMainThreadId();
	}
	public static String getString(int id){
		return getResources().getString(id);
	}
	public static Handler getMainThreadHandler(){
		return KXApplication.getHandler();
	}
	public static void postTaskDelay(Runnable task,long delayMillis){
		getMainThreadHandler().postDelayed(task, delayMillis);
	}
	public static void removeTask(Runnable task){
		getMainThreadHandler().removeCallbacks(task);
	}
	public static int dip2Px(int dip){
		float scale = UIUtils.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 5 dip at density 1.5 gives 7.5 + 0.5 = 8.
		int px = (int) (dip * scale + 0.5f);
		return px;
	}
   public static int px2Dp(int px){
       float scale = UIUtils.getResources().getDisplayMetrics().density;
       int dp = (int) (px / scale + 0.5f);
       return dp;
   }
    /**
     * On the main thread the task runs before this method returns; on any other thread it runs
     * later, when the handler dispatches it.
     */
    public static void postTaskSafely(Runnable task) {

        long curThreadId = android.os.Process.myTid();

        long mainThreadId = getMainThreadId();

        if (curThreadId == mainThreadId) {

            task.run();

        } else {

            getMainThreadHandler().post(task);

        }

    }

    public static String getTime(){
        // A new formatter is built per call; the output has month, day, hour and minute but no
        // year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

	public static String formatDouble(double d){
		// "#.##" drops trailing zeros: 2.50 gives "2.5" and 3.0 gives "3"; rounding is half-even.
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(d);
	}


	public static FrameLayout getFullFrameLayout() {
		FrameLayout f = new FrameLayout(getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		f.setLayoutParams(params);
		return f;
	}

	public static String showTimeNoHours(String time){

		// Keeps the text before the first space; a string with no space comes back whole.
		String shortTime = time.split(" ")[0];
		return shortTime;
	}
	
	public static String enCustomName(String name){
		int len = name.length();
		StringBuffer sb = new StringBuffer();
		if(len <= 0){
			return "";
		}
		// One character gets four stars after it, two characters get four stars between them, and
		// longer names keep only the ends: "abcd" becomes "a**d".
		if(len == 1){
			sb.append(name.charAt(0));
			for(int i=1;i< 5;i++){
				sb.append("*");
			}
		}else if(len == 2){
			sb.append(name.charAt(0));
			for(int i=1;i< 5;i++){
				sb.append("*");
			}
			sb.append(name.charAt(1));
		}else{
			sb.append(name.charAt(0));
			for(int i=1;i< len-1;i++){
				sb.append("*");
			}
			sb.append(name.charAt(len-1));
		}
		return sb.toString();
	}
	public static String enCustomNameBiao(String name){
		int len = name.length();
		StringBuffer sb = new StringBuffer();
		if(len <= 0){
			return "";
		}
			// Keeps the first character and appends one star per character of the name, so "abc"
			// becomes "a***".
			sb.append(name.charAt(0));
			for(int i=1;i<= len;i++){
				sb.append("*");
			}
		return sb.toString();
	}
	
}
