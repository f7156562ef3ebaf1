/*
 * Tests what happens when the IM connection reports that another client has signed in. The saved
 * phone and password let MainActivity log in at start; the login reply supplies the JWT and the IM
 * token, ImServer maps that token to a user so the connection succeeds, and the test waits for
 * CONNECTED. Reporting KICKED_OFFLINE_BY_OTHER_CLIENT and idling the main looper must then show a
 * toast, disconnect, finish the main screen, clear both stored tokens and start LoginActivity.
 */
package com.dralero.cpa.im;

import android.app.Application;
import android.content.Intent;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import standin.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConnectionStatusTest extends AppTestBase {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Drains started intents until one targets LoginActivity. Intents without a component are
     * skipped, and every intent popped before a match is consumed.
     */
    private boolean loginStarted() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && LoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signedInElsewhereSignsOutAndGoesBackToLogin() throws Exception {
        SPUtils.savePhone(app(), "13800000000");
        SPUtils.saveUserpwd(app(), "secret");
        server.reply("/api/login/login", "{\"code\":0,\"data\":{\"jwt_token\":\"jwt-3\",\"token\":\"im-3\"}}");
        ImServer.setUser("im-3", "u3");
        // the main screen signs in again at start, which connects the IM
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED;
            }
        });
        // The JWT from the login reply is stored here, so the empty value seen later proves it was
        // cleared.
        assertEquals("jwt-3", SPUtils.getJwToken(app()));

        ImServer.reportStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // Runs pending main-looper tasks so the effects of the status report are in place before
        // the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast("用户账户在其他设备登录"));
        assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertTrue(main.get().isFinishing());
        assertEquals("", SPUtils.getJwToken(app()));
        assertEquals("", SPUtils.getRongToken(app()));
        assertTrue(loginStarted());
    }
}
