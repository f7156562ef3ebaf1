/*
 * Tests the friend and group article detail screens against replies queued on the server. It
 * checks what each screen shows, the requests its contact button sends, and the dialogs, toasts,
 * chat intents and shares that follow. Each test queues a detail reply, opens the screen through
 * the activity's own start method via open, then taps controls and waits on requests, dialogs,
 * toasts or started intents. The views counter gives every detail reply a new view count, and
 * reload uses it to tell when a re-requested detail has reached the screen. signIn resets IM state
 * and connects a user before each test, so ImServer.sentMessages reflects only that test.
 */
package com.dralero.cpa.article;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupAddContent;
import com.dralero.cpa.ui.activity.FriendArticleDetailActivity;
import com.dralero.cpa.ui.activity.GroupArticleDetailActivity;
import com.dralero.cpa.ui.activity.VipCenterActivity;
import com.dralero.cpa.ui.dialog.ArticleChatDialog;
import com.dralero.cpa.ui.dialog.ArticleGroupChatDialog;
import com.dralero.cpa.ui.dialog.ArticleGroupUpDialog;
import com.dralero.cpa.ui.dialog.ArticleShareDialog;
import com.dralero.cpa.ui.dialog.ArticleUpDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import standin.ImServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article's detail page, from a friend and in a group. */
public class ArticleDetailTest extends AppTestBase {

