/*
 * Base for list-row holders: subclasses build the row view once, tag it with its holder, and
 * redraw it for each new data item.
 */
package com.synetra.cn.holder;

import android.view.View;

public abstract  class  BaseHolder<HOLDERBEANTYPE> {

    private HOLDERBEANTYPE mData;//bean
    private View mHolderView;

    public BaseHolder(){
        // Runs before subclass field initializers, so initHolderView must not rely on them, and it
        // must not return null.
        mHolderView = initHolderView();//加载布局
        mHolderView.setTag(this);//保存holder 打一个标签

    }

    /**
     * 给listview设置Data初始化数据 刷新数据
     * @param data
     */
    public void setDataRefreshHolderView(HOLDERBEANTYPE data){
        mData=data;
        rerefreshHolderView(data);

    }

    protected abstract View initHolderView();

    protected abstract void rerefreshHolderView(HOLDERBEANTYPE data);
}
