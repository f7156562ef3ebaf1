/*
 * Holds a response with code, msg and a list of entries, each with id, icon_path and cate_name
 * strings. Only getters exist, and unset fields stay null.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class CateGoryResponse {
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
        private String id;
        private String icon_path;
        private String cate_name;

        public String getId() {
            return id;
        }

        public String getIcon_path() {
            return icon_path;
        }

        public String getCate_name() {
            return cate_name;
        }
    }
}
