/*
 * Keeps its project list in a top-level list field beside several int flags and strings, rather
 * than under a data field, so callers read getList() directly.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class DiProjectResponse {
    private int code;
    private String msg;
    /**
     * attention, mian, top and is_manager are ints with no constants defined here; each reads 0
     * when not set.
     */
    private int attention;
    private int mian;
    private int top;
    private String rong_token;
    private List<ListBean> list;
    private int is_manager;
    private String descr;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getAttention() {
        return attention;
    }

    public int getMian() {
        return mian;
    }

    public int getTop() {
        return top;
    }

    public String getRong_token() {
        return rong_token;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public String getDescr() {
        return descr;
    }

    /**
     * One list entry: a picture string, a title and a project_id kept as a String.
     */
    public static class ListBean {
        private String big_pic;
        private String title;
        private String project_id;

        public String getBig_pic() {
            return big_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getProject_id() {
            return project_id;
        }
    }
}
