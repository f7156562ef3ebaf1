/*
 * Checks the group description view in GroupInfoActivity and in GroupChatActivity's description
 * tab. The text comes from group_desc, and it becomes editable only when group_admin gives the
 * saved user id 7 an allowed role. seed stores the user id and answers both the load and the save,
 * and each test calls role before opening its page. waitForPage and waitForSaved wait on the view
 * state itself rather than on time, because loading and saving are answered asynchronously.
 */
package com.dralero.cpa.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.GroupChatActivity;
import com.dralero.cpa.ui.activity.GroupInfoActivity;
import com.dralero.cpa.ui.fragment.TabGroupChat3Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class GroupDescriptionTest extends AppTestBase {

    @Before
    public void seed() {
        // User id 7 matches uid 7 in the role reply, the entry whose role decides whether the page
        // can be edited.
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "7");
        server.reply("/api/groups/group_desc", "{\"code\":0,\"data\":{\"goods_desc\":\"专注财税\"}}");
        server.reply("/api/groups/edit_group_desc", "{\"code\":0,\"msg\":\"保存成功\"}");
    }

    /**
     * Answers with the current user (uid 7) at the given role plus uid 8 at role 3. In these tests
     * roles 2 and 3 make the text editable and role 0 does not.
     */
    private void role(int role) {
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[{\"uid\":7,\"role\":" + role + "},{\"uid\":8,\"role\":3}]}");
    }

    /**
     * Takes the Intent queued on the application by the last start or navigation; call it exactly
     * once per launch.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the description and the role check to be answered and applied to the page in root. */
    private void waitForPage(final View root, final boolean editable) throws Exception {
        // Both answers are received first, then the loop waits until content shows the seeded text
        // and both content's enabled state and the edit button's visibility match editable.
        waitForRequest("/api/groups/group_admin");
        waitForAnswers();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                EditText content = root.findViewById(R.id.content);
                return "专注财税".equals(content.getText().toString())
                        && content.isEnabled() == editable
                        && (root.findViewById(R.id.administrator_edit).getVisibility() == View.VISIBLE) == editable;
            }
        });
    }

    /** After a save the text is locked again and the edit button is back. */
    private void waitForSaved(final View root) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the locked text is waited for; the two button states are then checked at
                // once.
                return !root.findViewById(R.id.content).isEnabled();
            }
        });
        assertEquals(View.VISIBLE, root.findViewById(R.id.administrator_edit).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.administrator_save).getVisibility());
    }

    @Test
    public void ownerEditsAndSavesTheDescription() throws Exception {
        role(3);
        // With false as the second argument the tips label shows the description heading, while
        // ordinaryMemberOnlyReads passes true and gets the business-cooperation label.
        GroupInfoActivity.start("55", false);
        Activity page = Robolectric.buildActivity(GroupInfoActivity.class, next()).setup().get();
        View root = page.findViewById(android.R.id.content);
        waitForPage(root, true);
        assertEquals("群简介：", ((TextView) page.findViewById(R.id.tips)).getText().toString());

        tap(page.findViewById(R.id.administrator_edit));
        assertEquals(View.VISIBLE, page.findViewById(R.id.administrator_save).getVisibility());
        ((EditText) page.findViewById(R.id.content)).setText("  专注财税与审计 ");
        // The text was set with spaces around it, so the saved group_desc is expected trimmed, and
        // group_id is the "55" given to start.
        tap(page.findViewById(R.id.administrator_save));
        assertEquals("专注财税与审计", waitForRequest("/api/groups/edit_group_desc").field("group_desc"));
        assertEquals("55", server.lastRequest("/api/groups/edit_group_desc").field("group_id"));
        waitForSaved(root);
    }

    @Test
    public void ordinaryMemberOnlyReads() throws Exception {
        role(0);
        GroupInfoActivity.start("55", true);
        Activity page = Robolectric.buildActivity(GroupInfoActivity.class, next()).setup().get();
        waitForPage(page.findViewById(android.R.id.content), false);
        assertEquals("商务合作", ((TextView) page.findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void emptyDescriptionIsNotSaved() throws Exception {
        role(2);
        // The one-argument start overload; a single space trims to nothing, so saving only shows a
        // toast and sends no request.
        GroupInfoActivity.start("55");
        Activity page = Robolectric.buildActivity(GroupInfoActivity.class, next()).setup().get();
        waitForPage(page.findViewById(android.R.id.content), true);
        ((EditText) page.findViewById(R.id.content)).setText(" ");
        tap(page.findViewById(R.id.administrator_save));
        assertEquals("请输入群简介！", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/groups/edit_group_desc"));
    }

    @Test
    public void groupChatDescriptionTabIsEditableForAnAdministrator() throws Exception {
        role(2);
        // Opens the chat through its ARouter path with group_id 55, then looks for the description
        // tab among the attached fragments and uses its view as the root for the checks. If no
        // such fragment is present, tab stays null and waitForPage fails.
        ARouter.getInstance().build(ARouterPath.getGroupChatActivity()).withString("group_id", "55").navigation();
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(GroupChatActivity.class, next()).setup().get();
        View tab = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabGroupChat3Fragment) tab = f.getView();
        }
        waitForPage(tab, true);
        tap(tab.findViewById(R.id.administrator_edit));
        ((EditText) tab.findViewById(R.id.content)).setText("新简介");
        tap(tab.findViewById(R.id.administrator_save));
        assertEquals("新简介", waitForRequest("/api/groups/edit_group_desc").field("group_desc"));
        waitForSaved(tab);
    }
}
