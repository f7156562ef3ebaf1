/*
 * Holds a code, a message and a flat list named list, not data, of entries with avatar, name,
 * price, tag and project_id, all kept as String. These match the first five fields of
 * ProjectManagerResponse2's entries but lack status, style and the manager fields, so the two
 * entry types are not interchangeable.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class TeamProjectResponse2 {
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
        private String avatar;
        private String name;
        private String price;
        private String tag;
        private String project_id;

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
    }
}
