package com.dralero.cpa.models.response;

import java.io.Serializable;

public class VisitingCardResponse {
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

    /**
     * Business card handed on to the chat screens; no field is read from it.
     */
    public static class DataBean implements Serializable {
    }
}
