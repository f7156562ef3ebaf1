/*
 * Runs a chat screen on the Rong IM kit in three modes set by the launching intent: private chat,
 * group chat, or 群控 mode (extra "extra" equals 群控), which fans one message out to every group in
 * validGroup. doWork calls module1, which reads the conversation type and targetId from the
 * intent's data URI and chat_uid from its extras, then rongCloud builds the conversation fragment
 * and a global send listener. Once the fragment view is drawn, inputBroad takes over Rong's input
 * bar widgets, which most bar methods then use. Every Rong send passes onSend, which mirrors a
 * record to the app server, and picker results come back through onActivityResult.
 */
package com.dralero.cpa.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.common_base.view.dialog.CenterTipsDialog2;
import com.dralero.cpa.BApplication;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.event.RongMessage;
import com.dralero.cpa.im.ConversationFragmentEx;
import com.dralero.cpa.im.content.ImArticleContent;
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
import com.dralero.cpa.models.response.GroupUnConfirmNotifyResponse;
import com.dralero.cpa.models.response.GuaranteeBean;
import com.dralero.cpa.models.response.MyCollectResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.models.response.PrivateChatToolsBarListResponse;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.models.response.TeamProjectResponse;
import com.dralero.cpa.models.response.UseRongUserGetUserInfo;
import com.dralero.cpa.models.response.VisitingCardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ChatToolBarMoreDialog;
import com.dralero.cpa.ui.dialog.ChatToolBarMorePrivateDialog;
import com.dralero.cpa.ui.dialog.LongClickGroupControlDialog;
import com.dralero.cpa.ui.dialog.SendCardDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.GlideEngine;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.KeyboardLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.AutoRefreshListView;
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
 * Startup runs through doWork (called by BaseActivity) into module1. The title text doubles as
 * mode state: many methods compare title against 群控, so anything that renames the title also
 * changes which branches run. conversationType is null when the intent carries no data URI, and
 * then neither the PRIVATE nor the GROUP branches below run.
 */
