/*
 * Covers the group information pages seen by a member, an outsider, the group page and the owner:
 * loading group data, leaving, applying to join or being sent to the application page, reporting,
 * listing administrators, changing the avatar and renaming. signIn connects RongIM, saves user id
 * 7 and nickname 小李, and answers the shared detail endpoints, so each page can load without setup
 * of its own. Each page is launched through its start method and then built from the captured
 * Intent. When start takes a host activity the Intent is read from that host; otherwise next reads
 * it from the application. Asynchronous results are awaited with waitForRequest, waitUntil and
 * waitForToast.
 */
package com.dralero.cpa.group;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupExitContent;
import com.dralero.cpa.ui.activity.AddReportActivity;
import com.dralero.cpa.ui.activity.ApplyGroupActivity;
import com.dralero.cpa.ui.activity.GroupAdminListActivity;
import com.dralero.cpa.ui.activity.GroupInfoByGroupActivity;
import com.dralero.cpa.ui.activity.GroupInfoByOwnerEditActivity;
import com.dralero.cpa.ui.activity.GroupInfoByUserActivity;
import com.dralero.cpa.ui.dialog.CreateGroupPhotoDialog;
import com.dralero.cpa.ui.dialog.ReportDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import standin.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupPagesTest extends AppTestBase {

    @Before
    public void signIn() {
        ImServer.reset();
        ImServer.setUser("tok", "user_tok");
        RongIM.connect("tok", null);
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "7");
        SPUtils.saveNickname(RuntimeEnvironment.getApplication(), "小李");
        // One member entry and two categories here give the single member view and the two tags
        // the tests wait for.
        server.reply("/api/groups/group_setting", "{\"code\":0,\"data\":{\"group_no\":\"g55\",\"group_name\":\"审计交流群\","
                + "\"notice\":\"每周五汇总\",\"people_num\":\"12\",\"member\":[{\"nickname\":\"老王\"}]}}");
        server.reply("/api/groups/group_data", "{\"code\":0,\"data\":{\"group_cate\":[\"审计\",\"税务\"],"
                + "\"stat\":[{\"tag_name\":\"会计\",\"tag_percent\":\"0.35\"}]}}");
        server.reply("/api/cooperation/group_detail", "{\"code\":0,\"data\":{\"group_name\":\"审计交流群\",\"people_num\":\"12\"}}");
        server.reply("/api/person/groupd", "{\"code\":0,\"list\":[]}");
    }

    /**
     * A null intent is passed only for the plain host activities.
     */
    private Activity build(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the Intent queued on the application by a start that takes no host activity.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is compared, so a later toast with other text keeps the wait going.
     */
    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void memberSeesTheGroupDataAndLeaves() throws Exception {
        server.reply("/api/groups/del_group_member", "{\"code\":0,\"msg\":\"ok\"}");
        Activity host = build(Activity.class, null);
        GroupInfoByUserActivity.start("55", "消息列表", "g55", host);
        final Activity page = build(GroupInfoByUserActivity.class, shadowOf(host).getNextStartedActivity());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page counts as loaded once the notice is shown, both category tags are laid
                // out and the one member view is added.
                return "每周五汇总".equals(text(page, R.id.group_report))
                        && ((ViewGroup) page.findViewById(R.id.flowLayout)).getChildCount() == 2
                        && ((ViewGroup) page.findViewById(R.id.groupView)).getChildCount() == 1;
            }
        });
        assertEquals("审计交流群", text(page, R.id.group_name));
        assertEquals("g55", text(page, R.id.group_num));

        // For a member the dissolve button means leaving the group; it asks for confirmation
        // first.
        tap(page.findViewById(R.id.dissolve));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否退出该群？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        tap(confirm.findViewById(R.id.sure));
        // The member removed is the current user, id 7 from signIn.
        assertEquals("7", waitForRequest("/api/groups/del_group_member").field("member_id"));
        waitForToast("已退出该群！");
        // After leaving, the first IM message sent is an exit notice to the group number g55.
        assertTrue(ImServer.sentMessages().get(0).getContent() instanceof ImGroupExitContent);
        assertEquals("g55", ImServer.sentMessages().get(0).getTargetId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void outsiderAppliesToJoinAndReportsTheGroup() throws Exception {
        server.reply("/api/groups/group_apply", "{\"code\":0,\"msg\":\"已申请\"}");
        // The first argument chooses how joining works: with "0" join sends group_apply directly,
        // while the next test passes "1" and gets ApplyGroupActivity with no request.
        GroupInfoByUserActivity.start("0", "55", "任务大厅");
        Activity page = build(GroupInfoByUserActivity.class, next());
        // Waits for the page's load request before interacting with it.
        waitForRequest("/api/person/groupd");

        // Reporting goes through a ReportDialog whose sure button opens AddReportActivity for
        // group 55.
        tap(page.findViewById(R.id.rightWithIcon));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        Intent report = next();
        assertEquals(AddReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("55", report.getStringExtra("group_id"));

        tap(page.findViewById(R.id.join));
        // The join request's verify field carries the nickname saved in signIn.
        assertEquals("小李", waitForRequest("/api/groups/group_apply").field("verify"));
        waitForToast("已申请");
        assertTrue(page.isFinishing());
    }

    @Test
    public void groupNeedingApprovalOpensTheApplicationInstead() throws Exception {
        GroupInfoByUserActivity.start("1", "55", "任务大厅");
        Activity page = build(GroupInfoByUserActivity.class, next());
        tap(page.findViewById(R.id.join));
        Intent apply = next();
        assertEquals(ApplyGroupActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(null, server.lastRequest("/api/groups/group_apply"));
    }

    @Test
    public void groupSeenFromOutsideShowsItsDataAndAdministrators() throws Exception {
        GroupInfoByGroupActivity.start("55");
        final Activity page = build(GroupInfoByGroupActivity.class, next());
        // Waits until the name from the detail reply and the groupNum value are both shown.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "审计交流群".equals(text(page, R.id.group_name)) && "1".equals(text(page, R.id.groupNum));
            }
        });
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.flowLayout)).getChildCount());
        // The administrators entry opens GroupAdminListActivity for the same group id.
        tap(page.findViewById(R.id.group_administrator));
        Intent admins = next();
        assertEquals(GroupAdminListActivity.class.getName(), admins.getComponent().getClassName());
        assertEquals("55", admins.getStringExtra("group_id"));
    }

    @Test
    public void ownerUploadsANewAvatarAndRenamesTheGroup() throws Exception {
        // The upload answers with a relative path in data and a full url; the test expects data,
        // /up/a.png, to be sent as the avatar.
        server.reply("/api/login/upload", "{\"code\":0,\"msg\":\"ok\",\"data\":\"/up/a.png\",\"url\":\"http://127.0.0.1/up/a.png\"}");
        server.reply("/api/groups/update_group_setting", "{\"code\":0,\"msg\":\"修改成功\"}");
        // Both storage permissions are granted up front, so the page finds them already held when
        // the album is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Serves a real PNG from the bundled resources at the avatar URL passed to start, so the
        // head image can load and the wait below can end.
        server.reply("/up/head.png", Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/icon_add_user.png")), "image/png");
        Activity host = build(Activity.class, null);
        GroupInfoByOwnerEditActivity.start("55", "审计交流群", server.baseUrl() + "/up/head.png", host);
        Activity page = build(GroupInfoByOwnerEditActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("审计交流群", ((EditText) page.findViewById(R.id.group_name)).getText().toString());
        final ImageView head = page.findViewById(R.id.group_head);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head.getDrawable() != null;
            }
        });

        tap(page.findViewById(R.id.group_head));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreateGroupPhotoDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Inserts a MediaStore row and reads back its DATA path, then writes a 4x4 PNG to that
        // path. The upload asserted below must name that file.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "head.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = page.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Cursor cursor = page.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File photo = new File(cursor.getString(0));
        cursor.close();
        // The parent folder of the DATA path may not exist yet, and FileOutputStream needs it.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the pick result with the inserted Uri back to the page as a successful result for
        // the pick Intent it started.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // The multipart part named file must carry the picked photo's file name.
        assertEquals(Collections.singletonList(photo.getName()), waitForRequest("/api/login/upload").files.get("file"));
        assertEquals("/up/a.png", waitForRequest("/api/groups/setgroupavatar").field("avatar"));
        assertEquals("55", server.lastRequest("/api/groups/setgroupavatar").field("group_id"));

        ((EditText) page.findViewById(R.id.group_name)).setText("审计二群");
        // After the avatar change, renaming sends the new name to update_group_setting, shows the
        // reply's toast and finishes the page.
        tap(page.findViewById(R.id.submit));
        assertEquals("审计二群", waitForRequest("/api/groups/update_group_setting").field("group_name"));
        waitForToast("修改成功");
        assertTrue(page.isFinishing());
    }

    @Test
    public void ownerCannotSaveAnEmptyName() throws Exception {
        Activity host = build(Activity.class, null);
        GroupInfoByOwnerEditActivity.start("55", "审计交流群", "", host);
        Activity page = build(GroupInfoByOwnerEditActivity.class, shadowOf(host).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.group_name)).setText(" ");
        // A name of a single space is rejected with a toast, and no update request is sent.
        tap(page.findViewById(R.id.submit));
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastRequest("/api/groups/update_group_setting"));
    }
}
