/*
 * Holds a reply's data object with two string fields, three and year, exposed through getters and
 * no setters.
 */
package com.dralero.cpa.base;

public class UserVipInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String three;
        private String year;

        public String getThree() {
            return three;
        }

        public String getYear() {
            return year;
        }
    }
}
