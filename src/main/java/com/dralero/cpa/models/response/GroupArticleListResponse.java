/*
 * Holds an int code, a message and a top-level list of ListBean entries, each with avatar,
 * nickname, descr, addtime, share_id and uid strings.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupArticleListResponse {
    private int code;
    private String msg;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String avatar;
        private String nickname;
        private String descr;
        /**
         * addtime is kept as a raw string; nothing here parses it or orders entries by it, so list
         * order is whatever the object was filled with.
         */
        private String addtime;
        private String share_id;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDescr() {
            return descr;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getShare_id() {
            return share_id;
        }

        public String getUid() {
            return uid;
        }
    }
}
