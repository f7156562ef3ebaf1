/*
 * Holds a response with code and msg and, under data, a list of category entries, each with cid,
 * pic and cate strings. Only getters exist, and data or the list stays null when not set.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class ArticleTypeResponse {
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
        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        public static class CateBean {
            private String cid;
            private String pic;
            /**
             * This is each entry's own string field, separate from the list that is also named
             * cate in DataBean.
             */
            private String cate;

            public String getCid() {
                return cid;
            }

            public String getPic() {
                return pic;
            }

            public String getCate() {
                return cate;
            }
        }
    }
}
