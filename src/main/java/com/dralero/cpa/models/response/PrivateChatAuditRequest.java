/*
 * Holds an image string and a submit_data string with plain accessors; both stay null until set.
 */
package com.dralero.cpa.models.response;

public class PrivateChatAuditRequest {

    private String image;
    private String submit_data;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubmit_data() {
        return submit_data;
    }

    public void setSubmit_data(String submit_data) {
        this.submit_data = submit_data;
    }
}
