/*
 * Tests GroupMemberActivity: listing the owner and the members, searching, removing checked
 * members with one kick message each, and what tapping a member does depending on is_manger. seed
 * connects RongIM, saves r7 as the current user's IM id, and answers the admin list (owner r7),
 * the member list (r8 and r9) and the group settings (number g55). open launches group 55 and
 * waits for three rows, admins before members, and stores page and list in fields. The helpers
 * name and waitForRows read those fields, so open must run first in each test.
 */
package com.dralero.cpa.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupKickContent;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.ui.activity.GroupMemberActivity;
import com.dralero.cpa.ui.dialog.DeleteFriendsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import standin.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupMembersTest extends AppTestBase {
    private Activity page;
    private RecyclerView list;

    @Before
    public void seed() {
        ImServer.reset();
        ImServer.setUser("tok", "user_tok");
        RongIM.connect("tok", null);
        // r7 is the owner's userId in the admin reply and is later sent as username1 to is_manger.
        SPUtils.saveRongUid(RuntimeEnvironment.getApplication(), "r7");
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[{\"uid\":7,\"userId\":\"r7\",\"role\":3,\"nickname\":\"群主\",\"is_myself\":1}]}");
        server.reply("/api/groups/group_member", "{\"code\":0,\"data\":[{\"uid\":8,\"userId\":\"r8\",\"nickname\":\"张三\"},"
                + "{\"uid\":9,\"userId\":\"r9\",\"nickname\":\"李四\"}]}");
        server.reply("/api/groups/group_setting", "{\"code\":0,\"data\":{\"group_no\":\"g55\",\"group_name\":\"审计交流群\"}}");
    }

    private void open() throws Exception {
        GroupMemberActivity.start("55", true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
        list = page.findViewById(R.id.recyclerView);
        // One admin plus two members makes three rows.
        waitForRows(3);
    }

    /**
     * The match is exact, so the search result of a single row can be told apart from the full
     * list.
     */
    private void waitForRows(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Reads the nickname shown in the row at position; position 0 is the owner.
     */
    private String name(int position) throws Exception {
        return ((TextView) row(list, position).findViewById(R.id.username)).getText().toString();
    }

    @Test
    public void listsOwnerAndMembersAndSearches() throws Exception {
        open();
        assertEquals("群主", name(0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.admin).getVisibility());
        assertEquals("李四", name(2));

        // With an empty keyword only a prompt toast appears; the idle clears queued main-thread
        // work before the next step.
        tap(page.findViewById(R.id.search));
        assertEquals("请输入并开始搜索！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        server.reply("/api/groups/search_group_member", "{\"code\":0,\"data\":[{\"uid\":9,\"userId\":\"r9\",\"nickname\":\"李四\"}]}");
        ((EditText) page.findViewById(R.id.editText)).setText("李");
        tap(page.findViewById(R.id.search));
        assertEquals("李", waitForRequest("/api/groups/search_group_member").field("keywords"));
        waitForRows(1);
        assertEquals("李四", name(0));
    }

    @Test
    public void removesTheCheckedMembersAndTellsThem() throws Exception {
        server.reply("/api/groups/del_group_member", "{\"code\":0,\"msg\":\"已移除\"}");
        open();
        TextView right = page.findViewById(R.id.rightWithIcon);
        // The first tap asks for confirmation in a DeleteFriendsDialog. Confirming turns on delete
        // mode: the button reads 删除 and the owner's row hides its checkbox, so the owner cannot be
        // picked.
        tap(right);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeleteFriendsDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals("删除", right.getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.status).getVisibility());

        // In delete mode with nothing checked, tapping again only warns.
        tap(right);
        assertEquals("请选择要删除的群成员！", ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(list, 1).findViewById(R.id.status)).setChecked(true);
        ((CheckBox) row(list, 2).findViewById(R.id.status)).setChecked(true);
        // Rows 1 and 2 are uids 8 and 9, so member_id joins them as "8,9". Idling one second runs
        // work the click posted with a delay.
        tap(right);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("8,9", waitForRequest("/api/groups/del_group_member").field("member_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One kick message per removed member, plus the page finishing; message 1 goes to
                // r9 and carries the group number g55 from group_setting.
                return ImServer.sentMessages().size() == 2 && page.isFinishing();
            }
        });
        Message kick = ImServer.sentMessages().get(1);
        assertEquals("r9", kick.getTargetId());
        assertEquals("g55", ((ImGroupKickContent) kick.getContent()).getGroupId());
    }

    @Test
    public void tappingAMemberChecksAdminRightsFirst() throws Exception {
        // With user1 "1" the tap adds the member as a friend (fid 8) and then opens
        // FriendInfoActivity2 with needPay false. The next test uses user1 "0" for the other
        // branch.
        server.reply("/api/groups/is_manger", "{\"code\":0,\"data\":{\"gid\":\"55\",\"user1\":\"1\",\"user2\":\"0\"}}");
        server.reply("/api/friends/addnew", "{\"code\":0,\"msg\":\"ok\"}");
        open();
        // Tapping the current user's own row makes no is_manger request.
        tap(row(list, 0));
        assertNull(server.lastRequest("/api/groups/is_manger"));

        tap(row(list, 1));
        // group_no comes from group_setting, username1 is the saved r7, and username2 is the
        // tapped member's userId r8.
        assertEquals("g55", waitForRequest("/api/groups/is_manger").field("group_no"));
        assertEquals("r7", server.lastRequest("/api/groups/is_manger").field("username1"));
        assertEquals("r8", server.lastRequest("/api/groups/is_manger").field("username2"));
        assertEquals("8", waitForRequest("/api/friends/addnew").field("fid"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendInfoActivity2.class.getName(), card.getComponent().getClassName());
        assertEquals("r8", card.getStringExtra("targetId"));
        assertFalse(card.getBooleanExtra("needPay", true));
    }

    @Test
    public void anOrdinaryMemberOpensTheCardWithoutAddingAFriend() throws Exception {
        // With user1 "0" the card opens for uid 9 with needPay true and no friend request is made.
        server.reply("/api/groups/is_manger", "{\"code\":0,\"data\":{\"gid\":\"55\",\"user1\":\"0\",\"user2\":\"0\"}}");
        open();
        tap(row(list, 2));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("9", card.getStringExtra("uid"));
        assertTrue(card.getBooleanExtra("needPay", false));
        assertNull(server.lastRequest("/api/friends/addnew"));
    }
}
