/*
 * Pairs two lists under data: group holds GroupBean entries and msg_list holds MsgListBean
 * entries. MsgListBean has no group field, so nothing in these classes links a message to a group.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupControlChatResponse {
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
        private List<GroupBean> group;
        private List<MsgListBean> msg_list;

        /**
         * Returns the stored list itself, which may be null.
         */
        public List<GroupBean> getGroup() {
            return group;
        }

        public List<MsgListBean> getMsg_list() {
            return msg_list;
        }

        public static class GroupBean {
            private String group_avatar;
            private String group_name;
            /**
             * id reads 0 when absent; group_no is a separate String field.
             */
            private int id;
            private String group_no;

            public String getGroup_avatar() {
                return group_avatar;
            }

            public String getGroup_name() {
                return group_name;
            }

            public int getId() {
                return id;
            }

            public String getGroup_no() {
                return group_no;
            }
        }

        /**
         * One message: create_time, msg_content and user_avatar, all strings.
         */
        public static class MsgListBean {
            private String create_time;
            private String msg_content;
            private String user_avatar;

            public String getCreate_time() {
                return create_time;
            }

            public String getMsg_content() {
                return msg_content;
            }

            public String getUser_avatar() {
                return user_avatar;
            }
        }
    }
}
