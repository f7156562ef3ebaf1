/*
 * Holds a response with code, msg and a top-level list of entries, each with project_id, avatar,
 * nickname, pro_name and money strings. Only getters exist, so entries are read-only once built.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;
import java.util.List;

public class ChatMyTaskResponse {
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

    /**
     * Only the entries implement Serializable, so a single entry can be passed whole through Java
     * serialization, but the outer response cannot.
     */
    public static class ListBean implements Serializable {
        private String project_id;
        private String avatar;
        private String nickname;
        private String pro_name;
        private String money;

        public String getProject_id() {
            return project_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getMoney() {
            return money;
        }
    }
}
