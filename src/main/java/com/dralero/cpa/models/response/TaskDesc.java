/*
 * Wraps a code, a message and a data object with one title string and one content string. data is
 * null when absent, so getData().getTitle() needs a null check first.
 */
package com.dralero.cpa.models.response;

public class TaskDesc {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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
