/*
 * Serves only as a namespace for its nested entry type; unlike the other replies it has no code,
 * message or data field of its own.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;

public class MyCollectResponse {
    /**
     * Serializable, so an entry can go through Java serialization; every field is a String, itself
     * Serializable, so no field blocks that.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String avatar;
        private String nickname;
        private String company;
        private String position;
        private String certification;
        private String role;
        private String title;
        /**
         * The counts see_num and discuss_num are Strings, so add or compare them only after
         * parsing.
         */
        private String see_num;
        private String discuss_num;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public String getCertification() {
            return certification;
        }

        public String getRole() {
            return role;
        }

        public String getTitle() {
            return title;
        }

        public String getSee_num() {
            return see_num;
        }

        public String getDiscuss_num() {
            return discuss_num;
        }
    }
}
