/*
 * Holds a response with code, msg and a list of entries, each with a banner path, title and detail
 * string. Only getters exist, and the list or any field stays null when not set.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class BannersResponse {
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
        private String banner_path;
        private String title;
        private String detail;

        public String getBanner_path() {
            return banner_path;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
