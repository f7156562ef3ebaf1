/*
 * Wraps a list of entries two levels down, reached with getData().getData(), each carrying only an
 * auth_uid string; there is no msg field, and either level may be null.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GrantedManagerResponse {
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String auth_uid;

            public String getAuth_uid() {
                return auth_uid;
            }
        }
    }
}
