/*
 * Holds an int code, a message and a list of board entries; each entry has a String group_id but
 * an int id, plus content, avatar, name and two time strings.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupBoardResponse {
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
        private String group_id;
        /**
         * id is an int and reads 0 when absent, while group_id is a String; compare each with the
         * matching operator.
         */
        private int id;
        private String content;
        private String avatar;
        private String name;
        /**
         * sendtime and time are two separate strings; nothing here relates or parses them.
         */
        private String sendtime;
        private String time;

        public String getGroup_id() {
            return group_id;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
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
    }
}
