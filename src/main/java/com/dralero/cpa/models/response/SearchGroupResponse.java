/*
 * Holds a code, a message and a list of group entries. Each entry has an int id and an int is_join
 * next to text fields for group_no, group_name, group_avatar and verify_need.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class SearchGroupResponse {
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
         * is_join reads 0 when not supplied, so an absent value and a real 0 look the same.
         */
        private int is_join;
        private int id;
        private String group_no;
        private String group_name;
        /**
         * verify_need is text rather than a boolean, so any check on it must compare strings.
         */
        private String verify_need;
        private String group_avatar;

        public int getIs_join() {
            return is_join;
        }

        public int getId() {
            return id;
        }

        public String getGroup_no() {
            return group_no;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getVerify_need() {
            return verify_need;
        }

        public String getGroup_avatar() {
            return group_avatar;
        }
    }
}
