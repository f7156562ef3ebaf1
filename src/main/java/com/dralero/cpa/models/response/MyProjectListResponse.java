/*
 * Holds a reply listing projects, each an int id with a name.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class MyProjectListResponse {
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

    /**
     * Unlike most entries in these replies, this one has setters, so callers can change id and
     * name after the list is built; id reads 0 when absent.
     */
    public static class DataBean {
        private int id;
        private String pro_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }
    }
}
