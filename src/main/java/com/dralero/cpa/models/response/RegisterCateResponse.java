/*
 * Holds a code, a message and a list of tag entries, each pairing a tag_name with an id kept as
 * String. An absent list leaves getData() null.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class RegisterCateResponse {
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
        private String tag_name;
        private String id;

        public String getTag_name() {
            return tag_name;
        }

        public String getId() {
            return id;
        }
    }
}
