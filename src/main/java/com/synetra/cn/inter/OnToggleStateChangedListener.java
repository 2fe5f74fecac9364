package com.synetra.cn.inter;

/**
 * SlideButton calls this only when a release flips the state; setToggleState never triggers it.
 */
public interface OnToggleStateChangedListener {
    /**
     * 控件切换时回调
     * @param state 开关状态
     */
    public void onToggleStateChanged(boolean state);
}
