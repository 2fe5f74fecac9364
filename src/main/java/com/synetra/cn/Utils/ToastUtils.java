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
    public static void showToast(final String message){
        if (mToast == null) {
            // The first Toast is made on the main thread: a thread without a Looper can't make one.
            UIUtils.postTaskSafely(new Runnable() {
                public void run() {
                    mToast = Toast.makeText(UIUtils.getContext(), message,
                            Toast.LENGTH_SHORT);
                    mToast.show();
                }
            });
        }else {
            mToast.setText(message);
            // Other threads post show() to the main handler.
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
