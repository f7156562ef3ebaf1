/*
 * Holds a code, a message and a list of entries whose fields cover both a person (avatar,
 * nickname, userId, is_friend) and a group (group_name, in_group, own_group, banned). An entry may
 * fill only some of these fields, so unset text reads null and unset ints read 0.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class SearchHomeGroupResponse {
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
        private String avatar;
        private String nickname;
        private String userId;
        private int is_friend;
        /**
         * There are two identifiers of different types: id is a String and other_id is an int.
         * They cannot be compared or swapped without converting one of them.
         */
        private String id;
        private String group_name;
        private int in_group;
        private int other_id;
        /**
         * banned, ts and msg_type are kept as text, so any numeric check on them needs parsing
         * first.
         */
        private String banned;
        private int own_group;
        private int overdue;
        private String ts;
        private String msg_type;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public String getId() {
            return id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getIn_group() {
            return in_group;
        }

        public int getOther_id() {
            return other_id;
        }

        public String getBanned() {
            return banned;
        }

        public int getOwn_group() {
            return own_group;
        }

        public int getOverdue() {
            return overdue;
        }

        public String getTs() {
            return ts;
        }

        public String getMsg_type() {
            return msg_type;
        }
    }
}
