/*
 * Robolectric tests for timed group messages and directional tasks. open calls
 * TimerMessageActivity's start helper and builds the activity from the intent it launched, either
 * in group mode with group id 55 or in control mode with an empty id; page then finds a tab
 * fragment's view by type. The publish tests fill TabTimerMessage1Fragment's form, drive the wheel
 * dialog, the picture picker or SetTimeActivity, and check the fields of the request that is sent.
 * The list test reads and deletes an entry in TabTimerMessage2Fragment, and the last test opens a
 * task from TimerTaskMessageActivity. Replies are registered before each activity is built, so
 * requests made during setup receive them.
 */
package com.dralero.cpa.group;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.BusinessInfoActivity;
import com.dralero.cpa.ui.activity.SetTimeActivity;
import com.dralero.cpa.ui.activity.TimerMessageActivity;
import com.dralero.cpa.ui.activity.TimerTaskMessageActivity;
import com.dralero.cpa.ui.fragment.TabTimerMessage1Fragment;
import com.dralero.cpa.ui.fragment.TabTimerMessage2Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimedMessagesTest extends AppTestBase {

    /**
     * Pops the next intent the application started. Each call consumes one, so a second call
     * returns a later intent or null.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the view of the first attached fragment of the given type, or null when none is
     * attached.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /**
     * Control mode passes an empty group id and group mode passes 55. The start helper only
     * records an intent, so the activity is built from that intent by hand.
     */
    private FragmentActivity open(boolean control) {
        TimerMessageActivity.start(control, control ? "" : "55");
        return (FragmentActivity) Robolectric.buildActivity(TimerMessageActivity.class, next()).setup().get();
    }

    /** Confirms the wheel dialog on its preset values. */
    private void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The confirm control is reached by index: child 2 of the first row inside the content's
        // root layout. Any change to the dialog's layout order breaks this path.
        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        tap(((LinearLayout) root.getChildAt(0)).getChildAt(2));
    }

    /**
     * Waits until the latest toast equals text. An earlier toast with the same text does not
     * count, unlike ShadowToast.showedToast.
     */
    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void publishesAOneOffGroupMessageWithAPictureAndTime() throws Exception {
        // The list reply has code 1, which leaves the second tab empty. The upload returns pic9,
        // which must come back as msg_img in the publish request.
        server.reply("/api/groups/timing_msg_list", "{\"code\":1}");
        server.reply("/api/login/upload", "{\"code\":0,\"msg\":\"上传成功\",\"data\":\"pic9\"}");
        server.reply("/api/groups/publish_timing_msg", "{\"code\":0,\"msg\":\"发布成功\"}");
        // Granted before the activity is built, so the picture tap can go straight on to the pick
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final FragmentActivity timer = open(false);
        View form = page(timer, TabTimerMessage1Fragment.class);

        // Submitting with nothing filled shows one toast; after content is set, a different toast
        // appears. This means the fields are checked in sequence and submission stops at the first
        // missing one.
        tap(form.findViewById(R.id.submit));
        assertEquals("\u8bf7\u586b\u5199\u6d88\u606f\u5185\u5bb9\uff01", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.content)).setText("月底对账");
        tap(form.findViewById(R.id.submit));
        assertEquals("\u8bf7\u8bbe\u7f6e\u63d0\u9192\u65f6\u95f4\uff01", ShadowToast.getTextOfLatestToast());

        // Confirming the picker on its preset values fills date_time with a label that starts with
        // a fixed prefix and a space.
        tap(form.findViewById(R.id.timepicker));
        confirmPicker();
        assertTrue(((TextView) form.findViewById(R.id.date_time)).getText().toString().startsWith("\u4eca\u5929 "));

        // The picture list starts with one row. Tapping it must start an ACTION_PICK for a result,
        // and a successful upload adds a second row.
        RecyclerView pictures = form.findViewById(R.id.recyclerView);
        tap(row(pictures, 0));
        ShadowActivity.IntentForResult pick = shadowOf(timer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Inserts an image into the MediaStore and writes a real 4x4 PNG at the path reported in
        // its DATA column, so the activity can read the picked file and upload it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "bill.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = timer.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = timer.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File photo = new File(cursor.getString(0));
        cursor.close();
        // The parent directory may not exist in the test file system, so it is created before
        // writing.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tab logs the result with Gson, which can't reflect into an Intent on Java 17 (modules);
        // Gson skips anonymous classes, so an anonymous Intent keeps that debug log out of the way.
        shadowOf(timer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent() { }.setData(picked));
        // Waits for the upload, then for the list to reach two rows after pic9 is returned.
        waitForRequest("/api/login/upload");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pictures.getAdapter().getItemCount() == 2;
            }
        });

        // The request carries group_id 55 from open(false), the typed text, pic9, repeat_type 0
        // for a one-off message, and a full date-time whose seconds are 00.
        tap(form.findViewById(R.id.submit));
        assertEquals("55", waitForRequest("/api/groups/publish_timing_msg").field("group_id"));
        assertEquals("月底对账", server.lastRequest("/api/groups/publish_timing_msg").field("msg_content"));
        assertEquals("pic9", server.lastRequest("/api/groups/publish_timing_msg").field("msg_img"));
        assertEquals("0", server.lastRequest("/api/groups/publish_timing_msg").field("repeat_type"));
        assertTrue(server.lastRequest("/api/groups/publish_timing_msg").field("repeat_time")
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
        waitForToast("发布成功");
        // A successful one-off publish finishes the activity.
        assertTrue(timer.isFinishing());
    }

    @Test
    public void publishesAWeeklyControlMessage() throws Exception {
        server.reply("/api/groups/control_timing_msg_list", "{\"code\":1}");
        server.reply("/api/groups/publish_control_timing_msg", "{\"code\":0,\"msg\":\"发布成功\"}");
        // Zeroes the static lastClick in IntentUtils before any tap, so a value left by an earlier
        // test cannot affect the repeat-picker tap.
        ReflectionHelpers.setStaticField(IntentUtils.class, "lastClick", 0L);
        FragmentActivity timer = open(true);
        View form = page(timer, TabTimerMessage1Fragment.class);
        ((EditText) form.findViewById(R.id.content)).setText("早会提醒");

        // The repeat picker starts SetTimeActivity for a result. The test builds it from that
        // intent, taps week children 1 and 3, submits, and passes its result code and intent back
        // to the timer activity.
        tap(form.findViewById(R.id.repeatPicker));
        ShadowActivity.IntentForResult repeat = shadowOf(timer).getNextStartedActivityForResult();
        Activity setTime = Robolectric.buildActivity(SetTimeActivity.class, repeat.intent).setup().get();
        LinearLayout weeks = setTime.findViewById(R.id.weeks);
        tap(weeks.getChildAt(1));
        tap(weeks.getChildAt(3));
        tap(setTime.findViewById(R.id.submit));
        ShadowActivity done = shadowOf(setTime);
        shadowOf(timer).receiveResult(repeat.intent, done.getResultCode(), done.getResultIntent());
        // The repeat label is set from SetTimeActivity's result before anything is published.
        assertEquals("\u6bcf\u5468\u5468\u4e00\u5468\u4e09", ((TextView) form.findViewById(R.id.repeat)).getText().toString());

        tap(form.findViewById(R.id.timepicker));
        confirmPicker();
        tap(form.findViewById(R.id.submit));
        // A weekly repeat gives repeat_type 1, a repeat value of 1,3 taken from the tapped week
        // children 1 and 3, and a time of day only, with seconds 00. The group publish endpoint
        // gets no request.
        assertEquals("1", waitForRequest("/api/groups/publish_control_timing_msg").field("repeat_type"));
        assertEquals("1,3", server.lastRequest("/api/groups/publish_control_timing_msg").field("repeat"));
        assertTrue(server.lastRequest("/api/groups/publish_control_timing_msg").field("repeat_time").matches("\\d{2}:\\d{2}:00"));
        assertNull(server.lastRequest("/api/groups/publish_timing_msg"));
        waitForToast("发布成功");
        // After the control publish succeeds, the repeat label changes to a different fixed text.
        assertEquals("\u65e0", ((TextView) form.findViewById(R.id.repeat)).getText().toString());
    }

    @Test
    public void listsAndDeletesTheGroupsTimedMessages() throws Exception {
        // One entry, m1, with an empty msg_img. Its content and repeat_time appear unchanged in
        // row 0.
        server.reply("/api/groups/timing_msg_list", "{\"code\":0,\"data\":{\"data\":[{\"id\":\"m1\",\"msg_content\":\"月底对账\","
                + "\"repeat_time\":\"2024-05-31 09:00:00\",\"msg_img\":\"\"}]}}");
        server.reply("/api/groups/del_timing_msg", "{\"code\":0,\"msg\":\"已删除\"}");
        FragmentActivity timer = open(false);
        final RecyclerView list = page(timer, TabTimerMessage2Fragment.class).findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("月底对账", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
        assertEquals("2024-05-31 09:00:00", ((TextView) row(list, 0).findViewById(R.id.time)).getText().toString());

        // The reply is switched to code 1 before deleting, so a list reload after the delete
        // yields no rows.
        server.reply("/api/groups/timing_msg_list", "{\"code\":1}");
        // Deleting first shows a CenterTipsDialog; tapping its sure button sends del_timing_msg
        // with the row's id as msg_id.
        tap(row(list, 0).findViewById(R.id.deleteMessage));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CenterTipsDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals("m1", waitForRequest("/api/groups/del_timing_msg").field("msg_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void directionalTasksAreListedAndOpen() throws Exception {
        // current_page and last_page are both 1, so there is a single page; the wait accepts one
        // or more rows.
        server.reply("/api/message/directional_task", "{\"code\":0,\"data\":{\"current_page\":\"1\",\"last_page\":\"1\",\"data\":"
                + "[{\"id\":\"t8\",\"nickname\":\"王会计\",\"title\":\"代账外包\",\"cate\":[\"代账\"],\"role\":\"3\"}]}}");
        TimerTaskMessageActivity.start();
        Activity tasks = Robolectric.buildActivity(TimerTaskMessageActivity.class, next()).setup().get();
        final RecyclerView list = tasks.findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 1;
            }
        });
        assertEquals("代账外包", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
        assertEquals("代账", ((TextView) row(list, 0).findViewById(R.id.label)).getText().toString());
        // Tapping a task opens BusinessInfoActivity with the task's id as task_id.
        tap(row(list, 0));
        Intent detail = next();
        assertEquals(BusinessInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t8", detail.getStringExtra("task_id"));
    }
}
