/*
 * Robolectric tests that drive the group chat screen and the public project group screen through
 * their tab fragments. Each test queues JSON replies on the server for the group endpoints, builds
 * the activity from the intent that the router or the start helper recorded, then finds each tab's
 * root view by fragment class and types into it, taps it and waits on it. Assertions check both
 * what the tabs show and the form fields of the requests the screens sent. Two tests recreate the
 * activity to check that the group id still reaches the rebuilt tabs and the requests they send
 * again.
 */
package com.dralero.cpa.group;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ChooseRobotActivity;
import com.dralero.cpa.ui.activity.GroupChatActivity;
import com.dralero.cpa.ui.activity.ProjectInfoActivity;
import com.dralero.cpa.ui.activity.PublicProjectGroupActivity;
import com.dralero.cpa.ui.fragment.TabGroupChat1Fragment;
import com.dralero.cpa.ui.fragment.TabGroupChat2Fragment;
import com.dralero.cpa.ui.fragment.TabGroupChat3Fragment;
import com.dralero.cpa.ui.fragment.TabPublicProjectGroup2Fragment;
import com.dralero.cpa.ui.fragment.TabPublicProjectGroup3Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupChatTabsTest extends AppTestBase {

    /**
     * Pops the oldest activity start still recorded by the application shadow, so each navigation
     * a test expects needs exactly one call. When nothing was started it returns null, and the
     * following getComponent() call fails the test.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the root view of the first attached fragment that is an instance of type, or null if
     * there is none. Callers use the result directly, so an absent tab fails the test with a
     * NullPointerException.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /**
     * Polls because the text is set only after an asynchronous reply arrives. The whole string
     * must match, so passing "" waits until the field is fully cleared.
     */
    private void waitForText(final TextView view, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    @Test
    public void groupChatSendsAMessageListsProjectsAndShowsTheDescription() throws Exception {
        // One team holding one project, so the team list should reach a count of 1 and the nested
        // project row should show the price "100".
        server.reply("/api/groups/group_project", "{\"code\":0,\"data\":[{\"team_name\":\"审计一队\",\"userId\":\"r5\",\"team_service_uid\":\"5\","
                + "\"project\":[{\"pro_name\":\"年报审计\",\"nomal_price\":\"100\",\"id\":\"p1\"}]}]}");
        server.reply("/api/groups/group_desc", "{\"code\":0,\"data\":{\"goods_desc\":\"专注财税\"}}");
        server.reply("/api/groups/send_group_msg", "{\"code\":0,\"msg\":\"发送成功\"}");
        // Navigation only records the start intent. Building the activity from next() is what
        // delivers group_id "55" to it.
        ARouter.getInstance().build(ARouterPath.getGroupChatActivity()).withString("group_id", "55").navigation();
        FragmentActivity chat = (FragmentActivity) Robolectric.buildActivity(GroupChatActivity.class, next()).setup().get();

        View tab1 = page(chat, TabGroupChat1Fragment.class);
        final EditText input = tab1.findViewById(R.id.input_msg);
        // The send button stays hidden while the input is empty and becomes visible once text is
        // typed.
        assertFalse(tab1.findViewById(R.id.send_msg).isShown());
        input.setText("大家好");
        assertEquals(View.VISIBLE, tab1.findViewById(R.id.send_msg).getVisibility());
        tap(tab1.findViewById(R.id.send_msg));
        assertEquals("大家好", waitForRequest("/api/groups/send_group_msg").field("msg"));
        assertEquals("55", server.lastRequest("/api/groups/send_group_msg").field("group_id"));
        // A successful send clears the input before the reply's msg is shown as a toast.
        waitForText(input, "");
        assertTrue(ShadowToast.showedToast("发送成功"));

        final RecyclerView teams = page(chat, TabGroupChat2Fragment.class).findViewById(R.id.recyclerView);
        // The team tab fills from the group_project reply, so its adapter is empty until that
        // reply is handled.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teams.getAdapter().getItemCount() == 1;
            }
        });
        View team = row(teams, 0);
        assertEquals("审计一队", ((TextView) team.findViewById(R.id.team_name)).getText().toString());
        // Each team row holds its own nested project list. Its row 0 is "年报审计", and tapping it
        // must open project info with pro_id "p1".
        View project = row((RecyclerView) team.findViewById(R.id.list_recyclerview), 0);
        assertEquals("100", ((TextView) project.findViewById(R.id.price)).getText().toString());
        tap(project);
        Intent info = next();
        assertEquals(ProjectInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("p1", info.getStringExtra("pro_id"));

        // The tab's own service button, not the one in each team row (same id).
        ViewGroup tab2 = (ViewGroup) page(chat, TabGroupChat2Fragment.class);
        // Only direct children of the tab root are checked, which skips the same id inside team
        // rows. If no direct child matched, nothing is tapped and next() returns null.
        for (int i = 0; i < tab2.getChildCount(); i++) {
            if (tab2.getChildAt(i).getId() == R.id.services) tap(tab2.getChildAt(i));
        }
        Intent robot = next();
        assertEquals(ChooseRobotActivity.class.getName(), robot.getComponent().getClassName());
        assertEquals("55", robot.getStringExtra("group_id"));

        // The description tab sends its own group_desc request, and goods_desc "专注财税" must end up
        // in its content view.
        waitForText((TextView) page(chat, TabGroupChat3Fragment.class).findViewById(R.id.content), "专注财税");
    }

    @Test
    public void publicProjectGroupShowsAndEditsItsDescription() throws Exception {
        server.reply("/api/groups/group_desc", "{\"code\":0,\"data\":{\"goods_desc\":\"项目合作\"}}");
        server.reply("/api/groups/edit_group_desc", "{\"code\":0,\"msg\":\"保存成功\"}");
        PublicProjectGroupActivity.start("66");
        FragmentActivity group = (FragmentActivity) Robolectric.buildActivity(PublicProjectGroupActivity.class, next()).setup().get();
        View tab3 = page(group, TabPublicProjectGroup3Fragment.class);
        EditText content = tab3.findViewById(R.id.content);
        waitForText(content, "项目合作");
        // The id given to start("66") must reach the description request as group_id.
        assertEquals("66", server.lastRequest("/api/groups/group_desc").field("group_id"));

        // Edit makes the description editable. Save posts the new text as group_desc, and
        // afterwards the edit button must be visible again.
        tap(tab3.findViewById(R.id.administrator_edit));
        content.setText("项目合作与外包");
        tap(tab3.findViewById(R.id.administrator_save));
        assertEquals("项目合作与外包", waitForRequest("/api/groups/edit_group_desc").field("group_desc"));
        // The save reply is asynchronous, so this polls the latest toast text until it shows the
        // reply's msg.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.VISIBLE, tab3.findViewById(R.id.administrator_edit).getVisibility());

        tap(page(group, TabPublicProjectGroup2Fragment.class).findViewById(R.id.services));
        assertEquals(ChooseRobotActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aRecreatedGroupChatKeepsItsGroupInEveryTab() throws Exception {
        server.reply("/api/groups/send_group_msg", "{\"code\":0,\"msg\":\"发送成功\"}");
        ARouter.getInstance().build(ARouterPath.getGroupChatActivity()).withString("group_id", "55").navigation();
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, next()).setup();
        // Letting the first load finish and then clearing the recorded requests means the waits
        // below can only match requests made after the recreation.
        waitForAnswers();
        server.clearRequests();

        // As the system does on a rotation: the tabs are rebuilt from the saved state.
        controller.recreate();
        // Both rebuilt tabs must request data again with "55", which the new activity has to
        // recover during recreation.
        assertEquals("55", waitForRequest("/api/groups/group_project").field("group_id"));
        assertEquals("55", waitForRequest("/api/groups/group_desc").field("group_id"));
        View tab1 = page(controller.get(), TabGroupChat1Fragment.class);
        ((EditText) tab1.findViewById(R.id.input_msg)).setText("大家好");
        tap(tab1.findViewById(R.id.send_msg));
        // The rebuilt chat tab must also send messages to group "55".
        assertEquals("55", waitForRequest("/api/groups/send_group_msg").field("group_id"));
    }

    @Test
    public void aRecreatedPublicProjectGroupKeepsItsGroupInTheDescriptionTab() throws Exception {
        server.reply("/api/groups/group_desc", "{\"code\":0,\"data\":{\"goods_desc\":\"项目合作\"}}");
        PublicProjectGroupActivity.start("66");
        ActivityController<PublicProjectGroupActivity> controller = Robolectric.buildActivity(PublicProjectGroupActivity.class, next()).setup();
        // As in the group chat case, the first load is drained so that only requests made after
        // recreate() are counted.
        waitForAnswers();
        server.clearRequests();

        controller.recreate();
        // The rebuilt description tab must request with "66" and show the description again.
        assertEquals("66", waitForRequest("/api/groups/group_desc").field("group_id"));
        waitForText((TextView) page(controller.get(), TabPublicProjectGroup3Fragment.class).findViewById(R.id.content), "项目合作");
    }
}
