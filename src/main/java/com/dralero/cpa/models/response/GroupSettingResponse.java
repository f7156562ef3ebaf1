/*
 * Holds one group's settings under data: name, number, avatar, notice, creation time and
 * member-count strings, four int flags, and a member list with a nickname and avatar per member.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupSettingResponse {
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
        private String group_no;
        private String group_name;
        /**
         * banned, msg_top, verify_need and jin_chat are ints without constants here; each reads 0
         * when not set, so a missing flag looks the same as a flag set to 0.
         */
        private int banned;
        private String group_avatar;
        private String create_time;
        private int msg_top;
        private int verify_need;
        private int jin_chat;
        /**
         * Nothing here ties the size of member to people_num, which is a separate String.
         */
        private List<MemberBean> member;
        private String notice;
        private String people_num;

        public String getGroup_no() {
            return group_no;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getBanned() {
            return banned;
        }

        public String getGroup_avatar() {
            return group_avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getMsg_top() {
            return msg_top;
        }

        public int getVerify_need() {
            return verify_need;
        }

        public int getJin_chat() {
            return jin_chat;
        }

        /**
         * Returns the stored list itself, so edits by a caller change this object; it may be null.
         */
        public List<MemberBean> getMember() {
            return member;
        }

        public String getNotice() {
            return notice;
        }

        public String getPeople_num() {
            return people_num;
        }

        public static class MemberBean {
            private String nickname;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
