/*
 * Holds a reply with a code, a message and a nested wrapper whose inner list carries question
 * entries, each a question text with its id.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class HelpListResponse {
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

    /**
     * The list sits one level below the top-level data, so callers reach it with
     * getData().getData(); either step returns null when that part is absent.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String question;
            private String id;

            public String getQuestion() {
                return question;
            }

            public String getId() {
                return id;
            }
        }
    }
}
