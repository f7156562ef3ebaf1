/*
 * Holds code, msg and data, where data is a plain string, not a nested object.
 */
package com.dralero.cpa.models.response;

public class AuthModelResponse {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
