/*
 * Exercises the group-type chooser: @Before scripts group_info with three types, opens the chooser
 * and waits until its list binds all three rows. Each test sets the user's role by scripting
 * my_info through member, then taps a row's create button. The result is read from the next
 * started activity, a tips dialog or the latest toast.
 */
package com.dralero.cpa.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.CreateGroupActivity;
import com.dralero.cpa.ui.activity.CreateGroupSelectTypeActivity;
import com.dralero.cpa.ui.activity.VipCenterActivity;
import com.dralero.cpa.ui.dialog.CreateGroupTipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateGroupTest extends AppTestBase {
    private RecyclerView list;

    @Before
    public void openTypes() throws Exception {
        // Each row's name joins title, group and group_num: title 500人群, group 1, group_num 3
        // gives "500人群(1/3)". Only the paid entry has a price, so only its row shows one.
        server.reply("/api/groups/group_info", "{\"code\":0,\"data\":[{\"title\":\"500人群\",\"group\":1,\"group_num\":3,\"group_desc\":\"小群\"},"
                + "{\"title\":\"付费群\",\"group\":0,\"group_num\":0,\"price\":\"99\"},{\"title\":\"3000人群\",\"group\":2,\"group_num\":2}]}");
        CreateGroupSelectTypeActivity.start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CreateGroupSelectTypeActivity.class, intent).setup().get();
        list = page.findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of three shows the reply has been bound into the adapter.
                return list.getAdapter().getItemCount() == 3;
            }
        });
    }

    /**
     * role "2" with the VIP role name makes a member and role "1" an ordinary user; calling member
     * again mid-test scripts a new role for the taps that follow.
     */
    private void member(String roleName, String role) {
        server.reply("/api/person/my_info", "{\"code\":0,\"data\":{\"role_name\":\"" + roleName + "\",\"role\":\"" + role + "\",\"end_time\":\"2025-01-01\"}}");
    }

    /**
     * peek leaves the intent queued while polling; the final get consumes it, so the intent is
     * returned once and later checks see an empty queue.
     */
    private Intent waitForStart() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The tips dialog appears only after a reply, so the test polls for its type before touching
     * it.
     */
    private Dialog waitForTips() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CreateGroupTipsDialog;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void freeTypeOpensGroupCreation() throws Exception {
        member("VIP会员", "2");
        assertEquals("500人群(1/3)", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("(价格：99元)", ((TextView) row(list, 1).findViewById(R.id.price)).getText().toString());
        // Rows without a price hide the price view entirely, not just its text.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.price).getVisibility());

        tap(row(list, 0).findViewById(R.id.create));
        Intent create = waitForStart();
        assertEquals(CreateGroupActivity.class.getName(), create.getComponent().getClassName());
        // The group_type extra carries the group value of the tapped row, "1" for the first.
        assertEquals("1", create.getStringExtra("group_type"));
    }

    @Test
    public void paidTypeBuysASlotAndAnUnpaidPurchaseCreatesNothing() throws Exception {
        member("VIP会员", "2");
        // The purchase reply fails with code 1, so the flow must stop after showing its msg.
        server.reply("/api/groups/buy_pay_group", "{\"code\":1,\"msg\":\"余额不足\"}");
        tap(row(list, 1).findViewById(R.id.create));
        Dialog tips = waitForTips();
        tap(tips.findViewById(R.id.sure));
        waitForRequest("/api/groups/buy_pay_group");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "余额不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The tips dialog stays open and no activity starts: a failed purchase creates no group.
        assertTrue(tips.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fullQuotaAndOrdinaryUsersCannotCreate() throws Exception {
        member("VIP会员", "2");
        // The third type has group equal to group_num (2 of 2), and tapping it only toasts; no
        // dialog or page opens.
        tap(row(list, 2).findViewById(R.id.create));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "可创建的群数量已满！".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        member("普通用户", "1");
        tap(row(list, 0).findViewById(R.id.create));
        // An ordinary user gets the tips dialog even for a free type, and its sure button leads to
        // the VIP page.
        tap(waitForTips().findViewById(R.id.sure));
        Intent vip = waitForStart();
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP page receives the role name under the key getRole_name.
        assertEquals("普通用户", vip.getStringExtra("getRole_name"));
    }
}
