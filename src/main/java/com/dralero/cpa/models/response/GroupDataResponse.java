/*
 * Carries under data a list of category strings and a list of StatBean entries, each pairing a
 * tag_name with a tag_percent.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupDataResponse {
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
        private List<String> group_cate;
        private List<StatBean> stat;

        public List<String> getGroup_cate() {
            return group_cate;
        }

        public List<StatBean> getStat() {
            return stat;
        }

        public static class StatBean {
            private String tag_name;
            /**
             * tag_percent is a String, so any arithmetic needs the caller to parse it, and parsing
             * fails on non-numeric text.
             */
            private String tag_percent;

            public String getTag_name() {
                return tag_name;
            }

            public String getTag_percent() {
                return tag_percent;
            }
        }
    }
}
