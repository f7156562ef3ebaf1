/*
 * Defines a RongIM custom message that carries a guarantee as five strings: type, guarantee_id,
 * guarantee_title, guarantee_time and guarantee_price. The same five fields move in two ways.
 * encode and the byte[] constructor turn them into and out of UTF-8 JSON for sending, while
 * writeToParcel, the Parcel constructor and CREATOR copy them through an Android Parcel in one
 * fixed order. createMessage fills a new instance, and the two static senders wrap an instance in
 * a private-conversation Message and pass it to RongIM.getInstance().
 */
package com.dralero.cpa.im.content;

import android.os.Parcel;

import com.dralero.common_base.utils.LogUtils;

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
 * 担保
 * json格式
 */

@MessageTag(value = "RM:ImGuaranteeContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImGuaranteeContent extends MessageContent {

    /**
     * All five values are plain strings, time and price included, so nothing is parsed or
     * range-checked here; the receiver reads back exactly the text the sender put in.
     */
    private String type;
    private String guarantee_id;
    private String guarantee_title;
    private String guarantee_time;
    private String guarantee_price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGuarantee_id() {
        return guarantee_id;
    }

    public void setGuarantee_id(String guarantee_id) {
        this.guarantee_id = guarantee_id;
    }

    public String getGuarantee_title() {
        return guarantee_title;
    }

    public void setGuarantee_title(String guarantee_title) {
        this.guarantee_title = guarantee_title;
    }

    public String getGuarantee_time() {
        return guarantee_time;
    }

    public void setGuarantee_time(String guarantee_time) {
        this.guarantee_time = guarantee_time;
    }

    public String getGuarantee_price() {
        return guarantee_price;
    }

    public void setGuarantee_price(String guarantee_price) {
        this.guarantee_price = guarantee_price;
    }

    /**
     * 消息构造函数的泛型，必须定义 Creator
     */
    protected ImGuaranteeContent(Parcel in) {
        // These reads must follow the exact order of writeToParcel, since a Parcel stores no field
        // names; swapping two reads would, for example, put the title into guarantee_id.
        type = in.readString();
        guarantee_id = in.readString();
        guarantee_title = in.readString();
        guarantee_time = in.readString();
        guarantee_price = in.readString();
    }

    /**
     * Empty instance used by createMessage; every field stays null until a setter runs.
     */
    public ImGuaranteeContent() {
    }

    /**
     * 给消息赋值。
     *
     * @param data 收到的消息的 Json 格式的数据。
     */
    public ImGuaranteeContent(byte[] data) {
        String jsonStr;
        try {
            // A null data array makes this String constructor throw a NullPointerException, which
            // neither catch block handles. Malformed JSON makes the JSONObject constructor throw
            // before any setter runs, so all five fields are left null.
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString returns an empty string for a missing key, so a payload of {"type":"1"}
            // gives type "1" and "" for the other four fields rather than null.
            this.setType(jsonObj.optString("type"));
            this.setGuarantee_id(jsonObj.optString("guarantee_id"));
            this.setGuarantee_title(jsonObj.optString("guarantee_title"));
            this.setGuarantee_time(jsonObj.optString("guarantee_time"));
            this.setGuarantee_price(jsonObj.optString("guarantee_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 编码方法。将消息内容封装成 json 字符串转为字节。
     *
     * @return 打包后的字节。
     */
    @Override
    public byte[] encode() {
        // The keys written here must match the keys the byte[] constructor reads, or the receiver
        // sees empty strings for the renamed fields.
        JSONObject jsonObject = new JSONObject();
        byte[] data = null;
        try {
            // On Android, JSONObject.put with a null value removes the key, so a field that was
            // never set is left out of the JSON and decodes as "" instead of null.
            jsonObject.put("type", getType());
            jsonObject.put("guarantee_id", getGuarantee_id());
            jsonObject.put("guarantee_title", getGuarantee_title());
            jsonObject.put("guarantee_time", getGuarantee_time());
            jsonObject.put("guarantee_price", getGuarantee_price());
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If either exception was caught and printed, data is still null, and null is returned in
        // place of the encoded bytes.
        return data;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout that the Parcel constructor reads
        // back.
        dest.writeString(type);
        dest.writeString(guarantee_id);
        dest.writeString(guarantee_title);
        dest.writeString(guarantee_time);
        dest.writeString(guarantee_price);
    }

    /**
     * Android uses this field to rebuild instances from a Parcel; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<ImGuaranteeContent> CREATOR = new Creator<ImGuaranteeContent>() {
        @Override
        public ImGuaranteeContent createFromParcel(Parcel in) {
            return new ImGuaranteeContent(in);
        }

        @Override
        public ImGuaranteeContent[] newArray(int size) {
            return new ImGuaranteeContent[size];
        }
    };

    /**
     * 发送私聊
     */
    public static void sendPrivateMessage(String targetId, ImGuaranteeContent message) {
        // Message.obtain pairs the given content with targetId and the PRIVATE conversation type.
        // All three callback bodies are empty, so this method reports no send outcome.
        Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, message);
        RongIM.getInstance()
                .sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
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

    public static void sendGuaranteeMessage(String target_id, String type, String guarantee_id, String guarantee_title,
                                            String guarantee_time, String guarantee_price) {
        // This is the same send path as sendPrivateMessage, except the content is first built from
        // the five field arguments, and each callback stage is logged at error level through
        // LogUtils.
        ImGuaranteeContent myMessage = createMessage(type, guarantee_id, guarantee_title, guarantee_time, guarantee_price);
        Message message = Message.obtain(target_id, Conversation.ConversationType.PRIVATE, myMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtils.e("----------------onAttached="+message);
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.e("----------------onSuccess="+message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("----------------onError="+errorCode);
            }
        });
    }


    public static ImGuaranteeContent createMessage(String type, String guarantee_id,
                                                   String guarantee_title, String guarantee_time, String guarantee_price) {
        // Each setter stores its argument as given, so a null argument stays null and is later
        // dropped from the JSON by encode.
        ImGuaranteeContent messageContent = new ImGuaranteeContent();
        messageContent.setType(type);
        messageContent.setGuarantee_id(guarantee_id);
        messageContent.setGuarantee_title(guarantee_title);
        messageContent.setGuarantee_time(guarantee_time);
        messageContent.setGuarantee_price(guarantee_price);
        return messageContent;
    }
}
