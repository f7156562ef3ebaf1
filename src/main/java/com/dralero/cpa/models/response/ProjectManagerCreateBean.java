/*
 * The outer class only namespaces Step, a write-only record of one step's content, picture, sort
 * order and type.
 */
package com.dralero.cpa.models.response;

public class ProjectManagerCreateBean {
    /**
     * One project step as sent in JSON; built by CreateProjectActivity.
     */
    public static class Step {
        private String content;
        private String pic;
        /**
         * Fields have setters and no getters; sort and type default to 0, so steps never given
         * setSort all share order 0.
         */
        private int sort;
        private int type;

        public void setContent(String content) {
            this.content = content;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
