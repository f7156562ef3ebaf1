/*
 * Holds a reply whose data object wraps a list that is also named data, so entries are reached by
 * getData().getData(), and both levels can be null. Each entry has avatar, nickname, pro_desc and
 * id text plus two separate int states.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class SubmitDetailListResponse {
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
            private String avatar;
            private String nickname;
            private String pro_desc;
            /**
             * review_status and status are distinct fields, so reading one in place of the other
             * gives a different value. Both read 0 when unset.
             */
            private int review_status;
            private int status;
            private String id;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPro_desc() {
                return pro_desc;
            }

            public int getReview_status() {
                return review_status;
            }

            public int getStatus() {
                return status;
            }

            public String getId() {
                return id;
            }
        }
    }
}
