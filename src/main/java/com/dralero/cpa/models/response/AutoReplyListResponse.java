/*
 * Holds a response whose list of entries sits at the top level, not under data, with an overall
 * status next to code. Each entry has content, status and reply_id.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class AutoReplyListResponse {
    private int code;
    private List<ListBean> list;
    private int status;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public static class ListBean {
        private String content;
        private int status;
        private String reply_id;

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter, so an entry's status can be changed in place while the list keeps the
         * same objects; the outer status is not affected.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getReply_id() {
            return reply_id;
        }
    }
}
