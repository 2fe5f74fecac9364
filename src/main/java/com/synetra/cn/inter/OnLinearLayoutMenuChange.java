/*
 * Callback receiving the position of the newly selected menu entry.
 */
package com.synetra.cn.inter;

public interface OnLinearLayoutMenuChange {
    /**
     * 传入被选中条目的位置
     * @param position
     */
    public void OnChangeListener(int position);
}
