/*
 * Holds one person's profile reply: two certification values, province and city, avatar path,
 * names, company, position, mobile, wx, role and tags.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class PersonInfoResponse {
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
         * certification and com_certification are ints here, while MyCollectResponse keeps
         * certification as a String; both read 0 when absent.
         */
        private int certification;
        private int com_certification;
        private String province;
        private String city;
        private String avatar_path;
        private String nickname;
        private String username;
        private String company;
        private String position;
        private String mobile;
        private String wx;
        /**
         * role is an int, unlike the String role in MyInfoResponse, and reads 0 when absent.
         */
        private int role;
        /**
         * Tags come twice: tag_name as a list and tag as one string; the class keeps both as
         * received and derives neither from the other.
         */
        private List<String> tag_name;
        private String tag;

        public int getCertification() {
            return certification;
        }

        public int getCom_certification() {
            return com_certification;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getAvatar_path() {
            return avatar_path;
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

        public String getMobile() {
            return mobile;
        }

        public String getWx() {
            return wx;
        }

        public int getRole() {
            return role;
        }

        public List<String> getTag_name() {
            return tag_name;
        }

        public String getTag() {
            return tag;
        }
    }
}
