/*
 * Holds one order under info rather than data: amounts, text, times, a type and two nested
 * parties, fuser and server, each with its own username and id. Callers reach nested values as
 * getInfo().getFuser().getNickname(), checking for null at each step, since no field is set in
 * these classes.
 */
package com.dralero.cpa.models.response;

public class GuaranteeOrderResponse2 {
    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private FuserBean fuser;
        /**
         * money, f_money and q_money are three separate amounts, all strings; parse each before
         * arithmetic.
         */
        private String money;
        private String f_money;
        private String content;
        private String dsn;
        private String addtime;
        /**
         * addtime and deal_time are raw strings; nothing here parses them.
         */
        private String deal_time;
        /**
         * type is the only int in info and reads 0 when absent.
         */
        private int type;
        private String uid;
        private String q_money;
        private String id;
        private ServerBean server;
        /**
         * reason and refuse_reason are separate strings, and either may be null.
         */
        private String reason;
        private String refuse_reason;

        public FuserBean getFuser() {
            return fuser;
        }

        public String getMoney() {
            return money;
        }

        public String getF_money() {
            return f_money;
        }

        public String getContent() {
            return content;
        }

        public String getDsn() {
            return dsn;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getQ_money() {
            return q_money;
        }

        public String getId() {
            return id;
        }

        public ServerBean getServer() {
            return server;
        }

        public String getReason() {
            return reason;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        /**
         * fuser's party: username, nickname, id and avatar strings.
         */
        public static class FuserBean {
            private String username;
            private String nickname;
            private String id;
            private String avatar;

            public String getUsername() {
                return username;
            }

            public String getNickname() {
                return nickname;
            }

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * server's party: username, id and content, with no avatar or nickname.
         */
        public static class ServerBean {
            private String username;
            private String id;
            private String content;

            public String getUsername() {
                return username;
            }

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
