/*
 * Holds a list of DataBean entries directly under data, each with start and end strings, a title,
 * a summary, a pics list, an id, a sub_id and an int sub_status; data is null, not empty, when
 * never set.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class DayTaskResponse {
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

    public static class DataBean {
        /**
         * start and end are plain strings; nothing here parses them, so any ordering or comparison
         * is up to the caller.
         */
        private String start;
        private String end;
        private String title;
        /**
         * sub_status reads 0 when absent, the same as an explicit 0.
         */
        private int sub_status;
        private String summary;
        private List<String> pics;
        private String id;
        private String sub_id;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getTitle() {
            return title;
        }

        public int getSub_status() {
            return sub_status;
        }

        public String getSummary() {
            return summary;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getId() {
            return id;
        }

        public String getSub_id() {
            return sub_id;
        }
    }
}
