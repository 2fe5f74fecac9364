/*
 * Holds a list of Data entries, each with a login name and a true name; java.util.List is imported
 * here because no inner class shadows it.
 */
package com.synetra.cn.bean;

import java.util.List;

public class RecmmandListBean {

    public List<Data> data;

    public class Data {

        public String loginname;
        public String truename;

        @Override
        public String toString() {
            return "Data [loginname = " + loginname + ", truename = " + truename + "]";
        }
    }

    @Override
    public String toString() {
        return "RecmmandListBean [data = " + data + "]";
    }
}
