/*
 * Tests AboutMeActivity's menu entries and the two ways AgreementActivity shows content. openAbout
 * starts the screen through its start helper and builds it from the recorded intent. waitForStart
 * polls for the next started activity, checking the activity first and then the application, since
 * a launch may be recorded on either. The tests cover the about and policy texts fetched from the
 * server, a version check that shows either an UpAppDialog or a current-version toast, and an
 * agreement opened with only a URL.
 */
package com.dralero.cpa.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralero.common_base.utils.ApplicationUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.AboutMeActivity;
import com.dralero.cpa.ui.activity.AgreementActivity;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.dialog.UpAppDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About (AboutMeActivity) and the agreement page it opens (AgreementActivity). */
public class AboutTest extends AppTestBase {

    /**
     * Set by openAbout; tap(int) and waitForStart both read it, so openAbout must run first.
     */
    private Activity about;

    /**
     * Stores the result in a one-element array because the anonymous Callable cannot assign to a
     * local variable. Polling also consumes any intent it pops.
     */
    private Intent waitForStart() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(about).getNextStartedActivity();
                if (next[0] == null) next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private void tap(int id) {
        tap(about.findViewById(id));
    }

    private void openAbout() {
        AboutMeActivity.start();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        about = Robolectric.buildActivity(AboutMeActivity.class, open).setup().get();
    }

    @Test
    public void aboutOpensTheTextsAndTheAgreementPageShowsThePolicy() throws Exception {
        server.reply("/api/login/about_us", "{\"code\":0,\"data\":{\"title\":\"关于我们\",\"content\":\"<p>公司简介</p>\"}}");
        server.reply("/api/login/policy", "{\"code\":0,\"data\":{\"title\":\"隐私政策\",\"content\":\"<p>政策正文</p>\"}}");
        openAbout();
        // The version label is CPA followed directly by the app's version name.
        assertEquals("CPA" + ApplicationUtils.getVersionName(about), ((TextView) about.findViewById(R.id.version)).getText().toString());

        // Menu 1 fetches about_us and passes its title and HTML content as extras to
        // KnowUsActivity.
        tap(R.id.aboutMeMenu1);
        Intent us = waitForStart();
        assertEquals(KnowUsActivity.class.getName(), us.getComponent().getClassName());
        assertEquals("关于我们", us.getStringExtra("title"));
        assertEquals("<p>公司简介</p>", us.getStringExtra("content"));

        // Menu 2 fetches the policy and opens AgreementActivity. Built from that intent, the
        // activity shows the title and passes the HTML to loadDataWithBaseURL.
        tap(R.id.aboutMeMenu2);
        Intent policy = waitForStart();
        assertEquals(AgreementActivity.class.getName(), policy.getComponent().getClassName());
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, policy).setup().get();
        assertEquals("隐私政策", ((TextView) agreement.findViewById(R.id.title)).getText().toString());
        WebView web = agreement.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>政策正文</p>"));
    }

    @Test
    public void versionCheckOffersANewerVersionOrSaysItIsCurrent() throws Exception {
        // With version_code 99, the check shows an UpAppDialog whose version label is v3.1.0.
        server.reply("/api/login/version", "{\"code\":0,\"data\":{\"version\":{\"version_code\":\"99\",\"version\":\"3.1.0\","
                + "\"update_content\":\"新功能\",\"status\":0,\"download\":\"/files/app.apk\"}}}");
        openAbout();
        tap(R.id.aboutMeMenu3);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpAppDialog;
            }
        });
        UpAppDialog dialog = (UpAppDialog) ShadowDialog.getLatestDialog();
        assertEquals("v3.1.0", dialog.getTv_version_code().getText().toString());
        dialog.dismiss();

        // With version_code 0, the check shows the current-version toast instead of a dialog.
        server.reply("/api/login/version", "{\"code\":0,\"data\":{\"version\":{\"version_code\":\"0\",\"version\":\"0.1\"}}}");
        tap(R.id.aboutMeMenu3);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // No new dialog is shown: the latest dialog is still the dismissed UpAppDialog.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertEquals(dialog, latest);
    }

    @Test
    public void agreementPageGivenOnlyALinkLoadsItUnderTheDefaultTitle() throws Exception {
        // Only a URL is passed, so the title falls back to the fixed default, and the web view
        // loads the URL itself rather than HTML data.
        String url = server.baseUrl() + "/agreement.html";
        AgreementActivity.start(url);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, open).setup().get();
        assertEquals("政策协议", ((TextView) agreement.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
