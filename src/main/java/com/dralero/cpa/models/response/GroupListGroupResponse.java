/*
 * Lists groups under data. Unlike every other field here, checked has a setter, so it is the one
 * value callers can change, keeping per-entry selection state on the entry itself.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupListGroupResponse {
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
        private String group_avatar;
        private String group_name;
        private String people_num;
        /**
         * checked defaults to false and changes only through setChecked; nothing here resets it.
         */
        private boolean checked;
        private String userId;
        private int id;
        /**
         * banned is a String here, while own_group and overdue are ints that read 0 when absent;
         * GroupListResponse keeps banned as an int.
         */
        private String banned;
        private int own_group;
        private int overdue;
        private String ts;

        public String getGroup_avatar() {
            return group_avatar;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getPeople_num() {
            return people_num;
        }

        public boolean getChecked() {
            return checked;
        }

        /**
         * Changes the entry in place, so every holder of the same object sees the new value.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getUserId() {
            return userId;
        }

        public int getId() {
            return id;
        }

        public String getBanned() {
            return banned;
        }

        public int getOwn_group() {
            return own_group;
        }

        public int getOverdue() {
            return overdue;
        }

        public String getTs() {
            return ts;
        }
    }
}
