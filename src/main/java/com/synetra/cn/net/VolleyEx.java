/*
 * Holds one app-wide Volley request queue, built when the class first loads, and cancels queued
 * requests by tag.
 */
package com.synetra.cn.net;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.synetra.cn.Utils.UIUtils;

/**
 * 封装volley框架的一个二次封装
 *
 */
public class VolleyEx {
    //请求队列
    private static RequestQueue mRequest=Volley.newRequestQueue(UIUtils.getContext());

    private VolleyEx() {
    }

    /**
     * 获取请求队列
     *
     * @return
     */
    public static RequestQueue getInstance() {
        return mRequest;
    }

    /**
     * 取消带有该标签的请求
     * @param tag 请求的标签
     */
    public static void cancelAll(String tag){
        // Volley compares tags with ==, so pass the same String instance that was given to setTag.
        mRequest.cancelAll(tag);

    }
}
