/*
 * Friend settings screen. The friend's data arrives as JSON and is parsed once in doWork into
 * bean, which every later action reads. Back and report always work. Remark, recommend, pin, mute
 * and delete first check bean's is_friend flag and stop with a toast when it is 0. Remark, pin and
 * mute all finish in modifyFriend, which sends only the fields it is given. Mute changes the Rong
 * notification status first and reports the new state to the server only after that succeeds.
 * Delete calls the server first; only on success does it message the friend, clear the chat and
 * close this screen and the friend's card.
 */
package com.dralero.cpa.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.content.ImFriendDeleteContent;
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.models.response.VisitingCardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.SetFriendsRemarkDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import okhttp3.Call;

/**
 * Settings of a friend, opened from FriendInfoActivity2 for a result (request 1000): remark, recommend
 * the card, pin, mute, delete, report, with the calls FriendInfoActivity makes for the same menu. A
 * saved remark is returned as "nickname" (FriendInfoActivity2 shows it as the name).
 */
@Route(path = ARouterPath.FriendInfoActivitySetting)
public class FriendInfoActivitySetting extends BaseActivity {

    /**
     * Passed by start so FriendInfoActivity2 can match the remark returned under "nickname".
     */
    public static final int REQUEST_CODE = 1000;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;

    /**
     * Set in doWork and never left null afterwards, so the click handlers can read it without
     * checks.
     */
    private FriendInfoResponse.DataBean bean;

