/*
 * Tests PrivateChatActivity as the conversation screen that RongIM opens, for friends, groups and
 * a group-control private conversation. signIn connects the IM client to ImServer as user me,
 * stores the signed-in user through SPUtils and registers default server answers. open asks RongIM
 * for the conversation intent, checks that the manifest resolves it to PrivateChatActivity, and
 * keeps the controller so that closeChat can tear the activity down after the test. Tests deliver
 * messages into ImServer, drive the input bar, message rows, toolbar and plugins, and check what
 * ImServer records as sent, which requests go out and which screen or toast follows.
 */
package com.dralero.cpa.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.im.RongIMManager;
import com.dralero.cpa.im.content.ImArticleContent;
import com.dralero.cpa.im.content.ImFriendDeleteContent;
import com.dralero.cpa.im.content.ImGroupDelContent;
import com.dralero.cpa.im.content.ImGroupNoSendContent;
import com.dralero.cpa.im.content.ImGroupNotifyContent;
import com.dralero.cpa.im.content.ImGroupSetupNotifyContent;
import com.dralero.cpa.im.content.ImGuaranteeContent;
import com.dralero.cpa.im.content.ImProContent;
import com.dralero.cpa.im.content.ImProTaskContent;
import com.dralero.cpa.im.content.ImUserCardContent;
import com.dralero.cpa.ui.activity.BusinessInfoActivity;
import com.dralero.cpa.ui.activity.ChooseFriendsActivity;
import com.dralero.cpa.ui.activity.FriendArticleDetailActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.ui.activity.GroupInfoByAdministratorActivity;
import com.dralero.cpa.ui.activity.GroupInfoByUserActivity;
import com.dralero.cpa.ui.activity.GuaranteeOrderActivity;
import com.dralero.cpa.ui.activity.PrivateChatActivity;
import com.dralero.cpa.ui.activity.PrivateChatGroupNotifyDetailActivity;
import com.dralero.cpa.ui.activity.ProjectInfoActivity;
import com.dralero.cpa.ui.activity.ProjectManagerActivity;
import com.dralero.cpa.ui.dialog.ChatToolBarMoreDialog;
import com.dralero.cpa.ui.dialog.ChatToolBarMorePrivateDialog;
import com.dralero.cpa.ui.dialog.LongClickGroupControlDialog;
import com.dralero.cpa.ui.dialog.SendCardDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import standin.ImServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PrivateChatActivity: private, group and group-control conversations opened through RongIM. */
public class PrivateChatTest extends AppTestBase {
    /**
     * Default homepage answer: is_friend 1 keeps the add-friend tips hidden, and id 42 is the
     * server id that later appears as friend_id and fid.
     */
    private static final String FRIEND = "{\"code\":0,\"data\":{\"is_friend\":1,\"id\":\"42\",\"username\":\"u42\","
            + "\"is_reply\":1,\"reply\":\"稍后回复\"}}";
    /**
     * Set only by open, so it stays null in a test that never opens a chat; closeChat relies on
     * that check.
     */
    private ActivityController<PrivateChatActivity> controller;

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void signIn() {
        // ImServer is used through static methods, so it is reset before the user is set and the
        // client connects; each test then starts with no delivered or sent messages.
        ImServer.reset();
        ImServer.setUser("tok-me", "me");
        RongIMManager.connect(app(), "tok-me", null);
        // User id 7 matches the uid 7 entry in the group_admin answer, so the group role is found
        // for this user; the nickname is the name put on sent messages.
        SPUtils.saveUserId(app(), "7");
        SPUtils.saveRongUid(app(), "me");
        SPUtils.saveNickname(app(), "我");
        SPUtils.saveAvatar(app(), "");
        server.reply("/api/message/rong_user", "{\"code\":0,\"data\":{\"id\":42,\"nickname\":\"老王\"}}");
        server.reply("/api/friends/homepage", FRIEND);
        server.reply("/api/friends/send_msg", "{\"code\":0}");
        server.reply("/api/message/rong_group", "{\"code\":0,\"data\":{\"id\":9}}");
        // Role 3 sends the info button to the administrator screen; tests that need an ordinary
        // member register role 1 instead.
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[{\"uid\":7,\"role\":3}]}");
        server.reply("/api/groups/send_group_msg", "{\"code\":0}");
    }

    @After
    public void closeChat() {
        if (controller != null) {
            // Runs the rest of the lifecycle so the chat is destroyed before the next test signs
            // in again.
            controller.pause().stop().destroy();
        }
    }

    /** Opens a conversation the way the app does: RongIM's intent, resolved by the manifest's filters. */
    private PrivateChatActivity open(Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        // A plain activity serves as the context RongIM starts from, and its shadow queue captures
        // the conversation intent RongIM builds.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startConversation(from, type, targetId, title, bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager checks the manifest's intent filter, not just a
        // class name, so this fails if the filter stops matching RongIM's intent.
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        assertEquals(PrivateChatActivity.class.getName(), info.activityInfo.name);
        controller = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup();
        // Runs the main-looper tasks scheduled within one second of setup, so the screen's initial
        // loads have run before the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return controller.get();
    }

    private PrivateChatActivity openFriend() {
        Bundle bundle = new Bundle();
        // u_id 42 is sent to homepage as uid, while the target u42 is the IM id sent to rong_user
        // as rong_id.
        bundle.putString("u_id", "42");
        bundle.putString("u_head", "");
        return open(Conversation.ConversationType.PRIVATE, "u42", "老王", bundle);
    }

    private PrivateChatActivity openGroup(String banned) {
        Bundle bundle = new Bundle();
        bundle.putString("u_id", "5");
        // banned 1 locks the input bar (see the banned-group test); 0 leaves it usable.
        bundle.putString("banned", banned);
        bundle.putBoolean("admin", false);
        return open(Conversation.ConversationType.GROUP, "g9", "商务群", bundle);
    }

    private void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText(text);
        tap(chat.findViewById(R.id.rc_send_toggle));
        // Idling lets the send callbacks run before a test reads ImServer.sentMessages or the
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts shown in the conversation's message list. */
    private List<String> rowTexts(Activity chat) {
        ListView list = chat.findViewById(R.id.rc_list);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // Views are built from the adapter for every position, not only the visible children, so
        // rows scrolled out of view still count; each view tree is walked depth first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), texts);
        return texts;
    }

    private void collect(View v, List<String> texts) {
        // Any TextView subclass, and any TextView with empty text, adds an entry, so tests check
        // with contains rather than comparing the whole list.
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Taps the content of the message list's row. */
    private void tapRow(Activity chat, int row) {
        ListView list = chat.findViewById(R.id.rc_list);
        // setSelection scrolls the row into view; the child index is then the row minus the first
        // visible position, for example row 4 with position 2 first visible is child 2.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.rc_content));
    }

    /** The next screen started from the activity or (ARouter without a context) from the application. */
    private Intent nextStarted(Activity from) throws Exception {
        // peekNextStartedActivity does not remove anything, so waiting on both queues loses no
        // intent; the activity's own queue is taken first.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app()).getNextStartedActivity();
    }

    /** The toolbar above the input bar: its entries' names. */
    private List<String> toolbar(Activity chat) {
        RecyclerView bar = chat.findViewById(R.id.toolbar_more);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each toolbar child is expected to hold a name TextView, and names come back in
            // on-screen order.
            names.add(((TextView) bar.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Leaves the chat and comes back (the chat reloads its toolbar on resume). */
    private void returnToChat() {
        // Pausing and resuming triggers the toolbar reload; the one-second idle lets its answer
        // reach the bar.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void privateChatShowsMessagesAndSendsText() throws Exception {
        // Delivered before the chat opens, so the message is already in the conversation when it
        // loads.
        ImServer.deliverPrivate("u42", TextMessage.obtain("你好"));
        PrivateChatActivity chat = openFriend();
        assertEquals("老王", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertEquals("u42", waitForRequest("/api/message/rong_user").field("rong_id"));
        assertEquals("42", waitForRequest("/api/friends/homepage").field("uid"));
        // The friendInfoResponse field, read by reflection, shows the homepage answer has been
        // handled, so the tips visibility checked next is final.
        waitUntil(() -> ReflectionHelpers.getField(chat, "friendInfoResponse") != null);
        assertEquals(View.GONE, chat.findViewById(R.id.tips).getVisibility());
        assertTrue(rowTexts(chat).contains("你好"));

        send(chat, "报价多少");
        List<Message> sent = ImServer.sentMessages();
        // Exactly one IM message is sent per send, addressed to the friend's IM id, not the server
        // id.
        assertEquals(1, sent.size());
        assertEquals("u42", sent.get(0).getTargetId());
        assertEquals("报价多少", ((TextMessage) sent.get(0).getContent()).getContent());
        // The sender name comes from the nickname saved in signIn.
        assertEquals("我", sent.get(0).getContent().getUserInfo().getName());
        assertTrue(rowTexts(chat).contains("报价多少"));
        StandInServer.Recorded posted = waitForRequest("/api/friends/send_msg");
        assertEquals("42", posted.field("friend_id"));
        assertEquals("报价多少", posted.field("content"));
        // Type 1 marks text; the card, image and file tests expect 2, 6 and 7 on the same kind of
        // request.
        assertEquals("1", posted.field("type"));
        // A text also produces a request to /api/dan/send_msg carrying the same friend id 42.
        assertEquals("42", waitForRequest("/api/dan/send_msg").field("friend_id"));
    }

    @Test
    public void strangerGetsTheAddFriendBarAndRefusedSendShowsTheMessage() throws Exception {
        // is_friend 0 makes the tips bar with the add button visible.
        server.reply("/api/friends/homepage", "{\"code\":0,\"data\":{\"is_friend\":0,\"id\":\"42\"}}");
        // A refused send shows the answer's msg as a toast; the test does not check whether the IM
        // message was still sent.
        server.reply("/api/friends/send_msg", "{\"code\":1,\"msg\":\"对方已拒收\"}");
        PrivateChatActivity chat = openFriend();
        waitUntil(() -> chat.findViewById(R.id.tips).getVisibility() == View.VISIBLE);
        send(chat, "在吗");
        waitUntil(() -> ShadowToast.showedToast("对方已拒收"));

        // The add button starts the friend request screen with the IM id u42 as targetId.
        tap(chat.findViewById(R.id.add));
        Intent apply = nextStarted(chat);
        assertEquals("u42", apply.getStringExtra("targetId"));
    }

    @Test
    public void groupChatPostsGroupMessagesAndOpensInfoByRole() throws Exception {
        PrivateChatActivity chat = openGroup("0");
        // The group screen resolves g9 through rong_group, which answers with the numeric id 9.
        assertEquals("g9", waitForRequest("/api/message/rong_group").field("rong_id"));
        waitForRequest("/api/groups/group_admin");

        send(chat, "大家好");
        Message sent = ImServer.sentMessages().get(0);
        assertEquals(Conversation.ConversationType.GROUP, sent.getConversationType());
        assertEquals("g9", sent.getTargetId());
        StandInServer.Recorded posted = waitForRequest("/api/groups/send_group_msg");
        // The numeric group id 9, not the IM id g9, is posted as group_id.
        assertEquals("9", posted.field("group_id"));
        assertEquals("大家好", posted.field("msg"));
        assertEquals("1", posted.field("type"));

        // Cleared so the info launch is checked without earlier requests in the way.
        server.clearRequests();
        // The info button chooses the screen by the signed-in user's role from group_admin: role 3
        // opens the administrator screen with role 3 and group_id 9, role 1 opens the user screen.
        tap(chat.findViewById(R.id.rightWithIcon));
        Intent info = nextStarted(chat);
        assertEquals(GroupInfoByAdministratorActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("9", info.getStringExtra("group_id"));
        assertEquals(3, info.getIntExtra("role", 0));
    }

    @Test
    public void bannedGroupLocksTheInputAndOrdinaryMembersGetTheUserInfo() throws Exception {
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[{\"uid\":7,\"role\":1}]}");
        PrivateChatActivity chat = openGroup("1");
        EditText edit = chat.findViewById(R.id.rc_edit_text);
        assertFalse(edit.isEnabled());
        // banned 1 disables the edit field and replaces its hint.
        assertEquals("全员禁言中~", edit.getHint().toString());

        tap(chat.findViewById(R.id.rightWithIcon));
        assertEquals(GroupInfoByUserActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }

    @Test
    public void groupControlSendsToEveryGroupAndDeletesOne() throws Exception {
        // Each group has a numeric id, used for deletion, and a group_no, which is the IM target
        // that messages are sent to.
        server.reply("/api/groups/group_control", "{\"code\":0,\"data\":{\"group\":["
                + "{\"id\":1,\"group_no\":\"g1\",\"group_name\":\"一群\"},"
                + "{\"id\":2,\"group_no\":\"g2\",\"group_name\":\"二群\"}]}}");
        server.reply("/api/groups/publish_group_control", "{\"code\":0}");
        server.reply("/api/groups/del_group_control", "{\"code\":0,\"msg\":\"已删除\"}");
        Bundle bundle = new Bundle();
        bundle.putString("u_id", "110");
        bundle.putString("u_head", "");
        bundle.putString("extra", "群控");
        // A private conversation whose bundle carries this extra opens in group-control mode,
        // which loads group_control into group_list.
        PrivateChatActivity chat = open(Conversation.ConversationType.PRIVATE, "110", "群控", bundle);
        assertEquals("群控", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        RecyclerView groups = chat.findViewById(R.id.group_list);
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);

        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("通知");
        View sendButton = chat.findViewById(R.id.rc_send_toggle);
        // The send button gets raw down and up touch events instead of tap.
        sendButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        sendButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        List<String> targets = new ArrayList<>();
        for (Message m : ImServer.sentMessages()) targets.add(m.getTargetId());
        // One text goes to every listed group in list order and then to the control conversation
        // itself: g1, g2, then 110.
        assertEquals(Arrays.asList("g1", "g2", "110"), targets);
        StandInServer.Recorded published = waitForRequest("/api/groups/publish_group_control");
        assertEquals("通知", published.field("msg"));
        assertEquals("1", published.field("type"));

        shadowOf(Looper.getMainLooper()).idle();
        // Long-pressing the second group opens the control dialog, and its delete posts that
        // group's numeric id 2; the row is removed after the success answer.
        groups.getChildAt(1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LongClickGroupControlDialog);
        tap(dialog.findViewById(R.id.del));
        assertEquals("2", waitForRequest("/api/groups/del_group_control").field("group_id"));
        waitUntil(() -> groups.getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast("已删除"));
    }

    @Test
    public void cardsShowTheirContentAndOpenWhatTheyPointTo() throws Exception {
        // Five custom contents are delivered in this order, so message rows 0 to 4 are card,
        // project, task, guarantee and article.
        ImUserCardContent card = new ImUserCardContent();
        card.setType("2");
        card.setUserId("55");
        card.setUserName("张三");
        card.setUserHead("");
        ImProContent pro = new ImProContent();
        pro.setType("5");
        pro.setPro_id("31");
        pro.setPro_title("广告标题");
        pro.setPro_nickname("发布人");
        pro.setPro_auth("1");
        pro.setPro_vip_role("2");
        pro.setPro_see("3");
        pro.setPro_comment("4");
        ImProTaskContent task = new ImProTaskContent();
        task.setType("3");
        task.setTaskId("77");
        task.setTaskTitle("任务一");
        task.setTaskPrice("12");
        ImGuaranteeContent guarantee = new ImGuaranteeContent();
        guarantee.setType("4");
        guarantee.setGuarantee_id("88");
        guarantee.setGuarantee_title("担保合同");
        guarantee.setGuarantee_time("2024-01-01");
        guarantee.setGuarantee_price("500");
        ImArticleContent article = new ImArticleContent();
        article.setArticleId("66");
        article.setArticleTitle("文章标题");
        article.setPublishUserName("作者");
        article.setPublishUserVip(2);
        for (MessageContent c : Arrays.<MessageContent>asList(card, pro, task, guarantee, article)) {
            ImServer.deliverPrivate("u42", c);
        }
        // Answers for the lookups some card taps make before they navigate.
        server.reply("/api/cooperation/task_detail", "{\"code\":0,\"data\":{}}");
        server.reply("/api/dan/getinfo", "{\"code\":0,\"info\":{\"id\":\"88\"}}");
        server.reply("/api/circle/detail", "{\"code\":0,\"data\":{\"type\":1}}");
        PrivateChatActivity chat = openFriend();
        List<String> texts = rowTexts(chat);
        // Formatting is matched exactly: the task price 12 appears as " 任务费 12 ¥" with a leading
        // space, and the guarantee price 500 as ¥500.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张三", "广告标题", "发布人", "任务一", " 任务费 12 ¥",
                "担保合同", "¥500", "文章标题", "作者")));

        // The user card opens the friend screen with userId 55 as uid.
        tapRow(chat, 0);
        Intent friend = nextStarted(chat);
        assertEquals(FriendInfoActivity2.class.getName(), friend.getComponent().getClassName());
        assertEquals("55", friend.getStringExtra("uid"));
        tapRow(chat, 1);
        // The project card posts its pro_id 31 as task_id to task_detail, then opens
        // BusinessInfoActivity with task_id 31.
        assertEquals("31", waitForRequest("/api/cooperation/task_detail").field("task_id"));
        Intent business = nextStarted(chat);
        assertEquals(BusinessInfoActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("31", business.getStringExtra("task_id"));
        tapRow(chat, 2);
        // The task card's taskId 77 arrives as the pro_id extra of ProjectInfoActivity, with no
        // request first.
        Intent project = nextStarted(chat);
        assertEquals(ProjectInfoActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("77", project.getStringExtra("pro_id"));
        tapRow(chat, 3);
        // The guarantee card's id 88 is posted as orderid before the order screen opens with
        // order_id 88.
        assertEquals("88", waitForRequest("/api/dan/getinfo").field("orderid"));
        Intent order = nextStarted(chat);
        assertEquals(GuaranteeOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("88", order.getStringExtra("order_id"));
        tapRow(chat, 4);
        // The article card's id 66 is posted as aid before the detail screen opens with id 66.
        assertEquals("66", waitForRequest("/api/circle/detail").field("aid"));
        Intent detail = nextStarted(chat);
        assertEquals(FriendArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("66", detail.getStringExtra("id"));
    }

    @Test
    public void groupNoticesShowAndSignalsMuteThenCloseTheGroup() throws Exception {
        ImGroupNotifyContent notice = new ImGroupNotifyContent();
        notice.setNotifyContent("明天开会");
        notice.setNotifyId("3");
        notice.setNotifyGroupId("9");
        ImGroupSetupNotifyContent setup = new ImGroupSetupNotifyContent();
        setup.setMsg("群主开启了全员禁言");
        ImServer.deliverGroup("g9", "owner", notice);
        ImServer.deliverGroup("g9", "owner", setup);
        // noadv feeds the strip of notices still awaiting confirmation; sureadv answers every
        // confirmation in this test.
        server.reply("/api/dan/noadv", "{\"code\":0,\"list\":[{\"adv_id\":\"4\",\"content\":\"请确认新规\",\"nickname\":\"群主\"}]}");
        server.reply("/api/dan/sureadv", "{\"code\":0}");
        PrivateChatActivity chat = openGroup("0");
        assertTrue(rowTexts(chat).containsAll(Arrays.asList("明天开会", "群主开启了全员禁言")));
        // Row 0 is the group notice, which opens its detail screen with the notice text.
        tapRow(chat, 0);
        Intent detail = nextStarted(chat);
        assertEquals(PrivateChatGroupNotifyDetailActivity.class.getName(), detail.getComponent().getClassName());
        PrivateChatGroupNotifyDetailActivity notice1 =
                Robolectric.buildActivity(PrivateChatGroupNotifyDetailActivity.class, detail).setup().get();
        assertEquals("明天开会", ((TextView) notice1.findViewById(R.id.content)).getText().toString());
        // Confirming posts the notice's own group id 9 and notice id 3, then the detail screen
        // finishes.
        tap(notice1.findViewById(R.id.confirm));
        StandInServer.Recorded confirmed = waitForRequest("/api/dan/sureadv");
        assertEquals("9", confirmed.field("group_id"));
        assertEquals("3", confirmed.field("adv_id"));
        waitUntil(notice1::isFinishing);

        RecyclerView strip = chat.findViewById(R.id.recyclerViewNotify);
        // The strip holds the one notice from noadv; deleting it posts adv_id 4, and the strip
        // hides once it is empty.
        waitUntil(() -> strip.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the next wait cannot match the earlier confirmation, which also went to
        // sureadv.
        server.clearRequests();
        tap(strip.getChildAt(0).findViewById(R.id.del));
        assertEquals("4", waitForRequest("/api/dan/sureadv").field("adv_id"));
        waitUntil(() -> strip.getVisibility() == View.GONE);

        ImGroupNoSendContent mute = new ImGroupNoSendContent();
        // A mute signal arriving while the chat is open shows a toast and disables the input.
        mute.setStatus(ImGroupNoSendContent.STATUS_MUTE);
        ImServer.deliverGroup("g9", "owner", mute);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("全员禁言中！"));
        assertFalse(chat.findViewById(R.id.rc_edit_text).isEnabled());

        // A group-deleted signal shows a toast, finishes the chat and launches MainActivity.
        ImServer.deliverGroup("g9", "owner", new ImGroupDelContent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("该群已解散！"));
        assertTrue(chat.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }

    @Test
    public void deletedFriendClosesThePrivateChat() throws Exception {
        PrivateChatActivity chat = openFriend();
        // A friend-deleted signal in the open private chat shows a toast and finishes it.
        ImServer.deliverPrivate("u42", new ImFriendDeleteContent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("好友已被删除！"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void cardAndPicturePluginsSendCardAndImage() throws Exception {
        // Storage permissions are granted so the card, picture and file plugins go straight to
        // their pickers.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.reply("/api/friends/address_list",
                "{\"code\":0,\"data\":{\"list\":[{\"id\":\"55\",\"userId\":\"u55\",\"nickname\":\"张三\",\"avatar\":\"\"}]}}");
        PrivateChatActivity chat = openFriend();
        waitForRequest("/api/friends/homepage");

        tapPlugin(chat, "名片");
        // The friend picker is started for a result; its result is handed back to the chat with
        // receiveResult.
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChooseFriendsActivity.class.getName(), choose.getComponent().getClassName());
        ChooseFriendsActivity friends = Robolectric.buildActivity(ChooseFriendsActivity.class, choose).setup().get();
        RecyclerView list = friends.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.getChildAt(0));
        assertTrue(friends.isFinishing());
        shadowOf(chat).receiveResult(choose, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SendCardDialog);
        // The confirm dialog shows the picked friend's nickname after a card prefix.
        assertEquals("[个人名片] 张三", ((TextView) dialog.findViewById(R.id.cardName)).getText().toString());
        tap(dialog.findViewById(R.id.sure));
        ImUserCardContent card = (ImUserCardContent) ImServer.sentMessages().get(0).getContent();
        assertEquals("55", card.getUserId());
        assertEquals("张三", card.getUserName());
        // The sent card carries the friend's id 55 and nickname, and the follow-up request uses
        // type 2.
        assertEquals("2", waitForRequest("/api/friends/send_msg").field("type"));

        server.clearRequests();
        tapPlugin(chat, "图片");
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        LocalMedia picked = new LocalMedia();
        picked.setPath("/sdcard/DCIM/a.jpg");
        picked.setCompressPath("/sdcard/DCIM/a.jpg");
        // The selection is passed in the PictureConfig result extra, as the picture picker returns
        // it.
        ArrayList<LocalMedia> selection = new ArrayList<>(Arrays.asList(picked));
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        shadowOf(Looper.getMainLooper()).idle();
        // The image is the second sent message, after the card, and the chat reports it with type
        // 6.
        Message image = ImServer.sentMessages().get(1);
        assertTrue(image.getContent() instanceof ImageMessage);
        assertEquals("u42", image.getTargetId());
        assertEquals("6", waitForRequest("/api/friends/send_msg").field("type"));
    }

    @Test
    public void groupFilePluginSendsAFile() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrivateChatActivity chat = openGroup("0");
        waitForRequest("/api/groups/group_admin");
        tapPlugin(chat, "文件");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The file picker's result carries paths in a string list extra; the chat sends a
        // FileMessage to g9 and posts type 7 with group id 9.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList("/sdcard/Download/报价.xls"))));
        Message file = ImServer.sentMessages().get(0);
        assertTrue(file.getContent() instanceof FileMessage);
        assertEquals("g9", file.getTargetId());
        StandInServer.Recorded posted = waitForRequest("/api/groups/send_group_msg");
        assertEquals("9", posted.field("group_id"));
        assertEquals("7", posted.field("type"));
    }

    @Test
    public void groupToolbarMovesToolsAndSavesThem() throws Exception {
        // lan ids 1 and 2 show as 项目 and 群简介, with 更多 appended last.
        server.reply("/api/dan/mylan", "{\"code\":0,\"lan\":[\"1\",\"2\"]}");
        PrivateChatActivity chat = openGroup("0");
        returnToChat();
        waitUntil(() -> toolbar(chat).equals(Arrays.asList("项目", "群简介", "更多")));

        RecyclerView bar = chat.findViewById(R.id.toolbar_more);
        tap(bar.getChildAt(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChatToolBarMoreDialog);
        RecyclerView available = dialog.findViewById(R.id.recyclerView_add);
        // The dialog offers two tools that are not yet in the bar; tapping the first one adds it.
        waitUntil(() -> available.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        tap(available.getChildAt(0));
        // Registered before tapping sure because saving triggers a reload, and that reload must
        // see lan 1, 2, 3.
        server.reply("/api/dan/savelan", "{\"code\":0}");
        server.reply("/api/dan/mylan", "{\"code\":0,\"lan\":[\"1\",\"2\",\"3\"]}");
        tap(dialog.findViewById(R.id.sure));
        StandInServer.Recorded saved = waitForRequest("/api/dan/savelan");
        assertEquals("9", saved.field("group_id"));
        // The saved list joins the ids with commas, and group_id is the numeric id 9.
        assertEquals("1,2,3", saved.field("lan"));
        // Runs the delayed reload after saving; the bar then shows 群公告 before 更多.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        waitUntil(() -> toolbar(chat).equals(Arrays.asList("项目", "群简介", "群公告", "更多")));
    }

    @Test
    public void projectToolOpensProjectsInAGroupOpenedWithoutExtras() throws Exception {
        server.reply("/api/dan/mylan", "{\"code\":0,\"lan\":[\"1\",\"2\"]}");
        // A null bundle still gives a working group chat whose project tool opens
        // ProjectManagerActivity.
        PrivateChatActivity chat = open(Conversation.ConversationType.GROUP, "g9", "商务群", null);
        returnToChat();
        waitUntil(() -> toolbar(chat).equals(Arrays.asList("项目", "群简介", "更多")));
        tap(((RecyclerView) chat.findViewById(R.id.toolbar_more)).getChildAt(0));
        Intent projects = nextStarted(chat);
        assertEquals(ProjectManagerActivity.class.getName(), projects.getComponent().getClassName());
    }

    @Test
    public void privateToolbarRemovesAToolAndSavesIt() throws Exception {
        // Private chats use ownlan and saveownlan; id 1 shows as 项目 ahead of 自动回复 and 更多.
        server.reply("/api/dan/ownlan", "{\"code\":0,\"lan\":[\"1\"]}");
        PrivateChatActivity chat = openFriend();
        returnToChat();
        waitUntil(() -> toolbar(chat).equals(Arrays.asList("项目", "自动回复", "更多")));

        RecyclerView bar = chat.findViewById(R.id.toolbar_more);
        tap(bar.getChildAt(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChatToolBarMorePrivateDialog);
        RecyclerView used = dialog.findViewById(R.id.recyclerView_exist);
        waitUntil(() -> used.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(used.getChildAt(0));
        server.reply("/api/dan/saveownlan", "{\"code\":0}");
        // After the removal the saved lan is empty and the reload answers [""], which leaves only
        // 自动回复 and 更多.
        server.reply("/api/dan/ownlan", "{\"code\":0,\"lan\":[\"\"]}");
        tap(dialog.findViewById(R.id.sure));
        StandInServer.Recorded saved = waitForRequest("/api/dan/saveownlan");
        assertEquals("42", saved.field("fid"));
        assertEquals("", saved.field("lan"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        waitUntil(() -> toolbar(chat).equals(Arrays.asList("自动回复", "更多")));
    }

    @Test
    public void groupSettingsMuteTheConversationAndClearItsHistory() throws Exception {
        server.reply("/api/friends/del_msg", "{\"code\":0}");
        ImServer.deliverGroup("g9", "owner", TextMessage.obtain("旧消息"));
        PrivateChatActivity chat = openGroup("0");
        assertTrue(rowTexts(chat).contains("旧消息"));
        waitForRequest("/api/groups/group_admin");
        server.clearRequests();
        tap(chat.findViewById(R.id.rightWithIcon));
        Intent settings = nextStarted(chat);
        GroupInfoByAdministratorActivity admin =
                Robolectric.buildActivity(GroupInfoByAdministratorActivity.class, settings).setup().get();

        // The msg switch on the administrator screen sets do-not-disturb for g9 in RongIM.
        tap(admin.findViewById(R.id.msg));
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the anonymous callback hand its result to the assert below.
        final Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "g9",
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status[0] = s;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status[0]);

        // Clearing history asks for confirmation; after sure the settings screen finishes with a
        // result that is handed back to the chat.
        tap(admin.findViewById(R.id.del_msg_admin));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertTrue(admin.isFinishing());
        shadowOf(chat).receiveResult(settings, shadowOf(admin).getResultCode(), shadowOf(admin).getResultIntent());
        // The chat clears its own list as well as RongIM's stored messages for g9.
        assertTrue(RongIMClient.getInstance().getMessages(Conversation.ConversationType.GROUP, "g9").isEmpty());
        assertFalse(rowTexts(chat).contains("旧消息"));
    }
}
