/*
 * Holds a paged list reply: a code, a message and a wrapper carrying one page of entries plus the
 * current and last page numbers. Each entry mixes message text, a sender's identity and avatar,
 * group flags and counters. The page fields sit beside the entry list in the same wrapper, so one
 * reply carries both a page of entries and its position, and the entries are reached through
 * getData().getData().
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class MainChild1FragmentResponse {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * Both page numbers are Strings, so parse them before comparing: as text "10" sorts before
         * "9", while Integer.parseInt gives 10 greater than 9.
         */
        private String last_page;
        private String current_page;

        public List<DataBean> getData() {
            return data;
        }

        public String getLast_page() {
            return last_page;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public static class DataBean {
            /**
             * msg and message are two separate String fields; the class keeps them apart and fills
             * neither from the other.
             */
            private String msg;
            private int id;
            private int msg_type;
            private String userId;
            private String nickname;
            private int other_id;
            private String avatar;
            private String create_time;
            /**
             * in_group and banned are Strings while is_guan, top, own_group and msg_free are ints;
             * each int reads 0 when the entry lacks it, so 0 cannot tell an absent value from a
             * real zero.
             */
            private String in_group;
            private String rong_token;
            private int is_guan;
            private int top;
            private String banned;
            private int own_group;
            private int overdue;
            /**
             * ts and create_time are both Strings; nothing here parses them, so any time
             * comparison needs parsing first.
             */
            private String ts;
            private String group_name;
            private int msg_free;
            private int role;
            private String message;
            private int status;
            /**
             * Like the other int fields, num reads 0 when absent.
             */
            private int num;

            public String getMsg() {
                return msg;
            }

            public int getId() {
                return id;
            }

            public int getMsg_type() {
                return msg_type;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public int getOther_id() {
                return other_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getIn_group() {
                return in_group;
            }

            public String getRong_token() {
                return rong_token;
            }

            public int getIs_guan() {
                return is_guan;
            }

            public int getTop() {
                return top;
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

            public String getGroup_name() {
                return group_name;
            }

            public int getMsg_free() {
                return msg_free;
            }

            public int getRole() {
                return role;
            }

            public String getMessage() {
                return message;
            }

            public int getStatus() {
                return status;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
