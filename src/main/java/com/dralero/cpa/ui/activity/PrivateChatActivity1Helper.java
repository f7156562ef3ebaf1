/*
 * Mirrors outgoing instant messages from one chat screen to the app's own backend, and holds that
 * screen's state. The screen fills the fields through chained setters, then calls listenerRongMsg,
 * which registers a send listener with RongIM. Each message sent then gets the cached user profile
 * attached and is reported through send_msg or send_group_msg, depending on conversationType, with
 * a type code chosen by content class. Private sends also call relayMsg first. The fields are read
 * at send time, so they must be set before messages go out.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.cpa.BApplication;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.ConversationFragmentEx;
import com.dralero.cpa.im.content.ImArticleContent;
import com.dralero.cpa.im.content.ImGuaranteeContent;
import com.dralero.cpa.im.content.ImProContent;
import com.dralero.cpa.im.content.ImProTaskContent;
import com.dralero.cpa.im.content.ImUserCardContent;
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PrivateChatActivity1Helper {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ConversationFragmentEx fragment;
    /**
     * Starts null; relayMsg reads it without a check, so a private send before
     * setFriendInfoResponse throws inside relayMsg, and onSend's catch swallows it.
     */
    private FriendInfoResponse friendInfoResponse = null;
    private TextView title;
    private Intent intent;
    private RoundTextView office_tag;
    /**
     * Sent as friend_id by send_msg and as group_id by send_group_msg; stays the empty string
     * until setChat_uid is called.
     */
    private String chat_uid = "";
    protected Activity activity;

    /**
     * Second instance created by init and returned by init, viewGone and viewVisible; null until
     * init runs on this object.
     */
    PrivateChatActivity1Helper netDataSend;

    /**
     * Takes the Activity from args[0] and ignores any further arguments. It stores the Activity on
     * this object and on a lazily created second instance, which is what the caller gets back;
     * repeat calls reuse that instance and only refresh its activity. An empty args array throws
     * ArrayIndexOutOfBoundsException, and a first argument that is not an Activity throws
     * ClassCastException.
     */
    public PrivateChatActivity1Helper init(Object... args) {

        activity = (Activity) args[0];

        if (netDataSend == null) {
            netDataSend = new PrivateChatActivity1Helper();
        }
        netDataSend.activity = activity;

        return netDataSend;
    }

    /**
     * Returns netDataSend rather than this, so on the instance handed out by init, whose own
     * netDataSend is null, the return value is null.
     */
    public PrivateChatActivity1Helper viewGone(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
        return netDataSend;
    }

    public PrivateChatActivity1Helper viewVisible(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
        return netDataSend;
    }

    public void toast(String msg) {
        ToastUtils.shortToast(activity, msg);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /**
     * Setters return this so calls can be chained; the type set here decides which branch onSend
     * takes.
     */
    public PrivateChatActivity1Helper setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public String getTargetId() {
        return targetId;
    }

    public PrivateChatActivity1Helper setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public ConversationFragmentEx getFragment() {
        return fragment;
    }

    public PrivateChatActivity1Helper setFragment(ConversationFragmentEx fragment) {
        this.fragment = fragment;
        return this;
    }

    public FriendInfoResponse getFriendInfoResponse() {
        return friendInfoResponse;
    }

    public PrivateChatActivity1Helper setFriendInfoResponse(FriendInfoResponse friendInfoResponse) {
        this.friendInfoResponse = friendInfoResponse;
        return this;
    }

    public TextView getTitle() {
        return title;
    }

    public PrivateChatActivity1Helper setTitle(TextView title) {
        this.title = title;
        return this;
    }

    public Intent getIntent() {
        return intent;
    }

    public PrivateChatActivity1Helper setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public RoundTextView getOffice_tag() {
        return office_tag;
    }

    public PrivateChatActivity1Helper setOffice_tag(RoundTextView office_tag) {
        this.office_tag = office_tag;
        return this;
    }

    public String getChat_uid() {
        return chat_uid;
    }

    public PrivateChatActivity1Helper setChat_uid(String chat_uid) {
        this.chat_uid = chat_uid;
        return this;
    }

    /**
     * 监听会话
     */
    public void listenerRongMsg() {
        //设置自己发消息监听
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            // Runs inside RongIM for each message sent after registration and reads this helper's
            // fields at that moment.
            @Override
            public Message onSend(Message message) {
                //按照自己的需求对发送的消息进行修改
                targetId = message.getTargetId();
                MessageContent content = message.getContent();
                String rongUid = SPUtils.getRongUid(BApplication.getContext());
                String nickname = SPUtils.getNickname(BApplication.getContext());
                String avatar = SPUtils.getAvatar(BApplication.getContext());

                // Attaches the locally cached id, nickname and avatar to the outgoing content
                // before it is sent.
                UserInfo userInfo = new UserInfo(rongUid, nickname, Uri.parse(avatar));
                content.setUserInfo(userInfo);
                LogUtils.e("RongIMManager=setSendMessageListener=onSend");
                // A private chat gets the auto-reply request, then the backend report. A group
                // chat reports only text, file, image and voice. Other conversation types are not
                // reported.
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    // Exceptions from relayMsg are caught so that the report below and the send
                    // itself still go ahead.
                    try {
                        relayMsg();  //自动回复消息
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // No report is made when the title view is null or its trimmed text is 群控.
                    if (title != null && !title.getText().toString().trim().equals("群控")) {
                        if (message.getContent() instanceof TextMessage) {
                            TextMessage textMessage = (TextMessage) message.getContent();
                            String text = textMessage.getContent();

                            StringBuffer unicode = new StringBuffer();
                            for (int i = 0; i < text.length(); i++) {
                                char c = text.charAt(i);
                                unicode.append("\\u" + Integer.toHexString(c));
                            }
                            if (unicode.toString().contains("\\ud")) {
                                send_msg(chat_uid, "[表情]", "8");
                            } else {
                                send_msg(chat_uid, text, "1");
                            }
                        } else if (message.getContent() instanceof ImProContent) {
                            // Each custom or media content class maps to its own type code with
                            // empty content; articles send a fixed placeholder text, and any other
                            // class is not reported.
                            send_msg(chat_uid, "", "5");
                        } else if (message.getContent() instanceof ImUserCardContent) {
                            send_msg(chat_uid, "", "2");
                        } else if (message.getContent() instanceof ImageMessage) {
                            send_msg(chat_uid, "", "6");
                        } else if (message.getContent() instanceof FileMessage) {
                            send_msg(chat_uid, "", "7");
                        } else if (message.getContent() instanceof ImProTaskContent) {
                            send_msg(chat_uid, "", "3");
                        } else if (message.getContent() instanceof ImGuaranteeContent) {
                            send_msg(chat_uid, "", "4");
                        } else if (message.getContent() instanceof VoiceMessage) {
                            send_msg(chat_uid, "", "9");
                        } else if (message.getContent() instanceof ImArticleContent) {
                            send_msg(chat_uid, "[动态分享]", "10");
                        }
                    }
                } else if (conversationType == Conversation.ConversationType.GROUP) {

                    if (message.getContent() instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) message.getContent();
                        String text = textMessage.getContent();

                        // Uses the same escape check as the private branch, with chat_uid sent as
                        // the group id.
                        StringBuffer unicode = new StringBuffer();
                        for (int i = 0; i < text.length(); i++) {
                            // 取出每一个字符
                            char c = text.charAt(i);
                            // 转换为unicode
                            unicode.append("\\u" + Integer.toHexString(c));
                        }
                        if (unicode.toString().contains("\\ud")) {
                            send_group_msg(chat_uid, "[表情]", "8");
                        } else {
                            send_group_msg(chat_uid, text, "1");
                        }
                    } else if (message.getContent() instanceof FileMessage) {
                        send_group_msg(chat_uid, "", "7");
                    } else if (message.getContent() instanceof ImageMessage) {
                        send_group_msg(chat_uid, "", "6");
                    } else if (message.getContent() instanceof VoiceMessage) {
                        send_group_msg(chat_uid, "", "9");
                    }
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Returns false for every outcome; the error code is not used.
                return false;
            }
        });
    }

    /**
     * Posts one report to /friends/send_msg, turning null arguments into empty strings so every
     * key is present. It reads the stored intent, so setIntent must have been called, and it can
     * make office_tag visible as a side effect.
     */
    public void send_msg(String uid, String msg, String type) {
        //接口：/friends/send_msg
        //参数：friend_id （消息目标用户），content（消息内容），type （消息类型)，group_id（可选）
        Map<String, String> params = new HashMap<>();
        params.put("friend_id", uid == null ? "" : uid);
        params.put("content", msg == null ? "" : msg);
        params.put("type", type == null ? "" : type);
        // group_id is added only when the intent has both data and extras and the service flag is
        // true. A value of -1 leaves it out. A missing value makes equals throw; the catch absorbs
        // that, so it is also left out.
        if (getIntent().getData() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("service")) {
                office_tag.setVisibility(View.VISIBLE);
                String group_id = getIntent().getExtras().getString("group_id");
                try {
                    if (!group_id.equals("-1")) {
                        params.put("group_id", group_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Network errors are ignored. A reply whose code is not 0 shows its msg as a toast. The
        // code is compared as text, so a 0 held as a number or as a string both count as success.
        OkHttpUtil.publicPost().url("https://cpa.example/api/friends/send_msg").params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                if (resp != null) {
                    if (!"0".equals("" + resp.getCode())) {
                        toast(resp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Acts only when the friend's is_reply flag equals 1. It posts the current user id and the
     * friend's id to /dan/send_msg and ignores the response.
     */
    private void relayMsg() {

        // Throws if friendInfoResponse or its data is null; onSend catches that.
        if (friendInfoResponse.getData().getIs_reply() == 1) {
            String content = friendInfoResponse.getData().getReply();
            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
            String targetId = friendInfoResponse.getData().getUsername();
            OkHttpUtil.publicPost()
                    .url("https://cpa.example/api/dan/send_msg")
                    .addParams("uid", SPUtils.getUserId(activity))
                    .addParams("friend_id", friendInfoResponse.getData().getId() + "")
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                        }
                    });
        }
    }

    /**
     * Reports a group message to /groups/send_group_msg, with the id sent as group_id and the text
     * as msg. Null arguments are sent as empty strings, and a non-zero reply code is shown as a
     * toast.
     */
    public void send_group_msg(String id, String content, String type) {
        //接口：/groups/send_group_msg
        //参数：group_id （消息目标，群聊id)，msg （消息内容)，type （消息类型)
        OkHttpUtil.publicPost().url("https://cpa.example/api/groups/send_group_msg")
                .addParams("group_id", id == null ? "" : id)
                .addParams("msg", content == null ? "" : content)
                .addParams("type", type == null ? "" : type)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                if (resp != null) {
                    if (!"0".equals("" + resp.getCode())) {
                        toast(resp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Posts only a message and a type, with no target id, to /groups/publish_group_control;
     * network errors are ignored and nothing is shown to the user.
     */
    public void send_control_group_msg(String content, String type) {
        //接口：/groups/publish_group_control
        //参数：msg （消息内容)，type （消息类型)
        OkHttpUtil.publicPost().url("https://cpa.example/api/groups/publish_group_control")
                .addParams("msg", content == null ? "" : content)
                .addParams("type", type == null ? "" : type)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                if (resp != null) {
                    "0".equals("" + resp.getCode());
                }
            }
        });

    }

    /**
     * 清空聊天消息
     */
    public void clearChatMsg() {
        // Removes this conversation's history up to the current time using the stored
        // conversationType and targetId. onSend may have replaced targetId with the last sent
        // message's target. Callback results are ignored.
        RongIMClient.getInstance().cleanHistoryMessages(conversationType, targetId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // Empties the on-screen list right away instead of waiting for onSuccess, so the list
        // clears even if the history removal fails; setFragment must have been called first.
        fragment.getMessageAdapter().removeAll(); //Adapter调用清除所有消息
        fragment.getMessageAdapter().notifyDataSetChanged();
    }
}
