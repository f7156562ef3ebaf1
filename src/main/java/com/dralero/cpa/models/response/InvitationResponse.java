/*
 * Holds a reply with a code, a message and one data object carrying an invite code, a url, the
 * user's avatar and nickname, a total and a list of pictures.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class InvitationResponse {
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
        private String invite_code;
        /**
         * Each picture is wrapped in its own PicBean holding one string, so the plain strings come
         * from reading getPic() on every element of the list.
         */
        private List<PicBean> pic;
        private String url;
        private String avatar;
        private String nickname;
        /**
         * A String, not a number, so any arithmetic or comparison on it must parse it first.
         */
        private String total;

        public String getInvite_code() {
            return invite_code;
        }

        public List<PicBean> getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTotal() {
            return total;
        }

        public static class PicBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
