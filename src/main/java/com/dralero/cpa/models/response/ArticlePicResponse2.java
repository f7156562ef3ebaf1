/*
 * Holds a response with code, msg and a list of entries, each with a banner string, an int style
 * and a detail string. Only getters exist, and unset fields stay null or 0.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class ArticlePicResponse2 {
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
        private String banner;
        private int style;
        private String detail;

        public String getBanner() {
            return banner;
        }

        public int getStyle() {
            return style;
        }

        public String getDetail() {
            return detail;
        }
    }
}
