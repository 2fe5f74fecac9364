/*
 * Carries a save result as a data string, a message and a success flag.
 */
package com.synetra.cn.bean;

public class SaveApplyBean {

    public String data;
    public String msg;
    public boolean success;

    @Override
    public String toString() {
        return "SaveApplyBean [data = " + data + ", msg = " + msg + ", success = " + success + "]";
    }
}
