/*
 * A fieldless group notice that the group has been dissolved, with a send helper that does not
 * report back. encode always emits "{}", and the byte[] and Parcel constructors ignore their
 * input, so only the type of a received instance matters. sendMessage posts a fresh instance into
 * the group named by groupNo and logs a failure.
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
 * 解散群（群聊通知）
 * json格式（无字段：{}）
 */

@MessageTag(value = "RM:ImGroupDelContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImGroupDelContent extends MessageContent {

    public ImGroupDelContent() {
    }

    /**
     * Receiving constructor; the notice carries no fields, so the payload is not read.
     */
    public ImGroupDelContent(byte[] data) {
    }

    protected ImGroupDelContent(Parcel in) {
    }

    @Override
    public byte[] encode() {
        try {
            // An empty JSON object. UTF-8 is required on every Java platform, so the null branch
            // does not occur in practice.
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

    public static final Creator<ImGroupDelContent> CREATOR = new Creator<ImGroupDelContent>() {
        @Override
        public ImGroupDelContent createFromParcel(Parcel in) {
            return new ImGroupDelContent(in);
        }

        @Override
        public ImGroupDelContent[] newArray(int size) {
            return new ImGroupDelContent[size];
        }
    };

    /**
     * 发送到群：群已解散
     */
    public static void sendMessage(String groupNo) {
        // A GROUP conversation with groupNo as target, so the notice reaches all members.
        Message message = Message.obtain(groupNo, Conversation.ConversationType.GROUP, new ImGroupDelContent());
        // The nulls leave out push content and push data, and success needs no action.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Failure is only logged, and nothing reaches the caller.
                Log.e("ImGroupDelContent", "send failed: " + errorCode);
            }
        });
    }
}
