/*
 * Holds an int code, a message and, under data, four strings for a group: people_num,
 * group_avatar, group_name and create_time.
 */
package com.dralero.cpa.models.response;

public class GroupDetailResponse {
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
        /**
         * people_num is a String, not a number, so counting or comparing needs parsing first.
         */
        private String people_num;
        private String group_avatar;
        private String group_name;
        private String create_time;

        public String getPeople_num() {
            return people_num;
        }

        public String getGroup_avatar() {
            return group_avatar;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
