/*
 * Drives a chat screen built on the RongIM kit that works as a private chat, a group chat with
 * extra project and intro tabs, or a group-control mode that sends one typed text, image, file or
 * voice message to every group in a list fetched from the server. doWork reads the conversation
 * type, target id and extras from the launching intent. initTitle then builds the title bar, and
 * rongCloud calls initViewPager to build the pages before installing a global send listener that
 * reports outgoing messages of known content types to the app server as numeric type codes. On the
 * first draw of the conversation fragment, inputBroad rewires the kit's input bar (enabled state,
 * send toggle, keyboard lift) and stores the edit and viewbar fields that initList and mHandler
 * reuse later, so it has to run before them. The title text equal to "群控" is the flag most methods
 * test for group-control mode, so anything that renames the title also changes those branches.
 */
package com.dralero.cpa.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.BitmapUtils;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.dialog.CenterTipsDialog2;
import com.dralero.cpa.BApplication;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.event.RongMessage;
import com.dralero.cpa.im.ConversationFragmentEx;
import com.dralero.cpa.im.RongIMManager;
import com.dralero.cpa.im.content.ImFriendDeleteContent;
import com.dralero.cpa.im.content.ImGroupDelContent;
import com.dralero.cpa.im.content.ImGroupKickContent;
import com.dralero.cpa.im.content.ImGroupNoSendContent;
import com.dralero.cpa.im.content.ImGuaranteeContent;
import com.dralero.cpa.im.content.ImProContent;
import com.dralero.cpa.im.content.ImProTaskContent;
import com.dralero.cpa.im.content.ImUserCardContent;
import com.dralero.cpa.models.response.GroupControlChatResponse;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.GuaranteeBean;
import com.dralero.cpa.models.response.LoginResponse;
import com.dralero.cpa.models.response.MyCollectResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.models.response.TeamProjectResponse;
import com.dralero.cpa.models.response.VisitingCardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.LongClickGroupControlDialog;
import com.dralero.cpa.ui.dialog.SendCardDialog;
import com.dralero.cpa.ui.fragment.TabGroupChat2Fragment;
import com.dralero.cpa.ui.fragment.TabGroupChat3Fragment;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.KeyboardLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 聊天界面（私聊、群聊、群控）
 */

