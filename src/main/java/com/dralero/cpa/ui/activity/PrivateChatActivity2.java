/*
 * Runs a chat screen built on the Rong IM kit for a private chat, a group chat, or a broadcast
 * mode that is entered when the launch extra "extra" equals "群控". doWork calls module1, which
 * reads the conversation type and target id from the launch Uri, sends any card passed in the
 * extras, sets the title and builds the conversation fragment; the first draw of that fragment
 * then wires the input bar in inputBroad. Most later branches test the title text for "群控" and
 * test conversationType, so both must be settled before the input bar is built. Each outgoing
 * message passes through a send listener that stamps the user's profile on it and reports it to
 * the app server. EventBus events and a Handler switch the input bar between muted and open, or
 * close the screen.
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
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.utils.AppManager;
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
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.models.response.GroupControlChatResponse;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.GuaranteeBean;
import com.dralero.cpa.models.response.LoginResponse;
import com.dralero.cpa.models.response.MyCollectResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.models.response.TeamProjectResponse;
import com.dralero.cpa.models.response.ToolsBarResult;
import com.dralero.cpa.models.response.UseRongUserGetUserInfo;
import com.dralero.cpa.models.response.VisitingCardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ChatToolBarMoreDialog;
import com.dralero.cpa.ui.dialog.ChatToolBarMorePrivateDialog;
import com.dralero.cpa.ui.dialog.LongClickGroupControlDialog;
import com.dralero.cpa.ui.dialog.SendCardDialog;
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
 * Chat state lives in plain fields shared by the lifecycle methods, the network callbacks and the
 * view listeners. Most of these fields are filled in module1 and inputBroad, and asynchronous
 * callbacks read them later without any locking.
 */
public class PrivateChatActivity2 extends BaseActivity {
    /**
     * Request codes that other screens return under. onActivityResult sends a guarantee to the
     * chat under the guarantee code, while the task code only checks that a result Intent came
     * back.
     */
    public static final int REQUESTCODE_FROM_ACTIVITY_TASK = 1008;
    public static final int REQUESTCODE_FROM_ACTIVITY_GUARANTEE = 1009;
    /**
     * Adapter for the horizontal notice strip, which module1 shows only for GROUP conversations.
     * It is built in initGroupNotify over databeansGroupNotify.
     */
    BaseQuickAdapter adapterGroupNotify;

    VisitingCardResponse.DataBean bean;

