/*
 * Drives the submission-list screens end to end under Robolectric, with network replies registered
 * on the inherited `server`. `openSubmissions` registers one `submit_record` reply per `type`
 * value and starts `SubmitDetailActivity`. The tests then reach each tab through the fragment that
 * owns it. From a row they follow the started intent into the matching order-detail activity and
 * check the fields filled from the `submit_data_detail` reply. They then tap copy, chat and
 * delete, asserting on the recorded request fields and on whether the activity finishes. A reply
 * must be registered before the tap or start that triggers its request, because the screens ask
 * for their data while being set up.
 */
package com.dralero.cpa.submission;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.OrderDetailQualifiedActivity;
import com.dralero.cpa.ui.activity.OrderDetailUnQualifiedActivity;
import com.dralero.cpa.ui.activity.SubmitDetailActivity;
import com.dralero.cpa.ui.fragment.SubmitDetailCheckingFragment;
import com.dralero.cpa.ui.fragment.SubmitDetailQualifiedFragment;
import com.dralero.cpa.ui.fragment.SubmitDetailUnqualifiedFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MySubmissionsTest extends AppTestBase {

    /**
     * Builds a one-row list reply in which only the id, `status` and `review_status` change. For
     * example, `records("82", 1, 0)` gives the single row with id 82 that the qualified tab later
     * opens by `sub_id`.
     */
    private static String records(String id, int status, int review) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"data\":[{\"id\":\"" + id + "\",\"nickname\":\"小王\",\"avatar\":\"\","
                + "\"pro_desc\":\"推广项目\",\"status\":" + status + ",\"review_status\":" + review + "}]}}";
    }

    /**
     * `DETAIL` is a format string whose `%d` fills the order's `status`. The tests pass 1 for the
     * qualified page and 3 for the unqualified page. The `%%` pairs stay single percent signs
     * after `String.format`, so the rates read as "10%" and "5%". The id 88 here, not the row id,
     * is what delete later sends as `task_id`.
     */
    static final String DETAIL = "{\"code\":0,\"data\":{\"id\":\"88\",\"proid\":\"7\",\"pro_name\":\"推广项目\",\"data_type\":2,"
            + "\"status\":%d,\"commission\":\"5\",\"service_fee\":\"0.5\",\"real_commission\":\"4.5\",\"order_no\":\"NO88\","
            + "\"create_time\":\"2024-01-01\",\"check_time\":\"2024-01-02\",\"service\":\"svc-1\",\"support_review\":1,"
            + "\"pic_num\":2,\"image\":\"61\",\"images\":[\"http://img/61.png\"],"
            + "\"rate\":{\"service_fee_rate\":\"10%%\",\"vip_service_fee_rate\":\"5%%\"},"
            + "\"submit_data\":[{\"key\":\"手机号\",\"value\":\"13800000000\"}]}}";

    /**
     * Casts the found view to `TextView`, so a missing id or a view of another kind fails the test
     * with an exception rather than an assertion message.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Scans only the fragments already added to the activity's support fragment manager and
     * returns the view of the first instance of the given class. When none is attached, it fails
     * with an `AssertionError` naming the class instead of returning null.
     */
    private static View tab(SubmitDetailActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Consumes the next activity intent recorded on the application and checks that it targets the
     * expected class. It then builds and sets up that activity from the same intent, so the extras
     * the app put there reach it. Each call takes one intent, so calls must follow the order in
     * which the app starts activities.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SubmitDetailActivity openSubmissions() throws Exception {
        // The three replies are matched on the `type` field. Type 1 feeds the checking tab (review
        // status 1), type 2 feeds the qualified tab and type 3 feeds the unqualified tab, each
        // with one row.
        server.reply("/api/person/submit_record", "type", "1", records("81", 0, 1));
        server.reply("/api/person/submit_record", "type", "2", records("82", 1, 0));
        server.reply("/api/person/submit_record", "type", "3", records("83", 3, 0));
        // `start()` launches the screen from the application, and `open` picks up the intent it
        // recorded.
        SubmitDetailActivity.start();
        SubmitDetailActivity screen = open(SubmitDetailActivity.class);
        // Only the unqualified list is awaited here; each test waits for the other tabs it reads.
        RecyclerView unqualified = tab(screen, SubmitDetailUnqualifiedFragment.class).findViewById(R.id.recyclerView);
        waitUntil(() -> unqualified.getAdapter().getItemCount() == 1);
        return screen;
    }

    @Test
    public void submissionsAreListedByTabAndADetailIsCopiedChattedAboutAndDeleted() throws Exception {
        SubmitDetailActivity screen = openSubmissions();
        RecyclerView checking = tab(screen, SubmitDetailCheckingFragment.class).findViewById(R.id.recyclerView);
        waitUntil(() -> checking.getAdapter().getItemCount() == 1);
        // The checking row carries `review_status` 1, and its `check_edit` control shows the
        // review label.
        assertEquals("复查", text(row(checking, 0), R.id.check_edit));
        View qualifiedTab = tab(screen, SubmitDetailQualifiedFragment.class);
        RecyclerView qualified = qualifiedTab.findViewById(R.id.recyclerView);
        waitUntil(() -> qualified.getAdapter().getItemCount() == 1);
        assertEquals("合格未结算", text(row(qualified, 0), R.id.status));
        assertEquals("2", qualifiedStatusAsked()); // settled ones first

        // the qualified tab's status filter
        server.clearRequests();
        // Requests were cleared just before this tap, so `waitForRequest` below sees the reload
        // caused by the filter and not the first load. That reload keeps type 2 and asks for
        // status 1.
        tap(qualifiedTab.findViewById(R.id.radio_button_unsettled));
        StandInServer.Recorded filtered = waitForRequest("/api/person/submit_record");
        assertEquals("2", filtered.field("type"));
        assertEquals("1", filtered.field("status"));
        waitUntil(() -> qualified.getAdapter().getItemCount() == 1);

        // Registered before the row tap because the detail activity requests its data while being
        // set up; status 1 renders the qualified wording.
        server.reply("/api/person/submit_data_detail", String.format(DETAIL, 1));
        tap(row(qualified, 0));
        OrderDetailQualifiedActivity detail = open(OrderDetailQualifiedActivity.class);
        // The list row's id is what is sent as `sub_id`.
        assertEquals("82", waitForRequest("/api/person/submit_data_detail").field("sub_id"));
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> "NO88".equals(text(page, R.id.orderNo)));
        assertEquals("合格未结算", text(page, R.id.status));
        // The price shows `real_commission` (4.5) with a currency sign, not `commission` (5).
        assertEquals("¥4.5", text(page, R.id.last_price));

        tap(page.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the `order_no` from the detail reply on the system clipboard.
        assertEquals("NO88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The services button sends the detail's `service` value as `rong_id`. The reply's
        // nickname and id then go into the chat intent as the `title` query parameter and the
        // `u_id` extra.
        server.reply("/api/message/rong_user", "{\"code\":0,\"data\":{\"nickname\":\"客服\",\"id\":9,\"avatar\":\"\"}}");
        tap(page.findViewById(R.id.services));
        assertEquals("svc-1", waitForRequest("/api/message/rong_user").field("rong_id"));
        // The chat screen is started only after the reply arrives, so the test polls with `peek`
        // and only then consumes the intent.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("svc-1", chat.getData().getQueryParameter("targetId"));
        assertEquals("客服", chat.getData().getQueryParameter("title"));
        assertEquals("9", chat.getStringExtra("u_id"));

        server.reply("/api/person/del_my_publish", "{\"code\":0,\"msg\":\"删除成功\"}");
        tap(page.findViewById(R.id.delete));
        assertEquals("88", waitForRequest("/api/person/del_my_publish").field("task_id"));
        // A delete answered with code 0 ends the detail activity.
        waitUntil(detail::isFinishing);
    }

    /**
     * Returns the `status` of the first recorded request with type 2, or null when there is none,
     * which makes the caller's `assertEquals` fail.
     */
    private String qualifiedStatusAsked() {
        for (StandInServer.Recorded r : server.requests()) {
            if ("2".equals(r.field("type"))) {
                return r.field("status");
            }
        }
        return null;
    }

    @Test
    public void anUnqualifiedSubmissionOpensItsDetailAndAFailedDeleteKeepsIt() throws Exception {
        SubmitDetailActivity screen = openSubmissions();
        RecyclerView unqualified = tab(screen, SubmitDetailUnqualifiedFragment.class).findViewById(R.id.recyclerView);
        // Status 3 makes `open` expect the unqualified detail activity and shows the unqualified
        // wording, along with the visible edit-review button.
        server.reply("/api/person/submit_data_detail", String.format(DETAIL, 3));
        tap(row(unqualified, 0));
        OrderDetailUnQualifiedActivity detail = open(OrderDetailUnQualifiedActivity.class);
        assertEquals("83", waitForRequest("/api/person/submit_data_detail").field("sub_id"));
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> "NO88".equals(text(page, R.id.orderNo)));
        assertEquals("未合格", text(page, R.id.status));
        assertEquals(View.VISIBLE, page.findViewById(R.id.edit_review).getVisibility());

        // A reply with code 1 shows its `msg` as a toast and must leave the page open.
        server.reply("/api/person/del_my_publish", "{\"code\":1,\"msg\":\"不能删除\"}");
        tap(page.findViewById(R.id.delete));
        waitUntil(() -> "不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // Draining the main looper runs any finish posted after the toast, so `assertFalse` checks
        // the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
    }
}
