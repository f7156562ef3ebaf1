/*
 * Exercises the card centre, the wallet income log, the recharge screen and the VIP centre against
 * registered server replies. Each test registers its replies, starts the screen through its static
 * `start`, and picks the activity up from the recorded intent with `startedAs`. The
 * `waitUntil`-based helpers then wait for list rows, dialogs and toasts, and the tests assert on
 * the recorded request fields. Local checks such as an empty password, an insufficient balance or
 * a zero amount are refused before any request. Both payment SDK paths end with a cancel or
 * failure toast while the screen stays open.
 */
package com.dralero.cpa.wallet;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.CardCenterActivity;
import com.dralero.cpa.ui.activity.RechargeActivity;
import com.dralero.cpa.ui.activity.VipCenterActivity;
import com.dralero.cpa.ui.activity.WalletActivity;
import com.dralero.cpa.ui.dialog.BuyCardDialog;
import com.dralero.cpa.ui.dialog.PayChooseTypeDialog;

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

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card centre, wallet, recharge and the VIP centre (payments end unpaid). */
public class WalletTest extends AppTestBase {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * ButterKnife's `DebouncingOnClickListener` keeps one static `enabled` flag that a click
     * clears and a posted task sets again. Forcing it true before each test keeps a flag left
     * cleared by an earlier test from swallowing the first tap here.
     */
    @Before
    public void resetTaps() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** An image address on the server stand-in (nothing leaves the machine). */
    private String img(String name) {
        // Builds image addresses on the local server's base URL, so image loads in the VIP centre
        // go to that server.
        return server.baseUrl() + "/img/" + name;
    }

