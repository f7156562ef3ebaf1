/*
 * Holds a code, a message and a flat list of entries with pro_name, pro_desc, settle_method and id
 * text. nomal_price is also kept as a String, so any sum or comparison of prices needs parsing
 * first, and an absent list leaves getData() null.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class TabFriendInfo3Response {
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
        private String pro_name;
        private String pro_desc;
        private String nomal_price;
        private String settle_method;
        private String id;

        public String getPro_name() {
            return pro_name;
        }

        public String getPro_desc() {
            return pro_desc;
        }

        public String getNomal_price() {
            return nomal_price;
        }

        public String getSettle_method() {
            return settle_method;
        }

        public String getId() {
            return id;
        }
    }
}
