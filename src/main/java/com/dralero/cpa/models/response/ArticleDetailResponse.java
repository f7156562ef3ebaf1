/*
 * Holds one article's details under data, next to code and msg: author fields, content text, a
 * picture list, contact fields, viewing and relation flags, and group fields. Only getters exist,
 * so the object is read-only once built. The numeric flags are ints that read 0 when not set,
 * while see and ts are strings that need parsing before any arithmetic.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class ArticleDetailResponse {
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
        private String uid;
        private String descr;
        private String avatar;
        private String user;
        private String content;
        private int vip;
        private int ren;
        private int type;
        /**
         * A list of picture strings; it is null when no list was set, which differs from an empty
         * list.
         */
        private List<String> pic;
        /**
         * see is a String here but an int in the article list entries, so values cannot be copied
         * between the two without conversion.
         */
        private String see;
        private String mobile;
        private String wx;
        /**
         * is_friend, is_contact, myvip and mygroup are ints; an unset one reads 0, which cannot be
         * told apart from a 0 sent in the response.
         */
        private int is_friend;
        private String rong;
        private int myvip;
        private int is_contact;
        private String cate;
        /**
         * Each contact user carries only an avatar string, so this list gives avatars but no id or
         * name.
         */
        private List<ContactUserBean> contact_user;
        private String group_avatar;
        private String group_name;
        private String group_desc;
        private int mygroup;
        private String ts;
        private String groupid;

        public String getUid() {
            return uid;
        }

        public String getDescr() {
            return descr;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public int getVip() {
            return vip;
        }

        public int getRen() {
            return ren;
        }

        public int getType() {
            return type;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getSee() {
            return see;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWx() {
            return wx;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public String getRong() {
            return rong;
        }

        public int getMyvip() {
            return myvip;
        }

        public int getIs_contact() {
            return is_contact;
        }

        public String getCate() {
            return cate;
        }

        public List<ContactUserBean> getContact_user() {
            return contact_user;
        }

        public String getGroup_avatar() {
            return group_avatar;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_desc() {
            return group_desc;
        }

        public int getMygroup() {
            return mygroup;
        }

        public String getTs() {
            return ts;
        }

        public String getGroupid() {
            return groupid;
        }

        public static class ContactUserBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
