/*
 * Carries a paged history list: data holds last_page, current_page and the entries for that page,
 * reached with getData().getData(). Each entry holds its amounts, content and time as strings.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GuaranteeHistoryResponse {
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
         * Page numbers are strings; parse them before comparing, since "10" sorts before "9" as
         * text.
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
            private String id;
            private String relation;
            private String deal_content;
            /**
             * change_money and assure_money are strings, so sums or differences need parsing, and
             * a non-numeric value makes parsing throw.
             */
            private String change_money;
            private String assure_money;
            private String assure_time;
            /**
             * status is the only int in an entry and reads 0 when absent.
             */
            private int status;
            /**
             * uid, avatar and nickname sit on the entry itself rather than in a nested object.
             */
            private String uid;
            private String avatar;
            private String nickname;

            public String getId() {
                return id;
            }

            public String getRelation() {
                return relation;
            }

            public String getDeal_content() {
                return deal_content;
            }

            public String getChange_money() {
                return change_money;
            }

            public String getAssure_money() {
                return assure_money;
            }

            public String getAssure_time() {
                return assure_time;
            }

            public int getStatus() {
                return status;
            }

            public String getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
