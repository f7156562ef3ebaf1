/*
 * Tests GroupListActivity: loading the list, what tapping a row does, and that loading more does
 * not repeat rows. In these tests a null title loads group_list, while "官方" loads offical_group
 * and never group_list. A tap sends the row's userId to rong_group, uses the id that comes back as
 * group_id for group_admin, and only a successful role answer starts the conversation, whose
 * Intent carries the admin, u_id and office extras.
 */
package com.dralero.cpa.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.GroupListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupListTest extends AppTestBase {

    /** Opens the group list the way the app does, through its start(titles). */
    private static Activity open(String titles) {
        // start queues the Intent on the application rather than on an activity, so it is read
        // back from there.
        GroupListActivity.start(titles);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GroupListActivity.class, intent).setup().get();
    }

    @Test
    public void tappingAGroupOpensItsChat() throws Exception {
        // User 7 is the uid with role 2 in the group_admin reply below, which is why the chat
        // opens with admin true.
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "7");
        server.reply("/api/groups/group_list", "{\"code\":0,\"data\":[{\"group_name\":\"财税群\",\"people_num\":\"3\","
                + "\"userId\":\"g100\",\"id\":100,\"banned\":\"0\"}]}");
        server.reply("/api/message/rong_group", "{\"code\":0,\"data\":{\"id\":100}}");
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[{\"uid\":7,\"role\":2}]}");
        final Activity activity = open(null);
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the first page of groups has reached the adapter before a row is
                // read.
                return list.getAdapter().getItemCount() >= 1;
            }
        });
        View row = row(list, 0);
        // The row label is the name followed by people_num and 人 in brackets: "财税群" and "3" give
        // "财税群(3人)".
        assertEquals("财税群(3人)", ((TextView) row.findViewById(R.id.name)).getText().toString());
        tap(row);
        // rong_id is the row's userId, g100, and group_id is the id 100 returned by rong_group.
        assertEquals("g100", waitForRequest("/api/message/rong_group").field("rong_id"));
        assertEquals("100", waitForRequest("/api/groups/group_admin").field("group_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The conversation targets the row's userId and carries the group name URL-encoded as its
        // title.
        assertEquals("rong://com.dralero.cpa/conversation/group?targetId=g100&title=%E8%B4%A2%E7%A8%8E%E7%BE%A4", chat.getDataString());
        assertTrue(chat.getBooleanExtra("admin", false));
        assertEquals("100", chat.getStringExtra("u_id"));
    }

    @Test
    public void officialGroupsOpenAsOfficeAndAFailedRoleCheckOpensNothing() throws Exception {
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "7");
        server.reply("/api/groups/offical_group", "{\"code\":0,\"data\":[{\"group_name\":\"官方客服群\",\"people_num\":\"9\","
                + "\"userId\":\"g1\",\"id\":1}]}");
        server.reply("/api/message/rong_group", "{\"code\":0,\"data\":{\"id\":1}}");
        // The role check answers code 1, so the first tap ends in the error toast and starts
        // nothing.
        server.reply("/api/groups/group_admin", "{\"code\":1,\"msg\":\"error\"}");
        final Activity activity = open("官方");
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 1;
            }
        });
        // The official title switches the source; group_list must not be requested at all.
        assertNull(server.lastRequest("/api/groups/group_list"));
        tap(row(list, 0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "获取群信息失败！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A successful role check with empty data still opens the chat, but with admin false,
        // since user 7 is not listed, and office true for the official list.
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[]}");
        tap(row(list, 0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertTrue(chat.getBooleanExtra("office", false));
        assertFalse(chat.getBooleanExtra("admin", true));
    }

    @Test
    public void eachGroupStandsOnceAfterTheEndOfTheListIsReached() throws Exception {
        // The same two groups are returned on every call, so the second load comes back with
        // groups that are already shown.
        server.reply("/api/groups/group_list", "{\"code\":0,\"data\":[{\"group_name\":\"财税群\",\"people_num\":\"3\","
                + "\"userId\":\"g100\",\"id\":100},{\"group_name\":\"审计群\",\"people_num\":\"5\",\"userId\":\"g101\",\"id\":101}]}");
        final Activity activity = open(null);
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        row(list, 1); // the last row shown asks for more: the page loads group_list again
        // Counts group_list requests; a second one means the load for more has gone out.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = 0;
                for (StandInServer.Recorded r : server.requests()) {
                    if (r.path.equals("/api/groups/group_list")) n++;
                }
                return n >= 2;
            }
        });
        // Once the second answer is applied the list still holds exactly two rows, with the second
        // group in place, so repeated groups were not added again.
        waitForAnswers();
        assertEquals("审计群(5人)", ((TextView) row(list, 1).findViewById(R.id.name)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }

}
