package com.dralero.cpa.models.response;

/**
 * One image slot of an audit card: uploaded picture id and path; "-1" in both marks the
 * add-picture slot.
 */
public class Data {
    /**
     * Both fields stay null until set. The "-1" marker is a String, so test it with equals.
     */
    private String pic_id;
    private String pic_path;

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }
}
