// Stand-in for the IM SDK (io.rong.imlib.model): base of every message content.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * A content type is named by its @MessageTag, goes on the wire as encode()'s bytes and comes back
 * through its byte[] constructor.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    protected MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
