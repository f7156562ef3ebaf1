/*
 * Wraps a code, a message and one data object that pairs an int data_type with a submit_data
 * string. A missing data object leaves getData() null, and an unset type reads 0.
 */
package com.dralero.cpa.models.response;

public class ProjectSubmitDataFormatResponse {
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
        private int data_type;
        private String submit_data;

        public int getData_type() {
            return data_type;
        }

        public String getSubmit_data() {
            return submit_data;
        }
    }
}
