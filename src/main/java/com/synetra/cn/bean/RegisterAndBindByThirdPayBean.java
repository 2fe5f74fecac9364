/*
 * Carries a result as a success flag, a message, a type and a data string, with no logic.
 */
package com.synetra.cn.bean;

public class RegisterAndBindByThirdPayBean {

    public String data;
    public String msg;
    public String type;
    public boolean success;

    @Override
    public String toString() {
        return "RegisterAndBindByThirdPayBean [data=" + data + ", msg=" + msg + ", type=" + type + ", success=" + success + "]";
    }
}
