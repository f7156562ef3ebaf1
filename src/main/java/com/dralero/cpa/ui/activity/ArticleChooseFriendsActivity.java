/*
 * Starts two requests at once: the friend list and the article detail. A tap builds an article
 * card from the route id plus whatever detail has arrived, hands it to Rong as a private message
 * for the tapped friend, and then closes the screen. The card always carries the article id; the
 * title and author fields are filled only once the detail has loaded.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.im.content.ImArticleContent;
import com.dralero.cpa.models.response.ArticleDetailResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.Call;

/**
 * Shares a friend-circle article in a private chat: loads the article (api/circle/detail) for the
 * card's title and author, lists the friends, and sends an ImArticleContent to the one tapped.
 */
@Route(path = ARouterPath.ArticleChooseFriendsActivity)
public class ArticleChooseFriendsActivity extends PeopleListActivity {

    /**
     * Null until the detail request answers with code 0; it stays null after an error or any other
     * code.
     */
    private ArticleDetailResponse.DataBean article;

    public static void start(String id) {
        ARouter.getInstance().build(ARouterPath.getArticleChooseFriendsActivity())
                .withString("id", id)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "分享给好友";
    }

    @Override
    protected void load() {
        // The friend list can show and be tapped before the article detail arrives.
        loadFriends();
        OkHttpUtil.publicPost()
                .url("https://api.example/api/circle/detail")
                .addParams("aid", extra("id"))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ArticleDetailResponse resp = JsonUtils.parseByGson(response, ArticleDetailResponse.class);
                        // data is stored even if it is null; onPersonClick checks for null before
                        // reading it.
                        if (resp != null && "0".equals(resp.getCode() + "")) {
                            article = resp.getData();
                        }
                    }
                });
    }

    @Override
    protected void onPersonClick(Person friend) {
        // The id comes from the extra, so even a card without loaded detail points at the article.
        ImArticleContent content = new ImArticleContent();
        content.setArticleId(extra("id"));
        if (article != null) {
            // The card's title is the article's content text.
            content.setArticleTitle(article.getContent());
            content.setPublishUserName(article.getUser());
            content.setPublishUserIcon(article.getAvatar());
            content.setPublishUserVip(article.getVip());
        }
        // friend.userId is the target of a PRIVATE conversation, so the card goes to that friend's
        // one-to-one chat.
        Message message = Message.obtain(friend.userId, Conversation.ConversationType.PRIVATE, content);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The send outcome is only logged; the user sees no difference between success and
                // failure.
                LogUtils.e("article shared to " + message.getTargetId());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.e("article share failed: " + errorCode);
            }
        });
        // These run right after sendMessage returns, without waiting for either callback, so the
        // toast and the closing do not depend on the send result.
        showToast("已发送给" + friend.name);
        finish();
    }
}
