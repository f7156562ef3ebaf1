/*
 * Holds a reply whose code is a String, not an int as in most of the neighbouring types, so checks
 * on it must compare text. Its data holds a list named my, whose entries pair a cate label with an
 * int cid.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class TabResponse {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyBean> my;

        public List<MyBean> getMy() {
            return my;
        }

        public static class MyBean {
            private String cate;
            private int cid;

            public String getCate() {
                return cate;
            }

            public int getCid() {
                return cid;
            }
        }
    }
}
