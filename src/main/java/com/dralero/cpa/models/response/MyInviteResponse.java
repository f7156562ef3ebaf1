/*
 * Holds an invite summary reply: the user's invite code, avatar, nickname and role, four period
 * figures and a task status.
 */
package com.dralero.cpa.models.response;

public class MyInviteResponse {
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
        private String avatar;
        private String nickname;
        /**
         * role and task_status are ints and read 0 when the reply lacks them, so 0 cannot be told
         * apart from an absent value.
         */
        private int role;
        /**
         * The four period figures today, yestoday, month and last_month are Strings, so totals or
         * differences need parsing: "5" plus "3" as text joins to "53".
         */
        private String today;
        private String yestoday;
        private String month;
        private String last_month;
        private int task_status;

        public String getInvite_code() {
            return invite_code;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRole() {
            return role;
        }

        public String getToday() {
            return today;
        }

        public String getYestoday() {
            return yestoday;
        }

        public String getMonth() {
            return month;
        }

        public String getLast_month() {
            return last_month;
        }

        public int getTask_status() {
            return task_status;
        }
    }
}
