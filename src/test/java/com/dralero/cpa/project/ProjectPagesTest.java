/*
 * Tests cover three project screens: a single project page with follow and a menu, its message
 * list with paging, and the all-projects list with item details and a manager entry. Each test
 * fills the PAGE template with a follow flag and a chat id, calls a screen's static start method
 * and builds the screen from the intent that fired. The follow flag decides which of follow and
 * follow_cancel is shown. The chat id is the conversation whose notification status the menu test
 * reads back from the RongIM client.
 */
package com.dralero.cpa.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.ui.activity.DiProjectActivity;
import com.dralero.cpa.ui.activity.DiProjectActivity2;
import com.dralero.cpa.ui.activity.DiProjectActivity3;
import com.dralero.cpa.ui.activity.DiProjectDetailActivity;
import com.dralero.cpa.ui.activity.DiProjectDialog;
import com.dralero.cpa.ui.activity.DiProjectFollowCancelDialog;
import com.dralero.cpa.ui.activity.ProjectManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectPagesTest extends AppTestBase {

    /**
     * The %d fills attention (0 or 1) and the %s fills rong_token. is_manager is 1, and the list
     * holds two entries with project_ids 11 and 12. The single project page's adapter reports one
     * item for this reply, while the all-projects list reports two.
     */
    private static final String PAGE = "{\"code\":0,\"attention\":%d,\"mian\":0,\"top\":0,\"rong_token\":\"%s\","
            + "\"descr\":\"项目介绍\",\"is_manager\":1,\"list\":[{\"big_pic\":\"http://img/a.png\",\"title\":\"第一项\","
            + "\"project_id\":\"11\"},{\"big_pic\":\"http://api.example\",\"title\":\"空图\",\"project_id\":\"12\"}]}";

    /**
     * Takes the application's next started intent, asserts its target class, and builds and sets
     * up that activity.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private DiProjectActivity2 openPage(int attention, String rongId) throws Exception {
        server.reply("/api/person/project", String.format(PAGE, attention, rongId));
        DiProjectActivity2.start("7", "好项目", "http://img/logo.png");
        final DiProjectActivity2 page = open(DiProjectActivity2.class);
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits for the reply to fill the list, since the header and follow buttons are read right
        // after this returns.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        return page;
    }

    /**
     * The toast follows the asynchronous reply, so this polls for it instead of reading it once.
     */
    private void waitForToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void projectPageShowsHeaderAndItemsAndFollowingOpensItsMessages() throws Exception {
        DiProjectActivity2 page = openPage(0, "r-1");
        StandInServer.Recorded request = server.lastRequest("/api/person/project");
        // The first load sends the started project id and page "1".
        assertEquals("7", request.field("project_id"));
        assertEquals("1", request.field("page"));
        // The header's name sits just before its description (the list rows also have R.id.name).
        View desc = page.findViewById(R.id.desc);
        android.view.ViewGroup header = (android.view.ViewGroup) desc.getParent();
        assertEquals("好项目", ((TextView) header.getChildAt(header.indexOfChild(desc) - 1)).getText().toString());
        assertEquals("项目介绍", ((TextView) page.findViewById(R.id.desc)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Lets the RecyclerView lay out its rows before getChildAt reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("第一项", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // attention 0 shows follow and hides follow_cancel.
        assertEquals(View.VISIBLE, page.findViewById(R.id.follow).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.follow_cancel).getVisibility());

        // This reply sends code as the string "0", and the follow is still treated as a success.
        server.reply("/api/person/attention", "{\"code\":\"0\",\"msg\":\"已关注\"}");
        server.reply("/api/message/sendlist", "{\"code\":0,\"flag\":1,\"message\":{\"avatar\":\"\",\"message\":\"欢迎关注\"},"
                + "\"list\":[{\"style\":1,\"own\":0,\"title\":\"第一条消息\",\"avatar\":\"\",\"id\":\"3\"}]}");
        tap(page.findViewById(R.id.follow));
        assertEquals("7", waitForRequest("/api/person/attention").field("project_id"));
        // A successful follow closes the project page and opens its message screen.
        waitUntil(page::isFinishing);

        DiProjectActivity3 messages = open(DiProjectActivity3.class);
        // The message list request names its project field gproject_id.
        assertEquals("7", waitForRequest("/api/message/sendlist").field("gproject_id"));
        final RecyclerView rows = messages.findViewById(R.id.recyclerView);
        // Two items: the welcome text from the reply's message object at position 0, then the one
        // list entry's title.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("欢迎关注", ((TextView) rows.getChildAt(0).findViewById(R.id.msg)).getText().toString());
        assertEquals("第一条消息", ((TextView) rows.getChildAt(1).findViewById(R.id.msg)).getText().toString());
        // The title passed to start carries over to the message screen.
        assertEquals("好项目", ((TextView) messages.findViewById(R.id.title)).getText().toString());
    }

    /**
     * A sendlist reply with the same welcome message and a single list row with the given title
     * and id.
     */
    private static String messages(String title, int id) {
        return "{\"code\":0,\"flag\":1,\"message\":{\"avatar\":\"\",\"message\":\"欢迎关注\"},"
                + "\"list\":[{\"style\":1,\"own\":0,\"title\":\"" + title + "\",\"avatar\":\"\",\"id\":\"" + id + "\"}]}";
    }

    @Test
    public void pullingUpTheProjectMessagesLoadsTheSecondPage() throws Exception {
        server.reply("/api/person/project", String.format(PAGE, 1, "r-4"));
        server.reply("/api/message/sendlist", messages("第一条消息", 3));
        // Chosen when the page field is "2", so the load-more request gets a different row from
        // the first load.
        server.reply("/api/message/sendlist", "page", "2", messages("第二页消息", 4));
        DiProjectActivity3.start("7", "好项目", "");
        DiProjectActivity3 page = open(DiProjectActivity3.class);
        final RecyclerView rows = page.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Lets the first load's requests settle before clearing, so clearRequests does not miss a
        // late one.
        waitForAnswers();

        server.clearRequests();
        // Scrolling to the bottom first makes the upward drag on smartRefresh a load-more rather
        // than a pull-down refresh.
        rows.scrollBy(0, 100000);
        drag(page.findViewById(R.id.smartRefresh), 400, 100);
        assertEquals("2", waitForRequest("/api/message/sendlist").field("page"));
        // Three items: the welcome message plus one row from each page, with the page-2 row
        // appended at position 2.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("第二页消息", ((TextView) row(rows, 2).findViewById(R.id.msg)).getText().toString());
        assertEquals("第一条消息", ((TextView) row(rows, 1).findViewById(R.id.msg)).getText().toString());
    }

    /**
     * With attention 1 the page shows follow_cancel. The menu's top entry posts type "2", and
     * msgNotifyClose posts type "1" and leaves the "r-menu" conversation set to do-not-disturb.
     * Unfollowing through two dialogs switches the page back to follow without closing it.
     */
    @Test
    public void menuPinsMutesAndUnfollowsAFollowedProject() throws Exception {
        DiProjectActivity2 page = openPage(1, "r-menu");
        assertEquals(View.VISIBLE, page.findViewById(R.id.follow_cancel).getVisibility());
        server.reply("/api/person/top", "{\"code\":\"0\",\"msg\":\"设置成功\"}");

        tap(page.findViewById(R.id.rightWithIcon));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof DiProjectDialog);
        tap(menu.findViewById(R.id.top));
        assertEquals("2", waitForRequest("/api/person/top").field("type"));
        waitForToast("设置成功");

        server.clearRequests();
        tap(page.findViewById(R.id.rightWithIcon));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.msgNotifyClose));
        assertEquals("1", waitForRequest("/api/person/top").field("type"));
        // A one-slot array lets the anonymous callback hand its result back to the polling lambda.
        final Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        // Each poll asks the Rong client again; the callback may answer later, so a status only
        // counts once it has been written.
        waitUntil(() -> {
            RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, "r-menu",
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus s) {
                            status[0] = s;
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
            return status[0] == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        });

        server.reply("/api/person/attention", "{\"code\":\"0\",\"msg\":\"已取消\"}");
        tap(page.findViewById(R.id.follow_cancel));
        // followCancel in the first dialog opens a second confirmation dialog, and only its sure
        // button sends the unfollow request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.followCancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DiProjectFollowCancelDialog);
        tap(confirm.findViewById(R.id.sure));
        waitForRequest("/api/person/attention");
        waitUntil(() -> page.findViewById(R.id.follow).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.follow_cancel).getVisibility());
        // Unlike following, unfollowing keeps the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void refusedFollowShowsTheServerMessageAndKeepsThePage() throws Exception {
        DiProjectActivity2 page = openPage(0, "r-2");
        // code "1" is a refusal: the server's msg is toasted, and the page stays open with follow
        // still shown.
        server.reply("/api/person/attention", "{\"code\":\"1\",\"msg\":\"关注失败\"}");
        tap(page.findViewById(R.id.follow));
        waitForToast("关注失败");
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.follow).getVisibility());
        // Project info needs a followed project.
        tap(page.findViewById(R.id.office_info));
        assertEquals("未关注", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The list shows both entries from the reply. Tapping the first opens its detail with id "11",
     * the entry's project_id, and the detail fetches and shows that project. projectMenu1 opens
     * the manager screen and stores edit rights.
     */
    @Test
    public void allProjectsListOpensAnItemAndItsManagerMayEdit() throws Exception {
        server.reply("/api/person/project", String.format(PAGE, 1, "r-3"));
        DiProjectActivity.start("7", "好项目", "");
        DiProjectActivity all = open(DiProjectActivity.class);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(list.getChildAt(0));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("id"));
        // the detail reads the project by its id and shows it
        server.reply("/api/dan/projectinfo", "{\"code\":0,\"info\":{\"name\":\"渠道推广\",\"price\":\"300\",\"explain\":\"推广说明\"}}");
        DiProjectDetailActivity shown = Robolectric.buildActivity(DiProjectDetailActivity.class, detail).setup().get();
        assertEquals("11", waitForRequest("/api/dan/projectinfo").field("project_id"));
        // The price is shown with the 元 suffix appended to the reply's "300".
        waitUntil(() -> "渠道推广".equals(((TextView) shown.findViewById(R.id.name)).getText().toString()));
        assertEquals("300元", ((TextView) shown.findViewById(R.id.price)).getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(all.findViewById(R.id.projectMenu1));
        Intent manager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProjectManagerActivity.class.getName(), manager.getComponent().getClassName());
        // With is_manager 1 in the reply, the rights stored in preferences allow editing, mark a
        // service project and carry the started project id "7" as the service id.
        ProjectEditAuthBean rights = JsonUtils.parseByGson(SPUtils.getProjectEdit(), ProjectEditAuthBean.class);
        assertTrue(rights.isEdit());
        assertTrue(rights.isServiceProject());
        assertEquals("7", rights.getServiceId());
    }
}
