/*
 * Holds a response made of an integer code and a data object with a title and a content string.
 * Fields are only read through getters, and any that are not filled stay 0 or null.
 */
package com.dralero.cpa.models.response;

public class AboutMePolicyResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
