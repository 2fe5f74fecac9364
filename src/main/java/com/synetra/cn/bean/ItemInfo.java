/*
 * Pairs a description with content text; both fields stay publicly writable.
 */
package com.synetra.cn.bean;

public class ItemInfo {
    public String des;
    public String content;
    public ItemInfo(String des,String content) {
        this.des=des;
        this.content=content;
    }
}
