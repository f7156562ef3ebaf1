/*
 * Holds one order's detail reply: project id and name, submitted key/value data, images, money
 * amounts with their fee rates, order number, times and status. The inner types implement
 * Serializable so the detail object, with its nested lists and rate, can go through Java
 * serialization, while the outer reply does not.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;
import java.util.List;

public class OrderDetailQualifiedResponse {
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

    /**
     * Its nested SubmitDataBean and RateBean must stay Serializable too: Java serialization throws
     * NotSerializableException when any non-transient field object is not serializable, and any
     * nested type added here needs the same.
     */
    public static class DataBean implements Serializable {
        private String proid;
        private String pro_name;
        /**
         * pic_num is an int count kept apart from image and images; nothing here ties it to the
         * size of images.
         */
        private int pic_num;
        private String id;
        /**
         * Submitted data arrives as key/value pairs, unlike ProjectDetailResponse, whose
         * submit_data is a plain list of strings.
         */
        private List<SubmitDataBean> submit_data;
        private String image;
        private List<String> images;
        private int data_type;
        /**
         * commission, service_fee and real_commission are Strings; the class computes none of them
         * from the others, so any arithmetic needs parsing first.
         */
        private String commission;
        private RateBean rate;
        private String service_fee;
        private String real_commission;
        private String order_no;
        private String create_time;
        private String check_time;
        private String service;
        /**
         * status and support_review are ints and read 0 when absent.
         */
        private int status;
        private int support_review;

        public String getProid() {
            return proid;
        }

        public String getPro_name() {
            return pro_name;
        }

        public int getPic_num() {
            return pic_num;
        }

        public String getId() {
            return id;
        }

        public List<SubmitDataBean> getSubmit_data() {
            return submit_data;
        }

        public String getImage() {
            return image;
        }

        public List<String> getImages() {
            return images;
        }

        public int getData_type() {
            return data_type;
        }

        public String getCommission() {
            return commission;
        }

        public RateBean getRate() {
            return rate;
        }

        public String getService_fee() {
            return service_fee;
        }

        public String getReal_commission() {
            return real_commission;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getService() {
            return service;
        }

        public int getStatus() {
            return status;
        }

        public int getSupport_review() {
            return support_review;
        }

        public static class SubmitDataBean implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Both rates are Strings; nothing here converts them or picks between the normal and vip
         * rate.
         */
        public static class RateBean implements Serializable {
            private String service_fee_rate;
            private String vip_service_fee_rate;

            public String getService_fee_rate() {
                return service_fee_rate;
            }

            public String getVip_service_fee_rate() {
                return vip_service_fee_rate;
            }
        }
    }
}
