/*
 * Holds one project's detail reply: a code and a data object with name, price, settle method,
 * description, an attached file, submit fields and ordered steps. The data and step types
 * implement Serializable so a full project, steps included, can go through Java serialization; the
 * outer reply has no message field.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int data_type;
        private String pro_name;
        /**
         * pic_num is a String here but an int in OrderDetailQualifiedResponse, so parse it before
         * counting.
         */
        private String pic_num;
        /**
         * nomal_price is kept under that spelling and is a String, so price math needs parsing.
         */
        private String nomal_price;
        private String settle_method;
        private String pro_desc;
        private String file_name;
        /**
         * submit_data is a plain list of strings here, while OrderDetailQualifiedResponse holds
         * key/value pairs.
         */
        private List<String> submit_data;
        private List<StepBean> step;
        private String file;
        private String team_id;
        private String id;

        public int getData_type() {
            return data_type;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getPic_num() {
            return pic_num;
        }

        public String getNomal_price() {
            return nomal_price;
        }

        public String getSettle_method() {
            return settle_method;
        }

        public String getPro_desc() {
            return pro_desc;
        }

        public String getFile_name() {
            return file_name;
        }

        public List<String> getSubmit_data() {
            return submit_data;
        }

        public List<StepBean> getStep() {
            return step;
        }

        public String getFile() {
            return file;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getId() {
            return id;
        }

        public static class StepBean implements Serializable {
            private String flow_desc;
            /**
             * A step carries both a list, flow_pic_url, and a single string, flow_pic; the class
             * fills neither from the other.
             */
            private List<String> flow_pic_url;
            private String flow_pic;

            public String getFlow_desc() {
                return flow_desc;
            }

            public List<String> getFlow_pic_url() {
                return flow_pic_url;
            }

            public String getFlow_pic() {
                return flow_pic;
            }
        }
    }
}
