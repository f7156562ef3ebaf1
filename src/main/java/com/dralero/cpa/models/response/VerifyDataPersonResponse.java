/*
 * Holds a code, a message and a data object with a check_status, a company and a name, plus four
 * document fields that each appear twice, once with a _path suffix and once without. The outer
 * class is not Serializable but DataBean is, so only the data object can be passed on through Java
 * serialization.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;

public class VerifyDataPersonResponse {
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
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * renaming a field therefore breaks reading copies that were written before the change.
     */
    public static class DataBean implements Serializable {
        private String check_status;
        private String company;
        private String name;
        private String card_face_path;
        private String card_back_path;
        private String license_path;
        private String auth_book_path;
        private String auth_book;
        private String card_back;
        private String card_face;
        private String license;

        public String getCheck_status() {
            return check_status;
        }

        public String getCompany() {
            return company;
        }

        public String getName() {
            return name;
        }

        public String getCard_face_path() {
            return card_face_path;
        }

        public String getCard_back_path() {
            return card_back_path;
        }

        public String getLicense_path() {
            return license_path;
        }

        public String getAuth_book_path() {
            return auth_book_path;
        }

        public String getAuth_book() {
            return auth_book;
        }

        public String getCard_back() {
            return card_back;
        }

        public String getCard_face() {
            return card_face;
        }

        public String getLicense() {
            return license;
        }
    }
}
