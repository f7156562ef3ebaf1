/*
 * Tests the profile screen opened from the me page and the screens that each edit one of its
 * fields. openProfile registers person_info, the tag list and an avatar image on the server, then
 * builds MainActivity and taps the me page's user row. It builds UserInfoActivity from the
 * started-for-result intent and waits until three tags and the avatar show. Edits come back to the
 * profile as activity results with request code 1000, which tests deliver by hand through the
 * controller and shadow. Every save sends the whole profile to modify_info, after uploading the
 * avatar first when a new picture was picked.
 */
package com.dralero.cpa.me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.CertActivity;
import com.dralero.cpa.ui.activity.EditCompanyActivity;
import com.dralero.cpa.ui.activity.EditInputActivity;
import com.dralero.cpa.ui.activity.EditOfferActivity;
import com.dralero.cpa.ui.activity.UpdateWeChatActivity;
import com.dralero.cpa.ui.activity.UserInfoActivity;
import com.dralero.cpa.ui.dialog.UserCodeDialog;
import com.dralero.cpa.ui.fragment.MainChild3Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (UserInfoActivity), opened from the me page, and the screens that edit it. */
public class ProfileTest extends AppTestBase {

    /**
     * Person data: tag holds the selected ids 1 and 3 as a comma list, and avatar_path is a
     * relative path that openProfile points at the server.
     */
    private static final String PERSON = "{\"code\":0,\"data\":{\"nickname\":\"小明\",\"username\":\"im42\",\"province\":\"浙江省\","
            + "\"city\":\"杭州市\",\"certification\":1,\"com_certification\":0,\"company\":\"星辰科技\",\"position\":\"经理\","
            + "\"mobile\":\"13800000000\",\"wx\":\"wx42\",\"tag\":\"1,3\",\"tag_name\":[\"财税\",\"审计\"],\"avatar_path\":\"/a.png\"}}";
    /**
     * Three tags in id order; the flow layout shows one child per tag.
     */
    private static final String TAGS = "{\"code\":0,\"data\":[{\"id\":\"1\",\"tag_name\":\"财税\"},"
            + "{\"id\":\"2\",\"tag_name\":\"法务\"},{\"id\":\"3\",\"tag_name\":\"审计\"}]}";

