/*
 * A fieldless private-chat notice, sent to the user removed as a friend. encode always emits "{}",
 * and the byte[] and Parcel constructors read nothing, so only the type carries meaning.
 * sendDeleteMessage sends a fresh instance to targetId and, unlike the add notice, tells the
 * caller when sending ends, whether it succeeded or failed, so follow-up work can wait for it.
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
 * 删除好友（私聊，发给被删的好友）
 * json格式（无字段：{}）
 */

@MessageTag(value = "RM:ImFriendDeleteContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImFriendDeleteContent extends MessageContent {

    public ImFriendDeleteContent() {
    }

    /**
     * Receiving constructor; the notice carries no fields, so the payload is not read.
     */
    public ImFriendDeleteContent(byte[] data) {
    }

    protected ImFriendDeleteContent(Parcel in) {
    }

    @Override
    public byte[] encode() {
        try {
            // An empty JSON object. UTF-8 must be supported on every Java platform, so the null
            // branch does not occur in practice.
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

    public static final Creator<ImFriendDeleteContent> CREATOR = new Creator<ImFriendDeleteContent>() {
        @Override
        public ImFriendDeleteContent createFromParcel(Parcel in) {
            return new ImFriendDeleteContent(in);
        }

        @Override
        public ImFriendDeleteContent[] newArray(int size) {
            return new ImFriendDeleteContent[size];
        }
    };

    /**
     * Called once the delete notice has been sent (or has failed), e.g. to clear the chat.
     */
    public interface OnMessageSendListener {
        /**
         * Takes no argument, so the listener cannot tell success from failure.
         */
        void finish();
    }

    /**
     * 发送私聊：告诉对方已被删除好友，发完（成功或失败）后回调 listener
     */
    public static void sendDeleteMessage(String targetId, final OnMessageSendListener listener) {
        // A PRIVATE conversation addressed to the removed friend's user id.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, new ImFriendDeleteContent());
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // A null listener is allowed, and the send then gives no report back.
                if (listener != null) {
                    listener.finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("ImFriendDeleteContent", "send failed: " + errorCode);
                // Failure also calls finish, so the caller's follow-up runs even when the notice
                // was not delivered.
                if (listener != null) {
                    listener.finish();
                }
            }
        });
    }
}
