/*
 * Holds an int code and a list of notices, each with avatar, content, nickname and adv_id strings;
 * there is no msg field, and list is null when unset.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupUnConfirmNotifyResponse {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String avatar;
        private String content;
        private String nickname;
        private String adv_id;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAdv_id() {
            return adv_id;
        }
    }
}
