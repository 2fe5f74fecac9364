/*
 * Carries a login result: a success flag, a message and a serializable nested Data with user id,
 * name and password. Data is a non-static inner class, so it is created through an enclosing
 * UserLoginBean, and serializing it also writes that enclosing object. Changing either
 * serialVersionUID breaks reading older serialized copies.
 */
package com.synetra.cn.bean;

import java.io.Serializable;

public class UserLoginBean implements Serializable{

    private static final long serialVersionUID = 1330706169L;

    public Data data;
    public String msg;
    public boolean success;

    public UserLoginBean() {
    }

    public UserLoginBean(Data data, String msg, boolean success) {
        this.data = data;
        this.msg = msg;
        this.success = success;
    }

    public class Data  implements Serializable{

        private static final long serialVersionUID = 312549500L;

        public Data() {
        }

        public Data(long userId,String userName,String password){
            this.userId=userId;
            this.userName=userName;
            this.password=password;
        }

        public long userId;
        public String userName;
        public String password;

        @Override
        public String toString() {
            return "Data [userId = " + userId + ", userName = " + userName + ", password = " + password + "]";
        }
    }

    @Override
    public String toString() {
        return "UserLoginBean [data = " + data + ", msg = " + msg + ", success = " + success + "]";
    }
}
