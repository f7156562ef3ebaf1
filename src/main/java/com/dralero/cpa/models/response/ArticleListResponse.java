/*
 * Holds a page of articles under data.list, each entry with author, content, picture, group and
 * category fields. Most fields have only getters, but see, lineCount and expand also have setters.
 * Entries can therefore be changed in place after they are built, and those changes stay in the
 * held list. data or list may be null when not set.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class ArticleListResponse {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int type;
            private String aid;
            /**
             * An int here, while the detail response holds see as a String.
             */
            private int see;
            private String descr;
            private String avatar;
            private String user;
            private String content;
            private int vip;
            private int ren;
            /**
             * lineCount and expand start at 0 and false unless filled, and their setters let them
             * be updated on an entry afterwards.
             */
            private int lineCount;
            private boolean expand;
            private String group_avatar;
            private String group_name;
            private String group_desc;
            private List<String> pic;
            private String cate;
            private String uid;

            public int getType() {
                return type;
            }

            public String getAid() {
                return aid;
            }

            public int getSee() {
                return see;
            }

            /**
             * Changes see on one entry in place, for example from 12 to 13, without rebuilding the
             * list.
             */
            public void setSee(int see) {
                this.see = see;
            }

            public String getDescr() {
                return descr;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUser() {
                return user;
            }

            public String getContent() {
                return content;
            }

            public int getVip() {
                return vip;
            }

            public int getRen() {
                return ren;
            }

            public int getLineCount() {
                return lineCount;
            }

            public void setLineCount(int lineCount) {
                this.lineCount = lineCount;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public String getGroup_avatar() {
                return group_avatar;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getGroup_desc() {
                return group_desc;
            }

            public List<String> getPic() {
                return pic;
            }

            public String getCate() {
                return cate;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
