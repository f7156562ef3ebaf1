/*
 * Holds a response with code and msg, both as strings, unlike the int code used by most sibling
 * responses.
 */
package com.dralero.cpa.models.response;

public class ActionResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
