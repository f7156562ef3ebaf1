/*
 * Holds a list of members directly under data, each with identity, display and role fields.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupMemberResponse {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each member has both a String userId and an int uid; they are separate fields and
         * nothing here converts one to the other.
         */
        private String userId;
        private int uid;
        private int role;
        private String avatar;
        private String nickname;
        /**
         * role and is_myself are ints with no constants defined here; both read 0 when not set.
         */
        private int is_myself;

        public String getUserId() {
            return userId;
        }

        public int getUid() {
            return uid;
        }

        public int getRole() {
            return role;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getIs_myself() {
            return is_myself;
        }
    }
}
