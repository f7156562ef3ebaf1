/*
 * Holds a profile reply with a code, a message and one data object: role name and end time, avatar
 * path, id, nickname, username, company, position, role and a list of tags.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class MyInfoResponse {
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
        private String role_name;
        /**
         * end_time is a String; nothing here parses it, so date checks need parsing first.
         */
        private String end_time;
        private String avatar_path;
        private String id;
        private String nickname;
        private String username;
        private String company;
        private String position;
        /**
         * role here is a String, while PersonInfoResponse keeps role as an int, so values read
         * from the two classes cannot be compared directly.
         */
        private String role;
        /**
         * tag stays null, not empty, when the reply lacks it, so check for null before iterating.
         */
        private List<String> tag;

        public String getRole_name() {
            return role_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public String getRole() {
            return role;
        }

        public List<String> getTag() {
            return tag;
        }
    }
}
