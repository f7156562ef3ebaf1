/*
 * Holds a reply whose data is a list of groups, each group holding its own list of people with
 * avatar, nickname and two ids.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class HomeAddressListResponse {
    private int code;
    private String msg;
    /**
     * Entries are two lists deep: two groups holding 3 and 1 items give 4 people in all, so
     * reaching every person means walking each group's getList().
     */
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String avatar;
            private String nickname;
            private String id;
            /**
             * A second identifier stored beside id; both are Strings and the class does nothing to
             * relate the two.
             */
            private String userId;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
