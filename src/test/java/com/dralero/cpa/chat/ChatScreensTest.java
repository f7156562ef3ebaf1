/*
 * Drives the screens reached from a chat end to end under Robolectric: auto-reply list and editor,
 * chat history, the task list opened from the audit screen, and publishing to the group feed. Each
 * test registers JSON answers on the inherited server for the paths a screen calls, launches the
 * screen through its static start method, and rebuilds the launched intent into a live activity.
 * It then taps views and checks the recorded request fields, the list rows, the toasts and whether
 * the screen finishes. Replies must be registered before the screen starts, because setup already
 * sends its first requests.
 */
package com.dralero.cpa.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ChatHistoryActivity;
import com.dralero.cpa.ui.activity.ChatMyTaskActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.ui.activity.PrivateChatAuditActivity;
import com.dralero.cpa.ui.activity.PrivateChatAutoReplyActivity;
import com.dralero.cpa.ui.activity.PrivateChatAutoReplyListActivity;
import com.dralero.cpa.ui.activity.PublishGroupArticleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the chat leads to: auto reply, chat history, my tasks, publishing to the group's feed. */
public class ChatScreensTest extends AppTestBase {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds the screen that the app's start(...) (ARouter, no context) just launched. */
    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity removes the intent from the application's queue, so each launch
        // can be consumed only once; a second call for the same launch gets the next one or null.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so by the time the activity is returned its first
        // requests have been sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private List<String> rows(RecyclerView list, int id) {
        // Idling the main looper first lets pending adapter updates and layout run; without it the
        // children can still show the previous data. Only laid-out children are read, and a child
        // without the given id is skipped rather than failing.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) texts.add(tv.getText().toString());
        }
        return texts;
    }

    private void waitForToast(String text) throws Exception {
        // showedToast matches any toast shown so far with exactly this text, not just the latest
        // one.
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void autoReplyListSelectsSwitchesDeletesAndAdds() throws Exception {
        // Both replies start with status 0 and the list status is 0, so nothing is selected yet;
        // tapping open in that state only shows the prompt toast.
        server.reply("/api/dan/reply", "{\"code\":0,\"status\":0,\"list\":["
                + "{\"reply_id\":\"1\",\"content\":\"在忙\",\"status\":0},{\"reply_id\":\"2\",\"content\":\"稍后回复\",\"status\":0}]}");
        server.reply("/api/dan/setreply", "{\"code\":0}");
        server.reply("/api/dan/delreply", "{\"code\":0,\"msg\":\"删除成功\"}");
        PrivateChatAutoReplyListActivity.start();
        PrivateChatAutoReplyListActivity list = started(PrivateChatAutoReplyListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(recycler, R.id.desc).size() == 2);
        assertEquals("稍后回复", rows(recycler, R.id.desc).get(1));

        tap(list.findViewById(R.id.open));
        assertTrue(ShadowToast.showedToast("请选择自动回复内容~"));

        // Tapping the second row selects reply 2, and the screen posts setreply straight away with
        // that reply_id.
        tap(recycler.getChildAt(1));
        assertEquals("2", waitForRequest("/api/dan/setreply").field("reply_id"));
        // Requests are cleared so the next waitForRequest can only match the request caused by the
        // following tap. The new list answer, with status 1, is what the screen shows after it
        // reloads.
        server.clearRequests();
        server.reply("/api/dan/reply", "{\"code\":0,\"status\":1,\"list\":["
                + "{\"reply_id\":\"1\",\"content\":\"在忙\",\"status\":0},{\"reply_id\":\"2\",\"content\":\"马上回来\",\"status\":1}]}");
        // With reply 2 selected and the list status 0, the toggle posts reply_id 2; the reload
        // then shows the changed content.
        tap(list.findViewById(R.id.open));
        assertEquals("2", waitForRequest("/api/dan/setreply").field("reply_id"));
        waitUntil(() -> rows(recycler, R.id.desc).contains("马上回来"));
        server.clearRequests();
        server.reply("/api/dan/reply", "{\"code\":0,\"status\":0,\"list\":["
                + "{\"reply_id\":\"1\",\"content\":\"在忙\",\"status\":0},{\"reply_id\":\"2\",\"content\":\"稍后再聊\",\"status\":0}]}");
        // Now the list status is 1, so the same toggle posts reply_id 0 instead of a reply id.
        tap(list.findViewById(R.id.open));
        assertEquals("0", waitForRequest("/api/dan/setreply").field("reply_id"));
        waitUntil(() -> rows(recycler, R.id.desc).contains("稍后再聊"));

        // The delete icon inside the first row posts that row's reply_id 1; the row disappears
        // only after the success toast, leaving one row.
        tap(recycler.getChildAt(0).findViewById(R.id.del));
        assertEquals("1", waitForRequest("/api/dan/delreply").field("reply_id"));
        waitForToast("删除成功");
        waitUntil(() -> rows(recycler, R.id.desc).size() == 1);

        server.reply("/api/dan/addreply", "{\"code\":0,\"msg\":\"添加成功\"}");
        tap(list.findViewById(R.id.rightWithIcon));
        PrivateChatAutoReplyActivity add = started(PrivateChatAutoReplyActivity.class);
        // Submitting with empty content is refused on the screen with a toast and no addreply
        // request is awaited.
        tap(add.findViewById(R.id.submit));
        assertTrue(ShadowToast.showedToast("请输入回复内容"));
        ((EditText) add.findViewById(R.id.content)).setText("开会中，稍后联系");
        tap(add.findViewById(R.id.submit));
        assertEquals("开会中，稍后联系", waitForRequest("/api/dan/addreply").field("content"));
        waitForToast("添加成功");
        // A successful add finishes the editor, so control returns to the list.
        assertTrue(add.isFinishing());
    }

    @Test
    public void chatHistoryListsContactsAndOpensOne() throws Exception {
        // The contacts sit two levels deep, under data and then data again.
        server.reply("/api/cooperation/communication_record", "{\"code\":0,\"data\":{\"data\":["
                + "{\"id\":\"8\",\"userId\":\"u8\",\"nickname\":\"李四\",\"company\":\"某公司\",\"position\":\"经理\"}]}}");
        ChatHistoryActivity.start("31");
        ChatHistoryActivity history = started(ChatHistoryActivity.class);
        assertEquals("31", waitForRequest("/api/cooperation/communication_record").field("task_id"));
        RecyclerView recycler = history.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(recycler, R.id.name).contains("李四"));
        // The job line joins company and position with no separator: 某公司 plus 经理 gives 某公司经理.
        assertEquals("某公司经理", rows(recycler, R.id.jobName).get(0));

        tap(recycler.getChildAt(0));
        // The row launches the friend screen from the application context; userId u8 becomes
        // targetId and id 8 becomes uid.
        Intent friend = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendInfoActivity2.class.getName(), friend.getComponent().getClassName());
        assertEquals("u8", friend.getStringExtra("targetId"));
        assertEquals("8", friend.getStringExtra("uid"));
    }

    @Test
    public void chatHistoryErrorShowsTheServerMessage() throws Exception {
        // A non-zero code makes the screen show the answer's msg as a toast.
        server.reply("/api/cooperation/communication_record", "{\"code\":1,\"msg\":\"项目不存在\"}");
        ChatHistoryActivity.start("31");
        started(ChatHistoryActivity.class);
        waitForToast("项目不存在");
    }

    @Test
    public void myTasksFromTheAuditScreenListTheFriendsTasks() throws Exception {
        // Here code 1 goes with a list the screen shows, so for this path a code of 1 still lets
        // the rows appear.
        server.reply("/api/dan/myrecieve_project", "{\"code\":1,\"list\":["
                + "{\"project_id\":\"5\",\"nickname\":\"王五\",\"pro_name\":\"渠道推广\",\"money\":\"300\"}]}");
        // This reply applies only when the request's page field is 2; every other page gets the
        // general answer registered just above.
        server.reply("/api/dan/myrecieve_project", "page", "2", "{\"code\":1,\"list\":[]}");
        // The two start arguments come back as the type and fid fields of the task request.
        PrivateChatAuditActivity.start(2, 42);
        PrivateChatAuditActivity audit = started(PrivateChatAuditActivity.class);
        tap(audit.findViewById(R.id.not_review));
        // The audit screen starts the task list for a result, so the intent sits on the audit
        // activity's queue, not the application's.
        Intent intent = shadowOf(audit).getNextStartedActivityForResult().intent;
        ChatMyTaskActivity tasks = Robolectric.buildActivity(ChatMyTaskActivity.class, intent).setup().get();
        waitForRequest("/api/dan/myrecieve_project");
        // The first recorded request is taken because a page 2 request may have been sent by then
        // and would also match the path.
        StandInServer.Recorded request = server.requests().stream()
                .filter(r -> r.path.equals("/api/dan/myrecieve_project")).findFirst().get();
        assertEquals("2", request.field("type"));
        assertEquals("42", request.field("fid"));
        assertEquals("1", request.field("page"));
        RecyclerView recycler = tasks.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(recycler, R.id.content).contains("渠道推广"));
        assertEquals("300", rows(recycler, R.id.task_price).get(0));

        // the last row shown asked for page 2: its empty answer ends the list and keeps page 1
        waitUntil(() -> "2".equals(server.lastRequest("/api/dan/myrecieve_project").field("page")));
        // Waiting for the page 2 answer to be handled before counting proves the empty page
        // neither clears nor duplicates the one existing row.
        waitForAnswers();
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertTrue(rows(recycler, R.id.content).contains("渠道推广"));
    }

    @Test
    public void publishToTheGroupFeedSharesTheGroupWithText() throws Exception {
        // rong_group turns the IM group g9 into the numeric id 9, which is what addshare later
        // sends as group_id.
        server.reply("/api/message/rong_group", "{\"code\":0,\"data\":{\"id\":9}}");
        server.reply("/api/groups/group_setting", "{\"code\":0,\"data\":{\"group_name\":\"商务群\",\"notice\":\"欢迎\"}}");
        server.reply("/api/person/addshare", "{\"code\":0,\"msg\":\"发布成功\"}");
        PublishGroupArticleActivity.start("g9");
        PublishGroupArticleActivity publish = started(PublishGroupArticleActivity.class);
        // The share tap waits for group_setting to fill in the name, so the group data is loaded
        // before sharing.
        waitUntil(() -> "商务群".equals(((TextView) publish.findViewById(R.id.name)).getText().toString()));

        // Sharing with empty text is refused with a toast before any addshare request.
        tap(publish.findViewById(R.id.share));
        assertTrue(ShadowToast.showedToast("请输入内容"));
        ((EditText) publish.findViewById(R.id.content)).setText("本群招募合作方");
        tap(publish.findViewById(R.id.share));
        StandInServer.Recorded shared = waitForRequest("/api/person/addshare");
        assertEquals("9", shared.field("group_id"));
        assertEquals("本群招募合作方", shared.field("descr"));
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());
    }
}
