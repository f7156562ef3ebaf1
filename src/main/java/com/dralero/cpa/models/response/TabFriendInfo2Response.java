/*
 * Holds a code, a message and a flat list of entries with category, title and task_id text and two
 * counts, see_num and discuss_num, stored as String. The counts need parsing before any
 * arithmetic, and an absent list leaves getData() null.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class TabFriendInfo2Response {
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
        private String category;
        private String see_num;
        private String discuss_num;
        private String title;
        private String task_id;

        public String getCategory() {
            return category;
        }

        public String getSee_num() {
            return see_num;
        }

        public String getDiscuss_num() {
            return discuss_num;
        }

        public String getTitle() {
            return title;
        }

        public String getTask_id() {
            return task_id;
        }
    }
}
