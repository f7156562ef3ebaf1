/*
 * Holds one reply made of an int code and a list named list, with no message field, of project
 * entries. Each entry mixes display text with price and num kept as String, plus two int values,
 * status and style. Unset fields keep Java defaults, so an absent list reads as null rather than
 * as an empty list, and callers must check it before iterating.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class ProjectManagerResponse2 {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String avatar;
        private String name;
        private String price;
        private String tag;
        private String project_id;
        private int status;
        private String check_uid;
        private String manager_name;
        private String num;
        private String manager_avatar;
        private int style;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getTag() {
            return tag;
        }

        public String getProject_id() {
            return project_id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * setStatus is the only mutator in this class. It lets a caller change one entry's status
         * in place, while every other field keeps its loaded value.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getCheck_uid() {
            return check_uid;
        }

        public String getManager_name() {
            return manager_name;
        }

        public String getNum() {
            return num;
        }

        public String getManager_avatar() {
            return manager_avatar;
        }

        public int getStyle() {
            return style;
        }
    }
}
