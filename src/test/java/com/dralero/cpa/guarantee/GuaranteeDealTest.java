/*
 * Robolectric tests for creating a guarantee deal with a private chat partner and sending it back
 * to the chat as a card message. The setup signs a user in to the IM server, saves that user's ids
 * in preferences and queues the danxie reply that the deal screen requests. Each test fills in the
 * amount and content, may pick a date from the latest DatePickerDialog, ticks the checkbox,
 * submits, and then types a password into the password dialog. Setting that text with no further
 * tap is followed by the send request, whose fields are checked. One test feeds the deal's result
 * back to the chat to check the IM message it sends.
 */
package com.dralero.cpa.guarantee;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.RongIMManager;
import com.dralero.cpa.im.content.ImGuaranteeContent;
import com.dralero.cpa.ui.activity.PrivateChatActivity;
import com.dralero.cpa.ui.activity.PrivateChatGuaranteeActivity;
import com.dralero.cpa.ui.activity.PrivateChatGuaranteeActivity2;
import com.dralero.cpa.ui.dialog.CenterPwdGuaranteeDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import standin.ImServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a guarantee deal from a private chat. */
public class GuaranteeDealTest extends AppTestBase {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void signIn() {
        // Sets ButterKnife's shared static debounce flag to true before each test, so a click
        // handled earlier cannot leave later taps ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The IM server is reset and given the token "tok-me" for user "me" before connect()
        // presents that same token.
        ImServer.reset();
        ImServer.setUser("tok-me", "me");
        RongIMManager.connect(app(), "tok-me", null);
        // User id "7" and IM uid "me" are stored for the screens that read them from preferences.
        // "me" matches the connected IM user.
        SPUtils.saveUserId(app(), "7");
        SPUtils.saveRongUid(app(), "me");
        // The deal screen requests this on open, and the first test waits for it before checking
        // the form.
        server.reply("/api/dan/danxie", "{\"code\":0,\"content\":\"https://h5.example/xie\"}");
    }

    /**
     * Opens the chat the way the app does, through RongIM.startConversation from a plain activity.
     * It checks that the package manager resolves the resulting intent to PrivateChatActivity,
     * builds that activity, then idles the main looper for 1000 ms so delayed startup work runs.
     */
    private PrivateChatActivity openChat() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // "42" is the partner's server id, which is later sent as fid. "u42" below is the IM
        // target id.
        bundle.putString("u_id", "42");
        bundle.putString("u_head", "");
        RongIM.getInstance().startConversation(from, Conversation.ConversationType.PRIVATE, "u42", "老王", bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        assertEquals(PrivateChatActivity.class.getName(), info.activityInfo.name);
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return chat;
    }

