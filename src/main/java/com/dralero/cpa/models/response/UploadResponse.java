/*
 * Holds a code and a message plus two separate strings, data and url. Each reads null when it is
 * not filled.
 */
package com.dralero.cpa.models.response;

public class UploadResponse {
    private int code;
    private String msg;
    private String data;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }
}
