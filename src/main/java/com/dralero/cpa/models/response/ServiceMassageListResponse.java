/*
 * Holds a reply that has no msg field. Next to code it carries a MessageBean with avatar and
 * message text, a list of entries, and an int flag. The message and the list are separate objects,
 * so either may be null while the other is present.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class ServiceMassageListResponse {
    private int code;
    private MessageBean message;
    private List<ListBean> list;
    private int flag;

    public int getCode() {
        return code;
    }

    public MessageBean getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getFlag() {
        return flag;
    }

    public static class ListBean {
        private int style;
        /**
         * own and style are int values that read 0 when unset, the same as a real 0.
         */
        private int own;
        private String avatar;
        private String title;
        private String big_pic;
        private String id;

        public int getStyle() {
            return style;
        }

        public int getOwn() {
            return own;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getBig_pic() {
            return big_pic;
        }

        public String getId() {
            return id;
        }
    }

    public static class MessageBean {
        private String avatar;
        private String message;

        public String getAvatar() {
            return avatar;
        }

        public String getMessage() {
            return message;
        }
    }
}
