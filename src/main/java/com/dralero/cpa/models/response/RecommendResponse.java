/*
 * Wraps a code, a message and a data object whose only field is typed Object. Callers must check
 * its runtime type before casting it.
 */
package com.dralero.cpa.models.response;

public class RecommendResponse {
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
        private Object data;

        public Object getData() {
            return data;
        }
    }
}
