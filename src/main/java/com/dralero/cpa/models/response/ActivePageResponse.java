/*
 * Holds a response with code, msg and a list of entries, each with a cover picture, title and
 * detail string. Only getters exist; the list or any field stays null when not set, so callers
 * should check before iterating.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class ActivePageResponse {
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
        private String cover_pic;
        private String title;
        private String detail;

        public String getCover_pic() {
            return cover_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
