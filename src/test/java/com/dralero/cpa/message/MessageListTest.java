/*
 * Runs the messages tab of MainActivity under Robolectric against canned server replies, then
 * checks the rows of api/message/msg_list, paging, pull-to-refresh, where a tapped row leads,
 * group entry and the long-press menu. Each test first registers replies with server.reply and
 * then calls openMessages. openMessages builds MainActivity, taps the bottom-bar message entry,
 * walks two fragment managers down to the RecyclerView, waits for two msg_list requests and their
 * answers, and drains the intents already started. The helpers read the main and list fields that
 * openMessages sets, so they only work after it has run. Request bodies are assembled from row()
 * and page().
 */
package com.dralero.cpa.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.GroupNotifyActivity;
import com.dralero.cpa.ui.activity.NewFriendsActivity;
import com.dralero.cpa.ui.activity.SystemMessageActivity;
import com.dralero.cpa.ui.dialog.HomeMsgLongClickDialog;
import com.dralero.cpa.ui.fragment.MainChild1Fragment;
import com.dralero.cpa.ui.fragment.TabMainChild11Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages page of MainActivity: api/message/msg_list and what its rows do. */
public class MessageListTest extends AppTestBase {

    /**
     * Set by openMessages; nextStarted and pullToRefresh read it, so they fail with a
     * NullPointerException before it is set.
     */
    private MainActivity main;
    /**
     * RecyclerView inside TabMainChild11Fragment; adapter(), waitForRows and the row lookups all
     * go through it.
     */
    private RecyclerView list;

    /** One msg_list row; more is extra JSON fields. */
    private static String row(int id, int type, String more) {
        // Worked example: row(3, 3, "\"status\":0") gives
        // {"id":3,"msg_type":3,"msg":"m3","create_time":"10:03","status":0}. Because of id % 10
        // the minute keeps a single digit, so id 112 gives "10:02". An empty more adds no trailing
        // comma, which keeps the JSON valid.
        return "{\"id\":" + id + ",\"msg_type\":" + type + ",\"msg\":\"m" + id + "\",\"create_time\":\"10:0" + id % 10 + "\""
                + (more.isEmpty() ? "" : "," + more) + "}";
    }

