/*
 * Holds an int code and a data object with uid and id strings; there is no msg field, and data is
 * null when unset.
 */
package com.dralero.cpa.models.response;

public class GuaranteeOrderResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String id;

        public String getUid() {
            return uid;
        }

        public String getId() {
            return id;
        }
    }
}
