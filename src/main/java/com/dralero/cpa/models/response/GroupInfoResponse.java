/*
 * Holds a list of DataBean entries directly under data, each with a description, title and price
 * plus two int fields.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupInfoResponse {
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
        private String group_desc;
        /**
         * group and group_num are ints that read 0 when absent, while price is a String and needs
         * parsing before any arithmetic.
         */
        private int group;
        private int group_num;
        private String title;
        private String price;

        public String getGroup_desc() {
            return group_desc;
        }

        public int getGroup() {
            return group;
        }

        public int getGroup_num() {
            return group_num;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
