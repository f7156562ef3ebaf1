/*
 * Serializable holder of a guarantee's type, id, title, time and price, all strings with plain
 * getters and setters.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;

public class GuaranteeBean implements Serializable {
    private String type;
    private String guarantee_id;
    private String guarantee_title;
    private String guarantee_time;
    private String guarantee_price;

    /**
     * These getters pass null through when a field was never set, with no empty-string default.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGuarantee_id() {
        return guarantee_id;
    }

    public void setGuarantee_id(String guarantee_id) {
        this.guarantee_id = guarantee_id;
    }

    public String getGuarantee_title() {
        return guarantee_title;
    }

    public void setGuarantee_title(String guarantee_title) {
        this.guarantee_title = guarantee_title;
    }

    public String getGuarantee_time() {
        return guarantee_time;
    }

    public void setGuarantee_time(String guarantee_time) {
        this.guarantee_time = guarantee_time;
    }

    /**
     * The price is a string, so any numeric parsing falls to the caller.
     */
    public String getGuarantee_price() {
        return guarantee_price;
    }

    public void setGuarantee_price(String guarantee_price) {
        this.guarantee_price = guarantee_price;
    }
}
