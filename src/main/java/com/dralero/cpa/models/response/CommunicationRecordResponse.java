/*
 * Holds a response with code and msg, plus a list of user entries nested as data.data. Each entry
 * has an id, userId, avatar path, nickname, company and position as strings, and certification and
 * role as ints. Only getters exist, so the object is read-only once built. Unset ints read 0 and
 * unset strings stay null.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class CommunicationRecordResponse {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Wraps the list one level further down, so entries are reached as getData().getData();
     * DataBeanX and DataBean are distinct types.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String userId;
            private String avatar_path;
            private String nickname;
            private String company;
            private String position;
            /**
             * certification and role read 0 when not filled, which cannot be told apart from a 0
             * sent in the response.
             */
            private int certification;
            private int role;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getAvatar_path() {
                return avatar_path;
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

            public int getCertification() {
                return certification;
            }

            public int getRole() {
                return role;
            }
        }
    }
}
