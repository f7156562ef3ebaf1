/*
 * A fieldless private-chat notice, sent to the user who was added as a friend, with a send helper
 * that does not report back. encode always emits "{}", and the byte[] and Parcel constructors read
 * nothing, so a received instance carries only its type. sendAddMessage wraps a fresh instance in
 * a private message to targetId and logs a failure; success is ignored.
 */
package com.dralero.cpa.im.content;

import android.os.Parcel;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 加好友提醒（私聊，发给被加的好友）
 * json格式（无字段：{}）
 */

@MessageTag(value = "RM:ImFriendAddContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImFriendAddContent extends MessageContent {

    public ImFriendAddContent() {
    }

    /**
     * Receiving constructor; the notice carries no fields, so the payload is not read.
     */
    public ImFriendAddContent(byte[] data) {
    }

    protected ImFriendAddContent(Parcel in) {
    }

    @Override
    public byte[] encode() {
        try {
            // An empty JSON object rather than empty bytes. UTF-8 is a charset every Java platform
            // must support, so the catch does not fire in practice.
            return "{}".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the empty Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ImFriendAddContent> CREATOR = new Creator<ImFriendAddContent>() {
        @Override
        public ImFriendAddContent createFromParcel(Parcel in) {
            return new ImFriendAddContent(in);
        }

        @Override
        public ImFriendAddContent[] newArray(int size) {
            return new ImFriendAddContent[size];
        }
    };

    /**
     * 发送私聊：告诉对方已加其为好友
     */
    public static void sendAddMessage(String targetId) {
        // A PRIVATE conversation, so targetId is the receiving user's id.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, new ImFriendAddContent());
        // The two nulls are the push content and the push data, so no custom push text is
        // attached.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Failure is only logged, and the caller is not told.
                Log.e("ImFriendAddContent", "send failed: " + errorCode);
            }
        });
    }
}
