/*
 * Content with one field, groupId, sent as a private message to a removed member so that member
 * learns which group it concerns. The field travels as UTF-8 JSON through encode and the byte[]
 * constructor, and through a Parcel via writeToParcel, the Parcel constructor and CREATOR.
 * sendKickMessage builds the content and sends it to the user without reporting back.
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
 * 踢人：私聊发给被踢的人，带上群号；收到后关掉该群的聊天界面
 * json格式
 */

@MessageTag(value = "RM:ImGroupKickContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImGroupKickContent extends MessageContent {

    private String groupId;

    public ImGroupKickContent() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * The receiving constructor. A missing groupId key yields "", while a payload that is not
     * valid JSON leaves groupId null.
     */
    public ImGroupKickContent(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            this.setGroupId(jsonObj.optString("groupId"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // Stays null if the put or the byte conversion fails, and encode then returns null.
        byte[] data = null;
        try {
            // A null groupId drops the key, so the receiver reads "".
            jsonObject.put("groupId", getGroupId());
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reads the single string that writeToParcel writes.
     */
    protected ImGroupKickContent(Parcel in) {
        groupId = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
    }

    public static final Creator<ImGroupKickContent> CREATOR = new Creator<ImGroupKickContent>() {
        @Override
        public ImGroupKickContent createFromParcel(Parcel in) {
            return new ImGroupKickContent(in);
        }

        @Override
        public ImGroupKickContent[] newArray(int size) {
            return new ImGroupKickContent[size];
        }
    };

    /**
     * 发送私聊给被踢的人（rongId），内容带群号 groupNo
     */
    public static void sendKickMessage(String rongId, String groupNo) {
        ImGroupKickContent content = new ImGroupKickContent();
        // The group number goes into groupId, the only field a receiver can read.
        content.setGroupId(groupNo);
        // A PRIVATE conversation addressed to the removed user's rongId, not to the group, so
        // other members receive nothing.
        Message message = Message.obtain(rongId, Conversation.ConversationType.PRIVATE, content);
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
                Log.e("ImGroupKickContent", "send failed: " + errorCode);
            }
        });
    }
}
