package com.dralero.cpa.base;

/**
 * Common reply of the server: code 0 means success, msg is the text to show.
 */
public class PublicResponse {
    /**
     * There are no setters or constructor, so only reflection fills these fields.
     */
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
