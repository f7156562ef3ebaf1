/*
 * Holds one detail record: code and msg at the top, then a DataBean with identity, project, status
 * and order fields, a list of image strings, a single image string and a list of key/value pairs
 * in submit_data. Every field is read only through getters, with ints reading 0 and objects null
 * when never set.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class DataDetailResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String avatar;
        private String pro_name;
        /**
         * status and data_type are ints, so an absent value reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int status;
        private int data_type;
        private String order_no;
        private String create_time;
        /**
         * images is a list while image is a single string; both exist side by side and nothing
         * here links them.
         */
        private List<String> images;
        private List<SubmitDataBean> submit_data;
        private String image;
        private String userId;
        private String nickname;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPro_name() {
            return pro_name;
        }

        public int getStatus() {
            return status;
        }

        public int getData_type() {
            return data_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Returns the stored list itself, not a copy, and it may be null, so check before
         * iterating.
         */
        public List<SubmitDataBean> getSubmit_data() {
            return submit_data;
        }

        public String getImage() {
            return image;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * One key/value pair from submit_data, both held as strings.
         */
        public static class SubmitDataBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
