/*
 * Read-only response holder: an int code plus a nested DataBean whose single field is a picture
 * string, exposed through getters only.
 */
package com.dralero.common_base.bean;

public class SplashResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
