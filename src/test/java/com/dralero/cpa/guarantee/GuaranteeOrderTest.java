package com.dralero.cpa.guarantee;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.GuaranteeHistoryActivity;
import com.dralero.cpa.ui.activity.GuaranteeOrderActivity;
import com.dralero.cpa.ui.activity.GuaranteeOrderCancelActivity;
import com.dralero.cpa.ui.dialog.CenterGuaranteeAgreeDialog;
import com.dralero.cpa.ui.dialog.CenterGuaranteeDisAgreeDialog;
import com.dralero.cpa.ui.dialog.CenterPwdGuaranteeDialog2;
import com.dralero.cpa.ui.dialog.GuaranteeRefundReasonDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A guarantee order in progress (GuaranteeOrderActivity) and the guarantee records. */
public class GuaranteeOrderTest extends AppTestBase {

    /**
     * The Robolectric application; the static start methods used here fire their intents through
     * it, so its shadow holds them.
     */
    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void signIn() {
        // ButterKnife's debouncing listener clears this static flag on each click and restores it
        // only through a posted main-thread task, so a flag left false by an earlier test would
        // swallow the first tap of this one.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Compared against each order's uid: "7" makes the signed-in user the order's payer, any
        // other uid the payee.
        SPUtils.saveUserId(app(), "7");
    }

    /** An order of this type, paid by uid, as api/dan/getinfo answers it. */
    private void seedOrder(int type, String uid, String fMoney) {
        // type picks the order state: the tests use 1 for a new order waiting on the payee, 2 for
        // one in progress and 3 for one with a pending cancel request. money 100.00 becomes the
        // settleable maximum in the pay dialog, q_money 30 the amount shown for the cancel, and
        // reason the text shown in the refund-reason dialog.
        server.reply("/api/dan/getinfo", "{\"code\":0,\"info\":{\"id\":\"55\",\"type\":" + type + ",\"uid\":\"" + uid + "\","
                + "\"money\":\"100.00\",\"f_money\":\"" + fMoney + "\",\"q_money\":\"30\",\"content\":\"代写方案\",\"dsn\":\"D2030\","
                + "\"addtime\":\"2030-01-01\",\"deal_time\":\"\",\"reason\":\"不想做了\",\"refuse_reason\":\"已开工\","
                + "\"fuser\":{\"id\":\"9\",\"username\":\"u9\",\"nickname\":\"老王\",\"avatar\":\"\"}}}");
    }

