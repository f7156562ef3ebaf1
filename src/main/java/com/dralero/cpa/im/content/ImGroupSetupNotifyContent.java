/*
 * Defines a custom Rong IM message that carries a single text line about a change to group
 * settings. sendGroupSetupMessage puts the text in msg, wraps it in a group Message for targetId
 * and sends it through RongIM, logging only failures. encode writes msg as a one-key JSON object
 * that the byte constructor reads back on receipt. The Parcel pair moves the same string between
 * processes.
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
 * 群设置变更（群聊通知，居中显示的一行文字）
 * json格式
 */

@MessageTag(value = "RM:ImGroupSetupNotifyContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImGroupSetupNotifyContent extends MessageContent {

    /**
     * Null until set; on decode a missing key yields an empty string instead.
     */
    private String msg;

    public ImGroupSetupNotifyContent() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ImGroupSetupNotifyContent(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            // If the bytes are not valid JSON, the exception is caught and msg stays null, so
            // readers of getMsg must allow for null as well as empty.
            this.setMsg(jsonObj.optString("msg"));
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
            // For the msg "Group renamed" the payload is {"msg":"Group renamed"} in UTF-8; a null
            // msg drops the key entirely.
            jsonObject.put("msg", getMsg());
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    protected ImGroupSetupNotifyContent(Parcel in) {
        msg = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
    }

    public static final Creator<ImGroupSetupNotifyContent> CREATOR = new Creator<ImGroupSetupNotifyContent>() {
        @Override
        public ImGroupSetupNotifyContent createFromParcel(Parcel in) {
            return new ImGroupSetupNotifyContent(in);
        }

        @Override
        public ImGroupSetupNotifyContent[] newArray(int size) {
            return new ImGroupSetupNotifyContent[size];
        }
    };

    /**
     * 发送到群 targetId：设置变更的文字 msg
     */
    public static void sendGroupSetupMessage(String targetId, String msg) {
        ImGroupSetupNotifyContent content = new ImGroupSetupNotifyContent();
        content.setMsg(msg);
        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, content);
        // Nothing is reported back to the caller. Success is not observed, and a failure only
        // reaches the log.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("ImGroupSetupNotifyContent", "send failed: " + errorCode);
            }
        });
    }
}
