/*
 * Models one page of entries: data holds last_page and current_page as String beside a list named
 * data. Each entry gives a description, a create_time and a money amount, all as text.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class WalletInResponse {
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
        private String last_page;
        private String current_page;
        private List<DataBean> data;

        public String getLast_page() {
            return last_page;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String description;
            private String create_time;
            /**
             * money is text, so summing entries needs parsing first. For example, "1.50" and
             * "2.00" must be parsed before they add to 3.50, and a non-numeric value makes the
             * parse throw.
             */
            private String money;

            public String getDescription() {
                return description;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
