/*
 * Shows and edits the settings of one group chat, for the group's administrator or an ordinary
 * member. Each onResume reloads the settings from the server through group_setting, keeps them in
 * dataReq and fills the header, switches and member grid through setData; msgQuiteStatus reads the
 * do-not-disturb state from RongIM. Clicks in onViewClicked post single-setting updates, open
 * related screens, or run two-step flows that first fetch the group number, send an IM notice and
 * then disband the group or remove a member. bannedB, clearRecord and the shown group name go back
 * to the caller through back(), and EventBus events reload the settings or close the screen when
 * this user is kicked.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.RongIMManager;
import com.dralero.cpa.im.content.ImGroupDelContent;
import com.dralero.cpa.im.content.ImGroupExitContent;
import com.dralero.cpa.im.content.ImGroupNoSendContent;
import com.dralero.cpa.im.content.ImGroupSetupNotifyContent;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.InviteGroupMemberDialog;
import com.dralero.cpa.ui.dialog.ReportDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Reached by route path; the start overloads below build the route and attach the extras that end
 * up in group_id, role and targetId.
 */
@Route(path = ARouterPath.GroupInfoByAdministratorActivity)
public class GroupInfoByAdministratorActivity extends BaseActivity {
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.bg)
    LinearLayout bg;

    /**
     * Opens the screen with no extras, so group_id and targetId stay null and role stays 0, which
     * initTitle treats as the administrator layout.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getGroupInfoByAdministratorActivity())
                .navigation();
    }

    /**
     * Passes only the server group id; without targetId the RongIM notification lookup and the IM
     * setup notices have no conversation id.
     */
    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getGroupInfoByAdministratorActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    /**
     * @param group_id
     * @param role     2普通人3管理员
     * @param targetId
     * @param activity
     */
    public static void start(String group_id, int role, String targetId, Activity activity) {
        // Only this overload passes a request code, so only callers using it get the bannedB,
        // clearRecord and groupName extras back in onActivityResult.
        ARouter.getInstance().build(ARouterPath.getGroupInfoByAdministratorActivity())
                .withString("group_id", group_id)
                .withInt("role", role)
                .withString("targetId", targetId)
                .navigation(activity, REQ_CLEAR_RECORD_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info_by_administrator;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Registration happens here and is undone in onDestroy; the @Subscriber methods below
        // (setMessageId, groupSettingChanged, kick) receive events only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        // All three steps run on every resume, not only at creation, so returning from the edit,
        // member or invite screens shows fresh server data.
        super.onResume();
        initTitle();
        group_setting(group_id);
        msgQuiteStatus();
    }

    /**
     * Sets up the title bar and the wording of the bottom button; the button text chosen here is
     * later compared in onViewClicked to pick between disbanding and leaving.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("群聊设置");
        rightWithIcon.setVisibility(View.VISIBLE);
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_right_more);
        try {
            // Role 2 is an ordinary member: the button reads leave group and the arrow into the
            // group-info editor is hidden. Any other value, including 0 when no role was passed,
            // gets the disband wording and hides the report icon.
            if (role == 2) {
                disbandGroup.setText("退出群聊");
                group_info_go.setVisibility(View.INVISIBLE);
            } else {
                rightWithIcon.setVisibility(View.GONE);
                disbandGroup.setText("解散群聊");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param group_id     接口里面的群id
     * @param msg_fee      手续费设置：1开启，0关闭
     * @param msg_top      是否固定到最前端：1开启，0关闭
     * @param verify_need  是否需要审核：1开启，0关闭
     * @param banned       禁言：1开启，0关闭
     * @param groupName    群名称
     */
    public void update_group_setting2(final String group_id, final String msg_fee, final String msg_top
            , final String verify_need, final String banned, final String groupName) {
        // Used only by the all-member mute switch. Each of the six values is sent as an empty
        // string when null, so one call can carry just the banned flag and blanks for the rest.
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/update_group_setting").addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg_fee", msg_fee == null ? "" : msg_fee)
                .addParams("msg_top", msg_top == null ? "" : msg_top)
                .addParams("verify_need", verify_need == null ? "" : verify_need)
                .addParams("banned", banned == null ? "" : banned)
                .addParams("group_name", groupName == null ? "" : groupName)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                if (resp != null) {
                    // The code is compared as text, so a numeric 0 or a string "0" in the reply
                    // both count as success.
                    if ("0".equals("" + resp.getCode())) {
                        // bannedB is remembered so back() can tell the caller whether the group is
                        // now muted.
                        bannedB = banned.equals("1");
                        showToast(resp.getMsg());
                        // After a successful change, the mute or unmute notice goes out three
                        // ways: an IM mute-state message through the group number, a server-side
                        // group message, and a setup notice in the RongIM conversation.
                        if (banned.equals("1")) {
                            getGroupInfoBySendMuteMessge(group_id);
                            send_group_msg(group_id, "全员禁言中！", "1");
                            groupSetUpMsg = "全员禁言中！";
                        } else {
                            getGroupInfoBySendUnMuteMessge(group_id);
                            send_group_msg(group_id, "解除全员禁言！", "1");
                            groupSetUpMsg = "解除全员禁言！";
                        }
                        // targetId is the RongIM group id, so this notice appears in the group's
                        // conversation; the message text was set in the branch just above.
                        ImGroupSetupNotifyContent.sendGroupSetupMessage(targetId, groupSetUpMsg);
                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Reloads the settings only to learn group_no, which the IM mute message needs; the displayed
     * settings are not touched.
     */
    public void getGroupInfoBySendMuteMessge(String group_id) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/group_setting").addParams("group_id", group_id == null ? "" : group_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                GroupSettingResponse resp = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                        // getData is dereferenced without a check, so a success reply without data
                        // would throw here.
                        String group_no = resp.getData().getGroup_no();
                        ImGroupNoSendContent.sendMuteMessage(group_no);
                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Same lookup as the mute variant above, but sends the unmute IM message with the fetched
     * group number.
     */
    public void getGroupInfoBySendUnMuteMessge(String group_id) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/group_setting").addParams("group_id", group_id == null ? "" : group_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                GroupSettingResponse resp = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                        String group_no = resp.getData().getGroup_no();
                        ImGroupNoSendContent.sendUnMuteMessage(group_no);
                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Disbands the group in two chained requests: first fetch group_no and send the IM delete
     * notice, then call disband_group on the server. The IM notice is sent before the disband
     * request is made.
     */
    public void getGroupInfoByDelMessge(String group_id) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/group_setting").addParams("group_id", group_id == null ? "" : group_id).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                GroupSettingResponse resp = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                        String group_no = resp.getData().getGroup_no();
                        ImGroupDelContent.sendMessage(group_no);

                        // group_id here is the method parameter captured by the inner callback,
                        // the same value that was sent in the first request.
                        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/disband_group").addParams("group_id", group_id == null ? "" : group_id)
                                .tag(this).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                                if (resp != null) {
                                    if ("0".equals("" + resp.getCode())) {
                                        showToast(resp.getMsg());
                                        // On success a final group message announces that the
                                        // group was dissolved, then the private chat screen and
                                        // this screen are closed.
                                        send_group_msg(group_id, "该群已解散！", "1");
                                        // Closes any open PrivateChatActivity through the app's
                                        // activity stack so the user does not stay inside the
                                        // dissolved group's chat.
                                        AppManager.getAppManager().finishActivity2(PrivateChatActivity.class);
                                        finish();
                                    } else {
                                        showToast(resp.getMsg());
                                    }
                                }
                            }
                        });

                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Used by the pin-to-top and join-verification switches; each caller fills one setting and
     * leaves the others as empty strings.
     */
    public void update_group_setting(final String group_id, final String msg_fee, final String msg_top
            , final String verify_need, final String banned, final String groupName) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/update_group_setting").addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg_fee", msg_fee == null ? "" : msg_fee)
                .addParams("msg_top", msg_top == null ? "" : msg_top)
                .addParams("verify_need", verify_need == null ? "" : verify_need)
                .addParams("banned", banned == null ? "" : banned)
                .addParams("group_name", groupName == null ? "" : groupName)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                        // banned is the empty string from both callers, so a successful pin or
                        // verification change resets bannedB to false.
                        bannedB = banned.equals("1");
                        // Only a verification change sends a setup notice: "1" announces that join
                        // verification is on, "0" that it is off. A pin change passes "" and
                        // matches neither branch, so it sends no notice.
                        if (verify_need.equals("1")) {
                            groupSetUpMsg = "已开启进群验证";
                            ImGroupSetupNotifyContent.sendGroupSetupMessage(targetId, groupSetUpMsg);
                        } else if (verify_need.equals("0")) {
                            groupSetUpMsg = "已关闭进群验证";
                            ImGroupSetupNotifyContent.sendGroupSetupMessage(targetId, groupSetUpMsg);
                        }
                    }
                    // The server message is shown for both success and failure, as long as the
                    // reply parsed.
                    showToast(resp.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Used by the notification switch; the caller puts that switch state in the msg_fee slot and
     * blanks elsewhere.
     */
    public void update_group_setting_quite(final String group_id, final String msg_fee, final String msg_top
            , final String verify_need, final String banned, final String groupName) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/update_group_setting").addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg_fee", msg_fee == null ? "" : msg_fee)
                .addParams("msg_top", msg_top == null ? "" : msg_top)
                .addParams("verify_need", verify_need == null ? "" : verify_need)
                .addParams("banned", banned == null ? "" : banned)
                .addParams("group_name", groupName == null ? "" : groupName)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                        bannedB = banned.equals("1");
                        showToast(resp.getMsg());
                        // On success the app returns to the main screen's first tab and this
                        // screen closes, instead of staying on the settings page.
                        MainActivity.start(0);
                        finish();
                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Posts a text message to the group through the server; type is always "1" from the callers in
     * this class.
     */
    public void send_group_msg(String group_id, String msg, String type) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/send_group_msg").addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg", msg == null ? "" : msg)
                .addParams("type", type == null ? "" : type)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                    }
                }
            }
        });
    }

    private void quiteRong() {
        Map<String, String> header = new HashMap<>();
        header.put("App-Key", RongIMManager.RONG_APP_KEY);

        OkHttpUtils.post().url("https://api-cn.ronghub.com/group/ban/add.json")
                .headers(header)
                .addParams("groupId", targetId)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("quiteRong=onError=" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("quiteRong=response=" + response);
            }
        });
    }

    /**
     * One handler covers all clickable views; each case is keyed by view id.
     */
    @OnClick({R.id.backLayout, R.id.quite, R.id.centerMenu4, R.id.top, R.id.check
            , R.id.del_msg_admin, R.id.disband_group2, R.id.disband_group, R.id.edit_group_name
            , R.id.group_info, R.id.msg, R.id.group_user_num, R.id.centerMenu2, R.id.centerMenu3
            , R.id.rightWithIcon, R.id.disable_private_chat, R.id.centerMenu5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightWithIcon:
                // The report icon is only visible for role 2 (see initTitle); confirming the
                // dialog opens the report screen for this group.
                ReportDialog.show(this, new ReportDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        AddReportActivity.startGroup(group_id);
                    }
                });
                break;
            case R.id.backLayout:
                back();
                break;
            // Both delete-history views share this flow. clearRecord is reset first, so cancelling
            // the dialog returns false to the caller.
            case R.id.del_msg_admin:
            case R.id.disband_group2:
                clearRecord = false;
                CenterTipsDialog centerDialogSaveReport = new CenterTipsDialog(this, R.style.CenterDialogStyle);
                String tips = "是否删除聊天记录？";
                centerDialogSaveReport.initContent(tips);
                centerDialogSaveReport.setListener(new CenterTipsDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        // The server-side delete is started, then clearRecord is set and back()
                        // returns at once, so the caller learns to clear its local history without
                        // waiting for the server reply.
                        delChatLog();
                        clearRecord = true;
                        back();
                    }
                });
                centerDialogSaveReport.showDialog();
                break;
            case R.id.disband_group:
                // The button text is read when the dialog opens, so the later comparison uses the
                // wording initTitle chose for this role.
                final String disbandGroupTxt = disbandGroup.getText().toString().trim();
                CenterTipsDialog centerDialogDisBandGroup = new CenterTipsDialog(this, R.style.CenterDialogStyle);
                tips = "是否" + disbandGroup.getText().toString() + "？";
                centerDialogDisBandGroup.initContent(tips);
                centerDialogDisBandGroup.setListener(new CenterTipsDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        // The disband wording means administrator, so the whole group is
                        // dissolved; otherwise the current user leaves by removing their own id
                        // from the member list.
                        if (disbandGroupTxt.equals("解散群聊")) {
                            disband_group(group_id);
                        } else {
                            del_group_member(group_id, SPUtils.getUserId(GroupInfoByAdministratorActivity.this));
                        }
                    }
                });
                centerDialogDisBandGroup.showDialog();
                break;
            case R.id.disable_private_chat:
                isNotPrivateChat();
                break;
            case R.id.edit_group_name:
                // dataReq may still be null if the settings request has not returned yet.
                EditGroupNameActivity.start(group_id, dataReq);
                break;
            case R.id.top:
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new value to send: "1" pins, "0" unpins.
                update_group_setting("" + group_id, "", top.isChecked() ? "1" : "0", "", "", "");
                break;
            case R.id.check:
                update_group_setting("" + group_id, "", "", check.isChecked() ? "1" : "0", "", "");
                break;
            case R.id.quite:
                // Goes through update_group_setting2 rather than update_group_setting so that the
                // mute change also sends the IM and group notices.
                update_group_setting2("" + group_id, "", "", "", quite.isChecked() ? "1" : "0", "");
                break;
            case R.id.group_info:
                // Only role 3 can open the group editor, and only after the settings have loaded,
                // because the editor needs the current name and avatar.
                if (role == 3 && dataReq != null) {
                    GroupInfoByOwnerEditActivity.start(group_id, dataReq.getGroup_name(), dataReq.getGroup_avatar(), this);
                }
                break;
            case R.id.msg:
                // The local RongIM notification status is changed first; the server update then
                // moves back to the main screen on success.
                msgQuite(msg.isChecked());
                update_group_setting_quite("" + group_id, msg.isChecked() ? "1" : "0", "", "", "", "");
                break;
            case R.id.centerMenu2:
                ProxyListActivity.start(group_id);
                break;
            case R.id.centerMenu3:
                GroupBoardActivity.start(group_id);
                break;
            case R.id.centerMenu4:
                // Resolves the RongIM group id to a server id before opening the timed-message
                // screen.
                reqUserInfo(targetId);
                break;

            case R.id.centerMenu5:
                GroupArticleActivity.start(targetId);
                break;
            case R.id.group_user_num:
                GroupMemberActivity.start(group_id, true);
                break;
        }
    }

    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.member_head_1)
    CircleImageView memberHead1;
    @BindView(R.id.member_ll_1)
    LinearLayout memberLl1;
    @BindView(R.id.member_name_1)
    TextView memberName1;
    @BindView(R.id.member_head_2)
    CircleImageView memberHead2;
    @BindView(R.id.member_ll_2)
    LinearLayout memberLl2;
    @BindView(R.id.member_name_2)
    TextView memberName2;
    @BindView(R.id.member_head_3)
    CircleImageView memberHead3;
    @BindView(R.id.member_ll_3)
    LinearLayout memberLl3;
    @BindView(R.id.member_name_3)
    TextView memberName3;
    @BindView(R.id.member_head_4)
    CircleImageView memberHead4;
    @BindView(R.id.member_ll_4)
    LinearLayout memberLl4;
    @BindView(R.id.member_name_4)
    TextView memberName4;
    @BindView(R.id.member_head_5)
    CircleImageView memberHead5;
    @BindView(R.id.member_ll_5)
    LinearLayout memberLl5;
    @BindView(R.id.member_name_5)
    TextView memberName5;
    @BindView(R.id.disband_group)
    TextView disbandGroup;
    @BindView(R.id.centerMenu1)
    LinearLayout centerMenu1;
    @BindView(R.id.centerMenu2)
    LinearLayout centerMenu2;
    @BindView(R.id.centerMenu3)
    LinearLayout centerMenu3;
    @BindView(R.id.userLogo)
    CircleImageView userLogo;
    @BindView(R.id.groupName)
    TextView groupName;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.group_info)
    LinearLayout groupInfo;
    @BindView(R.id.edit_group_name)
    TextView editGroupName;
    @BindView(R.id.group_name)
    TextView groupNum;
    @BindView(R.id.group_info_go)
    TextView group_info_go;
    @BindView(R.id.top)
    CheckBox top;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.quite)
    CheckBox quite;
    @BindView(R.id.msg)
    CheckBox msg;

    /**
     * group_id is the server's group id used by every API call; targetId is the RongIM group
     * conversation id used for notification status and setup notices.
     */
    String group_id, targetId;
    /**
     * Per the javadoc on start: 2 is an ordinary member, 3 an administrator.
     */
    int role;
    /**
     * The last successfully loaded settings; null until the first group_setting reply, which is
     * why isNotPrivateChat and the group-info click check it.
     */
    GroupSettingResponse.DataBean dataReq;

    /**
     * Disbanding always goes through the lookup in getGroupInfoByDelMessge, because the IM delete
     * notice needs the group number first.
     */
    public void disband_group(String group_id) {
        getGroupInfoByDelMessge(group_id);
    }

    /**
     * Loads the group settings and, on success, stores them and redraws the screen; called on
     * resume, after the private-chat toggle and on the groupSettingChanged event.
     */
    public void group_setting(final String group_id) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/group_setting").addParams("group_id", group_id == null ? "" : group_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                GroupSettingResponse resp = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                        GroupSettingResponse.DataBean data = resp.getData();
                        dataReq = data;
                        setData(data);
                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Leaves the group in two chained requests: fetch group_no, send the IM exit notice, then
     * remove member_id through del_group_member.
     */
    public void getGroupInfoByAdminQuit(String group_id, String member_id) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/group_setting").addParams("group_id", group_id == null ? "" : group_id).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                GroupSettingResponse resp = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                        String group_no = resp.getData().getGroup_no();
                        ImGroupExitContent.sendExitMessage(group_no);
                        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/del_group_member").addParams("group_id", group_id == null ? "" : group_id)
                                .addParams("member_id", member_id == null ? "" : member_id)
                                .tag(this).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                                if (resp != null) {
                                    if ("0".equals("" + resp.getCode())) {
                                        // On success the private chat screen and this screen are
                                        // closed before the toast is shown.
                                        AppManager.getAppManager().finishActivity2(PrivateChatActivity.class);
                                        finish();
                                        showToast(resp.getMsg());
                                    } else {
                                        showToast(resp.getMsg());
                                    }
                                }
                            }
                        });
                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Removal always goes through the lookup in getGroupInfoByAdminQuit, because the IM exit
     * notice needs the group number first.
     */
    public void del_group_member(String group_id, String member_id) {
        getGroupInfoByAdminQuit(group_id, member_id);
    }

    /**
     * Fills the screen from one settings object. getGroup_name, getNickname and getMember are used
     * without null checks, so the server must send them.
     */
    private void setData(GroupSettingResponse.DataBean bean) {
        ImageLoadUtil.netResA(this, bean.getGroup_avatar(), userLogo);
        String nickname = bean.getGroup_name();
        // Names longer than 8 characters are cut for the header: a 10-character name shows its
        // first 8 characters followed by "...".
        if (nickname.length() > 8) {
            nickname = nickname.substring(0, 8) + "...";
        }
        groupName.setText(nickname);
        time.setText("创建时间： " + bean.getCreate_time());
        editGroupName.setText("" + bean.getGroup_name());
        groupNum.setText("" + bean.getGroup_no());
        // Each switch is checked only when the server value is exactly 1; any other value leaves
        // it unchecked.
        top.setChecked(bean.getMsg_top() == 1);
        check.setChecked(bean.getVerify_need() == 1);
        quite.setChecked(bean.getBanned() == 1);
        disable_private_chat.setChecked(bean.getJin_chat() == 1);
        // Keeps bannedB in step with the server so back() reports the current mute state even if
        // the switch was never touched.
        bannedB = (bean.getBanned() == 1);
        List<GroupSettingResponse.DataBean.MemberBean> member = bean.getMember();
        groupUserNum.setText("" + member.size());

        // Resets the grid before filling it: slots 2 to 5 are hidden and slot 1 shows the invite
        // icon, so a reload with fewer members leaves no stale entries.
        viewInVisible(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
        ImageLoadUtil.localRes(this, R.mipmap.icon_add_user, memberHead1);
        memberName1.setText("邀请");
        // Member i fills slot i+1 and the invite icon moves on to slot i+2. Example with 2
        // members: i=0 puts A in slot 1 and invite in slot 2; i=1 puts B in slot 2 and invite in
        // slot 3, leaving slots 4 and 5 hidden.
        for (int i = 0; i < member.size(); i++) {
            nickname = member.get(i).getNickname();
            // Member names are shortened when longer than 4 characters, to the first 5 characters
            // plus "...": a 6-character name shows 5 characters and the dots, and a 5-character
            // name shows all 5 and the dots.
            if (nickname.length() > 4)
                nickname = nickname.substring(0, 5) + "...";
            // Only indexes 0 to 3 have cases, so at most four members are drawn and with four or
            // more the invite icon ends in slot 5; later members only change the nickname
            // variable.
            switch (i) {
                case 0:
                    viewVisible(memberLl2, memberHead2, memberName2);
                    ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead1);
                    memberName1.setText(nickname);
                    changeInviteLocal(memberHead2, memberName2);
                    break;
                case 1:
                    // Listeners are cleared before the invite moves, so the slot that held the
                    // invite and now shows a member no longer opens the invite dialog.
                    viewClearListener(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
                    viewVisible(memberLl3, memberHead3, memberName3);
                    ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead2);
                    memberName2.setText(nickname);
                    changeInviteLocal(memberHead3, memberName3);
                    break;
                case 2:
                    viewClearListener(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
                    viewVisible(memberLl4, memberHead4, memberName4);
                    ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead3);
                    memberName3.setText(nickname);
                    changeInviteLocal(memberHead4, memberName4);
                    break;
                case 3:
                    viewClearListener(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
                    viewVisible(memberLl5, memberHead5, memberName5);
                    ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead4);
                    memberName4.setText(nickname);
                    changeInviteLocal(memberHead5, memberName5);
                    break;
            }

        }
    }

    private void viewVisible(View... view) {
        for (View v : view) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void viewInVisible(View... view) {
        for (View v : view) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    private void viewClearListener(View... view) {
        for (View v : view) {
            v.setOnClickListener(null);
        }
    }

    /**
     * Expects exactly a head image at index 0 and a name text at index 1; turns that slot into the
     * invite entry and attaches the invite click handler.
     */
    private void changeInviteLocal(View... v) {
        ImageLoadUtil.localRes(this, R.mipmap.icon_add_user, (ImageView) v[0]);
        ((TextView) v[1]).setText("邀请");
        toInvite(v);
    }

    /**
     * Both views of the slot get the handler, so tapping either the icon or the label opens the
     * invite dialog. The label check is always true right after changeInviteLocal sets it.
     */
    private void toInvite(View... v) {
        for (View item : v) {
            if (((TextView) v[1]).getText().toString().equals("邀请")) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InviteGroupMemberDialog.show(GroupInfoByAdministratorActivity.this, new InviteGroupMemberDialog.OnDialogClickListener() {
                            @Override
                            public void sure() {
                                // Confirming the dialog opens the add-member screen for this
                                // server group id.
                                AddGroupMemberActivity.start(group_id);
                            }
                        });
                    }
                });
            }
        }
    }

    @BindView(R.id.disable_private_chat)
    CheckBox disable_private_chat;

    @BindView(R.id.group_user_num)
    TextView groupUserNum;

    @BindView(R.id.del_msg_admin)
    TextView delMsg;

    @BindView(R.id.disband_group2)
    TextView disband_group2;

    /**
     * Used both as the request code in start and as the result code in back().
     */
    public static final int REQ_CLEAR_RECORD_CODE = 1002;
    /**
     * Tells the caller whether to clear its local chat history; true only after the delete dialog
     * is confirmed.
     */
    boolean clearRecord = false;
    /**
     * The group's all-member mute state, returned to the caller by back().
     */
    boolean bannedB = false;
    /**
     * Text of the most recent setup notice sent to the RongIM conversation.
     */
    private String groupSetUpMsg = "";

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Toggles the no-private-chat setting using the last loaded value: 1 sends 0, anything else
     * sends 1. Nothing happens until the settings have loaded once.
     */
    private void isNotPrivateChat() {
        if (dataReq == null) {
            return;
        }
        int jinChat = dataReq.getJin_chat();
        final int isNotPrivateChat = (jinChat == 1) ? 0 : 1;
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/update_group_setting").addParams("group_id", group_id == null ? "" : group_id)
                .addParams("jin_chat", "" + isNotPrivateChat)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The reply body is not parsed; any response reloads the settings and sends the on
                // or off notice chosen from the value that was sent.
                if (isNotPrivateChat == 1) {
                    groupSetUpMsg = "本群已开启禁止私聊";
                } else {
                    groupSetUpMsg = "本群已关闭禁止私聊";
                }
                group_setting(group_id);
                ImGroupSetupNotifyContent.sendGroupSetupMessage(targetId, groupSetUpMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Maps a RongIM group id to the server's record, then opens TimerMessageActivity with the id
     * from the reply; the false argument is passed on unchanged.
     */
    public void reqUserInfo(String rongId) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/message/rong_group").addParams("rong_id", rongId == null ? "" : rongId).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                RongGroupInfoToGroupUserResponse userInfoResponse = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                if (userInfoResponse != null) {
                    if ("0".equals(userInfoResponse.getCode() + "")) {
                        String user_id = userInfoResponse.getData().getId() + "";
                        TimerMessageActivity.start(false, user_id);
                    } else {
                        // A failure whose message contains "不存在" is not shown; every other failure
                        // message is shown through ForceOfflineCheck.
                        if (!userInfoResponse.getMsg().contains("不存在")) {
                            ForceOfflineCheck.showToast(userInfoResponse.getMsg());
                        }
                    }
                }
            }
        });
    }

    private void msgQuiteStatus() {
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Any status other than NOTIFY, such as do-not-disturb, shows the notification
                // switch as checked.
                boolean isTop = conversationNotificationStatus != Conversation.ConversationNotificationStatus.NOTIFY;
                msg.setChecked(isTop);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Checked means do-not-disturb for this group conversation in RongIM; unchecked restores
     * normal notifications.
     */
    private void msgQuite(boolean isCheck) {
        Conversation.ConversationNotificationStatus status =
                Conversation.ConversationNotificationStatus.NOTIFY;
        if (isCheck) {
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    private void back() {
        // Reuses the starting intent as the result data, so the caller receives its own extras
        // plus the three values added here.
        Intent intent = getIntent();
        intent.putExtra("bannedB", bannedB);
        intent.putExtra("clearRecord", clearRecord);
        // Sends the header text, which setData may have cut to 8 characters plus "...", not the
        // full group name.
        intent.putExtra("groupName", groupName.getText().toString().trim());
        setResult(REQ_CLEAR_RECORD_CODE, intent);
        backToActivity();
    }

    /**
     * Asks the server to delete the chat history, passing the server group id as friend_id.
     */
    private void delChatLog() {
        String friend_id = group_id;
        OkHttpUtil.publicPost().url("https://app-server.example/api/friends/del_msg").addParams("friend_id", friend_id)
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

    private void exit_group(String group_id) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/disband_group").addParams("group_id", group_id == null ? "" : group_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                if (resp != null) {
                    if ("0".equals("" + resp.getCode())) {
                        showToast(resp.getMsg());
                        AppManager.getAppManager().finishActivity2(GroupChatActivity.class);
                        AppManager.getAppManager().finishActivity2(PublicProjectGroupActivity.class);
                        finish();
                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    String msgid = "";

    @Subscriber(tag = "setMessageId")
    public void setMessageId(String id) {
        LogUtils.e("===============msgid==" + id);
        msgid = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the inflated layout; everything that touches those views
        // depends on this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscriber(tag = "groupSettingChanged")
    public void groupSettingChanged(String no) {
        group_setting(group_id);
        msgQuiteStatus();
    }
    @Subscriber(tag = "kick")
    public void kick(String userids) {
        Log.e("tag","群聊设置  被踢出用户"+userids);
        if(userids==null||"".equals(userids)){
            return;
        }else {
            String[] split = userids.split(",");
            String rongUid = SPUtils.getRongUid(this);
            boolean isIn=false;
            // Compares each id with this user's stored RongIM id; e.g. "a,b" with own id "b" marks
            // the user as removed.
            for (int i = 0; i <split.length ; i++) {
                if(rongUid.equals(split[i]))
                    isIn=true;
            }
            // A kicked user is sent to the main screen's first tab and this screen is closed,
            // since the group settings no longer apply to them.
            if(isIn){
                MainActivity.start(0);
                finish();
            }
        }
    }

}