public class PrivateChatActivity extends BaseActivity {
    /**
     * Request code handed to LFilePicker in choiseFile; onActivityResult reads the "paths" and
     * "path" extras back under this code.
     */
    private final int REQUESTCODE_FROM_ACTIVITY_FILE = 1005;
    //合同选择
    public static final int REQUESTCODE_FROM_ACTIVITY_GUARANTEE = 1009;
    //项目选择
    public static final int REQUESTCODE_FROM_ACTIVITY_TASK = 1008;
    //收藏选择
    private final int REQUESTCODE_FROM_ACTIVITY_COLLECT = 1007;
    /*裁剪*/
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    /*拍照*/
    private static final int GO_TO_TAKE_PHOTO = 4;
    /**
     * Request code used by select() for PictureSelector. onActivityResult reads the chosen images
     * with PictureSelector.obtainMultipleResult under this code.
     */
    public static final int TAKE_PHOTO = 5;
    /**
     * Parsed in module1 from the last path segment of the intent data URI and parsed again in
     * onPause. Most UI branches switch on it.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Rong conversation id from the URI's targetId query parameter. The send listener in rongCloud
     * overwrites it with each outgoing message's target, and the 1002 result branch restores it
     * from the URI.
     */
    String targetId;
    /**
     * Raw JSON string from the "task_detail" extra, kept after module1 has used it to build a
     * project card.
     */
    String task_detail;
    /**
     * Friend-removed tip bar. getFriendUserInfo shows it when the homepage lookup reports
     * is_friend other than 1 and the title is not 客服.
     */
    @BindView(R.id.tips)
    LinearLayout tipsDelFirend;
    @BindView(R.id.statusBar)
    View statusBar;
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
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.container)
    ViewPager viewPager;
    @BindView(R.id.input_msg)
    EditText input_msg;
    @BindView(R.id.send_msg)
    TextView send_msg;
    @BindView(R.id.more_tools)
    ImageView more_tools;
    @BindView(R.id.msg_input)
    LinearLayout msg_input;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.emoji)
    ImageView emoji;
    @BindView(R.id.more_tools_ll)
    LinearLayout more_tools_ll;
    @BindView(R.id.more_tools_ll2)
    LinearLayout more_tools_ll2;
    @BindView(R.id.more_tools_private_chat_ll)
    LinearLayout more_tools_private_chat_ll;
    @BindView(R.id.send_pic2)
    TextView send_pic2;

    @BindView(R.id.send_pic)
    TextView send_pic;

    @BindView(R.id.send_file)
    TextView send_file;
    @BindView(R.id.id_card2)
    TextView id_card2;
    @BindView(R.id.office_tag)
    RoundTextView office_tag;
    @BindView(R.id.tools_more)
    LinearLayout tools_more;
    @BindView(R.id.container1)
    FrameLayout groupControlF;


    /**
     * Set in inputBroad to the fragment's rc_extension view. Its plugin list is rebuilt there for
     * each conversation type.
     */
    private RongExtension rongExtension;


    @BindView(R.id.mark_task_fl)
    FrameLayout mark_task_fl;

    @BindView(R.id.recyclerViewNotify)
    RecyclerView recyclerViewNotify;
    @BindView(R.id.parent)
    FrameLayout parent;

    /**
     * Built in doWork before module1 runs, because module1 and initViewPager call its setters
     * (conversation type, target id, fragment). It also sends the 群控 server records and clears
     * chat history.
     */
    PrivateChatActivity1Helper privateChatActivityHelper;
    private String photoUrl;
    private String cropPath;
    private String tempPath;

    VisitingCardResponse.DataBean bean;
    MyCollectResponse.DataBean bean2;
    MessageListAdapter mListAdapter;
    List<GroupUnConfirmNotifyResponse.ListBean> databeansGroupNotify = new ArrayList<>();
    /**
     * Friend profile from the homepage request in getFriendUserInfo. It stays null until that
     * request succeeds, and relayMsg and bottomEmoTouch read it.
     */
    FriendInfoResponse friendInfoResponse = null;
    CenterTipsDialog firendDelDialog = null;
    /**
     * keyBoardActive mirrors the last KeyboardLayout callback. inputKeyboardBeforeShow is set once
     * inputEditMove has shifted the layout up, so inputEditBack runs only after a real shift.
     * onPause clears it.
     */
    boolean emoOpen = false;
    private boolean keyBoardActive = false;
    boolean inputKeyboardBeforeShow = false;

    @Override
    public void doWork() {
        super.doWork();
        EventBus.getDefault().register(this);
        privateChatActivityHelper = new PrivateChatActivity1Helper();
        privateChatActivityHelper
                .init(PrivateChatActivity.this)
                .setTitle(title)
                .setIntent(getIntent())
                .setOffice_tag(office_tag)
                .setChat_uid(chat_uid);
        module1();
    }

    /**
     * Builds a new adapter for the horizontal strip of unconfirmed group notices each time
     * onResume calls it. It must run before requestUnConfirmNotify, whose callback calls
     * setNewData on adapterGroupNotify.
     */
    private void initGroupNotify() {
        adapterGroupNotify = new BaseQuickAdapter<GroupUnConfirmNotifyResponse.ListBean, BaseViewHolder>(R.layout.item_chat_group_notify) {
            @Override
            protected void convert(BaseViewHolder helper, GroupUnConfirmNotifyResponse.ListBean bean) {
                ImageView del = helper.itemView.findViewById(R.id.del);
                TextView tv = helper.itemView.findViewById(R.id.desc);
                CircleImageView head = helper.itemView.findViewById(R.id.head);
                TextView nc = helper.itemView.findViewById(R.id.name);
                Glide.with(mContext).load(bean.getAvatar()).into(head);
                tv.setText(bean.getContent());
                nc.setText(bean.getNickname());
                // Tapping the row's delete icon posts group_id (chat_uid) and the notice's adv_id.
                // The row is removed only when the server answers with code 0.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkHttpUtil.publicPost()
                                .url("https://api.chat-app.example/api/dan/sureadv")
                                .addParams("group_id", chat_uid)
                                .addParams("adv_id", bean.getAdv_id() + "")
                                .tag(this)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if (jsonObject.getInt("code") == 0) {
                                                // getLayoutPosition gives where the row sits now,
                                                // not where it was bound, so earlier removals in the
                                                // strip do not make this remove the wrong entry.
                                                int position1 = helper.getLayoutPosition();
                                                adapterGroupNotify.getData().remove(position1);
                                                adapterGroupNotify.notifyItemRemoved(position1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Runs even when the code was not 0 or parsing failed. The
                                        // strip hides only once no notices are left.
                                        if (adapterGroupNotify.getData().size() == 0) {
                                            recyclerViewNotify.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                });
            }

        };
        // A row tap opens the notice detail screen with the app group id, the notice id as a
        // string and the notice text.
        adapterGroupNotify.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupUnConfirmNotifyResponse.ListBean bean = (GroupUnConfirmNotifyResponse.ListBean) adapterGroupNotify.getData().get(position);
                String adv_id = bean.getAdv_id() + "";
                String content = bean.getContent();
                PrivateChatGroupNotifyDetailActivity.start(chat_uid, adv_id, content);
            }
        });
        recyclerViewNotify.setAdapter(adapterGroupNotify);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewNotify.setLayoutManager(linearLayoutManager);
    }

    /**
     * Order matters here. The activity is registered with AppManager and the renewal dialog is
     * shown first. Then the intent's URI and extras fill conversationType, targetId, friendName
     * and chat_uid. initTitle uses those values, and rongCloud goes last because it builds the
     * fragment URI from conversationType and targetId.
     */
    private void module1() {
        AppManager.getAppManager().addActivity(this);
        showGroupTimeDialog();
        if (getIntent().getData() != null) {
            friendName = getIntent().getData().getQueryParameter("title");
            targetId = getIntent().getData().getQueryParameter("targetId");

            // Locale.US keeps the uppercasing independent of the device language. For example, a
            // URI ending in /conversation/group gives "GROUP" and so ConversationType.GROUP. A
            // segment that names no enum constant makes valueOf throw IllegalArgumentException.
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
            privateChatActivityHelper.setConversationType(conversationType).setTargetId(targetId);

            // Groups show the notice strip and hide the task bar. reqGroupInfo swaps chat_uid for
            // the app-side group id asynchronously, and it is skipped when targetId is "1".
            if (conversationType == Conversation.ConversationType.GROUP) {
                if (!targetId.equals("1")) {
                    reqGroupInfo(targetId);
                }
                recyclerViewNotify.setVisibility(View.VISIBLE);
                mark_task_fl.setVisibility(View.GONE);
            } else {
                recyclerViewNotify.setVisibility(View.GONE);
                //获取标签  显示[官方]
                if (getIntent().getData() != null && getIntent().getExtras() != null) {
                    Bundle bundle = getIntent().getExtras();
                    boolean office = bundle.getBoolean("service");
                    if (office) {
                        office_tag.setVisibility(View.VISIBLE);
                        tools_more.setVisibility(View.GONE);
                        mark_task_fl.setVisibility(View.GONE);
                        String service_question_vip = getIntent().getExtras().getString("service_question_vip");
                        String service_question_hui = getIntent().getExtras().getString("service_question_hui");
                        String str = "";
                        // The service_question_vip text wins when it is non-empty. Otherwise
                        // service_question_hui is sent, even if it is empty.
                        if (!service_question_vip.isEmpty()) {
                            str = service_question_vip;
                        } else {
                            str = service_question_hui;
                        }
                        serviceRongSendMsg(str);
                    } else {
                        mark_task_fl.setVisibility(View.VISIBLE);
                    }
                } else {
                    mark_task_fl.setVisibility(View.VISIBLE);
                }
            }
            // Extras are read for both conversation types. When no extras bundle exists at all,
            // chat_uid falls back to the logged-in user's AppConfig.id.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                chat_uid = bundle.getString("u_id");
                friendHead = bundle.getString("u_head");
                String type = bundle.getString("type");
                String bean2_string = bundle.getString("bean2_string");

                // A collected item passed as "bean2_string" is shared at once as an ImProContent
                // card with type "5" and the fixed tag "广告资源". The task_detail path below runs
                // only when that string does not parse.
                bean2 = JsonUtils.parseByGson(bean2_string, MyCollectResponse.DataBean.class);
                if (bean2 != null) {
                    LogUtils.e("----------------发送" + targetId);
                    ImProContent.sendProMessage(targetId + "", "5", bean2.getId() + "", bean2.getAvatar() + "", bean2.getNickname() + "", bean2.getCompany() + "", bean2.getPosition() + "", bean2.getCertification() + "", bean2.getRole() + "", bean2.getTitle() + "", "广告资源", bean2.getSee_num() + "", bean2.getDiscuss_num() + "");
                } else {
                    try {
                        // Builds the same card type from task_detail JSON: data.user gives the
                        // author fields and data gives the title and view count. communication_num
                        // is optional and falls back to 0. Any other missing key throws into the
                        // outer catch, and then no card is sent.
                        task_detail = bundle.getString("task_detail");
                        if (task_detail != null) {
                            String task_id = bundle.getString("task_id");
                            JSONObject jsonObject = new JSONObject(task_detail);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject user = data.getJSONObject("user");
                            int discuss_num = 0;
                            try {
                                discuss_num = data.getInt("communication_num");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ImProContent.sendProMessage(targetId + "", "5", task_id + "", user.getString("avatar") + "", user.getString("nickname") + "", user.getString("company") + "", user.getString("position") + "", user.getInt("certification") + "", user.getString("role") + "", data.getString("title") + "", user.getString("tag") + "", data.getInt("see_num") + "", discuss_num + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // When launched to forward a contact card, a confirm dialog is shown. Pressing
                // sure sends an ImUserCardContent with type "2" to targetId, re-read from the URI
                // just above.
                if (type != null && type.equals("发送名片")) {
                    targetId = getIntent().getData().getQueryParameter("targetId");
                    String id = bundle.getString("f_id");
                    String name = bundle.getString("f_name");
                    String head = bundle.getString("f_head");
                    SendCardDialog.show(PrivateChatActivity.this, name, id, friendName, friendHead, chat_uid, new SendCardDialog.OnDialogClickListener() {
                        @Override
                        public void sure() {
                            //【名片】
                            ImUserCardContent.sendPrivateMessage(targetId, "2", id, name, head);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            } else {
                chat_uid = AppConfig.id + "";
            }
        }

        initTitle();

        // Watches input_msg and enables send_msg only for text with a non-blank trim. For example,
        // "  " keeps it disabled and " hi" enables it.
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
            public void afterTextChanged(Editable s) {

            }
        });

        rongCloud();
    }

    /**
     * Shows a one-off notice when AppConfig.ts holds text. own_group 1 adds a renew button that
     * leads to toVipCenterClose. Both buttons clear ts and own_group in AppConfig, so later chat
     * screens in the same process skip the dialog.
     */
    public void showGroupTimeDialog() {
        if (!"".equals(AppConfig.ts)) {
            CenterTipsDialog2 dialog = new CenterTipsDialog2(this, R.style.CenterDialogStyle);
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
                    AppConfig.ts = "";
                    AppConfig.own_group = 0;
                    toVipCenterClose();
                }
            });
            dialog.setCListener(new CenterTipsDialog2.OnCancelClickListener() {
                @Override
                public void cancel() {
                    AppConfig.ts = "";
                    AppConfig.own_group = 0;
                    // With AppConfig.overdue 1, dismissing also closes the chat. finish is posted
                    // to the main looper, so it runs after this dialog callback has returned.
                    if (AppConfig.overdue == 1) {
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Fetches the user's profile. On code "0" it closes this chat and opens VipCenterActivity with
     * role name, end time and avatar. Otherwise it shows the server message through
     * ForceOfflineCheck.
     */
    private void toVipCenterClose() {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/person/my_info")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MyInfoResponse response1 = JsonUtils.parseByGson(response, MyInfoResponse.class);
                if (response1 != null) {
                    if ("0".equals("" + response1.getCode())) {
                        MyInfoResponse.DataBean data = response1.getData();
                        finish();
                        VipCenterActivity.start(data.getRole_name(), data.getEnd_time(), data.getAvatar_path());
                    } else {
                        ForceOfflineCheck.showToast(response1.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Runs on first show and after every return from another screen. The group notice adapter is
     * rebuilt, the 群控 group list is refetched, and either the friend profile (private) or the
     * pending group notices (otherwise) are loaded before the toolbar codes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initGroupNotify();
        if (title.getText().toString().equals("群控")) {
            group_control();
        }
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            getFriendUserInfo();
        }else{
            requestUnConfirmNotify();
        }
        requestToolsMore();

        //选完项目回来发送==========================
        String isProjectSend = SPUtils.getProject(this);
        if (isProjectSend.isEmpty()) {
            return;
        }
        TeamProjectResponse.DataBeanX.DataBean dataBean = JsonUtils.parseByGson(isProjectSend, TeamProjectResponse.DataBeanX.DataBean.class);
        if (dataBean != null) {
            // Sends the chosen project as an ImProTaskContent card with type "3" (id, name,
            // price). Clearing the stored string right after keeps the next onResume from sending
            // it again.
            ImProTaskContent.sendProTaskMessage(targetId + "", "3", dataBean.getId() + "", dataBean.getPro_name() + "", dataBean.getNomal_price() + "");
            SPUtils.saveProject(this, "");
        }

        if (conversationType == Conversation.ConversationType.GROUP) {
            checkStatus();
        }

        refreshMsgListDelay();
    }

    /**
     * Loads which toolbar entries to show: private chats post fid to ownlan and groups post
     * group_id to mylan, both with chat_uid. The adapter is emptied first, so a failed or non-zero
     * reply leaves an empty toolbar instead of stale entries.
     */
    private void requestToolsMore() {
        try {
            String url, key;
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                url = "https://api.chat-app.example/api/dan/ownlan";
                key = "fid";
            } else {
                url = "https://api.chat-app.example/api/dan/mylan";
                key = "group_id";
            }
            OkHttpUtil.publicPost()
                    .url(url)
                    .addParams(key, chat_uid)
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                toolbarAdapter.setNewData(new ArrayList<>());
                                PrivateChatToolsBarListResponse response1 = JsonUtils.parseByGson(response, PrivateChatToolsBarListResponse.class);
                                if (response1 != null && "0".equals("" + response1.getCode())) {
                                    List<String> lan = response1.getLan();
                                    // Private chats always get entry "2". The test runs on the
                                    // list's JSON text, so for example ["1"] gives "[\"1\"]",
                                    // which lacks "2", and the list becomes ["1","2"] before "更多"
                                    // is appended.
                                    if (conversationType == Conversation.ConversationType.PRIVATE) {
                                        String gson = new Gson().toJson(lan);
                                        if (!gson.contains("2")) {
                                            lan.add("2");
                                        }
                                    }
                                    //添加更多
                                    lan.add("更多");
                                    //去掉空的
                                    for (int i = lan.size() - 1; i > -1; i--) {
                                        if (lan.get(i).isEmpty()) {
                                            lan.remove(i);
                                        }
                                    }
                                    toolbarAdapter.setNewData(lan);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Closes the loading dialog opened by the 更多 dialog's sure callback.
                            // That callback triggers this request again after 800 ms.
                            hideLoadingDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two chained requests: rong_user maps the Rong targetId to the app user id, then homepage
     * returns that user's profile into friendInfoResponse. Non-friends lose the right menu icon
     * and get the tip bar with an add button.
     */
    private void getFriendUserInfo() {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/message/rong_user")
                .addParams("rong_id", targetId == null ? "" : targetId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UseRongUserGetUserInfo response1 = JsonUtils.parseByGson(response, UseRongUserGetUserInfo.class);
                        if (response1 != null && "0".equals("" + response1.getCode())) {
                            int uid = response1.getData().getId();
                            OkHttpUtil.publicPost()
                                    .url("https://api.chat-app.example/api/friends/homepage")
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
                                                if ("0".equals("" + friendInfoResponse.getCode())) {
                                                    if (friendInfoResponse.getData().getIs_friend() == 1) {
                                                        try {
                                                            tipsDelFirend.setVisibility(View.GONE);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        try {
                                                            rightWithIcon.setVisibility(View.INVISIBLE);
                                                            if (!title.getText().toString().trim().equals("客服")) {
                                                                tipsDelFirend.setVisibility(View.VISIBLE);
                                                            } else {
                                                                tipsDelFirend.setVisibility(View.GONE);
                                                            }
                                                            TextView add = findViewById(R.id.add);
                                                            add.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // Blocks sending a friend request to yourself by
                                                                    // comparing the looked-up id with the id stored
                                                                    // under SPUtils.getRongUid.
                                                                    if (("" + uid).equals(SPUtils.getRongUid(PrivateChatActivity.this))) {
                                                                        showToast("不能添加自己为好友！");
                                                                        return;
                                                                    }
                                                                    ApplyRequestActivity.start(targetId, uid + "");
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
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
     * Turns bannedB, set from the "banned" extra in chatGroupBottomBarInit, into message 1 (mute)
     * or 2 (unmute) for mHandler. The change is queued, so it lands after the current callback.
     */
    private void checkStatus() {
        if (bannedB) {
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Created on the main thread with the activity, so these UI changes run on the main thread. It
     * returns without change in 群控 mode, without extras, or for an admin. The widgets are looked
     * up inside the fragment because Rong's input bar lives there, and requireView throws while
     * that view does not exist, hence the try.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (getIntent().getData() == null || title.getText().toString().equals("群控")) {
                    return;
                }
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    return;
                }
                boolean admin = bundle.getBoolean("admin");
                if (admin) {
                    return;
                }
                View view = fragment.requireView();
                ImageView add = view.findViewById(R.id.rc_plugin_toggle);
                TextView send2 = view.findViewById(R.id.rc_plugin_toggle2);
                FrameLayout send = view.findViewById(R.id.rc_send_toggle);
                ImageView emo = view.findViewById(R.id.rc_emoticon_toggle);
                ImageView voice = view.findViewById(R.id.rc_voice_toggle);
                switch (msg.what) {
                    case 1:
                        //开启禁言
                        showToast("全员禁言中！");
                        add.setEnabled(false);
                        send2.setEnabled(false);
                        send.setEnabled(false);
                        emo.setEnabled(false);
                        voice.setEnabled(false);
                        edit.setEnabled(false);
                        edit.setGravity(Gravity.CENTER);
                        edit.getText().clear();
                        edit.setHint("全员禁言中~");
                        break;
                    case 2:
                        //关闭禁言
                        showToast("解除全员禁言！");
                        add.setEnabled(true);
                        send2.setEnabled(true);
                        send.setEnabled(true);
                        emo.setEnabled(true);
                        voice.setEnabled(true);
                        edit.setEnabled(true);
                        edit.setGravity(Gravity.START);
                        edit.getText().clear();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Group list from group_control. del_group_control removes entries from it by adapter position
     * and redraws with initList.
     */
    List<GroupControlChatResponse.DataBean.GroupBean> groupData;
    BaseQuickAdapter adapterGroupNotify;
    /**
     * True when the "banned" extra equals "1". checkStatus turns it into a mute or unmute message.
     */
    boolean bannedB;
    /**
     * True in 群控 mode; set by initTitle and initViewPager. It makes both methods return early and
     * blocks the right icon's click handlers.
     */
    boolean groupControl = false;

    /**
     * Refreshes the 群控 target groups. On code "0" both groupData and validGroup take the returned
     * list and the strip is shown. On any other code or an unparsable reply the strip is hidden,
     * and the toast is skipped when the message contains 群控.
     */
    public void group_control() {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/groups/group_control")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupControlChatResponse response1 = JsonUtils.parseByGson(response, GroupControlChatResponse.class);
                        if (response1 != null) {
                            if ("0".equals("" + response1.getCode())) {
                                groupData = new ArrayList<>();
                                validGroup = new ArrayList<>();
                                groupData = response1.getData().getGroup();
                                validGroup = response1.getData().getGroup();
                                groupListParent.setVisibility(View.VISIBLE);
                                groupListRec.setVisibility(View.VISIBLE);
                                initList(validGroup);
                            } else {
                                groupListParent.setVisibility(View.GONE);
                                groupListRec.setVisibility(View.GONE);
                                if (!response1.getMsg().contains("群控")) {
                                    ForceOfflineCheck.showToast(response1.getMsg());
                                }
                            }
                        } else {
                            groupListParent.setVisibility(View.GONE);
                            groupListRec.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @BindView(R.id.group_list)
    RecyclerView groupListRec;
    RBaseAdapter<GroupControlChatResponse.DataBean.GroupBean> adapter;
    @BindView(R.id.group_list_parent)
    HorizontalScrollView groupListParent;
    List<GroupControlChatResponse.DataBean.GroupBean> validGroup = new ArrayList<>();

    /**
     * Needs viewbar and edit from inputBroad, so it must run after the fragment view has been
     * bound. An empty list locks the whole input bar with an "add groups" hint, and a non-empty
     * one unlocks it and clears the text.
     */
    private void initList(List<GroupControlChatResponse.DataBean.GroupBean> datas) {
        groupListRec.setVisibility(View.VISIBLE);
        groupListRec.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        View view = viewbar;
        //底部栏item
        ImageView emo = view.findViewById(R.id.rc_emoticon_toggle);
        ImageView add = view.findViewById(R.id.rc_plugin_toggle);
        FrameLayout send = view.findViewById(R.id.rc_send_toggle);
        TextView send2 = view.findViewById(R.id.rc_plugin_toggle2);
        ImageView voice = view.findViewById(R.id.rc_voice_toggle);
        if (datas.size() == 0) {
            add.setEnabled(false);
            send2.setEnabled(false);
            send.setEnabled(false);
            emo.setEnabled(false);
            voice.setEnabled(false);
            edit.setEnabled(false);
            edit.setGravity(Gravity.CENTER);
            edit.setHint("请添加群控~");
            groupListParent.setVisibility(View.GONE);
            groupListRec.setVisibility(View.GONE);
        } else {
            add.setEnabled(true);
            send2.setEnabled(true);
            send.setEnabled(true);
            emo.setEnabled(true);
            voice.setEnabled(true);
            edit.setEnabled(true);
            groupListParent.setVisibility(View.VISIBLE);
            groupListRec.setVisibility(View.VISIBLE);
            edit.setGravity(Gravity.START);
            edit.getText().clear();
        }
        adapter = new RBaseAdapter<GroupControlChatResponse.DataBean.GroupBean>(this, R.layout.item_group_control_goup_list, datas) {
            @Override
            protected void fillItem(RViewHolder holder, GroupControlChatResponse.DataBean.GroupBean itemData, int position) {
                CircleImageView logo = holder.getView(R.id.group_logo);
                ImageLoadUtil.netResA(PrivateChatActivity.this, itemData.getGroup_avatar(), logo);
                TextView name = holder.getView(R.id.group_name);
                String group_name = itemData.getGroup_name();
                // Names longer than four characters are cut to four plus "...". For example
                // "ABCDEFG" shows as "ABCD...", while "ABCD" is shown whole.
                name.setText(group_name.length() > 4 ? group_name.substring(0, 4) + "..." : group_name);
            }

            @Override
            protected int getViewType(GroupControlChatResponse.DataBean.GroupBean itemData, int position) {
                return 0;
            }
        };
        adapter.setOnItemLongClickListener(new RBaseAdapter.onItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RViewHolder holder, View v, int position) {
                LongClickGroupControlDialog.show(PrivateChatActivity.this, new LongClickGroupControlDialog.OnDialogClickListener() {
                    @Override
                    public void del() {
                        String group_id = adapter.getItemData(position).getId() + "";
                        del_group_control(group_id, position);
                    }

                    @Override
                    public void top() {

                    }
                });
                // Returning false leaves the long-press unconsumed after the dialog opens. The
                // dialog's del reads the group id at that position and asks the server to remove
                // it.
                return false;
            }
        });
        groupListRec.setAdapter(adapter);
    }

    /**
     * On code "0" the entry at position is dropped from groupData and the strip is rebuilt from
     * it. The server message is toasted whether or not the delete succeeded.
     */
    public void del_group_control(String group_id, int position) {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/groups/del_group_control")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse response1 = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (response1 != null) {
                            if ("0".equals("" + response1.getCode())) {
                                groupData.remove(position);
                                initList(groupData);
                            }
                            showToast(response1.getMsg());
                        }
                    }
                });
    }

    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboard_layout;

    View viewbar;
    EditText edit;
    ImageView voice;
    FrameLayout send;
    ImageView emo;
    ImageView add;
    TextView send2;
    RongExtension rc;
    AutoRefreshListView rc_list;

    RelativeLayout rl;

    /**
     * Binds the activity to the Rong input bar inside the fragment view and stores its widgets in
     * fields used across the class. Draw listeners, page scrolls and onStart all call it, so it
     * can run many times. customTools guards itself, and each setOn...Listener call replaces the
     * previous listener.
     */
    private void inputBroad(View view) {
        //初始化工具条
        customTools(view);

        viewbar = view;
        rc_list = view.findViewById(R.id.rc_list);
        rl = view.findViewById(R.id.rc_fr_conversation);
        edit = view.findViewById(R.id.rc_edit_text);
        rc = view.findViewById(R.id.rc_extension);
        emo = view.findViewById(R.id.rc_emoticon_toggle);
        voice = view.findViewById(R.id.rc_voice_toggle);
        send = view.findViewById(R.id.rc_send_toggle);
        add = view.findViewById(R.id.rc_plugin_toggle);
        send2 = view.findViewById(R.id.rc_plugin_toggle2);


        edit.setHint("");

        rongExtension = rc;
        // The kit's default plugins are cleared and replaced: private chats get image, card and
        // guarantee plugins, and groups get image and file plugins.
        List<IPluginModule> pluginModules = rongExtension.getPluginModules();
        pluginModules.clear();
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            chatPrivateBottomBarInit();
            if (pluginModules.size() < 3) {
                rc.addPlugin(new PrivateChatPluginImgPrivate());
                rc.addPlugin(new PrivateChatPluginCard());
                rc.addPlugin(new PrivateChatPluginGuarantee());
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            chatGroupBottomBarInit();
            if (pluginModules.size() < 2) {
                rc.addPlugin(new PrivateChatPluginImgGroup());
                rc.addPlugin(new PrivateChatPluginFile());
            }
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputEditTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        send2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSend2Click();
            }
        });

        // Returning true (only in 群控 mode) consumes the touch, so Rong's own send does not fire
        // and bottomSendTouch sends to each group instead. Returning false lets Rong send
        // normally, which then passes through the onSend listener.
        send.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return bottomSendTouch(event);
            }
        });
        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputEditBack(rc, rl);
                return bottomSendTouch(event);
            }
        });
        // bottomEmoTouch always returns false, so the kit still toggles its emoticon panel after
        // the tool panels are hidden.
        emo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return bottomEmoTouch();
            }
        });
        // replaces the voice listener set above
        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (friendInfoResponse != null) {
                    if (friendInfoResponse.getData().getIs_friend() != 1) {
                        //说明不是好友
                        return false;
                    }
                }
                return false;
            }
        });

        // Keyboard show and hide events from KeyboardLayout drive the manual shift of the
        // conversation layout in keyboardLayoutStateChanged.
        keyboard_layout = findViewById(R.id.keyboard_layout);
        keyboard_layout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                keyboardLayoutStateChanged(isActive);
            }
        });
    }

    /**
     * On keyboard show, shifts the conversation and task bar up by the keyboard height and hides
     * the tool panels. On hide, it shifts them back only if a shift was recorded. Private non-群控
     * chats also reset the more_tools icon and restore the 官方 tag for service chats.
     * keyBoardActive keeps the last state for bottomEditClick.
     */
    private void keyboardLayoutStateChanged(boolean isActive) {
        try {
            keyBoardActive = isActive;
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                if (!title.getText().toString().trim().equals("群控")) {
                    if (isActive) {
                        inputEditMove(rc, rl);
                        tools_more.setVisibility(View.GONE);
                        more_tools_ll2.setVisibility(View.GONE);
                        more_tools_ll.setVisibility(View.GONE);
                        ImageLoadUtil.localRes(PrivateChatActivity.this, R.mipmap.icon_more_up, more_tools);
                        showMoreTools = true;
                        inputKeyboardBeforeShow = true;//该变量单纯用来处理是否监听上下移动
                    } else if (inputKeyboardBeforeShow) {
                        if (getIntent().getData() != null && getIntent().getExtras() != null) {
                            Bundle bundle = getIntent().getExtras();
                            boolean office = bundle.getBoolean("service");
                            if (office) {
                                office_tag.setVisibility(View.VISIBLE);
                                tools_more.setVisibility(View.GONE);
                            }
                        }
                        //是上一步移动视图以后的回调
                        inputEditBack(rc, rl);
                    }
                } else {
                    if (isActive) {
                        inputEditMove(rc, rl);
                        more_tools_ll.setVisibility(View.GONE);
                        showMoreTools = true;
                        inputKeyboardBeforeShow = true;//该变量单纯用来处理是否监听上下移动
                        more_tools_ll2.setVisibility(View.GONE);
                    } else if (inputKeyboardBeforeShow) {
                        //是上一步移动视图以后的回调
                        inputEditBack(rc, rl);
                    }
                }
            } else if (conversationType == Conversation.ConversationType.GROUP) {
                if (isActive) {
                    inputEditMove(rc, rl);
                    more_tools_ll.setVisibility(View.GONE);
                    showMoreTools = true;
                    inputKeyboardBeforeShow = true;//该变量单纯用来处理是否监听上下移动
                    more_tools_ll2.setVisibility(View.GONE);
                } else if (inputKeyboardBeforeShow) {
                    //是上一步移动视图以后的回调
                    inputEditBack(rc, rl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The same show and hide handling as keyboardLayoutStateChanged, but it reads the stored
     * keyBoardActive instead of a callback argument.
     */
    private void bottomEditClick() {
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            if (!title.getText().toString().trim().equals("群控")) {
                if (keyBoardActive) {
                    inputEditMove(rc, rl);
                    tools_more.setVisibility(View.GONE);
                    more_tools_ll2.setVisibility(View.GONE);
                    more_tools_ll.setVisibility(View.GONE);
                    ImageLoadUtil.localRes(PrivateChatActivity.this, R.mipmap.icon_more_up, more_tools);
                    showMoreTools = true;
                    inputKeyboardBeforeShow = true;//该变量单纯用来处理是否监听上下移动
                } else if (inputKeyboardBeforeShow) {
                    if (getIntent().getData() != null && getIntent().getExtras() != null) {
                        Bundle bundle = getIntent().getExtras();
                        boolean office = bundle.getBoolean("service");
                        if (office) {
                            office_tag.setVisibility(View.VISIBLE);
                            tools_more.setVisibility(View.GONE);
                        }
                    }
                    //是上一步移动视图以后的回调
                    inputEditBack(rc, rl);
                }
            } else {
                if (keyBoardActive) {
                    inputEditMove(rc, rl);
                    more_tools_ll.setVisibility(View.GONE);
                    showMoreTools = true;
                    inputKeyboardBeforeShow = true;//该变量单纯用来处理是否监听上下移动
                    more_tools_ll2.setVisibility(View.GONE);
                } else if (inputKeyboardBeforeShow) {
                    //是上一步移动视图以后的回调
                    inputEditBack(rc, rl);
                }
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            if (keyBoardActive) {
                inputEditMove(rc, rl);
                more_tools_ll.setVisibility(View.GONE);
                showMoreTools = true;
                inputKeyboardBeforeShow = true;//该变量单纯用来处理是否监听上下移动
                more_tools_ll2.setVisibility(View.GONE);
            } else if (inputKeyboardBeforeShow) {
                //是上一步移动视图以后的回调
                inputEditBack(rc, rl);
            }
        }
    }

    /**
     * Hides every custom tool panel and the 官方 tag. When the layout had been shifted for the
     * keyboard, it also closes the keyboard and shifts the layout back.
     */
    private boolean bottomEmoTouch() {
        office_tag.setVisibility(View.GONE);
        more_tools_ll2.setVisibility(View.GONE);
        tools_more.setVisibility(View.GONE);
        more_tools_private_chat_ll.setVisibility(View.GONE);
        if (inputKeyboardBeforeShow) {
            //收起软键盘
            KeyBoardUtils.hideInputMethod(PrivateChatActivity.this);
            inputEditBack(rc, rl);
        }


        if (friendInfoResponse != null) {
            if (friendInfoResponse.getData().getIs_friend() != 1) {
                //说明不是好友
                return false;
            }
        }
        return false;


    }

    /**
     * Runs for every touch on the send button. A missing network, empty text or any of the four
     * fixed system-message texts stops the send with a toast. In 群控 mode the text goes out on
     * ACTION_UP only: for example, with three groups in validGroup one release sends three group
     * messages plus one private copy to "110", then clears the input.
     */
    private boolean bottomSendTouch(MotionEvent event) {
        boolean connected = isNetworkConnected(this);
        if (!connected) {
            showToast("当前网络不可用");
            return false;
        }

        String trim = edit.getText().toString().trim();

        if (trim.equals("系统消息：好友已被删除！")) {
            showToast("该消息为系统消息！不允许个人发送");
            return false;
        }
        if (trim.equals("系统消息：该群已解散！")) {
            showToast("该消息为系统消息！不允许个人发送");
            return false;
        }
        if (trim.equals("系统消息：全员禁言中！")) {
            showToast("该消息为系统消息！不允许个人发送");
            return false;
        }
        if (trim.equals("系统消息：解除全员禁言！")) {
            showToast("该消息为系统消息！不允许个人发送");
            return false;
        }
        if (trim.isEmpty()) {
            showToast("请输入要发送的消息！");
            return false;
        }

        if (title.getText().toString().equals("群控")) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (int i = 0; i < validGroup.size(); i++) {
                    rongSendTxtMsgGroupControl(trim, validGroup.get(i).getGroup_no(), i);
                }
                rongSendTxtMsgGroupControlPrivate(trim);
                edit.getText().clear();
            }
            return true;
        }
        return false;
    }

    /**
     * Only shows toasts for empty or system-message text. It sends nothing itself.
     */
    private void bottomSend2Click() {
        String trim = edit.getText().toString().trim();
        if (trim.isEmpty()) {
            showToast("请输入要发送的消息！");
        }

        if (trim.equals("系统消息：好友已被删除！")) {
            showToast("该消息为系统消息！不允许个人发送");
            return;
        }
        if (trim.equals("系统消息：该群已解散！")) {
            showToast("该消息为系统消息！不允许个人发送");
            return;
        }
        if (trim.equals("系统消息：全员禁言中！")) {
            showToast("该消息为系统消息！不允许个人发送");
            return;
        }
        if (trim.equals("系统消息：解除全员禁言！")) {
            showToast("该消息为系统消息！不允许个人发送");
            return;
        }
    }

    /**
     * The local conversationType shadows the field, so this always sends a private text message to
     * targetId whatever the current chat type. The callbacks only log.
     */
    public void serviceRongSendMsg(String text) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        //实例化TextMessage，TextMessage是融云自带消息类型
        TextMessage txt_msg = TextMessage.obtain(text);
        //构建Message实体类
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, conversationType, txt_msg);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //保存数据库成功
                LogUtils.e("rongSendTxtGroupControl--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                //发送消息成功
                LogUtils.e("rongSendTxtGroupControl--", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                //发送消息失败
                LogUtils.e("rongSendTxtGroupControl--", "onError");
            }
        });
    }

    /**
     * Sends one text message to the group groupId. bottomSendTouch calls it once per entry in
     * validGroup.
     */
    public void rongSendTxtMsgGroupControl(String text, String groupId, int i) {
        io.rong.imlib.model.Message rong_message = io.rong.imlib.model.Message.obtain(groupId, Conversation.ConversationType.GROUP, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(rong_message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //保存数据库成功
                LogUtils.e("rongSendTxtGroupControl--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                //发送消息成功
                LogUtils.e("rongSendTxtGroupControl--", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                //发送消息失败
                LogUtils.e("rongSendTxtGroupControl--", "onError");
            }
        });
    }

    /**
     * Sends the 群控 text as a private message to target id "110", next to the per-group copies.
     */
    public void rongSendTxtMsgGroupControlPrivate(String text) {
        io.rong.imlib.model.Message rong_message = io.rong.imlib.model.Message.obtain("110", Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(rong_message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //保存数据库成功
                LogUtils.e("rongSendTxtGroupControl--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                //发送消息成功
                LogUtils.e("rongSendTxtGroupControl--", "onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                //发送消息失败
                LogUtils.e("rongSendTxtGroupControl--", "onError");
            }
        });
    }

    /**
     * Re-wraps the recorded clip's URI and duration as an HQVoiceMessage in a GROUP conversation.
     * The target is the first vararg, or the original message's target when none is given.
     */
    public void rongSendVoice(io.rong.imlib.model.Message mess, VoiceMessage voiceMsg, String... targetId) {
        Uri uri = voiceMsg.getUri();
        int duration = voiceMsg.getDuration();
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId.length > 0 ? targetId[0] : mess.getTargetId(), Conversation.ConversationType.GROUP, HQVoiceMessage.obtain(uri, duration));
        RongIM.getInstance().sendMediaMessage(message, (String) null, (String) null, new IRongCallback.ISendMediaMessageCallback() {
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
            public void onProgress(io.rong.imlib.model.Message message, int progress) {

            }

            @Override
            public void onCanceled(io.rong.imlib.model.Message message) {

            }
        });
    }


    /**
     * Swaps the send button and the plus button as the text turns empty or non-empty: any
     * non-empty text, spaces included, shows send and hides plus. In 群控 and group chats every
     * keystroke also closes the more_tools_ll2 panel.
     */
    private void inputEditTextChanged(CharSequence s) {
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            if (!title.getText().toString().equals("群控")) {
                if (!s.toString().isEmpty()) {
                    send.setVisibility(View.VISIBLE);
                    send2.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                } else {
                    add.setVisibility(View.VISIBLE);
                    send2.setVisibility(View.GONE);
                    send.setVisibility(View.GONE);
                }
            } else {
                more_tools_ll2.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                send2.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                if (!s.toString().isEmpty()) {
                    send.setVisibility(View.VISIBLE);
                    send2.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                } else {
                    add.setVisibility(View.VISIBLE);
                    send2.setVisibility(View.GONE);
                    send.setVisibility(View.GONE);
                }
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            more_tools_ll2.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            send2.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
            if (!s.toString().isEmpty()) {
                send.setVisibility(View.VISIBLE);
                send2.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
            } else {
                add.setVisibility(View.VISIBLE);
                send2.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the private chat's starting bar state. In 群控 mode this also re-enables every input
     * widget and clears the text.
     */
    private void chatPrivateBottomBarInit() {
        add.setVisibility(View.GONE);
        if (title.getText().toString().equals("群控")) {
            add.setVisibility(View.VISIBLE);
            send2.setVisibility(View.GONE);
            send.setVisibility(View.GONE);

            add.setEnabled(true);
            send2.setEnabled(true);
            send.setEnabled(true);
            emo.setEnabled(true);
            voice.setEnabled(true);
            edit.setEnabled(true);
            edit.setGravity(Gravity.START);
            edit.getText().clear();
        } else {
            add.setVisibility(View.VISIBLE);
            send2.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the "banned" and "admin" extras for normal groups, so a muted group locks the bar for
     * non-admins. In 群控 mode a targetId of "0000" locks the bar with the "add groups" hint, and
     * any other target unlocks it.
     */
    private void chatGroupBottomBarInit() {
        add.setVisibility(View.VISIBLE);
        send2.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
        if (getIntent().getData() != null && !title.getText().toString().equals("群控")) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String banned = bundle.getString("banned");
                bannedB = "1".equals(banned);
                boolean admin = bundle.getBoolean("admin");
                if (bannedB && !admin) {
                    add.setEnabled(false);
                    send2.setEnabled(false);
                    send.setEnabled(false);
                    emo.setEnabled(false);
                    voice.setEnabled(false);
                    edit.setEnabled(false);
                    edit.setGravity(Gravity.CENTER);
                    edit.setHint("全员禁言中~");
                } else {
                    add.setEnabled(true);
                    send2.setEnabled(true);
                    send.setEnabled(true);
                    emo.setEnabled(true);
                    voice.setEnabled(true);
                    edit.setEnabled(true);
                    edit.setGravity(Gravity.START);
                    edit.getText().clear();
                }
            }
        }
        if (targetId.equals("0000") && title.getText().toString().equals("群控")) {
            add.setEnabled(false);
            send2.setEnabled(false);
            send.setEnabled(false);
            emo.setEnabled(false);
            voice.setEnabled(false);
            edit.setEnabled(false);
            edit.setGravity(Gravity.CENTER);
            edit.setHint("请添加群控~");
        } else if (title.getText().toString().equals("群控")) {
            add.setEnabled(true);
            send2.setEnabled(true);
            send.setEnabled(true);
            emo.setEnabled(true);
            voice.setEnabled(true);
            edit.setEnabled(true);
            edit.setGravity(Gravity.START);
            edit.getText().clear();
        }
    }

    /**
     * Closes the keyboard, then toggles a tool panel 100 ms later so the keyboard has started
     * closing first. Groups and 群控 toggle more_tools_ll2, service chats toggle it too and show the
     * 官方 tag, and other private chats toggle tools_more and the private panel.
     */
    private void addClick() {
        KeyBoardUtils.hideInputMethod(PrivateChatActivity.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (conversationType == Conversation.ConversationType.GROUP) {
                    more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    if (title.getText().toString().equals("群控")) {
                        more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    } else {
                        if (getIntent().getData() != null && getIntent().getExtras() != null) {
                            Bundle bundle = getIntent().getExtras();
                            boolean office = bundle.getBoolean("service");
                            if (office) {
                                office_tag.setVisibility(View.VISIBLE);
                                more_tools_ll2.setVisibility(more_tools_ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            } else {
                                tools_more.setVisibility(tools_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                more_tools_private_chat_ll.setVisibility(more_tools_private_chat_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            }
                        } else {
                            tools_more.setVisibility(tools_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            more_tools_private_chat_ll.setVisibility(more_tools_private_chat_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }

                    }
                }
            }
        }, 100);
    }


    /**
     * Toolbar above the input bar. The first customTools call creates it with its adapter and
     * later calls do nothing, and requestToolsMore fills the adapter with string codes.
     */
    RecyclerView toolbar_more;
    BaseQuickAdapter toolbarAdapter;

    /**
     * Items are string codes from the server, and codes that the current conversation type's
     * switch does not list render with no text or icon. Service chats hide the toolbar.
     * "#00ffffff" has alpha 00, so the background is fully transparent.
     */
    private void customTools(View view) {
        if (toolbar_more != null) {
            return;
        }
        toolbar_more = view.findViewById(R.id.toolbar_more);
        toolbarAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.activity_private_chat_toolbar_more_item) {
            //私聊：1项目  2自动回复；群聊：1项目  2群简介  3群公告  4交单
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView name = helper.itemView.findViewById(R.id.name);
                ImageView logo = helper.itemView.findViewById(R.id.logo);
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    //私聊
                    switch (item) {
                        case "1":
                            name.setText("项目");
                            Glide.with(mContext).load(R.mipmap.icon_xiangmu2).into(logo);
                            break;
                        case "2":
                            name.setText("自动回复");
                            Glide.with(mContext).load(R.mipmap.icon_qunjianjie2).into(logo);
                            break;
                        case "更多":
                            name.setText("更多");
                            Glide.with(mContext).load(R.mipmap.icon_gengduo2).into(logo);
                            break;
                    }
                } else {
                    //群聊
                    switch (item) {
                        case "1":
                            name.setText("项目");
                            Glide.with(mContext).load(R.mipmap.icon_xiangmu2).into(logo);
                            break;
                        case "2":
                            name.setText("群简介");
                            Glide.with(mContext).load(R.mipmap.icon_qunjianjie2).into(logo);
                            break;
                        case "3":
                            name.setText("群公告");
                            Glide.with(mContext).load(R.mipmap.icon_qungonggao2).into(logo);
                            break;
                        case "4":
                            name.setText("交单");
                            Glide.with(mContext).load(R.mipmap.icon_jiaodan2).into(logo);
                            break;
                        case "更多":
                            name.setText("更多");
                            Glide.with(mContext).load(R.mipmap.icon_gengduo2).into(logo);
                            break;
                    }
                }
            }
        };
        if (getIntent().getData() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            boolean office = bundle.getBoolean("service");
            if (office) {
                toolbar_more.setVisibility(View.GONE);
            } else {
                toolbar_more.setVisibility(View.VISIBLE);
            }
        } else {
            toolbar_more.setVisibility(View.VISIBLE);
        }
        toolbar_more.setBackgroundColor(Color.parseColor("#00ffffff"));
        toolbar_more.setAdapter(toolbarAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolbar_more.setLayoutManager(linearLayoutManager);
        toolbarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String data = (String) toolbarAdapter.getData().get(position);
                switch (data) {
                    case "1":
                        //项目
                        boolean admin = getIntent().getBooleanExtra("admin", false);
                        // chat_uid is changed in place, so later server calls also see the
                        // stripped id. For example "private12" becomes "12".
                        chat_uid = chat_uid.replace("private", "");
                        chat_uid = chat_uid.replace("group", "");
                        // The edit-rights bean is stored as JSON in SPUtils for
                        // ProjectManagerActivity. Private chats may apply and tie the project to
                        // the friend. Group admins may edit without applying, others may apply,
                        // and both tie it to the group.
                        ProjectEditAuthBean bean = new ProjectEditAuthBean();
                        if (conversationType == Conversation.ConversationType.PRIVATE) {
                            bean.setApply(true);
                            bean.setFriendProject(true);
                            bean.setFriendId(chat_uid);
                        } else {
                            if (admin) {
                                bean.setEdit(true);
                                bean.setApply(false);
                            } else {
                                bean.setApply(true);
                            }
                            bean.setGroupProject(true);
                            bean.setSelectService(true);
                            bean.setGroupId(chat_uid);
                        }
                        SPUtils.saveProjectEdit(new Gson().toJson(bean));
                        ProjectManagerActivity.start();
                        break;
                        //私聊自动回复 / 群简介
                    case "2":
                        if (conversationType == Conversation.ConversationType.PRIVATE) {
                            PrivateChatAutoReplyListActivity.start();
                        } else {
                            GroupInfoActivity.start(chat_uid, office);
                        }
                        break;
                    case "3":
                        groupBoard(chat_uid);
                        break;
                    case "4":
                        submitOrder();
                        break;
                    case "更多":
                        if (conversationType == Conversation.ConversationType.GROUP) {
                            //群聊更多
                            ChatToolBarMoreDialog.show(mContext, chat_uid, new ChatToolBarMoreDialog.OnDialogClickListener() {
                                @Override
                                public void sure() {
                                    // After the toolbar settings dialog confirms, the codes are
                                    // fetched again 800 ms later. That fetch's response closes
                                    // this loading dialog, and so does the dialog's dismiss
                                    // callback.
                                    showLoadingDialog();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestToolsMore();
                                        }
                                    }, 800);
                                }

                                @Override
                                public void dismiss() {
                                    hideLoadingDialog();
                                }
                            });
                        } else {
                            //私聊更多
                            ChatToolBarMorePrivateDialog.show(mContext, chat_uid, new ChatToolBarMorePrivateDialog.OnDialogClickListener() {
                                @Override
                                public void sure() {
                                    showLoadingDialog();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestToolsMore();
                                        }
                                    }, 800);
                                }

                                @Override
                                public void dismiss() {
                                    hideLoadingDialog();
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns false for a null context or when no active network exists. Otherwise it returns that
     * network's isAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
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
     * Moves the conversation layout up by the keyboard height at once (duration 0) and pads the
     * inner R.id.v view at the top by the same amount. For example, an 800 px keyboard gives
     * translationY -800 and top padding 800. The task bar moves by the same offset.
     */
    private void inputEditMove(RongExtension rc, RelativeLayout rl) {
        int keyboardHeight = keyboard_layout.getKeyboardHeight();
        //动画
        LinearLayout v = rl.findViewById(R.id.v);
        v.setPadding(0, keyboardHeight, 0, 0);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(rl, "translationY", -keyboardHeight);
        moveIn.setDuration(0);//动画时间
        moveIn.start();

        //同时移动任务栏
        ObjectAnimator moveIn1 = ObjectAnimator.ofFloat(mark_task_fl, "translationY", -keyboardHeight);
        moveIn1.setDuration(0);//动画时间
        moveIn1.start();
    }

    /**
     * Undoes inputEditMove. Each part has its own try, so the task bar still resets when rl is
     * null because inputBroad has not run yet, as onPause can call this early.
     */
    private void inputEditBack(RongExtension rc, RelativeLayout rl) {
        try {
            LinearLayout v = rl.findViewById(R.id.v);
            v.setPadding(0, 0, 0, 0);
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(rl, "translationY", 0f);
            moveIn.setDuration(0);//动画时间
            moveIn.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //同时移动任务栏
        try {
            ObjectAnimator moveIn1 = ObjectAnimator.ofFloat(mark_task_fl, "translationY", 0f);
            moveIn1.setDuration(0);//动画时间
            moveIn1.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The listener is set on the RongIM singleton, not on this screen, and onSend runs before each
     * outgoing message. It stamps the saved user profile on the content and records targetId. It
     * mirrors a type code to the server, then returns the message unchanged so the send continues.
     */
    private void rongCloud() {


        initViewPager();

        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                targetId = message.getTargetId();
                MessageContent content = message.getContent();
                String rongUid = SPUtils.getRongUid(BApplication.getContext());
                String nickname = SPUtils.getNickname(BApplication.getContext());
                String avatar = SPUtils.getAvatar(BApplication.getContext());
                UserInfo userInfo = new UserInfo(rongUid, nickname, Uri.parse(avatar));
                content.setUserInfo(userInfo);
                LogUtils.e("RongIMManager=setSendMessageListener=onSend");
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    //私聊消息自动回复
                    try {
                        relayMsg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (title != null && !title.getText().toString().trim().equals("群控")) {
                        if (message.getContent() instanceof TextMessage) {
                            TextMessage messageContent = (TextMessage) message.getContent();
                            String content1 = messageContent.getContent();
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < content1.length(); i++) {
                                buffer.append("\\u" + Integer.toHexString(content1.charAt(i)));
                            }
                            if (buffer.toString().contains("\\ud")) {
                                //这是emoji表情
                                send_msg(chat_uid, "[表情]", "8");
                            } else {
                                send_msg(chat_uid, content1, "1");
                            }
                        } else if (message.getContent() instanceof ImProContent) {
                            //【项目】
                            send_msg(chat_uid, "", "5");
                        } else if (message.getContent() instanceof ImUserCardContent) {
                            //【名片】
                            send_msg(chat_uid, "", "2");
                        } else if (message.getContent() instanceof ImageMessage) {
                            //【图片】
                            send_msg(chat_uid, "", "6");
                        } else if (message.getContent() instanceof FileMessage) {
                            //【文件】
                            send_msg(chat_uid, "", "7");
                        } else if (message.getContent() instanceof ImProTaskContent) {
                            //【项目】
                            send_msg(chat_uid, "", "3");
                        } else if (message.getContent() instanceof ImGuaranteeContent) {
                            //【合同】
                            send_msg(chat_uid, "", "4");//《合同》
                        } else if (message.getContent() instanceof VoiceMessage) {
                            //【语音】
                            send_msg(chat_uid, "", "9");
                        } else if (message.getContent() instanceof ImArticleContent) {
                            //【帖子】
                            send_msg(chat_uid, "[动态分享]", "10");
                        }
                    } else if (title != null && title.getText().toString().equals("群控")) {
                        // In 群控 mode a recorded clip is re-sent to each group as an HQ voice
                        // message, with one server record of type "9" per group. Text becomes one
                        // 群控 record of type "8" or "1".
                        if (message.getContent() instanceof VoiceMessage) {
                            for (int i = 0; i < validGroup.size(); i++) {
                                privateChatActivityHelper.send_control_group_msg("", "9");
                                rongSendVoice(message, (VoiceMessage) message.getContent(), validGroup.get(i).getGroup_no());
                            }
                        } else if (message.getContent() instanceof TextMessage) {
                            TextMessage messageContent = (TextMessage) message.getContent();
                            String content1 = messageContent.getContent();
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < content1.length(); i++) {
                                buffer.append("\\u" + Integer.toHexString(content1.charAt(i)));
                            }
                            if (buffer.toString().contains("\\ud")) {
                                //这是emoji表情
                                privateChatActivityHelper.send_control_group_msg("[表情]", "8");
                            } else {
                                privateChatActivityHelper.send_control_group_msg(content1, "1");
                            }
                        }
                    }
                } else if (conversationType == Conversation.ConversationType.GROUP) {
                    //群聊消息
                    if (message.getContent() instanceof TextMessage) {
                        TextMessage messageContent = (TextMessage) message.getContent();
                        String content1 = messageContent.getContent();
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < content1.length(); i++) {
                            buffer.append("\\u" + Integer.toHexString(content1.charAt(i)));
                        }
                        if (buffer.toString().contains("\\ud")) {
                            //这是emoji表情
                            send_group_msg(chat_uid, "[表情]", "8");
                        } else {
                            send_group_msg(chat_uid, content1, "1");
                        }
                    } else if (message.getContent() instanceof FileMessage) {
                        //【文件】
                        send_group_msg(chat_uid, "", "7");
                    } else if (message.getContent() instanceof ImageMessage) {
                        //【图片】
                        send_group_msg(chat_uid, "", "6");
                    } else if (message.getContent() instanceof VoiceMessage) {
                        //【语音】
                        send_group_msg(chat_uid, "", "9");
                    }
                }
                return message;
            }

            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });
    }


    /**
     * Works only when the friend profile has is_reply equal to 1. It posts the user's id and the
     * friend's id to the server and ignores the reply. The try around its call in onSend keeps any
     * failure here from stopping the send.
     */
    private void relayMsg() {
        if (friendInfoResponse.getData().getIs_reply() != 1) {
            return;
        }
        String replyText = friendInfoResponse.getData().getReply();
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        String friend_name = friendInfoResponse.getData().getUsername();
        //发送给对方
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/dan/send_msg")
                .addParams("uid", SPUtils.getUserId(mContext))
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

    /**
     * Clearing isViewDraw makes the next draw rebind the input bar. needClearMsg, set in
     * refreshChat when the friend or group is gone, schedules clearing this conversation's history
     * one second later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isViewDraw = false;
        inputKeyboardBeforeShow = false;
        more_tools_ll2.setVisibility(View.GONE);
        if (needClearMsg) {
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
            //清空聊天消息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("tag", "清空聊天消息");
                    privateChatActivityHelper.clearChatMsg();
                }
            }, 1000);
        }
        inputEditBack(rc, rl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat;
    }

    /**
     * ButterKnife routes these view ids here. send_msg only posts the input_msg text to the
     * server, and both mark_task_fl and submit_report open the audit screen.
     */
    @OnClick({R.id.backLayout, R.id.send_pic2, R.id.follow2, R.id.send_pic, R.id.send_file, R.id.id_card, R.id.id_card2, R.id.guarantee_task, R.id.follow, R.id.mark_task_fl, R.id.send_msg, R.id.more_tools, R.id.pic, R.id.submit_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_tools:
                showMoreTools();
                break;
            case R.id.send_msg:
                String s = input_msg.getText().toString().trim();
                if (!s.isEmpty()) {
                    send_msg(chat_uid, s, "1");
                }
                break;
            case R.id.pic:
            case R.id.send_pic:
            case R.id.send_pic2:
                initPhotoHelper();
                break;
            case R.id.send_file:
                uploadFile();
                break;
            case R.id.id_card:
            case R.id.id_card2:
                ChooseFriendsActivity.start(this, "发送名片");
                break;
            case R.id.follow:
            case R.id.follow2:
                MyCollectActivity.start("发送收藏", this);
                break;
            case R.id.guarantee_task:
                PrivateChatGuaranteeActivity.start(chat_uid, friendHead, friendName, this);
                break;
            case R.id.mark_task_fl:
            case R.id.submit_report:
                submitOrder();
                break;
            case R.id.backLayout:
                finish();
                break;
        }
    }

    /**
     * True while more_tools_ll is collapsed and the icon shows the "up" arrow. showMoreTools and
     * the keyboard handlers keep it in step.
     */
    boolean showMoreTools = true;

    private void showMoreTools() {
        if (more_tools_ll.getVisibility() == View.GONE) {
            more_tools_ll.setVisibility(View.VISIBLE);
            ImageLoadUtil.localRes(PrivateChatActivity.this, R.mipmap.icon_more, more_tools);
            showMoreTools = false;
        } else {
            more_tools_ll.setVisibility(View.GONE);
            ImageLoadUtil.localRes(PrivateChatActivity.this, R.mipmap.icon_more_up, more_tools);
            showMoreTools = true;
        }
    }


    /**
     * EventBus entry under tag "toolsSend". "img", "file", "card" and "guarantee" open the
     * matching picker, and any other string is ignored.
     */
    @Subscriber(tag = "toolsSend")
    public void toolsSend(String type) {
        switch (type) {
            case "img":
                initPhotoHelper();
                break;
            case "file":
                uploadFile();
                break;
            case "card":
                ChooseFriendsActivity.start(this, "发送名片");
                break;
            case "guarantee":
                //合同
                PrivateChatGuaranteeActivity.start(chat_uid, friendHead, friendName, this);
                break;
        }
    }

    /**
     * The audit screen gets 3 for a group whose "office" extra is true, 1 for other groups and 2
     * for private chats. chat_uid must be numeric once "private" and "group" are removed. For
     * example "group45" gives 45, and a non-numeric remainder throws NumberFormatException.
     */
    private void submitOrder() {
        int friend;
        if (Conversation.ConversationType.GROUP == conversationType) {
            if (getIntent().getData() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    boolean office = bundle.getBoolean("office");
                    if (office) {
                        //官方群
                        friend = 3;
                    } else {
                        friend = 1;
                    }
                } else {
                    friend = 1;
                }
            } else {
                friend = 1;
            }
        } else {
            friend = 2;
        }
        PrivateChatAuditActivity.start(friend, Integer.parseInt(chat_uid.replace("private", "").replace("group", "")));
    }

    /**
     * When both storage permissions are already granted, the gallery opens at once. Otherwise
     * requestEach emits one result per permission, and select runs only on the WRITE grant, so the
     * gallery opens once rather than twice.
     */
    private void initPhotoHelper() {
        RxPermissions rxPermissions = new RxPermissions(PrivateChatActivity.this);
        //参数是你要声明的权限
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //同意授权操作
            select();
        } else {
            rxPermissions
                    .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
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
     * requestEach emits once per permission, so the file picker can be reached twice.
     * IntentUtils.detectionForDoubleClick gates choiseFile. A permanent denial shows a toast, and
     * a denial that can still be asked again does nothing.
     */
    private void uploadFile() {
        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        new RxPermissions(PrivateChatActivity.this)
                .requestEach(mPermissionList)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //已授权
                            if (IntentUtils.detectionForDoubleClick()) {
                                choiseFile();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //拒绝授权
                        } else {
                            ToastUtils.shortToast(PrivateChatActivity.this, "请打开应用权限!");
                        }
                    }
                });
    }

    /**
     * One file at a time, starting in the Download folder. The size limit is 500 * 1024 = 512,000
     * bytes, and withIsGreater(false) sets the filter to smaller files.
     */
    private void choiseFile() {
        new LFilePicker()
                .withActivity(PrivateChatActivity.this)
                .withRequestCode(REQUESTCODE_FROM_ACTIVITY_FILE)
                .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                .withIsGreater(false)//过滤文件大小 小于指定大小的文件
                .withMutilyMode(false)
                .withFileSize(500 * 1024)//指定文件大小为500K
                .start();
    }

    /**
     * Up to 9 images with compression on and no cropping. onActivityResult sends each image's
     * compressed path under TAKE_PHOTO.
     */
    private void select() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .compress(true)
                .minimumCompressSize(100)
                .isEnableCrop(false)
                .forResult(TAKE_PHOTO);
    }

    /**
     * The separate if blocks and the switch are checked one after another for the same result. A
     * null-data return inside the switch affects only the request codes handled there, so the 1002
     * and 1003 blocks below still run for their own codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned nickname becomes the title, cut to 8 characters plus "...". For example
        // "ABCDEFGHIJ" shows "ABCDEFGH...".
        if (requestCode == 1088) {
            if (data != null) {
                String nickname = data.getStringExtra("nickname");
                if (nickname != null && !nickname.isEmpty()) {
                    if (nickname.length() > 8) {
                        nickname = nickname.substring(0, 8) + "...";
                    }
                    title.setText(nickname);
                }
            }
        }
        // A friend picked under code 1000 is offered as a contact card. Pressing sure sends it to
        // targetId with type "2".
        if (requestCode == 1000 && data != null) {
            //好友名片
            String f_id = data.getStringExtra("id");
            String f_name = data.getStringExtra("name");
            String f_head = data.getStringExtra("head");
            SendCardDialog.show(PrivateChatActivity.this, f_name, f_id, friendName, friendHead, chat_uid, new SendCardDialog.OnDialogClickListener() {
                @Override
                public void sure() {
                    //【名片】
                    ImUserCardContent.sendPrivateMessage(targetId, "2", f_id, f_name, f_head);
                }

                @Override
                public void cancel() {

                }
            });
            Log.e("id--getResult", f_id);
        }
        switch (requestCode) {
            case REQUESTCODE_FROM_ACTIVITY_GUARANTEE:
                //合同
                if (data == null) {
                    return;
                }
                // The picked contract is sent as an ImGuaranteeContent card with type "4" (id,
                // title, time, price) to targetId.
                GuaranteeBean guaranteeBean = (GuaranteeBean) data.getSerializableExtra("guaranteeBean");
                //【合同】
                ImGuaranteeContent.sendGuaranteeMessage("" + targetId, "4", guaranteeBean.getGuarantee_id() + "", guaranteeBean.getGuarantee_title() + "", guaranteeBean.getGuarantee_time() + "", guaranteeBean.getGuarantee_price() + "");
                break;
            case REQUESTCODE_FROM_ACTIVITY_TASK:
                if (data == null) {
                    return;
                }
                break;
            case REQUESTCODE_FROM_ACTIVITY_COLLECT:
                if (data == null) {
                    return;
                }
                MyCollectResponse.DataBean collectBean = (MyCollectResponse.DataBean) data.getSerializableExtra("collectBean");

                //【项目】
                ImProContent.sendProMessage(targetId + "", "5", collectBean.getId() + "", collectBean.getAvatar() + "", collectBean.getNickname() + "", collectBean.getCompany() + "", collectBean.getPosition() + "", collectBean.getCertification() + "", collectBean.getRole() + "", collectBean.getTitle() + "", "广告资源", collectBean.getSee_num() + "", collectBean.getDiscuss_num() + "");
                break;
            // Sends cropPath, kept in a field, not a path read from data. 群控 mode sends it to
            // every group in validGroup.
            case REQUEST_CROP_IMAGE_BIG://裁剪时传了一个file的路径，这里用路径就行
                LogUtils.e("tag", "裁剪成功 data" + data);
                if (data == null) {
                    return;
                }
                tempPath = cropPath;
                if (title.getText().toString().equals("群控")) {
                    for (int i = 0; i < validGroup.size(); i++) {
                        rongSendImg(tempPath, validGroup.get(i).getGroup_no(), validGroup.get(i).getId() + "");
                    }
                } else {
                    rongSendImg(tempPath);
                }
                break;
            case TAKE_PHOTO:
                if (data == null) {
                    return;
                }
                // The previous batch is cleared before the new results replace it. In 群控 mode each
                // image goes to each group and then once to "110": for example, 2 groups and 3
                // images give 6 group sends and 3 private sends.
                if (listDataCover != null && listDataCover.size() > 0) {
                    listDataCover.clear();
                }
                listDataCover = PictureSelector.obtainMultipleResult(data);
                if (title.getText().toString().equals("群控")) {
                    for (int i = 0; i < validGroup.size(); i++) {
                        for (int j = 0; j < listDataCover.size(); j++) {
                            rongSendImg(listDataCover.get(j).getCompressPath(), validGroup.get(i).getGroup_no(), validGroup.get(i).getId() + "");
                        }
                    }
                    for (int j = 0; j < listDataCover.size(); j++) {
                        rongSendImgPrivate(listDataCover.get(j).getCompressPath());
                    }
                } else {
                    // Private and group chats send one image at a time: runnableRongSendImg sends
                    // listDataCover[index], and each successful send posts it again.
                    handlerRongSendImg.post(runnableRongSendImg);
                }
                break;
            case GO_TO_TAKE_PHOTO:
                if (data == null) {
                    return;
                }
                String path = data.getStringExtra("path");
                if (title.getText().toString().equals("群控")) {
                    for (int i = 0; i < validGroup.size(); i++) {
                        rongSendImg(path, validGroup.get(i).getGroup_no(), validGroup.get(i).getId() + "");
                    }
                } else {
                    rongSendImg(path);
                }
                break;
            case REQUESTCODE_FROM_ACTIVITY_FILE:
                if (data == null) {
                    return;
                }
                // Only the first returned path is sent. In 群控 mode the same file goes to each
                // group in validGroup.
                List<String> list = data.getStringArrayListExtra("paths");
                String finalPath = data.getStringExtra("path");
                //文件名字
                String trim = list.get(0).replace(finalPath + "/", "");
                String file_path = list.get(0);
                if (title.getText().toString().equals("群控")) {
                    for (int i = 0; i < validGroup.size(); i++) {
                        rongSendFile(file_path, validGroup.get(i).getGroup_no(), validGroup.get(i).getId() + "");
                    }
                } else {
                    rongSendFile(file_path);
                }
                break;
        }

        // Rebuilds the input bar state after the group info screen returns. A "bannedB" result
        // locks the bar for non-admins, a new group name replaces the title (cut to 8 characters),
        // and "clearRecord" clears group history.
        if (requestCode == 1002 && data != null) {
            boolean clearRecord = data.getBooleanExtra("clearRecord", false);
            boolean ban = data.getBooleanExtra("bannedB", false);
            View view1 = fragment.requireView();
            //底部栏item
            ImageView emo = view1.findViewById(R.id.rc_emoticon_toggle);
            ImageView voice = view1.findViewById(R.id.rc_voice_toggle);
            FrameLayout send = view1.findViewById(R.id.rc_send_toggle);
            ImageView add = view1.findViewById(R.id.rc_plugin_toggle);
            TextView send2 = view1.findViewById(R.id.rc_plugin_toggle2);
            edit = view1.findViewById(R.id.rc_edit_text);
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                add.setVisibility(View.GONE);
                send.setVisibility(View.VISIBLE);
            } else if (conversationType == Conversation.ConversationType.GROUP) {
                add.setVisibility(View.VISIBLE);
                send2.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
                if (getIntent().getData() != null && !title.getText().toString().equals("群控")) {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        boolean admin = bundle.getBoolean("admin");
                        if (ban && !admin) {
                            add.setEnabled(false);
                            send2.setEnabled(false);
                            send.setEnabled(false);
                            emo.setEnabled(false);
                            voice.setEnabled(false);
                            edit.setEnabled(false);
                            edit.setGravity(Gravity.CENTER);
                            edit.setHint("全员禁言中~");
                        } else {
                            add.setEnabled(true);
                            send2.setEnabled(true);
                            send.setEnabled(true);
                            emo.setEnabled(true);
                            voice.setEnabled(true);
                            edit.setEnabled(true);
                            edit.setGravity(Gravity.START);
                            edit.getText().clear();
                        }
                    }
                }
                // Re-reads targetId from the URI, because the send listener may have overwritten
                // it with the last message's target.
                targetId = getIntent().getData().getQueryParameter("targetId");
                if (targetId.equals("0000") && title.getText().toString().equals("群控")) {
                    add.setEnabled(false);
                    send2.setEnabled(false);
                    send.setEnabled(false);
                    emo.setEnabled(false);
                    voice.setEnabled(false);
                    edit.setEnabled(false);
                    edit.setGravity(Gravity.CENTER);
                    edit.setHint("请添加群控~");
                } else if (title.getText().toString().equals("群控")) {
                    add.setEnabled(true);
                    send2.setEnabled(true);
                    send.setEnabled(true);
                    emo.setEnabled(true);
                    voice.setEnabled(true);
                    edit.setEnabled(true);
                    edit.setGravity(Gravity.START);
                    edit.getText().clear();
                }
            }
            String groupName = data.getStringExtra("groupName");
            if (groupName != null && !groupName.isEmpty()) {
                if (groupName.length() > 8) {
                    groupName = groupName.substring(0, 8) + "...";
                }
                title.setText(groupName);
            }
            if (clearRecord && conversationType == Conversation.ConversationType.GROUP) {
                privateChatActivityHelper.clearChatMsg();
            }
        }
        // Code 1003 reloads the 群控 group list, but only when the conversation type is GROUP and
        // the title is 群控.
        if (requestCode == 1003 && data != null && conversationType == Conversation.ConversationType.GROUP && title.getText().toString().equals("群控")) {
            group_control();
        }
    }

    /**
     * Handler on the main looper that paces the one-by-one image sends.
     */
    Handler handlerRongSendImg = new Handler();
    // sends the selected images one by one; rongSendImg re-posts this after each success
    Runnable runnableRongSendImg = new Runnable() {
        @Override
        public void run() {
            // index is shared with every send. For example, with 3 images a run sends image 0 and
            // index becomes 1, and each success re-posts after 1000 ms until index reaches 3,
            // which is past the last position 2. It then resets to 0 and stops.
            if (index > (listDataCover.size() - 1)) {
                index = 0;
                return;
            }
            String pathK = listDataCover.get(index).getCompressPath();
            //逐个发送
            rongSendImg(pathK);
            index++;
        }
    };
    /**
     * Images from the last PictureSelector result, read by the TAKE_PHOTO branch and by
     * runnableRongSendImg.
     */
    private List<LocalMedia> listDataCover = new ArrayList<>();

    /**
     * The first vararg is the target id, falling back to the field targetId, and the conversation
     * type is the field's. On success in 群控 mode a file record of type "7" goes to the server.
     */
    private void rongSendFile(String pathK, String... targetId) {
        Uri fileUri = Uri.fromFile(new File(pathK));
        String s1 = fileUri.toString();
        LogUtils.e("sendImageMessage--", "rongSendFile===" + s1);
        String targetIdNew = targetId.length > 0 ? targetId[0] : this.targetId;
        FileMessage file = FileMessage.obtain(fileUri);
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetIdNew, this.conversationType, file);
        RongIM.getInstance().sendMediaMessage(message, (String) null, (String) null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendFile--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendFile--", "onSuccess");
                String targetIdNew1 = targetId.length > 1 ? targetId[1] : PrivateChatActivity.this.targetId;
                if (title.getText().toString().equals("群控")) {
                    //文件
                    privateChatActivityHelper.send_control_group_msg("", "7");
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("rongSendFile--", "onError==" + errorCode);
            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int progress) {
                LogUtils.e("rongSendFile--", "onProgress");
            }

            @Override
            public void onCanceled(io.rong.imlib.model.Message message) {
                LogUtils.e("rongSendFile--", "onCanceled");
            }
        });
    }

    /**
     * In 群控 mode the type becomes GROUP because the varargs carry group ids. The same local file
     * URI serves as both thumbnail and full image. A success refreshes the list, records type "6"
     * for 群控, and posts runnableRongSendImg after 1000 ms for the next queued image.
     */
    private void rongSendImg(String pathK, String... targetId) {
        Uri fileUri = Uri.fromFile(new File(pathK));
        String s1 = fileUri.toString();
        LogUtils.e("sendImageMessage--", "rongSendImg===" + s1);
        LogUtils.e("sendImageMessage--", "stringslength===" + targetId.length);
        Conversation.ConversationType conversationType = this.conversationType;
        try {
            if (title.getText().toString().trim().equals("群控")) {
                conversationType = Conversation.ConversationType.GROUP;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String targetIdNew = targetId.length > 0 ? targetId[0] : this.targetId;
        ImageMessage imageMessage = ImageMessage.obtain(fileUri, fileUri);
        RongIM.getInstance().sendImageMessage(conversationType, targetIdNew, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //消息在数据库中成功保存
                LogUtils.e("sendImageMessage--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                refreshMsgListDelay();
                LogUtils.e("sendImageMessage--", "onSuccess");
                String targetIdNew1 = targetId.length > 1 ? targetId[1] : PrivateChatActivity.this.targetId;
                try {
                    if (title.getText().toString().equals("群控")) {
                        //图片
                        privateChatActivityHelper.send_control_group_msg("", "6");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerRongSendImg.postDelayed(runnableRongSendImg, 1000);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败
                LogUtils.e("sendImageMessage--", "onSuccess" + errorCode);
            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int progress) {
                //消息发送进度
                LogUtils.e("sendImageMessage--", "onProgress:" + progress);
            }
        });
    }

    /**
     * Sends the image to "110" with the field's conversation type. Unlike rongSendImg, a success
     * does not post runnableRongSendImg, so these sends never advance the one-by-one queue.
     */
    private void rongSendImgPrivate(String pathK, String... targetId) {
        Uri fileUri = Uri.fromFile(new File(pathK));
        String s1 = fileUri.toString();
        LogUtils.e("sendImageMessage--", "rongSendImg===" + s1);
        LogUtils.e("sendImageMessage--", "stringslength===" + targetId.length);
        ImageMessage imageMessage = ImageMessage.obtain(fileUri, fileUri);
        RongIM.getInstance().sendImageMessage(conversationType, "110", imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //消息在数据库中成功保存
                LogUtils.e("sendImageMessage--", "onAttached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.e("sendImageMessage--", "onSuccess");
                String targetIdNew = targetId.length > 1 ? targetId[1] : PrivateChatActivity.this.targetId;
                try {
                    if (title.getText().toString().equals("群控")) {
                        //图片
                        privateChatActivityHelper.send_control_group_msg("", "6");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshMsgListDelay();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败
                LogUtils.e("sendImageMessage--", "onSuccess" + errorCode);
            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int progress) {
                //消息发送进度
                LogUtils.e("sendImageMessage--", "onProgress:" + progress);
            }
        });
    }

    /**
     * Mirrors a private message to the server with friend_id, content and type, sending null
     * values as empty strings. Service chats also show the 官方 tag and add the "group_id" extra
     * unless it is "-1". A non-zero reply code is toasted.
     */
    public void send_msg(String friend_id, String content, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("friend_id", friend_id == null ? "" : friend_id);
        map.put("content", content == null ? "" : content);
        map.put("type", type == null ? "" : type);
        //获取标签  显示[官方]
        if (getIntent().getData() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            boolean office = bundle.getBoolean("service");
            if (office) {
                office_tag.setVisibility(View.VISIBLE);
                String group_id = getIntent().getExtras().getString("group_id");
                try {
                    if (!group_id.equals("-1")) {
                        map.put("group_id", group_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/friends/send_msg")
                .params(map)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse response1 = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (response1 != null) {
                            if (!"0".equals("" + response1.getCode())) {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Group version of send_msg. It posts group_id, msg and type with nulls sent as empty strings,
     * and toasts any non-zero reply code.
     */
    public void send_group_msg(String group_id, String msg, String type) {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/groups/send_group_msg")
                .addParams("group_id", group_id == null ? "" : group_id)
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
                        PublicResponse response1 = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (response1 != null) {
                            if (!"0".equals("" + response1.getCode())) {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * EventBus tag "closeChat" closes this screen, whatever the payload string is.
     */
    @Subscriber(tag = "closeChat")
    public void closeChat(String message) {
        finish();
    }


    /**
     * Handles the app's IM events. Every event first posts "readMessage" to refresh unread badges.
     * Friend deletion (from the current private target) and group dissolution (of the current
     * group) set needClearMsg, return to MainActivity tab 0 and finish, so onPause then clears the
     * history.
     */
    @Subscriber(tag = "refreshChat")
    public void refreshChat(RongMessage message) {
        io.rong.imlib.model.Message message2 = message.getMessage();
        //通知首页消息角标
        Log.e("tag", "refreshChat");
        EventBus.getDefault().post("", "readMessage");
        if (message2.getContent() instanceof ImFriendDeleteContent) {
            //好友删除消息
            Log.e("tag", "好友删除消息");
            if (conversationType == Conversation.ConversationType.PRIVATE && message2.getSenderUserId().equals(targetId)) {
                //退出当前的聊天界面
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
        } else if (message2.getContent() instanceof ImGroupDelContent) {
            //群解散
            String s = message2.getTargetId();
            Log.e("tag", "群解散消息");
            if (s.equals(targetId) && conversationType == Conversation.ConversationType.GROUP) {
                //退出当前的聊天界面
                needClearMsg = true;
                showToast("该群已解散！");
                MainActivity.start(0);
                finish();
            }
        } else if (message2.getContent() instanceof ImGroupNoSendContent) {
            //群禁言消息
            int status = ((ImGroupNoSendContent) message2.getContent()).getStatus();
            Log.e("tag", "群禁言消息 status:" + status);
            if (message2.getTargetId().equals(targetId) && conversationType == Conversation.ConversationType.GROUP) {
                if (status == 1) {
                    //禁言
                    mHandler.sendEmptyMessage(1);
                } else if (status == 2) {
                    //解除
                    mHandler.sendEmptyMessage(2);
                }
            }
        } else if (message2.getContent() instanceof ImGroupKickContent) {
            // A kick event closes the chat when its group id equals targetId. An empty or null id
            // is ignored.
            String groupId = ((ImGroupKickContent) message2.getContent()).getGroupId();
            Log.e("tag", "群踢人消息 groupId:" + groupId);
            if (groupId != null && !"".equals(groupId) && groupId.equals(targetId)) {
                MainActivity.start(0);
                finish();
            }
        }
    }

    /**
     * Same profile fetch as toVipCenterClose, but it leaves this chat open while opening the VIP
     * centre.
     */
    private void toVipCenter() {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/person/my_info")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MyInfoResponse response1 = JsonUtils.parseByGson(response, MyInfoResponse.class);
                if (response1 != null) {
                    if ("0".equals("" + response1.getCode())) {
                        MyInfoResponse.DataBean data = response1.getData();
                        VipCenterActivity.start(data.getRole_name(), data.getEnd_time(), data.getAvatar_path());
                    } else {
                        ForceOfflineCheck.showToast(response1.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Acts only on ACTION_UP and shows at most one dialog at a time. The re-add button opens
     * ApplyRequestActivity with targetId and chat_uid.
     */
    private void firendDelDialog(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (firendDelDialog != null && firendDelDialog.isShowing()) {
                return;
            }
            firendDelDialog = new CenterTipsDialog(this, R.style.CenterDialogStyle);
            firendDelDialog.initContent("对方把你删除，请重新添加");
            firendDelDialog.setBtnText("取消", "重新添加");
            firendDelDialog.setListener(new CenterTipsDialog.OnDialogClickListener() {
                @Override
                public void sure() {
                    ApplyRequestActivity.start(targetId, chat_uid);
                }
            });
            firendDelDialog.setCListener(new CenterTipsDialog.OnCancelClickListener() {
                @Override
                public void cancel() {
                    firendDelDialog.dismiss();
                }
            });
            firendDelDialog.showDialog();
        }
    }

    /**
     * Fills the notice strip from the server for group chat_uid. An empty list hides the strip,
     * and a non-zero code changes nothing.
     */
    private void requestUnConfirmNotify() {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/dan/noadv")
                .addParams("group_id", chat_uid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupUnConfirmNotifyResponse response1 = JsonUtils.parseByGson(response, GroupUnConfirmNotifyResponse.class);
                        if (response1 != null && "0".equals("" + response1.getCode())) {
                            List<GroupUnConfirmNotifyResponse.ListBean> list = response1.getList();
                            adapterGroupNotify.setNewData(list);
                            if (list.size() == 0) {
                                recyclerViewNotify.setVisibility(View.GONE);
                            } else {
                                recyclerViewNotify.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    // scrolls the message list to the latest message after a short delay
    private void refreshMsgListDelay() {
        // After 800 ms it resets rc_list to match its parent and selects past the last row. It
        // then scrolls the list view to 0,0 and feeds it a synthetic ACTION_DOWN at 600,600. The
        // two steps have separate try blocks, so the touch still runs when the first step throws.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            rc_list.setLayoutParams(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mListAdapter = fragment.getMessageAdapter();
                        if (mListAdapter != null) {
                            int count = mListAdapter.getCount();
                            UIMessage item = mListAdapter.getItem(count - 1);
                            item.getSentTime();
                            getIntent().getData().getQueryParameter("title");
                            rc_list.setSelection(rc_list.getCount());
                            rc_list.performClick();
                            LogUtils.e("================count=" + count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        rc_list.scrollTo(0, 0);
                        MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), 100L + System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 600f, 600f, 0);
                        rc_list.onTouchEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 800);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Conversation fragment for private and group chats, created in initViewPager. 群控 mode uses a
     * separate local fragment, so this stays null there, and mHandler returns on the 群控 title
     * before reaching it.
     */
    ConversationFragmentEx fragment;

    /**
     * Looks up the current user's role in the group's member list, where the last matching entry
     * wins. Roles 3 and 2 open the administrator info screen with that role, and any other role,
     * including no match (0), opens the member screen.
     */
    public void group_admin(String group_id) {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse response1 = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (response1 != null) {
                            if ("0".equals("" + response1.getCode())) {
                                List<GroupMemberResponse.DataBean> data = response1.getData();
                                String userId = SPUtils.getUserId(PrivateChatActivity.this);
                                int role = 0;
                                for (int i = 0; i < data.size(); i++) {
                                    if (userId.equals("" + data.get(i).getUid())) {
                                        role = data.get(i).getRole();
                                    }
                                }
                                if (role == 3) {
                                    GroupInfoByAdministratorActivity.start(chat_uid + "", role, targetId, PrivateChatActivity.this);
                                } else if (role == 2) {
                                    GroupInfoByAdministratorActivity.start(chat_uid + "", role, targetId, PrivateChatActivity.this);
                                } else {
                                    GroupInfoByUserActivity.start(chat_uid + "", "消息列表", targetId, PrivateChatActivity.this);
                                }
                            } else {
                                ForceOfflineCheck.showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Same role lookup as group_admin. Roles 2 and 3 open the admin board, which needs targetId as
     * an int, and others open the read-only board, both with the office flag.
     */
    public void groupBoard(String group_id) {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse response1 = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (response1 != null) {
                            if ("0".equals("" + response1.getCode())) {
                                List<GroupMemberResponse.DataBean> data = response1.getData();
                                String userId = SPUtils.getUserId(PrivateChatActivity.this);
                                int role = 0;
                                for (int i = 0; i < data.size(); i++) {
                                    if (userId.equals("" + data.get(i).getUid())) {
                                        role = data.get(i).getRole();
                                    }
                                }
                                if (role == 3 || role == 2) {
                                    GroupBoardAdminActivity.start(chat_uid, office, Integer.parseInt(targetId));
                                } else {
                                    GroupBoardActivity.start(chat_uid, office);
                                }
                            } else {
                                ForceOfflineCheck.showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Resolves the Rong group id to the app group id. On success chat_uid becomes that id and
     * checkUserPermission runs. Until the reply arrives, chat_uid still holds the "u_id" extra.
     * Messages containing 不存在 produce no toast.
     */
    public void reqGroupInfo(String rong_id) {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/message/rong_group")
                .addParams("rong_id", rong_id == null ? "" : rong_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse response1 = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        if (response1 != null) {
                            if ("0".equals("" + response1.getCode())) {
                                chat_uid = response1.getData().getId() + "";
                                checkUserPermission(response1.getData().getId() + "");
                            } else {
                                if (!response1.getMsg().contains("不存在")) {
                                    ForceOfflineCheck.showToast(response1.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * In 群控 mode the fragment committed in initViewPager has no draw-driven binding through
     * viewPager, so here the first attached fragment's view is handed to inputBroad.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getIntent().getData() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extraS = extras.getString("extra");
                if (extraS != null && extraS.equals("群控")) {

                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    if (supportFragmentManager.getFragments().size() > 0) {
                        View view = supportFragmentManager.findFragmentById(supportFragmentManager.getFragments().get(0).getId()).getView();
                        inputBroad(view);
                    }
                }
            }
        }
    }

    /**
     * In 群控 mode the pager and tabs are hidden and a control fragment is committed into
     * container1, with the group strip shown. The method then returns early. Otherwise a
     * conversation fragment is built for the pager, and runs after initTitle, so the title can
     * still change here.
     */
    private void initViewPager() {
        if (getIntent().getData() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                extraS = bundle.getString("extra");
                if (extraS != null && extraS.equals("群控")) {
                    groupControl = true;
                    viewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tools_more.setVisibility(View.GONE);
                    groupListParent.setVisibility(View.VISIBLE);
                    groupListRec.setVisibility(View.VISIBLE);
                    groupControlF.setVisibility(View.VISIBLE);

                    ConversationFragmentEx fragmentFour = new ConversationFragmentEx();
                    fragmentFour.setControll(true);
                    FragmentManager supportFragmentManager1 = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = supportFragmentManager1.beginTransaction();
                    fragmentTransaction1.replace(R.id.container1, fragmentFour);
                    fragmentTransaction1.commit();

                    Log.e("tag", "当前融云状态" + RongIM.getInstance().getCurrentConnectionStatus().getValue());
                    // Fires on every draw, but isViewDraw limits groupCtrl to the first draw after
                    // creation or after each onPause.
                    groupControlF.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                        @Override
                        public void onDraw() {
                            if (!isViewDraw && title.getText().toString().equals("群控")) {
                                groupCtrl(fragmentFour);
                            }
                            isViewDraw = true;
                        }
                    });
                } else {
                    groupControl = false;
                    viewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    groupListParent.setVisibility(View.GONE);
                    groupListRec.setVisibility(View.GONE);
                    groupControlF.setVisibility(View.GONE);
                }
            }
        }

        if (groupControl) {
            return;
        }
        groupControlF.setVisibility(View.GONE);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            tabLayout.setVisibility(View.GONE);
            titles.add("消息");

            fragment = new ConversationFragmentEx();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).build();
            fragment.setUri(uri);
            privateChatActivityHelper.setFragment(fragment);
            fragments.add(fragment);
            initViewPage(fragments, titles);
            Log.e("tag", "当前融云状态" + RongIM.getInstance().getCurrentConnectionStatus().getValue());
            //获取标签  显示[官方]
            if (getIntent().getData() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                boolean office = bundle.getBoolean("service");
                if (office) {
                    office_tag.setVisibility(View.VISIBLE);
                    rightWithIcon.setVisibility(View.GONE);
                    tools_more.setVisibility(View.GONE);
                } else {
                    rightWithIcon.setVisibility(View.VISIBLE);
                }
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            //不可滑动
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tools_more.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            if (getIntent().getData() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // Official groups are titled 官方群 and get three tab titles. Their right menu
                    // icon is hidden below because the title now contains 官方群.
                    boolean office = bundle.getBoolean("office");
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
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).build();
            fragment.setUri(uri);
            privateChatActivityHelper.setFragment(fragment);
            fragments.add(fragment);
            if (getIntent().getData() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // Keeps the group's "office" flag for GroupInfoActivity and the group board
                    // screens.
                    office = bundle.getBoolean("office");
                }
            }

            initViewPage(fragments, titles);
            if (title.getText().toString().contains("官方群")) {
                //更多几个点点点
                rightWithIcon.setVisibility(View.INVISIBLE);
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
            }
        }
        // Binds the input bar on the first draw after creation or after each onPause. requireView
        // throws while the fragment has no view yet, and the catch leaves the flag set, so the bar
        // is then bound only through onPageScrolled.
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
        //刷新消息
        refreshMsgListDelay();
    }

    /**
     * Reads the adapter's checked messages and adds each back to the adapter as a UIMessage,
     * skipping any whose content's toString contains "content='null', extra='null'". It then
     * redraws the list.
     */
    private void groupCtrl(ConversationFragment fragment) {
        int size = fragment.getMessageAdapter().getCheckedMessage().size();
        List<io.rong.imlib.model.Message> checkedMessage = fragment.getMessageAdapter().getCheckedMessage();
        for (int i = 0; i < size; i++) {
            if (!checkedMessage.get(i).getContent().toString().contains("content='null', extra='null'")) {
                fragment.getMessageAdapter().add(UIMessage.obtain(checkedMessage.get(i)));
            }
        }
        fragment.getMessageAdapter().notifyDataSetChanged();
    }

    /**
     * onPageScrolled binds the input bar again on each scroll callback. Leaving page 0 closes the
     * keyboard. The offscreen limit equals the page count, so every page stays alive: 1 for
     * private chats, 3 for groups.
     */
    private void initViewPage(List<Fragment> fragments, List<String> titles) {
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));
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
                    KeyBoardUtils.hideInputMethod(PrivateChatActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Needs the tabs from setupWithViewPager first, because getTabAt returns null for a tab that
     * does not exist. The first tab starts at 17 sp in the selected colour and the rest at 15 sp,
     * and onTabSelectedListener keeps that styling as the selection moves.
     */
    private void initTabLayout(List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.view_tab);
            TextView text = tab.getCustomView().findViewById(R.id.tab);
            text.setText(titles.get(i));
            if (i == 0) {
                text.setTextColor(getResources().getColor(R.color.colorTabSelectedIndictor));
                text.setTextSize(17.f);
            } else {
                text.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
                text.setTextSize(15.f);
            }
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Tabs without a custom view are skipped. Selected tabs switch to the larger 17 size and the
     * selected colour, and unselected ones go back to 15.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) return;
            TextView text = tab.getCustomView().findViewById(R.id.tab);
            text.setTextSize(17.f);
            text.setTextColor(getResources().getColor(R.color.colorTabSelectedIndictor));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) return;
            TextView text = tab.getCustomView().findViewById(R.id.tab);
            text.setTextSize(15.0f);
            text.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Sets needShowIcon when the current user has role 3 or 2 in the group. It also sets
     * rightWithIcon1's visibility from that flag.
     */
    public void checkUserPermission(String group_id) {
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse response1 = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (response1 != null) {
                            if ("0".equals("" + response1.getCode())) {
                                List<GroupMemberResponse.DataBean> data = response1.getData();
                                String userId = SPUtils.getUserId(PrivateChatActivity.this);
                                for (int i = 0; i < data.size(); i++) {
                                    if (userId.equals("" + data.get(i).getUid())) {
                                        if (data.get(i).getRole() == 3 || data.get(i).getRole() == 2) {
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
                                ForceOfflineCheck.showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    boolean needShowIcon = false;

    boolean isViewDraw = false;
    /**
     * friendName comes from the URI's "title" query parameter. chat_uid is the app-side id of the
     * friend or group, used by the server calls and kept apart from the Rong targetId.
     */
    String friendName = "";
    String chat_uid = "";
    String friendHead = "";
    String visitingName = "";
    String visitingId = "";

    /**
     * 群控 mode titles the screen 群控, and its right icon opens ControlAddGroupActivity and closes
     * this chat, then the method returns. Otherwise the title is friendName cut to 8 characters.
     * Private chats' right icon opens the friend profile, and groups' opens group_admin.
     */
    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);

        if (getIntent().getData() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extraS = extras.getString("extra");
                if (extraS != null && extraS.equals("群控")) {
                    title.setText("群控");
                    groupControl = true;
                    ViewUtils.setRight(PrivateChatActivity.this, rightWithIcon, R.mipmap.icon_add_group_control);
                    rightWithIcon.setVisibility(View.VISIBLE);
                    rightWithIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ControlAddGroupActivity.start(PrivateChatActivity.this);
                            finish();
                        }
                    });
                }
            }
        }
        if (groupControl) {
            return;
        }
        if (friendName != null && friendName.length() > 8) {
            friendName = friendName.substring(0, 8) + "...";
        }
        title.setText(friendName);
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            ViewUtils.setRight(PrivateChatActivity.this, rightWithIcon, R.mipmap.icon_gengguo_hei);
            rightWithIcon.setVisibility(View.VISIBLE);
            rightWithIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupControl) {
                        //群控不让点击
                        return;
                    }
                    FriendInfoActivity2.start(targetId, chat_uid, "私聊", PrivateChatActivity.this);

                }
            });
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            ViewUtils.setRight(PrivateChatActivity.this, rightWithIcon1, R.mipmap.fenxiang);
            rightWithIcon1.setVisibility(View.INVISIBLE);
            ViewUtils.setRight(PrivateChatActivity.this, rightWithIcon, R.mipmap.icon_gengguo_hei);
            // The share icon starts invisible, but a click still opens the group article editor
            // for targetId once the double-click guard passes.
            rightWithIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!IntentUtils.detectionForDoubleClick()) {
                        return;
                    }
                    //发布帖子
                    PublishGroupArticleActivity.start(targetId);
                }
            });
            rightWithIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupControl) {
                        //群控不让点击
                        return;
                    }
                    group_admin(chat_uid);
                }
            });
        }


    }

    /**
     * Group "office" flag from initViewPager. It stays false for private chats.
     */
    boolean office;
    /**
     * Value of the "extra" extra. 群控 here selects 群控 mode in initTitle, initViewPager and onStart.
     */
    private String extraS = "";

    /**
     * Set in refreshChat when the friend or group is gone. onPause then schedules clearing the
     * history.
     */
    boolean needClearMsg = false;

    /**
     * Position of the next image in listDataCover for runnableRongSendImg. It is reset to 0 once
     * the whole batch has been sent.
     */
    int index = 0;
}
