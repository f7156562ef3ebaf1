/*
 * Runs the icons at the top of the messages page and the handling of scan results. openMessages
 * grants camera and storage permissions, builds MainActivity, switches to the messages tab, keeps
 * MainChild1Fragment's view in page, waits for the page's answers and drains the intents already
 * started. more() opens the menu4 popup and taps one of its entries; scan() goes through the scan
 * entry, checks that ScanActivity was started for a result, and hands the given text back as that
 * result. The tests then check which screen is started, or which toast appears.
 */
package com.dralero.cpa.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.zxing.ScanActivity;
import com.dralero.common_base.zxing.WebActivity;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.AddNewFriendActivity;
import com.dralero.cpa.ui.activity.AddressBookActivity;
import com.dralero.cpa.ui.activity.ApplyRequestActivity;
import com.dralero.cpa.ui.activity.CreateGroupSelectTypeActivity;
import com.dralero.cpa.ui.activity.SearchGroupActivity;
import com.dralero.cpa.ui.activity.SearchHomeActivity;
import com.dralero.cpa.ui.fragment.MainChild1Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The top icons of the messages page, and the scan result the page handles. */
public class MessageMenuTest extends AppTestBase {

    /**
     * Set in openMessages; nextStarted reads its started intents.
     */
    private MainActivity main;
    /**
     * Root view of MainChild1Fragment; it stays null if no such fragment is found, and every icon
     * lookup goes through it.
     */
    private View page;

    private Intent nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Uses up one started intent and compares class names, so each assertion must follow exactly
     * one start.
     */
    private void assertOpened(Class<? extends Activity> type) {
        assertEquals(type.getName(), nextStarted().getComponent().getClassName());
    }

    private void openMessages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.bottomNavigationView).findViewById(R.id.msg));
        // If several MainChild1Fragment instances exist, page keeps the view of the last one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainChild1Fragment) page = f.getView();
        }
        waitForAnswers(); // the page's own answers (and their toasts) land before the menu is used
        while (nextStarted() != null) {
            // nothing else started
        }
    }

    /** Taps an entry of the "more" popup (past the double-tap guard of the scan entry). */
    private void more(int entry) {
        // Moves the main looper clock forward two seconds before every tap, so calls to more() one
        // after another are far enough apart in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(page.findViewById(R.id.menu4));
        // Takes the most recently shown popup, which is the one menu4 has just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(entry));
        // Runs the work the tap posted, so the start it causes is recorded before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scans: the scanner screen is started for a result and answers with this text. */
    private void scan(String text) {
        // Drains starts-for-result, so the one read after the tap is the scanner's.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // earlier starts
        }
        more(R.id.scanCode);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        // The scanner's start is also in the ordinary queue; it is drained so that nextStarted
        // afterwards returns only what the result triggers.
        while (nextStarted() != null) {
            // the scanner itself
        }
        // The result is matched to the request through the same intent and carries RESULT_OK with
        // the text in EXTRA_RESULT.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(ScanActivity.EXTRA_RESULT, text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topIconsOpenTheirScreens() throws Exception {
        // menu1 first calls api/groups/group_control, and the private chat starts only after that
        // answer, so the test polls for it.
        server.reply("/api/groups/group_control", "{\"code\":0,\"msg\":\"ok\"}");
        openMessages();
        tap(page.findViewById(R.id.menu1));
        waitForRequest("/api/groups/group_control");
        final Intent[] chat = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chat[0] = nextStarted();
                return chat[0] != null;
            }
        });
        assertEquals("/conversation/private", chat[0].getData().getPath());
        assertEquals("110", chat[0].getData().getQueryParameter("targetId"));
        assertEquals("群控", chat[0].getData().getQueryParameter("title"));

        tap(page.findViewById(R.id.menu2));
        assertOpened(AddressBookActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // the icons take one tap per looper turn
        tap(page.findViewById(R.id.menu3));
        assertOpened(SearchHomeActivity.class);
        more(R.id.createGroup);
        assertOpened(CreateGroupSelectTypeActivity.class);
        more(R.id.addFriends);
        assertOpened(AddNewFriendActivity.class);
        more(R.id.searchGroup);
        assertOpened(SearchGroupActivity.class);
    }

    @Test
    public void aScannedLinkOpensTheWebPageAndAScannedCardTheFriendRequest() throws Exception {
        SPUtils.saveRongUid(RuntimeEnvironment.getApplication(), "me1");
        openMessages();

        // A URL result is passed unchanged to WebActivity in EXTRA_URL.
        scan("https://example.com/invite?c=1");
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/invite?c=1", web.getStringExtra(WebActivity.EXTRA_URL));

        // JSON with id and userId opens ApplyRequestActivity, with userId as targetId and id as
        // id.
        scan("{\"id\":\"12\",\"userId\":\"u12\"}");
        Intent apply = nextStarted();
        assertEquals(ApplyRequestActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("u12", apply.getStringExtra("targetId"));
        assertEquals("12", apply.getStringExtra("id"));

        // one's own card is refused, and text that is neither is dropped
        scan("{\"id\":\"1\",\"userId\":\"me1\"}");
        assertEquals("不能添加自己为好友！", ShadowToast.getTextOfLatestToast());
        scan("hello");
        assertNull(nextStarted());
    }
}
