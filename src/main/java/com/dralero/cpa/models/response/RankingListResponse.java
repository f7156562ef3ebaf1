/*
 * Carries a reply whose data holds the caller's own ranking as a String next to a list of entries,
 * each with an avatar, a nickname and an amount. The list keeps whatever order it was loaded in,
 * since nothing here sorts it.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class RankingListResponse {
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
        private String my_ranking;
        private List<ListBean> list;

        public String getMy_ranking() {
            return my_ranking;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String avatar;
            private String nickname;
            /**
             * moneys is text, so comparing amounts needs parsing first.
             */
            private String moneys;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMoneys() {
                return moneys;
            }
        }
    }
}
