/*
 * Holds a list of timed messages behind a String code, a message and a data wrapper whose own data
 * field carries the entries, so callers reach them with getData().getData(). Nothing in these
 * classes assigns a field, so each getter returns what the object was filled with, or null for an
 * object field that was never set.
 */
package com.dralero.cpa.models.response;

import java.util.ArrayList;
import java.util.List;

public class ControlTimerMsgListResponse {
    /**
     * Kept as a String here, so compare it with equals rather than ==, unlike the int code in
     * CreateAssureOrderResponse.
     */
    private String code;
    private String msg;
    private DataBeanX data;

    public String getCode() {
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
            private String msg_content;
            private ArrayList<String> msg_imgs;
            private String id;
            private String create_time;
            private String repeat_time;
            private String repeat;
            private String msg_img;
            /**
             * repeat_type reads 0 when absent; repeat and repeat_time are strings, and nothing
             * here relates the three.
             */
            private int repeat_type;

            public String getMsg_content() {
                return msg_content;
            }

            /**
             * Returns the stored list itself rather than a copy, so changes made by a caller show
             * through later calls; it may be null.
             */
            public ArrayList<String> getMsg_imgs() {
                return msg_imgs;
            }

            public String getId() {
                return id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getRepeat_time() {
                return repeat_time;
            }

            public String getRepeat() {
                return repeat;
            }

            public String getMsg_img() {
                return msg_img;
            }

            public int getRepeat_type() {
                return repeat_type;
            }
        }
    }
}
