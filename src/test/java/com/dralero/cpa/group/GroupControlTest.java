/*
 * Drives the group-control pages under Robolectric and checks each tap against the HTTP requests
 * the app sends to server and the IM messages ImServer records. The seed method connects RongIM
 * with token tok and answers /api/groups/group_control with two controlled groups (ids 1 and 2,
 * numbers g1 and g2) and one past message. Every test starts from that state unless it sets a
 * different reply. Each page is opened through its own start method, and the Intent that call
 * queued is then built, so start's extras really reach the page. The helpers waitForRows and idle
 * let asynchronous loading and posted main-thread work finish before each assertion.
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

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ControlAddGroupActivity;
import com.dralero.cpa.ui.activity.GroupControlChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.message.TextMessage;
import standin.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupControlTest extends AppTestBase {

    @Before
    public void seed() {
        // ImServer is reset and given its user before the connect below, so connect runs against
        // the user set here.
        ImServer.reset();
        ImServer.setUser("tok", "user_tok");
        RongIM.connect("tok", null);
        // Group id 1 also appears in the first test's group_list, which is why its row comes up
        // already controlled there. The second test depends on exactly two groups here when it
        // expects exactly two sent messages.
        server.reply("/api/groups/group_control", "{\"code\":0,\"data\":{\"group\":[{\"id\":1,\"group_no\":\"g1\",\"group_name\":\"一群\"},"
                + "{\"id\":2,\"group_no\":\"g2\",\"group_name\":\"二群\"}],\"msg_list\":[{\"msg_content\":\"早安\",\"create_time\":\"08:00\"}]}}");
    }

    /**
     * Holds only once the adapter exists and reports exactly count rows; the null check covers an
     * adapter that is attached only after loading. Because the match is exact rather than at
     * least, waitForRows(groups, 1) can detect a removal.
     */
    private void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Runs the tasks already due on the paused main looper, such as toasts or clicks posted with
     * no delay; delayed tasks need idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksNewGroupsForControlAndOpensTheControlChat() throws Exception {
        // Three candidate groups: id 1 is already controlled by the seed reply, while ids 3 and 4
        // are new.
        server.reply("/api/groups/group_list", "{\"code\":0,\"data\":[{\"id\":1,\"group_name\":\"一群\",\"people_num\":\"3\"},"
                + "{\"id\":3,\"group_name\":\"三群\",\"people_num\":\"5\"},{\"id\":4,\"group_name\":\"四群\",\"people_num\":\"2\"}]}");
        server.reply("/api/groups/add_group_control", "{\"code\":0,\"msg\":\"添加成功\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ControlAddGroupActivity.start(host);
        // Builds the page from the Intent that start queued on host, so whatever start put into it
        // reaches onCreate.
        final Activity page = Robolectric.buildActivity(ControlAddGroupActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitForRows(list, 3);
        // Row 0 is group id 1, already in group_control, so its box must arrive checked and
        // disabled, and tapping the row only shows a warning toast.
        CheckBox controlled = row(list, 0).findViewById(R.id.status);
        assertTrue(controlled.isChecked());
        assertFalse(controlled.isEnabled());
        tap(row(list, 0));
        assertEquals("该群已经添加过群控！", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.rightWithIcon));
        // Advancing the clock by 500 ms also runs work the submit click posted with a delay; a
        // plain idle would leave it pending and the toast unchecked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("请选择群聊！", ShadowToast.getTextOfLatestToast());

        // Row 2 is group id 4, so the add request below must carry group_id "4".
        tap(row(list, 2));
        tap(page.findViewById(R.id.rightWithIcon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("4", waitForRequest("/api/groups/add_group_control").field("group_id"));
        // After a successful add the page finishes itself and starts the control chat.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The conversation opens on the first group from group_control, g1, with its name
        // URL-encoded as the title, and the extra marks it as the control chat.
        assertEquals("rong://com.dralero.cpa/conversation/group?targetId=g1&title=%E4%B8%80%E7%BE%A4", chat.getDataString());
        assertEquals("群控", chat.getStringExtra("extra"));
    }

    @Test
    public void controlChatSendsToEveryGroupAndRemovesOne() throws Exception {
        // Publishing sends one IM message per controlled group and also reports the text to
        // publish_group_control.
        server.reply("/api/groups/publish_group_control", "{\"code\":0,\"msg\":\"ok\"}");
        server.reply("/api/groups/del_group_control", "{\"code\":0,\"msg\":\"已删除\"}");
        GroupControlChatActivity.start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(GroupControlChatActivity.class, intent).setup().get();
        RecyclerView groups = page.findViewById(R.id.group_list);
        RecyclerView messages = page.findViewById(R.id.recyclerView);
        waitForRows(groups, 2);
        assertEquals("一群", ((TextView) row(groups, 0).findViewById(R.id.group_name)).getText().toString());
        assertEquals("早安", ((TextView) row(messages, 0).findViewById(R.id.msg_content)).getText().toString());

        // With an empty input nothing is sent, and only the prompt toast appears.
        tap(page.findViewById(R.id.send_msg));
        idle();
        assertEquals("请输入消息内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.input_msg)).setText("今晚八点开会");
        // The send button must still be shown once text is entered.
        assertEquals(View.VISIBLE, page.findViewById(R.id.send_msg).getVisibility());
        tap(page.findViewById(R.id.send_msg));
        idle();
        assertEquals("今晚八点开会", waitForRequest("/api/groups/publish_group_control").field("msg"));
        // Two messages, one for each group in the seed reply; index 1 is the second group, g2.
        assertEquals(2, ImServer.sentMessages().size());
        assertEquals("g2", ImServer.sentMessages().get(1).getTargetId());
        assertEquals("今晚八点开会", ((TextMessage) ImServer.sentMessages().get(1).getContent()).getContent());

        // A long press opens a dialog whose del button removes row 0, group id 1, leaving only the
        // second group.
        row(groups, 0).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.del));
        assertEquals("1", waitForRequest("/api/groups/del_group_control").field("group_id"));
        waitForRows(groups, 1);
        assertEquals("二群", ((TextView) row(groups, 0).findViewById(R.id.group_name)).getText().toString());
    }

    @Test
    public void aFailedSendRecordsNothing() throws Exception {
        // Every IM send fails with NOT_IN_GROUP, so the publish request must never reach server.
        // waitForAnswers lets pending work settle before the absence is checked.
        ImServer.failSends(io.rong.imlib.RongIMClient.ErrorCode.NOT_IN_GROUP);
        GroupControlChatActivity.start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(GroupControlChatActivity.class, intent).setup().get();
        waitForRows((RecyclerView) page.findViewById(R.id.group_list), 2);
        ((EditText) page.findViewById(R.id.input_msg)).setText("今晚八点开会");
        tap(page.findViewById(R.id.send_msg));
        waitForAnswers();
        assertNull(server.lastRequest("/api/groups/publish_group_control"));
    }

    @Test
    public void sendingWithoutGroupControlSendsNothing() throws Exception {
        // Replaces the seed reply with code 1, so the page loads no groups, and a later send
        // produces neither IM messages nor a publish request.
        server.reply("/api/groups/group_control", "{\"code\":1,\"msg\":\"您还没有群控\"}");
        GroupControlChatActivity.start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(GroupControlChatActivity.class, intent).setup().get();
        // Waits for the load request and its answer so the send below meets the loaded, empty
        // state instead of racing it.
        waitForRequest("/api/groups/group_control");
        waitForAnswers();
        ((EditText) page.findViewById(R.id.input_msg)).setText("今晚八点开会");
        tap(page.findViewById(R.id.send_msg));
        waitForAnswers();
        assertTrue(ImServer.sentMessages().isEmpty());
        assertNull(server.lastRequest("/api/groups/publish_group_control"));
    }
}