    /**
     * The reply is seeded before the activity is built because building it fires the getinfo
     * request; f_money is always "0" on this path.
     */
    private GuaranteeOrderActivity open(int type, String uid) throws Exception {
        seedOrder(type, uid, "0");
        GuaranteeOrderActivity.start("55");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        final GuaranteeOrderActivity order = Robolectric.buildActivity(GuaranteeOrderActivity.class, intent).setup().get();
        // The order id passed to start must come back as the orderid form field of the info
        // request.
        assertEquals("55", waitForRequest("/api/dan/getinfo").field("orderid"));
        // The reply lands asynchronously, so this polls until the order number "D2030" is shown;
        // the state-dependent buttons are only bound after that, and the tests read them right
        // away.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "D2030".equals(text(order, R.id.order_num));
            }
        });
        return order;
    }

    /**
     * Reads a view's text as a String; the id must name a TextView or the cast fails.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Successful actions close their screen only after the server answers, so this polls
     * isFinishing instead of checking it once.
     */
    private void waitFinishing(final android.app.Activity a) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /**
     * Returns the most recently shown dialog, failing at once if it is not of the expected class,
     * so a wrong dialog fails here and not as a null view later.
     */
    private Dialog dialog(Class<?> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(d));
        return d;
    }

    /**
     * The payee of a type-1 order sees confirm2 and not the payer's settle button; confirming
     * posts the order id to api/dan/sure, closes the screen and toasts the server's msg verbatim.
     */
    @Test
    public void payeeAcceptsANewOrder() throws Exception {
        server.reply("/api/dan/sure", "{\"code\":0,\"msg\":\"已确认\"}");
        GuaranteeOrderActivity order = open(1, "8");
        assertEquals("等待确定", text(order, R.id.cancel_reason));
        assertEquals("老王", text(order, R.id.value1));
        assertEquals("代写方案", text(order, R.id.content));
        assertTrue(order.findViewById(R.id.confirm2).isShown());
        assertFalse(order.findViewById(R.id.confirm_fu_kuan_fang).isShown());

        // Tapping confirm2 is the only step that triggers the sure request; the test makes no
        // other call to it.
        tap(order.findViewById(R.id.confirm2));
        assertEquals("55", waitForRequest("/api/dan/sure").field("orderid"));
        waitFinishing(order);
        assertEquals("已确认", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Settlement starts from the payer's button and is submitted by completing the six-digit
     * password; no separate submit button is tapped.
     */
    @Test
    public void payerSettlesWithThePayPassword() throws Exception {
        server.reply("/api/dan/deal", "{\"code\":0,\"msg\":\"ok\"}");
        GuaranteeOrderActivity order = open(2, "7");
        assertEquals("交易进行中", text(order, R.id.cancel_reason));
        assertTrue(order.findViewById(R.id.confirm_fu_kuan_fang).isShown());

        tap(order.findViewById(R.id.confirm_fu_kuan_fang));
        Dialog pay = dialog(CenterPwdGuaranteeDialog2.class);
        assertEquals("可结算金额¥100.00", ((TextView) pay.findViewById(R.id.pay_money)).getText().toString());
        EditText amount = pay.findViewById(R.id.money);
        EditText pwd = pay.findViewById(R.id.pwdView);
        // Completing the password runs the amount checks; the amount field is still empty here,
        // and that counts as zero.
        pwd.setText("123456");
        assertEquals("结算金额不能为0", ShadowToast.getTextOfLatestToast());
        // 150 exceeds the settleable 100.00; the password is cleared and typed again so the entry
        // completes anew and the checks rerun with the new amount.
        amount.setText("150");
        pwd.setText("");
        pwd.setText("123456");
        assertEquals("结算金额不能大于可结算金额", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertNull(server.lastRequest("/api/dan/deal"));

        // pay_type fills in the whole settleable amount, and 100.00 is shown as "100".
        tap(pay.findViewById(R.id.pay_type));
        assertEquals("100", amount.getText().toString());
        pwd.setText("");
        pwd.setText("123456");
        // type "2" marks a settlement. The money field arrives as "100.0", a different form from
        // the "100" in the input, and pass carries the typed password.
        StandInServer.Recorded deal = waitForRequest("/api/dan/deal");
        assertEquals("2", deal.field("type"));
        assertEquals("55", deal.field("orderid"));
        assertEquals("100.0", deal.field("money"));
        assertEquals("123456", deal.field("pass"));
        waitFinishing(order);
    }

    /**
     * Clearing the amount explicitly must be refused the same way as never filling it.
     */
    @Test
    public void aClearedAmountIsRefusedAsZero() throws Exception {
        server.reply("/api/dan/deal", "{\"code\":0,\"msg\":\"ok\"}");
        GuaranteeOrderActivity order = open(2, "7");
        tap(order.findViewById(R.id.confirm_fu_kuan_fang));
        Dialog pay = dialog(CenterPwdGuaranteeDialog2.class);
        ((EditText) pay.findViewById(R.id.money)).setText("");
        ((EditText) pay.findViewById(R.id.pwdView)).setText("123456");
        assertEquals("结算金额不能为0", ShadowToast.getTextOfLatestToast());
        // Lets pending requests finish, so the null check below cannot pass just because a request
        // has not arrived yet.
        waitForAnswers();
        assertNull(server.lastRequest("/api/dan/deal"));
    }

    @Test
    public void payeeRefusesWithAReasonOrAgreesToTheCancelRequest() throws Exception {
        // Replies are keyed by the type field: a refusal (type 2) gets code 1 and an agreement
        // (type 1) gets code 0, so only agreeing closes the screen.
        server.reply("/api/dan/dealcancel", "type", "2", "{\"code\":1,\"msg\":\"失败\"}");
        server.reply("/api/dan/dealcancel", "type", "1", "{\"code\":0,\"msg\":\"ok\"}");
        GuaranteeOrderActivity order = open(3, "8");
        assertEquals("申请取消担保", text(order, R.id.cancel_reason));
        // q_money 30 appears here with a fullwidth yen sign, while the agree dialog shows it with
        // the halfwidth sign.
        assertEquals("￥30", text(order, R.id.last_price));
        // Tapping the cancel status opens a dialog showing the payer's stated reason; sure only
        // dismisses it.
        tap(order.findViewById(R.id.cancel_reason));
        Dialog why = dialog(GuaranteeRefundReasonDialog.class);
        assertEquals("不想做了", ((TextView) why.findViewById(R.id.content)).getText().toString());
        tap(why.findViewById(R.id.sure));

        assertTrue(order.findViewById(R.id.disagree).isShown());
        tap(order.findViewById(R.id.disagree));
        Dialog refuse = dialog(CenterGuaranteeDisAgreeDialog.class);
        // Confirming with an empty reason toasts a prompt and keeps the dialog open, and no
        // request is sent.
        tap(refuse.findViewById(R.id.confirm));
        assertEquals("请输入不同意原因", ShadowToast.getTextOfLatestToast());
        assertTrue(refuse.isShowing());
        ((EditText) refuse.findViewById(R.id.input_reason)).setText("已开工");
        tap(refuse.findViewById(R.id.confirm));
        StandInServer.Recorded refused = waitForRequest("/api/dan/dealcancel");
        assertEquals("2", refused.field("type"));
        assertEquals("已开工", refused.field("refuse_reason"));
        // The failing code-1 reply to the refusal leaves the order screen open.
        assertFalse(order.isFinishing());

        tap(order.findViewById(R.id.agree));
        Dialog agree = dialog(CenterGuaranteeAgreeDialog.class);
        assertEquals("¥30", ((TextView) agree.findViewById(R.id.money)).getText().toString());
        // Clears the recorded refusal so waitForRequest returns the agreement's request and not
        // the earlier one.
        server.clearRequests();
        tap(agree.findViewById(R.id.confirm));
        StandInServer.Recorded agreed = waitForRequest("/api/dan/dealcancel");
        assertEquals("1", agreed.field("type"));
        assertEquals("55", agreed.field("orderid"));
        waitFinishing(order);
    }

    /**
     * The payer's cancel button opens a separate cancel screen prefilled with the order money.
     * Submitting with no reason only toasts. With a reason it posts a type-1 deal request carrying
     * the reason and the money text as shown, "100.00", and then that screen closes.
     */
    @Test
    public void payerAsksToCancelWithAReason() throws Exception {
        server.reply("/api/dan/deal", "{\"code\":0,\"msg\":\"已提交\"}");
        GuaranteeOrderActivity order = open(2, "7");
        tap(order.findViewById(R.id.cancel_fu_kuan_fang));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        GuaranteeOrderCancelActivity cancel = Robolectric.buildActivity(GuaranteeOrderCancelActivity.class, intent).setup().get();
        assertEquals("100.00", ((EditText) cancel.findViewById(R.id.money)).getText().toString());

        tap(cancel.findViewById(R.id.submit));
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        ((EditText) cancel.findViewById(R.id.reason)).setText("需求变了");
        tap(cancel.findViewById(R.id.submit));
        StandInServer.Recorded asked = waitForRequest("/api/dan/deal");
        assertEquals("1", asked.field("type"));
        assertEquals("55", asked.field("orderid"));
        assertEquals("需求变了", asked.field("reason"));
        assertEquals("100.00", asked.field("money"));
        waitFinishing(cancel);
    }

    /**
     * A status-1 row that the signed-in user paid for shows "待结算" with a confirm button.
     * Confirming posts order_id, then reloads the changelog and toasts the server's msg. Tapping
     * the row itself opens the order screen with that id.
     */
    @Test
    public void recordsListTheChangelogAndThePayerConfirmsSettlement() throws Exception {
        server.reply("/api/dan/changelog", "{\"code\":0,\"data\":{\"current_page\":\"1\",\"last_page\":\"1\",\"data\":["
                + "{\"id\":\"55\",\"relation\":\"我是付款方\",\"deal_content\":\"代写方案\",\"change_money\":\"0\",\"assure_money\":\"100\","
                + "\"assure_time\":\"2030-03-09\",\"status\":1,\"uid\":\"7\",\"avatar\":\"\",\"nickname\":\"老王\"}]}}");
        server.reply("/api/person/confirm_assure_settle", "{\"code\":0,\"msg\":\"结算成功\"}");
        GuaranteeHistoryActivity.start();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        GuaranteeHistoryActivity records = Robolectric.buildActivity(GuaranteeHistoryActivity.class, intent).setup().get();
        final RecyclerView list = records.findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts are needed: the adapter may know the item before the RecyclerView
                // has laid out a child for getChildAt to return.
                return list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1;
            }
        });
        android.view.View row = list.getChildAt(0);
        assertEquals("100元", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("待结算", ((TextView) row.findViewById(R.id.status)).getText().toString());
        TextView settle = row.findViewById(R.id.button_bottom);
        assertEquals("确认结算", settle.getText().toString());

        // Clears the first load so the changelog wait below matches the reload that follows
        // settlement.
        server.clearRequests();
        tap(settle);
        // The settle request names its field order_id, unlike the orderid used by the api/dan
        // calls.
        assertEquals("55", waitForRequest("/api/person/confirm_assure_settle").field("order_id"));
        waitForRequest("/api/dan/changelog");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "结算成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        tap(row);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(GuaranteeOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order screen's intent extra is also keyed order_id.
        assertEquals("55", next.getStringExtra("order_id"));
    }

    /**
     * The first page reports last_page 2, so the list asks for page 2; the second reply is chosen
     * by the page field and adds a second row.
     */
    @Test
    public void recordsLoadTheNextPageAfterTheFirst() throws Exception {
        server.reply("/api/dan/changelog", "{\"code\":0,\"data\":{\"current_page\":\"1\",\"last_page\":\"2\",\"data\":["
                + "{\"id\":\"55\",\"relation\":\"我是付款方\",\"deal_content\":\"代写方案\",\"change_money\":\"0\",\"assure_money\":\"100\","
                + "\"assure_time\":\"2030-03-09\",\"status\":3,\"uid\":\"7\",\"avatar\":\"\",\"nickname\":\"老王\"}]}}");
        server.reply("/api/dan/changelog", "page", "2", "{\"code\":0,\"data\":{\"current_page\":\"2\",\"last_page\":\"2\",\"data\":["
                + "{\"id\":\"56\",\"relation\":\"我是收款方\",\"deal_content\":\"设计海报\",\"change_money\":\"0\",\"assure_money\":\"80\","
                + "\"assure_time\":\"2030-03-10\",\"status\":3,\"uid\":\"9\",\"avatar\":\"\",\"nickname\":\"小李\"}]}}");
        GuaranteeHistoryActivity.start();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        GuaranteeHistoryActivity records = Robolectric.buildActivity(GuaranteeHistoryActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The first page's last row coming into view asks for the next page.
        assertEquals("代写方案", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
        // The request log grows while polling, so each poll rebuilds the list of changelog
        // requests from scratch.
        final List<StandInServer.Recorded> asked = new ArrayList<>();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                asked.clear();
                for (StandInServer.Recorded r : server.requests()) {
                    if (r.path.equals("/api/dan/changelog")) asked.add(r);
                }
                // Two changelog requests mean the first load plus the next-page load.
                return asked.size() >= 2;
            }
        });
        // The second changelog request must ask for page "2".
        assertEquals("2", asked.get(1).field("page"));
        // The page-2 row is appended after the page-1 row rather than replacing it.
        assertEquals("设计海报", ((TextView) row(list, 1).findViewById(R.id.content)).getText().toString());
        assertEquals("代写方案", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
    }
}