    /**
     * Runs before each test. It clears IM state so the sent-message checks count only this test's
     * messages, and it saves the nickname that the group join request later sends as its verify
     * field.
     */
    @Before
    public void signIn() {
        ImServer.reset();
        ImServer.setUser("tok-me", "user_tok-me");
        RongIMClient.connect("tok-me", null);
        SPUtils.saveNickname(app(), "我");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts at 4, so the first detail() reply in a test carries a view count of 5, which the
     * first test checks on screen.
     */
    private int views = 4;

    /** A detail reply; each one has a new view count, to tell when it is shown. */
    private String detail(String fields) {
        // views is pre-incremented, so successive calls give "5", "6" and so on. The fields are
        // spliced in after contact_user, so they must be comma-separated JSON members with no
        // leading or trailing comma.
        return "{\"code\":0,\"data\":{\"see\":\"" + (++views) + "\",\"uid\":\"21\",\"descr\":\"\",\"user\":\"作者甲\",\"content\":\"文章正文\",\"vip\":1,"
                + "\"ren\":0,\"pic\":[],\"rong\":\"rong21\",\"cate\":\"财税\",\"contact_user\":[]," + fields + "}}";
    }

    /** Opens the screen as its start(id) does. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Runnable start) throws Exception {
        // Runs the start method, takes the intent it recorded on the application, checks that the
        // intent targets type, and builds the activity from it, so the screen gets the same extras
        // that start puts in. It then waits for the detail request and for the author name, which
        // shows the reply is bound to the views.
        start.run();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        final ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        waitForRequest("/api/circle/detail");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares against the user field that every detail() reply carries, so open only
                // returns once such a reply is displayed.
                return "作者甲".equals(text(controller.get(), R.id.userName));
            }
        });
        return controller;
    }

    private ActivityController<FriendArticleDetailActivity> openFriendArticle() throws Exception {
        return open(FriendArticleDetailActivity.class, new Runnable() {
            @Override
            public void run() {
                FriendArticleDetailActivity.start("31");
            }
        });
    }

    private ActivityController<GroupArticleDetailActivity> openGroupArticle() throws Exception {
        return open(GroupArticleDetailActivity.class, new Runnable() {
            @Override
            public void run() {
                GroupArticleDetailActivity.start("32");
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the latest dialog recorded by Robolectric is of the given type and is showing,
     * then returns it so the test can tap its buttons.
     */
    private Dialog waitForDialog(final Class<?> type) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /**
     * Polls both the activity's and the application's records of started intents. The one-element
     * array carries the found intent out of the anonymous Callable. Each getNextStartedActivity
     * call consumes the intent it returns.
     */
    private Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                if (started[0] == null) started[0] = shadowOf(app()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    @Test
    public void friendArticleShowsTheDetailLogsTheContactAndShares() throws Exception {
        // With myvip 1 and is_contact 1, the contact tap sends the log request and then opens the
        // private chat.
        server.reply("/api/circle/detail", detail("\"type\":1,\"is_friend\":0,\"myvip\":1,\"is_contact\":1"));
        server.reply("/api/circle/log", "{\"code\":\"0\"}");
        FriendArticleDetailActivity page = openFriendArticle().get();
        assertEquals("31", server.lastRequest("/api/circle/detail").field("aid"));
        assertEquals("文章正文", text(page, R.id.content));
        assertEquals("财税", text(page, R.id.tag));
        // "5" is the view count from this test's first detail() call.
        assertEquals("5", text(page, R.id.lookNumber));

        tap(page.findViewById(R.id.contact));
        assertEquals("31", waitForRequest("/api/circle/log").field("aid"));
        // The chat opens as an ACTION_VIEW intent. Its URI path ends in /private, its targetId is
        // the reply's rong field, and it carries a fromCircle extra of "1".
        Intent chat = waitForStarted(page);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("rong21", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getData().getPath().endsWith("/private"));
        assertEquals("1", chat.getStringExtra("fromCircle"));

        tap(page.findViewById(R.id.rightWithIcon));
        // menu2 shares to WeChat with a link ending in the article id. The test then waits for the
        // share-failed toast the screen shows.
        tap(waitForDialog(ArticleShareDialog.class).findViewById(R.id.menu2));
        ShareAction shared = ShareAction.lastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertTrue(shared.getWeb().toUrl().endsWith("&id=31"));
        waitForToast("分享失败！");
    }

    @Test
    public void friendArticleContactWithoutMembershipOrOverTheLimitShowsItsDialog() throws Exception {
        // myvip 0 with is_contact 0 brings up ArticleChatDialog, whose sure button opens the VIP
        // centre. The my_info reply is queued for this path.
        server.reply("/api/circle/detail", detail("\"type\":1,\"is_friend\":0,\"myvip\":0,\"is_contact\":0"));
        server.reply("/api/person/my_info", "{\"code\":0,\"data\":{\"role_name\":\"普通成员\",\"end_time\":\"\",\"avatar_path\":\"\"}}");
        ActivityController<FriendArticleDetailActivity> controller = openFriendArticle();
        final FriendArticleDetailActivity page = controller.get();
        tap(page.findViewById(R.id.contact));
        tap(waitForDialog(ArticleChatDialog.class).findViewById(R.id.sure));
        assertEquals(VipCenterActivity.class.getName(), waitForStarted(page).getComponent().getClassName());

        // A member (myvip 1) without is_contact gets ArticleUpDialog instead, and no log request
        // is ever sent, as the null lastRequest confirms.
        reload(controller, detail("\"type\":1,\"is_friend\":0,\"myvip\":1,\"is_contact\":0"));
        tap(page.findViewById(R.id.contact));
        waitForDialog(ArticleUpDialog.class);
        assertNull(server.lastRequest("/api/circle/log"));
    }

    @Test
    public void groupArticleJoinsTheGroupThenOpensItsChat() throws Exception {
        // A type 2 reply is a group article. With mygroup 3 and is_contact 1, a contact tap
        // applies to join group 88 and then opens that group's chat.
        server.reply("/api/circle/detail", detail("\"type\":2,\"group_name\":\"财税群\",\"group_desc\":\"交流\",\"groupid\":\"88\","
                + "\"mygroup\":3,\"is_contact\":1,\"is_friend\":0,\"myvip\":1,\"ts\":\"\""));
        server.reply("/api/groups/group_apply", "{\"code\":0,\"msg\":\"已加入\"}");
        server.reply("/api/groups/group_setting", "{\"code\":0,\"data\":{\"group_no\":\"G88\",\"group_name\":\"财税群\",\"banned\":0}}");
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[]}");
        server.reply("/api/circle/log", "{\"code\":\"0\"}");
        GroupArticleDetailActivity page = openGroupArticle().get();
        assertEquals("32", server.lastRequest("/api/circle/detail").field("aid"));
        assertEquals("财税群", text(page, R.id.name));
        assertEquals("交流", text(page, R.id.desc));

        tap(page.findViewById(R.id.contact));
        // The waits follow the requests in the order the screen sends them: the apply request,
        // then the admin list, then the log.
        StandInServer.Recorded apply = waitForRequest("/api/groups/group_apply");
        assertEquals("88", apply.field("group_id"));
        assertEquals("我", apply.field("verify"));
        assertEquals("88", waitForRequest("/api/groups/group_admin").field("group_id"));
        assertEquals("32", waitForRequest("/api/circle/log").field("aid"));
        Intent chat = waitForStarted(page);
        // The chat targets the group_no from the group_setting reply (G88), not the groupid 88
        // from the detail.
        assertEquals("G88", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getData().getPath().endsWith("/group"));
        assertTrue(ShadowToast.showedToast("已加入"));
        // Joining sends exactly one IM message, an ImGroupAddContent in the G88 group
        // conversation.
        List<Message> sent = ImServer.sentMessages();
        assertEquals(1, sent.size());
        assertEquals(Conversation.ConversationType.GROUP, sent.get(0).getConversationType());
        assertEquals("G88", sent.get(0).getTargetId());
        assertTrue(sent.get(0).getContent() instanceof ImGroupAddContent);

        tap(page.findViewById(R.id.rightWithIcon));
        tap(waitForDialog(ArticleShareDialog.class).findViewById(R.id.menu3));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared().getPlatform());
        assertTrue(ShareAction.lastShared().getWeb().toUrl().endsWith("&id=32"));
    }

