/*
 * Covers SearchHomeActivity, opened from the messages page's menu3 icon, and SearchGroupActivity,
 * opened through its static start(). openSearchFromMessages builds MainActivity, drains its
 * starts, switches to the messages tab, waits for the answers, taps menu3 and builds
 * SearchHomeActivity from the started intent. That activity goes into screen, which nextStarted
 * and tap(int) read. In the result lists each item's msg_type ("1" or "4") decides which list it
 * joins, as the row counts show. The tests check the lists, the intents their rows start, and the
 * toasts shown for an empty keyword or a failed lookup.
 */
package com.dralero.cpa.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ApplyRequestActivity;
import com.dralero.cpa.ui.activity.GroupInfoByUserActivity;
import com.dralero.cpa.ui.activity.SearchGroupActivity;
import com.dralero.cpa.ui.activity.SearchHomeActivity;
import com.dralero.cpa.ui.fragment.MainChild1Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Search from the messages page (SearchHomeActivity) and the group search (SearchGroupActivity). */
public class SearchTest extends AppTestBase {

    /**
     * MainActivity at first, then the search screen; nextStarted and tap(int) always act on
     * whichever is stored now.
     */
    private Activity screen;

    private Intent nextStarted() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls nextStarted until an intent arrives. The one-element array carries the result out of
     * the anonymous Callable, which cannot assign a local variable.
     */
    private Intent waitForStart() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = nextStarted();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Resolves the id against screen, so after openSearchFromMessages it finds the search screen's
     * views.
     */
    private void tap(int id) {
        tap(screen.findViewById(id));
    }

