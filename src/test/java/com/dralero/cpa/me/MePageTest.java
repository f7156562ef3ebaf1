/*
 * Checks the me tab of the main screen: openMePage builds MainActivity, switches the pager to
 * index 3 through the bottom menu and keeps that fragment's view as page. On each resume the
 * fragment requests my_info and fills the header. It also stores the id, username, nickname and
 * avatar through SPUtils and sets the membership row from role. Each menu entry starts its own
 * screen, and the user row opens the profile for a result.
 */
package com.dralero.cpa.me;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.AboutMeActivity;
import com.dralero.cpa.ui.activity.CardCenterActivity;
import com.dralero.cpa.ui.activity.GuaranteeHistoryActivity;
import com.dralero.cpa.ui.activity.HelpListActivity;
import com.dralero.cpa.ui.activity.MyArticleActivity;
import com.dralero.cpa.ui.activity.MyCollectActivity;
import com.dralero.cpa.ui.activity.OrderReportActivity;
import com.dralero.cpa.ui.activity.ProjectAgreeActivity;
import com.dralero.cpa.ui.activity.ProjectManagerActivity;
import com.dralero.cpa.ui.activity.SettingActivity;
import com.dralero.cpa.ui.activity.ShareCenterActivity;
import com.dralero.cpa.ui.activity.SubmitDetailActivity;
import com.dralero.cpa.ui.activity.UserInfoActivity;
import com.dralero.cpa.ui.activity.VipCenterActivity;
import com.dralero.cpa.ui.activity.WalletActivity;
import com.dralero.cpa.ui.fragment.MainChild3Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me page of MainActivity (MainChild3Fragment). */
public class MePageTest extends AppTestBase {

    /**
     * A role 3 user with company, position, end date and two tags; role_name and end_time are
     * later passed to the membership screen.
     */
    private static final String MY_INFO = "{\"code\":0,\"data\":{\"id\":\"42\",\"username\":\"im42\",\"nickname\":\"小明\","
            + "\"avatar_path\":\"/a/42.png\",\"company\":\"星辰科技\",\"position\":\"经理\",\"role\":\"3\",\"role_name\":\"SVIP\","
            + "\"end_time\":\"2030-01-01\",\"tag\":[\"财税\",\"审计\"]}}";

    /**
     * Kept so tests can pause and resume the main screen, which makes the page ask for my_info
     * again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Checks the main activity's record of starts first, then the application's; returns null when
     * both are empty.
     */
    private Intent nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app()).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void openMePage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Tapping the fourth bottom item must land on pager index 3.
        tap(main.findViewById(R.id.bottomNavigationView).findViewById(R.id.menu3));
        assertEquals(3, main.getViewPager().getCurrentItem());
        // The fragment is found by type among all fragments; page stays null if none is a
        // MainChild3Fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainChild3Fragment) page = f.getView();
        }
        // Idling lets starts queued at launch happen, and draining them keeps the entry checks
        // below from reading a leftover intent.
        shadowOf(Looper.getMainLooper()).idle();
        while (nextStarted() != null) {
            // the start's permission request
        }
    }

    @Test
    public void mePageShowsTheUserCachesTheIdentityAndOpensEachEntry() throws Exception {
        server.reply("/api/person/my_info", MY_INFO);
        openMePage();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小明".equals(text(R.id.name));
            }
        });
        // Company and position are joined with one space.
        assertEquals("星辰科技 经理", text(R.id.jobName));
        // Role 3 shows the member text and the level badge.
        assertEquals("会员用户", text(R.id.vip));
        // The end date is shown followed by a fixed suffix.
        assertEquals("2030-01-01到期", text(R.id.time));
        assertEquals(View.VISIBLE, page.findViewById(R.id.level).getVisibility());
        // Tags are shown in one text view, joined by two spaces.
        assertEquals("财税  审计", text(R.id.labelRecyclerView));
        // The identity from my_info is stored through SPUtils: id as user id, username as the
        // getRongUid value, plus nickname and avatar path.
        assertEquals("42", SPUtils.getUserId(app()));
        assertEquals("im42", SPUtils.getRongUid(app()));
        assertEquals("小明", SPUtils.getNickname(app()));
        assertEquals("/a/42.png", SPUtils.getAvatar(app()));

        // asked again on every return to the page
        server.clearRequests();
        // Requests are cleared first, so the wait matches the request the resume makes.
        controller.pause().resume();
        waitForRequest("/api/person/my_info");

        // entries and screens are parallel arrays: tapping entries[i] must start screens[i]. Here
        // menu3 is a row looked up inside page, not the bottom bar item of the same id.
        int[] entries = {R.id.invite, R.id.topMenu1, R.id.topMenu2, R.id.topMenu3, R.id.topMenu4, R.id.centerMenu1,
                R.id.centerMenu2, R.id.centerMenu3, R.id.centerMenu4, R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4};
        Class<?>[] screens = {ShareCenterActivity.class, MyArticleActivity.class, MyCollectActivity.class,
                CardCenterActivity.class, WalletActivity.class, ProjectManagerActivity.class, ProjectAgreeActivity.class,
                SubmitDetailActivity.class, GuaranteeHistoryActivity.class, OrderReportActivity.class,
                HelpListActivity.class, AboutMeActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // one tap per looper turn
            tap(page.findViewById(entries[i]));
            // nextStarted checks the activity's record first, since these entries may start from
            // either context.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        assertTrue(SPUtils.getProjectEdit().contains("true")); // project management opens editable

        shadowOf(Looper.getMainLooper()).idle();
        tap(page.findViewById(R.id.vip));
        Intent vip = nextStarted();
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());
        // The extras carry role_name and end_time from my_info under these keys.
        assertEquals("SVIP", vip.getStringExtra("getRole_name"));
        assertEquals("2030-01-01", vip.getStringExtra("getEnd_time"));

        shadowOf(Looper.getMainLooper()).idle();
        tap(page.findViewById(R.id.infoLayout));
        // Starts for result queued by the entries above come first, so the loop skips to the
        // profile's.
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        while (!UserInfoActivity.class.getName().equals(info.intent.getComponent().getClassName())) {
            info = shadowOf(main).getNextStartedActivityForResult(); // past the starts above
        }
        // The profile is opened with request code 1000.
        assertEquals(1000, info.requestCode);
    }

    @Test
    public void anOrdinaryUserIsOfferedMembershipAndARefusalIsShown() throws Exception {
        // A role 1 user with no company, position, end date or tags.
        server.reply("/api/person/my_info", "{\"code\":0,\"data\":{\"id\":\"7\",\"username\":\"im7\",\"nickname\":\"阿花\","
                + "\"role\":\"1\",\"tag\":[]}}");
        openMePage();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "阿花".equals(text(R.id.name));
            }
        });
        // Role 1 offers membership and hides the end date, the level badge and the job line.
        assertEquals("开通会员", text(R.id.vip));
        assertEquals(View.GONE, page.findViewById(R.id.time).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.level).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.jobName).getVisibility());

        // Replaces the my_info reply with a refusal: its msg becomes a toast while the header
        // keeps the last good data.
        server.reply("/api/person/my_info", "{\"code\":1,\"msg\":\"账号已冻结\"}");
        controller.pause().resume();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("账号已冻结");
            }
        });
        assertEquals("阿花", text(R.id.name));
    }
}
