/*
 * Holds a reply of a code and a list of project entries under list, each with avatar, name, price,
 * tag, status and project id.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class ProjectListMyGroupListResponse {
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
        /**
         * status is the only field with a setter, so callers can change an entry's status in place
         * after parsing; it reads 0 when absent.
         */
        private int status;
        /**
         * Entries are identified by project_id, a String; there is no separate id field.
         */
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProject_id() {
            return project_id;
        }
    }
}
