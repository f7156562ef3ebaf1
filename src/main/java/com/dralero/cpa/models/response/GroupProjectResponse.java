/*
 * Nests projects inside teams: data is a list of teams, each with its own project list. A full
 * walk loops over getData() and then over each getProject(), with a null check at each level.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class GroupProjectResponse {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String team_name;
        private String userId;
        /**
         * team_service_uid and userId are both strings, kept separately.
         */
        private String team_service_uid;
        private List<ProjectBean> project;

        public String getTeam_name() {
            return team_name;
        }

        public String getUserId() {
            return userId;
        }

        public String getTeam_service_uid() {
            return team_service_uid;
        }

        public List<ProjectBean> getProject() {
            return project;
        }

        public static class ProjectBean {
            private String user_avatar;
            private String pro_name;
            /**
             * nomal_price is a String spelled as shown; read it through getNomal_price and parse
             * it before doing arithmetic.
             */
            private String nomal_price;
            private String id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getPro_name() {
                return pro_name;
            }

            public String getNomal_price() {
                return nomal_price;
            }

            public String getId() {
                return id;
            }
        }
    }
}
