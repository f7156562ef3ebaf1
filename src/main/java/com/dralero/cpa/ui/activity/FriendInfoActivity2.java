/*
 * Shows another user's profile page: a header with avatar, name, badge, job and city, a paged list
 * of that user's posts, and a bottom bar with contact, call, copy and friend-request accept/refuse
 * actions. doWork starts the first homepage request, then sets up the title bar, reads the RongIM
 * notification status for targetId, and builds the list adapter. Each successful homepage response
 * replaces bean, redraws the header through setViewData, re-decides which bottom bar to show, and
 * merges its list into databeans, the same list the adapter displays. Paging is driven by page and
 * last_page: a refresh resets page to 1 and load-more steps it up until it reaches last_page. The
 * edit, delete and message methods post to the server and react by updating the shown name or
 * closing the screen, and back() returns the current nickName to the caller as the activity
 * result.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.StatusBarUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.models.response.PersonInfoResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.models.response.VisitingCardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ArticleChatDialog;
import com.dralero.cpa.ui.dialog.WxChatDialog;
import com.dralero.cpa.utils.BasisTimesUtils;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.PicUtils;
import com.dralero.cpa.utils.callback.EmptyCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

@Route(path = ARouterPath.FriendInfoActivity2)
public class FriendInfoActivity2 extends BaseActivity {

    @BindView(R.id.statusBar)
    View statusBar;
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
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.jobName)
    TextView jobName;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.call)
    TextView call;
    @BindView(R.id.bottomCardView)
    CardView bottomCardView;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.vip1)
    ImageView vip1;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.new_friend_ll)
    LinearLayout new_friend_ll;
    /**
     * page is the page number sent with the next homepage request; last_page is the total reported
     * by the last response, and both start at 1 so load-more does nothing until a response
     * arrives.
     */
    int page = 1;
    int last_page = 1;
    /**
     * adapter and databeans share one list object: every place that replaces databeans also hands
     * the new list to the adapter, so homepage can append to databeans and only call
     * notifyDataSetChanged.
     */
    BaseQuickAdapter adapter;
    List<FriendInfoResponse.DataBean.ListBean> databeans = new ArrayList<>();
    private String[] menuItems = {"设置备注", "推荐好友", "消息置顶", "消息免打扰", "删除好友", "投诉"};

    /**
     * Opens this screen through ARouter without a result request; the extras are keyed with the
     * same names as the fields targetId, uid and titleS.
     */
    public static void start(String targetId, String uid, String titleS) {
        ARouter.getInstance().build(ARouterPath.getFriendInfoActivity2())
                .withString("targetId", targetId)
                .withString("uid", uid)
                .withString("titleS", titleS)
                .navigation();
    }

    /**
     * Same as the three-argument start but also passes list_id, which refuseAddFriend posts as the
     * id of the pending request, so the refuse button only has a value to send when the screen was
     * opened this way.
     */
    public static void start(String targetId, String uid, String list_id, String titleS) {
        ARouter.getInstance().build(ARouterPath.getFriendInfoActivity2())
                .withString("targetId", targetId)
                .withString("uid", uid)
                .withString("list_id", list_id)
                .withString("titleS", titleS)
                .navigation();
    }

    /**
     * Marks the launch as coming from a group screen; setViewData then picks the contact button
     * label from needPay instead of the friend flag.
     */
    public static void startByGroup(String targetId, String uid, String titleS) {
        ARouter.getInstance().build(ARouterPath.getFriendInfoActivity2())
                .withString("targetId", targetId)
                .withString("uid", uid)
                .withBoolean("fromGroupInfo", true)
                .withString("titleS", titleS)
                .navigation();
    }

    /**
     * Group launch that also carries needPay: false labels the contact button with the
     * send-message text, true with the contact-now text.
     */
    public static void startByGroup(String targetId, boolean needPay, String uid, String titleS) {
        ARouter.getInstance().build(ARouterPath.getFriendInfoActivity2())
                .withString("targetId", targetId)
                .withString("uid", uid)
                .withBoolean("needPay", needPay)
                .withBoolean("fromGroupInfo", true)
                .withString("titleS", titleS)
                .navigation();
    }

    /**
     * Launches for a result with request code 1088, so the calling activity receives the nickname
     * that back() puts into the result intent.
     */
    public static void start(String targetId, String uid, String titleS, Activity activity) {
        ARouter.getInstance().build(ARouterPath.getFriendInfoActivity2())
                .withString("targetId", targetId)
                .withString("uid", uid)
                .withString("titleS", titleS)
                .navigation(activity, 1088);
    }

    /**
     * Launches from BusinessInfoActivity for a result with request code 1000 and also passes
     * task_id.
     */
    public static void start(String task_id, String targetId, String uid, String titleS, BusinessInfoActivity activity) {
        ARouter.getInstance().build(ARouterPath.getFriendInfoActivity2())
                .withString("task_id", task_id)
                .withString("targetId", targetId)
                .withString("uid", uid)
                .withString("titleS", titleS)
                .navigation(activity, 1000);
    }

    /**
     * bean starts as an empty placeholder and is replaced by each successful homepage response;
     * the click handlers, initTitle and newFriendLL read whatever it holds at the time they run.
     */
    FriendInfoResponse.DataBean bean = new FriendInfoResponse.DataBean();
    String uid;
    String titleS;
    String targetId;
    Conversation.ConversationNotificationStatus statusS;
    String task_id;
    boolean fromGroupInfo;
    boolean needPay;
    String list_id;
    boolean contactC = false;
    /**
     * nickName is what back() hands to the caller; modify_friend sets it to a non-empty remark
     * before sending and again on success.
     */
    private String nickName = "";


    /**
     * The system back key goes through back() too, so the result intent with the nickname is set
     * on both exit paths.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    boolean debug = false;

    /**
     * homepage's callbacks use adapter, loadService and the bound views, so initAdapter must have
     * created adapter and loadService before the first response is handled.
     */
    @Override
    public void doWork() {
        super.doWork();
        ARouter.getInstance().inject(this);
        StatusBarUtils.setLightStatusBar(this, false);

        // Starts the first page request for uid while the title bar and list are still being set
        // up, since the request completes asynchronously.
        homepage(uid);
        initTitle();
        msgStatus();
        initAdapter();


    }

    private void back() {
        // Result code 1000 with a "nickname" extra lets the caller refresh the name it shows; the
        // extra is an empty string when no remark was set on this screen.
        setResult(1000, getIntent().putExtra("nickname", nickName));
        finish();
    }

    /**
     * One handler for the back row, the bottom-bar buttons and the friend-request agree/disagree
     * buttons; each case reads the latest bean from homepage.
     */
    @OnClick({R.id.backLayout, R.id.contact, R.id.call, R.id.wechat, R.id.agree, R.id.disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                back();
                break;
            case R.id.call: {
                // Dials or opens the dialer with the mobile number from the last homepage
                // response.
                IntentUtils.callEdit(this, bean.getMobile());
            }
            break;
            case R.id.wechat: {
                // Shows the value from bean.getWx() in a dialog; confirming copies that value to
                // the clipboard and shows a toast.
                WxChatDialog.show(this, bean.getWx(), new WxChatDialog.OnDialogClickListener() {
                    @Override
                    public void sure(String content) {
                        AndroidUtils.copy(FriendInfoActivity2.this, bean.getWx());
                        showToast("已复制");
                    }
                });
            }
            break;
            case R.id.contact: {

                // Does not open a chat directly: getInfo first checks the current user's role and
                // friendship before deciding between the chat and the upgrade dialog.
                getInfo();
            }
            break;
            case R.id.agree: {//同意
                // Accepting hands the request to FriendsVerifyActivity with the bean id passed
                // twice, followed by nickname and username.
                FriendsVerifyActivity.start(bean.getId() + "", bean.getId() + "", bean.getNickname(),bean.getUsername());
            }
            break;
            case R.id.disagree: {//拒绝
                refuseAddFriend();
            }
            break;
        }
    }

    /**
     * Posts list_id to the friend-refusal endpoint; the screen closes only when the reply parses
     * and its code is 0, otherwise nothing visible happens.
     */
    private void refuseAddFriend() {
        OkHttpUtil.publicPost().url("https://cpa.example/api/friends/refuse_friend")
                .addParams("id", list_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                RongGroupInfoToGroupUserResponse jsonResponse = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                if (jsonResponse != null) {
                    // Appending "" turns the code into text whatever its declared type, so a
                    // numeric 0 and the string "0" both count as success; this check is the
                    // success test used by every request in this class.
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Loads the current user's own profile and opens VipCenterActivity with role name, end time
     * and avatar; a non-zero code shows the server message through ForceOfflineCheck.
     */
    private void toVipCenterClose() {
        OkHttpUtil.publicPost().url("https://cpa.example/api/person/my_info")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MyInfoResponse jsonResponse = JsonUtils.parseByGson(response, MyInfoResponse.class);
                if (jsonResponse != null) {
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        MyInfoResponse.DataBean data = jsonResponse.getData();
                        VipCenterActivity.start(data.getRole_name(), data.getEnd_time(), data.getAvatar_path());
                    } else {
                        ForceOfflineCheck.showToast(jsonResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fetches the current user's profile to decide what the contact button does; the outcome
     * depends on both that reply and the target's is_friend flag in bean.
     */
    public void getInfo() {
        OkHttpUtil.publicPost().url("https://cpa.example/api/person/person_info")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PersonInfoResponse jsonResponse = JsonUtils.parseByGson(response, PersonInfoResponse.class);
                if (jsonResponse != null) {
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        // A current user with role 1 who is not a friend of the target (is_friend
                        // not 1) gets ArticleChatDialog instead of a chat, and confirming it goes
                        // on to toVipCenterClose; every other combination opens the chat.
                        if (jsonResponse.getData().getRole() == 1 && bean.getIs_friend() != 1) {
                            ArticleChatDialog.show(FriendInfoActivity2.this, new ArticleChatDialog.OnDialogClickListener() {
                                @Override
                                public void sure() {
                                    toVipCenterClose();
                                }
                            });
                        } else {
                            // The bundle carries the target's uid and avatar into the
                            // conversation; both are prefixed with "" so a null becomes the text
                            // "null" rather than a null extra.
                            Bundle bundle = new Bundle();
                            bundle.putString("u_id", "" + uid);
                            bundle.putString("u_head", "" + bean.getAvatar());
                            // The private conversation is keyed by the target's username, not by
                            // targetId, and titled with the nickname.
                            RongIM.getInstance().startConversation(FriendInfoActivity2.this, Conversation.ConversationType.PRIVATE, "" + bean.getUsername(), bean.getNickname(), bundle);

                        }
                    } else {
                        showToast(jsonResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Runs before any homepage response, so its friend checks read the placeholder bean;
     * homepage's onResponse repeats the same visibility rules with real data.
     */
    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
        title.setVisibility(View.INVISIBLE);
        back.setImageResource(R.mipmap.icon_white_back);
        title.setText("个人主页");
        title.setTextColor(getResources().getColor(R.color.colorWhite));
        // The more-menu icon is hidden while not friends (is_friend 0) but keeps its space, using
        // INVISIBLE rather than GONE.
        if (bean.getIs_friend() == 0) {
            rightWithIcon.setVisibility(View.INVISIBLE);
        } else {
            rightWithIcon.setVisibility(View.VISIBLE);
        }
        // Viewing one's own profile (uid equals the stored user id) removes both the more icon and
        // the whole bottom card; "" + uid keeps a null uid from throwing and makes it compare as
        // "null".
        if (("" + uid).equals(SPUtils.getUserId(FriendInfoActivity2.this))) {
            rightWithIcon.setVisibility(View.GONE);
            bottomCardView.setVisibility(View.GONE);
        } else {
            if (bean.getIs_friend() == 0) {
                rightWithIcon.setVisibility(View.INVISIBLE);
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
            }
            bottomCardView.setVisibility(View.VISIBLE);
            newFriendLL();
        }
        // Sets the more icon and its click handler; the click serialises the current bean with
        // Gson, so the settings screen gets a JSON snapshot of the latest homepage data together
        // with uid and targetId.
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_white_more);
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (debug) {
                    showToast("内测中请等待");
                    return;
                }
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                AppManager.getAppManager().addActivity(FriendInfoActivity2.this);
                FriendInfoActivitySetting.start(json, uid, targetId, FriendInfoActivity2.this);
            }
        });
    }

    /**
     * Chooses between the agree/refuse row and the normal contact row inside the bottom card.
     */
    private void newFriendLL() {
        // The request row is shown only when the screen was opened with the title "好友申请" and the
        // users are not yet friends (is_friend 0); any other title or friendship state shows the
        // normal bottom layout.
        if (titleS.equals("好友申请") && bean.getIs_friend() == 0) {
            bottomCardView.setVisibility(View.VISIBLE);
            new_friend_ll.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            new_friend_ll.setVisibility(View.GONE);
            bottomCardView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    // 清空自己TargetId会话消息
    private void clearChatMsg(String TargetId) {
        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, TargetId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void msgQuite() {
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Log.e("tag", "免打扰开启");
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
     * Requests the target's card data (null uid is sent as an empty string) and passes it to
     * ChooseFriendsActivity, where a friend to share it with is picked; a non-zero code only shows
     * the message.
     */
    public void visiting_card(String uid) {
        OkHttpUtil.publicPost().url("https://cpa.example/api/friends/visiting_card")
                .addParams("uid", uid == null ? "" : uid)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                VisitingCardResponse jsonResponse = JsonUtils.parseByGson(response, VisitingCardResponse.class);
                if (jsonResponse != null) {
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        ChooseFriendsActivity.start(jsonResponse.getData());
                    } else {
                        showToast(jsonResponse.getMsg());

                    }
                }
            }
        });
    }


    /**
     * Wraps ll in a LoadSir service showing the empty state until the first page arrives, wires
     * both refresh widgets and the adapter's load-more to homepage, and attaches the post-list
     * adapter to recyclerView.
     */
    private void initAdapter() {
        // The reload listener does nothing, so tapping the empty state does not trigger a request;
        // data only reloads through pull-to-refresh.
        this.loadService = LoadSir.getDefault().register(ll, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {


            }
        });
        loadService.showCallback(EmptyCallback.class);
        // With both pull actions of smartRefreshLayout switched off, refreshing comes from the
        // SwipeRefreshLayout and paging from the adapter's own load-more listener.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        // Resets to page 1 with a fresh list that is handed straight to the adapter, keeping the
        // shared-list rule, then re-requests; homepage's callbacks stop the spinner on success or
        // error.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                databeans = new ArrayList<>();
                adapter.setNewData(databeans);
                page = 1;
                homepage(uid);
            }
        });
        refreshLayout.setColorSchemeColors(Color.parseColor("#ffc2cb"), Color.parseColor("#ffc2cb"));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                databeans = new ArrayList<>();
                adapter.setNewData(databeans);
                page = 1;
                homepage(uid);
                refreshLayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                if (page >= last_page) {
                    refreshLayout.finishLoadMore(1000);
                    return;
                }
                page++;
                homepage(uid);
                refreshLayout.finishLoadMore(1000);
            }
        });
        (adapter = new BaseQuickAdapter<FriendInfoResponse.DataBean.ListBean, BaseViewHolder>(R.layout.item_friend_info2) {
            @Override
            protected void convert(BaseViewHolder helper, FriendInfoResponse.DataBean.ListBean bean) {
                TextView day = helper.itemView.findViewById(R.id.day);
                TextView month = helper.itemView.findViewById(R.id.month);
                TextView desc = helper.itemView.findViewById(R.id.desc);
                RecyclerView recyclerView = helper.itemView.findViewById(R.id.recyclerView);
                RoundTextView cate = helper.itemView.findViewById(R.id.cate);
                TextView watch_num = helper.itemView.findViewById(R.id.watch_num);
                // The formatted time is split on "-" and must yield at least three parts: index 2
                // fills the day view and index 1 the month view with a leading space and the month
                // suffix.
                String[] ss = BasisTimesUtils.timeStamp2yyyyMMdd(bean.getAddtime()).split("-");
                day.setText(ss[2]);
                month.setText(" " + ss[1] + "月");
                desc.setText(bean.getContent());
                cate.setText(bean.getCate());
                watch_num.setText(bean.getSee() + "");
                // A new image adapter is built on every bind, so a recycled row never keeps
                // another post's pictures.
                BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_friend_info2_img) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        RoundImageView img = helper.itemView.findViewById(R.id.img);
                        Glide.with(mContext).load(item).into(img);
                    }
                };
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                adapter.setNewData(bean.getPic());
                // Tapping a picture copies the post's picture URLs into an ArrayList and opens the
                // previewer at the tapped position.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //点击图片
                        ArrayList<String> strings = new ArrayList<>();
                        for (int i = 0; i < bean.getPic().size(); i++) {
                            strings.add(bean.getPic().get(i));
                        }
                        PicUtils.startPrew(FriendInfoActivity2.this, strings, position);
                    }
                });
                // Finger-up anywhere on the image grid also opens the row's post, found by the
                // holder's layout position in databeans; returning false leaves the touch
                // unconsumed so the grid's own item click still runs.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.getId() != 0) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                FriendInfoResponse.DataBean.ListBean tbean = databeans.get(helper.getLayoutPosition());
                                if (tbean.getType() == 1) {
                                    FriendArticleDetailActivity.start(tbean.getAid() + "");
                                } else {
                                    GroupArticleDetailActivity.start(tbean.getAid() + "");
                                }
                            }

                        }
                        return false;
                    }
                });

            }
        }).setNewData(databeans);
        // The outer list is vertical; each row's image grid uses its own GridLayoutManager with
        // three columns.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setEnableLoadMore(true);

        // Load-more stops once page has reached last_page; otherwise the next page is requested
        // and homepage appends it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (page >= last_page) {
                    return;
                }
                page++;
                homepage(uid);

            }
        });
        // Post type 1 opens FriendArticleDetailActivity; every other type opens
        // GroupArticleDetailActivity, both with the post's aid as text.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendInfoResponse.DataBean.ListBean bean = databeans.get(position);
                if (bean.getType() == 1) {
                    FriendArticleDetailActivity.start(bean.getAid() + "");
                } else {
                    GroupArticleDetailActivity.start(bean.getAid() + "");
                }
            }
        });
    }

    /**
     * Reads the RongIM notification setting for the private conversation with targetId into
     * statusS and logs which mode it is; errors are ignored and leave statusS unchanged.
     */
    private void msgStatus() {
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                statusS = conversationNotificationStatus;
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    Log.e("tag", "正常消息");
                } else {
                    Log.e("tag", "禁用消息");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    private void initFragment() {
        if (("" + uid).equals(SPUtils.getUserId(FriendInfoActivity2.this))) {
            rightWithIcon.setVisibility(View.GONE);
            bottomCardView.setVisibility(View.GONE);
        } else {
            if (bean.getIs_friend() == 0) {
                rightWithIcon.setVisibility(View.INVISIBLE);
            } else {
                rightWithIcon.setVisibility(View.VISIBLE);
            }
            bottomCardView.setVisibility(View.VISIBLE);
            newFriendLL();
        }

    }

    /**
     * Updates friend settings on the server: friend_id is always sent, remark, msg_top and
     * msg_free only when non-empty, so modify_friend(id, "", "1", "") sends friend_id and msg_top
     * only and leaves the other settings out of the request.
     */
    public void modify_friend(String friend_id, String remark, String msg_top, String msg_free) {
        Map map = new HashMap();
        map.put("friend_id", friend_id == null ? "" : friend_id);
        if (!remark.isEmpty()) {
            map.put("remark", remark);
            // nickName takes the new remark right away, so back() reports it even if the reply has
            // not arrived yet.
            nickName = remark;
        }
        if (!msg_top.isEmpty()) {
            map.put("msg_top", msg_top);
        }
        if (!msg_free.isEmpty()) {
            map.put("msg_free", msg_free);
        }
        OkHttpUtil.publicPost().url("https://cpa.example/api/friends/modify_friend")
                .params(map)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse jsonResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (jsonResponse != null) {
                    // On success the header name switches to the remark only when one was given;
                    // the server message is shown either way.
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        nickName = remark;
                        if (!remark.isEmpty()) {
                            name.setText(remark);
                        }
                        showToast(jsonResponse.getMsg());
                    } else {
                        showToast(jsonResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Same request as modify_friend, but on success it also stores msg_free in bean, then opens
     * MainActivity on tab index 0 and closes this screen.
     */
    public void modify_friend2(String friend_id, String remark, String msg_top, String msg_free) {
        Map map = new HashMap();
        map.put("friend_id", friend_id == null ? "" : friend_id);
        if (!remark.isEmpty()) {
            map.put("remark", remark);
        }
        if (!msg_top.isEmpty()) {
            map.put("msg_top", msg_top);
        }
        if (!msg_free.isEmpty()) {
            map.put("msg_free", msg_free);
        }
        OkHttpUtil.publicPost().url("https://cpa.example/api/friends/modify_friend")
                .params(map)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse jsonResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (jsonResponse != null) {
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        nickName = remark;
                        if (!remark.isEmpty()) {
                            name.setText(remark);
                        }
                        // msg_free must be numeric text here; Integer.parseInt throws on anything
                        // else, including an empty string.
                        bean.setMsg_free(Integer.parseInt(msg_free));
                        showToast(jsonResponse.getMsg());
                        MainActivity.start(0);
                        finish();
                    } else {
                        showToast(jsonResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Loads one page of the target's homepage for uid and the current page; the spinner is stopped
     * on both error and response, and nothing else changes when the request fails or the code is
     * not 0.
     */
    public void homepage(String uid) {
        LogUtils.e("/friends/homepage=uid=" + uid);
        OkHttpUtil.publicPost().url("https://cpa.example/api/friends/homepage")
                .addParams("uid", uid)
                .addParams("page", page + "")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.setRefreshing(false);
                FriendInfoResponse jsonResponse = JsonUtils.parseByGson(response, FriendInfoResponse.class);
                if (jsonResponse != null) {
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        // bean is replaced as a whole, so the click handlers and the settings
                        // screen see this response's data from now on.
                        bean = jsonResponse.getData();
                        // Repeats the own-profile and friend checks from initTitle, now against
                        // real data, and re-runs newFriendLL for the request row.
                        if (("" + uid).equals(SPUtils.getUserId(FriendInfoActivity2.this))) {
                            rightWithIcon.setVisibility(View.GONE);
                            bottomCardView.setVisibility(View.GONE);
                        } else {
                            if (bean.getIs_friend() == 0) {
                                rightWithIcon.setVisibility(View.INVISIBLE);
                            } else {
                                rightWithIcon.setVisibility(View.VISIBLE);
                            }
                            bottomCardView.setVisibility(View.VISIBLE);
                            newFriendLL();
                        }
                        setViewData(jsonResponse.getData());
                        // Page 1 replaces the contents of the shared list in place; later pages
                        // append. With last_page 3, pages 1, 2 and 3 fill the list in order, and a
                        // refresh starts from page 1 again.
                        if (page == 1) {
                            databeans.clear();
                            databeans.addAll(bean.getList());
                            adapter.setNewData(databeans);
                        } else {
                            // databeans is the adapter's own list, so only a refresh is needed
                            databeans.addAll(bean.getList());
                            adapter.notifyDataSetChanged();
                        }
                        // The empty-state callback covers ll whenever the combined list is empty,
                        // even after a later page; otherwise the list is shown.
                        if (adapter.getData().size() == 0) {
                            loadService.showCallback(EmptyCallback.class);
                        } else {
                            loadService.showSuccess();
                        }
                        // last_page comes from the reply's page field. With page 2 and last_page 2
                        // loading is ended; with page 1 and last_page 3 load-more stays on unless
                        // the rows do not fill the screen.
                        last_page = bean.getPage();
                        if (page >= last_page) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.disableLoadMoreIfNotFullPage(recyclerView);
                        }
                    } else {
                        showToast(jsonResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fills the header from the homepage data; every text field falls back to an empty string or a
     * placeholder, so missing values never reach the views as null.
     */
    private void setViewData(FriendInfoResponse.DataBean data) {
        ImageLoadUtil.netResA(FriendInfoActivity2.this, data.getAvatar(), logo);
        // "" + null yields the text "null", which replace then strips, turning a missing remark or
        // nickname into an empty string. A remark, when present, wins over the nickname.
        String remark = ("" + data.getRemark()).replace("null", "");
        String nickname = ("" + data.getNickname()).replace("null", "");

        name.setText(remark.isEmpty() ? nickname : remark);
        setVipLevel(data.getRole());
        String company = data.getCompany() == null ? "" : data.getCompany();
        String position = data.getPosition() == null ? "" : data.getPosition();
        jobName.setText(company+ " "  + position);
        // Company and position are joined with a space, so when both are empty the text is a
        // single space; trimming catches that and shows the "未设置" placeholder.
        if (jobName.getText().toString().trim().isEmpty()) {
            jobName.setText("未设置");
        }
        String province = data.getProvince() == null ? "" : data.getProvince();
        String city = data.getCity() == null ? "" : data.getCity();
        // When the city is "全国" or "不限", the province is shown instead; if the chosen value is
        // empty the placeholder is used.
        if ("全国".equals(city) || "不限".equals(city)) {
            this.city.setText(province);
        } else {
            this.city.setText(city);
        }
        if (this.city.getText().toString().isEmpty()) {
            this.city.setText("未设置");
        }
        // From a group screen the label depends only on needPay; otherwise it shows the
        // contact-now text when not friends (is_friend 0) and the send-message text for any other
        // value.
        if (fromGroupInfo) {
            contact.setText(!needPay?"发送消息":"立即联系");
        } else {
            contact.setText(data.getIs_friend() == 0 ? "立即联系" : "发送消息");
        }
    }

    /**
     * Role 1 hides the badge, roles 2 to 4 show the same badge icon, and any other role leaves the
     * badge as it was before.
     */
    private void setVipLevel(int role) {
        switch (role) {
            case 1:
                vip1.setVisibility(View.GONE);
                break;
            case 2:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_biaoqian, vip1);
                break;
            case 3:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_biaoqian, vip1);
                break;
            case 4:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_biaoqian, vip1);
                break;
        }
    }

    /**
     * Deletes the friend (null id sent as empty). On code 0 it shows the message, posts an empty
     * event tagged "closeChat" so subscribers to that tag can react, and closes this screen.
     */
    public void del_friend(String friend_id) {
        OkHttpUtil.publicPost().url("https://cpa.example/api/friends/del_friend")
                .addParams("friend_id", friend_id == null ? "" : friend_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse jsonResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (jsonResponse != null) {
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        sendDelFriendMsg(targetId);
                        showToast(jsonResponse.getMsg());
                        EventBus.getDefault().post("", "closeChat");
                        finish();
                    } else {
                        showToast(jsonResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends a message record to the server; group_id is added only when the launching intent has a
     * data URI and extras whose "service" flag is true.
     */
    public void send_msg(String friend_id, String content, String type) {
        Map map = new HashMap();
        map.put("friend_id", friend_id == null ? "" : friend_id);
        map.put("content", content == null ? "" : content);
        map.put("type", type == null ? "" : type);
        if (getIntent().getData() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getBoolean("service")) {
                    map.put("group_id", getIntent().getExtras().getString("group_id"));
                }
            }
        }
        OkHttpUtil.publicPost().url("https://cpa.example/api/friends/send_msg")
                .params(map)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse jsonResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (jsonResponse != null) {
                    if ("0".equals(jsonResponse.getCode() + "")) {
                        // Whatever the code, any parsed reply closes the open PrivateChatActivity
                        // through AppManager and then this screen; an unparseable reply leaves
                        // both open.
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

    private void sendDelFriendMsg(String targetId) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info2;
    }

    private LoadService loadService;


    /**
     * A child screen started with request code 1000 can return a "nickname" extra; a non-empty one
     * replaces the shown name, while a missing extra makes isEmpty throw on null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            String stringExtra = data.getStringExtra("nickname");
            if (!stringExtra.isEmpty()) {
                name.setText(stringExtra);
            }
        }
    }

}
