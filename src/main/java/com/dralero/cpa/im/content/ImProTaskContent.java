/*
 * Defines a RongIM custom message for an expert task that carries type, taskId, taskTitle and
 * taskPrice as strings. encode writes these fields as UTF-8 JSON under camelCase keys, and the
 * byte[] constructor reads them back. writeToParcel and the protected Parcel constructor, used by
 * CREATOR, move the same four strings through a Parcel in matching order. sendProTaskMessage
 * builds an instance with createMessage and sends it to a private conversation, logging each
 * callback stage.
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
 * 专家任务
 * json格式
 */

@MessageTag(value = "RM:ImProTaskContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImProTaskContent extends MessageContent {

    /**
     * taskPrice is held as text, so no numeric format is enforced between sender and receiver.
     */
    private String type;
    private String taskId;
    private String taskTitle;
    private String taskPrice;

    public ImProTaskContent(){}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskPrice(String taskPrice) {
        this.taskPrice = taskPrice;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskPrice() {
        return taskPrice;
    }

    /**
     * Decoding constructor for received payloads and the counterpart of encode.
     */
    public ImProTaskContent(byte[] data) {
        String jsonStr;
        try {
            // A null data array throws a NullPointerException here that is not caught; malformed
            // JSON fails before any setter runs, so all four fields stay null.
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Keys are camelCase, so a payload that uses task_id instead of taskId decodes taskId
            // as "", since optString returns "" for a missing key.
            this.setType(jsonObj.optString("type"));
            this.setTaskId(jsonObj.optString("taskId"));
            this.setTaskTitle(jsonObj.optString("taskTitle"));
            this.setTaskPrice(jsonObj.optString("taskPrice"));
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
        JSONObject jsonObject = new JSONObject();
        byte[] data = null;
        try {
            // A null field makes Android's JSONObject.put remove the key, so the field is absent
            // from the JSON and decodes as "".
            jsonObject.put("type", getType());
            jsonObject.put("taskId", getTaskId());
            jsonObject.put("taskTitle", getTaskTitle());
            jsonObject.put("taskPrice", getTaskPrice());

            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // null is returned when an exception was caught, because data is only assigned after every
        // put has succeeded.
        return data;
    }

    /**
     * 消息构造函数的泛型，必须定义 Creator
     */
    public static final Creator<ImProTaskContent> CREATOR = new Creator<ImProTaskContent>() {

        @Override
        public ImProTaskContent createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in
            // writeToParcel's order.
            return new ImProTaskContent(source);
        }

        @Override
        public ImProTaskContent[] newArray(int size) {
            return new ImProTaskContent[size];
        }
    };

    public static Parcelable.Creator<ImProTaskContent> getCREATOR() {
        return CREATOR;
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest 对象被写入的 Parcel中。
     * @param flags 对象如何被写入的附加标志。
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the Parcel layout: type, taskId, taskTitle, taskPrice.
        dest.writeString(type);
        dest.writeString(taskId);
        dest.writeString(taskTitle);
        dest.writeString(taskPrice);
    }

    /**
     * Reads must mirror writeToParcel exactly; reversing taskTitle and taskPrice here would swap
     * those two values on every round trip.
     */
    protected ImProTaskContent(Parcel in) {
        type = in.readString();
        taskId = in.readString();
        taskTitle = in.readString();
        taskPrice = in.readString();
    }

    /**
     * 发送私聊
     */
    public static void sendProTaskMessage(String target_id, String type, String taskId, String taskTitle,
                                                String taskPrice) {
        // createMessage takes type, taskId, taskTitle and taskPrice in that positional order. The
        // callbacks below only log each stage through LogUtils, and nothing is reported back to
        // the caller.
        ImProTaskContent myMessage = createMessage(type, taskId, taskTitle, taskPrice);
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


    /**
     * 创建专家任务消息。
     *
     * @return ImProTaskContent。
     */
    public static ImProTaskContent createMessage(String type, String taskId,
                                                String taskTitle, String taskPrice) {
        // Setters keep arguments as given, so nulls remain null until encode leaves them out.
        ImProTaskContent messageContent = new ImProTaskContent();
        messageContent.setType(type);
        messageContent.setTaskId(taskId);
        messageContent.setTaskTitle(taskTitle);
        messageContent.setTaskPrice(taskPrice);
        return messageContent;
    }
}