    /**
     * Wraps rows in a code-0 envelope with current_page and last_page as strings; an empty rows
     * string gives an empty data array.
     */
    private static String page(String current, String last, String rows) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"current_page\":\"" + current + "\",\"last_page\":\"" + last
                + "\",\"data\":[" + rows + "]}}";
    }

    /** A list of one page: page 1 holds these rows, and a later page is empty, as the server answers past the last page. */
    private void onePage(String rows) {
        server.reply("/api/message/msg_list", "page", "1", page("1", "1", rows));
        server.reply("/api/message/msg_list", "page", "2", page("2", "1", ""));
    }

    /**
     * Returns the first fragment of the requested type in fm's current list, or null. The callers
     * dereference the result unchecked, so a missing fragment shows up as a NullPointerException.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Starts the app's main screen and taps the messages entry of its bottom bar. */
    private void openMessages() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.bottomNavigationView).findViewById(R.id.msg));
        // The pager index must be 2 before any fragment is searched, which proves the tap reached
        // the messages page.
        assertEquals(2, main.getViewPager().getCurrentItem());
        MainChild1Fragment page = find(main.getSupportFragmentManager(), MainChild1Fragment.class);
        // The list sits two levels down: MainChild1Fragment's child manager holds
        // TabMainChild11Fragment, which owns the recyclerView.
        TabMainChild11Fragment tab = find(page.getChildFragmentManager(), TabMainChild11Fragment.class);
        list = tab.getView().findViewById(R.id.recyclerView);
        // the page asks on resume and again on the tap: let both answers land before rows are bound
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts every recorded msg_list request, including ones from before this call,
                // because recordings pile up until clearRequests.
                int n = 0;
                for (StandInServer.Recorded r : server.requests()) {
                    if (r.path.equals("/api/message/msg_list")) n++;
                }
                return n >= 2;
            }
        });
        // Seeing the requests is not enough: the answers still have to be processed before any row
        // is bound.
        waitForAnswers();
        // Each nextStarted call uses up one queued intent. Draining the queue here means the
        // intents a test reads later come only from its own taps.
        while (nextStarted() != null) {
            // the start's permission request
        }
    }

    private BaseQuickAdapter<?, ?> adapter() {
        // Cast to BaseQuickAdapter for getData, the bound item list, which can differ from the
        // number of views on screen.
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private void waitForRows(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The size must equal count exactly, so the wait ends only while the list holds
                // that many items.
                return adapter().getData().size() == count;
            }
        });
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Intents started by the activity are checked first, then those started through the
        // application context; either way one intent is used up per call.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Pulls the list down past the refresh threshold, as a finger does. */
    private void pullToRefresh() {
        // Touches go to the list's parent, the container that reacts to the pull, rather than to
        // the list itself.
        View refresh = (View) list.getParent();
        float density = main.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Distances are scaled by density, so the pull always travels 20 dp and then 200 dp. At
        // density 1.0 the points are y = 10, 30 and 210.
        float[] ys = {10, 10 + 20 * density, 10 + 200 * density};
        // The four events share downTime t and follow at 0, 10, 20 and 30 ms; x stays at 100, so
        // the gesture is purely vertical.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    @Test
    public void listShowsEachKindOfRowPagesAndRefreshes() throws Exception {
        // Page 1 reports last_page "2", which is what makes the list ask for page 2. Its five rows
        // have types 1, 2, 3, 3 and 4.
        server.reply("/api/message/msg_list", "page", "1", page("1", "2",
                row(1, 1, "\"nickname\":\"张三\",\"role\":3,\"status\":0,\"num\":5") + ","
                        + row(2, 2, "\"nickname\":\"李四\",\"status\":1") + ","
                        + row(3, 3, "\"status\":0,\"num\":120") + ","
                        + row(4, 3, "\"status\":0") + ","
                        + row(5, 4, "\"group_name\":\"项目群\",\"top\":1,\"status\":0,\"num\":2,\"msg_free\":1")));
        // Page 2 holds types 5 to 9, all with status 1, so none of them shows an unread count.
        server.reply("/api/message/msg_list", "page", "2", page("2", "2",
                row(6, 5, "\"status\":1") + "," + row(7, 6, "\"status\":1") + ","
                        + row(8, 7, "\"status\":1") + ","
                        + row(9, 8, "\"nickname\":\"官方号\",\"message\":\"新项目\",\"status\":1") + ","
                        + row(10, 9, "\"nickname\":\"系统号\",\"status\":1")));
        openMessages();
        // Five rows are sent and four are expected, because the row with id 4 (a second type-3
        // row) is not shown.
        waitForRows(4);

        // the pinned group first; the second group notice is dropped
        View group = row(list, 0);
        assertEquals("项目群", text(group, R.id.name));
        assertEquals("群", text(group, R.id.isgroup));
        assertEquals(View.GONE, group.findViewById(R.id.status).getVisibility()); // muted: no unread mark
        View chat = row(list, 1);
        assertEquals("张三", text(chat, R.id.name));
        // The unread num of a type-1 row appears as the status text, and role 3 makes user_level
        // visible.
        assertEquals("5", text(chat, R.id.status));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.user_level).getVisibility());
        View friend = row(list, 2);
        assertEquals("新的好友", text(friend, R.id.name));
        // A type-2 row gets a fixed title, and its desc is built from the sender's nickname.
        assertEquals("李四请求添加你为好友", text(friend, R.id.desc));
        assertEquals(View.GONE, friend.findViewById(R.id.status).getVisibility()); // read
        View notice = row(list, 3);
        assertEquals("群通知", text(notice, R.id.name));
        assertEquals("...", text(notice, R.id.status)); // over 99

        // the last row bound asks for page 2, which is added below
        waitForRows(9);
        // lastRequest returns the newest msg_list request, so its page field shows that paging
        // moved on to page 2.
        assertEquals("2", server.lastRequest("/api/message/msg_list").field("page"));
        // The titles expected for types 5 to 9, in order, at positions 4 to 8.
        String[] names = {"定向发布消息", "官方项目", "系统消息", "官方号", "系统号"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(list, 4 + i), R.id.name));
        }
        // Position 7 is id 9, type 8: its desc comes from the "message" field, not from "msg".
        assertEquals("新项目", text(row(list, 7), R.id.desc));

        // pulling down asks for page 1 again
        server.clearRequests();
        // The row it returns is ignored; the call only acts on the list before the pull starts.
        row(list, 0);
        pullToRefresh();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (StandInServer.Recorded r : server.requests()) {
                    if (r.path.equals("/api/message/msg_list") && "1".equals(r.field("page"))) return true;
                }
                return false;
            }
        });
    }

    @Test
    public void rowsStandOnceAfterAPullUpAtTheEndAndARefresh() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Twelve type-1 rows with ids 101 to 112, all on the single page that onePage sets up.
        for (int id = 101; id <= 112; id++) {
            // A comma goes before every row except the first.
            rows.append(id > 101 ? "," : "").append(row(id, 1, "\"nickname\":\"n" + id + "\""));
        }
        onePage(rows.toString());
        openMessages();
        waitForRows(12);

        // pulling up at the end of the last page, then down
        row(list, 11);
        View refresh = (View) list.getParent();
        float density = main.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // The same gesture as pullToRefresh but upward from y = 700. At density 1.0 the points are
        // 700, 680 and 500, and the pull asks for the next page, which comes back empty.
        float[] ys = {700, 700 - 20 * density, 700 - 200 * density};
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, ys[2], 0));
        waitForAnswers();
        // Moving the main looper clock forward one second lets delayed work from the load-more
        // finish before the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Clearing the recordings makes waitForRequest below wait for the refresh's own request.
        server.clearRequests();
        row(list, 0);
        pullToRefresh();
        waitForRequest("/api/message/msg_list");
        waitForAnswers();
        // Twelve, not 24: the refreshed page 1 has to replace the rows already there, not be added
        // after them.
        assertEquals(12, adapter().getData().size());
    }

    @Test
    public void tappingARowOpensWhatItsTypeOpensAndMarksItRead() throws Exception {
        // Rows of types 1, 2, 3 and 7. Every tap is answered by the same code-0 reply from
        // api/message/read.
        onePage(
                row(1, 1, "\"nickname\":\"张三\",\"userId\":\"u77\",\"other_id\":77,\"avatar\":\"/a.png\"") + ","
                        + row(2, 2, "\"nickname\":\"李四\"") + ","
                        + row(3, 3, "") + "," + row(4, 7, ""));
        server.reply("/api/message/read", "{\"code\":0,\"msg\":\"ok\"}");
        openMessages();
        waitForRows(4);

        tap(row(list, 0));
        Intent chat = nextStarted();
        // A type-1 row opens a "rong" URI for a private conversation, with targetId taken from
        // userId and title from nickname. The extra u_id is other_id turned into the string "77".
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("u77", chat.getData().getQueryParameter("targetId"));
        assertEquals("张三", chat.getData().getQueryParameter("title"));
        assertEquals("77", chat.getStringExtra("u_id"));
        // The read request carries the row's id as msg_id, here "1".
        assertEquals("1", waitForRequest("/api/message/read").field("msg_id"));

        tap(row(list, 1));
        // Types 2, 3 and 7 each open their own activity by class name.
        assertEquals(NewFriendsActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(row(list, 2));
        assertEquals(GroupNotifyActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(row(list, 3));
        assertEquals(SystemMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        // All recordings are scanned because the read requests from earlier taps are recorded too;
        // only the one for msg_id 4 ends the wait.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (StandInServer.Recorded r : server.requests()) {
                    if (r.path.equals("/api/message/read") && "4".equals(r.field("msg_id"))) return true;
                }
                return false;
            }
        });
    }

    @Test
    public void aGroupRowOpensTheGroupChatWithTheAdminFlagOrAsksToRejoin() throws Exception {
        // The saved user id 9 is the one matched against the admin list below.
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "9");
        // Row 1 is a group the user is in (in_group "1"); row 2 has in_group "0".
        onePage(
                row(1, 4, "\"group_name\":\"项目群\",\"userId\":\"g500\",\"other_id\":50,\"in_group\":\"1\",\"banned\":\"0\"") + ","
                        + row(2, 4, "\"group_name\":\"旧群\",\"userId\":\"g600\",\"other_id\":60,\"in_group\":\"0\""));
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[{\"uid\":8,\"role\":3},{\"uid\":9,\"role\":2}]}");
        openMessages();
        waitForRows(2);

        tap(row(list, 0));
        // group_admin is asked with group_id taken from the row's other_id, 50.
        assertEquals("50", waitForRequest("/api/groups/group_admin").field("group_id"));
        // The chat starts only after the admin answer arrives. peekNextStartedActivity does not
        // use up the intent, so nextStarted below still returns it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent chat = nextStarted();
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("g500", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getBooleanExtra("admin", false));

        // Clearing first means the null lastRequest at the end proves the rejoin case sent no read
        // request.
        server.clearRequests();
        tap(row(list, 1));
        assertEquals("请重新加入该群！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertNull(server.lastRequest("/api/message/read"));
    }

    @Test
    public void longPressPinsOrDeletesARow() throws Exception {
        onePage(
                row(1, 1, "\"nickname\":\"张三\",\"userId\":\"u77\"") + "," + row(2, 7, "\"top\":1"));
        server.reply("/api/message/msg_top", "{\"code\":0,\"msg\":\"已取消置顶\"}");
        server.reply("/api/message/msg_del", "{\"code\":0,\"msg\":\"删除成功\"}");
        openMessages();
        waitForRows(2);

        // an unpinned row offers pinning; deleting asks first, then removes the row the server deleted
        row(list, 1).performLongClick();
        HomeMsgLongClickDialog menu = (HomeMsgLongClickDialog) ShadowDialog.getLatestDialog();
        assertEquals("置顶聊天", ((TextView) menu.findViewById(R.id.top)).getText().toString());
        tap(menu.findViewById(R.id.del));
        // Tapping del shows a confirmation dialog, which is now the latest dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该消息？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        tap(ask.findViewById(R.id.sure));
        // The id-1 row is deleted; once the server agrees the list goes from two rows to one, and
        // only the type-7 row is left.
        assertEquals("1", waitForRequest("/api/message/msg_del").field("msg_id"));
        waitForRows(1);
        assertEquals("系统消息", text(row(list, 0), R.id.name));

        // the pinned row offers unpinning
        row(list, 0).performLongClick();
        menu = (HomeMsgLongClickDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消置顶", ((TextView) menu.findViewById(R.id.top)).getText().toString());
        tap(menu.findViewById(R.id.top));
        StandInServer.Recorded top = waitForRequest("/api/message/msg_top");
        // Unpinning sends the row id as msg_id, here "2", with type "0".
        assertEquals("2", top.field("msg_id"));
        assertEquals("0", top.field("type"));
        // The toast shows the server's msg text, so the wait ends when the msg_top answer has been
        // handled.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已取消置顶".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
