/*
 * Holds a reply of a code and a list of strings under lan, with no message or data wrapper.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class PrivateChatToolsBarListResponse {
    private int code;
    private List<String> lan;

    public int getCode() {
        return code;
    }

    public List<String> getLan() {
        return lan;
    }
}
