/*
 * Carries an int code, a message and, under data, a single goods_desc string, which is null when
 * unset.
 */
package com.dralero.cpa.models.response;

public class GroupDescResponse {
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
        private String goods_desc;

        public String getGoods_desc() {
            return goods_desc;
        }
    }
}
