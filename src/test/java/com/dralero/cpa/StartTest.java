/*
 * Drives the app's start-up screens under Robolectric: the splash agreement dialog, the login
 * form, and the version check on MainActivity. Each test first registers server replies, then
 * builds the activity. It then reads back the dialogs, toasts, saved preferences and the next
 * started Intent. The helpers wrap the application's shadow and the most recently shown dialog.
 * Navigation that the splash posts with a delay is reached only by advancing the main looper with
 * idleFor.
 */
package com.dralero.cpa;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.ui.activity.LoginActivity;
import com.dralero.cpa.ui.activity.SplashActivity;
import com.dralero.cpa.ui.dialog.SafeDialog;
import com.dralero.cpa.ui.dialog.UpAppDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric's getNextStartedActivity removes the Intent it returns, so each call yields the
     * next queued start, or null once none is left.
     */
    private Intent nextStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent;
    }

    /**
     * Registers one reply per value of the "type" field on the same path, so type 1 and type 2 get
     * different bodies and the dialog's two text views can be told apart.
     */
    private void seedAgreement() {
        server.reply("/api/dan/xie", "type", "1", "{\"code\":0,\"data\":{\"content\":\"用户协议\"}}");
        server.reply("/api/dan/xie", "type", "2", "{\"code\":0,\"data\":{\"content\":\"隐私政策\"}}");
    }

    /**
     * The wait holds only once the latest shown dialog is an instance of type; an earlier dialog
     * of another type does not satisfy it. The dialog is read again after the wait rather than
     * kept from inside the callable.
     */
    private Dialog waitForDialog(final Class<?> type) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(ShadowDialog.getLatestDialog());
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsBothAgreementTextsThenLogin() throws Exception {
        // The manifest's application class must be BApplication, so the app's own application
        // startup runs before the splash is built.
        assertTrue(app() instanceof BApplication);
        seedAgreement();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash sends the start request on a first launch; the agreement dialog is checked
        // only after that request has been seen.
        waitForRequest("/api/dan/start");
        Dialog dialog = waitForDialog(SafeDialog.class);
        assertEquals("用户协议", ((TextView) dialog.findViewById(R.id.contentA)).getText().toString());
        assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.contentB)).getText().toString());

        tap(dialog.findViewById(R.id.sure));
        // Checked right after the tap without waiting, so accepting must store the agreement flag
        // synchronously.
        assertTrue(SPUtils.isSafe(app()));
        // Runs the main-looper tasks posted up to 1600 ms ahead; without this, no activity would
        // have been started yet when nextStarted is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementClosesTheSplash() throws Exception {
        seedAgreement();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Cancel on the agreement dialog must finish the splash and leave the agreement flag
        // unset.
        tap(waitForDialog(SafeDialog.class).findViewById(R.id.cancel));
        assertTrue(splash.get().isFinishing());
        assertFalse(SPUtils.isSafe(app()));
    }

    @Test
    public void agreementReplyWithoutDataShowsNoDialog() throws Exception {
        // A reply with no field filter answers both agreement types; it has code 0 but no data, so
        // there is nothing to show.
        server.reply("/api/dan/xie", "{\"code\":0}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForRequest("/api/dan/xie");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(ShadowDialog.getLatestDialog());
        // Even after the 1.6 s idle, no activity was started, so the splash neither shows a dialog
        // nor moves on when data is missing.
        assertNull(nextStarted());
    }

    @Test
    public void firstLaunchWithTheAgreementUnreachableSaysSoAndClosesTheSplash() throws Exception {
        server.stop(); // nothing answers: the agreement request fails as without a network
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The failure arrives asynchronously, so the test waits for the network-error toast before
        // checking that the splash is finishing.
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(splash.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void returningUserGoesStraightToTheMainScreen() throws Exception {
        // An accepted agreement plus a saved JWT make the splash skip both the dialog and login.
        SPUtils.saveSafe(app(), true);
        SPUtils.saveJwToken(app(), "jwt-1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginSavesTheAccountAndOpensTheMainScreen() throws Exception {
        // The reply carries both tokens: jwt_token should land in the JWT preference and token in
        // the Rong token preference.
        server.reply("/api/login/login", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"jwt_token\":\"jwt-9\",\"token\":\"im-9\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        tap(login.findViewById(R.id.login));

        // The login form fields are sent as mobile and pwd, not under the view ids phone and
        // password.
        StandInServer.Recorded request = waitForRequest("/api/login/login");
        assertEquals("13800000000", request.field("mobile"));
        assertEquals("secret", request.field("pwd"));
        // Preferences are saved in the reply's callback, so the test waits on the JWT. The
        // remaining assertions run after it and rely on the other values being stored no later.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "jwt-9".equals(SPUtils.getJwToken(app()));
            }
        });
        assertEquals("im-9", SPUtils.getRongToken(app()));
        assertEquals("13800000000", SPUtils.getPhone(app()));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The "index" extra selects MainActivity's first page; the -1 default tells a missing
        // extra apart from 0.
        assertEquals(0, next.getIntExtra("index", -1));
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndStays() throws Exception {
        // A non-zero code is a refusal, and its msg is expected as the toast text.
        server.reply("/api/login/login", "{\"code\":1,\"msg\":\"密码错误\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("bad");
        tap(login.findViewById(R.id.login));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(login.isFinishing());
        // No token is stored after a refusal; the preference reads back as empty.
        assertEquals("", SPUtils.getJwToken(app()));
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // The version reply asks for an update. The label is shown with a "v" prefix, so "2.0.0"
        // becomes "v2.0.0" in the UpAppDialog.
        server.reply("/api/login/version", "{\"code\":0,\"data\":{\"version\":{\"version_code\":\"99\",\"version\":\"2.0.0\","
                + "\"update_content\":\"修复问题\",\"status\":1,\"download\":\"/files/app.apk\"}}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = waitForDialog(UpAppDialog.class);
        assertNotNull(dialog);
        assertEquals("v2.0.0", ((UpAppDialog) dialog).getTv_version_code().getText().toString());
    }
}
