/*
 * Wraps a code, a message and a data object with a nickname, an avatar and an int id. An unset id
 * reads 0, and a missing data object leaves getData() null.
 */
package com.dralero.cpa.models.response;

public class UseRongUserGetUserInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private int id;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
