/*
 * Holds a reply with a code and one data object of three strings, gid, user1 and user2; unlike
 * most replies here it has no message field.
 */
package com.dralero.cpa.models.response;

public class IsManagerResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All three values stay null when the reply lacks them.
     */
    public static class DataBean {
        private String gid;
        private String user1;
        private String user2;

        public String getGid() {
            return gid;
        }

        public String getUser1() {
            return user1;
        }

        public String getUser2() {
            return user2;
        }
    }
}
