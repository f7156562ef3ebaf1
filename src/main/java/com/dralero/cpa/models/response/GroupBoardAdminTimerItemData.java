/*
 * Wraps a static nested item model for a timed board message: its id, text, publish and repeat
 * times, repeat type and two image lists. None of its getters returns null: a missing string comes
 * back as "" and a missing list as a new empty list.
 */
package com.dralero.cpa.models.response;

import java.util.ArrayList;

public class GroupBoardAdminTimerItemData {
    /**
     * Static, so it can be created without an outer instance.
     */
    public static class ItemData {
        private String repeat;
        private String msgid;
        private String content;
        private String publishTime;
        private String repeatTime;
        /**
         * Primitive, so it reads 0 when never set.
         */
        private int repeatType;
        private ArrayList<String> imagesId;
        private ArrayList<String> images;

        public int getRepeatType() {
            return repeatType;
        }

        public void setRepeatType(int repeatType) {
            this.repeatType = repeatType;
        }

        public String getRepeat() {
            return repeat == null ? "" : repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public ArrayList<String> getImagesId() {
            // A null field yields a fresh list that is not stored, so adding to it changes
            // nothing; use setImagesId to keep values.
            return imagesId == null ? new ArrayList<>() : imagesId;
        }

        public void setImagesId(ArrayList<String> imagesId) {
            this.imagesId = imagesId;
        }

        public String getRepeatTime() {
            return repeatTime == null ? "" : repeatTime;
        }

        public void setRepeatTime(String repeatTime) {
            this.repeatTime = repeatTime;
        }

        public String getMsgid() {
            return msgid == null ? "" : msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<String> getImages() {
            // Same null rule as getImagesId: changes to the returned empty list are lost.
            return images == null ? new ArrayList<>() : images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public String getPublishTime() {
            return publishTime == null ? "" : publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
    }
}
