/*
 * Holds a login reply with a code, a message and a data object carrying two separate token
 * strings.
 */
package com.dralero.cpa.models.response;

public class LoginResponse {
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
     * jwt_token and token are independent fields; the class neither derives one from the other nor
     * checks either.
     */
    public static class DataBean {
        private String jwt_token;
        private String token;

        public String getJwt_token() {
            return jwt_token;
        }

        public String getToken() {
            return token;
        }
    }
}
