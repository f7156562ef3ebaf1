/*
 * Shows another user's profile page and the actions a viewer can take on that user. ARouter
 * launches it through the static start methods, and doWork injects the extras into the matching
 * fields. doWork then requests the profile, builds the title bar, and caches the chat's
 * notification status. When the profile arrives it replaces bean, rebuilds the three tabs, locks
 * tabs 1 and 2 unless the viewer may see them, and fills the header. Buttons and the overflow menu
 * send further POST requests whose callbacks dial, copy, open RongIM chats, change friend settings
 * or close the page; back() reports the saved remark to the caller.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.ControlScrollViewPager;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.content.ImFriendAddContent;
import com.dralero.cpa.im.content.ImFriendDeleteContent;
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.models.response.PersonInfoResponse;
import com.dralero.cpa.models.response.UseRongUserGetUserInfo;
import com.dralero.cpa.models.response.VisitingCardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ArticleChatDialog;
import com.dralero.cpa.ui.dialog.PrivateChatSetMenuPopupWindow;
import com.dralero.cpa.ui.dialog.SetFriendsRemarkDialog;
import com.dralero.cpa.ui.dialog.UseTelCardTipsDialog;
import com.dralero.cpa.ui.dialog.WxChatDialog;
import com.dralero.cpa.ui.fragment.TabFriendInfo1Fragment;
import com.dralero.cpa.ui.fragment.TabFriendInfo2Fragment;
import com.dralero.cpa.ui.fragment.TabFriendInfo3Fragment;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * 他人信息
 */
