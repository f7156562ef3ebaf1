/*
 * Drives the certification screens under Robolectric against canned server replies: the state page
 * loads the personal and company status, and its rows start the personal or company form. Each
 * test registers replies on the shared server and starts a screen through its static start method.
 * It then builds the started activity with open, which also checks the activity's class. The
 * screen field holds whichever activity the current step acts on, so text, tap and uploadInto must
 * only run after open has set it. Document uploads pick a PNG through a faked gallery cursor, and
 * each step waits for its request before the recorded fields are asserted.
 */
package com.dralero.cpa.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.CertActivity;
import com.dralero.cpa.ui.activity.CompanyCertActivity;
import com.dralero.cpa.ui.activity.UserCertActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Certification: the state page (CertActivity) and company certification (CompanyCertActivity). */
public class CertTest extends AppTestBase {

    /**
     * Activity under test; reassigned when a test moves from the state page to a form, so later
     * helper calls act on the new screen.
     */
    private Activity screen;

    /**
     * Checks the activity's own record of started intents first, then the application's, since a
     * start through the application context is recorded only there; returns null when neither has
     * one.
     */
    private Intent nextStarted() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        tap(screen.findViewById(id));
    }

    /**
     * Polls until a toast with exactly this text has been shown at any point, not only as the
     * latest, so a toast that follows it does not hide it.
     */
    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /**
     * Static start methods launch through the application context, so the intent is read from the
     * application's record. The class check fails fast if a different screen was started, and
     * setup runs create, start and resume with that intent.
     */
    private Activity open(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void certPageShowsBothStatesAndOpensEachCertification() throws Exception {
        // person_info gives personal certification 1 and company 0; the two verify_data replies
        // are told apart by the verify_type field, 1 for personal and 2 for company.
        server.reply("/api/person/person_info", "{\"code\":0,\"data\":{\"certification\":1,\"com_certification\":0}}");
        server.reply("/api/person/verify_data", "verify_type", "1",
                "{\"code\":0,\"data\":{\"check_status\":\"1\",\"name\":\"小明\"}}");
        server.reply("/api/person/verify_data", "verify_type", "2", "{\"code\":0,\"data\":{\"check_status\":\"-1\"}}");
        CertActivity.start();
        screen = open(CertActivity.class);
        // The two rows fill in from separate requests, so the wait covers both: the personal row
        // shows the name once passed, and the company row shows the not-certified text for
        // check_status -1.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小明".equals(text(R.id.cert)) && "未认证".equals(text(R.id.cert2));
            }
        });
        assertEquals("审核通过", text(R.id.status1));
        // The company status row stays visible even when the company is not yet certified.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.status2).getVisibility());

        // personal: the passed certification is shown
        tap(R.id.cert);
        // With check_status 1 the user screen opens read-only: the second info layout shows the
        // stored data and the submit button is gone.
        Activity user = open(UserCertActivity.class);
        assertEquals(View.VISIBLE, user.findViewById(R.id.infoLayout2).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.submit).getVisibility());
        assertEquals("小明", ((TextView) user.findViewById(R.id.name2)).getText().toString());

        // company: not certified yet, so the form opens
        tap(screen.findViewById(R.id.cert2));
        // The company row's intent is only read, not built, and carries the company check_status
        // -1 as a string extra.
        Intent company = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompanyCertActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("-1", company.getStringExtra("checkStatus"));
    }

    /** The gallery answers every pick with this picture. */
    private Uri galleryPicture() throws Exception {
        // Writes a real 20x20 PNG into the cache directory so the path returned by the cursor
        // points at readable image bytes.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery/images/9");
        RoboCursor cursor = new RoboCursor();
        // The cursor answers a query on the picked URI with one row whose DATA column is that
        // file's path.
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, cursor);
        return picked;
    }

    /** Taps a document slot, picks the picture from the album, and waits for its upload. */
    private void uploadInto(int slot, Uri picture, String id) throws Exception {
        // Registered before the tap so this upload answers with the given id, which must later
        // appear in the certificate request; each slot gets its own id, 11 to 14.
        server.reply("/api/login/upload", "{\"code\":0,\"msg\":\"上传成功\",\"data\":\"" + id + "\"}");
        // Drains picks queued by earlier uploads so the next read returns the one started by this
        // tap.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // earlier picks
        }
        // Cleared so the wait below can only match this slot's upload.
        server.clearRequests();
        tap(slot);
        // The slot opens a chooser dialog, and its album button leads to a gallery pick.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        // Runs pending main-looper work so the pick has actually been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Feeds the picture URI back as a successful result, the way a gallery answers a pick.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitForRequest("/api/login/upload");
        // Lets the upload's answer land so the slot holds its id before the next step.
        waitForAnswers();
    }

    /**
     * Taps submit and returns the certificate request once it arrives, so callers can check its
     * fields.
     */
    private StandInServer.Recorded submit() throws Exception {
        tap(R.id.submit);
        return waitForRequest("/api/person/certificate");
    }

    @Test
    public void companyCertUploadsFourDocumentsThenSubmitsThemWithTheNames() throws Exception {
        // Storage permissions are granted up front so the album choice is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.reply("/api/person/verify_data", "{\"code\":0,\"data\":{\"check_status\":\"-1\"}}");
        server.reply("/api/person/certificate", "{\"code\":0,\"msg\":\"提交成功\"}");
        // Starts the form with check_status -1, so it opens empty and editable.
        CompanyCertActivity.start("-1", 1, null);
        screen = open(CompanyCertActivity.class);
        // The form asks for its verify data on start; waiting here keeps that answer from landing
        // mid-test.
        waitForRequest("/api/person/verify_data");
        Uri picture = galleryPicture();

        // names first: both are needed
        tap(R.id.submit);
        // With both name fields empty the submit is refused with a toast.
        assertEquals("公司名称和认证人姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.name)).setText("星辰科技");
        ((EditText) screen.findViewById(R.id.idcard)).setText("小明");

        uploadInto(R.id.cardZheng, picture, "11");
        uploadInto(R.id.cardFan, picture, "12");
        uploadInto(R.id.cardZhiZhao, picture, "13");
        tap(R.id.submit); // one document short
        assertEquals("证件信息未上传完整", ShadowToast.getTextOfLatestToast());
        // lastRequest gives null when no certificate request was recorded, so nothing was sent
        // with three of the four documents.
        assertNull(server.lastRequest("/api/person/certificate"));
        uploadInto(R.id.cardShouQuan, picture, "14");

        StandInServer.Recorded sent = submit();
        // type 2 marks company certification (the personal form sends 1), and each document field
        // carries the id its upload answered.
        assertEquals("2", sent.field("type"));
        assertEquals("小明", sent.field("realname"));
        assertEquals("星辰科技", sent.field("company"));
        assertEquals("11", sent.field("card_face"));
        assertEquals("12", sent.field("card_back"));
        assertEquals("13", sent.field("license"));
        assertEquals("14", sent.field("auth_book"));
        waitForToast("提交成功");
        // A code 0 answer closes the form.
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void aRefusedCompanyCertReopensFilledInAndIsSentAgainAsItWas() throws Exception {
        server.reply("/api/person/person_info", "{\"code\":0,\"data\":{\"certification\":0,\"com_certification\":0}}");
        server.reply("/api/person/verify_data", "verify_type", "1", "{\"code\":0,\"data\":{\"check_status\":\"-1\"}}");
        // Company data with check_status 2 and all four document ids, so the form reopens already
        // filled in.
        server.reply("/api/person/verify_data", "verify_type", "2", "{\"code\":0,\"data\":{\"check_status\":\"2\","
                + "\"name\":\"小明\",\"company\":\"星辰科技\",\"card_face\":\"21\",\"card_back\":\"22\",\"license\":\"23\",\"auth_book\":\"24\"}}");
        // The certificate request is answered with code 1, a refusal whose msg becomes the toast.
        server.reply("/api/person/certificate", "{\"code\":1,\"msg\":\"营业执照不清晰\"}");
        CertActivity.start();
        screen = open(CertActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // check_status 2 shows the refused text on the company status row, and tapping
                // that row reopens the form.
                return "审核未通过".equals(text(R.id.status2));
            }
        });
        tap(screen.findViewById(R.id.status2));
        screen = open(CompanyCertActivity.class);

        // Nothing is re-entered or uploaded: the request carries the stored names and document ids
        // unchanged.
        StandInServer.Recorded sent = submit();
        assertEquals("小明", sent.field("realname"));
        assertEquals("星辰科技", sent.field("company"));
        assertEquals("21", sent.field("card_face"));
        assertEquals("24", sent.field("auth_book"));
        waitForToast("营业执照不清晰");
        // A refused submit keeps the form open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void personalCertSendsTheNameAndAValidIdCardNumber() throws Exception {
        server.reply("/api/person/person_info", "{\"code\":0,\"data\":{\"certification\":0,\"com_certification\":0}}");
        // A single verify_data reply registered without a field, used for every verify_data
        // request in this test.
        server.reply("/api/person/verify_data", "{\"code\":0,\"data\":{\"check_status\":\"-1\"}}");
        server.reply("/api/person/certificate", "{\"code\":0,\"msg\":\"已提交\"}");
        CertActivity.start();
        screen = open(CertActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未认证".equals(text(R.id.cert));
            }
        });
        tap(screen.findViewById(R.id.cert));
        screen = open(UserCertActivity.class);
        ((EditText) screen.findViewById(R.id.name)).setText("小明");
        ((EditText) screen.findViewById(R.id.idcard)).setText("12345");
        tap(R.id.submit);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/person/certificate"));

        ((EditText) screen.findViewById(R.id.idcard)).setText("11010119900307123X");
        StandInServer.Recorded sent = submit();
        // type 1 marks personal certification.
        assertEquals("1", sent.field("type"));
        assertEquals("小明", sent.field("realname"));
        assertEquals("11010119900307123X", sent.field("card_no"));
        waitForToast("已提交");
        assertEquals(true, screen.isFinishing());
    }
}
