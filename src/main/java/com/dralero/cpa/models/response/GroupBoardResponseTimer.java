/*
 * Has the same entry fields as GroupBoardResponse's ListBean minus group_id, and no msg at the
 * top; as a separate class, its entries cannot be passed where that ListBean is expected.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupBoardResponseTimer {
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
        private String content;
        private String name;
        private String sendtime;
        private String time;
        /**
         * int id, 0 when not set.
         */
        private int id;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getTime() {
            return time;
        }

        public int getId() {
            return id;
        }
    }
}
