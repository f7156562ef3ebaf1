/*
 * Models one page of entries: data holds last_page and current_page as String beside a list named
 * data, reached through getData().getData(). Each entry carries person details, a title and an id,
 * counts kept as text, and a cate list of strings, so one entry can have several category labels.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class TimerTaskMessageResponse {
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

    public static class DataBeanX {
        private String last_page;
        private String current_page;
        private List<DataBean> data;

        public String getLast_page() {
            return last_page;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String user_avatar;
            private String nickname;
            /**
             * cate is a List<String> rather than the single String used in TaskListResponse. Code
             * that shows a category must join or pick from the list, and the list can be null or
             * empty.
             */
            private List<String> cate;
            private String see_num;
            private String discuss_num;
            private String company;
            private String position;
            private String title;
            /**
             * role is a String here, but it is an int in TaskListResponse entries.
             */
            private String role;
            private String id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public List<String> getCate() {
                return cate;
            }

            public String getSee_num() {
                return see_num;
            }

            public String getDiscuss_num() {
                return discuss_num;
            }

            public String getCompany() {
                return company;
            }

            public String getPosition() {
                return position;
            }

            public String getTitle() {
                return title;
            }

            public String getRole() {
                return role;
            }

            public String getId() {
                return id;
            }
        }
    }
}
