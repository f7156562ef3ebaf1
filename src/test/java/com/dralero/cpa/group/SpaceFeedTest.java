/*
 * Robolectric tests for the circle feed (SpaceFragment) inside MainActivity. The @Before step
 * saves a nickname, sets a three-group share reply, builds the main screen, connects the IM client
 * and waits until the feed's RecyclerView holds all three groups. The tests then read rows by
 * index: row 0 is open group 55 with three categories, row 1 is group 56 with verify_need 1 and no
 * categories, and row 2 is group 57, which the user already belongs to. feedLoads counts
 * first-page share requests so a test can tell that a refresh happened. The join tests check which
 * follow-up requests, IM messages, toasts and started activities each kind of group produces.
 */
package com.dralero.cpa.group;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupAddContent;
import com.dralero.cpa.ui.activity.ApplyGroupActivity;
import com.dralero.cpa.ui.activity.QuanziDetailActivity;
import com.dralero.cpa.ui.fragment.SpaceFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import standin.ImServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpaceFeedTest extends AppTestBase {
    /**
     * Main screen built in setup; the refresh test drives its bottom navigation and view pager.
     */
    private FragmentActivity main;
    /**
     * The SpaceFragment's recycler, taken from the activity's attached fragments; if no
     * SpaceFragment is attached it stays null and the wait in setup throws.
     */
    private RecyclerView list;

    @Before
    public void openFeed() throws Exception {
        // Clears IM state left by earlier tests, so the join test's check for exactly one sent
        // message counts only its own message.
        ImServer.reset();
        // The join test expects this nickname to be sent as the verify field of group_apply.
        SPUtils.saveNickname(RuntimeEnvironment.getApplication(), "小李");
        // Set before the activity is built because the feed is requested while MainActivity is set
        // up. The order fixes the row indexes: 55 has three cate entries, 56 has an empty cate and
        // verify_need 1, and 57 has is_member 1.
        server.reply("/api/person/getshare", "{\"code\":0,\"list\":[{\"group_id\":\"55\",\"group_name\":\"审计交流群\",\"descr\":\"欢迎同行\","
                + "\"cate\":[\"审计\",\"税务\",\"咨询\"],\"is_member\":0,\"verify_need\":\"0\"},"
                + "{\"group_id\":\"56\",\"group_name\":\"税务群\",\"cate\":[],\"is_member\":0,\"verify_need\":\"1\"},"
                + "{\"group_id\":\"57\",\"group_name\":\"我的群\",\"cate\":[\"财务\"],\"is_member\":1,\"verify_need\":\"0\"}]}");
        main = (FragmentActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
        ImServer.setUser("tok", "user_tok");
        RongIM.connect("tok", null);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the SpaceFragment's view is searched, because other fragments may also use the
            // recyclerView id.
            if (f instanceof SpaceFragment) list = f.getView().findViewById(R.id.recyclerView);
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts recorded share requests whose page field is 1. The first load and each refresh add
     * one, so a count above a saved value proves a reload.
     */
    private int feedLoads() {
        int n = 0;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.equals("/api/person/getshare") && "1".equals(r.field("page"))) n++;
        }
        return n;
    }

    @Test
    public void circleTabShowsSharedGroupsAndRefreshes() throws Exception {
        // Row 0 shows descr in articleTitle and its second category in label2; row 1 has an empty
        // cate, so label1 is gone; row 2 is joined, so its join button is gone.
        assertEquals("欢迎同行", text(row(list, 0), R.id.articleTitle));
        assertEquals("审计交流群", text(row(list, 0), R.id.name));
        assertEquals("税务", text(row(list, 0), R.id.label2));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.label1).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.join).getVisibility());

        // Snapshot taken before switching tabs: selecting menu2 must move the pager to page 1 and
        // cause another first-page load.
        final int before = feedLoads();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu2);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedLoads() > before;
            }
        });

        // Tapping a joined group's row opens QuanziDetailActivity, with the group serialized into
        // the bean extra; the test checks it through the group name.
        tap(row(list, 2));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuanziDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("bean").contains("我的群"));
    }

    @Test
    public void joiningAnOpenGroupAppliesAndTellsTheGroup() throws Exception {
        // Both replies are set before the tap: the apply succeeds, and group_setting supplies
        // group_no g55, which becomes the IM target of the join notice.
        server.reply("/api/groups/group_apply", "{\"code\":0,\"msg\":\"加入成功\"}");
        server.reply("/api/groups/group_setting", "{\"code\":0,\"data\":{\"group_no\":\"g55\"}}");
        final int before = feedLoads();
        tap(row(list, 0).findViewById(R.id.join));
        // The apply carries the saved nickname as verify and the row's group_id 55.
        assertEquals("小李", waitForRequest("/api/groups/group_apply").field("verify"));
        assertEquals("55", server.lastRequest("/api/groups/group_apply").field("group_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the single group message and a feed reload, since they may
                // complete in either order.
                return ImServer.sentMessages().size() == 1 && feedLoads() > before;
            }
        });
        // The notice goes to the group number from group_setting (g55), not to group_id 55.
        Message added = ImServer.sentMessages().get(0);
        assertEquals("g55", added.getTargetId());
        assertTrue(added.getContent() instanceof ImGroupAddContent);
        assertTrue(ShadowToast.showedToast("加入成功"));
    }

    @Test
    public void groupsNeedingApprovalOpenTheApplicationAndRefusalsSaySo() throws Exception {
        // Group 56 has verify_need 1, so joining opens ApplyGroupActivity with its id and sends no
        // group_apply.
        tap(row(list, 1).findViewById(R.id.join));
        Intent apply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplyGroupActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("56", apply.getStringExtra("group_id"));
        assertNull(server.lastRequest("/api/groups/group_apply"));

        // Code 1 from group_apply leads to the client's already-joined toast, and group_setting is
        // never requested, so no IM notice is sent.
        server.reply("/api/groups/group_apply", "{\"code\":1,\"msg\":\"您已在群中\"}");
        tap(row(list, 0).findViewById(R.id.join));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("已经加入群聊了");
            }
        });
        assertNull(server.lastRequest("/api/groups/group_setting"));
    }
}