    @Test
    public void groupArticleContactFollowsTheGroupAndMembershipRules() throws Exception {
        // This test moves through four detail replies on one screen, each loaded with reload.
        // mygroup 0 gets a toast and no join; a refused join shows the server's message and no
        // group_setting request follows; is_contact 0 gets ArticleGroupUpDialog; myvip 0 gets
        // ArticleGroupChatDialog. No IM message is sent in any of these cases.
        server.reply("/api/circle/detail", detail("\"type\":2,\"groupid\":\"88\",\"mygroup\":0,\"is_contact\":1,\"is_friend\":0,\"myvip\":1"));
        ActivityController<GroupArticleDetailActivity> controller = openGroupArticle();
        final GroupArticleDetailActivity page = controller.get();
        tap(page.findViewById(R.id.contact));
        assertTrue(ShadowToast.showedToast("群不存在"));

        reload(controller, detail("\"type\":2,\"groupid\":\"88\",\"mygroup\":3,\"is_contact\":1,\"is_friend\":0,\"myvip\":1"));
        server.reply("/api/groups/group_apply", "{\"code\":1,\"msg\":\"群已满\"}");
        tap(page.findViewById(R.id.contact));
        waitForToast("群已满");
        assertNull(server.lastRequest("/api/groups/group_setting"));

        reload(controller, detail("\"type\":2,\"groupid\":\"88\",\"mygroup\":3,\"is_contact\":0,\"is_friend\":0,\"myvip\":1"));
        tap(page.findViewById(R.id.contact));
        waitForDialog(ArticleGroupUpDialog.class);

        reload(controller, detail("\"type\":2,\"groupid\":\"88\",\"mygroup\":3,\"is_contact\":0,\"is_friend\":0,\"myvip\":0"));
        tap(page.findViewById(R.id.contact));
        waitForDialog(ArticleGroupChatDialog.class);
        assertFalse(ImServer.sentMessages().size() > 0);
    }

    @Test
    public void aRefusedDetailShowsTheServerMessage() throws Exception {
        // A nonzero code without data makes the screen toast the reply's msg.
        server.reply("/api/circle/detail", "{\"code\":2,\"msg\":\"文章已删除\"}");
        FriendArticleDetailActivity.start("33");
        Robolectric.buildActivity(FriendArticleDetailActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        waitForToast("文章已删除");
    }

    /** Shows the detail again (onResume asks for it) with this reply, and waits until it is in. */
    private void reload(final ActivityController<? extends Activity> controller, String json) throws Exception {
        // The new reply is queued before pause and resume trigger onResume's re-request. see is
        // read after json was built, so json must come straight from a detail() call. For example,
        // after open shows "5", reload(controller, detail(...)) builds a reply with "6" and waits
        // until "6" is displayed.
        server.reply("/api/circle/detail", json);
        final String see = String.valueOf(views);
        controller.pause().resume();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return see.equals(text(controller.get(), R.id.lookNumber));
            }
        });
    }
}