    /**
     * @param json     the friend's FriendInfoResponse.DataBean as JSON
     * @param uid      the friend's id
     * @param targetId the friend's Rong id
     */
    public static void start(String json, String uid, String targetId, FriendInfoActivity2 activity) {
        ARouter.getInstance().build(ARouterPath.getFriendInfoActivitySetting())
                .withString("json", json)
                .withString("uid", uid)
                .withString("targetId", targetId)
                .navigation(activity, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info_setting;
    }

    @Override
    public void doWork() {
        super.doWork();
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("好友设置");
        // A missing or unparseable json extra gives null here, which is replaced by a blank
        // DataBean below.
        bean = JsonUtils.parseByGson(getIntent().getStringExtra("json"), FriendInfoResponse.DataBean.class);
        if (bean == null) {
            bean = new FriendInfoResponse.DataBean();
        }
    }

    @OnClick({R.id.backLayout, R.id.report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout://返回
                backToActivity();
                break;
            case R.id.report://投诉
                // Report skips the friendship check. It uses friendId, which falls back to the uid
                // extra.
                AddReportActivity.start(friendId());
                break;
        }
    }

    @OnClick({R.id.setRemark, R.id.recommend, R.id.msgTop, R.id.msgQuiet, R.id.deleteFriend})
    public void onFriendItemClicked(View view) {
        // A single check guards every item in this handler, so a non-friend can use none of them.
        if (bean.getIs_friend() == 0) {//不是好友
            showToast("暂不是好友，请立即联系成为好友！！");
            return;
        }
        switch (view.getId()) {
            case R.id.setRemark://设置备注
                SetFriendsRemarkDialog setFriendsRemarkDialog = new SetFriendsRemarkDialog(this, R.style.CenterDialogStyle);
                setFriendsRemarkDialog.initTitle("好友备注");
                // The dialog starts with the friend's current nickname as its text.
                setFriendsRemarkDialog.initContent(bean.getNickname());
                setFriendsRemarkDialog.initTips("请输入备注");
                setFriendsRemarkDialog.setListener(new SetFriendsRemarkDialog.OnDialogClickListener() {
                    @Override
                    public void sure(String keyWord) {
                        // A remark that is only spaces is rejected. Any other remark is sent
                        // untrimmed, so " Ann " goes out with its spaces.
                        if (keyWord.trim().isEmpty()) {
                            showToast("请输入备注！");
                        } else {
                            modifyFriend(keyWord, null, null);
                        }
                    }
                });
                setFriendsRemarkDialog.showDialog();
                break;
            case R.id.recommend://推荐好友
                visitingCard();
                break;
            case R.id.msgTop://消息置顶
                // Pin sends msg_top "1" every time; there is no off value on this path.
                modifyFriend(null, "1", null);
                break;
            case R.id.msgQuiet://消息免打扰
                toggleQuiet();
                break;
            case R.id.deleteFriend://删除好友
                // Deletion waits for the confirm button; cancelling the dialog sends nothing.
                CenterTipsDialog dialog = new CenterTipsDialog(this, R.style.CenterDialogStyle);
                dialog.initContent("确定删除好友？");
                dialog.setListener(new CenterTipsDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        deleteFriend();
                    }
                });
                dialog.showDialog();
                break;
        }
    }

    /** api/friends/modify_friend with the given fields (null ones left out). */
    private void modifyFriend(final String remark, String msgTop, String msgFree) {
        // friend_id is always sent. A null argument leaves its field out: modifyFriend(null, "1",
        // null) posts only friend_id and msg_top=1.
        Map<String, String> params = new HashMap<>();
        params.put("friend_id", friendId());
        if (remark != null) {
            params.put("remark", remark);
        }
        if (msgTop != null) {
            params.put("msg_top", msgTop);
        }
        if (msgFree != null) {
            params.put("msg_free", msgFree);
        }
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/modify_friend")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp == null) {
                            return;
                        }
                        showToast(resp.getMsg());
                        // A result is set only for a successful remark. The screen is not
                        // finished, so the remark reaches FriendInfoActivity2 when this screen
                        // closes later. A second successful remark replaces the first.
                        if ("0".equals(resp.getCode() + "") && remark != null) {
                            setResult(RESULT_OK, new Intent().putExtra("nickname", remark));
                        }
                    }
                });
    }

    private void toggleQuiet() {
        final String targetId = stringExtra("targetId");
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        // The switch is decided from Rong's current state: NOTIFY becomes
                        // DO_NOT_DISTURB with msg_free "1", and any other status becomes NOTIFY
                        // with msg_free "0".
                        final boolean mute = status == Conversation.ConversationNotificationStatus.NOTIFY;
                        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId,
                                mute ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                                        // The server is updated only after Rong accepted the
                                        // change. If either Rong call fails, neither side changes.
                                        modifyFriend(null, null, mute ? "1" : "0");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                    }
                                });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    /** api/friends/visiting_card, then the friend picker that recommends the card. */
    private void visitingCard() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/visiting_card")
                .addParams("uid", stringExtra("uid"))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An unparseable reply does nothing.
                        VisitingCardResponse resp = JsonUtils.parseByGson(response, VisitingCardResponse.class);
                        if (resp == null) {
                            return;
                        }
                        if ("0".equals(resp.getCode() + "")) {
                            // The card data is handed to the friend picker that sends the
                            // recommendation.
                            ChooseFriendsActivity.start(resp.getData());
                        } else {
                            showToast(resp.getMsg());
                        }
                    }
                });
    }

    /**
     * api/friends/del_friend; then the delete message to the friend (their chat history is cleared
     * once it is sent), the chat screens close, and so do the friend's card and this screen.
     */
    private void deleteFriend() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/del_friend")
                .addParams("friend_id", friendId())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp == null) {
                            return;
                        }
                        showToast(resp.getMsg());
                        if ("0".equals(resp.getCode() + "")) {
                            final String targetId = stringExtra("targetId");
                            // The chat history is cleared inside the send listener, so it happens
                            // only after the delete message has gone out.
                            ImFriendDeleteContent.sendDeleteMessage(targetId, new ImFriendDeleteContent.OnMessageSendListener() {
                                @Override
                                public void finish() {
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
                            });
                            // Posts an empty payload under the "closeChat" tag. Subscribers
                            // registered for that tag receive it.
                            EventBus.getDefault().post("", "closeChat");
                            // Closing the friend's card and this screen happens right away,
                            // without waiting for the delete message or the history cleanup.
                            AppManager.getAppManager().finishActivity2(FriendInfoActivity2.class);
                            FriendInfoActivitySetting.this.finish();
                        }
                    }
                });
    }

    private String friendId() {
        // Prefers the id from the parsed friend. When that is null, for example after a failed
        // parse left a blank bean, the uid extra is used.
        return bean.getId() == null ? stringExtra("uid") : bean.getId();
    }

    /**
     * Returns "" for a missing extra, so request parameters and Rong ids are never null.
     */
    private String stringExtra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
