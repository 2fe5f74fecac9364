package com.synetra.cn.inter;

import android.content.Context;

//检查版本的监听
public interface OnCheakVersion {
    /**
     * 是最新版本
     */
    public void OnNewest();

    /**
     * 版本不是最新
     * @param versionname 服务器版本名称
     * @param context 要跳转下载页面的上下文
     */
    public void OnPositive(String versionname, Context context);

    /**
     * Unlike OnPositive it gets no version name or context, so implementers must keep any state
     * they need.
     */
    public void OnNegative();

    /**
     * 请求过程中的错误
     * @param e 异常
     */
    public void OnError(Exception e);

}
