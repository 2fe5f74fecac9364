package com.synetra.cn.Utils;

import android.widget.Toast;

/**
 * Toast统一管理类
 * 
 */
public class ToastUtils
{
    
    public  static Toast mToast = null;
    
    /**
     * One shared Toast is reused so a new message replaces the old text instead of stacking.
     */
    public static void showToast(String message){
        if (mToast == null) {
            mToast = Toast.makeText(UIUtils.getContext(), message,
                    Toast.LENGTH_SHORT);
            mToast.show();
        }else {
            mToast.setText(message);
            // Other threads post show() to the main handler. The first call creates and shows the
            // Toast on the calling thread.
            if (Thread.currentThread().getName().equals("main")) {
                mToast.show();
            }else {
                UIUtils.postTaskSafely(new Runnable() {
                    public void run() {
                        mToast.show();
                    }
                });
            }
        }
    }
    
}
