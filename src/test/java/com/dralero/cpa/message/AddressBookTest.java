/*
 * A Robolectric test opens the address book from the main screen's messages tab, fed by a canned
 * friends reply. It checks that the friends are grouped under letter headers and that each row,
 * header entry, search icon and "more" menu entry starts the expected screen. screen holds the
 * current activity, and nextStarted reads started intents from it or from the application.
 * drainStarted discards intents fired during main-screen setup, so each later assertion sees only
 * the intent its own tap caused.
 */
package com.dralero.cpa.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.zxing.ScanActivity;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.AddNewFriendActivity;
import com.dralero.cpa.ui.activity.AddressBookActivity;
import com.dralero.cpa.ui.activity.CreateGroupSelectTypeActivity;
import com.dralero.cpa.ui.activity.DiProjectMsgGroupListActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.ui.activity.GroupListActivity;
import com.dralero.cpa.ui.activity.SearchGroupActivity;
import com.dralero.cpa.ui.activity.SearchHomeActivity;
import com.dralero.cpa.ui.fragment.MainChild1Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book: AddressBookActivity from the messages page. */
public class AddressBookTest extends AppTestBase {

    /**
     * Six friends mixing Chinese names, a Latin name and a name that starts with a digit, listed
     * out of order. The expected list shows them sorted into lettered groups, with "123" last
     * under "#".
     */
    private static final String FRIENDS = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"list\":["
            + "{\"nickname\":\"张三\",\"id\":\"1\",\"userId\":\"u1\"},{\"nickname\":\"刘备\",\"id\":\"2\",\"userId\":\"u2\"},"
            + "{\"nickname\":\"Bob\",\"id\":\"3\",\"userId\":\"u3\"},{\"nickname\":\"123\",\"id\":\"4\",\"userId\":\"u4\"},"
            + "{\"nickname\":\"李四\",\"id\":\"5\",\"userId\":\"u5\"},{\"nickname\":\"阿明\",\"id\":\"6\",\"userId\":\"u6\"}]}}";

    /**
     * The activity whose shadow nextStarted reads first; startMain sets it to the main screen, and
     * the test later points it at the address book.
     */
    private Activity screen;

    /**
     * Returns the first fragment of the given type among those the manager holds directly, or null
     * if none matches.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Looks at the current screen's shadow first and falls back to the application's, so a start
     * made through either context is found.
     */
    private Intent nextStarted() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs pending main-thread tasks first so that every start queued during setup is recorded,
     * then consumes them all.
     */
    private void drainStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        while (nextStarted() != null) {
            // the start's permission request
        }
    }

    /**
     * Consumes the next started intent; it fails if nothing was started.
     */
    private void assertOpened(Class<?> type) {
        assertEquals(type.getName(), nextStarted().getComponent().getClassName());
    }

    private void tap(int id) {
        tap(screen.findViewById(id));
    }

    /** Waits for the rows (after the header) and returns their names with visible letter headers. */
    private String shown(final RecyclerView list, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows + 1;
            }
        });
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= rows; i++) {
            View row = row(list, i);
            TextView letter = row.findViewById(R.id.letter);
            if (letter.getVisibility() == View.VISIBLE) sb.append(letter.getText()).append(':');
            sb.append(((TextView) row.findViewById(R.id.name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private MainActivity startMain() {
        // setup() runs the full lifecycle, after which any starts queued by the main screen are
        // drained.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = main;
        drainStarted();
        return main;
    }

    @Test
    public void addressBookListsFriendsByPinyinInitialAndOpensTheirScreens() throws Exception {
        server.reply("/api/friends/address_list", FRIENDS);
        MainActivity main = startMain();
        // The bottom navigation's msg item shows the messages page, whose menu2 opens the address
        // book.
        tap(main.findViewById(R.id.bottomNavigationView).findViewById(R.id.msg));
        MainChild1Fragment page = find(main.getSupportFragmentManager(), MainChild1Fragment.class);
        tap(page.getView().findViewById(R.id.menu2));
        Intent open = nextStarted();
        assertEquals(AddressBookActivity.class.getName(), open.getComponent().getClassName());

        // From here on nextStarted reads the address book's own starts first.
        screen = Robolectric.buildActivity(AddressBookActivity.class, open).setup().get();
        assertEquals("通讯录", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("A:阿明 B:Bob L:李四 刘备 Z:张三 #:123", shown(list, 6));

        // Row 2 is Bob (row 0 is the header and row 1 is 阿明), so the intent carries u3 as
        // targetId, "3" as uid and the screen title as titleS.
        tap(row(list, 2));
        Intent friend = nextStarted();
        assertEquals(FriendInfoActivity2.class.getName(), friend.getComponent().getClassName());
        assertEquals("u3", friend.getStringExtra("targetId"));
        assertEquals("3", friend.getStringExtra("uid"));
        assertEquals("通讯录", friend.getStringExtra("titleS"));

        // header entries and the search icon
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap guard
        View header = row(list, 0);
        tap(header.findViewById(R.id.menu1));
        Intent groups = nextStarted();
        assertEquals(GroupListActivity.class.getName(), groups.getComponent().getClassName());
        assertEquals("群聊", groups.getStringExtra("titles"));
        tap(header.findViewById(R.id.menu2));
        assertOpened(DiProjectMsgGroupListActivity.class);
        tap(R.id.rightWithIcon1);
        assertOpened(SearchHomeActivity.class);

        // the "more" popup: each entry opens its screen, and one tap opens the menu again after an entry
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Parallel arrays: tapping entries[i] must open opens[i].
        int[] entries = {R.id.createGroup, R.id.addFriends, R.id.searchGroup, R.id.scanCode};
        Class<?>[] opens = {CreateGroupSelectTypeActivity.class, AddNewFriendActivity.class, SearchGroupActivity.class,
                ScanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(R.id.rightWithIcon);
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            // Discards for-result starts from earlier rounds, so the one checked after the loop
            // comes from the last round.
            while (shadowOf(screen).getNextStartedActivityForResult() != null) {
                // only the scan waits for a result
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap guard
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            tap(popup.getContentView().findViewById(entries[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertOpened(opens[i]);
        }
        // The scan entry starts ScanActivity for a result with request code 1.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1, scan.requestCode);
        // after an entry, a second tap on "more" closes the menu that the first tap opened
        tap(R.id.rightWithIcon);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.searchGroup));
        tap(R.id.rightWithIcon);
        tap(R.id.rightWithIcon);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
