/*
 * Models one page of entries in which every level (the outer reply, the data wrapper and each
 * entry) implements Serializable, so the whole reply can go through Java serialization as one
 * object. Entries are reached by getData().getData(), with last_page and current_page kept as
 * String. Each entry holds avatar, pro_name, nickname, mobile, repete and id text plus two int
 * states.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;
import java.util.List;

public class WaitUnCheckProjectResponse implements Serializable {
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

    public static class DataBeanX implements Serializable {
        /**
         * List is not itself Serializable. Serializing succeeds only when the runtime list object
         * is Serializable; otherwise writeObject throws NotSerializableException.
         */
        private List<DataBean> data;
        private String last_page;
        private String current_page;

        public List<DataBean> getData() {
            return data;
        }

        public String getLast_page() {
            return last_page;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public static class DataBean implements Serializable {
            private String avatar;
            private String pro_name;
            private String nickname;
            private String mobile;
            private String repete;
            /**
             * review_status and auth_check are separate int states, and both read 0 when unset.
             */
            private int review_status;
            private String id;
            private int auth_check;

            public String getAvatar() {
                return avatar;
            }

            public String getPro_name() {
                return pro_name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRepete() {
                return repete;
            }

            public int getReview_status() {
                return review_status;
            }

            public String getId() {
                return id;
            }

            public int getAuth_check() {
                return auth_check;
            }
        }
    }
}
