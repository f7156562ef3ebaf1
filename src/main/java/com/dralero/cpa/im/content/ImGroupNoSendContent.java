/*
 * Defines a custom Rong IM message that carries one integer status telling a group chat whether
 * all-member muting is switched on (1) or off (2). The static senders build the content, wrap it
 * in a group Message for the given id and hand it to RongIM without waiting for a result; only a
 * failure is logged. On receipt the byte constructor rebuilds the status from the JSON that encode
 * writes. The Parcel constructor and writeToParcel carry the same int between processes.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群禁言（群聊通知）：status 1 全员禁言，2 解除禁言
 * json格式
 */

@MessageTag(value = "RM:ImGroupNoSendContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImGroupNoSendContent extends MessageContent {

    public static final int STATUS_MUTE = 1;
    public static final int STATUS_UNMUTE = 2;

    /**
     * Holds 0 until set. Only STATUS_MUTE and STATUS_UNMUTE are sent by this class, but any int is
     * encoded and decoded unchanged.
     */
    private int status;

    public ImGroupNoSendContent() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ImGroupNoSendContent(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            // optInt yields 0 when the key is absent, so a payload without status decodes to 0,
            // which matches neither constant. A parse failure is caught and also leaves status at
            // 0.
            this.setStatus(jsonObj.optInt("status"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        byte[] data = null;
        try {
            // The output is a one-key object such as {"status":1} for a mute message, sent as
            // UTF-8 bytes that the byte constructor reads back.
            jsonObject.put("status", getStatus());
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    protected ImGroupNoSendContent(Parcel in) {
        // Must read in the same order that writeToParcel writes; here that is a single int.
        status = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    public static final Creator<ImGroupNoSendContent> CREATOR = new Creator<ImGroupNoSendContent>() {
        @Override
        public ImGroupNoSendContent createFromParcel(Parcel in) {
            return new ImGroupNoSendContent(in);
        }

        @Override
        public ImGroupNoSendContent[] newArray(int size) {
            return new ImGroupNoSendContent[size];
        }
    };

    /**
     * 发送到群：全员禁言
     */
    public static void sendMuteMessage(String groupNo) {
        send(groupNo, STATUS_MUTE);
    }

    /**
     * 发送到群：解除全员禁言
     */
    public static void sendUnMuteMessage(String groupNo) {
        send(groupNo, STATUS_UNMUTE);
    }

    /**
     * Both public senders go through here, so the message content and the GROUP conversation type
     * are set in one place.
     */
    private static void send(String groupNo, int status) {
        ImGroupNoSendContent content = new ImGroupNoSendContent();
        content.setStatus(status);
        Message message = Message.obtain(groupNo, Conversation.ConversationType.GROUP, content);
        // The caller gets nothing back: onAttached and onSuccess do nothing, so the public senders
        // cannot tell whether delivery worked.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("ImGroupNoSendContent", "send failed: " + errorCode);
            }
        });
    }
}