public class PrivateChatBankActivity extends BaseActivity {
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.rightWithIcon1)
    TextView rightWithIcon1;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.container)
    ViewPager viewPager;
    @BindView(R.id.send_msg)
    TextView send_msg;
    @BindView(R.id.input_msg)
    EditText input_msg;
    @BindView(R.id.send_pic)
    TextView send_pic;
    /**
     * Tool panel toggled by the plus toggle in ordinary private chats and by showMoreTools; it is
     * hidden whenever the keyboard opens.
     */
    @BindView(R.id.more_tools_ll)
    LinearLayout more_tools_ll;
    /**
     * Bottom tool strip shown for ordinary private chats; hidden in group chats, group-control
     * mode and service-account chats (extra "service"), and restored when the keyboard closes
     * after having been open.
     */
    @BindView(R.id.tools_more)
    LinearLayout tools_more;
    /**
     * Second tool panel used by group chats, group-control mode and service-account chats; onPause
     * hides it, and so does every text change in group or group-control mode.
     */
    @BindView(R.id.more_tools_ll2)
    LinearLayout more_tools_ll2;
    @BindView(R.id.msg_input)
    LinearLayout msg_input;
    @BindView(R.id.more_tools)
    ImageView more_tools;
    @BindView(R.id.emoji)
    ImageView emoji;
    /**
     * Reports keyboard open/close and keyboard height; inputBroad registers the listener that sets
     * keyBoardActive and lifts the input bar.
     */
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboard_layout;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.send_file)
    TextView send_file;
    /**
     * Horizontal strip of the groups a group-control message is sent to; initList fills it from
     * the server list.
     */
    @BindView(R.id.group_list)
    RecyclerView groupListRec;
    @BindView(R.id.group_list_parent)
    HorizontalScrollView groupListParent;
    /**
     * Container that holds the single conversation fragment in group-control mode, in place of the
     * ViewPager.
     */
    @BindView(R.id.container1)
    FrameLayout groupControlF;
    @BindView(R.id.parent)
    FrameLayout parent;

    /**
     * Conversation title from the intent's "title" query parameter. initTitle shortens it for
     * display, and it is also passed to the card dialog and the guarantee screen.
     */
    String friendName = "";
    /**
     * Rong conversation target from the intent's "targetId" query parameter. The send listener's
     * onSend overwrites it with each outgoing message's receiver, and onActivityResult for request
     * 1002 reloads it from the intent.
     */
    String targetId;
    /**
     * Server-side id of the peer or group: bundle "u_id" for chats opened with extras,
     * AppConfig.id when there are none, and for groups it is replaced by the id that reqGroupInfo
     * returns. It is the id passed to send_msg, send_group_msg, group_admin and the group tab
     * fragments.
     */
    String friend_uid = "";
    String friendHead = "";
    String visitingName = "";
    String visitingId = "";

    /**
     * Parsed from the last path segment of the intent data. It stays null when the intent has no
     * data, and then none of the PRIVATE or GROUP branches run.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Conversation fragment placed on page 0 of the ViewPager. It is null in group-control mode,
     * where initViewPager creates a separate local fragment instead.
     */
    ConversationFragmentEx fragment;

    String task_detail;
    /**
     * Group-wide mute flag. inputBroad sets it from the "banned" extra ("1" means muted), and
     * checkStatus reads it on resume to pick handler message 1 or 2.
     */
    boolean bannedB;

    MyCollectResponse.DataBean bean2;
    VisitingCardResponse.DataBean bean;
    /**
     * Tracks the more-tools icon state; it is true while more_tools_ll is hidden and the "up" icon
     * shows.
     */
    boolean showMoreTools = true;
    /**
     * Set when the keyboard opens, so that a later close restores the tool strip and the input bar
     * position; onPause clears it.
     */
    boolean inputKeyboardBeforeShow = false;
    /**
     * Rong input field found by inputBroad. initList, mHandler and the 1002 result change its
     * enabled state and hint, so inputBroad must have run first.
     */
    EditText edit;
    /**
     * Root view of the conversation fragment, saved by inputBroad; initList looks up the input-bar
     * controls from it.
     */
    View viewbar;

    // 请求码
    private final int REQUESTCODE_FROM_ACTIVITY_FILE = 1005;
    /**
     * Request codes matched in onActivityResult: 1005 is the file picker, 1007 collected items,
     * 1008 project tasks and 1009 guarantee tasks.
     */
    public static final int REQUESTCODE_FROM_ACTIVITY_TASK = 1008;
    public static final int REQUESTCODE_FROM_ACTIVITY_GUARANTEE = 1009;
    private final int REQUESTCODE_FROM_ACTIVITY_COLLECT = 1007;
    /**
     * Request code for the system crop screen started by crop(); its result sends cropPath as an
     * image.
     */
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    private String photoUrl;
    /**
     * Rebuilt by every initList call; the long-click handler reads item ids from it by adapter
     * position.
     */
    RBaseAdapter<GroupControlChatResponse.DataBean.GroupBean> adapter;
    /**
     * Set by checkUserPermission when the current user holds role 2 or 3. Nothing here resets it,
     * so once it is true the share icon stays visible.
     */
    boolean needShowIcon = false;
    /**
     * Output file for the crop screen: a timestamped .jpg under AppConfig.PHOTO_PATH.
     */
    private String cropPath;
    /**
     * Path of the last image sent from a gallery pick or crop result.
     */
    private String tempPath;

    /**
     * Entry point called by the base activity. It registers the screen with AppManager, may show
     * the group-expiry notice, and reads the intent. It then sends any content the launching
     * screen handed over (a collected item, a task or a card), builds the title, input watcher and
     * Rong views, and registers for EventBus, which onDestroy undoes.
     */
    @Override
    public void doWork() {
        super.doWork();
        AppManager.getAppManager().addActivity(this);
        showGroupTimeDialog();
        if (getIntent().getData() != null) {
            friendName = getIntent().getData().getQueryParameter("title");
            targetId = getIntent().getData().getQueryParameter("targetId");
            // The last path segment names the type; for example, ".../conversation/group" becomes
            // GROUP. An unknown segment makes valueOf throw IllegalArgumentException.
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
            if (conversationType == Conversation.ConversationType.GROUP) {
                // A GROUP target of "1" skips the server lookup, so friend_uid keeps its bundle
                // value. Any other group target starts reqGroupInfo, whose reply later replaces
                // friend_uid with the server group id.
                if (!targetId.equals("1")) {
                    reqGroupInfo(targetId);
                }
            }
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                friend_uid = bundle.getString("u_id");
                friendHead = bundle.getString("u_head");
                String share_type = bundle.getString("type");
                // A collected item handed over as JSON is sent at once as an ad-resource card of
                // type "5" to targetId. The task_detail path runs only when this item is absent.
                bean2 = JsonUtils.parseByGson(bundle.getString("bean2_string"), MyCollectResponse.DataBean.class);
                if (bean2 != null) {
                    LogUtils.e("----------------发送" + targetId);
                    ImProContent.sendProMessage("" + targetId, "5", "" + bean2.getId(),
                            "" + bean2.getAvatar(), "" + bean2.getNickname(), "" + bean2.getCompany(), "" + bean2.getPosition(), "" + bean2.getCertification(),
                            "" + bean2.getRole(), "" + bean2.getTitle(), "广告资源", "" + bean2.getSee_num(), "" + bean2.getDiscuss_num());

                } else {
                    try {
                        task_detail = bundle.getString("task_detail");
                        if (task_detail != null) {
                            String task_id = bundle.getString("task_id");
                            // task_detail must contain data.user. Every field read below except
                            // communication_num is required, so a missing one throws
                            // JSONException, the outer catch swallows it, and no card is sent.
                            JSONObject object = new JSONObject(task_detail);
                            JSONObject dataObject = object.getJSONObject("data");
                            JSONObject userObject = dataObject.getJSONObject("user");
                            int num2 = 0;
                            // communication_num is optional: if it is missing, num2 stays at 0 and
                            // the send goes ahead.
                            try {
                                num2 = dataObject.getInt("communication_num");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String avatar = userObject.getString("avatar");
                            String nickname = userObject.getString("nickname");
                            String company = userObject.getString("company");
                            String position = userObject.getString("position");
                            int certification = userObject.getInt("certification");
                            String role = userObject.getString("role");
                            String title = dataObject.getString("title");
                            String tag = userObject.getString("tag");
                            int num = dataObject.getInt("see_num");
                            // Sent with type "5", the user's tag as the category, and task_id from
                            // the bundle rather than an id from the JSON.
                            ImProContent.sendProMessage("" + targetId, "5", "" + task_id,
                                    "" + avatar, "" + nickname, "" + company, "" + position, "" + certification,
                                    "" + role, "" + title, "" + tag, "" + num, "" + num2);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Card sharing: f_id, f_name and f_head describe a contact chosen on another
                // screen. The dialog asks first, and only on confirm sends an ImUserCardContent of
                // type "2" to the current target; request code 1000 in onActivityResult runs the
                // same flow.
                if (share_type != null && share_type.equals("发送名片")) {
                    targetId = getIntent().getData().getQueryParameter("targetId");
                    String id = bundle.getString("f_id");
                    String name = bundle.getString("f_name");
                    String head = bundle.getString("f_head");
                    SendCardDialog.show(this, name, id, friendName, friendHead, friend_uid, new SendCardDialog.OnDialogClickListener() {
                        @Override
                        public void sure() {
                            ImUserCardContent.sendPrivateMessage(targetId, "2", id, name, head);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            } else {
                // Without extras, the server id falls back to the logged-in user's AppConfig.id.
                friend_uid = "" + AppConfig.id;
            }
        }
        initTitle();
        // Enables the plain send button only when the trimmed input is non-empty; for example, "
        // " leaves it disabled while " hi" enables it.
        input_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().isEmpty())
                    send_msg.setEnabled(false);
                else send_msg.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // rongCloud builds the pages and installs the send listener, whose branches read the title
        // that initTitle has just set.
        rongCloud();
        // Registration lets closeChat and refreshChat receive their tagged events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * 弹出群会员到期提醒Dialog
     */
    private void showGroupTimeDialog() {
        // Runs only while AppConfig.ts holds notice text. When own_group == 1 a renew button is
        // added; otherwise only the dismiss button shows. Both buttons clear AppConfig.ts and
        // own_group, so a later call finds nothing to show.
        if (!"".equals(AppConfig.ts)) {
            final CenterTipsDialog2 dialog = new CenterTipsDialog2(this, R.style.CenterDialogStyle);
            dialog.initContent(AppConfig.ts);
            if (AppConfig.own_group == 1) {
                dialog.setBtnText("不再提示", "立即续费");
                dialog.setHideRight(false);
            } else {
                dialog.setBtnText("不再提示", "");
                dialog.setHideRight(true);
            }
            dialog.setListener(new CenterTipsDialog2.OnDialogClickListener() {
                @Override
                public void sure() {
                    //跳转到续费界面
                    AppConfig.ts = "";
                    // Renew path: after clearing the notice state, toVipCenterClose fetches the
                    // user's info, finishes this screen and opens the VIP centre.
                    AppConfig.own_group = 0;
                    toVipCenterClose();
                }
            });
            dialog.setCListener(new CenterTipsDialog2.OnCancelClickListener() {
                @Override
                public void cancel() {
                    AppConfig.ts = "";
                    AppConfig.own_group = 0;
                    //已过期时关闭当前界面
                    if (AppConfig.overdue == 1) {
                        // When the membership is already overdue, dismissing closes the chat.
                        // Posting to the main looper runs finish after the dialog's click handling
                        // has returned.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                backActivity();
                            }
                        });

                    }

                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Runs on every return to the screen: it reloads the group-control list, sends any project
     * saved by the project screen, and re-applies the group mute state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Group-control mode reloads its target group list each time the screen comes back, for
        // example after groups were added on another screen.
        if (title.getText().toString().equals("群控")) {
            group_control();
        }
        // A project picked on the project screen arrives through SPUtils rather than a result
        // intent; it is sent once as a type "3" task card and then cleared. Because of the early
        // return, checkStatus below runs only when a project string was stored.
        String project = SPUtils.getProject(this);
        if (project.isEmpty()) return;
        TeamProjectResponse.DataBeanX.DataBean dataBeanX = JsonUtils.parseByGson(project, TeamProjectResponse.DataBeanX.DataBean.class);
        if (dataBeanX != null) {
            ImProTaskContent.sendProTaskMessage("" + targetId, "3",
                    "" + dataBeanX.getId(), "" + dataBeanX.getPro_name(), "" + dataBeanX.getNomal_price());
            SPUtils.saveProject(this, "");
        }
        if (conversationType == Conversation.ConversationType.GROUP) {
            checkStatus();
        }
    }

    /**
     * 判断当前群是否禁言
     */
    private void checkStatus() {
        //判断群是否禁言
        if (bannedB) {
            //发送禁言消息
            mHandler.sendEmptyMessage(1);
        } else {
            // Message 2 re-enables the input bar. mHandler acts only for non-admins outside
            // group-control mode and shows a toast in both cases, so every call shows one of the
            // two mute toasts to such users.
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 群控
     */
    public void group_control() {
        // Fetches the group-control target list. On code 0, groupData and validGroup both point to
        // the same returned list, so a removal in del_group_control also shrinks the list the send
        // loops iterate. Any other code hides the strip and toasts the message unless it mentions
        // group control; an unparsable reply only hides the strip, and network errors are ignored.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_control")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupControlChatResponse res = JsonUtils.parseByGson(response, GroupControlChatResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                                //展示数据
                                groupData = new ArrayList<>();
                                validGroup = new ArrayList<>();
                                groupData = res.getData().getGroup();
                                validGroup = res.getData().getGroup();
                                groupListParent.setVisibility(View.VISIBLE);
                                groupListRec.setVisibility(View.VISIBLE);
                                initList(validGroup);
                            } else {
                                groupListParent.setVisibility(View.GONE);
                                groupListRec.setVisibility(View.GONE);
                                if (!res.getMsg().contains("群控")) {
                                    ForceOfflineCheck.showToast(res.getMsg());
                                }
                            }
                        } else {
                            groupListParent.setVisibility(View.GONE);
                            groupListRec.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 初始化RecyclerView
     *
     * @param data
     */
    private void initList(List<GroupControlChatResponse.DataBean.GroupBean> data) {
        // Needs viewbar and edit from inputBroad. Each call builds a new adapter, so both a fresh
        // fetch and a deletion end here.
        groupListRec.setVisibility(View.VISIBLE);
        groupListRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //群控列表为空时，不让发送消息
        ImageView emoji = viewbar.findViewById(R.id.rc_emoticon_toggle);
        ImageView imageView = viewbar.findViewById(R.id.rc_plugin_toggle);
        FrameLayout frameLayout = viewbar.findViewById(R.id.rc_send_toggle);
        TextView msg = viewbar.findViewById(R.id.rc_plugin_toggle2);
        ImageView voice = viewbar.findViewById(R.id.rc_voice_toggle);
        // An empty list disables every input control and shows the add-groups hint; for example,
        // deleting the last group leaves the bar locked until a non-empty list arrives. A
        // non-empty list enables the controls and clears any leftover text.
        if (data.size() == 0) {
            imageView.setEnabled(false);
            msg.setEnabled(false);
            frameLayout.setEnabled(false);
            emoji.setEnabled(false);
            voice.setEnabled(false);
            edit.setEnabled(false);
            edit.setGravity(Gravity.CENTER);
            edit.setHint("请添加群控~");
            groupListParent.setVisibility(View.GONE);
            groupListRec.setVisibility(View.GONE);
        } else {
            imageView.setEnabled(true);
            msg.setEnabled(true);
            frameLayout.setEnabled(true);
            emoji.setEnabled(true);
            voice.setEnabled(true);
            edit.setEnabled(true);
            groupListParent.setVisibility(View.VISIBLE);
            groupListRec.setVisibility(View.VISIBLE);
            edit.setGravity(Gravity.START);
            edit.getText().clear();
        }

        adapter = new RBaseAdapter<GroupControlChatResponse.DataBean.GroupBean>(this, R.layout.item_group_control_goup_list, data) {

            @Override
            protected void fillItem(RViewHolder holder, GroupControlChatResponse.DataBean.GroupBean dataBean, int position) {
                CircleImageView groupLogo = holder.getView(R.id.group_logo);
                ImageLoadUtil.netResA(PrivateChatBankActivity.this, dataBean.getGroup_avatar(), groupLogo);
                TextView groupName = holder.getView(R.id.group_name);
                String name = dataBean.getGroup_name();
                // Names longer than four characters are cut to four plus "..."; for example,
                // "ABCDEF" shows as "ABCD..." and "ABCD" is unchanged.
                groupName.setText(name.length() > 4 ? name.substring(0, 4) + "..." : name);
            }

            @Override
            protected int getViewType(GroupControlChatResponse.DataBean.GroupBean dataBean, int p) {
                return 0;
            }
        };
        // A long press opens a delete/pin dialog. Only delete acts: it passes the item's server id
        // and its adapter position to del_group_control.
        adapter.setOnItemLongClickListener(new RBaseAdapter.onItemLongClickListener() {

            @Override
            public boolean onItemLongClick(RViewHolder holder, View view, int position) {
                LongClickGroupControlDialog.show(PrivateChatBankActivity.this, new LongClickGroupControlDialog.OnDialogClickListener() {
                    @Override
                    public void del() {
                        //删除
                        String pos = "" + adapter.getItemData(position).getId();
                        del_group_control(pos, position);
                    }

                    @Override
                    public void top() {

                    }
                });
                return false;
            }
        });
        groupListRec.setAdapter(adapter);
    }

    /**
     * 删除群控
     */
    public void del_group_control(String group_id, int position) {
        // Asks the server to remove one group from group control. On code 0 it removes the entry
        // at the same position from groupData and redraws through initList; failure codes toast,
        // while unparsable replies and network errors are silent.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/del_group_control")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse res = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                                //删除成功
                                groupData.remove(position);
                                initList(groupData);
                                showToast(res.getMsg());
                            } else {
                                //删除失败
                                showToast(res.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Last fetched group-control targets. validGroup is the list the text, image, file and voice
     * loops iterate; both lists start from group_control's reply.
     */
    List<GroupControlChatResponse.DataBean.GroupBean> groupData;
    List<GroupControlChatResponse.DataBean.GroupBean> validGroup = new ArrayList<>();


    /**
     * 融云登录
     */
    private void loginRongCloud() {
        // Connects with the stored Rong token. A rejected token or any connect error falls back to
        // login with the stored phone and password, which fetches fresh tokens and reconnects.
        String token = SPUtils.getRongToken(this);
        RongIMManager.connect((Application) BApplication.getContext(), token, new RongIMClient.ConnectCallbackEx() {
            @Override
            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LogUtils.e("RongIMManager.connect", "OnDatabaseOpened:" + databaseOpenStatus);
            }

            @Override
            public void onTokenIncorrect() {
                String phone = SPUtils.getPhone(PrivateChatBankActivity.this);
                String pwd = SPUtils.getUserpwd(PrivateChatBankActivity.this);
                login(phone, pwd);
                LogUtils.e("RongIMManager.connect", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.e("RongIMManager.connect", "onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                String phone = SPUtils.getPhone(PrivateChatBankActivity.this);
                String pwd = SPUtils.getUserpwd(PrivateChatBankActivity.this);
                login(phone, pwd);
                LogUtils.e("RongIMManager.connect", "onError");
            }
        });
    }

    /**
     * 用户登录
     */
    public void login(final String mobile, final String pwd) {
        // Logs in with the given credentials, sending null as an empty string. On code 0 it stores
        // the credentials, the JWT and the Rong token, then reconnects; that second connect only
        // logs failures, so a bad token cannot loop back into another login. Network errors and
        // non-zero codes are ignored.
        OkHttpUtils.post().url("https://api.example/api/login/login")
                .addParams("mobile", mobile == null ? "" : mobile)
                .addParams("pwd", pwd == null ? "" : pwd)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoginResponse res = JsonUtils.parseByGson(response, LoginResponse.class);
                        if (res != null) {
                            if ("0".equals(("" + res.getCode()))) {
                                LoginResponse.DataBean dataBean = res.getData();
                                SPUtils.savePhone(PrivateChatBankActivity.this, mobile);
                                SPUtils.saveUserpwd(PrivateChatBankActivity.this, pwd);
                                SPUtils.saveJwToken(PrivateChatBankActivity.this, dataBean.getJwt_token());
                                SPUtils.saveRongToken(PrivateChatBankActivity.this, dataBean.getToken());
                                RongIMManager.connect((Application) BApplication.getContext(), dataBean.getToken(), new RongIMClient.ConnectCallbackEx() {
                                    @Override
                                    public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                                        LogUtils.e("RongIMManager.connect-login-", "OnDatabaseOpened:" + databaseOpenStatus);
                                    }

                                    @Override
                                    public void onTokenIncorrect() {
                                        LogUtils.e("RongIMManager.connect-login-", "onTokenIncorrect");
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        LogUtils.e("RongIMManager.connect-login-", "onSuccess：" + s);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        LogUtils.e("RongIMManager.connect-login-", "onError");
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Adapts the Rong input bar in the fragment's root view to the current mode and keeps viewbar
     * and edit for later use. It runs on the first pager draw, on every page-scroll callback and
     * from onStart in group-control mode, so the setup below repeats on each of those runs.
     */
    private void inputBroad(View view) {
        viewbar = view;
        RelativeLayout rl = view.findViewById(R.id.rc_fr_conversation);
        edit = view.findViewById(R.id.rc_edit_text);
        RongExtension rc = view.findViewById(R.id.rc_extension);
        ImageView emoji = view.findViewById(R.id.rc_emoticon_toggle);
        ImageView voice = view.findViewById(R.id.rc_voice_toggle);
        FrameLayout frameLayout = view.findViewById(R.id.rc_send_toggle);
        ImageView imageView = view.findViewById(R.id.rc_plugin_toggle);
        TextView msg = view.findViewById(R.id.rc_plugin_toggle2);
        // Private chats start with the plugin toggle shown and the send toggle hidden; the text
        // watcher below swaps them once text is typed.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            if (title.getText().toString().equals("群控")) {
                imageView.setVisibility(View.VISIBLE);
                msg.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                imageView.setEnabled(true);
                msg.setEnabled(true);
                frameLayout.setEnabled(true);
                emoji.setEnabled(true);
                voice.setEnabled(true);
                edit.setEnabled(true);
                edit.setGravity(Gravity.START);
                edit.getText().clear();
            } else {
                imageView.setVisibility(View.VISIBLE);
                msg.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
            }

        } else if (conversationType == Conversation.ConversationType.GROUP) {
            imageView.setVisibility(View.VISIBLE);
            msg.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            if (getIntent().getData() != null) {
                if (!title.getText().toString().equals("群控")) {
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        // Ordinary group: "banned" equal to "1" marks the group as muted, and a
                        // muted group locks the bar for non-admins only, while an admin keeps full
                        // input.
                        String banned = extras.getString("banned");
                        bannedB = "1".equals(banned);
                        boolean admin = extras.getBoolean("admin");
                        if (bannedB && !admin) {
                            imageView.setEnabled(false);
                            msg.setEnabled(false);
                            frameLayout.setEnabled(false);
                            emoji.setEnabled(false);
                            voice.setEnabled(false);
                            edit.setEnabled(false);
                            edit.setGravity(Gravity.CENTER);
                            edit.setHint("全员禁言中~");
                        } else {
                            imageView.setEnabled(true);
                            msg.setEnabled(true);
                            frameLayout.setEnabled(true);
                            emoji.setEnabled(true);
                            voice.setEnabled(true);
                            edit.setEnabled(true);
                            edit.setGravity(Gravity.START);
                            edit.getText().clear();
                        }
                    }
                }
            }
            // The branch after the "0000" check unlocks the bar for any other group-control target
            // and clears leftover text.
            if (targetId.equals("0000") && title.getText().toString().equals("群控")) {
                //根据targetId="0000"判断是否从没有添加群控跳过来
                imageView.setEnabled(false);
                msg.setEnabled(false);
                frameLayout.setEnabled(false);
                emoji.setEnabled(false);
                voice.setEnabled(false);
                edit.setEnabled(false);
                edit.setGravity(Gravity.CENTER);
                edit.setHint("请添加群控~");
            } else if (title.getText().toString().equals("群控")) {
                //添加了群控
                imageView.setEnabled(true);
                msg.setEnabled(true);
                frameLayout.setEnabled(true);
                emoji.setEnabled(true);
                voice.setEnabled(true);
                edit.setEnabled(true);
                edit.setGravity(Gravity.START);
                edit.getText().clear();
            }
        }

        // Swaps the plugin and send toggles as the text fills or empties; for example, typing "a"
        // hides the plugin toggle and shows the send toggle, and deleting it reverses that. Group
        // and group-control modes also close more_tools_ll2 on every change.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    if (!title.getText().toString().equals("群控")) {
                        if (charSequence.toString().isEmpty()) {
                            imageView.setVisibility(View.VISIBLE);
                            msg.setVisibility(View.GONE);
                            frameLayout.setVisibility(View.GONE);
                        } else {
                            frameLayout.setVisibility(View.VISIBLE);
                            msg.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                        }
                    } else {
                        //设置群控时
                        more_tools_ll2.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        msg.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                        if (charSequence.toString().isEmpty()) {
                            imageView.setVisibility(View.VISIBLE);
                            msg.setVisibility(View.GONE);
                            frameLayout.setVisibility(View.GONE);
                        } else {
                            frameLayout.setVisibility(View.VISIBLE);
                            msg.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                        }
                    }

                } else if (conversationType == Conversation.ConversationType.GROUP) {
                    more_tools_ll2.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    msg.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    if (charSequence.toString().isEmpty()) {
                        imageView.setVisibility(View.VISIBLE);
                        msg.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                    } else {
                        frameLayout.setVisibility(View.VISIBLE);
                        msg.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This secondary toggle only shows toasts, for empty input or for a reserved system-notice
        // text; it sends nothing itself.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = edit.getText().toString().trim();
                if (message.isEmpty()) {
                    showToast("请输入要发送的消息！");
                }
                boolean single_msg = message.equals("系统消息：好友已被删除！")
                        || message.equals("系统消息：该群已解散！")
                        || message.equals("系统消息：全员禁言中！")
                        || message.equals("系统消息：解除全员禁言！");
                if (single_msg) {
                    //是融云系统消息
                    showToast("该消息为系统消息！不允许个人发送");
                }
            }
        });
        // Touch filter on the send toggle. With no network, a reserved notice text or empty input,
        // it toasts and returns false. In group-control mode it returns true, consuming the touch,
        // and on ACTION_UP sends the text itself: one group message per validGroup entry plus one
        // private copy (three groups give four sends), then clears the field. In other modes it
        // returns false, so the view's own handling goes on.
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean networkConnected = isNetworkConnected(PrivateChatBankActivity.this);
                if (!networkConnected) {
                    showToast("当前网络不可用");
                    return false;
                }

                String message = edit.getText().toString().trim();
                // These four texts copy the notices for a deleted friend, a dissolved group, and a
                // mute being set or lifted, and they are refused as user input.
                boolean single_msg = message.equals("系统消息：好友已被删除！")
                        || message.equals("系统消息：该群已解散！")
                        || message.equals("系统消息：全员禁言中！")
                        || message.equals("系统消息：解除全员禁言！");
                if (single_msg) {
                    //是融云系统消息
                    showToast("该消息为系统消息！不允许个人发送");
                    return false;
                } else {
                    if (message.isEmpty()) {
                        showToast("请输入要发送的消息！");
                        return false;
                    }
                    if (title.getText().toString().equals("群控")) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            //发送群控消息
                            for (int i = 0; i < validGroup.size(); i++) {
                                //融云发送要群组内容
                                rongSendTxtMsgGroupControl(message, validGroup.get(i).getGroup_no(), i);
                            }
                            //发送融云个人消息
                            rongSendTxtMsgGroupControlPrivate(message);
                            edit.getText().clear();
                        }
                        return true;
                    }
                    return false;
                }
            }
        });
        // Hides the keyboard first, then after 100 ms toggles the panel for the mode:
        // more_tools_ll2 for groups, group-control mode and service accounts, and more_tools_ll
        // for other private chats.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.hideInputMethod(PrivateChatBankActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (conversationType == Conversation.ConversationType.GROUP) {
                            more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        } else {
                            if (!title.getText().toString().equals("群控")) {
                                //非群控界面
                                if (getIntent().getData() != null) {
                                    Bundle extras = getIntent().getExtras();
                                    if (extras != null) {
                                        boolean service = extras.getBoolean("service");
                                        if (service) {
                                            //服务号
                                            more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                        } else {
                                            more_tools_ll.setVisibility(more_tools_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                        }
                                    } else {
                                        more_tools_ll.setVisibility(more_tools_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                    }
                                } else {
                                    more_tools_ll.setVisibility(more_tools_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                }
                            } else {
                                more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }, 100);
            }
        });
        // Tapping the field repeats the keyboard listener's logic using the last reported
        // keyBoardActive. While the keyboard is open, it lifts the bar and hides the tool panels;
        // while it is closed, it restores them only if the keyboard had been open before.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    if (!title.getText().toString().trim().equals("群控")) {
                        if (keyBoardActive) {
                            inputEditMove(rc, rl);
                            tools_more.setVisibility(View.GONE);
                            more_tools_ll2.setVisibility(View.GONE);
                            more_tools_ll.setVisibility(View.GONE);
                            ImageLoadUtil.localRes(PrivateChatBankActivity.this, R.mipmap.icon_more_up, more_tools);
                            showMoreTools = true;
                            inputKeyboardBeforeShow = true;
                        } else {
                            if (inputKeyboardBeforeShow) {
                                //之前是打开状态
                                if (getIntent().getData() != null) {
                                    Bundle extras = getIntent().getExtras();
                                    if (extras != null) {
                                        boolean service = extras.getBoolean("service");
                                        if (service) {
                                            //服务号
                                            tools_more.setVisibility(View.GONE);
                                        } else {
                                            tools_more.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tools_more.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tools_more.setVisibility(View.VISIBLE);
                                }
                                inputEditBack(rc, rl);
                            }
                        }
                    } else {
                        //群控界面
                        if (keyBoardActive) {
                            inputEditMove(rc, rl);
                            more_tools_ll.setVisibility(View.GONE);
                            showMoreTools = true;
                            inputKeyboardBeforeShow = true;
                            more_tools_ll2.setVisibility(View.GONE);
                        } else {
                            if (inputKeyboardBeforeShow) {
                                inputEditBack(rc, rl);
                            }
                        }
                    }
                } else if (conversationType == Conversation.ConversationType.GROUP) {
                    if (keyBoardActive) {
                        inputEditMove(rc, rl);
                        more_tools_ll.setVisibility(View.GONE);
                        showMoreTools = true;
                        inputKeyboardBeforeShow = true;
                        more_tools_ll2.setVisibility(View.GONE);
                    } else {
                        if (inputKeyboardBeforeShow) {
                            inputEditBack(rc, rl);
                        }
                    }
                }
            }
        });
        keyboard_layout = findViewById(R.id.keyboard_layout);
        // Main keyboard hook: it stores the state in keyBoardActive for the click handler above
        // and applies the same lift or restore for each mode. On restore, service accounts keep
        // tools_more hidden.
        keyboard_layout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean active, int h) {
                keyBoardActive = active;
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    if (!title.getText().toString().trim().equals("群控")) {
                        if (active) {
                            inputEditMove(rc, rl);
                            tools_more.setVisibility(View.GONE);
                            more_tools_ll2.setVisibility(View.GONE);
                            more_tools_ll.setVisibility(View.GONE);
                            ImageLoadUtil.localRes(PrivateChatBankActivity.this, R.mipmap.icon_more_up, more_tools);
                            showMoreTools = true;
                            inputKeyboardBeforeShow = true;
                        } else {
                            if (inputKeyboardBeforeShow) {
                                //之前是打开状态
                                if (getIntent().getData() != null) {
                                    Bundle extras = getIntent().getExtras();
                                    if (extras != null) {
                                        boolean service = extras.getBoolean("service");
                                        if (service) {
                                            //服务号
                                            tools_more.setVisibility(View.GONE);
                                        } else {
                                            tools_more.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tools_more.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tools_more.setVisibility(View.VISIBLE);
                                }
                                inputEditBack(rc, rl);
                            }
                        }
                    } else {
                        if (active) {
                            inputEditMove(rc, rl);
                            more_tools_ll.setVisibility(View.GONE);
                            showMoreTools = true;
                            inputKeyboardBeforeShow = true;
                            more_tools_ll2.setVisibility(View.GONE);
                        } else {
                            if (inputKeyboardBeforeShow) {
                                inputEditBack(rc, rl);
                            }
                        }
                    }
                } else if (conversationType == Conversation.ConversationType.GROUP) {
                    if (active) {
                        inputEditMove(rc, rl);
                        more_tools_ll.setVisibility(View.GONE);
                        showMoreTools = true;
                        inputKeyboardBeforeShow = true;
                        more_tools_ll2.setVisibility(View.GONE);
                    } else {
                        if (inputKeyboardBeforeShow) {
                            inputEditBack(rc, rl);
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when no network is active; otherwise it returns
        // NetworkInfo.isAvailable for the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Lifts the conversation layout by the keyboard height over 50 ms and pads its inner view v by
     * the same height. For an 800 px keyboard this gives translationY -800 and a top padding of
     * 800, so v's children are pushed down as far as the layout moves up.
     */
    private void inputEditMove(RongExtension rc, RelativeLayout rl) {
        // 键盘高度
        int h = keyboard_layout.getKeyboardHeight();
        LinearLayout v = rl.findViewById(R.id.v);
        v.setPadding(0, h, 0, 0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(rl, "translationY", -h);
        animator.setDuration(50);
        animator.start();
    }


    /**
     * Undoes inputEditMove at once: zero padding on v, and translationY back to 0 with a
     * zero-length animation.
     */
    private void inputEditBack(RongExtension rc, RelativeLayout rl) {

        LinearLayout v = rl.findViewById(R.id.v);
        v.setPadding(0, 0, 0, 0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(rl, "translationY", 0f);
        animator.setDuration(0);
        animator.start();
    }


    /**
     * Last keyboard state from KeyboardLayout; the input field's click handler reads it.
     */
    boolean keyBoardActive = false;

    /**************************融云群控发送文本消息*******************************/

    private void rongSendTxtMsgGroupControl(String text, String targetIds, int i) {
        // Sends one text as a GROUP message to the given group number. Results are only logged, so
        // a failed group is neither retried nor reported to the server.
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetIds, Conversation.ConversationType.GROUP, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //消息本身的状态发生变化
                LogUtils.e("rongSendTxtGroupControl--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                //消息发送成功
                LogUtils.e("rongSendTxtGroupControl--", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败
                LogUtils.e("rongSendTxtGroupControl--", "onError");
            }
        });
    }

    /**
     * Private copy of a group-control text, sent to the fixed target id "110"; results are only
     * logged.
     */
    private void rongSendTxtMsgGroupControlPrivate(String text) {
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain("110", Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //消息本身的状态发生变化
                LogUtils.e("rongSendTxtGroupControl--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                //消息发送成功
                LogUtils.e("rongSendTxtGroupControl--", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败
                LogUtils.e("rongSendTxtGroupControl--", "onError");
            }
        });
    }


    /**************************融云群控发送文本消息*******************************/

    private void rongCloud() {
        // Builds the pages first, then installs on the RongIM instance a send listener that refers
        // to this screen's fields.
        initViewPager();
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                // Each outgoing message passing this listener rewrites the shared targetId with
                // its receiver. It also stamps the sender's Rong id, nickname and avatar from
                // SPUtils before the kit sends it.
                targetId = message.getTargetId();//接收者
                MessageContent content = message.getContent();
                String rong_uid = SPUtils.getRongUid(BApplication.getContext());
                String nickname = SPUtils.getNickname(BApplication.getContext());
                String avatar = SPUtils.getAvatar(BApplication.getContext());
                content.setUserInfo(new UserInfo(rong_uid, nickname, Uri.parse(avatar)));
                LogUtils.e("RongIMManager=setSendMessageListener=onSend");
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    //单聊
                    if (!title.getText().toString().trim().equals("群控")) {
                        if (message.getContent() instanceof TextMessage) {
                            String s = ((TextMessage) message.getContent()).getContent();
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < s.length(); i++) {
                                sb.append("\\u" + Integer.toHexString(s.charAt(i)));
                            }
                            if (sb.toString().contains("\\ud")) {
                                //包含表情
                                send_msg(friend_uid, "[表情]", "8");
                            } else {
                                //单聊文字
                                send_msg(friend_uid, s, "1");
                            }
                        } else if (message.getContent() instanceof ImProContent) {//广告资源
                            // The other content classes map to the type codes listed on send_msg
                            // (5 ad, 2 card, 6 image, 7 file, 3 task, 4 guarantee, 9 voice); any
                            // other class is not reported.
                            send_msg(friend_uid, "", "5");
                        } else if (message.getContent() instanceof ImUserCardContent) {//名片
                            send_msg(friend_uid, "", "2");
                        } else if (message.getContent() instanceof ImageMessage) {//图片
                            send_msg(friend_uid, "", "6");
                        } else if (message.getContent() instanceof FileMessage) {//文件
                            send_msg(friend_uid, "", "7");
                        } else if (message.getContent() instanceof ImProTaskContent) {//项目任务
                            send_msg(friend_uid, "", "3");
                        } else if (message.getContent() instanceof ImGuaranteeContent) {//保障任务
                            send_msg(friend_uid, "", "4");
                        } else if (message.getContent() instanceof VoiceMessage) {//语音消息
                            send_msg(friend_uid, "", "9");
                        }
                    } else {
                        if (title != null) {
                            //群控
                            if (title.getText().toString().equals("群控")) {
                                // Group-control voice: for each target group, one type 9 report
                                // goes to the server and the recording is re-sent as a
                                // high-quality voice message to that group, so two groups give two
                                // reports and two re-sends. Text is reported only once here,
                                // because the touch handler does the per-group text sends.
                                if (message.getContent() instanceof VoiceMessage) {//语音消息
                                    for (int i = 0; i < validGroup.size(); i++) {
                                        //群控发送语音消息
                                        send_control_group_msg("", "9");
                                        //群控消息
                                        rongSendVoice(message, ((VoiceMessage) message.getContent()), validGroup.get(i).getGroup_no());
                                    }

                                } else if (message.getContent() instanceof TextMessage) {
                                    //群控发送文本消息
                                    String s = ((TextMessage) message.getContent()).getContent();
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < s.length(); i++) {
                                        sb.append("\\u" + Integer.toHexString(s.charAt(i)));
                                    }
                                    if (sb.toString().contains("\\ud")) {
                                        //包含表情
                                        send_control_group_msg("[表情]", "8");
                                    } else {
                                        //文字
                                        send_control_group_msg(s, "1");
                                    }
                                }
                            }
                        }
                    }

                } else if (conversationType == Conversation.ConversationType.GROUP) {
                    // Group chats report through send_group_msg with friend_uid as the group id,
                    // using the same emoji test. Only text, file, image and voice are reported.
                    if (message.getContent() instanceof TextMessage) {//文字
                        String s = ((TextMessage) message.getContent()).getContent();
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < s.length(); i++) {
                            sb.append("\\u" + Integer.toHexString(s.charAt(i)));
                        }
                        if (sb.toString().contains("\\ud")) {
                            //包含表情
                            send_group_msg(friend_uid, "[表情]", "8");
                        } else {
                            //群聊文字
                            send_group_msg(friend_uid, s, "1");
                        }

                    } else if (message.getContent() instanceof FileMessage) {//文件
                        send_group_msg(friend_uid, "", "7");
                    } else if (message.getContent() instanceof ImageMessage) {//图片
                        send_group_msg(friend_uid, "", "6");
                    } else if (message.getContent() instanceof VoiceMessage) {//语音消息
                        send_group_msg(friend_uid, "", "9");
                    }
                }
                // Returning the message unchanged lets the kit go on to send it.
                return message;
            }

            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });
    }

    /**
     * Guards the draw listeners so that inputBroad and groupCtrl run once per visible period. It
     * is set after the first draw even when that attempt throws, and onPause resets it.
     */
    boolean isViewDraw = false;

    /**
     * Resets the draw and keyboard flags and closes more_tools_ll2. If a friend deletion or group
     * dissolution was seen, it re-reads the conversation type from the intent and clears the
     * history 1000 ms later, after the screen has started leaving.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isViewDraw = false;
        inputKeyboardBeforeShow = false;
        more_tools_ll2.setVisibility(View.GONE);
        if (needClearMsg) {//需要清空聊天消息
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
            //延时清空聊天消息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("tag", "清空聊天消息");
                    clearChatMsg(conversationType);
                }
            }, 1000);
        }
    }

    /**
     * The intent extra "群控" selects group-control mode; groupControl records it for initTitle,
     * initViewPager and the title-bar clicks.
     */
    String extraS = "";
    boolean groupControl = false;

    /**
     * Sets up the title bar. Group-control mode shows the add-group icon, which opens
     * ControlAddGroupActivity and finishes this screen, then returns early and skips the rest.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        if (getIntent().getData() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extraS = extras.getString("extra");
                if (extraS != null) {
                    if (extraS.equals("群控")) {
                        //群控
                        title.setText("群控");
                        groupControl = true;
                        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_add_group_control);
                        rightWithIcon.setVisibility(View.VISIBLE);
                        //跳转到添加群组聊天
                        rightWithIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ControlAddGroupActivity.start(PrivateChatBankActivity.this);
                                finish();
                            }
                        });
                    }
                }
            }
        }
        if (groupControl) return;

        // Names longer than eight characters keep their first nine characters plus "..."; for
        // example, a ten-character name shows nine characters and the ellipsis.
        if (friendName != null && friendName.length() > 8) {
            friendName = friendName.substring(0, 8 + 1) + "...";
        }
        title.setText(friendName);
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_title_setup);
            rightWithIcon.setVisibility(View.VISIBLE);
            rightWithIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (groupControl) return;
                }
            });

        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // Groups get a share icon, whose visibility checkUserPermission later sets from the
            // user's role, and a settings icon that calls group_admin with friend_uid.
            ViewUtils.setRight(this, rightWithIcon1, R.mipmap.fenxiang);
            ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_title_setup);
            rightWithIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the group article publishing screen for this Rong target, but only
                    // when IntentUtils.detectionForDoubleClick returns true.
                    if (IntentUtils.detectionForDoubleClick()) {
                        PublishGroupArticleActivity.start(targetId);
                    }
                }
            });
            rightWithIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (groupControl) return;
                    group_admin(friend_uid);
                }
            });
        }
    }


    /**
     * 查询群成员
     */
    public void group_admin(String group_id) {
        // Loads the member list for the server group id and finds the current user by
        // SPUtils.getUserId. Role 2 or 3 opens the administrator info screen with that role. Any
        // other role opens the member info screen, including 0 when the user is not in the list;
        // if the id appears twice, the last match wins.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse res = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                                List<GroupMemberResponse.DataBean> data = res.getData();
                                //判断是否是管理员,展示不同布局
                                String phone = SPUtils.getUserId(PrivateChatBankActivity.this);
                                int roles = 0;
                                for (int i = 0; i < data.size(); i++) {
                                    if (phone.equals("" + data.get(i).getUid())) {
                                        roles = data.get(i).getRole();
                                    }
                                }
                                if (roles != 3 && roles != 2) {//是否普通成员
                                    GroupInfoByUserActivity.start("" + friend_uid, "消息列表", targetId, PrivateChatBankActivity.this);
                                } else {
                                    //管理员身份
                                    GroupInfoByAdministratorActivity.start("" + friend_uid, roles, targetId, PrivateChatBankActivity.this);
                                }
                            } else {
                                //错误信息
                                ForceOfflineCheck.showToast(res.getMsg());
                            }
                        }

                    }
                });

    }

    /**
     * 根据融云id获取群圈子信息
     */
    public void reqGroupInfo(String rong_id) {
        // Maps the Rong group id to the server group. On code 0, friend_uid becomes the server id
        // and checkUserPermission runs with it; replies saying the group does not exist are not
        // toasted. The reply arrives after initViewPager has already given the tab fragments the
        // earlier friend_uid.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/message/rong_group")
                .addParams("rong_id", rong_id == null ? "" : rong_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse res = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                                RongGroupInfoToGroupUserResponse.DataBean dataBean = res.getData();
                                friend_uid = "" + dataBean.getId();
                                checkUserPermission("" + dataBean.getId());
                            } else {
                                //查询此群组id，不存在
                                if (!res.getMsg().contains("不存在")) {
                                    ForceOfflineCheck.showToast(res.getMsg());
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Target of the overdue-membership dismiss path; it just finishes the screen.
     */
    private void backActivity() {
        finish();
    }

    /**
     * Any EventBus post with the tag "closeChat" closes the chat; the payload is ignored.
     */
    @Subscriber(tag = "closeChat")
    public void closeChat(String msg) {
        finish();
    }

    /**
     * Handles incoming Rong messages posted with the tag "refreshChat". Each one first posts
     * "readMessage". A friend deletion, group dissolution or kick that concerns the open
     * conversation sends the user to MainActivity tab 0 and closes this screen. Mute changes go
     * through mHandler, so the input bar changes on the handler's looper.
     */
    @Subscriber(tag = "refreshChat")
    public void refreshChat(RongMessage msg) {
        io.rong.imlib.model.Message message = msg.getMessage();
        Log.e("tag", "refreshChat");
        EventBus.getDefault().post("", "readMessage");
        if (message.getContent() instanceof ImFriendDeleteContent) {//好友删除
            Log.e("tag", "好友删除消息");
            // Only a deletion sent by the current private peer counts. needClearMsg then makes
            // onPause wipe the history, with the remote flag set.
            if (conversationType == Conversation.ConversationType.PRIVATE && message.getSenderUserId().equals(targetId)) {
                needClearMsg = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("好友已被删除！");
                    }
                });
                MainActivity.start(0);
                finish();
            }
        } else if (message.getContent() instanceof ImGroupDelContent) {//群解散
            String targetId1 = message.getTargetId();
            Log.e("tag", "群解散消息");
            if (targetId1.equals(targetId) && conversationType == Conversation.ConversationType.GROUP) {
                needClearMsg = true;
                showToast("该群已解散！");
                MainActivity.start(0);
                finish();
            }
        } else if (message.getContent() instanceof ImGroupNoSendContent) {//群禁言
            int status = ((ImGroupNoSendContent) message.getContent()).getStatus();
            Log.e("tag", "群禁言消息 status:" + status);
            //更改发送栏状态
            if (message.getTargetId().equals(targetId) && conversationType == Conversation.ConversationType.GROUP) {
                // Status 1 locks the bar and status 2 unlocks it; other values are ignored.
                if (status == 1) {
                    //全员禁言中
                    mHandler.sendEmptyMessage(1);
                } else if (status == 2) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        } else if (message.getContent() instanceof ImGroupKickContent) {//群踢人
            ImGroupKickContent content = (ImGroupKickContent)message.getContent();
            String groupId = content.getGroupId();
            Log.e("tag", "群踢人消息 groupId:" + groupId);
            // A kick is matched by its group id against targetId. Unlike deletion and dissolution,
            // it does not set needClearMsg, so the history is kept.
            if(groupId != null && !"".equals(groupId)){
                if(groupId.equals(targetId)){
                    MainActivity.start(0);
                    finish();
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * requests from refreshChat and checkStatus change the views on that looper. Message 1 mutes
     * and message 2 unmutes, each with a toast, only for non-admins in an ordinary chat opened
     * with intent data and extras. The try block also absorbs the IllegalStateException that
     * requireView throws before the fragment has a view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (getIntent().getData() != null) {
                    //非群控界面
                    if (!title.getText().toString().equals("群控")) {
                        Bundle extras = getIntent().getExtras();
                        if (extras != null) {
                            boolean admin = extras.getBoolean("admin");
                            if (!admin) {
                                View view = fragment.requireView();
                                ImageView emoji = view.findViewById(R.id.rc_emoticon_toggle);
                                ImageView voice = view.findViewById(R.id.rc_voice_toggle);
                                FrameLayout frameLayout = view.findViewById(R.id.rc_send_toggle);
                                ImageView imageView = view.findViewById(R.id.rc_plugin_toggle);
                                TextView msg2 = view.findViewById(R.id.rc_plugin_toggle2);
                                switch (msg.what) {
                                    case 1:
                                        //禁言
                                        showToast("全员禁言中！");
                                        imageView.setEnabled(false);
                                        msg2.setEnabled(false);
                                        frameLayout.setEnabled(false);
                                        emoji.setEnabled(false);
                                        voice.setEnabled(false);
                                        edit.setEnabled(false);
                                        edit.setGravity(Gravity.CENTER);
                                        edit.getText().clear();
                                        edit.setHint("全员禁言中~");
                                        break;
                                    case 2:
                                        showToast("解除全员禁言！");
                                        imageView.setEnabled(true);
                                        msg2.setEnabled(true);
                                        frameLayout.setEnabled(true);
                                        emoji.setEnabled(true);
                                        voice.setEnabled(true);
                                        edit.setEnabled(true);
                                        edit.setGravity(Gravity.START);
                                        edit.getText().clear();
                                        break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Asks RongIMClient to delete this target's history up to now, including the remote copy, and
     * empties the on-screen list right away without waiting for the callback. It uses targetId as
     * it stands and the page-0 fragment, which is null in group-control mode.
     */
    private void clearChatMsg(Conversation.ConversationType type) {
        Log.e("tag", "clearChatMsg");
        RongIMClient.getInstance().cleanHistoryMessages(type, targetId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        MessageListAdapter messageListAdapter = fragment.getMessageAdapter();
        messageListAdapter.removeAll();
        messageListAdapter.notifyDataSetChanged();

    }

    /**
     * Set by refreshChat on a deletion or dissolution; onPause checks it.
     */
    boolean needClearMsg = false;

    /*****************************私聊容云消息接口********************************/


    private void rongSendFile(String fileStr, String... strings) {
        // Sends a local file as a FileMessage in this screen's conversation type. strings[0], when
        // present, is the target (a group number in group-control mode); otherwise targetId is
        // used. In group-control mode, each successful send also reports one type 7.
        Uri uri = Uri.fromFile(new File(fileStr));
        fileStr = uri.toString();
        LogUtils.e("sendImageMessage--", "rongSendFile===" + fileStr);
        String targetId = strings.length > 0 ? strings[0] : PrivateChatBankActivity.this.targetId;
        FileMessage fileMessage = FileMessage.obtain(uri);
        io.rong.imlib.model.Message message1 = io.rong.imlib.model.Message.obtain(targetId, conversationType, fileMessage);
        RongIM.getInstance().sendMediaMessage(message1, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //消息本身的状态发生变化
                LogUtils.e("rongSendFile--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendFile--", "onSuccess");
                String ids = strings.length > 1 ? strings[1] : PrivateChatBankActivity.this.targetId;
                if (title.getText().toString().equals("群控")) {//发送群控成功的同时发送群控消息
                    send_control_group_msg("", "7");
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("rongSendFile--", "onError==" + errorCode);
            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {
                LogUtils.e("rongSendFile--", "onProgress");
            }

            @Override
            public void onCanceled(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendFile--", "onCanceled");
            }
        });
    }

    // 公用发送融云图片消息
    private void rongSendImg(String imagePath, String... strings) {
        // Shared image sender: group-control mode forces GROUP, otherwise the screen's type is
        // used, and strings[0] overrides targetId. The same local URI serves as both thumbnail and
        // full image, and each successful group-control send reports one type 6 to the server.
        Uri uri = Uri.fromFile(new File(imagePath));
        imagePath = uri.toString();
        LogUtils.e("sendImageMessage--", "rongSendImg===" + imagePath);
        LogUtils.e("sendImageMessage--", "stringslength===" + strings.length);
        final Conversation.ConversationType convType;
        if (title.getText().toString().trim().equals("群控")) {
            convType = Conversation.ConversationType.GROUP;
        } else {
            convType = PrivateChatBankActivity.this.conversationType;
        }
        final String targetId = strings.length > 0 ? strings[0] : PrivateChatBankActivity.this.targetId;
        ImageMessage imageMessage = ImageMessage.obtain(uri, uri);
        RongIM.getInstance().sendImageMessage(convType, targetId, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onSuccess");
                String ids = strings.length > 1 ? strings[1] : PrivateChatBankActivity.this.targetId;
                try {
                    if (title.getText().toString().equals("群控")) {//发送群控成功的同时发送群控消息
                        send_control_group_msg("", "6");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("sendImageMessage--", "onSuccess" + errorCode);
            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {
                LogUtils.e("sendImageMessage--", "onProgress:" + i);
            }
        });
    }


    // 群控时发送融云私人图片消息
    private void rongSendImgPrivate(String imagePath, String... strings) {
        // Private copy of a group-control image, sent to the fixed id "110" in the screen's
        // conversation type. Its success also reports type 6, so a gallery pick sent to three
        // groups yields four reports.
        Uri uri = Uri.fromFile(new File(imagePath));
        imagePath = uri.toString();
        LogUtils.e("sendImageMessage--", "rongSendImg===" + imagePath);
        LogUtils.e("sendImageMessage--", "stringslength===" + strings.length);
        final String targetId = "110";
        ImageMessage imageMessage = ImageMessage.obtain(uri, uri);
        RongIM.getInstance().sendImageMessage(conversationType, targetId, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onSuccess");
                String ids = strings.length > 1 ? strings[1] : PrivateChatBankActivity.this.targetId;
                try {
                    if (title.getText().toString().equals("群控")) {//发送群控成功的同时发送群控消息
                        send_control_group_msg("", "6");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("sendImageMessage--", "onSuccess" + errorCode);
            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {
                LogUtils.e("sendImageMessage--", "onProgress:" + i);
            }
        });
    }

    /**
     * 裁剪图片
     */
    private void crop(Uri uri) {
        // Starts the system crop screen on the given image and has it write a JPEG to a new
        // timestamped cropPath. On Android N and later, the read-URI grant lets the crop app open
        // the source URI. With "return-data" false, no bitmap travels in the result; the file is
        // read back under REQUEST_CROP_IMAGE_BIG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        cropPath = AppConfig.PHOTO_PATH + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE_BIG);
    }


    /**
     * ButterKnife click hub for the title bar, the tool panels and the plain input row.
     */
    @OnClick({R.id.backLayout, R.id.submit_report, R.id.pic, R.id.more_tools, R.id.tasks, R.id.guarantee_task, R.id.id_card, R.id.follow,
            R.id.mark_task_fl, R.id.emoji, R.id.send_msg, R.id.send_pic, R.id.send_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.id_card:
                //选择联系人发送名片
                ChooseFriendsActivity.start(this, "发送名片");
                break;
            case R.id.pic:
                //发送图片
                initPhotoHelper();
                break;
            case R.id.follow:
                //收藏
                MyCollectActivity.start("发送收藏", this);
                break;
            // A stale saved project is cleared before the picker opens, so onResume sends only
            // what is picked this time.
            case R.id.tasks:
                //任务
                SPUtils.saveProject(this, "");
                ProjectManagerActivity.start(this, true);
                break;
            case R.id.submit_report:
                //投递报表
                PrivateChatAuditActivity.start();
                break;
            case R.id.guarantee_task:
                //投递保障代办任务
                PrivateChatGuaranteeActivity.start(friend_uid, friendHead, friendName, this);
                break;
            case R.id.more_tools:
                //更多操作
                showMoreTools();
                break;
            case R.id.send_pic:
                initPhotoHelper();
                break;
            case R.id.send_file:
                uploadFile();
                break;
            // The plain send button only reports the trimmed text to the server as type 1 through
            // send_msg; empty text does nothing.
            case R.id.send_msg:
                String s = input_msg.getText().toString().trim();
                if (!s.isEmpty()) {
                    send_msg(friend_uid, s, "1");
                }
                break;
        }
    }

    /**
     * 申请存储权限后选择图片
     */
    private void initPhotoHelper() {
        // Opens the gallery straight away when both storage permissions are held. Otherwise
        // requestEach emits one result per permission, and only the granted WRITE result calls
        // select, so the picker opens once even when both are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean granted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (granted) {
            select();
        } else {
            //申请权限
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    select();
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Requests both storage permissions. Each granted emission may call choiseFile if
     * IntentUtils.detectionForDoubleClick returns true; a denial marked never-ask-again toasts,
     * and a plain denial does nothing.
     */
    private void uploadFile() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    //准许权限
                    if (IntentUtils.detectionForDoubleClick()) {
                        choiseFile();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    //没有允许
                } else {
                    //没有允许 不再提示
                    ToastUtils.shortToast(PrivateChatBankActivity.this, "请打开应用权限!");
                }
            }
        });
    }

    /**
     * 选择文件
     */
    private void choiseFile() {
        // Single-file picker that starts in the Download folder with a size setting of 500 * 1024
        // = 512,000 bytes; the chosen path comes back under REQUESTCODE_FROM_ACTIVITY_FILE.
        new LFilePicker().withActivity(this)
                .withRequestCode(REQUESTCODE_FROM_ACTIVITY_FILE)
                .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                .withIsGreater(false)//过滤文件大小 小于指定大小的文件
                .withMutilyMode(false) // 单选文件
                .withFileSize(500 * 1024)//指定文件大小为500K
                .start();
    }

    /**
     * Opens the image gallery. The result comes back under TAKE_PHOTO (5), where it is resolved to
     * a file path and sent.
     */
    private void select() {
        photoUrl = System.currentTimeMillis() + ".png";
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, TAKE_PHOTO);//TAKE_PHOTO = 5
    }

    /**
     * Gallery request code; onActivityResult matches it as the literal 5.
     */
    public static final int TAKE_PHOTO = 5;

    /**
     * Matched as the literal 4 in onActivityResult, which sends the result's "path" extra as an
     * image.
     */
    private static final int GO_TO_TAKE_PHOTO = 4;

    /**
     * Routes each returned result by request code through several separate checks, so a code only
     * reaches its own block. Each image or file case sends once to targetId, or in group-control
     * mode once per validGroup entry, passing the group number and the server group id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1088 returns a new nickname. A longer name shows as its first eight characters
        // plus "..."; for example, a ten-character name shows eight characters and the ellipsis.
        if (requestCode == 1088 && data != null) {
            String nickname = data.getStringExtra("nickname");
            if (nickname != null && !nickname.isEmpty()) {
                if (nickname.length() > 8) {
                    nickname = nickname.substring(0, 8) + "...";
                }
                title.setText(nickname);
            }
        }
        // Request 1000 returns a chosen contact; after confirmation, the dialog sends that
        // contact's card to targetId with type "2".
        if (requestCode == 1000) {
            if (data != null) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                String head = data.getStringExtra("head");
                SendCardDialog.show(this, name, id, friendName, friendHead, friend_uid, new SendCardDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        ImUserCardContent.sendPrivateMessage(targetId, "2", id, name, head);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                Log.e("id--getResult", id);
            }
        }
        String path;
        switch (requestCode) {
            case 4:
                if (data != null) {
                    path = data.getStringExtra("path");
                    if (title.getText().toString().equals("群控")) {
                        for (int i = 0; i < validGroup.size(); i++) {
                            //融云发送图片消息
                            rongSendImg(path, validGroup.get(i).getGroup_no(), "" + validGroup.get(i).getId());
                        }
                    } else {
                        //融云发送图片消息
                        rongSendImg(path);
                    }
                }
                break;
            case 5:
                if (data != null) {
                    // Resolves the picked image's file path through MediaStore's DATA column. A
                    // missing row or a null path stops here without sending.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) break;
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    if (picturePath == null) break;
                    LogUtils.e("tag", "选择后路径 " + picturePath);

                    // Only the bounds are decoded here, so no pixel data is loaded.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(picturePath, options);

                    int type = options.outWidth;
                    int Height = options.outHeight;

                    tempPath = new File(picturePath).getPath();
                    // Group-control picks also send the private copy through rongSendImgPrivate.
                    if (title.getText().toString().equals("群控")) {
                        for (int i = 0; i < validGroup.size(); i++) {
                            //融云发送图片消息
                            rongSendImg(tempPath, validGroup.get(i).getGroup_no(), "" + validGroup.get(i).getId());
                        }
                        //融云发送群控私人消息
                        rongSendImgPrivate(tempPath);
                    } else {
                        //融云发送图片消息
                        rongSendImg(tempPath);
                    }
                }
                break;
            case REQUEST_CROP_IMAGE_BIG:
                // crop工具回来后
                LogUtils.e("tag", "裁剪成功 data" + data);
                // The crop result is read from cropPath, the file that crop() asked the crop
                // screen to write.
                if (data != null) {
                    tempPath = cropPath;
                    if (title.getText().toString().equals("群控")) {
                        for (int i = 0; i < validGroup.size(); i++) {
                            //融云发送图片消息
                            rongSendImg(tempPath, validGroup.get(i).getGroup_no(), "" + validGroup.get(i).getId());
                        }
                    } else {
                        //融云发送图片消息
                        rongSendImg(tempPath);
                    }
                }
                break;
            case REQUESTCODE_FROM_ACTIVITY_FILE://文件
                if (data != null) {
                    // The picker returns a list under "paths", and its first entry is the file
                    // that gets sent.
                    List<String> pathList = data.getStringArrayListExtra("paths");
                    String path1 = data.getStringExtra("path");
                    pathList.get(0).replace(path1 + "/", "");
                    String path2 = (String) pathList.get(0);
                    if (title.getText().toString().equals("群控")) {
                        for (int i = 0; i < validGroup.size(); i++) {
                            //融云发送文件消息
                            rongSendFile(path2, validGroup.get(i).getGroup_no(), "" + validGroup.get(i).getId());
                        }
                    } else {
                        //融云发送文件消息
                        rongSendFile(path2);
                    }
                }
                break;
            // A null result returns from the whole method. That skips only the 1002 and 1003
            // checks below, and those cannot match this code anyway.
            case REQUESTCODE_FROM_ACTIVITY_COLLECT:
                //收藏回调返回
                if (data == null) return;
                // The picked collected item is sent as an ad-resource card of type "5", like the
                // bean2 path in doWork.
                MyCollectResponse.DataBean collectBean = (MyCollectResponse.DataBean) data.getSerializableExtra("collectBean");
                ImProContent.sendProMessage("" + targetId, "5", "" + collectBean.getId(),
                        "" + collectBean.getAvatar(), "" + collectBean.getNickname(), "" + collectBean.getCompany(), "" + collectBean.getPosition(), "" + collectBean.getCertification(),
                        "" + collectBean.getRole(), "" + collectBean.getTitle(), "广告资源", "" + collectBean.getSee_num(), "" + collectBean.getDiscuss_num());
                break;
            // Project tasks are sent from onResume through SPUtils, so this result needs no
            // handling here.
            case REQUESTCODE_FROM_ACTIVITY_TASK://项目任务
                if (data == null) return;
                break;
            case REQUESTCODE_FROM_ACTIVITY_GUARANTEE://保障代办任务
                if (data == null) return;
                // The guarantee result is sent to targetId as a guarantee card of type "4".
                GuaranteeBean guaranteeBean = (GuaranteeBean) data.getSerializableExtra("guaranteeBean");
                //发送保障任务
                ImGuaranteeContent.sendGuaranteeMessage("" + targetId, "4",
                        "" + guaranteeBean.getGuarantee_id(),
                        "" + guaranteeBean.getGuarantee_title(),
                        "" + guaranteeBean.getGuarantee_time(),
                        "" + guaranteeBean.getGuarantee_price());
                break;
        }
        // Request 1002 returns from a group settings screen with clearRecord, bannedB and
        // groupName. The local bannedB shadows the field, so the bar follows the returned value
        // while the field keeps its old one.
        if (requestCode == 1002) {
            if (data != null) {
                boolean clearRecord = data.getBooleanExtra("clearRecord", false);
                boolean bannedB = data.getBooleanExtra("bannedB", false);
                View view = fragment.requireView();
                //支持群聊
                ImageView emoji = view.findViewById(R.id.rc_emoticon_toggle);
                ImageView voice = view.findViewById(R.id.rc_voice_toggle);
                FrameLayout frameLayout = view.findViewById(R.id.rc_send_toggle);
                ImageView imageView = view.findViewById(R.id.rc_plugin_toggle);
                TextView msg = view.findViewById(R.id.rc_plugin_toggle2);
                edit = view.findViewById(R.id.rc_edit_text);
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    imageView.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                } else if (conversationType == Conversation.ConversationType.GROUP) {
                    imageView.setVisibility(View.VISIBLE);
                    msg.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    if (getIntent().getData() != null) {
                        if (!title.getText().toString().equals("群控")) {
                            Bundle extras = getIntent().getExtras();
                            if (extras != null) {
                                boolean admin = extras.getBoolean("admin");
                                if (bannedB && !admin) {
                                    imageView.setEnabled(false);
                                    msg.setEnabled(false);
                                    frameLayout.setEnabled(false);
                                    emoji.setEnabled(false);
                                    voice.setEnabled(false);
                                    edit.setEnabled(false);
                                    edit.setGravity(Gravity.CENTER);
                                    edit.setHint("全员禁言中~");
                                } else {
                                    imageView.setEnabled(true);
                                    msg.setEnabled(true);
                                    frameLayout.setEnabled(true);
                                    emoji.setEnabled(true);
                                    voice.setEnabled(true);
                                    edit.setEnabled(true);
                                    edit.setGravity(Gravity.START);
                                    edit.getText().clear();
                                }
                            }
                        }
                    }
                    // targetId is re-read from the intent here, which undoes any overwrite by
                    // onSend.
                    targetId = getIntent().getData().getQueryParameter("targetId");
                    if (targetId.equals("0000") && title.getText().toString().equals("群控")) {
                        //根据targetId="0000"判断是否从没有添加群控跳过来
                        imageView.setEnabled(false);
                        msg.setEnabled(false);
                        frameLayout.setEnabled(false);
                        emoji.setEnabled(false);
                        voice.setEnabled(false);
                        edit.setEnabled(false);
                        edit.setGravity(Gravity.CENTER);
                        edit.setHint("请添加群控~");
                    } else if (title.getText().toString().equals("群控")) {
                        //添加了群控
                        imageView.setEnabled(true);
                        msg.setEnabled(true);
                        frameLayout.setEnabled(true);
                        emoji.setEnabled(true);
                        voice.setEnabled(true);
                        edit.setEnabled(true);
                        edit.setGravity(Gravity.START);
                        edit.getText().clear();
                    }
                }
                // A returned group name longer than eight characters is shown as its first eight
                // plus "...".
                String s = data.getStringExtra("groupName");
                if (s != null && !s.isEmpty()) {
                    if (s.length() > 8) {
                        s = s.substring(0, 8) + "...";
                    }
                    title.setText(s);
                }
                // History is cleared only for group chats.
                if (clearRecord && conversationType == Conversation.ConversationType.GROUP) {
                    clearChatMsg(conversationType);
                }
            }

        }
        //刷新群控布局
        if (requestCode == 1003) {
            // Request 1003 reloads the group-control list when the result carries data and the
            // screen is a group chat in group-control mode.
            if (data == null) return;
            if (conversationType == Conversation.ConversationType.GROUP) {
                //当前是群
                if (title.getText().toString().equals("群控")) {
                    //是群控页面
                    group_control();
                }
            }
        }
    }

    /**
     * Builds the page area for the mode and sets the guards that wire the input bar once the
     * fragment is drawn.
     */
    private void initViewPager() {
        if (getIntent().getData() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extraS = extras.getString("extra");
                // Group-control mode hides the pager and tabs, shows the group strip and
                // container1, and commits a ConversationFragmentEx marked with setControll(true).
                // Because commit runs asynchronously, groupCtrl waits for the container's first
                // draw, and onStart wires the input bar.
                if (extraS != null && extraS.equals("群控")) {
                    groupControl = true;
                    viewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tools_more.setVisibility(View.GONE);

                    groupListParent.setVisibility(View.VISIBLE);
                    groupListRec.setVisibility(View.VISIBLE);

                    groupControlF.setVisibility(View.VISIBLE);
                    final ConversationFragmentEx conversationFragment = new ConversationFragmentEx();
                    conversationFragment.setControll(true);
                    FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                    t.replace(R.id.container1, conversationFragment);
                    t.commit();
                    Log.e("tag", "当前融云状态" + RongIM.getInstance().getCurrentConnectionStatus().getValue());
                    groupControlF.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                        @Override
                        public void onDraw() {
                            if (!isViewDraw) {
                                if (title.getText().toString().equals("群控")) {
                                    groupCtrl(conversationFragment);
                                }
                            }
                            isViewDraw = true;
                        }
                    });
                } else {
                    groupControl = false;
                    tools_more.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    groupListParent.setVisibility(View.GONE);
                    groupListRec.setVisibility(View.GONE);
                    groupControlF.setVisibility(View.GONE);
                }
            }
        }
        // Group-control mode stops here; the rest builds the ordinary pager.
        if (groupControl) return;
        groupControlF.setVisibility(View.GONE);
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            //私聊页面展示消息
            tools_more.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            List<Fragment> fragmentList = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            titles.add("消息");
            fragment = new ConversationFragmentEx();
            Uri uri = Uri.parse("rong://" + PrivateChatBankActivity.this.getApplicationInfo().packageName)
                    .buildUpon()
                    .appendPath("conversation")
                    .appendPath(conversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).build();
            fragment.setUri(uri);
            fragmentList.add(fragment);
            initViewPage(fragmentList, titles);
            Log.e("tag", "当前融云状态" + RongIM.getInstance().getCurrentConnectionStatus().getValue());
            if (getIntent().getData() != null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // Service-account chats hide the settings icon and the tool strip.
                    boolean service = extras.getBoolean("service");
                    if (service) {
                        //服务号
                        rightWithIcon.setVisibility(View.GONE);
                        tools_more.setVisibility(View.GONE);
                    } else {
                        rightWithIcon.setVisibility(View.VISIBLE);
                        tools_more.setVisibility(View.VISIBLE);
                    }
                } else {
                    rightWithIcon.setVisibility(View.VISIBLE);
                    tools_more.setVisibility(View.VISIBLE);
                }
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
                tools_more.setVisibility(View.VISIBLE);
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tools_more.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            List<Fragment> fragmentList = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // Official groups get different tab titles and the official variant of the third
            // fragment. Every branch adds three titles, matching the three fragments added below.
            if (getIntent().getData() != null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    boolean office = extras.getBoolean("office");
                    if (office) {
                        title.setText("官方群");
                        titles.add("消息");
                        titles.add("官方项目");
                        titles.add("商务合作");
                    } else {
                        titles.add("消息");
                        titles.add("项目");
                        titles.add("简介");
                    }
                } else {
                    titles.add("消息");
                    titles.add("项目");
                    titles.add("简介");
                }
            } else {
                titles.add("消息");
                titles.add("项目");
                titles.add("简介");
            }

            fragment = new ConversationFragmentEx();
            Uri uri = Uri.parse("rong://" + PrivateChatBankActivity.this.getApplicationInfo().packageName)
                    .buildUpon()
                    .appendPath("conversation")
                    .appendPath(conversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).build();
            fragment.setUri(uri);
            fragmentList.add(fragment);
            // The tab fragments receive friend_uid as it is at this point; a later reply from
            // reqGroupInfo does not reach them.
            fragmentList.add(new TabGroupChat2Fragment(friend_uid));

            if (getIntent().getData() != null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    boolean office = extras.getBoolean("office");
                    if (office) {
                        fragmentList.add(new TabGroupChat3Fragment(friend_uid, true));
                    } else {
                        fragmentList.add(new TabGroupChat3Fragment(friend_uid));
                    }
                } else {
                    fragmentList.add(new TabGroupChat3Fragment(friend_uid));
                }
            } else {
                fragmentList.add(new TabGroupChat3Fragment(friend_uid));
            }

            initViewPage(fragmentList, titles);

            // Official groups hide the settings icon but keep its space (INVISIBLE).
            if (title.getText().toString().contains("官方群"))
                rightWithIcon.setVisibility(View.INVISIBLE);
            else rightWithIcon.setVisibility(View.VISIBLE);

        }

        // The first pager draw after isViewDraw was cleared wires the input bar for page 0. If
        // requireView throws because the view is not ready, the error is only logged and
        // isViewDraw still becomes true, so the next attempt comes from onPageScrolled or after
        // onPause.
        viewPager.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (!isViewDraw) {
                    try {
                        View view = fragment.requireView();
                        inputBroad(view);
                        if (title.getText().toString().equals("群控")) {
                            groupCtrl(fragment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isViewDraw = true;

            }
        });
    }

    /**
     * Re-adds the adapter's checked messages to the list as UIMessages and then refreshes it.
     * Messages whose content text contains "content='null', extra='null'" are skipped.
     */
    private void groupCtrl(ConversationFragment fragment) {
        LogUtils.e("========================", "groupCtrl=fragment=" + fragment);
        int count = fragment.getMessageAdapter().getCheckedMessage().size();
        List<io.rong.imlib.model.Message> list = fragment.getMessageAdapter().getCheckedMessage();
        for (int i = 0; i < count; i++) {
            // count and list come from two separate getCheckedMessage calls; the loop indexes list
            // up to count.
            if (!list.get(i).getContent().toString().contains("content='null', extra='null'")) {
                fragment.getMessageAdapter().add(UIMessage.obtain(list.get(i)));
            }
        }

        fragment.getMessageAdapter().notifyDataSetChanged();
    }

    /**
     * In group-control mode the fragment lives in container1 rather than the pager. onStart
     * therefore takes the first fragment the manager holds and passes its view to inputBroad; when
     * no fragment is attached yet, nothing happens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getIntent().getData() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extraS = extras.getString("extra");
                if (extraS != null) {
                    if (extraS.equals("群控")) {
                        //跳转到群控
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        if (fragmentManager.getFragments().size() > 0) {
                            Fragment fragment = fragmentManager.findFragmentById(fragmentManager.getFragments().get(0).getId());
                            View view = fragment.getView();
                            inputBroad(view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches the pages and titles to the pager and tab layout and keeps all pages alive, with
     * the offscreen limit equal to the page count (3 for groups). Every scroll callback re-runs
     * inputBroad on page 0's view, and selecting any page other than 0 hides the keyboard.
     */
    private void initViewPage(List<Fragment> list, List<String> titles) {
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), list, titles));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                try {
                    View view = fragment.requireView();
                    inputBroad(view);
                    if (title.getText().toString().equals("群控")) {
                        groupCtrl(fragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (i != 0) {
                    KeyBoardUtils.hideInputMethod(PrivateChatBankActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(list.size());
    }

    /**
     * Gives each existing tab a custom view from view_tab: the first tab starts selected at 17sp
     * in the selected colour and the others at 15sp, after which onTabSelectedListener swaps sizes
     * and colours. The tabs must already exist, so this has to follow setupWithViewPager.
     */
    private void initTabLayout(List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.view_tab);
            TextView tab = tabAt.getCustomView().findViewById(R.id.tab);
            tab.setText(titles.get(i));

            if (i == 0) {
                tab.setTextColor(getResources().getColor(R.color.colorTabSelectedIndictor));
                tab.setTextSize(17);
            } else {
                tab.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
                tab.setTextSize(15);
            }
        }

        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Tabs without a custom view are left alone by both the select and unselect handlers.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                return;
            }
            TextView tabSelect = tab.getCustomView().findViewById(R.id.tab);
            tabSelect.setTextSize(17);
            tabSelect.setTextColor(getResources().getColor(R.color.colorTabSelectedIndictor));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                return;
            }
            TextView tabSelect = tab.getCustomView().findViewById(R.id.tab);
            tabSelect.setTextSize(15);
            tabSelect.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat;
    }

    /**
     * 检查用户权限，管理员才显示分享按钮
     *
     * @param group_id
     */
    public void checkUserPermission(String group_id) {
        // Same member request as group_admin, but here the reply only decides the share icon.
        // needShowIcon becomes true when the current user's entry has role 2 or 3, and
        // rightWithIcon1 is shown or hidden to match; the update is skipped when the view
        // reference is null. Failure codes toast and network errors are ignored.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse res = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                                List<GroupMemberResponse.DataBean> data = res.getData();

                                //判断是否是管理员,展示不同布局
                                String phone = SPUtils.getUserId(PrivateChatBankActivity.this);
                                for (int i = 0; i < data.size(); i++) {
                                    if (phone.equals("" + data.get(i).getUid())) {
                                        if (data.get(i).getRole() == 3 || data.get(i).getRole() == 2) {
                                            needShowIcon = true;
                                        }
                                    }
                                }
                                if (rightWithIcon1 != null) {
                                    if (needShowIcon) {
                                        rightWithIcon1.setVisibility(View.VISIBLE);
                                    } else {
                                        rightWithIcon1.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                //提示异常
                                ForceOfflineCheck.showToast(res.getMsg());
                            }
                        }
                    }
                });
    }

    /*****************************公用容云消息接口********************************/

    private void rongSendVoice(io.rong.imlib.model.Message message, VoiceMessage voiceMessage, String... strings) {
        // Re-sends a recorded voice as an HQVoiceMessage with the same file URI and duration,
        // always as GROUP, to strings[0] or else to the original message's target. Only success is
        // logged.
        Uri uri = voiceMessage.getUri();
        int duration = voiceMessage.getDuration();
        String targetId = strings.length > 0 ? strings[0] : message.getTargetId();
        io.rong.imlib.model.Message message1 = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.GROUP, HQVoiceMessage.obtain(uri, duration));
        RongIM.getInstance().sendMediaMessage(message1, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                Log.e("tag", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {

            }

            @Override
            public void onCanceled(io.rong.imlib.model.Message message) {

            }
        });
    }

    // 公用发送融云图片消息
    private void rongSendImage(io.rong.imlib.model.Message message, ImageMessage imageMessage, String... strings) {
        // Re-sends an image's local URI as a new GROUP ImageMessage to strings[0] or else to the
        // source message's target; the callbacks only log success.
        Uri uri=imageMessage.getLocalUri();
        String targetId = strings.length > 0 ? strings[0] : message.getTargetId();
        io.rong.imlib.model.Message message1 = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.GROUP, ImageMessage.obtain(uri, uri));
        RongIM.getInstance().sendMediaMessage(message1, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                Log.e("tag", "onSuccess");
                //消息发送成功
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode code) {

            }

            @Override
            public void onCanceled(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {

            }
        });
    }

    /**
     * 对图片进行尺寸压缩
     *
     * @param imagePath 需要压缩的图片的文件路径
     * @return 返回压缩后的文件的路径，如果不需要压缩就返回图片的原路径
     */
    private String decode(String imagePath) {
        // Leaves images with both sides at most 240 px unchanged. Larger ones go through
        // getThumbBitmap with 240 and 100 and are saved as a new timestamped JPEG under
        // AppConfig.PHOTO_PATH; if no bitmap comes back, the original path is returned.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        String what = opts.outMimeType;// 图片格式
        int widthOrg = opts.outWidth;
        int heightOrg = opts.outHeight;
        if (widthOrg > THUMB_COMPRESSED_SIZE || heightOrg > THUMB_COMPRESSED_SIZE) {
            Bitmap bitmap = getThumbBitmap(this, Uri.parse("file://" + imagePath), THUMB_COMPRESSED_SIZE, THUMB_COMPRESSED_MIN_SIZE);
            if (bitmap != null) {
                imagePath = AppConfig.PHOTO_PATH + System.currentTimeMillis() + ".jpg";
                BitmapUtils.saveBitmap(bitmap, imagePath);
            }
        }
        return imagePath;
    }

    /**
     * Thumbnail box used by decode: long side 240 and short side 100, an aspect ratio of 2.4.
     */
    private static final int THUMB_COMPRESSED_SIZE = 240;
    private static final int THUMB_COMPRESSED_MIN_SIZE = 100;
    private static final int THUMB_COMPRESSED_QUALITY = 30;

    /**
     * Returns a scaled, orientation-corrected thumbnail. Images whose long/short ratio is above
     * standardWidth/standardHeight count as narrow and are centre-cropped to that ratio; others
     * are fitted so neither side exceeds standardWidth. It returns null for schemes other than
     * file or content, a failed decode, or an out-of-memory error while building the result.
     */
    public Bitmap getThumbBitmap(Context context, Uri uri, int standardWidth, int standardHeight) {
        final String scheme = uri.getScheme();
        String path = null;
        if ("file".equals(scheme)) {
            // Drops the five-character "file:" prefix to get the path.
            path = uri.toString().substring(5);
        } else {
            if (!"content".equals(scheme)) {
                return null;
            }
            final String[] proj = {MediaStore.Images.Media.DATA};
            // Content URIs are resolved to a file path through MediaStore's DATA column.
            final Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                path = cursor.getString(0);
                cursor.close();
            } else {
                return null;
            }
        }

        // If the EXIF read fails, exif stays null and the orientation falls back to 0.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        // 读取图片中相机方向信息
        int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;

        int widthOrg = opts.outWidth;
        int heightOrg = opts.outHeight;

        int longSide = widthOrg > heightOrg ? widthOrg : heightOrg;
        int shortSide = widthOrg > heightOrg ? heightOrg : widthOrg;

        float degree = (float) longSide / shortSide;
        float standardDegree = (float) standardWidth / standardHeight;

        BitmapFactory.Options opts1 = null;
        // Narrow case: the short side is halved until it is no longer above standardHeight,
        // doubling the sample size each step. With 240/100 and a 4000x1000 image, the ratio is 4 >
        // 2.4, and 1000 becomes 500, 250 and 125, giving be = 8 before 62 ends the loop.
        if (degree > standardDegree) {
            //原图较为狭长,以高度压缩比例为准
            int be = 1;//be=1表示不缩放
            while ((shortSide /= 2) > standardHeight) {
                be <<= 1;
            }
            opts1 = new BitmapFactory.Options();
            opts1.inSampleSize = be;//设置缩放比例
        } else {
            //原图较为宽阔,以宽度压缩比例为准
            int width_be = 1;
            // Wide case: width and height are each halved against standardWidth, and the larger
            // power of two wins. For 3000x2000, the width steps 1500, 750, 375 give 8 and the
            // height steps 1000, 500, 250 give 8, so inSampleSize is 8.
            while ((widthOrg /= 2) > standardWidth) {
                width_be <<= 1;
            }
            int height_be = 1;
            while ((heightOrg /= 2) > standardWidth) {
                height_be <<= 1;
            }
            int be = Math.max(width_be, height_be);
            opts1 = new BitmapFactory.Options();
            opts1.inSampleSize = be;//设置缩放比例
        }

        Bitmap bitmap1 = null;
        try {
            bitmap1 = BitmapFactory.decodeFile(path, opts1);//重新读入图片，注意此时已经把outOptions.justDecodeBounds 设回false了
        } catch (OutOfMemoryError ex) {
            // After an out-of-memory error, the sample size is doubled once and decoding is tried
            // again.
            opts1.inSampleSize <<= 1;
            bitmap1 = BitmapFactory.decodeFile(path, opts1);
        }

        Matrix matrix = new Matrix();
        if (bitmap1 == null) {
            return null;
        }
        int w = bitmap1.getWidth();
        int h = bitmap1.getHeight();
        // For orientations that swap axes, the rotation pivot uses the swapped width and height.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270 || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
            w = bitmap1.getHeight();
            h = bitmap1.getWidth();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL://水平翻转
                matrix.preScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180://180
                matrix.setRotate(180, w / 2f, h / 2f);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL://垂直翻转
                matrix.preScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE://翻转后旋转90度
                matrix.setRotate(90, w / 2f, h / 2f);
                matrix.preScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90://旋转90度
                matrix.setRotate(90, w / 2f, h / 2f);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE://翻转后旋转270度
                matrix.setRotate(270, w / 2f, h / 2f);
                matrix.preScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270://旋转270度
                matrix.setRotate(270, w / 2f, h / 2f);
                break;
            case ExifInterface.ORIENTATION_UNDEFINED://未定义
                break;
            default://ExifInterface.ORIENTATION_NORMAL 正常
                break;
        }

        // The narrow case scales the short side to standardHeight: the 4000x1000 example decodes
        // to 500x125 and gets 100/125 = 0.8. The wide case takes the smaller of
        // standardWidth/width and standardWidth/height: 375x250 gives min(0.64, 0.96) = 0.64,
        // which yields 240x160.
        if (degree > standardDegree) {
            float destScale = (float) standardHeight / (bitmap1.getWidth() > bitmap1.getHeight() ? bitmap1.getHeight() : bitmap1.getWidth());
            matrix.postScale(destScale, destScale);
        } else {
            float destScale1 = (float) standardWidth / bitmap1.getWidth();
            float destScale2 = (float) standardWidth / bitmap1.getHeight();
            destScale1 = Math.min(destScale1, destScale2);
            matrix.postScale(destScale1, destScale1);
        }

        Bitmap bitmap2 = null;
        try {
            int x = 0, y = 0;
            int width = bitmap1.getWidth();
            int height = bitmap1.getHeight();
            // Narrow images are centre-cropped to the standard ratio before scaling. For 500x125,
            // width = 240*125/100 = 300 and x = (500-300)/2 = 100, so the 300x125 middle scaled by
            // 0.8 becomes 240x100.
            if (degree > standardDegree) {
                //原图较为狭长，截取中间部分
                if (bitmap1.getWidth() > bitmap1.getHeight()) {
                    //原图为横向拍摄
                    width = standardWidth * height / standardHeight;
                    x = (bitmap1.getWidth() - width) / 2;
                } else {
                    //原图为竖向拍摄
                    height = standardWidth * width / standardHeight;
                    y = (bitmap1.getHeight() - height) / 2;
                }
            }
            bitmap2 = Bitmap.createBitmap(bitmap1, x, y, width, height, matrix, true);
        } catch (OutOfMemoryError ex) {
            if (!bitmap1.isRecycled())
                bitmap1.recycle();
            return null;
        }
        // Bitmap.createBitmap may return its source bitmap itself, so bitmap1 is recycled only
        // when a different bitmap came back.
        if (!bitmap1.isRecycled() && !bitmap1.equals(bitmap2))
            bitmap1.recycle();
        return bitmap2;
    }

