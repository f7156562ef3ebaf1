package com.dralero.cpa.models.response;

import java.io.Serializable;

/**
 * Response envelope with code, msg and the card in data. Only DataBean is Serializable, so pass
 * the card, not this envelope, between screens.
 */
public class VisitingCardResponse {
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

    /**
     * Business card handed on to the chat screens, which send it as a 名片: the person's id, name and avatar.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String nickname;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
