package com.synetra.cn.inter;

/**
 * 切换登录状态
 */
public interface OnChangeLoginState {
    /**
     * 改变登录状态
     * @param flag 是否登陆成功
     */
    public void OnChangeLoginState(boolean flag);
}
