/*
 * Holds a reply with a code, a message and a flat list of entries, each a title, a description and
 * an image string.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class NoobRecoveryResponse {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * All three fields are Strings and stay null when an entry lacks them, so check them before
     * use.
     */
    public static class DataBean {
        private String title;
        private String description;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
