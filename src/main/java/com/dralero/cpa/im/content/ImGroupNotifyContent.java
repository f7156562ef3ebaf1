/*
 * Defines a custom Rong IM message for a group announcement, holding the announcement text, its id
 * and a group id as three strings. sendGroupMessage fills these, wraps the content in a group
 * Message addressed to targetId and sends it through RongIM, logging only failures. The JSON
 * written by encode is what the byte constructor reads on receipt. writeToParcel and the Parcel
 * constructor move the same three strings, in the same order, between processes.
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
 * 群公告：公告内容、公告 id（adv_id）和群 id
 * json格式
 */

@MessageTag(value = "RM:ImGroupNotifyContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImGroupNotifyContent extends MessageContent {

    private String notifyContent;
    private String notifyId;
    /**
     * Kept separate from the conversation target: sendGroupMessage takes targetId and groupId as
     * different arguments, so the two need not be equal.
     */
    private String notifyGroupId;

    public ImGroupNotifyContent() {
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyGroupId() {
        return notifyGroupId;
    }

    public void setNotifyGroupId(String notifyGroupId) {
        this.notifyGroupId = notifyGroupId;
    }

    public ImGroupNotifyContent(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            // optString returns an empty string for a missing key, so a partial payload still
            // builds an object, with blanks instead of nulls for the absent fields.
            this.setNotifyContent(jsonObj.optString("notifyContent"));
            this.setNotifyId(jsonObj.optString("notifyId"));
            this.setNotifyGroupId(jsonObj.optString("notifyGroupId"));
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
            // With Android's org.json, putting a null value removes the key, so a null field is
            // left out of the JSON and comes back as an empty string after decoding.
            jsonObject.put("notifyContent", getNotifyContent());
            jsonObject.put("notifyId", getNotifyId());
            jsonObject.put("notifyGroupId", getNotifyGroupId());
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    protected ImGroupNotifyContent(Parcel in) {
        // These three reads follow the write order in writeToParcel; reordering either side would
        // swap the fields after unparcelling.
        notifyContent = in.readString();
        notifyId = in.readString();
        notifyGroupId = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notifyContent);
        dest.writeString(notifyId);
        dest.writeString(notifyGroupId);
    }

    public static final Creator<ImGroupNotifyContent> CREATOR = new Creator<ImGroupNotifyContent>() {
        @Override
        public ImGroupNotifyContent createFromParcel(Parcel in) {
            return new ImGroupNotifyContent(in);
        }

        @Override
        public ImGroupNotifyContent[] newArray(int size) {
            return new ImGroupNotifyContent[size];
        }
    };

    /**
     * 发送到群 targetId：公告 notifyContent，公告 id advId，群 id groupId
     */
    public static void sendGroupMessage(String targetId, String notifyContent, String advId, String groupId) {
        ImGroupNotifyContent content = new ImGroupNotifyContent();
        content.setNotifyContent(notifyContent);
        // The caller's advId is stored as notifyId and travels under the JSON key notifyId.
        content.setNotifyId(advId);
        content.setNotifyGroupId(groupId);
        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, content);
        // The send is fire and forget: no result reaches the caller, and only onError does
        // anything, by logging the error code.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("ImGroupNotifyContent", "send failed: " + errorCode);
            }
        });
    }
}
