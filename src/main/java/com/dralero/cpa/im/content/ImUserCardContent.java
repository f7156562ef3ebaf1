/*
 * Defines a RongIM custom message that shares a user card made of a type plus userId, userHead and
 * userName strings. The byte[] constructor and encode convert these to and from UTF-8 JSON, and
 * writeToParcel and the protected Parcel constructor copy them through a Parcel for CREATOR.
 * sendPrivateMessage builds an instance with createMessage and sends it to a private conversation
 * without reporting the outcome. The three user getters replace null with an empty string, which
 * shapes what encode emits.
 */
package com.dralero.cpa.im.content;

import android.os.Parcel;
import android.os.Parcelable;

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

@MessageTag(value = "RM:ImUserCardContent",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImUserCardContent extends MessageContent {

    private String type;
    private String userId;//用户的id
    private String userHead;//用户的头像
    private String userName;//用户的名称

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns "" in place of null, so neither callers nor encode ever see null for userId; the
     * same rule holds for userHead and userName.
     */
    public String getUserId() {
        return userId==null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserHead() {
        return userHead==null ? "" : userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserName() {
        return userName==null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 消息构造函数的泛型，必须定义 Creator
     */
    protected ImUserCardContent(Parcel in) {
        // The reads follow writeToParcel's order exactly; the Parcel carries no field names.
        type = in.readString();
        userId = in.readString();
        userHead = in.readString();
        userName = in.readString();
    }

    public ImUserCardContent() {
    }

    public ImUserCardContent(byte[] data) {
        String jsonStr;
        try {
            // A null data array throws an uncaught NullPointerException here, and malformed JSON
            // leaves all four fields null. A missing key becomes "" through optString.
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.setType(jsonObj.optString("type"));
            this.setUserId(jsonObj.optString("userId"));
            this.setUserHead(jsonObj.optString("userHead"));
            this.setUserName(jsonObj.optString("userName"));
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
            // getType can return null, and that drops the type key. The three user fields go
            // through getters that map null to "", so their keys are always present. For example,
            // a card with userName null encodes "userName":"".
            jsonObject.put("type", getType());
            jsonObject.put("userId", getUserId());
            jsonObject.put("userHead", getUserHead());
            jsonObject.put("userName", getUserName());
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null when either exception was caught, because data is only assigned after every
        // put has succeeded.
        return data;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // This writes the raw fields rather than the getters, so a null field crosses the Parcel
        // as null, unlike in encode, where it becomes "".
        dest.writeString(type);
        dest.writeString(userId);
        dest.writeString(userHead);
        dest.writeString(userName);
    }

    public static final Creator<ImUserCardContent> CREATOR = new Creator<ImUserCardContent>() {
        @Override
        public ImUserCardContent createFromParcel(Parcel in) {
            return new ImUserCardContent(in);
        }

        @Override
        public ImUserCardContent[] newArray(int size) {
            return new ImUserCardContent[size];
        }
    };

    public static Parcelable.Creator<ImUserCardContent> getCREATOR() {
        return CREATOR;
    }

    /**
     * 发送私聊
     *
     * @param targetId
     * @param type
     * @param userId
     * @param userName
     * @param userHead
     */
    public static void sendPrivateMessage(String targetId, String type, String userId, String userName,
                                          String userHead) {
        // The parameter order is type, userId, userName, userHead, which differs from the field
        // order, where userHead comes before userName. Both this method and createMessage use the
        // same order, so callers must pass the name before the head.
        ImUserCardContent myMessage = createMessage(type, userId, userName, userHead);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, myMessage);
        // The callback bodies are empty, so send failures go unnoticed by this method.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public static ImUserCardContent createMessage(String type, String userId, String userName,
                                                  String userHead) {
        // Each setter stores its argument as given; a null here is only turned into "" later, when
        // a getter or encode reads the field.
        ImUserCardContent messageContent = new ImUserCardContent();
        messageContent.setType(type);
        messageContent.setUserId(userId);
        messageContent.setUserName(userName);
        messageContent.setUserHead(userHead);
        return messageContent;
    }

}
