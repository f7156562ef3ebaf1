/*
 * Holds an int code, a message and a list of ListBean entries, each describing a group by id,
 * name, avatar, description and category strings.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GetShareResponse {
    private int code;
    private String msg;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String descr;
        private String avatar;
        private String group_name;
        private List<String> cate;
        /**
         * is_member is an int but verify_need is a String, so the two flags are tested
         * differently: numeric comparison for one, equals for the other.
         */
        private int is_member;
        private String verify_need;
        private String group_id;

        public String getDescr() {
            return descr;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGroup_name() {
            return group_name;
        }

        /**
         * Returns the stored category list itself; it may be null.
         */
        public List<String> getCate() {
            return cate;
        }

        public int getIs_member() {
            return is_member;
        }

        public String getVerify_need() {
            return verify_need;
        }

        public String getGroup_id() {
            return group_id;
        }
    }
}
