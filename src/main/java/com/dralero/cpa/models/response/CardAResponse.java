/*
 * Holds a response with code, msg and a list of entries, each with a name, money, num and an int
 * id. Only getters exist.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class CardAResponse {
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
        private String card_name;
        /**
         * money and num are strings, so sums or counts need parsing first, while id is an int that
         * reads 0 when unset.
         */
        private String money;
        private String num;
        private int id;

        public String getCard_name() {
            return card_name;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public int getId() {
            return id;
        }
    }
}