    /**
     * Kept to stop, restart and resume the profile around each edit screen.
     */
    private ActivityController<UserInfoActivity> controller;
    private UserInfoActivity profile;

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        tap(profile.findViewById(id));
    }

    /** Opens the profile the way the me page does (tap on the user's line), and waits for it. */
    private void openProfile() throws Exception {
        openProfile(PERSON);
    }

    private void openProfile(String person) throws Exception {
        // The avatar path becomes an absolute URL on the server, so the image load awaited below
        // can succeed.
        server.reply("/api/person/person_info", person.replace("/a.png", server.baseUrl() + "/a.png"));
        server.reply("/api/login/tags", TAGS);
        ByteArrayOutputStream avatar = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, avatar);
        server.reply("/a.png", avatar.toByteArray(), "image/png"); // the avatar the user taps to change
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers(); // the start's answers (and their toasts) land before the profile is used
        // Taps the user row of the me page fragment, the same way a user opens the profile.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainChild3Fragment) tap(f.getView().findViewById(R.id.infoLayout));
        }
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        while (!UserInfoActivity.class.getName().equals(open.intent.getComponent().getClassName())) {
            open = shadowOf(main).getNextStartedActivityForResult(); // past the start's permission request
        }
        // Built with the exact started intent so the profile gets its extras.
        controller = Robolectric.buildActivity(UserInfoActivity.class, open.intent).setup();
        profile = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready once all three tags are laid out and the avatar has decoded into the logo.
                return flow().getFlowLayout().getChildCount() == 3
                        && ((ImageView) profile.findViewById(R.id.logo)).getDrawable() != null;
            }
        });
    }

    private MultipleFlowLayout flow() {
        return profile.findViewById(R.id.multipleFlowLayout);
    }

    /**
     * Joins the cids of the selected flow items with commas in the layout's order; for example,
     * 1,3 for tags 1 and 3 of the default person.
     */
    private String selectedTags() {
        ArrayList<String> ids = new ArrayList<>();
        for (MultipleFlowLayout.Data d : flow().getSelectedData()) ids.add(d.getCid());
        return String.join(",", ids);
    }

    @Test
    public void profileShowsThePersonTagsAndQrCode() throws Exception {
        openProfile();
        assertEquals("小明", text(profile, R.id.name));
        assertEquals("im42", text(profile, R.id.id));
        assertEquals("杭州市", text(profile, R.id.address));
        // certification 1 with com_certification 0 shows the personal label.
        assertEquals("个人认证", text(profile, R.id.cert));
        assertEquals("星辰科技", text(profile, R.id.name1));
        assertEquals("经理", text(profile, R.id.zhiwei));
        assertEquals("13800000000", text(profile, R.id.phone));
        assertEquals("wx42", text(profile, R.id.wechat));
        assertEquals("1,3", selectedTags());

        // The code row opens a UserCodeDialog showing nickname and company.
        tap(R.id.code);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code instanceof UserCodeDialog);
        assertEquals("小明", ((TextView) code.findViewById(R.id.nickname)).getText().toString());
        assertEquals("星辰科技", ((TextView) code.findViewById(R.id.company)).getText().toString());
        tap(code.findViewById(R.id.close));
        // The close button dismisses the dialog.
        assertFalse(code.isShowing());

        // The cert row starts CertActivity through the application context.
        tap(R.id.cert);
        assertEquals(CertActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFieldIsEditedOnItsScreenAndSavedWithTheRestOfTheProfile() throws Exception {
        server.reply("/api/person/modify_info", "{\"code\":0,\"msg\":\"修改成功\"}");
        openProfile();
        // rows, screens, fields and was are parallel: row i opens screens[i], whose input starts
        // as was[i] and is saved under fields[i].
        int[] rows = {R.id.name, R.id.name1, R.id.zhiwei, R.id.wechat};
        Class<?>[] screens = {EditCompanyActivity.class, EditInputActivity.class, EditOfferActivity.class,
                UpdateWeChatActivity.class};
        String[] fields = {"nickname", "company", "position", "wx"};
        String[] was = {"小明", "星辰科技", "经理", "wx42"};
        for (int i = 0; i < rows.length; i++) {
            // Drains starts left from earlier rounds so the next read returns this tap's.
            while (shadowOf(profile).getNextStartedActivityForResult() != null) {
                // earlier ones
            }
            tap(rows[i]);
            ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), edit.intent.getComponent().getClassName());
            // Every edit screen is opened with request code 1000.
            assertEquals(1000, edit.requestCode);
            // The profile is stopped while the edit screen is on top and restarted below.
            controller.pause().stop();

            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), edit.intent).setup().get();
            EditText input = screen.findViewById(R.id.input);
            assertEquals(was[i], input.getText().toString());
            // Each value becomes the prefix plus the old one, so wx42 is sent with the prefix in
            // front.
            input.setText("新" + was[i]);
            server.clearRequests();
            tap(screen.findViewById(R.id.submit));
            // The edit screen saves on its own, and the request carries the whole profile, not
            // only its field.
            StandInServer.Recorded saved = waitForRequest("/api/person/modify_info");
            assertEquals("新" + was[i], saved.field(fields[i]));
            for (int j = 0; j < fields.length; j++) {
                if (j != i) assertEquals(was[j], saved.field(fields[j])); // the rest as it is
            }
            // Tags and city go along unchanged in every save.
            assertEquals("1,3", saved.field("tag"));
            assertEquals("杭州市", saved.field("city"));
            // A code 0 answer finishes the edit screen and shows its msg as a toast.
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen.isFinishing();
                }
            });
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

            // back on the profile: the value it returned shows
            controller.restart();
            // Delivers the edit screen's own result code and data to the profile for the request
            // made with edit.intent.
            shadowOf(profile).receiveResult(edit.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals("新" + was[i], text(profile, rows[i]));
            // Resumed so the next round starts from a running profile.
            controller.resume();
        }
    }

    @Test
    public void aRefusedEditStaysOnItsScreen() throws Exception {
        // Every save is refused with code 1.
        server.reply("/api/person/modify_info", "{\"code\":1,\"msg\":\"昵称含敏感词\"}");
        openProfile();
        tap(R.id.name);
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        // Skips starts for result queued earlier until the nickname edit screen's.
        while (!EditCompanyActivity.class.getName().equals(edit.intent.getComponent().getClassName())) {
            edit = shadowOf(profile).getNextStartedActivityForResult();
        }
        final Activity screen = Robolectric.buildActivity(EditCompanyActivity.class, edit.intent).setup().get();
        ((EditText) screen.findViewById(R.id.input)).setText("坏名字");
        tap(screen.findViewById(R.id.submit));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "昵称含敏感词".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused save keeps the edit screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cityAndTagsAreSavedWithTheProfile() throws Exception {
        server.reply("/api/person/modify_info", "{\"code\":0,\"msg\":\"保存成功\"}");
        openProfile();
        tap(R.id.address);
        // The city picker is the latest dialog, and its confirm button is found by its text.
        Dialog city = ShadowDialog.getLatestDialog();
        ArrayList<View> confirm = new ArrayList<>();
        city.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(confirm.get(0)); // the first city of the list
        // With the first entry confirmed, province and city both carry the same name, as the save
        // shows.
        assertEquals("北京市", text(profile, R.id.address));
        tap(flow().getFlowLayout().getChildAt(1)); // add 法务

        // The right title icon saves the whole profile.
        tap(R.id.rightWithIcon);
        StandInServer.Recorded saved = waitForRequest("/api/person/modify_info");
        assertEquals("北京市", saved.field("province"));
        assertEquals("北京市", saved.field("city"));
        // Tag 2 added between 1 and 3 gives 1,2,3, so the selection follows layout order.
        assertEquals("1,2,3", saved.field("tag"));
        assertEquals("小明", saved.field("nickname"));
        // No new avatar was picked, so the avatar field is sent empty.
        assertEquals("", saved.field("avatar"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profile.isFinishing();
            }
        });
        // On success the profile finishes with result code 1000 and the nickname as an extra.
        assertEquals(1000, shadowOf(profile).getResultCode());
        assertEquals("小明", shadowOf(profile).getResultIntent().getStringExtra("nickname"));
    }

    @Test
    public void eachTagOfTheProfileStaysSelectedAndIsSaved() throws Exception {
        server.reply("/api/person/modify_info", "{\"code\":0,\"msg\":\"保存成功\"}");
        // The person's tag list 3,2 comes back selected as 2,3, because selection follows layout
        // order, not the server's order.
        openProfile(PERSON.replace("\"tag\":\"1,3\",\"tag_name\":[\"财税\",\"审计\"]", "\"tag\":\"3,2\",\"tag_name\":[\"审计\",\"法务\"]"));
        assertEquals("2,3", selectedTags());
        tap(R.id.rightWithIcon);
        assertEquals("2,3", waitForRequest("/api/person/modify_info").field("tag"));
    }

    @Test
    public void aPickedAvatarIsUploadedThenSaved() throws Exception {
        // Camera and storage permissions are granted so the avatar chooser is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        server.reply("/api/login/upload", "{\"code\":0,\"msg\":\"上传成功\",\"data\":\"/up/77.png\"}");
        server.reply("/api/person/modify_info", "{\"code\":0,\"msg\":\"保存成功\"}");
        openProfile();

        // a picture in the gallery
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cursor resolves the picked URI to the cached file's path through its DATA column.
        Uri picked = Uri.parse("content://gallery/images/5");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, cursor);

        tap(R.id.logo);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        shadowOf(Looper.getMainLooper()).idle();
        // Skips starts for result until the gallery pick.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        while (!Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            pick = shadowOf(profile).getNextStartedActivityForResult();
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Cleared right before saving, so the upload found below is the one the save triggers.
        server.clearRequests();
        tap(R.id.rightWithIcon);
        StandInServer.Recorded upload = waitForRequest("/api/login/upload");
        // The multipart part named file carries the picked file's name.
        assertEquals("me.png", upload.files.get("file").get(0));
        StandInServer.Recorded saved = waitForRequest("/api/person/modify_info");
        // The path returned in the upload's data becomes the saved avatar.
        assertEquals("/up/77.png", saved.field("avatar"));
        assertEquals("小明", saved.field("nickname"));
    }

    @Test
    public void aRefusedUploadSavesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload is refused with code 1.
        server.reply("/api/login/upload", "{\"code\":1,\"msg\":\"图片过大\"}");
        openProfile();
        // Same gallery setup as the picture above, under another file and URI.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery/images/6");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, cursor);
        tap(R.id.logo);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        while (!Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            pick = shadowOf(profile).getNextStartedActivityForResult();
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        tap(R.id.rightWithIcon);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "图片过大".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused upload stops the save: no modify_info request is sent and the profile stays
        // open.
        assertNull(server.lastRequest("/api/person/modify_info"));
        assertFalse(profile.isFinishing());
    }
}
