/*
 * Carries one message-list id, which starts as an empty string rather than null.
 */
package com.dralero.cpa.models.response;

public class MsgListInfoEvent {
    private String msgListId="";

    public String getMsgListId() {
        return msgListId;
    }

    public void setMsgListId(String msgListId) {
        this.msgListId = msgListId;
    }
}
