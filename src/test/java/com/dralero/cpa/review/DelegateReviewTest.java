/*
 * Tests two member-picking screens that share one friend list. DaiShenSelectMemberActivity keeps a
 * single chosen friend for delegated review and posts it to /api/person/checkuser.
 * AddGrantedCountActivity, opened for a result from GrantedManagerActivity, keeps several picks
 * and returns their ids joined by commas. Every test sets the same three-friend reply for the
 * address list and waits for three rows before tapping, because the list fills only after that
 * reply is handled.
 */
package com.dralero.cpa.review;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.AddGrantedCountActivity;
import com.dralero.cpa.ui.activity.DaiShenSelectMemberActivity;
import com.dralero.cpa.ui.activity.GrantedManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DelegateReviewTest extends AppTestBase {

    /**
     * Ids 31, 32 and 33 come in this order, so rows 0 to 2 map to those ids; expected values such
     * as uid "32" and "31,33" depend on that order.
     */
    private static final String FRIENDS = "{\"code\":0,\"data\":{\"list\":[{\"id\":\"31\",\"nickname\":\"Alice\",\"avatar\":\"\"},"
            + "{\"id\":\"32\",\"nickname\":\"Bob\",\"avatar\":\"\"},{\"id\":\"33\",\"nickname\":\"Carol\",\"avatar\":\"\"}]}}";

    private String name(RecyclerView list, int position) throws Exception {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    private boolean checked(RecyclerView list, int position) throws Exception {
        return ((CheckBox) row(list, position).findViewById(R.id.status)).isChecked();
    }

    /**
     * Builds the screen from the intent that the static start call records, so the project id and
     * current checker id reach it as extras. It then waits until all three rows are shown.
     */
    private DaiShenSelectMemberActivity openDelegation(int projectId, int checkUserId) throws Exception {
        server.reply("/api/friends/address_list", FRIENDS);
        DaiShenSelectMemberActivity.start(projectId, checkUserId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DaiShenSelectMemberActivity screen = Robolectric.buildActivity(DaiShenSelectMemberActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return screen;
    }

    @Test
    public void oneMemberIsChosenForDelegatedReview() throws Exception {
        // Passing 31 as the current checker is why row 0, the friend with id 31, starts out
        // checked.
        DaiShenSelectMemberActivity screen = openDelegation(12, 31);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("Alice", name(list, 0));
        assertTrue(checked(list, 0));
        // The choice is exclusive: checking row 1 clears row 0, so at most one member is chosen.
        tap(row(list, 1));
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));

        server.reply("/api/person/checkuser", "{\"code\":\"0\",\"msg\":\"ok\"}");
        tap(screen.findViewById(R.id.rightWithIcon));
        // The posted form pairs project id 12 with the id 32 of the newly chosen row.
        StandInServer.Recorded sent = waitForRequest("/api/person/checkuser");
        assertEquals("12", sent.field("project_id"));
        assertEquals("32", sent.field("uid"));
        // The reply's code is the string "0", and the screen finishes after that reply.
        waitUntil(screen::isFinishing);
    }

    @Test
    public void clearingTheChoiceSendsNoMemberAndARefusalKeepsTheScreen() throws Exception {
        DaiShenSelectMemberActivity screen = openDelegation(12, 31);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Tapping the row that is already checked clears it, which leaves no member chosen.
        tap(row(list, 0));
        assertFalse(checked(list, 0));
        server.reply("/api/person/checkuser", "{\"code\":\"1\",\"msg\":\"失败\"}");
        tap(screen.findViewById(R.id.rightWithIcon));
        // With nothing chosen, uid is sent as "0" rather than left out.
        assertEquals("0", waitForRequest("/api/person/checkuser").field("uid"));
        // Idling the main looper runs the queued handling of the refusal (code "1") before the
        // check that the screen is still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void chosenFriendsGoBackToTheGrantScreenAsCommaJoinedUids() throws Exception {
        GrantedManagerActivity granted = Robolectric.buildActivity(GrantedManagerActivity.class).setup().get();
        server.reply("/api/friends/address_list", FRIENDS);
        tap(granted.findViewById(R.id.rightWithIcon));
        // The captured intent is handed back in receiveResult below, so the grant screen sees the
        // request it started.
        ShadowActivity.IntentForResult forResult = shadowOf(granted).getNextStartedActivityForResult();
        assertEquals(AddGrantedCountActivity.class.getName(), forResult.intent.getComponent().getClassName());
        AddGrantedCountActivity add = Robolectric.buildActivity(AddGrantedCountActivity.class, forResult.intent).setup().get();
        RecyclerView list = add.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Carol", name(list, 2));
        // Rows 0 and 2 hold ids 31 and 33, which is why the result expected below is "31,33".
        tap(row(list, 0));
        tap(row(list, 2));
        assertTrue(checked(list, 2));

        tap(add.findViewById(R.id.rightWithIcon));
        assertTrue(add.isFinishing());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals("31,33", result.getStringExtra("user"));
        // Results are not delivered on their own here. receiveResult passes the code and intent to
        // the grant screen, which then shows the joined ids in R.id.content.
        shadowOf(granted).receiveResult(forResult.intent, shadowOf(add).getResultCode(), result);
        assertEquals("已选择授权账户：31,33", ((TextView) granted.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void anAlreadyGrantedAccountCannotBeChosenAgain() throws Exception {
        server.reply("/api/friends/address_list", FRIENDS);
        GrantedManagerActivity granted = Robolectric.buildActivity(GrantedManagerActivity.class).setup().get();
        // The JSON argument lists auth_uid 31 as already granted, and it reaches the add screen
        // through the recorded intent.
        AddGrantedCountActivity.start(granted, "{\"code\":0,\"data\":{\"data\":[{\"auth_uid\":\"31\"}]}}");
        Intent intent = shadowOf(granted).getNextStartedActivityForResult().intent;
        AddGrantedCountActivity add = Robolectric.buildActivity(AddGrantedCountActivity.class, intent).setup().get();
        RecyclerView list = add.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        tap(row(list, 0));
        // Tapping the already granted row only shows a toast; its box stays unchecked.
        assertEquals("该账户已经添加过授权", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(list, 0));
    }

    @Test
    public void picksFromEarlierSearchesAreKeptAndClearingTheSearchBringsEveryoneBack() throws Exception {
        server.reply("/api/friends/address_list", FRIENDS);
        GrantedManagerActivity granted = Robolectric.buildActivity(GrantedManagerActivity.class).setup().get();
        tap(granted.findViewById(R.id.rightWithIcon));
        Intent intent = shadowOf(granted).getNextStartedActivityForResult().intent;
        AddGrantedCountActivity add = Robolectric.buildActivity(AddGrantedCountActivity.class, intent).setup().get();
        RecyclerView list = add.findViewById(R.id.recyclerView);
        EditText box = add.findViewById(R.id.editText);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Searching for one name narrows the list, so that friend (id 31) becomes row 0 and is
        // picked there.
        box.setText("Alice");
        tap(add.findViewById(R.id.search));
        tap(row(list, 0));
        // An empty search brings all three rows back; the wait covers the list being refilled.
        box.setText("");
        tap(add.findViewById(R.id.search));
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        box.setText("Carol");
        tap(add.findViewById(R.id.search));
        // Positions refer to the filtered list: after this search, row 0 is the friend with id 33.
        assertEquals("Carol", name(list, 0));
        tap(row(list, 0));
        tap(add.findViewById(R.id.rightWithIcon));
        // The pick made under the earlier search is still kept and is returned with the new one,
        // in id order 31 then 33.
        assertEquals("31,33", shadowOf(add).getResultIntent().getStringExtra("user"));
    }
}
