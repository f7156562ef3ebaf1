/*
 * Drives the friend screens under Robolectric against scripted HTTP replies and ImServer, checking
 * what each action posts, which IM notice it sends and whether the page finishes. Each test
 * scripts replies with server.reply, starts an activity through its static start method, builds it
 * from the intent the application recorded, then taps views and waits with waitUntil or
 * waitForRequest. The @Before hook resets ImServer and signs in with one token, so every test
 * starts with no sent messages. Replies with code 0 drive the success paths; the last test scripts
 * code 1 to show that failures keep pages open and send no IM message.
 */
package com.dralero.cpa.friend;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImFriendAddContent;
import com.dralero.cpa.im.content.ImFriendDeleteContent;
import com.dralero.cpa.ui.activity.ApplyRequestActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.ui.activity.FriendInfoActivitySetting;
import com.dralero.cpa.ui.activity.FriendsVerifyActivity;
import com.dralero.cpa.ui.dialog.SetFriendsRemarkDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.Message;
import standin.ImServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friendship: apply, accept or refuse a request, set a remark, delete. */
public class FriendshipTest extends AppTestBase {

    @Before
    public void signIn() {
        // Resetting here is what lets assertSentNotice demand exactly one sent message; without
        // it, messages from an earlier test would still be counted.
        ImServer.reset();
        // The token registered here is the one connect uses on the next line, so the client signs
        // in as the user id paired with it.
        ImServer.setUser("tok-me", "user_tok-me");
        RongIMClient.connect("tok-me", null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The cast assumes the id names a TextView; a view of another type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pages finish only after their reply is handled, so tests poll isFinishing through waitUntil
     * instead of asserting it at once.
     */
    private void waitUntilFinishing(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * showedToast searches every toast shown so far, not just the latest, so a later toast cannot
     * hide this one.
     */
    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The one IM message sent: to targetId, privately, of this type. */
    private static void assertSentNotice(String targetId, Class<? extends MessageContent> type) {
        List<Message> sent = ImServer.sentMessages();
        // Exactly one: a duplicate notice, or a second message of any kind, fails the test.
        assertEquals(1, sent.size());
        assertEquals(Conversation.ConversationType.PRIVATE, sent.get(0).getConversationType());
        assertEquals(targetId, sent.get(0).getTargetId());
        // isInstance also accepts subclasses of type.
        assertTrue(type.isInstance(sent.get(0).getContent()));
    }

    /** FriendInfoActivity2 as its start(...) opens it, once the homepage reply is shown. */
    private FriendInfoActivity2 openFriendPage2(int isFriend, Runnable start) throws Exception {
        // HOMEPAGE is a format string whose slot takes isFriend, 1 for an existing friend and 0
        // for a pending request; that value decides whether the agree or contact button shows. It
        // is scripted before start runs so the page's first load gets it.
        server.reply("/api/friends/homepage", String.format(FriendPageTest.HOMEPAGE, isFriend));
        start.run();
        // getNextStartedActivity removes the intent it returns, so each call consumes the start
        // that start.run just triggered.
        final FriendInfoActivity2 page = Robolectric.buildActivity(FriendInfoActivity2.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name view is filled from the homepage reply, so a matching name means that
                // reply has been rendered.
                return "李经理".equals(text(page, R.id.name));
            }
        });
        return page;
    }

    @Test
    public void applyingSendsTheRequestAndTheFriendAddedNotice() throws Exception {
        server.reply("/api/cooperation/add_friends", "{\"code\":0,\"msg\":\"申请已发送\"}");
        ApplyRequestActivity.start("rong21", "21");
        // The activity is built from the recorded intent so it receives the extras that start put
        // in it.
        ApplyRequestActivity apply = Robolectric.buildActivity(ApplyRequestActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        tap(apply.findViewById(R.id.submit));
        // The API receives the second start argument as friend_id, while the IM notice goes to the
        // first, so each id feeds a different channel.
        assertEquals("21", waitForRequest("/api/cooperation/add_friends").field("friend_id"));
        waitUntilFinishing(apply);
        assertSentNotice("rong21", ImFriendAddContent.class);
        // The toast repeats the msg field of the reply.
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRemarkIsSetThroughTheDialog() throws Exception {
        server.reply("/api/friends/modify_friend", "{\"code\":0,\"msg\":\"修改成功\"}");
        server.reply("/api/friends/homepage", String.format(FriendPageTest.HOMEPAGE, 1));
        FriendInfoActivity.start("rong21", "21", "李经理");
        final FriendInfoActivity page = Robolectric.buildActivity(FriendInfoActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李经理".equals(text(page, R.id.name));
            }
        });
        // The title-bar icon opens a popup menu; menu0 is the entry that opens the remark dialog.
        tap(page.findViewById(R.id.rightWithIcon));
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.menu0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SetFriendsRemarkDialog);
        EditText remark = dialog.findViewById(R.id.content);
        // The dialog opens pre-filled with the name currently shown.
        assertEquals("李经理", remark.getText().toString());

        // Clearing the log lets the later loop prove that no modify_friend request carried the
        // blank remark.
        server.clearRequests();
        // A single space counts as empty: the dialog toasts and stays open instead of posting.
        remark.setText(" ");
        tap(dialog.findViewById(R.id.sure));
        assertEquals("请输入备注！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        remark.setText("老李");
        tap(dialog.findViewById(R.id.sure));
        StandInServer.Recorded modify = waitForRequest("/api/friends/modify_friend");
        assertEquals("21", modify.field("friend_id"));
        assertEquals("老李", modify.field("remark"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老李".equals(text(page, R.id.name));
            }
        });
        // Every modify_friend request left in the log must carry the final remark, so the blank
        // attempt was never sent.
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.equals("/api/friends/modify_friend")) assertEquals("老李", r.field("remark"));
        }

        // Going back hands the new remark to the caller as the nickname extra of the result.
        page.onBackPressed();
        assertEquals("老李", shadowOf(page).getResultIntent().getStringExtra("nickname"));
    }

    @Test
    public void deletingFromTheSettingsSendsTheNoticeAndClosesTheFriendsPage() throws Exception {
        server.reply("/api/friends/del_friend", "{\"code\":0,\"msg\":\"已删除\"}");
        final FriendInfoActivity2 page = openFriendPage2(1, new Runnable() {
            @Override
            public void run() {
                // The three-argument start is the one used for existing friends.
                FriendInfoActivity2.start("rong21", "21", "通讯录");
            }
        });
        assertFalse(page.findViewById(R.id.agree).isShown());
        assertTrue(page.findViewById(R.id.contact).isShown());

        tap(page.findViewById(R.id.rightWithIcon));
        // Settings is started for a result, so its intent is read from the page's own shadow
        // rather than the application's.
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(FriendInfoActivitySetting.class.getName(), open.getComponent().getClassName());
        FriendInfoActivitySetting settings = Robolectric.buildActivity(FriendInfoActivitySetting.class, open).setup().get();
        tap(settings.findViewById(R.id.deleteFriend));
        // Deletion goes through a confirmation dialog; only its sure button sends the request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals("21", waitForRequest("/api/friends/del_friend").field("friend_id"));
        waitUntilFinishing(settings);
        // Deleting closes the settings screen and also the friend page behind it.
        assertTrue(page.isFinishing());
        assertSentNotice("rong21", ImFriendDeleteContent.class);
    }

    @Test
    public void aFriendRequestIsAcceptedOrRefused() throws Exception {
        server.reply("/api/friends/addnew", "{\"code\":0,\"msg\":\"已添加\"}");
        server.reply("/api/friends/modify_friend", "{\"code\":0,\"msg\":\"修改成功\"}");
        server.reply("/api/friends/refuse_friend", "{\"code\":0,\"msg\":\"已拒绝\"}");
        Runnable fromTheRequestList = new Runnable() {
            @Override
            public void run() {
                // The four-argument start opens a pending request; its third argument is the
                // request id that refuse_friend later receives as the id field.
                FriendInfoActivity2.start("rong21", "21", "5", "好友申请");
            }
        };
        FriendInfoActivity2 page = openFriendPage2(0, fromTheRequestList);
        assertTrue(page.findViewById(R.id.agree).isShown());
        assertFalse(page.findViewById(R.id.contact).isShown());

        tap(page.findViewById(R.id.agree));
        // Agreeing starts FriendsVerifyActivity through the application, not as an activity
        // result.
        Intent verify = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendsVerifyActivity.class.getName(), verify.getComponent().getClassName());
        FriendsVerifyActivity accept = Robolectric.buildActivity(FriendsVerifyActivity.class, verify).setup().get();
        EditText remark = accept.findViewById(R.id.input);
        // The verify screen pre-fills its input with the name from the homepage reply.
        assertEquals("李经理", remark.getText().toString());
        remark.setText("李总");
        tap(accept.findViewById(R.id.submit));
        // addnew names the friend field fid, not friend_id as the other friend calls do.
        assertEquals("21", waitForRequest("/api/friends/addnew").field("fid"));
        waitUntilFinishing(accept);
        assertSentNotice("rong21", ImFriendAddContent.class);
        // After accepting, the edited remark is saved through a separate modify_friend call.
        StandInServer.Recorded modify = waitForRequest("/api/friends/modify_friend");
        assertEquals("21", modify.field("friend_id"));
        assertEquals("李总", modify.field("remark"));

        // openFriendPage2 scripts the homepage reply again, so the second visit shows the same
        // pending request.
        FriendInfoActivity2 again = openFriendPage2(0, fromTheRequestList);
        tap(again.findViewById(R.id.disagree));
        assertEquals("5", waitForRequest("/api/friends/refuse_friend").field("id"));
        waitUntilFinishing(again);
    }

    @Test
    public void refusedFriendshipCallsLeaveThePagesOpen() throws Exception {
        // A non-zero code marks the call as refused; its msg is what the user sees.
        server.reply("/api/cooperation/add_friends", "{\"code\":1,\"msg\":\"今日申请已达上限\"}");
        ApplyRequestActivity.start("rong21", "21");
        ApplyRequestActivity apply = Robolectric.buildActivity(ApplyRequestActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        tap(apply.findViewById(R.id.submit));
        waitForToast("今日申请已达上限");
        assertFalse(apply.isFinishing());
        // The submit button is enabled again after the failure, so the user can retry.
        assertTrue(apply.findViewById(R.id.submit).isEnabled());

        server.reply("/api/friends/refuse_friend", "{\"code\":1,\"msg\":\"申请不存在\"}");
        FriendInfoActivity2 page = openFriendPage2(0, new Runnable() {
            @Override
            public void run() {
                FriendInfoActivity2.start("rong21", "21", "5", "好友申请");
            }
        });
        tap(page.findViewById(R.id.disagree));
        waitForRequest("/api/friends/refuse_friend");
        // Waiting for the answers before the checks means a finish triggered by the reply would
        // already have happened.
        waitForAnswers();
        assertFalse(page.isFinishing());
        // A refused refusal sends no IM notice at all.
        assertTrue(ImServer.sentMessages().isEmpty());
    }
}