/*****************************公用容云消息接口********************************/


    @Override
    protected void onDestroy() {
        // Balances the EventBus registration made in doWork.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 发送消息
     *
     * @param friend_id
     * @param content
     * @param type      类型 1 文字信息 2 名片信息 3 项目信息 4 保障信息 5 广告信息 6 图片信息 7 文件信息 8 表情 9语音信息
     */
    public void send_msg(String friend_id, String content, String type) {
        // Reports one private message to the server with friend_id, content and type, sending
        // nulls as empty strings. Service-account chats also send the extra group_id unless it is
        // "-1". Failure codes toast the server's message, and network errors are ignored.
        Map<String, String> map = new HashMap<>();
        map.put("friend_id", friend_id == null ? "" : friend_id);
        map.put("content", content == null ? "" : content);
        map.put("type", type == null ? "" : type);
        if (getIntent().getData() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                boolean service = extras.getBoolean("service");
                if (service) {
                    //服务号发消息
                    String group_id = extras.getString("group_id");
                    if (!group_id.equals("-1")) {
                        //-1 表示普通个人对话，不增加group_id
                        map.put("group_id", group_id);
                    }
                }
            }
        }
        PostFormBuilder pb = OkHttpUtil.publicPost().url("https://api.example/api/friends/send_msg");
        pb.params(map).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse res = JsonUtils.parseByGson(response, PublicResponse.class);
                if (res != null) {
                    if ("0".equals("" + res.getCode())) {
                    } else {
                        showToast(res.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Group counterpart of send_msg, sending group_id, msg and type; failure codes toast and
     * network errors are ignored.
     */
    public void send_group_msg(String group_id, String content, String type) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/send_group_msg")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg", content == null ? "" : content)
                .addParams("type", type == null ? "" : type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse res = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                            } else {
                                showToast(res.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 发送群控消息
     */
    public void send_control_group_msg(String msg, String type) {
        // Reports one group-control send with msg and type only, without any group id, so callers
        // that loop call it once per group. The reply is not acted on in either branch.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/publish_group_control")
                .addParams("msg", msg == null ? "" : msg)
                .addParams("type", type == null ? "" : type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse res = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                            } else {

                            }
                        }
                    }
                });
    }


    /**
     * Toggles more_tools_ll, switching the icon and keeping showMoreTools true while the panel is
     * hidden.
     */
    private void showMoreTools() {
        if (more_tools_ll.getVisibility() == View.GONE) {
            more_tools_ll.setVisibility(View.VISIBLE);
            ImageLoadUtil.localRes(this, R.mipmap.icon_more, more_tools);
            showMoreTools = false;
        } else {
            more_tools_ll.setVisibility(View.GONE);
            ImageLoadUtil.localRes(this, R.mipmap.icon_more_up, more_tools);
            showMoreTools = true;
        }
    }

    /**
     * 查询个人信息后关闭当前界面并跳转会员中心
     */
    private void toVipCenterClose() {
        // Loads the user's role name, end time and avatar, then finishes this chat and opens the
        // VIP centre with them. Failure codes toast and network errors are ignored.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/my_info")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyInfoResponse res = JsonUtils.parseByGson(response, MyInfoResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                                MyInfoResponse.DataBean dataBean = res.getData();
                                finish();
                                VipCenterActivity.start(dataBean.getRole_name(), dataBean.getEnd_time(), dataBean.getAvatar_path());
                            } else {
                                ForceOfflineCheck.showToast(res.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 查询个人信息后跳转会员中心
     */
    private void toVipCenter() {
        // Same lookup as toVipCenterClose, but the chat stays open underneath the VIP centre.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/my_info")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyInfoResponse res = JsonUtils.parseByGson(response, MyInfoResponse.class);
                        if (res != null) {
                            if ("0".equals("" + res.getCode())) {
                                MyInfoResponse.DataBean dataBean = res.getData();
                                VipCenterActivity.start(dataBean.getRole_name(), dataBean.getEnd_time(), dataBean.getAvatar_path());
                            } else {
                                ForceOfflineCheck.showToast(res.getMsg());
                            }
                        }
                    }
                });
    }

}
