/*
 * Tests FriendInfoActivity, a person's page, opened through FriendInfoActivity.start; the Intent
 * that call produces is taken from the application shadow and given to Robolectric. HOMEPAGE is
 * formatted with is_friend to show either the friend or the stranger variant. The three tab
 * fragments each load their own list by uid. Tests then follow the chat Intent, the recommend-card
 * flow through ChooseFriendsActivity and PrivateChatActivity, the membership prompt for strangers,
 * the WeChat dialog, recreation and a refused homepage. ImServer records the IM messages that are
 * sent.
 */
package com.dralero.cpa.friend;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImUserCardContent;
import com.dralero.cpa.ui.activity.ChooseFriendsActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity;
import com.dralero.cpa.ui.activity.PrivateChatActivity;
import com.dralero.cpa.ui.activity.VipCenterActivity;
import com.dralero.cpa.ui.dialog.ArticleChatDialog;
import com.dralero.cpa.ui.dialog.SendCardDialog;
import com.dralero.cpa.ui.dialog.WxChatDialog;
import com.dralero.cpa.ui.fragment.TabFriendInfo1Fragment;
import com.dralero.cpa.ui.fragment.TabFriendInfo2Fragment;
import com.dralero.cpa.ui.fragment.TabFriendInfo3Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import standin.ImServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's page (FriendInfoActivity) with its three tabs. */
public class FriendPageTest extends AppTestBase {

