/*
 * Holds a response with code, msg and a list of entries, each pairing a check_reason string with
 * an id string. Only getters exist.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class CheckReasonResponse {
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
        private String check_reason;
        private String id;

        public String getCheck_reason() {
            return check_reason;
        }

        public String getId() {
            return id;
        }
    }
}
