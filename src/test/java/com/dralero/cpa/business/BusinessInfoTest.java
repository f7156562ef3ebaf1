/*
 * Tests the business task info screen: what it shows from a task-detail reply, collecting and
 * uncollecting, and the contact, call and WeChat actions that first ask to spend a contact card.
 * openTask queues the task and the owner's homepage replies, opens the screen from the intent
 * start records, and waits until the contact button shows one of its two labels. Taps that follow
 * earlier taps are preceded by an 1100 ms main-looper idle, either directly or through
 * tapAndUseACard, so the guard lets them through. The communication reply then decides whether the
 * action goes ahead or the card tips dialog appears.
 */
package com.dralero.cpa.business;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.BusinessInfoActivity;
import com.dralero.cpa.ui.activity.CardCenterActivity;
import com.dralero.cpa.ui.dialog.BusinessInfoShareDialog;
import com.dralero.cpa.ui.dialog.UseTelCardDialog;
import com.dralero.cpa.ui.dialog.UseTelCardTipsDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A business's info page (BusinessInfoActivity) and its contact-card checks. */
public class BusinessInfoTest extends AppTestBase {

    /**
     * Task reply whose fields reappear in the checks. Province and city are joined with "-",
     * company and position with "|", and see_num becomes the view-count text. username is the chat
     * target, mobile is dialled, and wx is copied.
     */
    private static final String TASK = "{\"code\":0,\"data\":{\"title\":\"代理记账合作\",\"cate\":\"财税\",\"uid\":21,\"see_num\":9,"
            + "\"support\":1,\"area\":\"广东\",\"collect\":\"0\",\"user_avatars\":[\"/u1.png\"],\"user\":{\"nickname\":\"李经理\","
            + "\"avatar\":\"/a21.png\",\"province\":\"广东\",\"city\":\"深圳\",\"username\":\"rong21\",\"company\":\"某事务所\","
            + "\"position\":\"经理\",\"certification\":1,\"role\":\"季会员\",\"mobile\":\"13900000021\",\"wx\":\"wx-li\"}}}";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the task as BusinessInfoActivity.start(task_id) does, once it and the owner's homepage are in. */
    private BusinessInfoActivity openTask(int isFriend) throws Exception {
        // isFriend goes into the homepage reply. Every test here passes 0, which the first test
        // shows leads to the immediate-contact label.
        server.reply("/api/cooperation/task_detail", TASK);
        server.reply("/api/friends/homepage", "{\"code\":0,\"data\":{\"id\":\"21\",\"is_friend\":" + isFriend + "}}");
        BusinessInfoActivity.start("61");
        final BusinessInfoActivity page = Robolectric.buildActivity(BusinessInfoActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        waitForRequest("/api/friends/homepage");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "立即联系".equals(text(page, R.id.contact)) || "发送消息".equals(text(page, R.id.contact));
            }
        });
        return page;
    }

    /** Taps view after the double-tap guard's pause, and answers the card dialog it opens with "continue". */
    private void tapAndUseACard(Activity page, int id) {
        // Moves the main looper's clock 1100 ms forward before tapping. The card dialog is
        // expected to be showing straight after the tap, with no waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(page.findViewById(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UseTelCardDialog && dialog.isShowing());
        tap(dialog.findViewById(R.id.sure));
    }

    /**
     * Polls both the activity's and the application's records of started intents, consuming
     * whichever intent it returns.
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

    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the first clip item, or null when nothing has been copied, which
        // lets a test check that a refused card spend copied nothing.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void showsTheTaskCollectsContactsAndShares() throws Exception {
        server.reply("/api/cooperation/collect_task", "{\"code\":0,\"msg\":\"收藏成功\"}");
        server.reply("/api/person/del_collect", "{\"code\":0,\"msg\":\"已取消收藏\"}");
        server.reply("/api/cooperation/communication", "{\"code\":0,\"msg\":\"沟通成功\"}");
        server.reply("/api/person/my_info", "{\"code\":0,\"data\":{\"avatar_path\":\"/me.png\"}}");
        final BusinessInfoActivity page = openTask(0);
        assertEquals("61", server.lastRequest("/api/cooperation/task_detail").field("task_id"));
        assertEquals("代理记账合作", text(page, R.id.taskName));
        assertEquals("财税", text(page, R.id.type));
        assertEquals("李经理", text(page, R.id.name));
        assertEquals("广东-深圳", text(page, R.id.city));
        assertEquals("某事务所|经理", text(page, R.id.description));
        assertEquals("9次浏览", text(page, R.id.lookNumber));
        assertEquals("1", text(page, R.id.communication_num));
        assertEquals("立即联系", text(page, R.id.contact));

        final TextView collect = page.findViewById(R.id.collect);
        assertFalse(collect.isSelected());
        // The first tap sends collect_task and selects the button once the reply arrives. The
        // second tap sends del_collect with the task id as collect_id and deselects the button.
        tap(collect);
        assertEquals("61", waitForRequest("/api/cooperation/collect_task").field("task_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return collect.isSelected();
            }
        });
        tap(collect);
        assertEquals("61", waitForRequest("/api/person/del_collect").field("collect_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !collect.isSelected();
            }
        });

        // Contact spends a card, then opens the owner's private chat. The chat is targeted by
        // username and carries the owner's uid as the u_id extra.
        tapAndUseACard(page, R.id.contact);
        assertEquals("61", waitForRequest("/api/cooperation/communication").field("task_id"));
        Intent chat = waitForStarted(page);
        assertEquals("rong21", chat.getData().getQueryParameter("targetId"));
        assertEquals("21", chat.getStringExtra("u_id"));

        // The share button comes right after the contact tap, so this idle is needed again to get
        // past the guard.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(page.findViewById(R.id.rightWithIcon));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof BusinessInfoShareDialog);
        tap(share.findViewById(R.id.menu2));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShareAction.lastShared() != null;
            }
        });
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared().getPlatform());
        // The shared link ends with the task id, and its title is the task title.
        assertTrue(ShareAction.lastShared().getWeb().toUrl().endsWith("&task_id=61"));
        assertEquals("代理记账合作", ShareAction.lastShared().getWeb().getTitle());
        waitForToast("分享失败！");
    }

    @Test
    public void aRefusedCollectShowsTheMessageAndStaysUncollected() throws Exception {
        server.reply("/api/cooperation/collect_task", "{\"code\":1,\"msg\":\"收藏失败\"}");
        BusinessInfoActivity page = openTask(0);
        tap(page.findViewById(R.id.collect));
        waitForToast("收藏失败");
        assertFalse(page.findViewById(R.id.collect).isSelected());
    }

    @Test
    public void callingAStrangerSpendsAContactCardThenDialsAndWeChatCopies() throws Exception {
        server.reply("/api/cooperation/communication", "{\"code\":0,\"msg\":\"沟通成功\"}");
        BusinessInfoActivity page = openTask(0);
        // Calling sends the communication request and then a dial intent for the owner's mobile.
        // The WeChat tap that follows is made without a card dialog step, and it copies the wx id
        // at once.
        tapAndUseACard(page, R.id.call);
        assertEquals("61", waitForRequest("/api/cooperation/communication").field("task_id"));
        Intent dial = waitForStarted(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000021", dial.getDataString());

        tap(page.findViewById(R.id.wechat));
        assertEquals("wx-li", clipboard());
    }

    @Test
    public void withoutCardsTheTipsLeadToTheCardCentre() throws Exception {
        // Code 0 is the same as on success, but the msg differs. Here the test expects the tips
        // dialog and no copy, so this outcome depends on the message text.
        server.reply("/api/cooperation/communication", "{\"code\":0,\"msg\":\"沟通卡已用完\"}");
        BusinessInfoActivity page = openTask(0);
        tapAndUseACard(page, R.id.wechat);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UseTelCardTipsDialog;
            }
        });
        // The tips dialog's sure button opens the card centre, and the clipboard stays empty.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals(CardCenterActivity.class.getName(), waitForStarted(page).getComponent().getClassName());
        assertNull(clipboard());

        // A refused spend (code 1) also shows the tips dialog. Nothing is started while it is
        // showing.
        server.reply("/api/cooperation/communication", "{\"code\":1,\"msg\":\"沟通卡不足\"}");
        tapAndUseACard(page, R.id.call);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof UseTelCardTipsDialog && latest.isShowing();
            }
        });
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
