/*
 * Holds an icon value, a text and an arrow value that only the constructor sets and that are read
 * through getters, so instances never change.
 */
package com.synetra.cn.bean;

public class LeftMenuBean {
    private int icon;
    private String content;
    private int arrow;

    public LeftMenuBean(int icon, String content, int arrow) {
        this.icon = icon;
        this.content = content;
        this.arrow = arrow;
    }

    public int getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public int getArrow() {
        return arrow;
    }
}