    /**
     * Collected item parsed from the "bean2_string" extra. When parsing yields a bean, module1
     * sends it to targetId at once as a project card with type "5".
     */
    MyCollectResponse.DataBean bean2;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.rightWithIcon1)
    TextView rightWithIcon1;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.statusBar)
    View statusBar;
    /**
     * Visible only for GROUP conversations. module1 hides it for every other type.
     */
    @BindView(R.id.recyclerViewNotify)
    RecyclerView recyclerViewNotify;
    /**
     * Tools panel toggled by the plus button in group chats, in the "群控" mode and in service
     * chats. The keyboard handlers close it when the keyboard opens, the text watcher closes it on
     * typing in groups and in that mode, and onPause always closes it.
     */
    @BindView(R.id.more_tools_ll2)
    LinearLayout more_tools_ll2;
    @BindView(R.id.more_tools_ll)
    LinearLayout more_tools_ll;
    /**
     * Private-chat tools panel. It toggles together with tools_more when the plus button is tapped
     * in an ordinary private chat.
     */
    @BindView(R.id.more_tools_private_chat_ll)
    LinearLayout more_tools_private_chat_ll;
    @BindView(R.id.send_file)
    TextView send_file;
    @BindView(R.id.send_pic2)
    TextView send_pic2;
    @BindView(R.id.send_msg)
    TextView send_msg;
    /**
     * Second text box with its own send button. Its watcher enables send_msg only for non-blank
     * text, and tapping send_msg posts the trimmed text to the server as type "1".
     */
    @BindView(R.id.input_msg)
    EditText input_msg;
    @BindView(R.id.id_card2)
    TextView id_card2;
    /**
     * Horizontal list of the groups that a "群控" broadcast goes to, filled by initList from the
     * group_control response.
     */
    @BindView(R.id.group_list)
    RecyclerView groupListRec;
    @BindView(R.id.group_list_parent)
    HorizontalScrollView groupListParent;
    /**
     * Task button that opens PrivateChatAuditActivity. module1 shows it for every conversation
     * type except GROUP.
     */
    @BindView(R.id.mark_task_fl)
    FrameLayout mark_task_fl;
    @BindView(R.id.tools_more)
    LinearLayout tools_more;
    @BindView(R.id.more_tools)
    ImageView more_tools;
    @BindView(R.id.msg_input)
    LinearLayout msg_input;

    /**
     * Pager that hosts the conversation fragment in normal chats. initViewPager hides it in "群控"
     * mode.
     */
    @BindView(R.id.container)
    ViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.parent)
    FrameLayout parent;
    @BindView(R.id.bg)
    LinearLayout bg;


    /**
     * Container into which initViewPager places the "群控" conversation fragment. It is hidden in
     * every other mode.
     */
    @BindView(R.id.container1)
    FrameLayout groupControlF;

    @BindView(R.id.emoji)
    ImageView emoji;

    @BindView(R.id.send_pic)
    TextView send_pic;
    /**
     * In private chats, friend_uid is the peer's id from the "u_id" extra, or AppConfig.id when
     * the launch has a Uri but no extras. In group chats reqGroupInfo overwrites it with the
     * group's server id, which the group screens, groupBoard and send_group_msg then receive.
     */
    String friendName = "", friend_uid = "";
    String friendHead = "";
    String visitingName = "", visitingId = "";
    /**
     * False while more_tools_ll is open and true otherwise. It is kept in step by showMoreTools
     * and by the keyboard handlers.
     */
    boolean showMoreTools = true;

    /**
     * tempPath holds the local path of the image that was last picked or cropped. The send loop in
     * onActivityResult reads it right after setting it.
     */
    private String photoUrl, tempPath;
    /**
     * Local request codes. GO_TO_TAKE_PHOTO expects a "path" extra, TAKE_PHOTO is the code select
     * uses for the gallery pick, and REQUEST_CROP_IMAGE_BIG is the code crop uses.
     */
    private static final int GO_TO_TAKE_PHOTO = 4;
    public static final int TAKE_PHOTO = 5;
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    /**
     * Output file that crop chooses before it launches the cropper. The crop result branch sends
     * whatever file this field names, so crop must have run first.
     */
    private String cropPath;
    /**
     * Set once the input area has been lifted above the keyboard. Only then does a keyboard-closed
     * event move it back, and onPause clears the flag.
     */
    boolean inputKeyboardBeforeShow = false;
    /**
     * Rong conversation id taken from the launch Uri. The send listener overwrites it with the
     * target of every outgoing message, and the 1002 result branch reads it back from the Uri.
     */
    String targetId;
    /**
     * Peer profile loaded by getFriendUserInfo. While its is_friend value is not 1, the touch
     * listeners on the input widgets show the add-friend tip and swallow the touch. The field
     * stays null until that request answers, which leaves input open.
     */
    FriendInfoResponse friendInfoResponse = null;
    @BindView(R.id.tips)
    LinearLayout tipsDelFirend;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboard_layout;

    /**
     * Request codes for the file picker and the collection screen. onActivityResult switches on
     * them together with the public codes above.
     */
    private final int REQUESTCODE_FROM_ACTIVITY_FILE = 1005;
    private final int REQUESTCODE_FROM_ACTIVITY_COLLECT = 1007;
    /**
     * The "extra" launch string. initTitle, initViewPager and onStart each read it again from the
     * extras to detect "群控" mode.
     */
    private String extraS = "";
    /**
     * After group_control runs, both lists point at the same list object from the response.
     * Removing an entry from groupData in del_group_control therefore also drops that group from
     * the broadcast targets in validGroup.
     */
    List<GroupControlChatResponse.DataBean.GroupBean> groupData;
    List<GroupControlChatResponse.DataBean.GroupBean> validGroup = new ArrayList<>();

    /**
     * True when the "banned" launch extra is "1". inputBroad sets it, and checkStatus turns it
     * into Handler message 1 or 2.
     */
    boolean bannedB;
    /**
     * The "office" launch extra. initViewPager reads it, and it is passed to the group info and
     * board screens.
     */
    boolean office;
    String task_detail;
    RBaseAdapter<GroupControlChatResponse.DataBean.GroupBean> adapter;

    /**
     * The Rong input box. inputBroad finds it in the fragment view and the 1002 result branch
     * finds it again. The Handler and initList change it, so they rely on inputBroad having run.
     */
    EditText edit;
    /**
     * Conversation fragment of a normal chat, created in initViewPager. The "群控" branch places its
     * own fragment in container1 and does not assign this field.
     */
    ConversationFragmentEx fragment;
    /**
     * Set by checkUserPermission when the user's role in the group is 2 or 3.
     */
    boolean needShowIcon = false;
    /**
     * Set by refreshChat when the friend is deleted or the group is dissolved. onPause then wipes
     * the history one second later.
     */
    boolean needClearMsg = false;
    /**
     * One-shot guard for the draw listeners. The first draw after creation, or after onPause has
     * reset the flag, runs the input setup; later draws skip it.
     */
    boolean isViewDraw = false;

    /**
     * Last keyboard state reported by KeyboardLayout. The click handler on the input box reads it
     * to choose between lifting the input and moving it back.
     */
    private boolean keyBoardActive = false;
    /**
     * Parsed from the last segment of the launch Uri. It stays null when the activity starts
     * without a Uri, and then every type-specific branch is skipped.
     */
    private Conversation.ConversationType conversationType;//会话类型

    /**
     * Switches the group input bar between muted (what 1) and open (what 2). The handler is
     * created on the thread that builds the activity, so it runs on the main thread. It does
     * nothing without a launch Uri, in "群控" mode, or when the "admin" extra is true.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (getIntent().getData() != null) {
                    if (title.getText().toString().equals("群控")) {
                        return;
                    }
                    Bundle intent = getIntent().getExtras();
                    if (intent != null) {
                        boolean admin = intent.getBoolean("admin");
                        if (admin) {
                            return;
                        }
                        // requireView throws when the fragment has no view. The catch below
                        // absorbs that case, together with a null fragment.
                        View rootView = fragment.requireView();
                        ImageView emoticonTogglePri = rootView.findViewById(R.id.rc_emoticon_toggle);
                        ImageView voiceTogglePri = rootView.findViewById(R.id.rc_voice_toggle);
                        FrameLayout sendTogglePri = rootView.findViewById(R.id.rc_send_toggle);
                        ImageView pluginTogglePri = rootView.findViewById(R.id.rc_plugin_toggle);
                        TextView pluginTogglePri2 = rootView.findViewById(R.id.rc_plugin_toggle2);
                        switch (msg.what) {
                            // Muting disables every input toggle and the box, clears any draft,
                            // and shows the muted hint centred in the box.
                            case 1:
                                showToast("全员禁言中！");
                                pluginTogglePri.setEnabled(false);
                                pluginTogglePri2.setEnabled(false);
                                sendTogglePri.setEnabled(false);
                                emoticonTogglePri.setEnabled(false);
                                voiceTogglePri.setEnabled(false);
                                edit.setEnabled(false);
                                edit.setGravity(Gravity.CENTER);
                                edit.getText().clear();
                                edit.setHint("全员禁言中~");
                                break;
                            // Unmuting re-enables the toggles and the box and restores start
                            // gravity. The hint set by muting is left unchanged.
                            case 2:
                                showToast("解除全员禁言！");
                                pluginTogglePri.setEnabled(true);
                                pluginTogglePri2.setEnabled(true);
                                sendTogglePri.setEnabled(true);
                                emoticonTogglePri.setEnabled(true);
                                voiceTogglePri.setEnabled(true);
                                edit.setEnabled(true);
                                edit.setGravity(Gravity.START);
                                edit.getText().clear();
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while toggling the widgets is printed and swallowed, so the bar
                // simply keeps its previous state.
                e.printStackTrace();
            }
        }
    };
    /**
     * True in "群控" mode. initTitle and initViewPager set it from the "extra" string; it makes both
     * methods skip the normal setup, and it stops the profile buttons from acting.
     */
    boolean groupControl = false;

    /**
     * Backing list of the notice strip. initGroupNotify seeds it with five empty strings.
     */
    List<String> databeansGroupNotify = new ArrayList<>();

    BaseQuickAdapter toolbarAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat;
    }

    /**
     * Runs module1 for the chat setup and then fills the notice strip.
     */
    @Override
    public void doWork() {
        super.doWork();
        module1();
        initGroupNotify();
    }

    /**
     * Every row binds the same fixed image and text whatever its string item is, so the only
     * per-row state is the row's position. For example, the five seeded rows sit at positions 0 to
     * 4; tapping delete on row 2 removes index 2 and redraws, leaving four rows.
     */
    private void initGroupNotify() {
        adapterGroupNotify = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chat_group_notify) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView delView = helper.itemView.findViewById(R.id.del);
                TextView descView = helper.itemView.findViewById(R.id.desc);
                CircleImageView headView = helper.itemView.findViewById(R.id.head);
                TextView nameView = helper.itemView.findViewById(R.id.name);
                Glide.with(mContext)
                        .load(R.mipmap.bi)
                        .into(headView);
                descView.setText("自从放风筝阿姨走了之后，老邹的生活有点乱。本来这买菜做饭的事都是阿姨在做。");
                nameView.setText("王小明");
                delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position at tap time, so after earlier deletions the index
                        // still points at the tapped row.
                        int position = helper.getLayoutPosition();
                        databeansGroupNotify.remove(position);
                        adapterGroupNotify.notifyDataSetChanged();
                    }
                });
            }
        };
        // Seeds five blank entries so that the strip shows five rows.
        for (int i = 0; i < 5; i++) {
            databeansGroupNotify.add("");
        }
        adapterGroupNotify.setNewData(databeansGroupNotify);
        recyclerViewNotify.setAdapter(adapterGroupNotify);
        // Lays the strip out horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewNotify.setLayoutManager(linearLayoutManager);
    }

    /**
     * Registers the activity with AppManager and may show the renewal dialog. It then reads the
     * "title" and "targetId" query parameters and the upper-cased last path segment of the Uri as
     * the conversation type. For example, a Uri whose path ends in "group" with targetId 42 gives
     * GROUP and "42". A segment that matches no enum constant makes valueOf throw
     * IllegalArgumentException.
     */
    private void module1() {

        AppManager.getAppManager().addActivity(this);
        //检查套餐时间限制
        showGroupTimeDialog();
        if (getIntent().getData() == null) {

        } else {
            //设置标题内容
            //上面展示用户名
            friendName = getIntent().getData().getQueryParameter("title");
            targetId = getIntent().getData().getQueryParameter("targetId");
            // Locale.US keeps the upper-casing independent of the device language, so "private"
            // always maps to PRIVATE.
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));//获取会话类型
            // Group chats whose targetId is not "1" ask the server for the group's id. The notice
            // strip is shown and the task button hidden; other types get the reverse.
            if (conversationType == Conversation.ConversationType.GROUP) {
                if (!targetId.equals("1")) {
                    reqGroupInfo(targetId);
                }
                recyclerViewNotify.setVisibility(View.VISIBLE);
                mark_task_fl.setVisibility(View.GONE);
            } else {
                recyclerViewNotify.setVisibility(View.GONE);
                mark_task_fl.setVisibility(View.VISIBLE);
            }
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                friend_uid = intent.getString("u_id");
                friendHead = intent.getString("u_head");
                String type1 = intent.getString("type");
                // When parsing the "bean2_string" extra yields a bean, it is sent at once as a
                // project card with type "5" and the fixed tag "广告资源". Otherwise the task detail
                // below is tried.
                bean2 = JsonUtils.parseByGson(intent.getString("bean2_string"), MyCollectResponse.DataBean.class);
                if (bean2 != null) {
                    LogUtils.e("----------------发送" + targetId);
                    ImProContent.sendProMessage(targetId + "", "5", bean2.getId() + "", bean2.getAvatar() + "", bean2.getNickname() + "", bean2.getCompany() + "", bean2.getPosition() + "",
                            bean2.getCertification() + "", bean2.getRole() + "", bean2.getTitle() + "", "广告资源", bean2.getSee_num() + "", bean2.getDiscuss_num() + "");
                } else {
                    // Unpacks the "task_detail" JSON from data and data.user and sends it as the
                    // same card type, taking task_id from its own extra. communication_num falls
                    // back to 0 when it is missing; any other missing field throws JSONException,
                    // and the outer catch skips the card.
                    try {
                        task_detail = intent.getString("task_detail");
                        if (task_detail != null) {
                            String task_id = intent.getString("task_id");
                            JSONObject jsonObject = new JSONObject(task_detail);
                            JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                            JSONObject user = jsonObject_data.getJSONObject("user");
                            int tag = 0;
                            try {
                                tag = jsonObject_data.getInt("communication_num");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ImProContent.sendProMessage(targetId + "", "5", task_id + "", user.getString("avatar") + "", user.getString("nickname") + "", user.getString("company") + "", user.getString("position") + "",
                                    user.getInt("certification") + "", user.getString("role") + "", jsonObject_data.getString("title") + "", user.getString("tag") + "", jsonObject_data.getInt("see_num") + "", tag + "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // For the "发送名片" type, the friend named by the f_id, f_name and f_head extras is
                // offered as a card in SendCardDialog. The card goes to targetId as
                // ImUserCardContent only when the user confirms.
                if (type1 != null && type1.equals("发送名片")) {
                    targetId = getIntent().getData().getQueryParameter("targetId");
                    String id = intent.getString("f_id");
                    String name = intent.getString("f_name");
                    String head = intent.getString("f_head");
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
                // A launch with a Uri but no extras treats the current user's AppConfig.id as
                // friend_uid.
                friend_uid = AppConfig.id + "";
            }
        }
        // initTitle sets the title text that later steps compare with "群控", so it runs before
        // rongCloud builds the fragment.
        initTitle();
        // Example: "  hi " trims to "hi" and enables send_msg, while "   " trims to empty and
        // disables it.
        input_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().trim().isEmpty()) {
                    send_msg.setEnabled(true);
                } else {
                    send_msg.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });



        //使用融云相关功能
        rongCloud();
        // Pairs with the unregister call in onDestroy, so the subscribers below live exactly as
        // long as the activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows AppConfig.ts as a tip whenever it is non-empty. When AppConfig.own_group is 1 the
     * "立即续费" button is shown; otherwise the right button is hidden. Both listeners reset ts to ""
     * and own_group to 0, so later calls skip the dialog until those fields are set again.
     */
    private void showGroupTimeDialog() {
        if (!"".equals(AppConfig.ts)) {
            CenterTipsDialog2 dialog = new CenterTipsDialog2(PrivateChatActivity2.this, R.style.CenterDialogStyle);
            dialog.initContent(AppConfig.ts);
            if (AppConfig.own_group == 1) {
                dialog.setBtnText("不再提示", "立即续费");
                dialog.setHideRight(false);
            } else {
                dialog.setBtnText("不再提示", "");
                dialog.setHideRight(true);
            }
            // Confirming clears the flags and calls toVipCenterClose, which finishes this screen
            // before it opens the VIP centre.
            dialog.setListener(new CenterTipsDialog2.OnDialogClickListener() {
                @Override
                public void sure() {
                    AppConfig.ts = "";
                    AppConfig.own_group = 0;
                    toVipCenterClose();
                }
            });
            // Cancelling clears the same flags. When AppConfig.overdue is 1, backActivity is
            // posted to the main looper, so the screen closes after the dialog's current click
            // handling returns.
            dialog.setCListener(new CenterTipsDialog2.OnCancelClickListener() {
                @Override
                public void cancel() {
                    AppConfig.ts = "";
                    AppConfig.own_group = 0;
                    if (AppConfig.overdue == 1) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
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
     * Each resume refreshes the group list in "群控" mode and the friend status in private chats. A
     * project stored by SPUtils.getProject is sent once to targetId as type "3" and then cleared
     * by saving "". Because of the early return on an empty string, checkStatus is reached only
     * when such a project was pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (title.getText().toString().equals("群控")) {
            group_control();
        }
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            getFriendUserInfo();
        }

        String projectS = SPUtils.getProject(this);
        if (projectS.isEmpty()) {
            return;
        }
        TeamProjectResponse.DataBeanX.DataBean dataBean = JsonUtils.parseByGson(projectS, TeamProjectResponse.DataBeanX.DataBean.class);
        if (dataBean != null) {
            ImProTaskContent.sendProTaskMessage(targetId + "", "3", dataBean.getId() + "", dataBean.getPro_name() + "", dataBean.getNomal_price() + "");
            SPUtils.saveProject(this, "");
        }
        // Reapplies the mute state to group chats from bannedB.
        if (conversationType == Conversation.ConversationType.GROUP) {
            checkStatus();
        }
    }

    /**
     * Two chained requests: rong_user maps the Rong targetId to a server user id, then homepage
     * fetches that user's profile into friendInfoResponse. An is_friend value of 1 hides the tip
     * bar. Any other value hides the profile button, shows the tip and wires its add button.
     * Errors and unparsable replies leave the screen unchanged.
     */
    private void getFriendUserInfo() {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/message/rong_user")
                .addParams("rong_id", targetId == null ? "" : targetId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                UseRongUserGetUserInfo useRongUserGetUserInfo =
                        JsonUtils.parseByGson(response, UseRongUserGetUserInfo.class);
                if (useRongUserGetUserInfo == null){
                    return;
                }
                // Appending "" lets the check work whether getCode returns a number or a string; 0
                // becomes "0". A null code becomes "null" and fails the check.
                if ("0".equals(useRongUserGetUserInfo.getCode() + "")) {
                    int uid = useRongUserGetUserInfo.getData().getId();
                    OkHttpUtil.publicPost()
                            .url("https://app-server.example/api/friends/homepage")
                            .addParams("uid", uid + "")
                            .tag(this)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    friendInfoResponse = JsonUtils.parseByGson(response, FriendInfoResponse.class);
                                    if (friendInfoResponse != null) {
                                        if ("0".equals(friendInfoResponse.getCode() + "")) {

                                            if (friendInfoResponse.getData().getIs_friend() == 1) {
                                                tipsDelFirend.setVisibility(View.GONE);
                                            } else {
                                                rightWithIcon.setVisibility(View.INVISIBLE);
                                                tipsDelFirend.setVisibility(View.VISIBLE);
                                                TextView add = findViewById(R.id.add);
                                                add.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // If the peer's server id equals the stored Rong
                                                        // uid, a toast stops the request. Otherwise
                                                        // ApplyRequestActivity starts with the Rong target
                                                        // and the server id.
                                                        String uidStr = SPUtils.getRongUid(PrivateChatActivity2.this);
                                                        if ((uid + "").equals(uidStr)) {
                                                            showToast("不能添加自己为好友！");
                                                            return;
                                                        }
                                                        ApplyRequestActivity.start(targetId, uid + "");

                                                    }
                                                });
                                            }
                                        } else {
                                            showToast(friendInfoResponse.getMsg());
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Message 1 mutes and message 2 unmutes. Both go through mHandler, which applies its own admin
     * and mode checks.
     */
    private void checkStatus() {
        if (bannedB) {
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Fetches the groups used by the "群控" broadcast. Code 0 shows the list and passes it to
     * initList, which also opens or mutes the input depending on whether the list is empty.
     * Another code hides the list and shows the server message unless it contains "群控". An
     * unparsable reply only hides the list.
     */
    public void group_control() {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/groups/group_control")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupControlChatResponse groupControlChatResponse = JsonUtils.parseByGson(response, GroupControlChatResponse.class);
                if (groupControlChatResponse != null) {
                    if ("0".equals(groupControlChatResponse.getCode() + "")) {
                        // The two fresh lists are replaced on the next lines, so groupData and
                        // validGroup end up as the same list object from the response.
                        groupData = new ArrayList<>();
                        validGroup = new ArrayList<>();
                        groupData = groupControlChatResponse.getData().getGroup();
                        validGroup = groupControlChatResponse.getData().getGroup();
                        groupListParent.setVisibility(View.VISIBLE);
                        groupListRec.setVisibility(View.VISIBLE);
                        initList(validGroup);
                    } else {
                        groupListParent.setVisibility(View.GONE);
                        groupListRec.setVisibility(View.GONE);
                        if (!groupControlChatResponse.getMsg().contains("群控"))
                        ForceOfflineCheck.showToast(groupControlChatResponse.getMsg());
                    }

                } else {
                    groupListParent.setVisibility(View.GONE);
                    groupListRec.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Reads viewbar and edit, so inputBroad must already have run on the current fragment view. An
     * empty list mutes the input with the "请添加群控~" hint and hides the strip; a non-empty list
     * reopens the input and clears the draft. Each call builds a new adapter, so a deletion is
     * shown by calling this method again.
     */
    private void initList(List<GroupControlChatResponse.DataBean.GroupBean> list) {
        groupListRec.setVisibility(View.VISIBLE);
        groupListRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //设置影响--start
        ImageView emoticonTogglePri = viewbar.findViewById(R.id.rc_emoticon_toggle);
        ImageView pluginToggle = viewbar.findViewById(R.id.rc_plugin_toggle);
        FrameLayout sendTogglePri = viewbar.findViewById(R.id.rc_send_toggle);
        TextView pluginToggle2 = viewbar.findViewById(R.id.rc_plugin_toggle2);
        ImageView voiceTogglePri = viewbar.findViewById(R.id.rc_voice_toggle);
        if (list.size() == 0) {
            pluginToggle.setEnabled(false);
            pluginToggle2.setEnabled(false);
            sendTogglePri.setEnabled(false);
            emoticonTogglePri.setEnabled(false);
            voiceTogglePri.setEnabled(false);
            edit.setEnabled(false);
            edit.setGravity(Gravity.CENTER);
            edit.setHint("请添加群控~");
            groupListParent.setVisibility(View.GONE);
            groupListRec.setVisibility(View.GONE);

        } else {
            pluginToggle.setEnabled(true);
            pluginToggle2.setEnabled(true);
            sendTogglePri.setEnabled(true);
            emoticonTogglePri.setEnabled(true);
            voiceTogglePri.setEnabled(true);
            edit.setEnabled(true);
            groupListParent.setVisibility(View.VISIBLE);
            groupListRec.setVisibility(View.VISIBLE);
            edit.setGravity(Gravity.START);
            edit.getText().clear();
        }
        //设置影响--end


        adapter = new RBaseAdapter<GroupControlChatResponse.DataBean.GroupBean>(this, R.layout.item_group_control_goup_list, list) {
            @Override
            protected void fillItem(RViewHolder holder, GroupControlChatResponse.DataBean.GroupBean item, int position) {
                CircleImageView logo = holder.getView(R.id.group_logo);
                ImageLoadUtil.netResA(PrivateChatActivity2.this, item.getGroup_avatar(), logo);
                TextView names = holder.getView(R.id.group_name);
                String name = item.getGroup_name();
                // Names longer than four characters are cut to four characters plus "...". For
                // example, "ABCDEF" shows as "ABCD...", while "ABCD" shows unchanged.
                names.setText(name.length() > 4 ? name.substring(0, 4) + "..." : name);
            }

            @Override
            protected int getViewType(GroupControlChatResponse.DataBean.GroupBean item, int position) {
                return 0;
            }
        };

        // A long press opens a dialog whose delete option removes the pressed group on the server.
        // The top option has no action.
        adapter.setOnItemLongClickListener(new RBaseAdapter.onItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RViewHolder holder, View view, int position) {
                LongClickGroupControlDialog.show(PrivateChatActivity2.this, new LongClickGroupControlDialog.OnDialogClickListener() {
                    @Override
                    public void del() {
                        // Reads the group at the position captured when the press happened, then
                        // deletes that group by its server id.
                        GroupControlChatResponse.DataBean.GroupBean dataBean = adapter.getItemData(position);
                        String groupId = dataBean.getId() + "";
                        del_group_control(groupId, position);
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
     * On code 0, removes the entry at position from groupData (the same list validGroup
     * references) and rebuilds the strip. The position must still be in range at that point. Any
     * other code only shows the server message.
     */
    public void del_group_control(String groupId, int position) {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/groups/del_group_control")
                .addParams("group_id", groupId == null ? "" : groupId)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals(publicResponse.getCode() + "")) {
                        groupData.remove(position);
                        initList(groupData);
                        showToast(publicResponse.getMsg());
                    } else {
                        showToast(publicResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Connects with the stored Rong token. On an incorrect token or any connect error it falls
     * back to login with the stored phone and password, which fetches a fresh token and connects
     * again.
     */
    private void loginRongCloud() {
        RongIMManager.connect((Application) BApplication.getContext(), SPUtils.getRongToken(this), new RongIMClient.ConnectCallbackEx() {
            @Override
            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LogUtils.e("RongIMManager.connect", "OnDatabaseOpened:" + databaseOpenStatus);
            }

            @Override
            public void onTokenIncorrect() {
                login(SPUtils.getPhone(PrivateChatActivity2.this), SPUtils.getUserpwd(PrivateChatActivity2.this));
                LogUtils.e("RongIMManager.connect", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.e("RongIMManager.connect", "onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                login(SPUtils.getPhone(PrivateChatActivity2.this), SPUtils.getUserpwd(PrivateChatActivity2.this));
                LogUtils.e("RongIMManager.connect", "onError");

            }
        });
    }

    /**
     * On code 0, stores the phone, password, JWT and Rong token, then connects with the new token.
     * That second connect only logs its outcome, so there is no further retry.
     */
    public void login(String mobile, String pwd) {
        OkHttpUtils
                .post()
                .url("https://app-server.example/api/login/login")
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
                        LoginResponse loginBean = JsonUtils.parseByGson(response, LoginResponse.class);
                        if (loginBean != null) {
                            if ("0".equals(loginBean.getCode() + "")) {
                                LoginResponse.DataBean data = loginBean.getData();
                                SPUtils.savePhone(PrivateChatActivity2.this, mobile);
                                SPUtils.saveUserpwd(PrivateChatActivity2.this, pwd);
                                SPUtils.saveJwToken(PrivateChatActivity2.this, data.getJwt_token());
                                SPUtils.saveRongToken(PrivateChatActivity2.this, data.getToken());
                                // Uses the token from this response rather than the stored one, so
                                // the connect does not depend on when SPUtils persists the value.
                                RongIMManager.connect((Application) BApplication.getContext(), data.getToken(), new RongIMClient.ConnectCallbackEx() {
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
     * Wires the Rong input bar inside the given fragment view: the tool strip, the widget
     * references kept in viewbar and edit, the enabled state for muting and "群控" mode, and
     * listeners that switch plus and send, block non-friends and lift the input above the
     * keyboard. onStart, the first draw and every pager scroll call it, and each call replaces
     * what the previous one set.
     */
    private void inputBroad(View viewChild2) {
        //初始化工具栏
        toolbarAdapter = new BaseQuickAdapter<ToolsBarResult, BaseViewHolder>(R.layout.activity_private_chat_toolbar_more_item) {
            // Looks each tool's icon up by resource name among the mipmaps through getLogoS2.
            // getIdentifier returns 0 when no such name exists.
            @Override
            protected void convert(BaseViewHolder helper, ToolsBarResult item) {
                TextView name = helper.itemView.findViewById(R.id.name);
                ImageView logo = helper.itemView.findViewById(R.id.logo);
                name.setText(item.getName());
                int res = getResources().getIdentifier(item.getLogoS2(), "mipmap", mContext.getPackageName());
                Glide.with(mContext)
                        .load(res)
                        .into(logo);
            }
        };
        setToolBars(viewChild2);


        // Maps the tapped tool's label to a number: "群简介" 0, "群公告" 1, "交单" 2, "项目" 3, "自动回复" 4,
        // "更多" 5, and -1 for any other label. In the nested checks below, -1 passes every
        // inequality and fails the final equality, so an unknown label does nothing.
        toolbarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = -1;
                String nameS = ((ToolsBarResult) toolbarAdapter.getData().get(position)).getName();
                switch (nameS) {
                    case "群简介":
                        type = 0;
                        break;
                    case "群公告":
                        type = 1;
                        break;
                    case "交单":
                        type = 2;
                        break;
                    case "项目":
                        type = 3;
                        break;
                    case "自动回复":
                        type = 4;
                        break;
                    case "更多":
                        type = 5;
                        break;
                }
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 3) {
                                if (type != 4) {
                                    // Opens the group or private variant of the more-tools dialog.
                                    // Either dialog's confirm callback rebuilds the strip with
                                    // setToolBars on the same view.
                                    if (type == 5) {
                                        //更多
                                        if (conversationType == Conversation.ConversationType.GROUP) {
                                            ChatToolBarMoreDialog.show(mContext, friend_uid, new ChatToolBarMoreDialog.OnDialogClickListener() {
                                                @Override
                                                public void sure() {
                                                    setToolBars(viewChild2);
                                                }

                                                @Override
                                                public void dismiss() {

                                                }
                                            });
                                        } else {
                                            ChatToolBarMorePrivateDialog.show(mContext, friend_uid, new ChatToolBarMorePrivateDialog.OnDialogClickListener() {
                                                @Override
                                                public void sure() {
                                                    setToolBars(viewChild2);
                                                }

                                                @Override
                                                public void dismiss() {

                                                }
                                            });
                                        }
                                    }
                                } else {
                                    PrivateChatAutoReplyListActivity.start();
                                }
                            } else {
                                // Saves a ProjectEditAuthBean, marked as a friend project for
                                // friend_uid, as JSON in SPUtils before opening the project
                                // manager.
                                ProjectEditAuthBean bean = new ProjectEditAuthBean();
                                bean.setFriendProject(true);
                                bean.setFriendId(friend_uid);
                                SPUtils.saveProjectEdit(new Gson().toJson(bean));
                                ProjectManagerActivity.start();
                            }
                        } else {
                            PrivateChatAuditActivity.start();
                        }
                    } else {
                        groupBoard(friend_uid);
                    }
                } else {
                    GroupInfoActivity.start(friend_uid, office);
                }
            }
        });

        // Kept so that initList can find the input toggles later without a view of its own.
        viewbar = viewChild2;
        RelativeLayout rl = viewChild2.findViewById(R.id.rc_fr_conversation);
        edit = viewChild2.findViewById(R.id.rc_edit_text);
        RongExtension rc = viewChild2.findViewById(R.id.rc_extension);
        ImageView emoticonTogglePri = viewChild2.findViewById(R.id.rc_emoticon_toggle);
        ImageView voiceTogglePri = viewChild2.findViewById(R.id.rc_voice_toggle);
        FrameLayout sendTogglePri = viewChild2.findViewById(R.id.rc_send_toggle);
        ImageView pluginToggle = viewChild2.findViewById(R.id.rc_plugin_toggle);
        TextView pluginToggle2 = viewChild2.findViewById(R.id.rc_plugin_toggle2);
        // Clears any hint left by an earlier call, such as the muted hint, before the mode decides
        // the new one.
        edit.setHint("");
        // In private chats the input starts with the plus button showing and the send button
        // hidden. "群控" mode also re-enables every widget and clears the draft.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            if (title.getText().toString().equals("群控")) {
                pluginToggle.setVisibility(View.VISIBLE);
                pluginToggle2.setVisibility(View.GONE);
                sendTogglePri.setVisibility(View.GONE);
                pluginToggle.setEnabled(true);
                pluginToggle2.setEnabled(true);
                sendTogglePri.setEnabled(true);
                emoticonTogglePri.setEnabled(true);
                voiceTogglePri.setEnabled(true);
                edit.setEnabled(true);
                edit.setGravity(Gravity.START);
                edit.getText().clear();
            } else {
                //不应禁言
                pluginToggle.setVisibility(View.VISIBLE);
                pluginToggle2.setVisibility(View.GONE);
                sendTogglePri.setVisibility(View.GONE);
            }


        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // Group chats start with the plus button showing and the send button hidden.
            pluginToggle.setVisibility(View.VISIBLE);
            pluginToggle2.setVisibility(View.GONE);
            sendTogglePri.setVisibility(View.GONE);
            //设置影响权限--start
            if (getIntent().getData() != null) {
                if (!title.getText().toString().equals("群控")) {
                    Bundle intent = getIntent().getExtras();
                    if (intent != null) {
                        // Muted and not admin disables all input and shows the muted hint;
                        // anything else enables it. For example, banned "1" with admin false mutes
                        // the bar, while banned "1" with admin true leaves it open.
                        String banned = intent.getString("banned");
                        bannedB = "1".equals(banned);
                        boolean admin = intent.getBoolean("admin");
                        if (bannedB && !admin) {
                            pluginToggle.setEnabled(false);
                            pluginToggle2.setEnabled(false);
                            sendTogglePri.setEnabled(false);
                            emoticonTogglePri.setEnabled(false);
                            voiceTogglePri.setEnabled(false);
                            edit.setEnabled(false);
                            edit.setGravity(Gravity.CENTER);
                            edit.setHint("全员禁言中~");
                        } else {
                            pluginToggle.setEnabled(true);
                            pluginToggle2.setEnabled(true);
                            sendTogglePri.setEnabled(true);
                            emoticonTogglePri.setEnabled(true);
                            voiceTogglePri.setEnabled(true);
                            edit.setEnabled(true);
                            edit.setGravity(Gravity.START);
                            edit.getText().clear();
                        }
                    }
                }

            }
            //群主群
            if (targetId.equals("0000") && title.getText().toString().equals("群控")) {
                // In "群控" mode, targetId "0000" disables every widget and shows the "请添加群控~" hint;
                // any other target in that mode re-enables them and clears the draft.
                pluginToggle.setEnabled(false);
                pluginToggle2.setEnabled(false);
                sendTogglePri.setEnabled(false);
                emoticonTogglePri.setEnabled(false);
                voiceTogglePri.setEnabled(false);
                edit.setEnabled(false);
                edit.setGravity(Gravity.CENTER);
                edit.setHint("请添加群控~");
            } else if (title.getText().toString().equals("群控")) {
                pluginToggle.setEnabled(true);
                pluginToggle2.setEnabled(true);
                sendTogglePri.setEnabled(true);
                emoticonTogglePri.setEnabled(true);
                voiceTogglePri.setEnabled(true);
                edit.setEnabled(true);
                edit.setGravity(Gravity.START);
                edit.getText().clear();
            }

            //设置影响权限--end
        }

        // Switches plus and send as text appears. Any non-empty text, even untrimmed, shows send
        // and hides both plus toggles; empty text shows the plus toggle. A single space therefore
        // already shows send here, whereas the input_msg watcher trims first. Group chats and "群控"
        // mode also close more_tools_ll2 on every change.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    if (!title.getText().toString().equals("群控")) {
                        //默认状态，是否显示 + or 发送
                        if (!s.toString().isEmpty()) {
                            sendTogglePri.setVisibility(View.VISIBLE);
                            pluginToggle2.setVisibility(View.GONE);
                            pluginToggle.setVisibility(View.GONE);
                        } else {
                            pluginToggle.setVisibility(View.VISIBLE);
                            pluginToggle2.setVisibility(View.GONE);
                            sendTogglePri.setVisibility(View.GONE);
                        }
                    } else {
                        more_tools_ll2.setVisibility(View.GONE);
                        pluginToggle.setVisibility(View.VISIBLE);
                        pluginToggle2.setVisibility(View.GONE);
                        sendTogglePri.setVisibility(View.GONE);
                        if (!s.toString().isEmpty()) {
                            sendTogglePri.setVisibility(View.VISIBLE);
                            pluginToggle2.setVisibility(View.GONE);
                            pluginToggle.setVisibility(View.GONE);
                        } else {
                            pluginToggle.setVisibility(View.VISIBLE);
                            pluginToggle2.setVisibility(View.GONE);
                            sendTogglePri.setVisibility(View.GONE);
                        }
                    }
                } else if (conversationType == Conversation.ConversationType.GROUP) {
                    more_tools_ll2.setVisibility(View.GONE);
                    pluginToggle.setVisibility(View.VISIBLE);
                    pluginToggle2.setVisibility(View.GONE);
                    sendTogglePri.setVisibility(View.GONE);
                    //默认状态，是否显示 + or 发送
                    if (!s.toString().isEmpty()) {
                        sendTogglePri.setVisibility(View.VISIBLE);
                        pluginToggle2.setVisibility(View.GONE);
                        pluginToggle.setVisibility(View.GONE);
                    } else {
                        pluginToggle.setVisibility(View.VISIBLE);
                        pluginToggle2.setVisibility(View.GONE);
                        sendTogglePri.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only shows toasts, for empty input and for one of the four reserved system texts. The
        // two checks are independent, and no message is sent from this listener.
        pluginToggle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送按钮
                String msg = edit.getText().toString().trim();
                if (msg.isEmpty()) {
                    showToast("请输入要发送的消息！");
                }
                if (msg.equals("系统消息：好友已被删除！") || msg.equals("系统消息：该群已解散！") || msg.equals("系统消息：全员禁言中！") || msg.equals("系统消息：解除全员禁言！")) {
                    showToast("该消息为系统消息！不允许个人发送");
                }
            }
        });
        // Checks run in order: no network, reserved system text, then empty text; each shows a
        // toast and returns false. In "群控" mode, lifting the finger sends the text to every group
        // in validGroup and to the fixed private target "110", then clears the box. Returning true
        // consumes the touch so the view's own click handling does not run. Outside that mode,
        // false lets the default send continue.
        sendTogglePri.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isNetworkConnected(PrivateChatActivity2.this)) {
                    showToast("当前网络不可用");
                    return false;
                }
                String msg = edit.getText().toString().trim();
                if (msg.equals("系统消息：好友已被删除！") || msg.equals("系统消息：该群已解散！") || msg.equals("系统消息：全员禁言中！") || msg.equals("系统消息：解除全员禁言！")) {
                    showToast("该消息为系统消息！不允许个人发送");
                    return false;
                }
                if (msg.isEmpty()) {
                    showToast("请输入要发送的消息！");
                    return false;
                }
                if (title.getText().toString().equals("群控")) {
                    //群控发送
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // With three groups in validGroup, this makes three group sends followed
                        // by one private send, all started without waiting for each other.
                        for (int i = 0; i < validGroup.size(); i++) {
                            rongSendTxtMsgGroupControl(msg, validGroup.get(i).getGroup_no(), i);
                        }
                        rongSendTxtMsgGroupControlPrivate(msg);
                        edit.getText().clear();

                    }
                    return true;
                }

                return false;
            }
        });
        // While the loaded profile says the peer is not a friend, this returns true to swallow the
        // touch, so the emoticon panel stays shut and the tip bar appears. A null
        // friendInfoResponse lets the touch through.
        emoticonTogglePri.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (friendInfoResponse != null && friendInfoResponse.getData().getIs_friend() != 1) {
                    tipsDelFirend.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Applies the same non-friend block to the voice toggle.
        voiceTogglePri.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (friendInfoResponse != null && friendInfoResponse.getData().getIs_friend() != 1) {
                    tipsDelFirend.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Hides the keyboard and toggles the matching panel 100 ms later: more_tools_ll2 in group
        // chats, "群控" mode and service chats, otherwise tools_more together with
        // more_tools_private_chat_ll. Each toggle turns VISIBLE into GONE and any other state into
        // VISIBLE.
        pluginToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //+按钮
                KeyBoardUtils.hideInputMethod(PrivateChatActivity2.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (conversationType == Conversation.ConversationType.GROUP) {
                            more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        } else {
                            if (title.getText().toString().equals("群控")) {
                                more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            } else {
                                // A service chat is one whose launch extras carry service true. It
                                // uses the group panel instead of the private one.
                                if (getIntent().getData() != null && getIntent().getExtras() != null
                                        && getIntent().getExtras().getBoolean("service")) {
                                    more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                } else {
                                    tools_more.setVisibility(tools_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                    more_tools_private_chat_ll.setVisibility(more_tools_private_chat_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                }
                            }
                        }
                    }
                }, 100);
            }
        });
        // Applies the same non-friend block to the text box, so a non-friend cannot focus it.
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (friendInfoResponse != null && friendInfoResponse.getData().getIs_friend() != 1) {
                    tipsDelFirend.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Applies the non-friend block to the plus button. Because the touch is consumed, the
        // click listener above never fires in that case.
        pluginToggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (friendInfoResponse != null && friendInfoResponse.getData().getIs_friend() != 1) {
                    LinearLayout linearLayout = findViewById(R.id.tips);
                    linearLayout.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;

                }
            }
        });
        // Repeats the keyboard handler's layout logic on a tap, using the last keyBoardActive
        // value. The input is lifted above an open keyboard, and moved back only if a lift
        // happened earlier. The ordinary private branch also closes tools_more and more_tools_ll
        // and resets the more_tools icon.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    if (!title.getText().toString().trim().equals("群控")) {
                        if (keyBoardActive) {
                            //键盘被打开的情况
                            inputEditMove(rc, rl);
                            tools_more.setVisibility(View.GONE);
                            more_tools_ll2.setVisibility(View.GONE);
                            more_tools_ll.setVisibility(View.GONE);
                            ImageLoadUtil.localRes(PrivateChatActivity2.this, R.mipmap.icon_more_up, more_tools);
                            showMoreTools = true;
                            inputKeyboardBeforeShow = true;
                        } else {
                            // Service chats also hide tools_more before the input moves back down.
                            if (inputKeyboardBeforeShow) {
                                if (getIntent().getData() != null) {
                                    Bundle intent = getIntent().getExtras();
                                    if (intent != null) {
                                        boolean service = intent.getBoolean("service");
                                        if (service) {
                                            tools_more.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                inputEditBack(rc, rl);
                            }
                        }
                    } else {
                        if (keyBoardActive) {
                            //键盘被打开的情况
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
                        //键盘被打开的情况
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
        // Stores the new keyboard state and then mirrors the click handler. Opening lifts the
        // input by the keyboard height and closes the tool panels; closing moves the input back
        // only if it was lifted.
        keyboard_layout = findViewById(R.id.keyboard_layout);
        keyboard_layout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                // Recorded first, so that the click handler on the input box sees the same state
                // this callback acts on.
                keyBoardActive = isActive;
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    if (!title.getText().toString().trim().equals("群控")) {
                        if (isActive) {
                            //键盘被打开的情况
                            inputEditMove(rc, rl);
                            tools_more.setVisibility(View.GONE);
                            more_tools_ll2.setVisibility(View.GONE);
                            more_tools_ll.setVisibility(View.GONE);
                            ImageLoadUtil.localRes(PrivateChatActivity2.this, R.mipmap.icon_more_up, more_tools);
                            showMoreTools = true;
                            inputKeyboardBeforeShow = true;
                        } else {
                            if (inputKeyboardBeforeShow) {
                                if (getIntent().getData() != null) {
                                    Bundle intent = getIntent().getExtras();
                                    if (intent != null) {
                                        boolean service = intent.getBoolean("service");
                                        if (service) {
                                            tools_more.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                inputEditBack(rc, rl);
                            }
                        }
                    } else {
                        if (isActive) {
                            //键盘被打开的情况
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
                    if (isActive) {
                        //键盘被打开的情况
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
     * Shows a horizontal RecyclerView with toolbarAdapter inside the fragment view, then sets the
     * adapter's data to the list created at the top of this method.
     */
    private void setToolBars(View viewChild2) {
        RecyclerView toolbarRec = viewChild2.findViewById(R.id.toolbar_more);
        toolbarRec.setVisibility(View.VISIBLE);
        // "#00ffffff" has alpha 00, so the strip's background is fully transparent.
        toolbarRec.setBackgroundColor(Color.parseColor("#00ffffff"));
        List<ToolsBarResult> data = new ArrayList<>();
        String[] logos = {"icon_zidonghuifu", "icon_gengduo2"};

        toolbarRec.setAdapter(toolbarAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolbarRec.setLayoutManager(linearLayoutManager);
        String[] names = {"自动回复", "更多"};
        toolbarAdapter.setNewData(data);
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's availability flag.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Fragment view last passed to inputBroad. initList looks the input toggles up in it.
     */
    View viewbar;

    /**
     * Example: with a 700 px keyboard, rl is animated to translationY -700 over 50 ms and the
     * inner view v gets 700 px of top padding. inputEditBack undoes both.
     */
    private void inputEditMove(RongExtension rc, RelativeLayout rl) {
        int keyboardHeight = keyboard_layout.getKeyboardHeight();
        LinearLayout v = rl.findViewById(R.id.v);
        v.setPadding(0, keyboardHeight, 0, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl, "translationY", (float) -keyboardHeight);
        objectAnimator.setDuration(50);
        objectAnimator.start();
    }

    /**
     * A zero-length animation puts rl back at translationY 0 at once and removes the top padding.
     */
    private void inputEditBack(RongExtension rc, RelativeLayout rl) {
        LinearLayout v = rl.findViewById(R.id.v);
        v.setPadding(0, 0, 0, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl, "translationY", 0);
        objectAnimator.setDuration(0);
        objectAnimator.start();
    }

    /**
     * Sends plain text to one group through the Rong SDK. The result is only logged, so a failure
     * for one group does not stop the caller's loop over the others.
     */
    private void rongSendTxtMsgGroupControl(String msg, String group_no, int index) {
        //设置为文本消息
        TextMessage textMessage = TextMessage.obtain(msg);
        //设置发送数据
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(group_no, Conversation.ConversationType.GROUP, textMessage);
        //发送消息
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendTxtGroupControl--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendTxtGroupControl--", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("rongSendTxtGroupControl--", "onError");
            }
        });
    }

    /**
     * Sends the same broadcast text as a private message to the fixed target "110". The result is
     * only logged.
     */
    private void rongSendTxtMsgGroupControlPrivate(String msg) {
        //设置为文本消息
        TextMessage textMessage = TextMessage.obtain(msg);
        //设置发送数据
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain("110", Conversation.ConversationType.PRIVATE, textMessage);
        //发送消息
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendTxtGroupControl--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendTxtGroupControl--", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("rongSendTxtGroupControl--", "onError");
            }
        });
    }

    /**
     * Builds the pager first, then installs the send listener on the Rong kit.
     */
    private void rongCloud() {

        //初始化视图viewpager
        initViewPager();
        //监听消息事件
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            // Runs for each outgoing message. It stamps the current user's Rong id, nickname and
            // avatar from SPUtils on the content as UserInfo, records the message's target in
            // targetId, and reports the message to the server by content class. Returning message_
            // lets the send continue unchanged.
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message_) {
                targetId = message_.getTargetId();
                MessageContent messageContent = message_.getContent();
                String rong_id = SPUtils.getRongUid(BApplication.getContext());
                String nickname = SPUtils.getNickname(BApplication.getContext());
                String avatar = SPUtils.getAvatar(BApplication.getContext());
                // Uri.parse is given the stored avatar string as it is, so the Uri is only as
                // valid as that string.
                UserInfo userInfo = new UserInfo(rong_id, nickname, Uri.parse(avatar));
                messageContent.setUserInfo(userInfo);
                LogUtils.e("RongIMManager=setSendMessageListener=onSend");
                // Ordinary private chats report through send_msg with a type per content class:
                // text "1" (or "8" for the emoji case), card "2", task "3", guarantee "4", project
                // "5", image "6", file "7" and voice "9".
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    //私聊
                    if (title != null && !title.getText().toString().trim().equals("群控")) {
                        if (message_.getContent() instanceof TextMessage) {
                            String content = ((TextMessage) message_.getContent()).getContent();
                            StringBuffer unicode = new StringBuffer();
                            for (int i = 0; i < content.length(); i++) {
                                // 取出每一个字符
                                char c = content.charAt(i);
                                // 转换为unicode
                                unicode.append("\\u" + Integer.toHexString(c));
                            }
                            if (unicode.toString().contains("\\ud")) {
                                send_msg(friend_uid, "[表情]", "8");
                            } else
                                send_msg(friend_uid, content, "1");
                        } else if (message_.getContent() instanceof ImProContent) {
                            send_msg(friend_uid, "", "5");
                        } else if (message_.getContent() instanceof ImUserCardContent) {
                            send_msg(friend_uid, "", "2");
                        } else if (message_.getContent() instanceof ImageMessage) {
                            send_msg(friend_uid, "", "6");
                        } else if (message_.getContent() instanceof FileMessage) {
                            send_msg(friend_uid, "", "7");
                        } else if (message_.getContent() instanceof ImProTaskContent) {
                            send_msg(friend_uid, "", "3");
                        } else if (message_.getContent() instanceof ImGuaranteeContent) {
                            send_msg(friend_uid, "", "4");
                        } else if (message_.getContent() instanceof VoiceMessage) {
                            send_msg(friend_uid, "", "9");
                        }
                    } else {
                        // In "群控" mode, text is reported once through send_control_group_msg,
                        // after the same emoji check used for private chats.
                        if (title != null && title.getText().toString().equals("群控")) {
                            if (message_.getContent() instanceof VoiceMessage) {
                                // For every group in validGroup, one voice report is posted and
                                // the recording is re-sent to that group as HQVoiceMessage. With
                                // three groups, that makes three reports and three sends.
                                for (int i = 0; i < validGroup.size(); i++) {
                                    send_control_group_msg("", "9");
                                    rongSendVoice(message_, (VoiceMessage) message_.getContent(), validGroup.get(i).getGroup_no());
                                }
                            } else if (message_.getContent() instanceof TextMessage) {
                                String content = ((TextMessage) message_.getContent()).getContent();
                                StringBuffer unicode = new StringBuffer();
                                for (int j = 0; j < content.length(); j++) {
                                    // 取出每一个字符
                                    char c = content.charAt(j);
                                    // 转换为unicode
                                    unicode.append("\\u" + Integer.toHexString(c));
                                }
                                if (unicode.toString().contains("\\ud")) {
                                    send_control_group_msg("[表情]", "8");
                                } else {
                                    send_control_group_msg(content, "1");
                                }
                            }
                        }
                    }
                } else if (conversationType == Conversation.ConversationType.GROUP) {
                    // Group chats report through send_group_msg with friend_uid, which
                    // reqGroupInfo sets to the group's server id. The type codes match the private
                    // branch.
                    if (message_.getContent() instanceof TextMessage) {
                        String content = ((TextMessage) message_.getContent()).getContent();
                        StringBuffer unicode = new StringBuffer();
                        for (int i = 0; i < content.length(); i++) {
                            // 取出每一个字符
                            char c = content.charAt(i);
                            // 转换为unicode
                            unicode.append("\\u" + Integer.toHexString(c));
                        }
                        if (unicode.toString().contains("\\ud")) {
                            send_group_msg(friend_uid, "[表情]", "8");
                        } else
                            send_group_msg(friend_uid, content, "1");
                    } else if (message_.getContent() instanceof FileMessage) {
                        send_group_msg(friend_uid, "", "7");
                    } else if (message_.getContent() instanceof ImageMessage) {
                        send_group_msg(friend_uid, "", "6");
                    } else if (message_.getContent() instanceof VoiceMessage) {
                        send_group_msg(friend_uid, "", "9");
                    }
                }

                return message_;
            }

            // Returning false leaves the kit's default handling of the send result in place.
            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });
    }


    /**
     * Closes the group tools panel and resets the draw and lift flags, so the next draw rebuilds
     * the input bar.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isViewDraw = false;
        inputKeyboardBeforeShow = false;
        more_tools_ll2.setVisibility(View.GONE);
        // When refreshChat has marked the chat for clearing, conversationType is read again from
        // the Uri and the history is wiped one second later.
        if (needClearMsg) {
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));//获取会话类型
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
     * In "群控" mode the title becomes "群控", groupControl is set, and the right button opens
     * ControlAddGroupActivity and closes this screen; nothing else in this method runs then. In
     * other modes the name from the Uri is shown, and the right buttons are wired by conversation
     * type.
     */
    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        //设置群控title
        if (getIntent().getData() != null) {
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                extraS = intent.getString("extra");
                if (extraS != null && extraS.equals("群控")) {
                    title.setText("群控");
                    groupControl = true;
                    ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_add_group_control);
                    rightWithIcon.setVisibility(View.VISIBLE);
                    rightWithIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ControlAddGroupActivity.start(PrivateChatActivity2.this);
                            finish();
                        }
                    });
                }
            }
        }
        if(groupControl){
            return;
        }
        // Names longer than eight characters are cut: "ABCDEFGHIJ" becomes "ABCDEFGH...". A null
        // name skips the cut and leaves the title empty.
        if(friendName != null && friendName.length()>8){
            friendName = friendName.substring(0,8)+"...";
        }
        title.setText(friendName);
        // Private chats get a profile button that opens FriendInfoActivity2 with the Rong target
        // and friend_uid.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_gengguo_hei);
            rightWithIcon.setVisibility(View.VISIBLE);
            rightWithIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(groupControl){
                        return;
                    }
                    FriendInfoActivity2.start(targetId, friend_uid, "私聊", PrivateChatActivity2.this);
                }
            });
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // Groups get a share button that starts out INVISIBLE and a menu button that checks
            // the user's role through group_admin.
            ViewUtils.setRight(this, rightWithIcon1, R.mipmap.fenxiang);
            rightWithIcon1.setVisibility(View.INVISIBLE);
            ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_gengguo_hei);
            rightWithIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The publish screen opens only when IntentUtils' repeated-tap check passes.
                    if(IntentUtils.detectionForDoubleClick()) {
                        //群组发布字段
                        PublishGroupArticleActivity.start(targetId);
                    }
                }
            });
            rightWithIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(groupControl){
                        return;
                    }
                    group_admin(friend_uid);
                }
            });
        }

    }

    /**
     * Finds the current user's role by comparing the stored user id with each member's uid. The
     * last match wins, and the role stays 0 when there is no match. Roles 2 and 3 open
     * GroupInfoByAdministratorActivity with that role; any other value opens
     * GroupInfoByUserActivity.
     */
    public void group_admin(String groupId) {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/groups/group_admin")
                .addParams("group_id", groupId == null ? "" : groupId)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                GroupMemberResponse groupMemberResponse = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                if (groupMemberResponse != null) {
                    if ("0".equals(groupMemberResponse.getCode() + "")) {
                        List<GroupMemberResponse.DataBean> data = groupMemberResponse.getData();
                        String uid = SPUtils.getUserId(PrivateChatActivity2.this);
                        int role = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (uid.equals(data.get(i).getUid() + "")) {
                                role = data.get(i).getRole();
                            }
                        }
                        if (role == 3) {
                            GroupInfoByAdministratorActivity.start(friend_uid + "", role, targetId, PrivateChatActivity2.this);
                        } else if (role == 2) {
                            GroupInfoByAdministratorActivity.start(friend_uid + "", role, targetId, PrivateChatActivity2.this);
                        } else {
                            GroupInfoByUserActivity.start(friend_uid + "", "消息列表", targetId, PrivateChatActivity2.this);
                        }
                    } else {
                        ForceOfflineCheck.showToast(groupMemberResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Runs the same role lookup as group_admin. The board opens only when the role is neither 2
     * nor 3; for those two roles nothing happens.
     */
    public void groupBoard(String friendUid) {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/groups/group_admin")
                .addParams("group_id", friendUid == null ? "" : friendUid)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                GroupMemberResponse groupMemberResponse = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                if (groupMemberResponse != null) {
                    if ("0".equals(groupMemberResponse.getCode() + "")) {
                        List<GroupMemberResponse.DataBean> data = groupMemberResponse.getData();
                        String uid = SPUtils.getUserId(PrivateChatActivity2.this);
                        int role = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (uid.equals(data.get(i).getUid() + "")) {
                                role = data.get(i).getRole();
                            }
                        }
                        if (role != 3 && role != 2) {
                            GroupBoardActivity.start(friend_uid, office);
                        }
                    } else {
                        ForceOfflineCheck.showToast(groupMemberResponse.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Looks the Rong group id up on the server. On code 0 it stores the server id in friend_uid
     * and checks the user's role with it. Other codes show the message unless it contains "不存在".
     */
    public void reqGroupInfo(String rongId) {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/message/rong_group")
                .addParams("rong_id", rongId == null ? "" : rongId)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                RongGroupInfoToGroupUserResponse rongGroupInfoToGroupUserResponse = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                if (rongGroupInfoToGroupUserResponse != null) {
                    if ("0".equals(rongGroupInfoToGroupUserResponse.getCode() + "")) {
                        friend_uid = rongGroupInfoToGroupUserResponse.getData().getId() + "";
                        checkUserPermission(rongGroupInfoToGroupUserResponse.getData().getId() + "");
                    } else {
                        if (!rongGroupInfoToGroupUserResponse.getMsg().contains("不存在")) {
                            ForceOfflineCheck.showToast(rongGroupInfoToGroupUserResponse.getMsg());
                        }
                    }
                }
            }
        });
    }

    private void backActivity() {
        finish();
    }


    /**
     * Click targets bound by ButterKnife. The cases share handlers: both report buttons open the
     * audit screen, the photo buttons share initPhotoHelper, and the card and collection buttons
     * come in pairs.
     */
    @OnClick({R.id.backLayout, R.id.submit_report, R.id.report, R.id.more_tools, R.id.pic, R.id.tools_more,
            R.id.guarantee_task, R.id.send_pic2, R.id.id_card, R.id.follow, R.id.mark_task_fl, R.id.emoji,
            R.id.send_msg, R.id.send_pic, R.id.send_file, R.id.id_card2, R.id.follow2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.mark_task_fl:
                PrivateChatAuditActivity.start();
                break;
            case R.id.submit_report:
                PrivateChatAuditActivity.start();
                break;
            case R.id.more_tools:
                showMoreTools();
                break;
            case R.id.follow:
            case R.id.follow2:
                MyCollectActivity.start("发送收藏", PrivateChatActivity2.this);
                break;
            case R.id.send_pic2:
            case R.id.send_pic:
                initPhotoHelper();
                break;
            case R.id.pic:
                initPhotoHelper();
                break;
            case R.id.id_card2:
            case R.id.id_card:
                ChooseFriendsActivity.start(this, "发送名片");
                break;
            case R.id.send_file:
                uploadFile();
                break;
            case R.id.guarantee_task:
                PrivateChatGuaranteeActivity.start(friend_uid, friendHead, friendName, this);
                break;
            case R.id.send_msg:
                // Sends only non-blank text. The trimmed text goes to the server directly as type
                // "1" and does not pass through the Rong kit.
                String msg = input_msg.getText().toString().trim();
                if (!msg.isEmpty()) {
                    send_msg(friend_uid, msg, "1");
                }
                break;
        }
    }

    /**
     * 获取相册相关权限，并进行相关操作
     */
    private void initPhotoHelper() {
        // Opens the gallery at once when both storage permissions are granted. Otherwise it
        // requests both and opens the gallery only on the WRITE grant, so a read grant alone never
        // opens it. requestEach emits one Permission result per name.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            select();//选择系统相册
        } else {
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted && permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                select();//选择系统相册
                            }
                        }
                    });
        }
    }


    /**
     * Requests both permissions on every call. Each granted result calls choiseFile when
     * IntentUtils' repeated-tap check passes. A denial with no rationale to show produces a toast;
     * other denials are silent.
     */
    private void uploadFile() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    if(IntentUtils.detectionForDoubleClick()) {
                        choiseFile();
                    }
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.shortToast(PrivateChatActivity2.this, "请打开应用权限!");
                }
            }
        });
    }

    /**
     * Opens LFilePicker for a single file, starting in the Download folder, with a size of 500 *
     * 1024 = 512000 bytes and withIsGreater(false). The choice returns to onActivityResult under
     * REQUESTCODE_FROM_ACTIVITY_FILE.
     */
    private void choiseFile() {
        //选择文件
        new LFilePicker()
                .withActivity(this)
                .withRequestCode(REQUESTCODE_FROM_ACTIVITY_FILE)
                .withStartPath("/storage/emulated/0/Download")
                .withIsGreater(false)
                .withMutilyMode(false)
                .withFileSize(500 * 1024)
                .start();
    }

    /**
     * 系统相册
     */
    private void select() {
        // Names the photo by the current time in milliseconds plus ".png". The gallery pick below
        // does not use that name.
        photoUrl = System.currentTimeMillis() + ".png";
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, TAKE_PHOTO);
    }

    /**
     * For one result, several independent blocks run in turn: the checks on 1088 and 1000, the
     * switch on the request codes, and then the checks on 1002 and 1003. A branch that returns
     * early on a null Intent also skips all the later blocks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Shows a returned "nickname" as the title, cut after eight characters in the same way as
        // initTitle.
        if (requestCode == 1088 && intent != null) {
            String newName = intent.getStringExtra("nickname");
            if(newName != null && !newName.isEmpty()){
                if(newName.length()>8){
                    newName = newName.substring(0,8) + "...";
                }
                title.setText(newName);
            }
        }
        /*
         *根据返回码判断结果
         */
        if (requestCode == 1000 && null != intent) {
            // Offers the friend returned by the picker as a card in SendCardDialog. The card is
            // sent to targetId only when the user confirms.
            String id = intent.getStringExtra("id");
            String name = intent.getStringExtra("name");
            String head = intent.getStringExtra("head");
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
        switch (requestCode) {
            case REQUEST_CROP_IMAGE_BIG:
                LogUtils.e("tag", "裁剪成功 data" + intent);
                // A null Intent means the crop did not finish, so nothing is sent.
                if (intent == null) {
                    return;
                }
                tempPath = cropPath;
                // In "群控" mode the cropped image goes to every group in validGroup; otherwise it
                // is sent once to targetId.
                if (title.getText().toString().equals("群控")) {
                    //群控发图片
                    for (int i = 0; i < validGroup.size(); i++) {
                        rongSendImg(tempPath, validGroup.get(i).getGroup_no(), validGroup.get(i).getId() + "");
                    }
                } else
                    rongSendImg(tempPath);
                break;
            case GO_TO_TAKE_PHOTO:
                if (intent != null) {
                    String photoPath = intent.getStringExtra("path");
                    if (title.getText().toString().equals("群控")) {
                        //群控发图片
                        for (int i = 0; i < validGroup.size(); i++) {
                            rongSendImg(photoPath, validGroup.get(i).getGroup_no(), validGroup.get(i).getId() + "");
                        }
                    } else
                        rongSendImg(photoPath);
                }
                break;
            // The picker returns a list of paths and the folder in "path", and only the first path
            // is sent. For example, folder "/storage/emulated/0/Download" and path
            // "/storage/emulated/0/Download/a.pdf" give filen "a.pdf".
            case REQUESTCODE_FROM_ACTIVITY_FILE:
                if (intent == null) {
                    return;
                }
                List<String> list = intent.getStringArrayListExtra("paths");
                String path_ = intent.getStringExtra("path");
                String filen = list.get(0).replace(path_ + "/", "");
                String filePath_ = list.get(0);
                if (title.getText().toString().equals("群控")) {
                    //群控发送
                    for (int i = 0; i < validGroup.size(); i++) {
                        rongSendFile(filePath_, validGroup.get(i).getGroup_no(), "" + validGroup.get(i).getId());
                    }
                } else
                    rongSendFile(filePath_);
                break;
            // Sends the returned guarantee to targetId as type "4" with its id, title, time and
            // price.
            case REQUESTCODE_FROM_ACTIVITY_GUARANTEE: {
                if (intent == null) {
                    return;
                }
                GuaranteeBean guaranteeBean = (GuaranteeBean) intent.getSerializableExtra("guaranteeBean");
                ImGuaranteeContent.sendGuaranteeMessage(targetId + "", "4", guaranteeBean.getGuarantee_id() + "",
                        guaranteeBean.getGuarantee_title() + "", guaranteeBean.getGuarantee_time() + "", guaranteeBean.getGuarantee_price() + "");
            }
            break;
            // Sends the returned collected item as a project card of type "5", built the same way
            // as the bean2 path in module1.
            case REQUESTCODE_FROM_ACTIVITY_COLLECT:
                if (intent == null) {
                    return;
                }
                MyCollectResponse.DataBean collectBean = (MyCollectResponse.DataBean) intent.getSerializableExtra("collectBean");
                ImProContent.sendProMessage(targetId + "", "5", collectBean.getId() + "", collectBean.getAvatar() + "", collectBean.getNickname() + "", collectBean.getCompany() + "", collectBean.getPosition() + "",
                        collectBean.getCertification() + "", collectBean.getRole() + "", collectBean.getTitle() + "", "广告资源", collectBean.getSee_num() + "", collectBean.getDiscuss_num() + "");
                break;
            case REQUESTCODE_FROM_ACTIVITY_TASK:
                if (intent == null) {
                    return;
                }
                break;
            // Resolves the picked content Uri to a file path through the DATA column. It stops
            // when the cursor is null or empty, or when the path is null.
            case TAKE_PHOTO:
                if (intent != null) {
                    Uri atlasUri = intent.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualimagecursor = getContentResolver().query(atlasUri, proj, null, null, null);
                    if (actualimagecursor == null || !actualimagecursor.moveToFirst()) break;
                    String img_path = actualimagecursor
                            .getString(actualimagecursor.getColumnIndex(proj[0]));
                    if (img_path == null) break;
                    LogUtils.e("tag", "选择后路径 " + img_path);
                    //只读取图片尺寸
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds makes decodeFile fill in only the width and height in
                    // options, without loading any pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(img_path, options);
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    tempPath = new File(img_path).getPath();
                    // In "群控" mode the image goes to every group and then to the private target
                    // "110"; otherwise it is sent once to targetId.
                    if (title.getText().toString().equals("群控")) {
                        //群控发图片
                        for (int i = 0; i < validGroup.size(); i++) {
                            rongSendImg(tempPath, validGroup.get(i).getGroup_no(), validGroup.get(i).getId() + "");
                        }
                        rongSendImgPrivate(tempPath);
                    } else
                        rongSendImg(tempPath);
                }
                break;
            default:
                break;
        }

        // For a 1002 result with an Intent, this finds the input widgets again in the fragment
        // view and reapplies the mute state from the returned "bannedB" flag and the launch
        // "admin" extra. It then shows any new group name, cut after eight characters, and wipes
        // the history when "clearRecord" is true in a group chat.
        if (requestCode == 1002 && intent != null) {
            boolean clearRecord = intent.getBooleanExtra("clearRecord",false);
            boolean b2 = intent.getBooleanExtra("bannedB",false);
            View rootView = fragment.requireView();
            ImageView emoticonTogglePri = rootView.findViewById(R.id.rc_emoticon_toggle);
            ImageView voiceTogglePri = rootView.findViewById(R.id.rc_voice_toggle);
            FrameLayout sendTogglePri = rootView.findViewById(R.id.rc_send_toggle);
            ImageView pluginToggle = rootView.findViewById(R.id.rc_plugin_toggle);
            TextView pluginToggle2 = rootView.findViewById(R.id.rc_plugin_toggle2);
            edit = rootView.findViewById(R.id.rc_edit_text);
            // Private chats switch to showing the send button, with the plus button hidden.
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                pluginToggle.setVisibility(View.GONE);
                sendTogglePri.setVisibility(View.VISIBLE);
            } else if (conversationType == Conversation.ConversationType.GROUP) {
                pluginToggle.setVisibility(View.VISIBLE);
                pluginToggle2.setVisibility(View.GONE);
                sendTogglePri.setVisibility(View.GONE);
                //设置影响权限--start
                if (getIntent().getData() != null) {
                    if (!title.getText().toString().equals("群控")) {
                        Bundle intent2 = getIntent().getExtras();
                        if (intent2 != null) {
                            boolean admin = intent2.getBoolean("admin");
                            if (b2 && !admin) {
                                pluginToggle.setEnabled(false);
                                pluginToggle2.setEnabled(false);
                                sendTogglePri.setEnabled(false);
                                emoticonTogglePri.setEnabled(false);
                                voiceTogglePri.setEnabled(false);
                                edit.setEnabled(false);
                                edit.setGravity(Gravity.CENTER);
                                edit.setHint("全员禁言中~");
                            } else {
                                pluginToggle.setEnabled(true);
                                pluginToggle2.setEnabled(true);
                                sendTogglePri.setEnabled(true);
                                emoticonTogglePri.setEnabled(true);
                                voiceTogglePri.setEnabled(true);
                                edit.setEnabled(true);
                                edit.setGravity(Gravity.START);
                                edit.getText().clear();
                            }
                        }
                    }

                }
                // The send listener may have overwritten targetId with another message's target,
                // so it is read again from the Uri before the "0000" test.
                targetId = getIntent().getData().getQueryParameter("targetId");
                //群主群
                if (targetId.equals("0000") && title.getText().toString().equals("群控")) {
                    pluginToggle.setEnabled(false);
                    pluginToggle2.setEnabled(false);
                    sendTogglePri.setEnabled(false);
                    emoticonTogglePri.setEnabled(false);
                    voiceTogglePri.setEnabled(false);
                    edit.setEnabled(false);
                    edit.setGravity(Gravity.CENTER);
                    edit.setHint("请添加群控~");
                } else if (title.getText().toString().equals("群控")) {
                    pluginToggle.setEnabled(true);
                    pluginToggle2.setEnabled(true);
                    sendTogglePri.setEnabled(true);
                    emoticonTogglePri.setEnabled(true);
                    voiceTogglePri.setEnabled(true);
                    edit.setEnabled(true);
                    edit.setGravity(Gravity.START);
                    edit.getText().clear();
                }

                //设置影响权限--end
            }
            String groupName = intent.getStringExtra("groupName");
            if(groupName != null && !groupName.isEmpty()){
                if(groupName.length()>8){
                    groupName = groupName.substring(0,8) + "...";
                }
                title.setText(groupName);
            }

            // Only group chats are wiped here. Private chats are cleared through needClearMsg in
            // onPause.
            if(clearRecord && conversationType == Conversation.ConversationType.GROUP){
                clearChatMsg(conversationType);
            }
        }
        // Refreshes the broadcast group list after a 1003 result, in "群控" mode within a group
        // conversation.
        if(requestCode == 1003 && intent != null){
            if (conversationType == Conversation.ConversationType.GROUP) {
                if (title.getText().toString().equals("群控")) {
                    group_control();
                }
            }
        }
    }



    /**
     * Asks the Rong client to delete this conversation's history up to the current time, ignoring
     * the result, and empties the fragment's adapter at once so the list clears without waiting.
     * It goes through fragment, which exists only for normal chats.
     */
    private void clearChatMsg(Conversation.ConversationType conversationType) {
        Log.e("tag","clearChatMsg");
        RongIMClient.getInstance().cleanHistoryMessages(conversationType,targetId,System.currentTimeMillis(),
                true,new RongIMClient.OperationCallback() {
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
     * Turns the path into a file Uri and sends it as a FileMessage to group_no[0] when one is
     * given, or to targetId otherwise, using the current conversationType. On success in "群控"
     * mode, one type "7" report is posted per file, so a broadcast to three groups posts three
     * reports.
     */
    private void rongSendFile(String file_url, String... group_no) {
        Uri uri = Uri.fromFile(new File(file_url));
        file_url = uri.toString();
        //设置为文件消息
        LogUtils.e("sendImageMessage--", "rongSendFile===" + file_url);
        String group_number;
        if(group_no.length>0){
            group_number = group_no[0];
        }else {
            group_number = targetId;
        }
        FileMessage fileMessage = FileMessage.obtain(uri);
        //设置发送数据
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(group_number, conversationType, fileMessage);
        //发送消息
        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendFile--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendFile--", "onSuccess");
                String groupNO;
                if (group_no.length > 1) {
                    groupNO = group_no[1];
                } else {
                    groupNO = targetId;
                }
                if (title.getText().toString().equals("群控")) {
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

    private void rongSendImg(String file_url, String... group_no) {
        //设置为图片消息
        Uri uri = Uri.fromFile(new File(file_url));
        file_url = uri.toString();
        LogUtils.e("sendImageMessage--", "rongSendImg===" + file_url);
        LogUtils.e("sendImageMessage--", "stringslength===" + group_no.length);
        String group_number;
        Conversation.ConversationType type;
        // Forced to GROUP in "群控" mode, where every target comes from a group number; otherwise
        // the screen's own type is used.
        if (title.getText().toString().trim().equals("群控")) {
            type = Conversation.ConversationType.GROUP;
        } else {
            type = conversationType;
        }
        if (group_no.length > 0) {
            group_number = group_no[0];
        } else {
            group_number = targetId;
        }
        // The same file Uri is used for both the thumbnail and the full image.
        ImageMessage imageMessage = ImageMessage.obtain(uri, uri);
        //发送图片信息的回调监听
        RongIM.getInstance().sendImageMessage(type, group_number, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onAttached");
                /**
                 * 信息被存储数据库以后回调，
                 */
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onSuccess");
                /**
                 * 当信息发送成功以后回调
                 */
                String groupNO;
                if (group_no.length > 1) {
                    groupNO = group_no[1];
                } else {
                    groupNO = targetId;
                }
                // On success in "群控" mode, one type "6" report is posted per image. An exception
                // while reading the title is printed rather than thrown into the SDK callback.
                try {
                    if (title.getText().toString().equals("群控")) {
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
                /**
                 * sdk 会回调该方法告知上传进度
                 */
            }
        });
    }

    /**
     * Sends the image to the fixed target "110" with the screen's conversationType. It is used for
     * the private copy of a "群控" image broadcast.
     */
    private void rongSendImgPrivate(String file_url, String... group_no) {
        //设置为图片消息
        Uri uri = Uri.fromFile(new File(file_url));
        file_url = uri.toString();
        LogUtils.e("sendImageMessage--", "rongSendImg===" + file_url);
        LogUtils.e("sendImageMessage--", "stringslength===" + group_no.length);
        String group_number = "110";
        ImageMessage imageMessage = ImageMessage.obtain(uri, uri);
        //发送图片信息的回调监听
        RongIM.getInstance().sendImageMessage(conversationType, group_number, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onAttached");
                /**
                 * 信息被存储数据库以后回调，
                 */
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onSuccess");
                /**
                 * 当信息发送成功以后回调
                 */
                String groupNO;
                if (group_no.length > 1) {
                    groupNO = group_no[1];
                } else {
                    groupNO = targetId;
                }
                try {
                    if (title.getText().toString().equals("群控")) {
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
                /**
                 * sdk 会回调该方法告知上传进度
                 */
            }
        });
    }

    /**
     * 图片裁减的默认方法
     *
     * @param uri 图片的地址
     */
    private void crop(Uri uri) {
        // Builds the system crop intent for uri and writes the result to a new timestamped JPEG
        // under AppConfig.PHOTO_PATH, remembered in cropPath. With return-data false, the image
        // comes back as that file rather than inside the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and above, the read-grant flag allows the cropper to open the Uri passed to
        // it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");//对哪张图片进行剪辑
        // 裁剪框的比例
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);

        intent.putExtra("return-data", false);
        cropPath = AppConfig.PHOTO_PATH + System.currentTimeMillis() + "" + ".jpg";
        //裁剪后的图片直接写入 cropPath
        intent.putExtra("output", Uri.fromFile(new File(cropPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection 不进行人脸检测
        startActivityForResult(intent, REQUEST_CROP_IMAGE_BIG);
    }

    /**
     * Reports one chat message to the server with the peer id, the content and the type code. Null
     * arguments are sent as empty strings. On code 0 nothing happens; any other code is shown as a
     * toast.
     */
    public void send_msg(String friend_id, String msg, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("friend_id", friend_id == null ? "" : friend_id);
        params.put("content", msg == null ? "" : msg);
        params.put("type", type == null ? "" : type);
        // In service chats the "group_id" extra is added unless it is "-1". That extra must be
        // present then, because equals is called on it.
        if (getIntent().getData() != null) {
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                boolean service = intent.getBoolean("service");
                if (service) {
                    String g_id = intent.getString("group_id");
                    if (!g_id.equals("-1")) {
                        params.put("group_id", g_id);
                    }
                }
            }
        }


        ((PostFormBuilder) OkHttpUtil.publicPost()
                .url("https://app-server.example/api/friends/send_msg"))
                .params(params)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals(publicResponse.getCode() + "")) {

                    } else {
                        showToast(publicResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Reports a group message with the group's server id, the text and the type code. Only a
     * non-zero code has an effect, and it is shown as a toast.
     */
    public void send_group_msg(String group_id, String msg, String type) {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/groups/send_group_msg")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg", msg == null ? "" : msg)
                .addParams("type", type == null ? "" : type)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals(publicResponse.getCode() + "")) {

                    } else {
                        showToast(publicResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Reports one "群控" broadcast with its text and type code. The response is parsed, but both
     * outcomes are left empty, so nothing is shown.
     */
    public void send_control_group_msg(String msg, String type) {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/groups/publish_group_control")
                .addParams("msg", msg == null ? "" : msg)
                .addParams("type", type == null ? "" : type)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals(publicResponse.getCode() + "")) {

                    } else {

                    }
                }
            }
        });
    }

    /**
     * 更多工具的显示与否
     */
    private void showMoreTools() {
        // Toggles more_tools_ll and swaps the more_tools icon to match, keeping showMoreTools
        // false while the panel is open.
        if (more_tools_ll.getVisibility() == View.GONE) {
            more_tools_ll.setVisibility(View.VISIBLE);
            ImageLoadUtil.localRes(PrivateChatActivity2.this, R.mipmap.icon_more, more_tools);
            showMoreTools = false;
        } else {
            more_tools_ll.setVisibility(View.GONE);

            ImageLoadUtil.localRes(PrivateChatActivity2.this, R.mipmap.icon_more_up, more_tools);
            showMoreTools = true;
        }
    }

    /**
     * Has two layouts. "群控" mode hides the pager and tabs, places a ConversationFragmentEx with
     * setControll(true) in container1, replays messages with groupCtrl on its first draw, and
     * returns. Otherwise a single conversation fragment is built on a Uri with scheme rong, the
     * app's package name as host, the path conversation plus the lower-case type name, and the
     * targetId parameter.
     */
    private void initViewPager() {

        //设置标题
        if (getIntent().getData() != null) {
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                extraS = intent.getString("extra");
                if (extraS != null && extraS.equals("群控")) {
                    groupControl= true;
                    viewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tools_more.setVisibility(View.GONE);
                    groupListParent.setVisibility(View.VISIBLE);
                    groupListRec.setVisibility(View.VISIBLE);
                    groupControlF.setVisibility(View.VISIBLE);

                    ConversationFragmentEx conversationFragment = new ConversationFragmentEx();
                    conversationFragment.setControll(true);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.container1, conversationFragment);
                    transaction.commit();
                    Log.e("tag", "当前融云状态" + RongIM.getInstance().getCurrentConnectionStatus().getValue());
                    // Runs groupCtrl only on the first draw after isViewDraw was reset, so later
                    // redraws do not add the messages again.
                    groupControlF.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                        @Override
                        public void onDraw() {
                            if (!isViewDraw) {
                                if(title.getText().toString().equals("群控")){
                                    groupCtrl(conversationFragment);
                                }
                            }
                            isViewDraw = true;
                        }
                    });
                }else {
                    groupControl =false;
                    viewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    groupListParent.setVisibility(View.GONE);
                    groupListRec.setVisibility(View.GONE);
                    groupControlF.setVisibility(View.GONE);
                }
            }
        }
        if(groupControl){
            return;
        }
        groupControlF.setVisibility(View.GONE);
        List<Fragment> fragments = null;
        List<String> titles = null;
        // Private chats get one page titled "消息". Service chats hide the profile button and
        // tools_more.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            tabLayout.setVisibility(View.GONE);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            titles.add("消息");
            fragment = new ConversationFragmentEx();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).build();
            fragment.setUri(uri);
            fragments.add(fragment);
            initViewPage(fragments, titles);
            Log.e("tag", "当前融云状态" + RongIM.getInstance().getCurrentConnectionStatus().getValue());
            if (getIntent().getData() != null && getIntent().getExtras() != null
                    && getIntent().getExtras().getBoolean("service")) {
                rightWithIcon.setVisibility(View.GONE);
                tools_more.setVisibility(View.GONE);
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
            }

        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // Group chats whose "office" extra is true get the title "官方群" and the official tab
            // titles; other groups get "消息", "项目" and "简介". Only the conversation fragment is
            // added as a page.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tools_more.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();

            if (getIntent().getData() != null) {
                Bundle intent2 = getIntent().getExtras();
                if (intent2 != null) {
                    if (intent2.getBoolean("office")) {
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
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).build();
            fragment.setUri(uri);
            fragments.add(fragment);

            if (getIntent().getData() != null) {
                Bundle intent = getIntent().getExtras();
                if (intent != null) {
                    // Stored for the group info and board screens.
                    office = intent.getBoolean("office");
                }
            }

            initViewPage(fragments, titles);

            // Hides the menu button when the title contains "官方群", which happens when the line
            // above set it for an office group.
            if (title.getText().toString().contains("官方群")) {
                rightWithIcon.setVisibility(View.INVISIBLE);
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
            }
        }

        // On the first draw after creation or after a pause, wires the input bar on the fragment's
        // view. In "群控" mode it also replays messages. Failures such as a missing view are printed
        // and skipped, but the flag is still set.
        viewPager.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (!isViewDraw) {
                    try {
                        //初始化输入框
                        View rootView = fragment.requireView();
                        inputBroad(rootView);
                        if(title.getText().toString().equals("群控")) {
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
     * Re-adds to the same adapter, as a UIMessage, each checked message whose content text lacks
     * "content='null', extra='null'", then refreshes. The count is read once before the loop, so
     * messages added during it are not visited again.
     */
    private void groupCtrl(ConversationFragment f) {
        LogUtils.e("========================","groupCtrl=fragment="+f);
        int checkedMessage = f.getMessageAdapter().getCheckedMessage().size();
        List<io.rong.imlib.model.Message> checkedMessage1 = f.getMessageAdapter().getCheckedMessage();
        for (int i = 0; i < checkedMessage; i++) {
            if (!checkedMessage1.get(i).getContent().toString().contains("content='null', extra='null'")) {
                f.getMessageAdapter().add(UIMessage.obtain(checkedMessage1.get(i)));
            }
        }
        f.getMessageAdapter().notifyDataSetChanged();
    }


    @Override
    protected void onStart() {
        super.onStart();
        //设置标题
        if (getIntent().getData() != null) {
            // In "群控" mode, when the fragment manager already holds a fragment, the first
            // fragment's view is passed to inputBroad. getView returns null for a fragment that
            // has no view.
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                extraS = intent.getString("extra");
                if (extraS != null && extraS.equals("群控")) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    int size = supportFragmentManager.getFragments().size();
                    if (size > 0) {
                        View rootView = supportFragmentManager.findFragmentById(supportFragmentManager.getFragments().get(0).getId()).getView();
                        inputBroad(rootView);
                    }
                }
            }
        }
    }

    /**
     * Attaches the fragment adapter, links the tabs, and keeps every page alive by setting the
     * offscreen limit to the number of fragments.
     */
    private void initViewPage(List<Fragment> fragments, List<String> titles) {
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                fragments, titles));
        // onPageScrolled runs inputBroad on every scroll callback, so the listeners are installed
        // again and again while the user swipes. Leaving page 0 hides the keyboard.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    View rootView = fragment.requireView();
                    //初始化输入框
                    inputBroad(rootView);
                    if(title.getText().toString().equals("群控")) {
                        groupCtrl(fragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {

                if (position != 0) {
                    KeyBoardUtils.hideInputMethod(PrivateChatActivity2.this);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Puts a custom tab view on each existing tab. The first tab is set to 17 sp in the selected
     * colour and the others to 15 sp, and the listener below keeps that styling in step. getTabAt
     * must return a tab for every title index.
     */
    private void initTabLayout(List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.view_tab);
            TextView textView = tab.getCustomView().findViewById(R.id.tab);
            textView.setText(titles.get(i));
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.colorTabSelectedIndictor));
                textView.setTextSize(17);
            } else {
                textView.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
                textView.setTextSize(15);
            }
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Restyles tabs that have a custom view: 17 sp and the selected colour when a tab is chosen,
     * 15 sp and the normal colour when it is left. Tabs without a custom view are ignored.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                return;
            }
            TextView textView = tab.getCustomView().findViewById(R.id.tab);
            textView.setTextSize(17);
            textView.setTextColor(getResources().getColor(R.color.colorTabSelectedIndictor));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                return;
            }
            TextView textView = tab.getCustomView().findViewById(R.id.tab);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Sets needShowIcon when the current user's role is 2 or 3. Both branches after that set the
     * share button to GONE.
     */
    public void checkUserPermission(String group_id) {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                GroupMemberResponse groupMemberResponse = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                if (groupMemberResponse != null) {
                    if ("0".equals(groupMemberResponse.getCode() + "")) {
                        List<GroupMemberResponse.DataBean> data = groupMemberResponse.getData();
                        String uid = SPUtils.getUserId(PrivateChatActivity2.this);
                        for (int i = 0; i < data.size(); i++) {
                            if (uid.equals(data.get(i).getUid() + "")) {
                                int role = data.get(i).getRole();
                                if (role == 3 || role == 2) {
                                    needShowIcon = true;
                                }
                            }
                        }
                        if (rightWithIcon1 != null) {
                            if (needShowIcon) {
                                rightWithIcon1.setVisibility(View.GONE);
                            } else {
                                rightWithIcon1.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        ForceOfflineCheck.showToast(groupMemberResponse.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Re-sends a voice message's local Uri and duration as an HQVoiceMessage to group_no[0], or to
     * the original target when no group is given. It is always sent as a GROUP conversation.
     */
    private void rongSendVoice(io.rong.imlib.model.Message message_, VoiceMessage voiceMessage_, String... group_no) {
        Uri uri = voiceMessage_.getUri();
        int duration = voiceMessage_.getDuration();
        //设置为语音消息
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(
                group_no.length > 0 ? group_no[0] : message_.getTargetId(),
                Conversation.ConversationType.GROUP, HQVoiceMessage.obtain(uri, duration));
        //发送消息
        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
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
            public void onCanceled(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {

            }
        });
    }

    /**
     * Re-sends an image's local Uri as a new ImageMessage to group_no[0], or to the original
     * target, always as a GROUP conversation.
     */
    private void rongSendImage(io.rong.imlib.model.Message message_, ImageMessage imageMessage_, String... group_no) {
        Uri uri = imageMessage_.getLocalUri();
        //设置为图片消息
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(
                group_no.length > 0 ? group_no[0] : message_.getTargetId(),
                Conversation.ConversationType.GROUP, ImageMessage.obtain(uri, uri));
        //发送消息
        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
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
            public void onCanceled(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration made in module1, so no events reach this screen after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the chat whenever a "closeChat" event is posted, whatever its payload.
     */
    @Subscriber(tag = "closeChat")
    public void closeChat(String type) {
        finish();
    }

    /**
     * Handles pushed Rong messages: it first posts "readMessage" on EventBus, then reacts
     * according to the content class. Friend deletion from the current private peer, or
     * dissolution of the current group, sets needClearMsg, shows a toast, calls
     * MainActivity.start(0) and finishes, so onPause wipes the history.
     */
    @Subscriber(tag = "refreshChat")
    public void refreshChat(RongMessage rongMessage) {
        io.rong.imlib.model.Message message = rongMessage.getMessage();
        Log.e("tag", "refreshChat");
        EventBus.getDefault().post("", "readMessage");
        if (message.getContent() instanceof ImFriendDeleteContent) {
            Log.e("tag", "好友删除消息");
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                if (message.getSenderUserId().equals(targetId)) {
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
            }
        } else if (message.getContent() instanceof ImGroupDelContent) {
            String targetId1 = message.getTargetId();
            Log.e("tag", "群解散消息");
            if (targetId1.equals(targetId)) {
                if (conversationType == Conversation.ConversationType.GROUP) {
                    needClearMsg = true;
                    showToast("该群已解散！");
                    MainActivity.start(0);
                    finish();
                }
            }
        } else if (message.getContent() instanceof ImGroupNoSendContent) {
            // A mute notice for the current group passes status 1 or 2 to mHandler. Other status
            // values are ignored.
            int status = ((ImGroupNoSendContent) message.getContent()).getStatus();
            Log.e("tag", "群禁言消息 status:" + status);
            if (message.getTargetId().equals(targetId)) {
                if (conversationType == Conversation.ConversationType.GROUP) {
                    if (status == 1) {
                        mHandler.sendEmptyMessage(1);
                    } else if (status == 2) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
        } else if (message.getContent() instanceof ImGroupKickContent) {
            // The local targetId shadows the field. The comparison below uses this.targetId to
            // match the kicked group id against the open chat.
            String targetId = ((ImGroupKickContent) message.getContent()).getGroupId();
            Log.e("tag", "群踢人消息 groupId:" + targetId);
            if(targetId !=null && !"".equals(targetId)){
                if(targetId.equals(this.targetId)){
                    MainActivity.start(0);
                    finish();
                }
            }
        }
    }

    /**
     * On code 0 it finishes this screen and then opens VipCenterActivity with the role name, end
     * time and avatar from my_info. Other codes show the server message.
     */
    private void toVipCenterClose() {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/person/my_info")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MyInfoResponse myInfoResponse = JsonUtils.parseByGson(response, MyInfoResponse.class);
                if (myInfoResponse != null) {
                    if ("0".equals(myInfoResponse.getCode() + "")) {
                        MyInfoResponse.DataBean data = myInfoResponse.getData();
                        finish();
                        VipCenterActivity.start(data.getRole_name(), data.getEnd_time(), data.getAvatar_path());
                    } else {
                        ForceOfflineCheck.showToast(myInfoResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Does the same as toVipCenterClose but keeps this screen open underneath the VIP centre.
     */
    private void toVipCenter() {
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/person/my_info")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MyInfoResponse myInfoResponse = JsonUtils.parseByGson(response, MyInfoResponse.class);
                if (myInfoResponse != null) {
                    if ("0".equals(myInfoResponse.getCode() + "")) {
                        MyInfoResponse.DataBean data = myInfoResponse.getData();
                        VipCenterActivity.start(data.getRole_name(), data.getEnd_time(), data.getAvatar_path());
                    } else {
                        ForceOfflineCheck.showToast(myInfoResponse.getMsg());
                    }
                }
            }
        });
    }
}