    private void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the first results are shown, so it is checked before
                // the count.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the search the way the messages page does (its search icon). */
    private void openSearchFromMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = main;
        shadowOf(Looper.getMainLooper()).idle();
        while (nextStarted() != null) {
            // the start's permission request
        }
        tap(main.findViewById(R.id.bottomNavigationView).findViewById(R.id.msg));
        // the messages page's own answers land before the search opens, so their toasts can't come after its own
        waitForAnswers();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Taps menu3 in every MainChild1Fragment found; the page has to exist by this point
            // for the search to open.
            if (f instanceof MainChild1Fragment) tap(f.getView().findViewById(R.id.menu3));
        }
        Intent open = nextStarted();
        assertEquals(SearchHomeActivity.class.getName(), open.getComponent().getClassName());
        // The activity is built with the started intent, so it gets whatever extras the page put
        // in it.
        screen = Robolectric.buildActivity(SearchHomeActivity.class, open).setup().get();
    }

    @Test
    public void searchListsFriendsAndGroupsAndOpensChatsOrApplyPages() throws Exception {
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "9");
        String friends = "{\"userId\":\"u1\",\"id\":\"1\",\"nickname\":\"王五\",\"is_friend\":1,\"msg_type\":\"1\"},"
                + "{\"userId\":\"u2\",\"id\":\"2\",\"nickname\":\"王六\",\"is_friend\":0,\"msg_type\":\"1\"}";
        server.reply("/api/message/search_msg", "msg_type", "1", "{\"code\":0,\"data\":[" + friends + "]}");
        // The msg_type 4 reply holds both friend items and two group items; each list ends up with
        // two rows.
        server.reply("/api/message/search_msg", "msg_type", "4", "{\"code\":0,\"data\":[" + friends + ","
                + "{\"userId\":\"g7\",\"id\":\"70\",\"other_id\":70,\"group_name\":\"王者群\",\"in_group\":1,\"banned\":\"0\",\"msg_type\":\"4\"},"
                + "{\"userId\":\"g8\",\"id\":\"80\",\"group_name\":\"王牌群\",\"in_group\":0,\"msg_type\":\"4\"}]}");
        server.reply("/api/message/rong_group", "{\"code\":0,\"data\":{\"id\":70}}");
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[{\"uid\":9,\"role\":1}]}");
        openSearchFromMessages();

        ((EditText) screen.findViewById(R.id.editText)).setText(" 王 ");
        tap(R.id.search);
        // The surrounding spaces are trimmed, so keywords is sent as just the character.
        assertEquals("王", waitForRequest("/api/message/search_msg").field("keywords"));
        RecyclerView friendList = screen.findViewById(R.id.recyclerView1);
        RecyclerView groupList = screen.findViewById(R.id.recyclerView2);
        waitForRows(groupList, 2);
        waitForRows(friendList, 2);
        assertEquals("王五", text(row(friendList, 0), R.id.name));
        // is_friend 1 hides the status view; is_friend 0 shows it with the add text.
        assertEquals(View.GONE, row(friendList, 0).findViewById(R.id.status).getVisibility());
        assertEquals("添加", text(row(friendList, 1), R.id.status));
        assertEquals("王者群", text(row(groupList, 0), R.id.name));
        // in_group 0 shows the status view on a group row.
        assertEquals(View.VISIBLE, row(groupList, 1).findViewById(R.id.status).getVisibility());

        tap(row(friendList, 0));
        Intent chat = nextStarted();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("u1", chat.getData().getQueryParameter("targetId"));
        tap(row(friendList, 1));
        Intent apply = nextStarted();
        assertEquals(ApplyRequestActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("u2", apply.getStringExtra("targetId"));

        tap(row(groupList, 0));
        // A group tap first maps userId g7 through rong_group. Then group_admin is asked with the
        // id that rong_group returned, 70, and only after both answers does the chat start, hence
        // waitForStart.
        assertEquals("g7", waitForRequest("/api/message/rong_group").field("rong_id"));
        assertEquals("70", waitForRequest("/api/groups/group_admin").field("group_id"));
        Intent group = waitForStart();
        assertEquals("/conversation/group", group.getData().getPath());
        assertEquals("g7", group.getData().getQueryParameter("targetId"));
        assertEquals(false, group.getBooleanExtra("admin", true));
        // in_group 0 opens GroupInfoByUserActivity, with the item's id "80" passed as group_id.
        tap(row(groupList, 1));
        Intent join = nextStarted();
        assertEquals(GroupInfoByUserActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("80", join.getStringExtra("group_id"));
    }

    @Test
    public void aSecondSearchShowsOnlyItsOwnFriendAndNoEarlierGroup() throws Exception {
        // The friend reply is a code-1 failure and the group reply holds one group, so only the
        // group list fills.
        server.reply("/api/message/search_msg", "msg_type", "1", "{\"code\":1,\"msg\":\"用户不存在\"}");
        server.reply("/api/message/search_msg", "msg_type", "4", "{\"code\":0,\"data\":["
                + "{\"userId\":\"g9\",\"id\":\"90\",\"group_name\":\"财税群\",\"in_group\":0,\"msg_type\":\"4\"}]}");
        openSearchFromMessages();
        ((EditText) screen.findViewById(R.id.editText)).setText("财税");
        tap(R.id.search);
        final RecyclerView friendList = screen.findViewById(R.id.recyclerView1);
        RecyclerView groupList = screen.findViewById(R.id.recyclerView2);
        waitForRows(groupList, 1);
        assertEquals("财税群", text(row(groupList, 0), R.id.name));
        assertFalse(friendList.isShown());

        // The msg_type 4 reply is replaced by one that holds a single friend. The second search
        // must show that friend and hide the group list, so no row from the first search is left.
        server.reply("/api/message/search_msg", "msg_type", "4", "{\"code\":0,\"data\":["
                + "{\"userId\":\"u3\",\"id\":\"3\",\"nickname\":\"老王\",\"is_friend\":1,\"msg_type\":\"1\"}]}");
        ((EditText) screen.findViewById(R.id.editText)).setText("老王");
        // Clearing makes waitForRequest wait for this search's request, not the first one.
        server.clearRequests();
        tap(R.id.search);
        waitForRequest("/api/message/search_msg");
        waitForAnswers();
        assertFalse(groupList.isShown());
        assertEquals("老王", text(row(friendList, 0), R.id.name));
        tap(row(friendList, 0));
        assertEquals("u3", nextStarted().getData().getQueryParameter("targetId"));
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndReportsGroupLookupFailures() throws Exception {
        server.reply("/api/message/search_msg", "{\"code\":0,\"data\":["
                + "{\"userId\":\"g7\",\"id\":\"70\",\"group_name\":\"王者群\",\"in_group\":1,\"msg_type\":\"4\"}]}");
        openSearchFromMessages();
        ((EditText) screen.findViewById(R.id.editText)).setText("  ");
        tap(R.id.search);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // Running the posted work before checking shows that nothing was sent, even later.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastRequest("/api/message/search_msg"));

        ((EditText) screen.findViewById(R.id.editText)).setText("王");
        tap(R.id.search);
        RecyclerView groupList = screen.findViewById(R.id.recyclerView2);
        waitForRows(groupList, 1);
        // a group the server can't map: its message is shown; a refused member list: the screen's own
        server.reply("/api/message/rong_group", "{\"code\":1,\"msg\":\"群已解散\"}");
        tap(row(groupList, 0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("群已解散");
            }
        });
        server.reply("/api/message/rong_group", "{\"code\":0,\"data\":{\"id\":70}}");
        // The group_admin refusal shows the screen's fixed text, not the server's msg.
        server.reply("/api/groups/group_admin", "{\"code\":1,\"msg\":\"无权限\"}");
        tap(row(groupList, 0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("获取群信息失败！");
            }
        });
        // Neither failed lookup started a chat.
        assertNull(nextStarted());
    }

    @Test
    public void groupSearchListsGroupsAndOpensTheChatOrTheJoinPage() throws Exception {
        server.reply("/api/groups/search_group", "{\"code\":0,\"data\":["
                + "{\"id\":5,\"group_no\":\"g5\",\"group_name\":\"合作群\",\"is_join\":1},"
                + "{\"id\":6,\"group_no\":\"g6\",\"group_name\":\"招商群\",\"is_join\":0,\"verify_need\":\"1\"}]}");
        SearchGroupActivity.start();
        // start() takes no activity, so its intent is read from the application's queue.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(SearchGroupActivity.class, open).setup().get();
        TextView search = screen.findViewById(R.id.search);
        // While the box is empty the button shows the cancel text; typing switches it to the
        // search text.
        assertEquals("取消", search.getText().toString());

        ((EditText) screen.findViewById(R.id.editText)).setText("群");
        assertEquals("搜索", search.getText().toString());
        tap(R.id.search);
        StandInServer.Recorded request = waitForRequest("/api/groups/search_group");
        assertEquals("群", request.field("keywords"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        assertEquals("合作群", text(row(list, 0), R.id.name));
        // is_join 1 hides the status view, and tapping the row opens the group chat with group_no
        // as targetId.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.status).getVisibility());

        tap(row(list, 0));
        Intent chat = nextStarted();
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("g5", chat.getData().getQueryParameter("targetId"));
        // On an is_join 0 row only the status view is tapped. It passes verify_need and the id,
        // both as strings, to the join page.
        tap(row(list, 1).findViewById(R.id.status));
        Intent join = nextStarted();
        assertEquals(GroupInfoByUserActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("1", join.getStringExtra("verify_need"));
        assertEquals("6", join.getStringExtra("group_id"));

        // with the box emptied the button cancels instead of searching
        ((EditText) screen.findViewById(R.id.editText)).setText("");
        server.clearRequests();
        tap(R.id.search);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastRequest("/api/groups/search_group"));
        assertFalse(ShadowToast.showedToast("请输入好友账号！"));
    }
}
