/*
 * Holds one parsed answer about another user: code and msg give the outcome, and data holds that
 * user's profile, the relation flags, a paged list of their posts and a set of monthly and total
 * counts. Values are read through getters only. msg_free is the one field with a setter, so it is
 * the only value a holder can change after parsing. DataBean and its ListBean rows implement
 * Serializable; the outer response does not.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;
import java.util.List;

/**
 * code is an int, so it reads 0 until a value is set; callers that compare it as text build the
 * string with code + "".
 */
public class FriendInfoResponse {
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
     * Java serialization of a DataBean also writes its list of ListBean rows, so ListBean must
     * stay Serializable as well; tag is a List of String.
     */
    public static class DataBean implements Serializable {
        private int is_friend;
        private String mobile;
        private String wx;
        private String avatar;
        private String username;
        private String nickname;
        private String id;
        private String msg_top;
        /**
         * The only mutable value: setMsg_free overwrites the parsed number in place, and every
         * later getMsg_free on this same object sees the new value.
         */
        private int msg_free;
        private int role;
        private String company;
        private String position;
        private String province;
        private String city;
        /**
         * list holds one page of the user's posts, and page is the page number that goes with it;
         * both keep Java defaults (null and 0) when nothing sets them.
         */
        private List<ListBean> list;
        private int page;
        private String remark;
        private List<String> tag;
        /**
         * These counts and amounts are held as Strings, not numbers, so any sum or comparison must
         * parse them first and deal with null or non-numeric text.
         */
        private String deal_money;
        private String coop_times;
        private String communicate;
        private String month_recieve_count;
        private String month_orders;
        private String month_report_orders;
        private String recieve_count;
        private String orders;
        private String report_orders;
        private int is_reply;
        private String reply;

        public int getIs_friend() {
            return is_friend;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWx() {
            return wx;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getId() {
            return id;
        }

        public String getMsg_top() {
            return msg_top;
        }

        public int getMsg_free() {
            return msg_free;
        }

        public void setMsg_free(int msg_free) {
            this.msg_free = msg_free;
        }

        public int getRole() {
            return role;
        }

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getTag() {
            return tag;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public String getCoop_times() {
            return coop_times;
        }

        public String getCommunicate() {
            return communicate;
        }

        public String getMonth_recieve_count() {
            return month_recieve_count;
        }

        public String getMonth_orders() {
            return month_orders;
        }

        public String getMonth_report_orders() {
            return month_report_orders;
        }

        public String getRecieve_count() {
            return recieve_count;
        }

        public String getOrders() {
            return orders;
        }

        public String getReport_orders() {
            return report_orders;
        }

        public int getIs_reply() {
            return is_reply;
        }

        public String getReply() {
            return reply;
        }

        /**
         * One post in the list. type is an int and the rest are Strings, including see and
         * addtime, so they are shown as they arrive.
         */
        public static class ListBean implements Serializable {
            private String addtime;
            private String content;
            private String cate;
            private String see;
            private List<String> pic;
            private int type;
            private String aid;

            public String getAddtime() {
                return addtime;
            }

            public String getContent() {
                return content;
            }

            public String getCate() {
                return cate;
            }

            public String getSee() {
                return see;
            }

            /**
             * Returns the held list itself, so a change made through the returned list also
             * changes this row.
             */
            public List<String> getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }

            public String getAid() {
                return aid;
            }
        }
    }
}
