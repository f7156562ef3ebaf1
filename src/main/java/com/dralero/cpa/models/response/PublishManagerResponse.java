/*
 * Models a reply whose data object nests a second list that is also named data, so a caller
 * reaches the entries through getData().getData(), and either level may be null when absent. Each
 * entry mixes text fields with int flags such as putaway, status, top and is_refresh, all of which
 * read 0 when not filled.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class PublishManagerResponse {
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

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String update_time;
            private String title;
            /**
             * see_num and discuss_num are kept as String, not int, so any arithmetic or sorting on
             * them needs parsing first, and parsing throws NumberFormatException on non-numeric
             * text.
             */
            private String see_num;
            private String discuss_num;
            private String id;
            private int putaway;
            private int status;
            /**
             * fail_reason stays null unless a value was supplied, so check it before showing it.
             */
            private String fail_reason;
            private int top;
            private int is_refresh;
            private String cate_name;

            public String getUpdate_time() {
                return update_time;
            }

            public String getTitle() {
                return title;
            }

            public String getSee_num() {
                return see_num;
            }

            public String getDiscuss_num() {
                return discuss_num;
            }

            public String getId() {
                return id;
            }

            public int getPutaway() {
                return putaway;
            }

            public int getStatus() {
                return status;
            }

            public String getFail_reason() {
                return fail_reason;
            }

            public int getTop() {
                return top;
            }

            public int getIs_refresh() {
                return is_refresh;
            }

            public String getCate_name() {
                return cate_name;
            }
        }
    }
}