    /**
     * Consumes the next intent started on the application, checks its target class and sets the
     * activity up from that intent.
     */
    private <T extends Activity> T startedAs(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Requires both the adapter count and the laid-out child count to match. The adapter can
     * report rows before layout has made them children, and the callers read rows with
     * `getChildAt`.
     */
    private void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
            }
        });
    }

    /**
     * Polls because the toast usually appears only after an asynchronous reply is handled.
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
     * Waits until the most recent dialog is of the given class and showing, then returns that same
     * dialog.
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

    /**
     * Keeps the recorded requests for one path in the order they were made, so index 0 is the
     * first call.
     */
    private List<StandInServer.Recorded> requestsTo(String path) {
        List<StandInServer.Recorded> found = new ArrayList<>();
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) found.add(r);
        }
        return found;
    }

    @Test
    public void cardCentreBuysACardWhenTheBalanceCoversIt() throws Exception {
        // This reply applies only when `card_type` is 1. The unmatched reply registered next
        // answers other `card_shop` requests with an empty list.
        server.reply("/api/login/card_shop", "card_type", "1", "{\"code\":0,\"data\":["
                + "{\"id\":5,\"card_name\":\"置顶卡\",\"money\":\"30\",\"num\":\"3\"},{\"id\":6,\"card_name\":\"小置顶卡\",\"money\":\"20\",\"num\":\"1\"}]}");
        server.reply("/api/login/card_shop", "{\"code\":0,\"data\":[]}");
        // A balance of 25 lies between the two card prices, 30 and 20, so the first purchase must
        // be refused and the second allowed.
        server.reply("/api/person/my_wallet", "{\"code\":0,\"data\":{\"money\":\"25\"}}");
        server.reply("/api/person/buy_card_bag", "{\"code\":0,\"msg\":\"购买成功\"}");
        CardCenterActivity.start();
        CardCenterActivity centre = startedAs(CardCenterActivity.class);
        waitForRequest("/api/login/card_shop");
        // Takes the list from the first fragment attached to the card centre.
        RecyclerView cards = centre.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitForRows(cards, 2);
        assertEquals("置顶卡", text(cards.getChildAt(0), R.id.cardName));
        assertEquals("30元", text(cards.getChildAt(0), R.id.cardPrice));

        tap(cards.getChildAt(0).findViewById(R.id.buy));
        waitForRequest("/api/person/my_wallet");
        Dialog pay = waitForDialog(BuyCardDialog.class);
        // The balance string "25" is shown as the number 25.0.
        assertEquals("余额：25.0元", text(pay.getWindow().getDecorView(), R.id.message));
        tap(pay.findViewById(R.id.sure));
        // An empty password is refused locally and the dialog stays open.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
        ((EditText) pay.findViewById(R.id.pwd)).setText("123456");
        tap(pay.findViewById(R.id.sure));
        // 30 is more than the balance of 25, so the purchase is refused locally with no
        // `buy_card_bag` request.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/person/buy_card_bag"));

        // The second card costs 20, which the balance covers, so this purchase reaches the server
        // with `card_id` 6.
        tap(cards.getChildAt(1).findViewById(R.id.buy));
        pay = waitForDialog(BuyCardDialog.class);
        ((EditText) pay.findViewById(R.id.pwd)).setText("123456");
        tap(pay.findViewById(R.id.sure));
        StandInServer.Recorded buy = waitForRequest("/api/person/buy_card_bag");
        assertEquals("6", buy.field("card_id"));
        assertEquals("123456", buy.field("pay_pwd"));
        toastIs("购买成功");
        // A successful purchase sets `RESULT_OK` on the card centre.
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
    }

    @Test
    public void walletIncomeLogLoadsPagesUntilTheLast() throws Exception {
        // Page 1 reports `last_page` 2, so the log asks for page 2. Page 2's `current_page` equals
        // `last_page`, so loading stops there, which is why exactly two requests are expected.
        server.reply("/api/person/money_log", "page", "1", "{\"code\":0,\"data\":{\"current_page\":1,\"last_page\":2,\"data\":["
                + "{\"description\":\"邀请奖励\",\"create_time\":\"2030-01-02\",\"money\":\"5\"}]}}");
        server.reply("/api/person/money_log", "page", "2", "{\"code\":0,\"data\":{\"current_page\":2,\"last_page\":2,\"data\":["
                + "{\"description\":\"任务奖励\",\"create_time\":\"2030-01-01\",\"money\":\"3\"}]}}");
        WalletActivity.start();
        WalletActivity wallet = startedAs(WalletActivity.class);
        RecyclerView log = wallet.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitForRows(log, 2);
        // The amount is shown with a plus sign and a currency suffix.
        assertEquals("+5元", text(log.getChildAt(0), R.id.price));
        assertEquals("任务奖励", text(log.getChildAt(1), R.id.name));
        List<StandInServer.Recorded> pages = requestsTo("/api/person/money_log");
        assertEquals(2, pages.size());
        assertEquals("1", pages.get(0).field("type"));
        assertEquals("1", pages.get(0).field("page"));
        assertEquals("2", pages.get(1).field("page"));
    }

    @Test
    public void rechargeRefusesAnEmptyAmountAndEndsUnpaidWithEitherSdk() throws Exception {
        server.reply("/api/alipay/chong", "{\"code\":0,\"data\":\"alipay_sdk=order&total_amount=50\"}");
        server.reply("/api/wxpay/chong", "{\"code\":0,\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pre\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}}");
        RechargeActivity.start();
        RechargeActivity recharge = startedAs(RechargeActivity.class);
        tap(recharge.findViewById(R.id.alipay));
        tap(recharge.findViewById(R.id.submit));
        // An empty amount is refused before any request, and so is a zero amount on the next tap.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.money)).setText("0");
        tap(recharge.findViewById(R.id.submit));
        assertEquals("充值金额不能为零！", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertTrue(server.requests().isEmpty());

        ((EditText) recharge.findViewById(R.id.money)).setText("50");
        tap(recharge.findViewById(R.id.submit));
        assertEquals("50", waitForRequest("/api/alipay/chong").field("money"));
        // The Alipay path ends with the cancel toast and leaves the screen open.
        toastIs("支付宝支付取消！");
        assertFalse(recharge.isFinishing());

        // Switches the method to WeChat Pay; the amount of 50 entered earlier is sent again.
        tap(recharge.findViewById(R.id.wx));
        tap(recharge.findViewById(R.id.submit));
        assertEquals("50", waitForRequest("/api/wxpay/chong").field("money"));
        toastIs("支付失败！");
        assertFalse(recharge.isFinishing());
    }

    /**
     * Builds one VIP plan; only the name, price and `top_card` count change, while `direct_card`
     * is always 1.
     */
    private static String tier(String name, String price, int top) {
        return "{\"name\":\"" + name + "\",\"expense\":\"" + price + "\",\"top_card\":" + top + ",\"commun_card\":0,\"direct_card\":1}";
    }

    @Test
    public void vipCentreShowsStatusTiersAndBenefitsAndPaymentEndsUnpaid() throws Exception {
        server.reply("/api/person/my_info", "{\"code\":0,\"data\":{\"role_name\":\"VIP会员\",\"end_time\":\"2031-01-01\"}}");
        server.reply("/api/login/vip_list", "{\"code\":0,\"data\":{\"service_mobile\":\"400-1\",\"list\":["
                + tier("季度会员", "99", 2) + "," + tier("年度会员", "299", 5) + "," + tier("企业会员", "999", 9) + "]}}");
        server.reply("/api/dan/hui", "{\"data\":{\"three\":\"" + img("three.png") + "\",\"year\":\"" + img("year.png") + "\"}}");
        server.reply("/api/alipay/pay_order_vip", "{\"code\":0,\"data\":\"alipay_sdk=vip\"}");
        server.reply("/api/wxpay/pay_card_order", "{\"code\":0,\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pre\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}}");
        // The role and end time passed here are what the description line combines below.
        VipCenterActivity.start("VIP会员", "2031-01-01", "");
        final VipCenterActivity vip = startedAs(VipCenterActivity.class);
        waitForRequest("/api/dan/hui");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(vip.getWindow().getDecorView(), R.id.desc).equals("VIP会员 到期时间2031-01-01");
            }
        });
        RecyclerView tiers = vip.findViewById(R.id.priceLayout);
        waitForRows(tiers, 3);
        // The first plan's price is shown with a per-quarter suffix.
        assertEquals("99元/季", text(tiers.getChildAt(0), R.id.vipPrice));
        assertEquals("年度会员", text(tiers.getChildAt(1), R.id.vipName));
        assertEquals("299元/年", text(tiers.getChildAt(1), R.id.vipPrice));
        RecyclerView benefits = vip.findViewById(R.id.vipRecyclerView);
        // Four benefit rows. The fourth lists the selected plan's top-card count and its
        // direct-card count, for example 2 and 1 for the first plan.
        waitForRows(benefits, 4);
        assertEquals("2张置顶卡\n1张定向卡", text(benefits.getChildAt(3), R.id.name));

        // With the first plan selected by default and Alipay as the default method, the order is
        // sent with `type` 1; the second plan later sends 2.
        tap(vip.findViewById(R.id.buy));
        Dialog choose = waitForDialog(PayChooseTypeDialog.class);
        assertEquals("季度会员￥99", text(choose.getWindow().getDecorView(), R.id.content));
        tap(choose.findViewById(R.id.sure));
        assertEquals("1", waitForRequest("/api/alipay/pay_order_vip").field("type"));
        toastIs("支付宝支付取消！");

        // Selecting the second plan updates the card counts to 5 and 1. It also hides the bottom
        // buy button and shows the menu buy entry instead.
        tap(tiers.getChildAt(1));
        waitForRows(benefits, 4);
        assertEquals("5张置顶卡\n1张定向卡", text(benefits.getChildAt(3), R.id.name));
        assertFalse(vip.findViewById(R.id.buy).isShown());
        assertTrue(vip.findViewById(R.id.menuBuy).isShown());
        tap(vip.findViewById(R.id.menuBuy));
        choose = waitForDialog(PayChooseTypeDialog.class);
        assertEquals("年度会员￥299", text(choose.getWindow().getDecorView(), R.id.content));
        tap(choose.findViewById(R.id.wxPay));
        tap(choose.findViewById(R.id.sure));
        assertEquals("2", waitForRequest("/api/wxpay/pay_card_order").field("type"));
        toastIs("支付失败！");
    }

    @Test
    public void vipCentreForANonMemberAndARefusedTierList() throws Exception {
        server.reply("/api/person/my_info", "{\"code\":0,\"data\":{\"role_name\":\"普通用户\",\"end_time\":\"\"}}");
        // A tier list answered with code 1 shows its `msg` as a toast and leaves the plan list
        // without rows.
        server.reply("/api/login/vip_list", "{\"code\":1,\"msg\":\"暂无套餐\"}");
        VipCenterActivity.start("普通用户", "", "");
        final VipCenterActivity vip = startedAs(VipCenterActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A role with an empty end time is shown as the non-member description instead of
                // role plus expiry.
                return text(vip.getWindow().getDecorView(), R.id.desc).equals("您还不是会员~");
            }
        });
        toastIs("暂无套餐");
        assertEquals(0, ((RecyclerView) vip.findViewById(R.id.priceLayout)).getChildCount());
    }
}
