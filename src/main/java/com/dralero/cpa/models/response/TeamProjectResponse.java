/*
 * Models a paged reply whose data wraps the entry list with last_page and current_page stored as
 * ints, unlike the String page fields of several neighbouring types. Each entry holds an id, a
 * pro_name and a nomal_price string.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class TeamProjectResponse {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * Both page numbers read 0 when unset. In that case current_page 0 and last_page 0 compare
         * equal, which reads as no further page.
         */
        private int last_page;
        private int current_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public static class DataBean {
            private String id;
            private String pro_name;
            private String nomal_price;

            public String getId() {
                return id;
            }

            public String getPro_name() {
                return pro_name;
            }

            public String getNomal_price() {
                return nomal_price;
            }
        }
    }
}
