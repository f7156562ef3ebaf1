/*
 * Holds a code, a message and a data object with four counts, wait_check, auth_check, review and
 * report, all kept as String. A caller showing them as numbers must parse each one, and any of
 * them may be null when absent.
 */
package com.dralero.cpa.models.response;

public class WaitUnCheckStatResponse {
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
        private String wait_check;
        private String auth_check;
        private String review;
        private String report;

        public String getWait_check() {
            return wait_check;
        }

        public String getAuth_check() {
            return auth_check;
        }

        public String getReview() {
            return review;
        }

        public String getReport() {
            return report;
        }
    }
}
