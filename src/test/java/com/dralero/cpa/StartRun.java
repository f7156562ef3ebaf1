/*
 * Drives the app from its launcher intent through the agreement dialog, the login screen and each
 * bottom-navigation page of the main screen, with the server loaded from a seed file and the IM
 * user set before anything opens. Each screen goes through open, which builds the activity from
 * the intent the previous screen started, lets the main looper settle and captures it with shot.
 * The steps must run in this order, because each next() reads the intent that the screen before it
 * recorded. shot numbers its PNGs through the shared count field, so the files sort in the order
 * the screens were reached.
 */
package com.dralero.cpa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.ImServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it: the launcher activity from the manifest and the screens it goes
 * on to, against the server stand-in seeded from stubs/standin/seed.json. Prints a line per screen
 * and writes a PNG of each under target/start/. Run by the README's start command, not by `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun extends AppTestBase {
    /**
     * Output directory, relative to the working directory; the test creates it with mkdirs before
     * the first shot.
     */
    private final File out = new File("target/start");
    /**
     * Number of shots taken so far. It is pre-incremented for each file, so the first file is
     * prefixed 01.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // The seed is loaded before anything launches, so the first requests from each screen
        // already find their data.
        server.loadSeed(new FileInputStream("stubs/standin/seed.json"));
        ImServer.setUser("im-demo", "u1");
        out.mkdirs();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        // The agreement dialog may only appear once queued main-looper work has run, so this polls
        // until Robolectric has recorded a dialog.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog agreement = ShadowDialog.getLatestDialog();
        shot("agreement dialog on " + splash.getClass().getSimpleName(), agreement.getWindow().getDecorView());
        tap(agreement.findViewById(R.id.sure));
        // Advances the main looper's clock by 1600 ms, so delayed work posted after the agreement
        // is accepted runs before next(splash) looks for the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Activity login = open(next(splash));
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        shot(login.getClass().getSimpleName() + " filled in", login.getWindow().getDecorView());
        // Login waits twice: first for the login request to reach the server, then for a start
        // recorded on the application, because the next screen is started only after the reply is
        // handled.
        tap(login.findViewById(R.id.login));
        waitForRequest("/api/login/login");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });

        final Activity main = open(next(login));
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        // The shot label takes its title from menu position i, so this array must stay in the
        // menu's order for each file to name the page that was actually selected.
        int[] pages = {R.id.menu1, R.id.menu2, R.id.msg, R.id.menu3};
        for (int i = 0; i < pages.length; i++) {
            nav.setSelectedItemId(pages[i]);
            // Gives the newly selected page time to load its data before it is captured.
            settle();
            shot(main.getClass().getSimpleName() + " page " + i + " (" + nav.getMenu().getItem(i).getTitle() + ")",
                    main.getWindow().getDecorView());
        }
    }

    /**
     * Loads the intent's component class by name. asSubclass throws ClassCastException if that
     * class is not an Activity. setup() takes the activity through its start-up callbacks, and
     * then settle and a shot follow.
     */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        shot(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Checks the activity's own record of started intents first, then the application's, because
     * the record depends on which context made the start. The result is null if neither has one.
     */
    private Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the screen's requests come back and the views take their data. */
    private void settle() throws Exception {
        // Runs for 1500 ms of wall time. Each round advances the main looper by 50 ms and then
        // sleeps 20 ms, so work on other threads can post its results back in between.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private void shot(String screen, View view) throws Exception {
        // A window that has not been laid out has width 0 and cannot back a bitmap. It is
        // therefore measured and laid out at exactly 1080×1920.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Each run of characters other than ASCII letters and digits becomes a single underscore.
        // For example, the third shot "LoginActivity filled in" is saved as
        // 03-LoginActivity_filled_in.png.
        File file = new File(out, String.format("%02d-%s.png", ++count, screen.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START screen: " + screen + " -> " + file.getPath());
    }
}
