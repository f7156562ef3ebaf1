package com.dralero.cpa.event;

import io.rong.imlib.model.Message;

/**
 * EventBus event for a received IM message (tags "refreshChat" and "refreshMain").
 */
public class RongMessage {
    private Message message;

    /**
     * This constructor leaves message null, so getMessage can return null.
     */
    public RongMessage() {
    }

    public RongMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
