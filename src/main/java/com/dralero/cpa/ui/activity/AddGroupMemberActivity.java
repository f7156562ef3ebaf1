/*
 * Loads the friend list and, alongside it, the group's name and number. A tap asks for
 * confirmation, then sends a plain text message built from those two values to the tapped friend's
 * private chat. The two requests are independent, and the text is built only at the moment of
 * sending.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.Call;

/**
 * Invites a friend into a group: lists the friends; a confirmed tap sends that friend a private
 * message naming the group and its number (from api/groups/group_setting), so they can apply.
 */
@Route(path = ARouterPath.AddGroupMemberActivity)
public class AddGroupMemberActivity extends PeopleListActivity {

    /**
     * Both start as "" and change only after a successful group setting answer, so an invite sent
     * before that answer carries empty name and number.
     */
    private String groupName = "";
    private String groupNo = "";

    /**
     * The "group_id" key must match the extra("group_id") read in load().
     */
    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getAddGroupMemberActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "邀请好友";
    }

    /**
     * loadFriends and the setting request run at the same time; neither waits for the other.
     */
    @Override
    protected void load() {
        loadFriends();
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_setting")
                .addParams("group_id", extra("group_id"))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // On failure groupName and groupNo keep their current values.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupSettingResponse resp = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                        if (resp != null && "0".equals(resp.getCode() + "") && resp.getData() != null) {
                            groupName = text(resp.getData().getGroup_name());
                            groupNo = text(resp.getData().getGroup_no());
                        }
                    }
                });
    }

    /**
     * Nothing is sent on tap; only the dialog's sure() callback calls invite.
     */
    @Override
    protected void onPersonClick(final Person friend) {
        CenterTipsDialog dialog = new CenterTipsDialog(this, R.style.CenterDialogStyle);
        dialog.initContent("邀请" + friend.name + "加入群聊？");
        dialog.setListener(new CenterTipsDialog.OnDialogClickListener() {
            @Override
            public void sure() {
                invite(friend);
            }
        });
        dialog.showDialog();
    }

    private void invite(final Person friend) {
        // Read at send time, so the text holds whatever the fields hold at that moment.
        String text = "邀请你加入群聊「" + groupName + "」，群号：" + groupNo;
        // friend.userId is the target of a PRIVATE conversation, so the text goes to that friend's
        // one-to-one chat.
        Message message = Message.obtain(friend.userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The toast appears only in the send callbacks; the screen stays open either way.
                showToast("已邀请" + friend.name);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                showToast("邀请失败");
            }
        });
    }
}