    /** The input bar's "+" board, then the plugin with this title in it, as a user taps them. */
    private void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so pickDate(2030, 3, 9) calls updateDate(2030, 2, 9),
        // which the card later shows as "2030-03-09". Tapping the positive button is what delivers
        // the date to the screen.
        picker.updateDate(year, month - 1, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Polls because the toast appears only after an asynchronous reply is handled.
     */
    private void toastIs(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Overwrites both fields, so one screen can be resubmitted with different amounts, including
     * "".
     */
    private void fill(Activity screen, String money, String content) {
        ((EditText) screen.findViewById(R.id.money)).setText(money);
        ((EditText) screen.findViewById(R.id.content)).setText(content);
    }

    @Test
    public void dealOpenedFromChatIsSentAsGuaranteeCard() throws Exception {
        server.reply("/api/dan/send", "{\"code\":0,\"msg\":\"下单成功\",\"orderid\":\"88\"}");
        PrivateChatActivity chat = openChat();
        // Drops the starts recorded while the chat opened, so the next start read is the plugin's.
        shadowOf(chat).clearNextStartedActivities();
        tapPlugin(chat, "担保");
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        // 1009 is the request code the chat uses for the deal screen. The variant screen returns
        // the same number as its result code.
        assertEquals(1009, started.requestCode);

        PrivateChatGuaranteeActivity deal = Robolectric.buildActivity(PrivateChatGuaranteeActivity.class, started.intent).setup().get();
        waitForRequest("/api/dan/danxie");
        assertEquals("老王", ((EditText) deal.findViewById(R.id.name)).getText().toString());
        fill(deal, "120.5", "代写方案");
        tap(deal.findViewById(R.id.time_text));
        pickDate(2030, 3, 9);
        tap(deal.findViewById(R.id.checkbox));
        tap(deal.findViewById(R.id.submit));

        // Submitting a valid form opens the password dialog, which repeats the entered amount.
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertTrue(pwd instanceof CenterPwdGuaranteeDialog);
        assertEquals("120.5", ((TextView) pwd.findViewById(R.id.money)).getText().toString());
        ((EditText) pwd.findViewById(R.id.pwdView)).setText("123456");

        StandInServer.Recorded send = waitForRequest("/api/dan/send");
        // fid is the u_id from the bundle, "42", not the IM target "u42".
        assertEquals("42", send.field("fid"));
        assertEquals("120.5", send.field("money"));
        assertEquals("代写方案", send.field("content"));
        assertEquals("123456", send.field("pass"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deal.isFinishing();
            }
        });

        // Hands the deal's result code and intent back to the chat by hand. Only after that does
        // the chat send the card message.
        shadowOf(chat).receiveResult(started.intent, shadowOf(deal).getResultCode(), shadowOf(deal).getResultIntent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImServer.sentMessages().isEmpty();
            }
        });
        // Takes the last sent message. Its guarantee id "88" is the orderid from the send reply,
        // and its time is the picked date as yyyy-MM-dd.
        Message sent = ImServer.sentMessages().get(ImServer.sentMessages().size() - 1);
        assertEquals("u42", sent.getTargetId());
        ImGuaranteeContent card = (ImGuaranteeContent) sent.getContent();
        assertEquals("4", card.getType());
        assertEquals("88", card.getGuarantee_id());
        assertEquals("代写方案", card.getGuarantee_title());
        assertEquals("2030-03-09", card.getGuarantee_time());
        assertEquals("120.5", card.getGuarantee_price());
    }

    @Test
    public void emptyAmountOrRefusedOrderKeepsTheDealOpen() throws Exception {
        server.reply("/api/dan/send", "{\"code\":1,\"msg\":\"支付密码错误\"}");
        Intent intent = new Intent(app(), PrivateChatGuaranteeActivity.class).putExtra("friend_uid", "42").putExtra("friendName", "老王");
        PrivateChatGuaranteeActivity deal = Robolectric.buildActivity(PrivateChatGuaranteeActivity.class, intent).setup().get();
        fill(deal, "", "代写方案");
        tap(deal.findViewById(R.id.checkbox));
        tap(deal.findViewById(R.id.submit));
        // An empty amount is rejected by a toast before any password dialog is shown.
        assertEquals("请输入担保金额", ShadowToast.getTextOfLatestToast());
        // Robolectric clears shown dialogs between tests, so null here means this submit opened
        // none.
        assertNull(ShadowDialog.getLatestDialog());

        fill(deal, "0", "代写方案");
        tap(deal.findViewById(R.id.submit));
        // "0" passes the empty check but is rejected by a separate amount check with its own
        // message.
        assertEquals("担保金额输入错误", ShadowToast.getTextOfLatestToast());

        fill(deal, "50", "代写方案");
        tap(deal.findViewById(R.id.submit));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwdView)).setText("000000");
        waitForRequest("/api/dan/send");
        // A reply with code 1 shows its msg as a toast, and the deal screen must stay open.
        toastIs("支付密码错误");
        assertFalse(deal.isFinishing());
    }

    /** The variant screen nothing in the code opens (its own start() leads to PrivateChatGuaranteeActivity). */
    @Test
    public void variantScreenCreatesTheOrderThroughCreateAssureOrder() throws Exception {
        server.reply("/api/message/create_assure_order", "{\"code\":0,\"msg\":\"创建成功\",\"data\":{\"id\":\"91\"}}");
        Intent intent = new Intent(app(), PrivateChatGuaranteeActivity2.class).putExtra("friend_uid", "42").putExtra("friendName", "老王");
        PrivateChatGuaranteeActivity2 deal = Robolectric.buildActivity(PrivateChatGuaranteeActivity2.class, intent).setup().get();
        tap(deal.findViewById(R.id.menu2));
        fill(deal, "80", "设计海报");
        tap(deal.findViewById(R.id.checkbox));
        tap(deal.findViewById(R.id.submit));
        // With no date picked, the submit is rejected and no create request is sent.
        assertEquals("输入信息有误或为空，请检查输入信息", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/message/create_assure_order"));

        tap(deal.findViewById(R.id.time));
        pickDate(2030, 12, 1);
        tap(deal.findViewById(R.id.submit));
        StandInServer.Recorded create = waitForRequest("/api/message/create_assure_order");
        // Tapping menu2 earlier makes deal_type "1".
        assertEquals("1", create.field("deal_type"));
        assertEquals("42", create.field("friend_uid"));
        assertEquals("设计海报", create.field("deal_content"));
        assertEquals("80", create.field("assure_money"));
        // The date is sent zero-padded: 2030, 12, 1 becomes "2030-12-01".
        assertEquals("2030-12-01", create.field("assure_time"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deal.isFinishing();
            }
        });
        // On success the screen finishes with result code 1009 and a GuaranteeBean whose id is
        // data.id "91" from the reply.
        assertEquals(1009, shadowOf(deal).getResultCode());
        PrivateChatGuaranteeActivity2.GuaranteeBean bean =
                (PrivateChatGuaranteeActivity2.GuaranteeBean) shadowOf(deal).getResultIntent().getSerializableExtra("guaranteeBean");
        assertEquals("91", bean.getGuarantee_id());
    }

    @Test
    public void dealWhereIAmThePayeeIsSentAsDealType1() throws Exception {
        server.reply("/api/dan/send", "{\"code\":0,\"msg\":\"下单成功\",\"orderid\":\"88\"}");
        Intent intent = new Intent(app(), PrivateChatGuaranteeActivity.class).putExtra("friend_uid", "42").putExtra("friendName", "老王");
        PrivateChatGuaranteeActivity deal = Robolectric.buildActivity(PrivateChatGuaranteeActivity.class, intent).setup().get();
        tap(deal.findViewById(R.id.menu2));
        fill(deal, "60", "代写方案");
        tap(deal.findViewById(R.id.checkbox));
        tap(deal.findViewById(R.id.submit));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pwdView)).setText("123456");
        // Tapping menu2 on the main deal screen sends deal_type "1" to /api/dan/send.
        assertEquals("1", waitForRequest("/api/dan/send").field("deal_type"));
    }
}
