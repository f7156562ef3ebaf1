/*
 * Holds a code, a message and a list of entries, each pairing an id with a url, so several results
 * can arrive in one reply. An absent list leaves getData() null.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class UploadResponses {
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
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
