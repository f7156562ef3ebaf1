/*
 * Checks the group settings page opened as owner (role 3) or administrator (role 2), along with
 * the rename and invite screens reached from it. @Before signs ImServer in, stores user id "7"
 * through SPUtils and scripts group_setting and update_group_setting; tests then compare posted
 * fields, the order and content of the IM messages ImServer recorded, and whether pages finish.
 * sent() flattens each message into a single string so order checks become plain list comparisons.
 */
package com.dralero.cpa.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupDelContent;
import com.dralero.cpa.im.content.ImGroupExitContent;
import com.dralero.cpa.im.content.ImGroupNoSendContent;
import com.dralero.cpa.im.content.ImGroupSetupNotifyContent;
import com.dralero.cpa.ui.activity.AddGroupMemberActivity;
import com.dralero.cpa.ui.activity.EditGroupNameActivity;
import com.dralero.cpa.ui.activity.GroupInfoByAdministratorActivity;
import com.dralero.cpa.ui.dialog.InviteGroupMemberDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupAdminPageTest extends AppTestBase {

    @Before
    public void signIn() {
        ImServer.reset();
        ImServer.setUser("tok", "user_tok");
        RongIM.connect("tok", null);
        // The stored user id is what the leave call posts as member_id.
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "7");
        // banned and verify_need start at 0, so the first tap on each switch posts 1; with a
        // single member, the second member slot shows the invite entry.
        server.reply("/api/groups/group_setting", "{\"code\":0,\"data\":{\"group_no\":\"g55\",\"group_name\":\"审计交流群\","
                + "\"create_time\":\"2024-01-02\",\"banned\":0,\"verify_need\":0,\"member\":[{\"nickname\":\"老王\"}]}}");
        server.reply("/api/groups/update_group_setting", "{\"code\":0,\"msg\":\"设置成功\"}");
    }

    private Activity open(int role) throws Exception {
        // start needs a calling activity, so a bare Activity is built to host it and its shadow
        // supplies the started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupInfoByAdministratorActivity.start("55", role, "g55", host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final Activity page = Robolectric.buildActivity(GroupInfoByAdministratorActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The group_name view shows the group number, not the name, which fills groupName.
                return "g55".equals(text(page, R.id.group_name));
            }
        });
        return page;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void waitForIm(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least count, not exactly, so an extra message cannot stall the wait.
                return ImServer.sentMessages().size() >= count;
            }
        });
    }

    /** "targetId content-class [text]" of each IM message sent. */
    private static List<String> sent() {
        List<String> list = new ArrayList<>();
        for (Message m : ImServer.sentMessages()) {
            // Only setup notices carry text, prefixed by a space; other types yield just "target
            // ClassName", e.g. "g55 ImGroupDelContent".
            String text = m.getContent() instanceof ImGroupSetupNotifyContent ? " " + ((ImGroupSetupNotifyContent) m.getContent()).getMsg() : "";
            list.add(m.getTargetId() + " " + m.getContent().getClass().getSimpleName() + text);
        }
        return list;
    }

    @Test
    public void ownerSeesTheSettingsMutesAllSwitchesVerificationAndInvites() throws Exception {
        Activity page = open(3);
        assertEquals("审计交流群", text(page, R.id.groupName));
        assertEquals("解散群聊", text(page, R.id.disband_group));
        assertEquals("老王", text(page, R.id.member_name_1));
        // With one member in the reply, the second slot becomes the invite entry.
        assertEquals("邀请", text(page, R.id.member_name_2));

        tap(page.findViewById(R.id.quite));
        // Muting posts banned=1, then posts the notice text to send_group_msg.
        assertEquals("1", waitForRequest("/api/groups/update_group_setting").field("banned"));
        assertEquals("全员禁言中！", waitForRequest("/api/groups/send_group_msg").field("msg"));
        waitForIm(2);
        // Both IM messages go to the group number g55, not the id 55, with the text notice first
        // and the mute status second.
        assertEquals("g55 ImGroupSetupNotifyContent 全员禁言中！", sent().get(0));
        assertEquals("g55 ImGroupNoSendContent", sent().get(1));
        assertEquals(ImGroupNoSendContent.STATUS_MUTE, ((ImGroupNoSendContent) ImServer.sentMessages().get(1).getContent()).getStatus());

        // Clearing the log stops waitForRequest from returning the earlier mute request, which
        // carried no verify_need value.
        server.clearRequests();
        tap(page.findViewById(R.id.check));
        assertEquals("1", waitForRequest("/api/groups/update_group_setting").field("verify_need"));
        waitForIm(3);
        // Turning verification on adds a third message, a setup notice with its own text.
        assertEquals("g55 ImGroupSetupNotifyContent 已开启进群验证", sent().get(2));

        // Tapping the invite slot opens the invite dialog; its sure button starts
        // AddGroupMemberActivity with the group id.
        tap(page.findViewById(R.id.member_head_2));
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof InviteGroupMemberDialog);
        tap(invite.findViewById(R.id.sure));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddGroupMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("55", next.getStringExtra("group_id"));
    }

    @Test
    public void ownerDisbandsTheGroupAfterConfirming() throws Exception {
        server.reply("/api/groups/disband_group", "{\"code\":0,\"msg\":\"已解散\"}");
        Activity page = open(3);
        tap(page.findViewById(R.id.disband_group));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CenterTipsDialog);
        // The owner must confirm in a CenterTipsDialog before the disband request is sent.
        assertEquals("是否解散群聊？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        tap(confirm.findViewById(R.id.sure));

        assertEquals("55", waitForRequest("/api/groups/disband_group").field("group_id"));
        assertEquals("该群已解散！", waitForRequest("/api/groups/send_group_msg").field("msg"));
        assertEquals("g55 ImGroupDelContent", sent().get(0));
        assertTrue(ImServer.sentMessages().get(0).getContent() instanceof ImGroupDelContent);
        // Once the group is disbanded and the notice sent, the settings page finishes.
        assertTrue(page.isFinishing());
    }

    @Test
    public void administratorLeavesTheGroup() throws Exception {
        server.reply("/api/groups/del_group_member", "{\"code\":0,\"msg\":\"已退出\"}");
        Activity page = open(2);
        // For role 2 the same button reads as leaving instead of disbanding.
        assertEquals("退出群聊", text(page, R.id.disband_group));
        tap(page.findViewById(R.id.disband_group));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));

        // member_id comes from the user id stored in @Before, not from the group reply.
        assertEquals("7", waitForRequest("/api/groups/del_group_member").field("member_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已退出".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(ImServer.sentMessages().get(0).getContent() instanceof ImGroupExitContent);
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedSettingShowsTheMessageAndTellsNoOne() throws Exception {
        // This reply overrides the success scripted in @Before, so the mute toggle is refused.
        server.reply("/api/groups/update_group_setting", "{\"code\":1,\"msg\":\"无权限\"}");
        Activity page = open(3);
        tap(page.findViewById(R.id.quite));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "无权限".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused setting sends no IM message, neither notice nor mute status.
        assertTrue(ImServer.sentMessages().isEmpty());
    }

    @Test
    public void invitedFriendGetsAMessageNamingTheGroup() throws Exception {
        // The friend's id is 9 and its userId r9; the invitation goes to the userId.
        server.reply("/api/friends/address_list", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"9\",\"userId\":\"r9\",\"nickname\":\"小张\"}]}}");
        AddGroupMemberActivity.start("55");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity invite = Robolectric.buildActivity(AddGroupMemberActivity.class, intent).setup().get();
        final RecyclerView friends = invite.findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The invitation text includes the group number, so the test also waits, through
                // reflection, for the groupNo field to be filled from the group_setting reply.
                return friends.getAdapter().getItemCount() == 1 && "g55".equals(ReflectionHelpers.getField(invite, "groupNo"));
            }
        });
        tap(friends.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("邀请小张加入群聊？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        Message message = ImServer.sentMessages().get(0);
        assertEquals("r9", message.getTargetId());
        // The text combines the group name and number taken from the group_setting reply scripted
        // in @Before.
        assertEquals("邀请你加入群聊「审计交流群」，群号：g55", ((TextMessage) message.getContent()).getContent());
        assertEquals("已邀请小张", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerRenamesTheGroupFromItsPage() throws Exception {
        server.reply("/api/groups/update_group_setting", "{\"code\":0,\"msg\":\"修改成功\"}");
        Activity page = open(3);
        tap(page.findViewById(R.id.edit_group_name));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity rename = Robolectric.buildActivity(EditGroupNameActivity.class, intent).setup().get();
        EditText input = rename.findViewById(R.id.input);
        // The rename screen opens pre-filled with the current group name.
        assertEquals("审计交流群", input.getText().toString());
        input.setText("审计二群");
        tap(rename.findViewById(R.id.submit));
        assertEquals("审计二群", waitForRequest("/api/groups/update_group_setting").field("group_name"));
        // lastRequest reads the same recorded request again to check its other fields.
        assertEquals("55", server.lastRequest("/api/groups/update_group_setting").field("group_id"));
        assertEquals("", server.lastRequest("/api/groups/update_group_setting").field("banned"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rename.isFinishing();
            }
        });
    }
}
