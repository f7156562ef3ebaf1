/*
 * A fieldless group notice that a member has left, with a send helper that does not report back.
 * encode always emits "{}", and the byte[] and Parcel constructors ignore their input, so a
 * received instance carries only its type. sendExitMessage posts a fresh instance into the group
 * named by groupNo and logs a failure.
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
 * 退群（群聊通知）
 * json格式（无字段：{}）
 */

@MessageTag(value = "RM:ImGroupExitContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImGroupExitContent extends MessageContent {

    public ImGroupExitContent() {
    }

    /**
     * Receiving constructor; the notice carries no fields, so the payload is not read.
     */
    public ImGroupExitContent(byte[] data) {
    }

    protected ImGroupExitContent(Parcel in) {
    }

    @Override
    public byte[] encode() {
        try {
            // An empty JSON object. Every Java platform must support UTF-8, so the catch does not
            // fire in practice.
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

    public static final Creator<ImGroupExitContent> CREATOR = new Creator<ImGroupExitContent>() {
        @Override
        public ImGroupExitContent createFromParcel(Parcel in) {
            return new ImGroupExitContent(in);
        }

        @Override
        public ImGroupExitContent[] newArray(int size) {
            return new ImGroupExitContent[size];
        }
    };

    /**
     * 发送到群：有人退群
     */
    public static void sendExitMessage(String groupNo) {
        // A GROUP conversation, so groupNo is the target id and the whole group receives the
        // notice.
        Message message = Message.obtain(groupNo, Conversation.ConversationType.GROUP, new ImGroupExitContent());
        // No push content or push data is attached, and success triggers nothing.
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
                Log.e("ImGroupExitContent", "send failed: " + errorCode);
            }
        });
    }
}