    /**
     * The JSON holds exactly one format slot, %d for is_friend (1 for a friend, 0 for a stranger),
     * and no other % sign, so String.format changes only that value.
     */
    static final String HOMEPAGE = "{\"code\":0,\"data\":{\"id\":\"21\",\"username\":\"rong21\",\"nickname\":\"李经理\","
            + "\"avatar\":\"/a21.png\",\"company\":\"某事务所\",\"position\":\"经理\",\"province\":\"广东\",\"city\":\"深圳\","
            + "\"mobile\":\"13900000021\",\"wx\":\"wx-li\",\"role\":2,\"msg_top\":\"0\",\"msg_free\":0,\"is_friend\":%d,"
            + "\"tag\":[\"财税\",\"审计\"],\"deal_money\":\"1200\",\"coop_times\":\"3\",\"communicate\":\"8\",\"list\":[],\"page\":1}}";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The TextView under root showing text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Casts the view to TextView, so an id that names another view type throws ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the page as FriendInfoActivity.start does, once its homepage reply is shown. */
    FriendInfoActivity openFriendPage(int isFriend) throws Exception {
        // The homepage reply is registered before start, so the page's first homepage request
        // already gets it.
        server.reply("/api/friends/homepage", String.format(HOMEPAGE, isFriend));
        // start takes no Context, so the Intent it starts is read from the application's shadow
        // and passed to buildActivity.
        FriendInfoActivity.start("rong21", "21", "李经理");
        final FriendInfoActivity page = Robolectric.buildActivity(FriendInfoActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        // Waits until R.id.name shows the nickname; both the start argument and HOMEPAGE carry
        // that same name.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李经理".equals(text(page, R.id.name));
            }
        });
        return page;
    }

    /**
     * Searches only the activity's top-level fragments and matches the exact class; returns null
     * if none is there.
     */
    private Fragment fragment(Activity activity, Class<?> type) {
        List<Fragment> fragments = ((FriendInfoActivity) activity).getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f.getClass() == type) return f;
        }
        return null;
    }

    private void waitForText(final Fragment fragment, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.getView() != null && findText(fragment.getView(), text) != null;
            }
        });
    }

    /**
     * Checks the activity's shadow first, then the application's, because a start can go through
     * either context. The one-element array carries the Intent out of the anonymous class, whose
     * captured locals must be effectively final.
     */
    Intent waitForStarted(final Activity activity) throws Exception {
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
    public void showsTheCardWithItsThreeTabsOpensTheChatAndRecommendsTheCard() throws Exception {
        server.reply("/api/friends/task_list", "{\"code\":0,\"data\":[{\"title\":\"代账任务\",\"category\":\"财税\","
                + "\"see_num\":\"9\",\"discuss_num\":\"2\",\"task_id\":\"71\"}]}");
        server.reply("/api/friends/project_list", "{\"code\":0,\"data\":[{\"pro_name\":\"审计项目\",\"pro_desc\":\"年审\","
                + "\"nomal_price\":\"500\",\"id\":\"81\"}]}");
        // Role 2 in person_info; the stranger test uses role 1 and meets the membership prompt
        // instead.
        server.reply("/api/person/person_info", "{\"code\":0,\"data\":{\"role\":2}}");
        // Answers the card request sent from the page menu's first item later in this test.
        server.reply("/api/friends/visiting_card", "{\"code\":0,\"data\":{\"id\":\"21\",\"nickname\":\"李经理\",\"avatar\":\"/a21.png\"}}");
        FriendInfoActivity page = openFriendPage(1);
        assertEquals("21", server.lastRequest("/api/friends/homepage").field("uid"));
        assertEquals("经理", text(page, R.id.jobName));
        assertEquals("深圳", text(page, R.id.city));
        // With is_friend 1 the contact button reads "发送消息"; for a stranger (0) it reads "立即联系".
        assertEquals("发送消息", text(page, R.id.contact));

        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"服务详情", "合作信息", "项目列表"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab)).getText().toString());
        }
        Fragment stats = fragment(page, TabFriendInfo1Fragment.class);
        waitForText(stats, "审计");
        // p1 shows deal_money from the homepage reply.
        assertEquals("1200", ((TextView) stats.getView().findViewById(R.id.p1)).getText().toString());
        // Each homepage tag is shown as its own text view inside flowLayout.
        assertNotNull(findText(stats.getView().findViewById(R.id.flowLayout), "财税"));
        Fragment tasks = fragment(page, TabFriendInfo2Fragment.class);
        waitForText(tasks, "代账任务");
        assertEquals("21", server.lastRequest("/api/friends/task_list").field("uid"));
        Fragment projects = fragment(page, TabFriendInfo3Fragment.class);
        waitForText(projects, "审计项目");
        // The project price gets a prefix: nomal_price "500" is shown as "任务费 ￥500".
        assertNotNull(findText(projects.getView(), "任务费 ￥500"));
        RecyclerView grid = projects.getView().findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("21", server.lastRequest("/api/friends/project_list").field("uid"));

        tap(page.findViewById(R.id.contact));
        // The chat opens through an ACTION_VIEW Intent. Its data Uri carries the IM username
        // rong21 as the targetId query parameter, while the u_id extra carries the numeric id 21.
        Intent chat = waitForStarted(page);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("rong21", chat.getData().getQueryParameter("targetId"));
        assertEquals("21", chat.getStringExtra("u_id"));

        // rightWithIcon opens a PopupWindow menu. Its menu1 item requests the card by uid, then
        // opens ChooseFriendsActivity with the card as a Serializable "card" extra.
        tap(page.findViewById(R.id.rightWithIcon));
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.menu1));
        assertEquals("21", waitForRequest("/api/friends/visiting_card").field("uid"));
        Intent picker = waitForStarted(page);
        assertEquals(ChooseFriendsActivity.class.getName(), picker.getComponent().getClassName());
        assertNotNull(picker.getSerializableExtra("card"));

        // the chosen friend's chat sends the recommended card, as its 名片 plugin does
        ImServer.reset();
        // The IM client is reset and connected before the chat is opened, so sentMessages starts
        // empty and index 0 below is this card.
        ImServer.setUser("tok-me", "me");
        RongIMClient.connect("tok-me", null);
        // One contact, whose userId u55 becomes the chat's targetId.
        server.reply("/api/friends/address_list",
                "{\"code\":0,\"data\":{\"list\":[{\"id\":\"55\",\"userId\":\"u55\",\"nickname\":\"张三\",\"avatar\":\"\"}]}}");
        // Reusing the picker Intent carries the "card" extra into ChooseFriendsActivity.
        ChooseFriendsActivity friends = Robolectric.buildActivity(ChooseFriendsActivity.class, picker).setup().get();
        RecyclerView people = friends.findViewById(R.id.recyclerView);
        waitUntil(() -> people.getAdapter().getItemCount() == 1);
        tap(row(people, 0));
        Intent chatWithFriend = waitForStarted(friends);
        assertEquals("u55", chatWithFriend.getData().getQueryParameter("targetId"));
        // PrivateChatActivity built from that chat Intent shows a SendCardDialog, and its sure
        // button sends the card.
        Robolectric.buildActivity(PrivateChatActivity.class, chatWithFriend).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SendCardDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        Message sent = ImServer.sentMessages().get(0);
        assertEquals("u55", sent.getTargetId());
        // The message goes to the chosen contact u55, but its ImUserCardContent names the
        // recommended person, id 21, not the contact.
        assertEquals("21", ((ImUserCardContent) sent.getContent()).getUserId());
        assertEquals("李经理", ((ImUserCardContent) sent.getContent()).getUserName());
    }

    @Test
    public void aRecreatedPageKeepsTheFriendInItsTabs() throws Exception {
        server.reply("/api/friends/homepage", String.format(HOMEPAGE, 1));
        server.reply("/api/friends/task_list", "{\"code\":0,\"data\":[{\"title\":\"代账任务\",\"task_id\":\"71\"}]}");
        server.reply("/api/friends/project_list", "{\"code\":0,\"data\":[{\"pro_name\":\"审计项目\",\"id\":\"81\"}]}");
        FriendInfoActivity.start("rong21", "21", "李经理");
        final ActivityController<FriendInfoActivity> controller = Robolectric.buildActivity(FriendInfoActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        // Waits for the third tab's fragment, then for every reply to be answered, so that
        // clearing requests leaves only those made after recreate.
        waitUntil(() -> fragment(controller.get(), TabFriendInfo3Fragment.class) != null);
        waitForAnswers();
        server.clearRequests();

        // As the system does on a rotation: the tabs are rebuilt from the saved state.
        controller.recreate();
        // After recreate, both tab list requests still carry uid 21, so the id has to come back
        // from the saved state.
        assertEquals("21", waitForRequest("/api/friends/task_list").field("uid"));
        assertEquals("21", waitForRequest("/api/friends/project_list").field("uid"));
        waitForText(fragment(controller.get(), TabFriendInfo2Fragment.class), "代账任务");
        waitForText(fragment(controller.get(), TabFriendInfo3Fragment.class), "审计项目");
        waitForAnswers();
        // Any homepage request made during recreation must also use uid 21; making none also
        // passes.
        for (StandInServer.Recorded homepage : server.requests()) {
            if (homepage.path.equals("/api/friends/homepage")) assertEquals("21", homepage.field("uid"));
        }
    }

    @Test
    public void aStrangersPageKeepsTheOtherTabsClosedAndChatNeedsMembership() throws Exception {
        server.reply("/api/person/person_info", "{\"code\":0,\"data\":{\"role\":1}}");
        server.reply("/api/person/my_info", "{\"code\":0,\"data\":{\"role_name\":\"普通成员\",\"end_time\":\"\",\"avatar_path\":\"\"}}");
        FriendInfoActivity page = openFriendPage(0);
        assertEquals("立即联系", text(page, R.id.contact));
        // A stranger's page hides the menu icon as INVISIBLE, so the recommend-card menu cannot be
        // opened.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rightWithIcon).getVisibility());

        TabLayout tabs = page.findViewById(R.id.tabLayout);
        // Sends a raw ACTION_DOWN to tab 2's view (obtain takes downTime, eventTime, action, x, y,
        // metaState). The tab must consume it and show the not-a-friend toast at once, without
        // waiting.
        long t = SystemClock.uptimeMillis();
        assertTrue(tabs.getTabAt(2).view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertEquals("暂不是好友，请立即联系成为好友！", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.contact));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ArticleChatDialog;
            }
        });
        // With role 1 in person_info, the ArticleChatDialog's sure button opens VipCenterActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals(VipCenterActivity.class.getName(), waitForStarted(page).getComponent().getClassName());
    }

    @Test
    public void theWeChatDialogShowsTheIdAndCopiesIt() throws Exception {
        FriendInfoActivity page = openFriendPage(1);
        tap(page.findViewById(R.id.wechat));
        // Read straight after the tap, so the WeChat dialog is shown synchronously.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WxChatDialog);
        assertEquals("wx-li", ((TextView) dialog.findViewById(R.id.wx)).getText().toString());
        tap(dialog.findViewById(R.id.sure));
        // sure both dismisses the dialog and copies the wx value into the clipboard's primary
        // clip, followed by a "已复制" toast.
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx-li", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedHomepageShowsTheServerMessage() throws Exception {
        server.reply("/api/friends/homepage", "{\"code\":1,\"msg\":\"用户不存在\"}");
        // A different user id (22) whose homepage reply is a refusal; the page only shows the msg
        // toast and stays open.
        FriendInfoActivity.start("rong22", "22", "某人");
        FriendInfoActivity page = Robolectric.buildActivity(FriendInfoActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("用户不存在");
            }
        });
        assertFalse(page.isFinishing());
    }
}
