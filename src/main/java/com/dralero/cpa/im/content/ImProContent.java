/*
 * Defines a RongIM custom message that describes an expert through twelve string fields, from type
 * to pro_comment. encode and the byte[] constructor convert all twelve to and from UTF-8 JSON
 * under matching keys. writeToParcel and the public Parcel constructor, reached through CREATOR,
 * copy the same fields through a Parcel in one fixed order. createMessage builds an instance from
 * twelve positional arguments, and the two static senders wrap it in a Message for a private or a
 * group conversation and pass it to RongIM.
 */
package com.dralero.cpa.im.content;

import android.os.Parcel;
import android.os.Parcelable;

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
 * 专家
 * json格式
 */

@MessageTag(value = "RM:ImProContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImProContent extends MessageContent {

    /**
     * Every field is a String, so no value is parsed, typed or validated anywhere in this class.
     */
    private String type;
    private String pro_id;
    private String pro_head;
    private String pro_nickname;
    private String pro_company;
    private String pro_position;
    private String pro_auth;
    private String pro_vip_role;
    private String pro_title;
    private String pro_tags;
    private String pro_see;
    private String pro_comment;

    /**
     * No-argument constructor used by createMessage; all twelve fields start null.
     */
    public ImProContent(){}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_head() {
        return pro_head;
    }

    public void setPro_head(String pro_head) {
        this.pro_head = pro_head;
    }

    public String getPro_nickname() {
        return pro_nickname;
    }

    public void setPro_nickname(String pro_nickname) {
        this.pro_nickname = pro_nickname;
    }

    public String getPro_company() {
        return pro_company;
    }

    public void setPro_company(String pro_company) {
        this.pro_company = pro_company;
    }

    public String getPro_position() {
        return pro_position;
    }

    public void setPro_position(String pro_position) {
        this.pro_position = pro_position;
    }

    public String getPro_auth() {
        return pro_auth;
    }

    public void setPro_auth(String pro_auth) {
        this.pro_auth = pro_auth;
    }

    public String getPro_vip_role() {
        return pro_vip_role;
    }

    public void setPro_vip_role(String pro_vip_role) {
        this.pro_vip_role = pro_vip_role;
    }

    public String getPro_title() {
        return pro_title;
    }

    public void setPro_title(String pro_title) {
        this.pro_title = pro_title;
    }

    public String getPro_tags() {
        return pro_tags;
    }

    public void setPro_tags(String pro_tags) {
        this.pro_tags = pro_tags;
    }

    public String getPro_see() {
        return pro_see;
    }

    public void setPro_see(String pro_see) {
        this.pro_see = pro_see;
    }

    public String getPro_comment() {
        return pro_comment;
    }

    public void setPro_comment(String pro_comment) {
        this.pro_comment = pro_comment;
    }

    /**
     * Decoding constructor for received payloads and the counterpart of encode; it reads the same
     * twelve keys that encode writes.
     */
    public ImProContent(byte[] data) {
        String jsonStr;
        try {
            // A null data array makes this String constructor throw a NullPointerException that is
            // not caught here. Malformed JSON fails in the JSONObject constructor before any
            // setter runs, so every field is left null.
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString returns "" for a missing key. For example, a payload of {"pro_id":"7"}
            // sets pro_id to "7" and the other eleven fields to "".
            this.setType(jsonObj.optString("type"));
            this.setPro_id(jsonObj.optString("pro_id"));
            this.setPro_head(jsonObj.optString("pro_head"));
            this.setPro_nickname(jsonObj.optString("pro_nickname"));
            this.setPro_company(jsonObj.optString("pro_company"));
            this.setPro_position(jsonObj.optString("pro_position"));
            this.setPro_auth(jsonObj.optString("pro_auth"));
            this.setPro_vip_role(jsonObj.optString("pro_vip_role"));
            this.setPro_title(jsonObj.optString("pro_title"));
            this.setPro_tags(jsonObj.optString("pro_tags"));
            this.setPro_see(jsonObj.optString("pro_see"));
            this.setPro_comment(jsonObj.optString("pro_comment"));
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
        // Key names here must match those read in the byte[] constructor; renaming a key on one
        // side only makes the receiver decode "" for that field.
        JSONObject jsonObject = new JSONObject();
        byte[] data = null;
        try {
            // Android's JSONObject.put removes the key when the value is null, so unset fields are
            // left out of the JSON and come back as "" after decoding.
            jsonObject.put("type", getType());
            jsonObject.put("pro_id", getPro_id());
            jsonObject.put("pro_head", getPro_head());
            jsonObject.put("pro_nickname", getPro_nickname());
            jsonObject.put("pro_company", getPro_company());
            jsonObject.put("pro_position", getPro_position());
            jsonObject.put("pro_auth", getPro_auth());
            jsonObject.put("pro_vip_role", getPro_vip_role());
            jsonObject.put("pro_title", getPro_title());
            jsonObject.put("pro_tags", getPro_tags());
            jsonObject.put("pro_see", getPro_see());
            jsonObject.put("pro_comment", getPro_comment());
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // data remains null when an exception was caught, so callers of encode can receive null.
        return data;
    }

    /**
     * 消息构造函数的泛型，必须定义 Creator
     */
    public static final Creator<ImProContent> CREATOR = new Creator<ImProContent>() {

        // Delegates to the public Parcel constructor, which depends on writeToParcel having
        // written the fields in the same order.
        @Override
        public ImProContent createFromParcel(Parcel source) {
            return new ImProContent(source);
        }

        @Override
        public ImProContent[] newArray(int size) {
            return new ImProContent[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR object the field holds.
     */
    public static Parcelable.Creator<ImProContent> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes fix the Parcel layout, with type first and pro_comment last; the Parcel
        // constructor mirrors them line by line.
        dest.writeString(type);
        dest.writeString(pro_id);
        dest.writeString(pro_head);
        dest.writeString(pro_nickname);
        dest.writeString(pro_company);
        dest.writeString(pro_position);
        dest.writeString(pro_auth);
        dest.writeString(pro_vip_role);
        dest.writeString(pro_title);
        dest.writeString(pro_tags);
        dest.writeString(pro_see);
        dest.writeString(pro_comment);
    }

    /**
     * The twelve strings are read back in writeToParcel's order. A new field must go in at the
     * same position in both methods, or every later field shifts by one.
     */
    public ImProContent(Parcel in) {
        type = in.readString();
        pro_id = in.readString();
        pro_head = in.readString();
        pro_nickname = in.readString();
        pro_company = in.readString();
        pro_position = in.readString();
        pro_auth = in.readString();
        pro_vip_role = in.readString();
        pro_title = in.readString();
        pro_tags = in.readString();
        pro_see = in.readString();
        pro_comment = in.readString();
    }

    /**
     * 发送数据
     * @param target_id:单聊
     * @param type:类型
     */
    public static void sendProMessage(String target_id, String type, String pro_id, String pro_head, String pro_nickname,
                                      String pro_company, String pro_position, String pro_auth, String pro_vip_role,
                                      String pro_title, String pro_tags, String pro_see, String pro_comment){
        // createMessage takes its twelve parameters by position and all of them are Strings, so
        // two swapped arguments still compile and silently land in the wrong fields.
        ImProContent myMessage = createMessage(type, pro_id, pro_head, pro_nickname, pro_company, pro_position, pro_auth, pro_vip_role
        , pro_title, pro_tags, pro_see, pro_comment);
        // The PRIVATE conversation type makes target_id the other user's id for a one-to-one chat.
        Message message = Message.obtain(target_id, Conversation.ConversationType.PRIVATE, myMessage);
        // Each callback stage is only logged at error level through LogUtils; nothing is retried
        // or returned to the caller.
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

    /**
     * 发送数据
     * @param target_id:群聊
     * @param type:类型
     */
    public static void sendGroupMessage(String target_id, String type, String pro_id, String pro_head, String pro_nickname,
                                        String pro_company, String pro_position, String pro_auth, String pro_vip_role,
                                        String pro_title, String pro_tags, String pro_see, String pro_comment){
        // The content is assembled exactly as in sendProMessage; only the conversation type and
        // the callbacks differ.
        ImProContent myMessage = createMessage(type, pro_id, pro_head, pro_nickname, pro_company, pro_position, pro_auth, pro_vip_role
                , pro_title, pro_tags, pro_see, pro_comment);
        // The GROUP conversation type makes RongIM treat target_id as a group id instead of a user
        // id.
        Message message = Message.obtain(target_id, Conversation.ConversationType.GROUP, myMessage);
        // All three callback bodies are empty, so neither success nor failure can be seen from
        // this method.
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



    /**
     * 创建专家消息。
     *
     * @return ImProContent。
     */
    public static ImProContent createMessage(String type, String pro_id, String pro_head, String pro_nickname,
                                             String pro_company, String pro_position, String pro_auth, String pro_vip_role,
                                             String pro_title, String pro_tags, String pro_see, String pro_comment) {
        // Each setter stores its argument as given; null arguments stay null and are later dropped
        // from the JSON by encode.
        ImProContent messageContent = new ImProContent();
        messageContent.setType(type);
        messageContent.setPro_id(pro_id);
        messageContent.setPro_head(pro_head);
        messageContent.setPro_nickname(pro_nickname);
        messageContent.setPro_company(pro_company);
        messageContent.setPro_position(pro_position);
        messageContent.setPro_auth(pro_auth);
        messageContent.setPro_vip_role(pro_vip_role);
        messageContent.setPro_title(pro_title);
        messageContent.setPro_tags(pro_tags);
        messageContent.setPro_see(pro_see);
        messageContent.setPro_comment(pro_comment);
        return messageContent;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds only strings and no file descriptors.
        return 0;
    }
}
