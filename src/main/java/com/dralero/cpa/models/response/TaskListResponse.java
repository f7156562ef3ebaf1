/*
 * Models one page of a paged listing. Its data wraps the entry list together with last_page and
 * current_page, both kept as String. A caller reaches the entries through getData().getData() and
 * tells whether more pages remain by parsing the two page fields and comparing them. Each entry
 * joins person details (avatar, nickname, company, position, certification, role) with item
 * details such as the title, the counts, the category and a top flag.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class TaskListResponse {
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
        private List<DataBean> data;
        /**
         * The page fields are text. For example, "3" and "2" must be parsed to 3 and 2 before 2 <
         * 3 shows that a further page exists, and a non-numeric value makes Integer.parseInt
         * throw.
         */
        private String last_page;
        private String current_page;

        public List<DataBean> getData() {
            return data;
        }

        public String getLast_page() {
            return last_page;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public static class DataBean {
            private String avatar;
            private String nickname;
            private String company;
            private String position;
            /**
             * certification, role and top are ints that read 0 when unset.
             */
            private int certification;
            private int role;
            private String title;
            private String see_num;
            private String discuss_num;
            private int top;
            private String category;
            private String id;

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

            public int getCertification() {
                return certification;
            }

            public int getRole() {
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

            public int getTop() {
                return top;
            }

            public String getCategory() {
                return category;
            }

            public String getId() {
                return id;
            }
        }
    }
}
