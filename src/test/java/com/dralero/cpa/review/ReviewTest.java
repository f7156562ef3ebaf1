/*
 * Runs the review workflow end to end. It covers the ProjectAgreeActivity tabs of unchecked and
 * checked entries, the detail screens that pass, fail or settle an entry, the keyword search
 * screen, and the screen that manages quick failure reasons. Each test sets replies for API paths
 * on server and opens screens from the intents the app records. It then checks both the form
 * fields of the recorded requests and what the screens show. openReview builds the shared starting
 * state, and openEntry must be given the screen it returns, because it taps the first unchecked
 * row there.
 */
package com.dralero.cpa.review;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.DataDetailActivity;
import com.dralero.cpa.ui.activity.DataDetailCheckedActivity;
import com.dralero.cpa.ui.activity.ProjectAgreeActivity;
import com.dralero.cpa.ui.activity.ProjectAgreeSearchActivity;
import com.dralero.cpa.ui.activity.UnqualifiedQuickReplyActivity;
import com.dralero.cpa.ui.dialog.CreateUnqualifiedTipsDialog;
import com.dralero.cpa.ui.dialog.UnqualifiedDialog;
import com.dralero.cpa.ui.fragment.ProjectAgreeCheckFragment;
import com.dralero.cpa.ui.fragment.ProjectAgreeUnCheckFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReviewTest extends AppTestBase {

    /**
     * The %s, %d and %s slots fill id, auth_check and repete, in that order.
     */
    private static final String ROW = "{\"id\":\"%s\",\"pro_name\":\"推广项目\",\"nickname\":\"小王\",\"mobile\":\"138\","
            + "\"review_status\":0,\"auth_check\":%d,\"repete\":\"%s\"}";
    /**
     * There are two unchecked rows on a single page (current_page and last_page are both "1"). Row
     * 101 has repete "0" and row 102 has repete "1"; only 102 is later expected to show the repeat
     * marker.
     */
    private static final String LIST = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"current_page\":\"1\",\"last_page\":\"1\",\"data\":["
            + String.format(ROW, "101", 0, "0") + "," + String.format(ROW, "102", 0, "1") + "]}}";
    /**
     * There is one checked row, 201, with auth_check 1. openReview serves it only to requests that
     * carry that field value.
     */
    private static final String CHECKED = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"current_page\":\"1\",\"last_page\":\"1\",\"data\":["
            + String.format(ROW, "201", 1, "0") + "]}}";
    /**
     * The %d slot sets status: 0 gives the unchecked detail, shown as 待审核, and 1 gives the checked
     * one, shown as 合格未结算. The uid 55 is what the blacklist call later sends. The one submitted
     * field key ends in a colon that the screen drops.
     */
    private static final String DETAIL = "{\"code\":0,\"data\":{\"uid\":\"55\",\"avatar\":\"\",\"pro_name\":\"推广项目\",\"status\":%d,"
            + "\"data_type\":2,\"order_no\":\"NO1\",\"create_time\":\"2024-01-01\",\"nickname\":\"小王\",\"userId\":\"u55\","
            + "\"submit_data\":[{\"key\":\"手机号:\",\"value\":\"13800000000\"}]}}";

    /**
     * Takes the next intent started on the application, so each call consumes one start. It
     * asserts the target class first, so a wrong screen fails right here instead of at a later
     * lookup.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the tab by fragment class among the activity's fragments and returns its root view. It
     * throws with the type's name when that tab is absent, so the failure shows which tab was
     * missing.
     */
    private View tab(ProjectAgreeActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The four-argument reply answers only check_project requests whose auth_check is "1". That
     * request goes to the checked tab, and every other check_project request gets LIST. Waiting
     * for two rows means the unchecked tab has loaded.
     */
    private ProjectAgreeActivity openReview() throws Exception {
        server.reply("/api/person/wait_check_stat", "{\"code\":0,\"data\":{\"wait_check\":\"3\",\"auth_check\":\"1\","
                + "\"review\":\"2\",\"report\":\"0\"}}");
        server.reply("/api/person/check_project", LIST);
        server.reply("/api/person/check_project", "auth_check", "1", CHECKED);
        ProjectAgreeActivity.start();
        ProjectAgreeActivity screen = open(ProjectAgreeActivity.class);
        RecyclerView list = tab(screen, ProjectAgreeUnCheckFragment.class).findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return screen;
    }

    /** Opens the first unchecked entry from the list. */
    private DataDetailActivity openEntry(ProjectAgreeActivity screen) throws Exception {
        // Status 0 makes the detail an unchecked one.
        server.reply("/api/person/check_project_detail", String.format(DETAIL, 0));
        tap(row(tab(screen, ProjectAgreeUnCheckFragment.class).findViewById(R.id.recyclerView), 0));
        DataDetailActivity detail = open(DataDetailActivity.class);
        // The order number is shown after a fixed prefix; once the stripped text equals NO1, the
        // detail reply has been applied.
        waitUntil(() -> "NO1".equals(text(detail.getWindow().getDecorView(), R.id.orderNo).replace("订单号：", "")));
        return detail;
    }

    @Test
    public void reviewListCountsFiltersAndAnOpenedEntryPasses() throws Exception {
        ProjectAgreeActivity screen = openReview();
        View unchecked = tab(screen, ProjectAgreeUnCheckFragment.class);
        // The three counters show wait_check 3, auth_check 1 and review 2 from the stat reply. The
        // wait covers the asynchronous load.
        waitUntil(() -> "3".equals(text(unchecked, R.id.data_a)));
        assertEquals("1", text(unchecked, R.id.data_b));
        assertEquals("2", text(unchecked, R.id.data_c));
        RecyclerView list = unchecked.findViewById(R.id.recyclerView);
        assertEquals("推广项目", text(row(list, 0), R.id.project_name));
        // Row 1 is entry 102, whose repete "1" produces the repeat marker.
        assertEquals("重复数据", text(row(list, 1), R.id.check_edit));

        // type filter
        server.clearRequests();
        // Requests were cleared first, so the request waited for below is the one this filter tap
        // triggers, not the initial load; the tap sends type 3.
        tap(unchecked.findViewById(R.id.b));
        assertEquals("已代审数据", text(unchecked, R.id.status));
        assertEquals("3", waitForRequest("/api/person/check_project").field("type"));

        // project filter: "全部" then the user's projects
        server.clearRequests();
        // The reply is set and pending work is idled before tapping, so the project popup is built
        // from this reply.
        server.reply("/api/person/my_project_list", "{\"code\":0,\"data\":[{\"id\":7,\"pro_name\":\"推广项目\"}]}");
        idle();
        tap(unchecked.findViewById(R.id.more));
        waitForRequest("/api/person/my_project_list");
        // The popup appears only after the project list is handled. Row 0 is the fixed 全部 entry,
        // so project 7 sits in row 1.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow projects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView names = projects.getContentView().findViewById(R.id.recyclerView);
        assertEquals("全部", text(row(names, 0), R.id.content));
        tap(row(names, 1).findViewById(R.id.content));
        // The filtered request carries proid 7 together with the type 3 chosen earlier, so the two
        // filters add up rather than replace each other.
        StandInServer.Recorded filtered = waitForRequest("/api/person/check_project");
        assertEquals("7", filtered.field("proid"));
        assertEquals("3", filtered.field("type"));
        assertEquals("推广项目", text(unchecked, R.id.all));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // openEntry taps row 0, which is entry 101, as the sub_id check confirms.
        DataDetailActivity detail = openEntry(screen);
        assertEquals("101", server.lastRequest("/api/person/check_project_detail").field("sub_id"));
        View page = detail.getWindow().getDecorView();
        assertEquals("待审核", text(page, R.id.status));
        LinearLayout fields = ((LinearLayout) page.findViewById(R.id.data_detail_checked_ll)).findViewById(R.id.data_area);
        // The key 手机号: from the reply is shown without its trailing colon.
        assertEquals("手机号", text(fields.getChildAt(0), R.id.data_name));
        assertEquals("13800000000", text(fields.getChildAt(0), R.id.data_value));

        server.reply("/api/person/check_qualified", "{\"code\":0,\"msg\":\"审核成功\"}");
        // Passing posts sub_id 101; the code 0 reply makes the detail screen finish.
        tap(page.findViewById(R.id.qualified));
        assertEquals("101", waitForRequest("/api/person/check_qualified").field("sub_id"));
        waitUntil(detail::isFinishing);
    }

    @Test
    public void nextEntryFailsWithAReasonAndItsUserCanBeBlacklisted() throws Exception {
        DataDetailActivity detail = openEntry(openReview());
        View page = detail.getWindow().getDecorView();
        server.clearRequests();
        // Next moves from entry 101 to the following row, so the detail for 102 is requested.
        tap(page.findViewById(R.id.next));
        assertEquals("102", waitForRequest("/api/person/check_project_detail").field("sub_id"));

        // One quick reason with id 9 is available; its checkbox is the first child of the reasons
        // layout used below.
        server.reply("/api/person/check_reason", "{\"code\":0,\"data\":[{\"id\":\"9\",\"check_reason\":\"截图不清\"}]}");
        server.reply("/api/person/addBlacklist", "{\"code\":0,\"msg\":\"已拉黑\"}");
        idle();
        // Failing first fetches the reasons, then opens UnqualifiedDialog, which shows the entry's
        // nickname.
        tap(page.findViewById(R.id.unqualified));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UnqualifiedDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("小王", text(dialog.getWindow().getDecorView(), R.id.nickname));
        // Blacklisting sends the detail's uid 55, not the entry id, and the reply's msg is shown
        // as a toast.
        tap(dialog.findViewById(R.id.black));
        assertEquals("55", waitForRequest("/api/person/addBlacklist").field("black_uid"));
        waitUntil(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));

        server.reply("/api/person/check_unqualified", "{\"code\":0,\"msg\":\"已驳回\"}");
        tap(page.findViewById(R.id.unqualified));
        // A second tap builds a new dialog. Comparing by identity with the first one avoids
        // passing on the old dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof UnqualifiedDialog);
        Dialog fail = ShadowDialog.getLatestDialog();
        tap(fail.findViewById(R.id.sure));
        // Confirming with no reason checked shows this toast, and no failure request is sent, as
        // the null check below proves.
        assertEquals("请选择不合格原因！", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/person/check_unqualified"));
        ((CheckBox) ((LinearLayout) fail.findViewById(R.id.reasons)).getChildAt(0)).setChecked(true);
        // Checking reason 9 and tapping reviewNo sets what is sent: fail_reason 9 and
        // support_review "0", alongside the typed remark.
        tap(fail.findViewById(R.id.reviewNo));
        ((EditText) fail.findViewById(R.id.remark)).setText("请重传");
        tap(fail.findViewById(R.id.sure));
        StandInServer.Recorded sent = waitForRequest("/api/person/check_unqualified");
        assertEquals("102", sent.field("sub_id"));
        assertEquals("9", sent.field("fail_reason"));
        assertEquals("0", sent.field("support_review"));
        assertEquals("请重传", sent.field("remark"));
        // The code 0 failure reply makes the detail screen finish.
        waitUntil(detail::isFinishing);
    }

    @Test
    public void failingWithoutQuickRepliesLeadsToTheQuickReplyScreen() throws Exception {
        DataDetailActivity detail = openEntry(openReview());
        // A reason list reply with code 1 shows CenterTipsDialog instead of the failure dialog.
        // Confirming it starts UnqualifiedQuickReplyActivity.
        server.reply("/api/person/check_reason", "{\"code\":1,\"msg\":\"没有数据\"}");
        tap(detail.findViewById(R.id.unqualified));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CenterTipsDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnqualifiedQuickReplyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void reviewedEntrySettles() throws Exception {
        ProjectAgreeActivity screen = openReview();
        // The checked tab holds only entry 201, from the auth_check "1" reply.
        RecyclerView checked = tab(screen, ProjectAgreeCheckFragment.class).findViewById(R.id.recyclerView);
        waitUntil(() -> checked.getAdapter().getItemCount() == 1);
        // Status 1 gives the checked detail, which shows the settlement action.
        server.reply("/api/person/check_project_detail", String.format(DETAIL, 1));
        tap(row(checked, 0));
        DataDetailCheckedActivity detail = open(DataDetailCheckedActivity.class);
        assertEquals("201", waitForRequest("/api/person/check_project_detail").field("sub_id"));
        waitUntil(() -> "合格未结算".equals(text(detail.getWindow().getDecorView(), R.id.status)));

        // A code 1 settlement reply shows its msg as a toast and keeps the screen open. The second
        // tap is answered with code 0, posts sub_id 201 and finishes the screen.
        server.reply("/api/person/settlement", "{\"code\":1,\"msg\":\"余额不足\"}");
        tap(detail.findViewById(R.id.confirm_count));
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        server.reply("/api/person/settlement", "{\"code\":0,\"msg\":\"结算成功\"}");
        tap(detail.findViewById(R.id.confirm_count));
        assertEquals("201", waitForRequest("/api/person/settlement").field("sub_id"));
        waitUntil(detail::isFinishing);
    }

    @Test
    public void searchAsksForAKeywordAndListsTheMatches() throws Exception {
        ProjectAgreeActivity screen = openReview();
        tap(screen.findViewById(R.id.rightWithIcon1));
        ProjectAgreeSearchActivity search = open(ProjectAgreeSearchActivity.class);
        server.clearRequests();
        // An empty keyword is refused with a toast. Idling afterwards lets that toast settle
        // before the real search.
        tap(search.findViewById(R.id.search));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) search.findViewById(R.id.editText)).setText("推广");
        tap(search.findViewById(R.id.search));
        // The search sends its text as keywords to the same check_project path, so LIST answers it
        // with two rows.
        assertEquals("推广", waitForRequest("/api/person/check_project").field("keywords"));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("推广项目", text(row(list, 0), R.id.project_name));
    }

    @Test
    public void quickRepliesAreListedAddedAndDeleted() throws Exception {
        // The screen loads its reasons from check_reason on open, so this reply must be set before
        // starting it.
        server.reply("/api/person/check_reason", "{\"code\":0,\"data\":[{\"id\":\"9\",\"check_reason\":\"截图不清\"}]}");
        UnqualifiedQuickReplyActivity.start();
        UnqualifiedQuickReplyActivity screen = open(UnqualifiedQuickReplyActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("截图不清", text(row(list, 0), R.id.reason));

        server.reply("/api/person/add_check_reason", "{\"code\":0,\"msg\":\"添加成功\"}");
        // This two-row reply is the one used by the reload after adding, which is how the new
        // reason shows up as row 1.
        server.reply("/api/person/check_reason", "{\"code\":0,\"data\":[{\"id\":\"9\",\"check_reason\":\"截图不清\"},"
                + "{\"id\":\"10\",\"check_reason\":\"信息不符\"}]}");
        tap(screen.findViewById(R.id.add_quick_replay));
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof CreateUnqualifiedTipsDialog);
        ((EditText) add.findViewById(R.id.content)).setText("信息不符");
        tap(add.findViewById(R.id.sure));
        // The dialog posts the typed text as the reason field.
        assertEquals("信息不符", waitForRequest("/api/person/add_check_reason").field("reason"));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("信息不符", text(row(list, 1), R.id.reason));

        server.reply("/api/person/del_check_reason", "{\"code\":0,\"msg\":\"删除成功\"}");
        // Each row's delete button sends that row's id, 9 for row 0, after which only the other
        // reason remains.
        tap(row(list, 0).findViewById(R.id.delete));
        assertEquals("9", waitForRequest("/api/person/del_check_reason").field("id"));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("信息不符", text(row(list, 0), R.id.reason));
    }

    @Test
    public void failingAnEntryWhoseDetailWasRefusedShowsNoDialog() throws Exception {
        ProjectAgreeActivity screen = openReview();
        // A code 1 detail reply shows its msg x as a toast and leaves the screen without detail
        // data.
        server.reply("/api/person/check_project_detail", "{\"code\":1,\"msg\":\"x\"}");
        tap(row(tab(screen, ProjectAgreeUnCheckFragment.class).findViewById(R.id.recyclerView), 0));
        DataDetailActivity detail = open(DataDetailActivity.class);
        waitForRequest("/api/person/check_project_detail");
        waitUntil(() -> "x".equals(ShadowToast.getTextOfLatestToast()));
        server.reply("/api/person/check_reason", "{\"code\":0,\"data\":[{\"id\":\"9\",\"check_reason\":\"截图不清\"}]}");
        tap(detail.findViewById(R.id.unqualified));
        waitForRequest("/api/person/check_reason");
        // Waiting for every reply to be handled makes the two negative checks below meaningful: no
        // failure dialog opens, and the screen stays open.
        waitForAnswers();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UnqualifiedDialog);
        assertFalse(detail.isFinishing());
    }
}
