/*
 * Carries a paged group list: data holds last_page and current_page strings and the entries for
 * that page, reached with getData().getData().
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupListResponse {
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
        /**
         * Both page numbers are strings, so deciding whether more pages exist needs parsing; as
         * text, "10" sorts before "9".
         */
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
            /**
             * is_join, banned and group_uid are ints that read 0 when absent; verify_need is a
             * String.
             */
            private int is_join;
            private String group_no;
            /**
             * id is a String here, while GroupListGroupResponse uses an int id for its entries.
             */
            private String id;
            private String verify_need;
            private String group_avatar;
            private String group_name;
            private String people_num;
            private int banned;
            private List<String> cate;
            private int group_uid;

            public int getIs_join() {
                return is_join;
            }

            public String getGroup_no() {
                return group_no;
            }

            public String getId() {
                return id;
            }

            public String getVerify_need() {
                return verify_need;
            }

            public String getGroup_avatar() {
                return group_avatar;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getPeople_num() {
                return people_num;
            }

            public int getBanned() {
                return banned;
            }

            /**
             * Returns the stored list itself; it may be null.
             */
            public List<String> getCate() {
                return cate;
            }

            public int getGroup_uid() {
                return group_uid;
            }
        }
    }
}
