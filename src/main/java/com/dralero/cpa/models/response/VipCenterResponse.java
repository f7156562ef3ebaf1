/*
 * Holds a code, a message and a data object that groups three things: a list of entries, a
 * service_mobile string, and a ServiceBean with one person's details. Each list entry holds three
 * int card counts next to a name and an expense string, while the service person's vip value is
 * text.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class VipCenterResponse {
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
        private List<ListBean> list;
        private String service_mobile;
        private ServiceBean service;

        public List<ListBean> getList() {
            return list;
        }

        public String getService_mobile() {
            return service_mobile;
        }

        public ServiceBean getService() {
            return service;
        }

        public static class ListBean {
            /**
             * top_card, commun_card and direct_card read 0 when unset, so a 0 cannot tell an
             * absent count from a real zero.
             */
            private int top_card;
            private int commun_card;
            private int direct_card;
            private String name;
            /**
             * expense is text, so comparing or totalling entries needs parsing first, and parsing
             * throws NumberFormatException on non-numeric input.
             */
            private String expense;

            public int getTop_card() {
                return top_card;
            }

            public int getCommun_card() {
                return commun_card;
            }

            public int getDirect_card() {
                return direct_card;
            }

            public String getName() {
                return name;
            }

            public String getExpense() {
                return expense;
            }
        }

        public static class ServiceBean {
            private String userId;
            private String nickname;
            private String vip;
            private String id;
            private String avatar;

            public String getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getVip() {
                return vip;
            }

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
