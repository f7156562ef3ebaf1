package com.dralero.cpa;

import android.os.Looper;

import com.dralero.common_base.utils.IntentUtils;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets its own server stand-in, and the app's setting points every request at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty("cpa.server", server.start());
        // Tap guards kept in statics outlive a test (their re-enable post dies with its looper)
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(IntentUtils.class, "lastClick", 0L);
    }

    @After
    public void stopServer() {
        System.clearProperty("cpa.server");
        server.stop();
        // Screens a test leaves open stay subscribed to the static event bus: drop them with the test.
        ((List<?>) ReflectionHelpers.getField(EventBus.getDefault(), "subscriptions")).clear();
        ((List<?>) ReflectionHelpers.getField(EventBus.getDefault(), "stickyEvents")).clear();
        ReflectionHelpers.setStaticField(ShareAction.class, "lastShared", null);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            Thread.sleep(10);
        }
    }

    /** Waits for the app to have called the path, and returns that request. */
    protected StandInServer.Recorded waitForRequest(final String path) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastRequest(path) != null;
            }
        });
        return server.lastRequest(path);
    }
}
