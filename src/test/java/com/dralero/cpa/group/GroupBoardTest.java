/*
 * Covers a group's notice board. It takes in the member list GroupBoardActivity, the admin
 * GroupBoardAdminActivity with its normal and timed pages, the notice detail, and
 * GroupBoardCreateActivity for normal and timed notices. signIn runs before every test, resetting
 * ImServer and connecting, so sentMessages holds only that test's IM messages. Replies to
 * /api/dan/groupadv are keyed by page or by type. Tests read list rows, tap row menus and
 * confirmation dialogs, and check recorded request fields such as type, id, page and group_id.
 */
package com.dralero.cpa.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupNotifyContent;
import com.dralero.cpa.ui.activity.BoardDetailActivity;
import com.dralero.cpa.ui.activity.GroupBoardActivity;
import com.dralero.cpa.ui.activity.GroupBoardAdminActivity;
import com.dralero.cpa.ui.activity.GroupBoardAdminNormalFragment;
import com.dralero.cpa.ui.activity.GroupBoardAdminTimerFragment;
import com.dralero.cpa.ui.activity.GroupBoardCreateActivity;
import com.dralero.cpa.ui.activity.GroupBoardCreateNormalFragment;
import com.dralero.cpa.ui.activity.GroupBoardCreateTimerFragment;
import com.dralero.cpa.ui.activity.PrivateChatGroupNotifyDetailActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import standin.ImServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupBoardTest extends AppTestBase {
    /**
     * %d fills the notice id and %s its content; group_id is fixed at "55", the group each test
     * starts with.
     */
    private static final String NOTICE = "{\"code\":0,\"list\":[{\"id\":%d,\"group_id\":\"55\",\"content\":\"%s\",\"name\":\"群主\",\"sendtime\":\"2024-03-01\"}]}";

    /**
     * Runs before each test; the reset comes first, so users and messages from an earlier test are
     * gone before this user connects.
     */
    @Before
    public void signIn() {
        ImServer.reset();
        ImServer.setUser("tok", "user_tok");
        RongIM.connect("tok", null);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Uses isInstance, so a subclass also matches, and returns the fragment's view, or null when
     * no fragment matches.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** A normal-list load was sent after the pin request. */
    private boolean reloadedAfterPin() {
        // Walks the requests in recorded order. It returns true only for a type-0 groupadv load
        // that comes after the first setadv; loads before the pin do not count.
        boolean pinned = false;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.equals("/api/dan/setadv")) pinned = true;
            if (pinned && r.path.equals("/api/dan/groupadv") && "0".equals(r.field("type"))) return true;
        }
        return false;
    }

    @Test
    public void memberReadsTheNoticesAndOpensOne() throws Exception {
        // The unfiltered reply is an empty list and only page 1 holds a notice, so any later page
        // comes back empty and the list stays at one row.
        server.reply("/api/dan/groupadv", "{\"code\":0,\"list\":[]}");
        server.reply("/api/dan/groupadv", "page", "1", String.format(NOTICE, 31, "周五交报表"));
        GroupBoardActivity.start("55", true);
        Activity board = Robolectric.buildActivity(GroupBoardActivity.class, next()).setup().get();
        RecyclerView list = board.findViewById(R.id.recyclerView);
        waitForRows(list, 1);
        // lastRequest gives the most recent request on the path, and it must carry the group id
        // "55" from start.
        assertEquals("55", server.lastRequest("/api/dan/groupadv").field("group_id"));
        assertEquals("周五交报表", ((TextView) row(list, 0).findViewById(R.id.desc)).getText().toString());
        tap(row(list, 0));
        Intent detail = next();
        assertEquals(PrivateChatGroupNotifyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The notifyId extra is the notice id as a string: 31 becomes "31".
        assertEquals("31", detail.getStringExtra("notifyId"));
    }

    @Test
    public void adminPinsANormalNoticeAndDeletesATimedOne() throws Exception {
        // Keyed by type: type 0 feeds the normal page and type 1 the timed page, each with one
        // distinct notice.
        server.reply("/api/dan/groupadv", "type", "0", String.format(NOTICE, 31, "普通公告"));
        server.reply("/api/dan/groupadv", "type", "1", String.format(NOTICE, 32, "定时公告"));
        server.reply("/api/dan/setadv", "{\"code\":0,\"msg\":\"操作成功\"}");
        GroupBoardAdminActivity.start("55", false, 55);
        FragmentActivity admin = (FragmentActivity) Robolectric.buildActivity(GroupBoardAdminActivity.class, next()).setup().get();
        RecyclerView normal = page(admin, GroupBoardAdminNormalFragment.class).findViewById(R.id.recyclerView);
        RecyclerView timed = page(admin, GroupBoardAdminTimerFragment.class).findViewById(R.id.recyclerView);
        waitForRows(normal, 1);
        waitForRows(timed, 1);
        assertEquals("定时公告", ((TextView) row(timed, 0).findViewById(R.id.desc)).getText().toString());

        tap(row(timed, 0).findViewById(R.id.rl));
        Intent detail = next();
        assertEquals(BoardDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity notice = Robolectric.buildActivity(BoardDetailActivity.class, detail).setup().get();
        final TextView content = notice.findViewById(R.id.content);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail text begins with the notice content, a blank line, then the sender
                // name.
                return content.getText().toString().startsWith("定时公告\n\n群主");
            }
        });

        tap(row(normal, 0).findViewById(R.id.more));
        // "top" in the row menu sends setadv with type 2 and the notice's id. The normal list must
        // then be loaded again, which reloadedAfterPin checks by request order.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.top));
        assertEquals("2", waitForRequest("/api/dan/setadv").field("type"));
        assertEquals("31", server.lastRequest("/api/dan/setadv").field("id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reloadedAfterPin();
            }
        });

        tap(row(timed, 0).findViewById(R.id.more));
        // Deleting goes through the row menu's del item and then a second confirmation dialog's
        // sure.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(server.lastRequest("/api/dan/setadv").field("type"));
            }
        });
        // The type-1 reply still lists notice 32, so reaching zero rows shows the deleted row was
        // removed from the adapter rather than loaded again.
        waitForRows(timed, 0);
    }

    @Test
    public void aPulledUpPageIsNotAddedAgainWhenTheBoardComesBack() throws Exception {
        // Page 1 and page 2 each hold one notice, and every other page is empty, so each
        // successful pull-up adds exactly one row.
        server.reply("/api/dan/groupadv", "{\"code\":0,\"list\":[]}");
        server.reply("/api/dan/groupadv", "page", "1", String.format(NOTICE, 31, "第一页公告"));
        server.reply("/api/dan/groupadv", "page", "2", String.format(NOTICE, 32, "第二页公告"));
        GroupBoardAdminActivity.start("55", false, 55);
        ActivityController<GroupBoardAdminActivity> board = Robolectric.buildActivity(GroupBoardAdminActivity.class, next()).setup();
        View normalPage = page(board.get(), GroupBoardAdminNormalFragment.class);
        RecyclerView normal = normalPage.findViewById(R.id.recyclerView);
        waitForRows(normal, 1);
        // All initial loads are answered before the pull-up, so the next groupadv request is the
        // load-more.
        waitForAnswers();

        drag(normalPage.findViewById(R.id.smartRefresh), 400, 100);
        waitForRows(normal, 2);
        assertEquals("第二页公告", ((TextView) row(normal, 1).findViewById(R.id.desc)).getText().toString());
        View timedPage = page(board.get(), GroupBoardAdminTimerFragment.class);
        // The timed page is pulled up too, so both pages have advanced past page 1 before the
        // board pauses.
        drag(timedPage.findViewById(R.id.smartRefresh), 400, 100);
        waitForAnswers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the load-more's finish

        server.clearRequests();
        // Pausing and resuming reloads the board. The normal list must come back as page 1 alone,
        // one row rather than page 2's row kept or page 1 added twice.
        board.pause().resume();
        waitForRequest("/api/dan/groupadv");
        waitForAnswers();
        assertEquals(1, normal.getAdapter().getItemCount());
        assertEquals("第一页公告", ((TextView) row(normal, 0).findViewById(R.id.desc)).getText().toString());

        // the timed page, pulled up after the board came back, asks for page 2 again
        server.clearRequests();
        drag(timedPage.findViewById(R.id.smartRefresh), 400, 100);
        // After the resume, the timed page's next pull-up asks for page 2 again, so its page
        // counter went back to the first page.
        StandInServer.Recorded more = waitForRequest("/api/dan/groupadv");
        assertEquals("1", more.field("type"));
        assertEquals("2", more.field("page"));
    }

    @Test
    public void aRecreatedBoardKeepsItsGroupInBothPages() throws Exception {
        GroupBoardAdminActivity.start("55", false, 55);
        ActivityController<GroupBoardAdminActivity> board = Robolectric.buildActivity(GroupBoardAdminActivity.class, next()).setup();
        waitForAnswers();
        server.clearRequests();

        // As the system does on a rotation: both pages are rebuilt from the saved state.
        board.recreate();
        // After recreate, each groupadv request must carry group_id 55, and between them both
        // types 0 and 1 must be asked for.
        waitForRequest("/api/dan/groupadv");
        waitForAnswers();
        Set<String> types = new HashSet<>();
        for (StandInServer.Recorded request : server.requests()) {
            if (request.path.equals("/api/dan/groupadv")) {
                assertEquals("55", request.field("group_id"));
                types.add(request.field("type"));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("0", "1")), types);
    }

    /** Deletes the first row of an admin list through its menu and confirmation; returns the id sent. */
    private String deleteFirst(RecyclerView list, int rowsLeft) throws Exception {
        // Clears history so waitForRequest sees this delete's setadv rather than an earlier one.
        server.clearRequests();
        tap(row(list, 0).findViewById(R.id.more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        // The id sent is that of whichever notice sits in row 0 when the menu is tapped.
        String id = waitForRequest("/api/dan/setadv").field("id");
        waitForRows(list, rowsLeft);
        return id;
    }

    @Test
    public void adminDeletesTheNoticeThatMovedUpAfterADelete() throws Exception {
        server.reply("/api/dan/groupadv", "{\"code\":0,\"list\":[]}");
        // The page-1 reply is not keyed by type, so the normal and timed pages both list the same
        // three notices, 41 to 43.
        server.reply("/api/dan/groupadv", "page", "1", "{\"code\":0,\"list\":[{\"id\":41,\"content\":\"五一放假通知\"},"
                + "{\"id\":42,\"content\":\"端午值班表\"},{\"id\":43,\"content\":\"季度会议安排\"}]}");
        server.reply("/api/dan/setadv", "{\"code\":0,\"msg\":\"删除成功\"}");
        GroupBoardAdminActivity.start("55", false, 55);
        FragmentActivity admin = (FragmentActivity) Robolectric.buildActivity(GroupBoardAdminActivity.class, next()).setup().get();
        // On each page, two deletes from row 0 must send 41, then 42, the notice that moved up
        // into row 0, and leave only the third notice.
        for (Class<? extends Fragment> tab : Arrays.asList(GroupBoardAdminNormalFragment.class, GroupBoardAdminTimerFragment.class)) {
            RecyclerView list = page(admin, tab).findViewById(R.id.recyclerView);
            waitForRows(list, 3);
            assertEquals("41", deleteFirst(list, 2));
            assertEquals("42", deleteFirst(list, 1));
            assertEquals("季度会议安排", ((TextView) row(list, 0).findViewById(R.id.desc)).getText().toString());
        }
    }

    @Test
    public void adminPublishesANoticeThatMembersMustConfirm() throws Exception {
        server.reply("/api/dan/groupadv", "{\"code\":0,\"list\":[]}");
        // The reply's adv_id "77" becomes the notifyId of the group IM message sent after
        // publishing.
        server.reply("/api/dan/addgroupadv", "{\"code\":0,\"msg\":\"发布成功\",\"adv_id\":\"77\"}");
        GroupBoardAdminActivity.start("55", false, 55);
        Activity admin = Robolectric.buildActivity(GroupBoardAdminActivity.class, next()).setup().get();
        tap(admin.findViewById(R.id.rightWithIcon));
        FragmentActivity create = (FragmentActivity) Robolectric.buildActivity(GroupBoardCreateActivity.class, next()).setup().get();
        View form = page(create, GroupBoardCreateNormalFragment.class);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        // Row 0 of the picture grid is tapped with the storage and camera permissions already
        // granted; the activity started for result is then answered by hand.
        tap(row(pictures, 0));
        ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        LocalMedia picked = new LocalMedia();
        picked.setCompressPath("/sdcard/a.jpg");
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // The result holds one LocalMedia with a compress path. The grid then has 2 items, and row
        // 0 shows its delete icon.
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(pictures, 0).findViewById(R.id.ivDeletePic).getVisibility());

        ((EditText) form.findViewById(R.id.input_notice)).setText("周五前交报表");
        // Ticking the members-must-confirm option makes the request's type "1"; without it, the
        // type is "0", as the next test shows.
        tap(form.findViewById(R.id.publish_need_other_user_confirm));
        tap(form.findViewById(R.id.confirm));
        assertEquals("1", waitForRequest("/api/dan/addgroupadv").field("type"));
        assertEquals("周五前交报表", server.lastRequest("/api/dan/addgroupadv").field("content"));
        assertEquals("55", server.lastRequest("/api/dan/addgroupadv").field("group_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        // After a successful publish, the activity finishes and sends one IM message to group "55"
        // carrying the new notice id.
        Message notice = ImServer.sentMessages().get(0);
        assertEquals("55", notice.getTargetId());
        assertEquals("77", ((ImGroupNotifyContent) notice.getContent()).getNotifyId());
    }

    @Test
    public void aNoticeWithoutTextOrRefusedIsNotPublished() throws Exception {
        server.reply("/api/dan/addgroupadv", "{\"code\":1,\"msg\":\"无权限\"}");
        GroupBoardCreateActivity.start("55", 0, 55);
        FragmentActivity create = (FragmentActivity) Robolectric.buildActivity(GroupBoardCreateActivity.class, next()).setup().get();
        final View form = page(create, GroupBoardCreateNormalFragment.class);
        // With empty text, confirm only shows a toast; lastRequest is null because no request was
        // sent.
        tap(form.findViewById(R.id.confirm));
        assertEquals("请输入公告", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/dan/addgroupadv"));

        ((EditText) form.findViewById(R.id.input_notice)).setText("周五前交报表");
        tap(form.findViewById(R.id.confirm));
        assertEquals("0", waitForRequest("/api/dan/addgroupadv").field("type"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After a refusal, the msg toast shows and confirm is enabled again. No IM message
                // is sent, and the form stays open.
                return "无权限".equals(ShadowToast.getTextOfLatestToast()) && form.findViewById(R.id.confirm).isEnabled();
            }
        });
        assertTrue(ImServer.sentMessages().isEmpty());
        assertTrue(!create.isFinishing());
    }

    @Test
    public void adminSchedulesATimedNotice() throws Exception {
        server.reply("/api/dan/addgroupadv", "{\"code\":0,\"msg\":\"已保存\"}");
        GroupBoardCreateActivity.start("55", 1, 55);
        FragmentActivity create = (FragmentActivity) Robolectric.buildActivity(GroupBoardCreateActivity.class, next()).setup().get();
        View form = page(create, GroupBoardCreateTimerFragment.class);
        ((EditText) form.findViewById(R.id.input_notice)).setText("周一例会");
        // A timed notice with text but no time is stopped with a toast before any request.
        tap(form.findViewById(R.id.confirm));
        assertEquals("请选择发布时间", ShadowToast.getTextOfLatestToast());

        tap(form.findViewById(R.id.timePicker));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Reaches into the picker dialog's own layout by child position, so a change to that
        // layout's child order changes which view is tapped.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
        tap(form.findViewById(R.id.confirm));
        StandInServer.Recorded saved = waitForRequest("/api/dan/addgroupadv");
        assertEquals("1", saved.field("style"));
        assertEquals("周一例会", saved.field("content"));
        // sendtime is a date, hours and minutes with the seconds fixed at 00, and style "1" marks
        // the timed notice.
        assertTrue(saved.field("sendtime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        // Saving a timed notice sends no IM message.
        assertTrue(ImServer.sentMessages().isEmpty());
    }
}