@Route(path = ARouterPath.FriendInfoActivity)
public class FriendInfoActivity extends BaseActivity {
    /**
     * Bound by ButterKnife to views in the layout returned by getLayoutId. bg, statusBar,
     * backWithText and customCenterTabView are bound but never touched in this class; the rest are
     * reached from initTitle, setViewData, initFragment and the click handlers.
     */
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.jobName)
    TextView jobName;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ControlScrollViewPager viewPager;
    @BindView(R.id.bottomCardView)
    CardView bottomCardView;
    @BindView(R.id.vip1)
    ImageView vip1;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.call)
    TextView call;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.wechat)
    TextView wechat;
    /**
     * Filled by ARouter.inject in doWork from the extra of the same name, so these field names
     * must match the keys used in the start methods. fromGroupInfo and needPay are read only in
     * setViewData, where they choose the contact button's label.
     */
    boolean fromGroupInfo;
    boolean needPay;
    /**
     * Cached RongIM notification status of the private chat with targetId. msgStatus sets it and
     * msgQuite updates it; it is handed to the overflow popup and stays null until the first
     * status callback returns.
     */
    Conversation.ConversationNotificationStatus statusS;
    /**
     * Injected identifiers. uid is the app user id used for the profile request and the self
     * check. targetId is the RongIM id used for notification status and IM messages.
     */
    String uid;
    String titleS;
    String targetId;
    String task_id;//来自任务列表进入

    /**
     * Plain launch with no request code, so the caller gets no result from back(). The two flags
     * stay false, which makes the contact label depend only on friendship.
     */
    public static void start(String targetId, String uid, String name) {
        ARouter.getInstance()
                .build(ARouterPath.getFriendInfoActivity())
                .withString("targetId", targetId)
                .withString("uid", uid)
                .withString("titleS", name)
                .navigation();
    }
    /**
     * Marks the launch as coming from group info but leaves needPay false. setViewData therefore
     * always labels the contact button "发送消息" for this path, whether or not the users are friends.
     */
    public static void startByGroup(String targetId, String s, String name) {
        ARouter.getInstance()
                .build(ARouterPath.getFriendInfoActivity())
                .withString("targetId", targetId)
                .withString("uid", s)
                .withBoolean("fromGroupInfo", true)
                .withString("titleS", name)
                .navigation();

    }

    /**
     * Launches for a result with request code 1088. When the page closes through back(), the
     * calling chat receives result code 1000 and a "nickname" extra holding any remark saved here.
     */
    public static void start(String targetId, String s, String name, PrivateChatActivity activity) {
        ARouter.getInstance()
                .build(ARouterPath.getFriendInfoActivity())
                .withString("targetId", targetId)
                .withString("uid", s)
                .withString("titleS", name)
                .navigation(activity, 1088);
    }

    /**
     * 从群信息进入，并指定是否需要付费
     */
    public static void startByGroup(String targetId, boolean need, String s, String name) {
        // Group launch where the caller decides the label: need true gives "立即联系" and false gives
        // "发送消息", overriding the friendship-based choice in setViewData.
        ARouter.getInstance()
                .build(ARouterPath.getFriendInfoActivity())
                .withString("targetId", targetId)
                .withString("uid", s)
                .withBoolean("needPay", need)
                .withBoolean("fromGroupInfo", true)
                .withString("titleS", name)
                .navigation();

    }

    /**
     * Task-list launch for a result with request code 1000, which also carries task_id. The result
     * sent back by back() has the same shape as for the other result launch.
     */
    public static void start(String task_id, String targetId, String s, String name, BusinessInfoActivity activity) {
        ARouter.getInstance()
                .build(ARouterPath.getFriendInfoActivity())
                .withString("task_id", task_id)
                .withString("targetId", targetId)
                .withString("uid", s)
                .withString("titleS", name)
                .navigation(activity, 1000);
    }

    /**
     * The popup reports a clicked row as an index into this array, and the switch in initTitle
     * matches on the text at that index, so this order decides which action runs. An index outside
     * 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    private String[] menuItems = {"设置备注", "推荐好友", "消息置顶", "消息免打扰", "删除好友", "投诉"};
    /**
     * Starts as an empty DataBean so that code running before the profile response, such as
     * initTitle or an early button tap, calls getters on a real object. homepage replaces it with
     * the server data.
     */
    FriendInfoResponse.DataBean bean = new FriendInfoResponse.DataBean();
    /**
     * Set to true only when the communication request returns code 0 together with the exact
     * message "沟通成功". Every other outcome that produces a parsed response sets it to false.
     */
    boolean contactC = false;//是否允许沟通
    /**
     * When true, the overflow button only shows an "in testing" toast and never opens the menu.
     */
    boolean debug = false;

    /**
     * Keeps the tab styling consistent with initTabLayout: the selected tab is 17sp in the
     * selected color and the others are 15sp in the normal color. Tabs without a custom view are
     * skipped, because the style lives on the R.id.tab text inside that view.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) return;
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab);
            textView.setTextSize(17);
            textView.setTextColor(getResources().getColor(R.color.colorTabSelectedIndictor));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) return;
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Puts the current nickName into the launching intent and returns it with result code
        // 1000. nickName is "" unless modify_friend or a successful modify_friend2 has changed it.
        setResult(1000, getIntent().putExtra("nickname", nickName));
        finish();
    }

    @OnClick({R.id.backLayout, R.id.call, R.id.wechat, R.id.contact})
    public void onViewClicked(View view) {
        // The call button passes bean's mobile number straight to IntentUtils.callEdit; the
        // CALL_PHONE runtime request is handled separately in callPermission. The contact button
        // first checks the viewer's own membership in getInfo. The WeChat button opens a dialog
        // whose confirm copies bean's WeChat id.
        switch (view.getId()) {
            case R.id.backLayout:
                back();
                break;
            case R.id.call:
                //点击电话
                IntentUtils.callEdit(FriendInfoActivity.this, bean.getMobile());
                break;
            case R.id.contact:
                getInfo();
                break;
            case R.id.wechat:
                WxChatDialog.show(this, bean.getWx(), new WxChatDialog.OnDialogClickListener() {
                    @Override
                    public void sure(String wxNum) {
                        //微信复制并提示复制成功
                        AndroidUtils.copy(FriendInfoActivity.this, bean.getWx());
                        showToast("已复制");
                    }
                });
                break;
        }
    }

    private void toVipCenterClose() {
        // Fetches the viewer's own profile and opens VipCenterActivity with its role name, end
        // time and avatar. The code is compared as text ("0" against getCode() + ""), so a numeric
        // or string code both match. Network errors are dropped silently, and other codes go to
        // ForceOfflineCheck.showToast.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/person/my_info")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyInfoResponse response1 = JsonUtils.parseByGson(response, MyInfoResponse.class);
                        if (response1 != null) {
                            if ("0".equals(response1.getCode() + "")) {//请求成功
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
     * 获取本人信息后，弹出会员提示或进入私聊
     */
    public void getInfo() {
        // Decides between an upgrade prompt and a chat based on the viewer's own role. For
        // example, role 1 viewing someone whose is_friend is 0 gets ArticleChatDialog, whose
        // confirm leads to the VIP center. Role 2, or any role when is_friend is 1, opens the
        // RongIM private chat at once.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/person/person_info")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PersonInfoResponse response1 = JsonUtils.parseByGson(response, PersonInfoResponse.class);
                        if (response1 != null) {
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                int role = response1.getData().getRole();
                                if (role == 1 && bean.getIs_friend() != 1) {
                                    ArticleChatDialog.show(FriendInfoActivity.this, new ArticleChatDialog.OnDialogClickListener() {
                                        @Override
                                        public void sure() {
                                            toVipCenterClose();
                                        }
                                    });
                                } else {
                                    // The chat target is bean's username and the title is bean's
                                    // nickname. The bundle passes the app uid and avatar to the
                                    // chat screen; a null uid or avatar becomes the text "null"
                                    // through string concatenation.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("u_id", uid + "");
                                    bundle.putString("u_head", bean.getAvatar() + "");
                                    RongIM.getInstance().startConversation(FriendInfoActivity.this, Conversation.ConversationType.PRIVATE, bean.getUsername() + "", bean.getNickname(), bundle);
                                }
                            } else {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 沟通API
     */
    public void communication(String task_id, String typeName) {
        // Sends a null task_id as "". Only code 0 with the exact message "沟通成功" runs the typeName
        // action: "电话" dials, "微信" copies the WeChat id, and "私聊" opens the chat. Any other
        // typeName does nothing, and a null typeName throws NullPointerException in the string
        // switch.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/cooperation/communication")
                .addParams("task_id", task_id == null ? "" : task_id)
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
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                if (response1.getMsg().equals("沟通成功")) {
                                    contactC = true;
                                    switch (typeName) {
                                        case "电话":
                                            IntentUtils.callEdit(FriendInfoActivity.this, bean.getMobile());
                                            break;
                                        case "微信":
                                            AndroidUtils.copy(FriendInfoActivity.this, bean.getWx());
                                            break;
                                        case "私聊":
                                            Bundle bundle = new Bundle();
                                            bundle.putString("u_id", uid + "");
                                            bundle.putString("u_head", bean.getAvatar() + "");
                                            RongIM.getInstance().startConversation(FriendInfoActivity.this, Conversation.ConversationType.PRIVATE, bean.getUsername() + "", bean.getNickname(), bundle);
                                            break;
                                    }

                                } else {
                                    contactC = false;
                                    // A code 0 reply with any other message means contact was not
                                    // granted. The dialog here offers the member card center
                                    // instead.
                                    UseTelCardTipsDialog.show(FriendInfoActivity.this, new UseTelCardTipsDialog.OnDialogClickListener() {
                                        @Override
                                        public void sure() {
                                            CardCenterActivity.start();//跳转到会员卡中心
                                        }
                                    });
                                }
                                // Runs after both message branches, so the server message is
                                // always shown as a toast for code 0, including alongside the card
                                // dialog.
                                showToast(response1.getMsg());

                            } else {
                                contactC = false;
                                showToast(response1.getMsg());
                            }
                        } else {
                            contactC = false;
                        }
                    }
                });
    }

    /**
     * 获取该融云id的用户详细信息     IM专用接口
     */
    public void getUserNormalId(String rid) {
        // Converts a RongIM id into app user data and opens a private chat targeting rid, titled
        // with the nickname and carrying the app id as "u_id". The page finishes only on success;
        // errors and non-zero codes leave it open, with a toast for the latter.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/message/rong_user")
                .addParams("rong_id", rid == null ? "" : rid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UseRongUserGetUserInfo response1 = JsonUtils.parseByGson(response, UseRongUserGetUserInfo.class);
                        if (response1 != null) {
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                UseRongUserGetUserInfo.DataBean data = response1.getData();
                                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                String nickName = data.getNickname();
                                Bundle bundle = new Bundle();
                                bundle.putString("u_id", data.getId() + "");
                                RongIM.getInstance().startConversation(FriendInfoActivity.this, conversationType, rid, nickName, bundle);
                                finish();
                            } else {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Chains two requests. First it resolves rid to the app user; then it calls the add-friend
     * endpoint with that user's app id. Only if both return code 0 does it send the IM add notice,
     * open the chat with rid and finish. Either failure stops the chain, with a toast for non-zero
     * codes.
     */
    public void reqUserInfo(String rid) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/message/rong_user")
                .addParams("rong_id", rid == null ? "" : rid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UseRongUserGetUserInfo response1 = JsonUtils.parseByGson(response, UseRongUserGetUserInfo.class);
                        if (response1 != null) {
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                UseRongUserGetUserInfo.DataBean data = response1.getData();
                                // Inside the anonymous callback, this refers to the StringCallback
                                // rather than the activity, so this inner request is tagged with
                                // that callback object.
                                OkHttpUtil.publicPost()
                                        .url("https://app-server.example/api/cooperation/add_friends")
                                        .addParams("friend_id", data.getId() + "")
                                        .tag(this)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {

                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                // Shadows the outer response1. From here on, the
                                                // name refers to the add-friend reply, while data
                                                // still holds the user resolved by the first
                                                // request.
                                                PublicResponse response1 = JsonUtils.parseByGson(response, PublicResponse.class);
                                                if (response1 != null) {
                                                    if ("0".equals(response1.getCode() + "")) {//请求成功
                                                        // Sends the add notice to the targetId field, not to
                                                        // rid. The two are expected to name the same user.
                                                        ImFriendAddContent.sendAddMessage(targetId);
                                                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                                        String nickName = data.getNickname();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("u_id", data.getId() + "");
                                                        RongIM.getInstance().startConversation(FriendInfoActivity.this, conversationType, rid, nickName, bundle);
                                                        finish();
                                                    } else {
                                                        showToast(response1.getMsg());
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 检测电话权限并拨打电话
     */
    private void callPermission() {
        // requestEach emits one result for CALL_PHONE. Granted dials bean's mobile number. A
        // denial with "don't ask again" set, where shouldShowRequestPermissionRationale is false,
        // shows a toast asking the user to enable the permission. A plain denial does nothing.
        String[] perms = {Manifest.permission.CALL_PHONE};
        new RxPermissions(this)
                .requestEach(perms)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            IntentUtils.callEdit(FriendInfoActivity.this, bean.getMobile());
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.shortToast(FriendInfoActivity.this, "请开启拨打电话权限!");
                        }
                    }
                });
    }

    /**
     * 显示右边的操作按钮
     */
    private void initTitle() {
        // Runs from doWork before the profile response, so it sees the initial empty bean;
        // initFragment and homepage apply the same visibility rules again once real data exists.
        // The rule: on one's own profile the menu and bottom bar are GONE; otherwise the menu is
        // INVISIBLE for non-friends (is_friend 0) and VISIBLE for friends, and the bottom bar is
        // shown.
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_white_back);
        title.setText("个人主页");
        title.setTextColor(getResources().getColor(R.color.colorWhite));
        if (bean.getIs_friend() == 0) {//不是好友
            rightWithIcon.setVisibility(View.INVISIBLE);
        } else {
            rightWithIcon.setVisibility(View.VISIBLE);
        }
        // The self check compares the stored login id with uid as text, so a null uid becomes
        // "null" and matches no normal id.
        String userId = SPUtils.getUserId(this);
        if ((uid + "").equals(userId)) {//是自己
            rightWithIcon.setVisibility(View.GONE);
            bottomCardView.setVisibility(View.GONE);
        } else {//不是自己
            if (bean.getIs_friend() == 0) {//不是好友
                rightWithIcon.setVisibility(View.INVISIBLE);
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
            }
            bottomCardView.setVisibility(View.VISIBLE);
        }
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_white_more);
        rightWithIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (debug) {
                    showToast("内测中请等待");
                    return;
                }
                // Each tap builds a new popup initialised with the cached statusS, so the mute row
                // reflects the last status msgStatus or msgQuite received.
                PrivateChatSetMenuPopupWindow popWindow = new PrivateChatSetMenuPopupWindow();
                popWindow.init(FriendInfoActivity.this, statusS);
                popWindow.setOnPopupWindowListener(new PrivateChatSetMenuPopupWindow.OnPopupWindowListener() {
                    @Override
                    public void click(int id) {
                        // Every item except "投诉" first requires bean.getIs_friend() != 0 and shows
                        // a toast otherwise. Complaints can be filed against non-friends.
                        switch (menuItems[id]) {
                            case "设置备注":
                                if (bean.getIs_friend() == 0) {//不是好友
                                    showToast("暂不是好友，请立即联系成为好友！！");
                                    return;
                                }
                                SetFriendsRemarkDialog setFriendsRemarkDialog = new SetFriendsRemarkDialog(FriendInfoActivity.this, R.style.CenterDialogStyle);
                                setFriendsRemarkDialog.initTitle("好友备注");
                                setFriendsRemarkDialog.initContent(name.getText().toString());
                                setFriendsRemarkDialog.initTips("请输入备注");
                                setFriendsRemarkDialog.setListener(new SetFriendsRemarkDialog.OnDialogClickListener() {
                                    @Override
                                    public void sure(String keyWord) {
                                        // A blank or whitespace-only remark is rejected. Otherwise
                                        // the current msg_top and msg_free are sent back
                                        // unchanged, so only the remark changes; for example,
                                        // remark "abc" with msg_top 0 and msg_free 1 sends all
                                        // four parameters.
                                        if (keyWord.trim().isEmpty()) {
                                            showToast("请输入备注！");
                                        } else {
                                            modify_friend(bean.getId() + "", keyWord, bean.getMsg_top() + "", bean.getMsg_free() + "");
                                        }
                                    }
                                });
                                setFriendsRemarkDialog.showDialog();
                                break;
                            case "推荐好友":
                                if (bean.getIs_friend() == 0) {//不是好友
                                    showToast("暂不是好友，请立即联系成为好友！！");
                                    return;
                                }
                                visiting_card(uid + "");
                                break;
                            case "消息置顶":
                                if (bean.getIs_friend() == 0) {//不是好友
                                    showToast("暂不是好友，请立即联系成为好友！！");
                                    return;
                                }
                                // This item always sends msg_top "1", so it can pin but never
                                // unpin. It also sends the user's nickname as the remark, so on
                                // success nickName and the header both show that nickname.
                                modify_friend(bean.getId() + "", bean.getNickname(), "1", bean.getMsg_free() + "");
                                break;
                            case "消息免打扰":
                                if (bean.getIs_friend() == 0) {//不是好友
                                    showToast("暂不是好友，请立即联系成为好友！！");
                                    return;
                                }
                                // Muting goes through RongIM first; msgQuite updates the server
                                // only after the IM change succeeds.
                                msgQuite();
                                break;
                            case "删除好友":
                                if (bean.getIs_friend() == 0) {//不是好友
                                    showToast("暂不是好友，请立即联系成为好友！！");
                                    return;
                                }
                                CenterTipsDialog centerTipsDialog = new CenterTipsDialog(FriendInfoActivity.this, R.style.CenterDialogStyle);
                                centerTipsDialog.initContent("确定删除好友？");
                                centerTipsDialog.setListener(new CenterTipsDialog.OnDialogClickListener() {
                                    @Override
                                    public void sure() {
                                        // Runs only after the confirm dialog. It uses bean's id,
                                        // the same friend id the other menu actions send.
                                        del_friend(bean.getId() + "");
                                    }
                                });
                                centerTipsDialog.showDialog();
                                break;
                            case "投诉":
                                AddReportActivity.start(bean.getId() + "");
                                break;
                        }
                    }
                });
                // Anchors the popup below the overflow icon it was opened from.
                popWindow.showPopDown(rightWithIcon);
            }

        });
    }

    /**
     * 清除聊天消息
     */
    private void clearChatMsg(String targetId) {
        // Clears the private chat with the given targetId, up to the current time. Success and
        // failure are both ignored, so callers get no signal either way.
        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE,
                targetId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 以下处理消息免打扰
     */
    private void msgQuite() {
        // Toggles mute from the live status instead of statusS. NOTIFY switches to DO_NOT_DISTURB
        // and sends msg_free "1"; any other status switches to NOTIFY and sends "0". A failure at
        // either IM step stops the toggle silently, leaving the server value untouched.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Log.e("tag", "免打扰开启");
                            // Keeps the cached status in step with RongIM, so the next popup shows
                            // the new state even though modify_friend2 then leaves the page on
                            // success.
                            statusS = conversationNotificationStatus;
                            modify_friend2(bean.getId() + "", bean.getNickname(), bean.getMsg_top() + "", "1");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Log.e("tag", "免打扰关闭");
                            statusS = conversationNotificationStatus;
                            modify_friend2(bean.getId() + "", bean.getNickname(), bean.getMsg_top() + "", "0");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 推荐名片显示
     */
    public void visiting_card(String uid) {
        // Requests the share-card data for uid (null is sent as "") and opens
        // ChooseFriendsActivity with it, where the viewer picks who receives the recommendation.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/friends/visiting_card")
                .addParams("uid", uid == null ? "" : uid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        VisitingCardResponse response1 = JsonUtils.parseByGson(response, VisitingCardResponse.class);
                        if (response1 != null) {
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                ChooseFriendsActivity.start(response1.getData());
                            } else {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void doWork() {
        // inject must come before homepage and msgStatus because both read the injected uid and
        // targetId. Any of these fields left null would otherwise be sent as "".
        super.doWork();
        ARouter.getInstance().inject(this);
        homepage(uid);
        initTitle();
        msgStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void msgStatus() {
        // Only caches the status and logs it; it does not change any view. Errors leave statusS
        // unchanged, which means null if this is the first call.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                statusS = status;
                if (status == Conversation.ConversationNotificationStatus.NOTIFY) {//正常通知
                    Log.e("tag", "正常消息");
                } else {//免打扰
                    Log.e("tag", "禁用消息");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info;
    }

    /**
     * Removes existing tabs first, so a repeated profile response rebuilds instead of appending.
     * The fragments receive uid and the current bean when they are built. The tab titles are
     * service details, cooperation info and project list; tabs 1 and 2 are the ones scrollClick
     * locks.
     */
    private void initFragment() {
        tabLayout.removeAllTabs();
        List<Fragment> fragments = new ArrayList<>();
        List<String> fragmentTabTitle = new ArrayList<>();
        fragmentTabTitle.add("服务详情");
        fragmentTabTitle.add("合作信息");
        fragmentTabTitle.add("项目列表");
        fragments.add(new TabFriendInfo1Fragment(uid));
        fragments.add(new TabFriendInfo2Fragment(bean));
        fragments.add(new TabFriendInfo3Fragment(bean));
        // initViewPage must run before initTabLayout: setupWithViewPager creates the tabs, and
        // initTabLayout then reads them with getTabAt and would hit null otherwise.
        initViewPage(fragments, fragmentTabTitle);
        initTabLayout(fragmentTabTitle);
        String userId = SPUtils.getUserId(this);
        if ((uid + "").equals(userId)) {//是自己
            scrollClick(true);
            rightWithIcon.setVisibility(View.GONE);
            bottomCardView.setVisibility(View.GONE);
        } else {//不是自己
            scrollClick(false);
            if (bean.getIs_friend() == 0) {//不是好友
                rightWithIcon.setVisibility(View.INVISIBLE);
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
            }
            bottomCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化ViewPager的数据
     */
    private void initViewPage(List<Fragment> fragments, List<String> fragmentTabTitle) {
        // The adapter takes pages and titles from parallel lists, so index i of fragments pairs
        // with index i of the titles.
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, fragmentTabTitle));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Calling setCurrentItem with the position that was just selected leaves the pager
                // on that same page.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // The offscreen limit equals the page count (3 here), which keeps every tab's fragment
        // alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * TabLayout数据初始化
     */
    private void initTabLayout(List<String> fragmentTabTitle) {
        // Assumes the pager produced at least as many tabs as titles; a missing tab would make
        // getTabAt return null and the next line throw. Tab 0 is styled as selected because it is
        // the pager's first page. The listener is attached afterwards, so this initial styling
        // does not depend on it.
        for (int i = 0; i < fragmentTabTitle.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            //给每一个tab设置view
            tab.setCustomView(R.layout.view_tab);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab);
            textView.setText(fragmentTabTitle.get(i));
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
     * 接口：修改好友行为
     */
    public void modify_friend(String id, String keyWord, String msgTop, String msgFree) {
        // Empty strings leave their key out of the request, so a remark of "" changes only the
        // other fields. A null keyWord, msgTop or msgFree throws NullPointerException on isEmpty.
        // nickName takes a non-empty remark before the request is sent, and takes keyWord again on
        // code 0.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("friend_id", id == null ? "" : id);
        if (!keyWord.isEmpty()) {
            parmas.put("remark", keyWord);
            nickName = keyWord;
        }
        if (!msgTop.isEmpty())
            parmas.put("msg_top", msgTop);
        if (!msgFree.isEmpty())
            parmas.put("msg_free", msgFree);
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/friends/modify_friend")
                .params(parmas)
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
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                nickName = keyWord;
                                // An empty keyWord still overwrites nickName with "" on success,
                                // but the header keeps its text.
                                if (!keyWord.isEmpty())
                                    name.setText(keyWord);
                                showToast(response1.getMsg());
                            } else {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The value back() returns as the "nickname" extra. It stays "" until one of the two modify
     * methods sets it.
     */
    private String nickName = "";

    /**
     * Same request as modify_friend, but nickName changes only on code 0. On success msgFree is
     * parsed into bean, so it must be an integer string (msgQuite passes "1" or "0"). The page
     * then opens MainActivity at tab 0 and finishes, without setting a result.
     */
    public void modify_friend2(String id, String keyWord, String msgTop, String msgFree) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("friend_id", id == null ? "" : id);
        if (!keyWord.isEmpty())
            parmas.put("remark", keyWord);
        if (!msgTop.isEmpty())
            parmas.put("msg_top", msgTop);
        if (!msgFree.isEmpty())
            parmas.put("msg_free", msgFree);
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/friends/modify_friend")
                .params(parmas)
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
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                nickName = keyWord;
                                if (!keyWord.isEmpty())
                                    name.setText(keyWord);
                                bean.setMsg_free(Integer.parseInt(msgFree));
                                showToast(response1.getMsg());
                                MainActivity.start(0);
                                finish();
                            } else {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Loads the profile for uid and drives the rest of the page. A code 0 reply replaces bean,
     * rebuilds the tabs and fills the header; network errors are ignored, and other codes show a
     * toast.
     */
    public void homepage(String uid) {
        LogUtils.e("/friends/homepage=uid=" + uid);
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/friends/homepage")
                .addParams("uid", uid == null ? "" : uid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        FriendInfoResponse response1 = JsonUtils.parseByGson(response, FriendInfoResponse.class);
                        if (response1 != null) {
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                bean = response1.getData();
                                initFragment();
                                // Sets tab access again after initFragment has already done so.
                                // For example, another user with is_friend 1 is locked by
                                // initFragment's scrollClick(false) and then unlocked by the
                                // scrollClick(true) below. A non-friend stays locked, while one's
                                // own profile is unlocked in both places.
                                if (bean.getIs_friend() == 0) {
                                    String userId = SPUtils.getUserId(FriendInfoActivity.this);
                                    if ((uid + "").equals(userId)) {//是自己
                                        scrollClick(true);
                                        rightWithIcon.setVisibility(View.GONE);
                                        bottomCardView.setVisibility(View.GONE);
                                    } else {//不是自己
                                        scrollClick(false);
                                        if (bean.getIs_friend() == 0) {//不是好友
                                            rightWithIcon.setVisibility(View.INVISIBLE);
                                        } else {
                                            rightWithIcon.setVisibility(View.VISIBLE);
                                        }
                                        bottomCardView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    scrollClick(true);
                                }
                                setViewData(response1.getData());
                            } else {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Passes b to the pager's setCanScroll and installs touch listeners on tabs 1 and 2, replacing
     * any set before. With b false they consume every touch and show the "not yet friends" toast,
     * so those tabs cannot be tapped; with b true they return false and the tabs behave normally.
     * At least three tabs must exist first, or getTabAt returns null.
     */
    private void scrollClick(boolean b) {
        viewPager.setCanScroll(b);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        TabLayout.Tab tabAt1 = tabLayout.getTabAt(1);
        tabAt1.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (b)
                    return false;
                else {
                    ToastUtils.longToast(FriendInfoActivity.this, "暂不是好友，请立即联系成为好友！");
                    return !b;
                }
            }
        });
        TabLayout.Tab tabAt2 = tabLayout.getTabAt(2);
        tabAt2.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (b)
                    return false;
                else {
                    ToastUtils.longToast(FriendInfoActivity.this, "暂不是好友，请立即联系成为好友！");
                    return !b;
                }
            }
        });
    }

    /**
     * 设置值
     */
    private void setViewData(FriendInfoResponse.DataBean data) {
        // Fills the header from the data passed in, which homepage takes from the same response it
        // stored in bean.
        ImageLoadUtil.netResA(this, data.getAvatar(), logo);
        name.setText(data.getNickname());
        setVipLevel(data.getRole());

        String company = data.getCompany();
        String position = data.getPosition();
        // Concatenating two Strings never yields null, so the second test is always false. The
        // label is therefore position when company is non-null and "" otherwise; for example,
        // company "X" and position "Engineer" show "Engineer".
        String jobNameS = (company == null || data.getCompany() + data.getPosition() == null) ? "" : position;

        jobName.setText(jobNameS);
        String province = data.getProvince();
        if (province == null) province = "";
        String city = data.getCity();
        if (city == null) city = "";
        // A city of "全国" or "不限" shows the province instead; for example, province "广东" with city
        // "全国" shows "广东". A null province or city is treated as "".
        if ("全国".equals(city) || "不限".equals(city)) {
            this.city.setText(province);
        } else {
            this.city.setText(city);
        }
        // A group launch lets needPay choose the label. Any other launch uses friendship:
        // is_friend 0 gives "立即联系" and anything else gives "发送消息".
        if (fromGroupInfo) {
            contact.setText(needPay ? "立即联系" : "发送消息");
        } else {
            contact.setText(data.getIs_friend() == 0 ? "立即联系" : "发送消息");
        }
    }

    /**
     * 设置vip等级显示
     */
    private void setVipLevel(int role) {
        // Role 1 hides the badge, and roles 2, 3 and 4 each show their own badge image. Any other
        // role leaves vip1 exactly as it was.
        switch (role) {
            case 1:
                vip1.setVisibility(View.GONE);
                break;
            case 2:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip, vip1);
                break;
            case 3:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_svip, vip1);
                break;
            case 4:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip1, vip1);
                break;
        }
    }

    /**
     * 接口：删除好友
     */
    public void del_friend(String friend_id) {
        // On code 0 it shows the server message, posts an empty event tagged "closeChat" on the
        // default EventBus, and finishes without setting a result. Other codes only show a toast,
        // and network errors are ignored.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/friends/del_friend")
                .addParams("friend_id", friend_id == null ? "" : friend_id)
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
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                showToast(response1.getMsg());
                                EventBus.getDefault().post("", "closeChat");
                                finish();
                            } else {
                                showToast(response1.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 发送删除好友消息，发送后清除聊天记录
     */
    private void sendDelFriendMsg(String friend_id) {
        // Sends the IM delete notice to targetId and clears the local chat history only in the
        // send listener's finish callback, so the history is cleared after the send reports back.
        ImFriendDeleteContent.sendDeleteMessage(targetId, new ImFriendDeleteContent.OnMessageSendListener() {
            @Override
            public void finish() {
                clearChatMsg(targetId);
            }
        });
    }

    /**
     * 从bean获取数据发送消息
     */
    public void send_msg(String uid, String keyValue, String msgtype) {
        // Null arguments are sent as "". group_id is added only when the launching intent has a
        // data URI and its extras have "service" set to true; it is copied as-is from the
        // "group_id" extra.
        Map<String, String> pmd = new HashMap<>();
        pmd.put("friend_id", uid == null ? "" : uid);
        pmd.put("content", keyValue == null ? "" : keyValue);
        pmd.put("type", msgtype == null ? "" : msgtype);
        if (getIntent().getData() != null) {
            if (getIntent().getExtras() != null) {
                boolean isService = getIntent().getExtras().getBoolean("service");
                if (isService) {
                    String groupId = getIntent().getExtras().getString("group_id");
                    pmd.put("group_id", groupId);
                }
            }
        }
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/friends/send_msg")
                .params(pmd)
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
                            // Both code branches close any PrivateChatActivity through AppManager
                            // and finish this page. Network errors and unparsable replies leave
                            // both screens open.
                            if ("0".equals(response1.getCode() + "")) {//请求成功
                                AppManager.getAppManager().finishActivity2(PrivateChatActivity.class);
                                finish();
                            } else {
                                AppManager.getAppManager().finishActivity2(PrivateChatActivity.class);
                                finish();
                            }
                        }
                    }
                });
    }
}
