/*
 * Holds a reply with a code, a message and a flat list of keyword entries, each a keyword string
 * paired with its id.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class HotResponse {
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

    /**
     * Both fields are Strings and stay null if the entry lacks them.
     */
    public static class DataBean {
        private String keyword;
        private String id;

        public String getKeyword() {
            return keyword;
        }

        public String getId() {
            return id;
        }
    }
}
