/*
 * Exercises the task, business-search, publish-management and recommended-group screens under
 * Robolectric against JSON answers scripted on the test server. Each test registers replies per
 * path, some keyed on one form field such as page or type, and starts a screen through its static
 * start(). It opens the queued intent with openedAs or startedAs, waits for asynchronous answers
 * to reach the views, then checks the fields the server received, started intents, toasts and
 * dialogs. Form tests share seedCategory, a category with one tag choice, one free-text detail and
 * pictures. AddTaskActivity is reached both for a new task (a category id) and for an edit (a task
 * id plus its detail JSON). Every test starts with taps re-enabled and user id 7 saved.
 */
package com.dralero.cpa.task;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.AddTaskActivity;
import com.dralero.cpa.ui.activity.ApplyGroupActivity;
import com.dralero.cpa.ui.activity.BusinessInfoActivity;
import com.dralero.cpa.ui.activity.ChooseBusinessTypeActivity;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.activity.PublishManagerActivity;
import com.dralero.cpa.ui.activity.RecommendActivity;
import com.dralero.cpa.ui.activity.SearchBusinessActivity;
import com.dralero.cpa.ui.activity.SearchBusinessResultActivity;
import com.dralero.cpa.ui.dialog.CreateGroupPhotoDialog;
import com.dralero.cpa.ui.dialog.ShowReasonDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tasks and business pages. Nothing in the first commit opens them from the start (their entry,
 * MainChild2Fragment, is in no screen): each is started through its own start().
 */
public class TaskTest extends AppTestBase {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void resetTaps() {
        // ButterKnife's debouncer clears this static flag after a click and restores it only from
        // a posted runnable, so it is forced back on or a previous test's last tap could swallow
        // this test's first.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // User id 7 matches the uid in the group_admin answer of the recommend test, which is what
        // makes that chat intent carry admin true.
        SPUtils.saveUserId(app(), "7");
    }

    /** An image address on the server stand-in (nothing leaves the machine). */
    private String img(String name) {
        return server.baseUrl() + "/img/" + name;
    }

    /**
     * For tests that do not need the controller afterwards.
     */
    private <T extends Activity> T startedAs(Class<T> type) throws Exception {
        return openedAs(type).get();
    }

    /** The started screen of this type, opened and kept by its controller (to recreate it). */
    private <T extends Activity> ActivityController<T> openedAs(Class<T> type) throws Exception {
        // Waits instead of reading the queue at once, because several screens are launched only
        // after a server answer arrives.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the screen to resumed and visible; returning the controller lets a test
        // call recreate() on it later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root showing exactly this text. */
    private static View withText(View root, String text) {
        // Depth-first search in child order that returns the first TextView whose whole text
        // equals the argument, or null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the tag/menu item (the label's parent) showing this text. */
    private void tapChip(View root, String text) {
        // Tags and menu entries take their clicks on the container around the label, so the tap
        // goes to the label's parent; the text must be present or the lookup returns null.
        tap((View) withText(root, text).getParent());
    }

    private void waitForText(final View root, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(root, text) != null;
            }
        });
    }

    private void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts must match, because the adapter can report rows before the
                // RecyclerView has attached them, and the rows are read through getChildAt
                // afterwards.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
            }
        });
    }

    private void toastIs(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the latest toast, since some toasts appear only after an answer is
                // handled; an earlier toast with other text does not end the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * A task-list row; company and position are shown joined with no separator in the row's
     * subName, as the search test checks.
     */
    private static String taskRow(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"nickname\":\"老王\",\"company\":\"某公司\",\"position\":\"经理\","
                + "\"certification\":1,\"role\":2,\"see_num\":\"9\",\"discuss_num\":\"2\",\"top\":1,\"avatar\":\"\"}";
    }

    @Test
    public void businessSearchOpensResultsForAKeywordOrAHotTag() throws Exception {
        // Hot keywords are answered as id and keyword pairs and shown as tags in the flow layout.
        server.reply("/api/cooperation/hot_search", "{\"code\":0,\"data\":[{\"id\":\"1\",\"keyword\":\"广告\"},{\"id\":\"2\",\"keyword\":\"渠道\"}]}");
        // The reply keyed on page 1 holds one row; the unkeyed reply below answers every other
        // request with an empty list, which ends paging.
        server.reply("/api/cooperation/task_list", "page", "1", "{\"code\":0,\"data\":{\"current_page\":\"1\",\"last_page\":\"1\",\"data\":["
                + taskRow("31", "找广告位") + "]}}");
        server.reply("/api/cooperation/task_list", "{\"code\":0,\"data\":{\"data\":[]}}");
        SearchBusinessActivity.start("广告");
        SearchBusinessActivity search = startedAs(SearchBusinessActivity.class);
        EditText keyword = search.findViewById(R.id.editText);
        assertEquals("广告", keyword.getText().toString());
        MultipleFlowLayout hot = search.findViewById(R.id.flowLayout);
        waitForText(hot, "渠道");

        // A single space counts as no keyword: a toast is shown and no result screen is started.
        keyword.setText(" ");
        tap(search.findViewById(R.id.search));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Tapping a hot tag searches its keyword directly and sends an empty cate field.
        tapChip(hot, "渠道");
        SearchBusinessResultActivity results = startedAs(SearchBusinessResultActivity.class);
        StandInServer.Recorded list = waitForRequest("/api/cooperation/task_list");
        assertEquals("渠道", list.field("keywords"));
        assertEquals("", list.field("cate"));
        RecyclerView rows = results.findViewById(R.id.recyclerView);
        waitForRows(rows, 1);
        assertEquals("找广告位", text(rows.getChildAt(0), R.id.content));
        assertEquals("某公司经理", text(rows.getChildAt(0), R.id.subName));

        // the last row asked for page 2, which is empty: the list has ended
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(server.lastRequest("/api/cooperation/task_list").field("page"));
            }
        });
        // Gives the empty page-2 answer 300 ms of wall-clock time to be handled, so the row is
        // tapped on a list that has stopped loading.
        final long answered = System.currentTimeMillis() + 300;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > answered;
            }
        });
        tap(rows.getChildAt(0));
        Intent info = shadowOf(app()).getNextStartedActivity();
        assertEquals(BusinessInfoActivity.class.getName(), info.getComponent().getClassName());
        // The row's id is passed on as task_id.
        assertEquals("31", info.getStringExtra("task_id"));

        // The search screen is still alive, so a typed keyword opens a fresh result screen that
        // sends it as keywords.
        keyword.setText("设计");
        tap(search.findViewById(R.id.search));
        startedAs(SearchBusinessResultActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "设计".equals(server.lastRequest("/api/cooperation/task_list").field("keywords"));
            }
        });
    }

    @Test
    public void businessTypesOpenPublishingInTheChosenCategory() throws Exception {
        // Categories arrive as id and name; tapping a name opens publishing with that id, "5" for
        // the second entry here.
        server.reply("/api/cooperation/category", "{\"code\":0,\"data\":[{\"id\":\"4\",\"cate_name\":\"项目推广\",\"icon_path\":\"\"},"
                + "{\"id\":\"5\",\"cate_name\":\"线下广告\",\"icon_path\":\"\"}]}");
        ChooseBusinessTypeActivity.start();
        ChooseBusinessTypeActivity types = startedAs(ChooseBusinessTypeActivity.class);
        View pager = types.findViewById(R.id.categoryViewPager);
        waitForText(pager, "线下广告");
        tapChip(pager, "线下广告");
        Intent add = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("5", add.getStringExtra("cate_id"));
    }

    /** A category with one tag group, one detail field and pictures. */
    private void seedCategory() {
        // Offer group 11 is a type-1 choice between tags 101 and 102, group 12 is a type-2 text
        // field without tags, support and resource are both 1, and require_array is empty.
        server.reply("/api/cooperation/cate_tag", "{\"code\":0,\"data\":{\"support\":1,\"resource\":1,"
                + "\"offer_array\":[{\"id\":\"11\",\"type\":1,\"title\":\"渠道类型\",\"tags\":[{\"id\":\"101\",\"title\":\"线上\"},{\"id\":\"102\",\"title\":\"线下\"}]},"
                + "{\"id\":\"12\",\"type\":2,\"title\":\"渠道详情\",\"tags\":[]}],"
                + "\"require_array\":[]}}");
    }

    private Fragment firstTab(AddTaskActivity add) {
        // Fragment 0 is taken to be the first form tab, in the order the fragment manager lists
        // its fragments.
        return add.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void publishingATaskSendsTagsPictureAreaAndGuarantee() throws Exception {
        seedCategory();
        // The upload answers with picture id 777, which the publish request later carries as
        // resource.
        server.reply("/api/login/upload", "{\"code\":0,\"msg\":\"上传成功\",\"data\":\"777\"}");
        server.reply("/api/login/assure_desc", "{\"code\":0,\"data\":{\"title\":\"担保说明\",\"content\":\"平台担保\"}}");
        server.reply("/api/cooperation/publish_task", "{\"code\":0,\"msg\":\"发布成功\"}");
        // Camera and storage permissions are granted so choosing a picture source goes straight on
        // without a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        AddTaskActivity.start("5");
        AddTaskActivity add = startedAs(AddTaskActivity.class);
        assertEquals("5", waitForRequest("/api/cooperation/cate_tag").field("cate_id"));
        Fragment tab = firstTab(add);
        View form = tab.getView();
        waitForText(form, "线下");
        // Only the type-2 group shows a text box, so the first detail box is visible and the
        // second hidden; with support 1 the zhichi2 choice starts selected.
        assertTrue(form.findViewById(R.id.first_detail_content).isShown());
        assertFalse(form.findViewById(R.id.second_detail_content).isShown());
        assertTrue(form.findViewById(R.id.zhichi2).isSelected());

        // The question mark requests the guarantee description and opens it in the text screen.
        tap(form.findViewById(R.id.question));
        assertEquals("平台担保", startedAs(KnowUsActivity.class).getIntent().getStringExtra("content"));

        // Validation checks title, then area, then the detail text, with one toast per tap, and no
        // publish request is sent until all three pass.
        tap(form.findViewById(R.id.publish));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.title)).setText("寻找线下渠道");
        tap(form.findViewById(R.id.publish));
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by one second runs the work posted by the previous taps before
        // the area picker opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(form.findViewById(R.id.city));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without scrolling keeps its first entry, which puts 北京市 in the
        // city field.
        tap(withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("北京市", text(form, R.id.city));
        tap(form.findViewById(R.id.publish));
        assertEquals("请输入渠道详情~", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/cooperation/publish_task"));

        // A gallery row is inserted and a real 20 by 20 PNG written at its DATA path, so the
        // picked Uri resolves to a readable file for the upload.
        ContentValues inGallery = new ContentValues();
        inGallery.put(MediaStore.Images.Media.DISPLAY_NAME, "shop.png");
        inGallery.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
        File photo;
        try (Cursor row = app().getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            photo = new File(row.getString(0));
        }
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture grid starts with one cell, and tapping it offers a choice between camera and
        // album.
        RecyclerView pictures = form.findViewById(R.id.mPhotosSnpl);
        waitForRows(pictures, 1);
        tap(pictures.getChildAt(0));
        Dialog source = ShadowDialog.getLatestDialog();
        assertTrue(source instanceof CreateGroupPhotoDialog);
        tap(source.findViewById(R.id.album));
        // The album choice starts a pick for result; feeding the gallery Uri back uploads that
        // file in the form part named file.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        StandInServer.Recorded upload = waitForRequest("/api/login/upload");
        assertEquals(Arrays.asList(photo.getName()), upload.files.get("file"));
        // After the upload succeeds the grid holds the picture as well as the first cell, two rows
        // in all.
        waitForRows(pictures, 2);

        // Choosing tag 102, typing group 12's text and tapping zhichi1 completes the form with
        // support 0.
        tapChip(form, "线下");
        ((EditText) form.findViewById(R.id.first_detail_content)).setText("商场展位");
        tap(form.findViewById(R.id.zhichi1));
        tap(form.findViewById(R.id.publish));
        StandInServer.Recorded publish = waitForRequest("/api/cooperation/publish_task");
        assertEquals("5", publish.field("cate_id"));
        assertEquals("1", publish.field("type"));
        assertEquals("寻找线下渠道", publish.field("title"));
        assertEquals("北京市", publish.field("area"));
        assertEquals("0", publish.field("support"));
        assertEquals("777", publish.field("resource"));
        // data is a JSON object whose offer list pairs each group id as key with the chosen tag id
        // or the typed text as value, in group order.
        JSONObject data = new JSONObject(publish.field("data"));
        assertEquals("11", data.getJSONArray("offer").getJSONObject(0).getString("key"));
        assertEquals("102", data.getJSONArray("offer").getJSONObject(0).getString("value"));
        assertEquals("12", data.getJSONArray("offer").getJSONObject(1).getString("key"));
        assertEquals("商场展位", data.getJSONArray("offer").getJSONObject(1).getString("value"));
        toastIs("发布成功");
        // On success the server message is toasted and the form closes.
        assertTrue(add.isFinishing());
    }

    /**
     * A my_publish row: in these tests putaway 1 with status 3 reads as refused, 0 with 1 as taken
     * down and 1 with 1 as published, and fail_reason feeds the refusal dialog.
     */
    private static String published(String id, int putaway, int status, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"putaway\":" + putaway + ",\"status\":" + status
                + ",\"fail_reason\":\"图片不清晰\",\"top\":0,\"is_refresh\":1,\"see_num\":\"3\",\"discuss_num\":\"1\","
                + "\"cate_name\":\"线下广告\",\"update_time\":\"1700000000\"}";
    }

    @Test
    public void myPublishedTasksShowRefusalReasonRepublishAndDelete() throws Exception {
        server.reply("/api/person/my_publish", "{\"code\":0,\"data\":{\"data\":[" + published("41", 1, 3, "被拒的任务") + ","
                + published("42", 0, 1, "下架的任务") + "]}}");
        server.reply("/api/person/update_my_publish", "{\"code\":0,\"msg\":\"已上架\"}");
        server.reply("/api/person/del_my_publish", "{\"code\":0,\"msg\":\"已删除\"}");
        PublishManagerActivity.start();
        PublishManagerActivity manager = startedAs(PublishManagerActivity.class);
        final RecyclerView rows = manager.findViewById(R.id.recyclerView);
        waitForRows(rows, 2);
        View refused = rows.getChildAt(0);
        assertEquals(" 审核未通过", text(refused, R.id.status));
        // Tapping a refused row's status opens a dialog showing fail_reason.
        tap(refused.findViewById(R.id.status));
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason instanceof ShowReasonDialog);
        assertEquals("图片不清晰", ((TextView) reason.findViewById(R.id.content)).getText().toString());
        tap(reason.findViewById(R.id.sure));

        View down = rows.getChildAt(1);
        assertEquals("已下架", text(down, R.id.status));
        assertTrue(down.findViewById(R.id.up).isShown());
        // The list reply is swapped before the tap, so the reload after success shows row 42 as
        // published.
        server.reply("/api/person/my_publish", "{\"code\":0,\"data\":{\"data\":[" + published("41", 1, 3, "被拒的任务") + ","
                + published("42", 1, 1, "下架的任务") + "]}}");
        tap(down.findViewById(R.id.up));
        StandInServer.Recorded up = waitForRequest("/api/person/update_my_publish");
        assertEquals("42", up.field("task_id"));
        // putaway 1 asks for task 42 to be put back on display.
        assertEquals("1", up.field("putaway"));
        toastIs("已上架");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 2 && "已发布".equals(text(rows.getChildAt(1), R.id.status));
            }
        });

        // After the delete answer the list must hold only row 42.
        tap(rows.getChildAt(0).findViewById(R.id.delete));
        assertEquals("41", waitForRequest("/api/person/del_my_publish").field("task_id"));
        waitForRows(rows, 1);
        assertEquals("下架的任务", text(rows.getChildAt(0), R.id.content));
    }

    @Test
    public void editingAPublishedTaskSendsEditMyPublish() throws Exception {
        seedCategory();
        server.reply("/api/person/my_publish", "{\"code\":0,\"data\":{\"data\":[" + published("43", 1, 1, "线下渠道") + "]}}");
        // The detail names the chosen tag by title ("线上") along with the detail text; the form
        // selects that tag again and keeps resource 777 as the picture id.
        server.reply("/api/cooperation/task_detail", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"cate_id\":5,\"type\":1,\"title\":\"线下渠道\","
                + "\"support\":1,\"resource\":\"777\",\"resources\":[\"" + img("a.png") + "\"],\"area\":\"上海市\",\"offer\":\"11,12\","
                + "\"offers\":[{\"offer_type\":1,\"offer_name\":\"渠道类型\",\"offer_value\":[\"线上\"]},{\"offer_name\":\"渠道详情\",\"offer_value\":\"展位\"}],"
                + "\"requires\":[]}}");
        // edit_my_publish answers with code 1, so the form must show the server message and stay
        // open.
        server.reply("/api/person/edit_my_publish", "{\"code\":1,\"msg\":\"标题重复\"}");
        PublishManagerActivity.start();
        PublishManagerActivity manager = startedAs(PublishManagerActivity.class);
        RecyclerView rows = manager.findViewById(R.id.recyclerView);
        waitForRows(rows, 1);
        tap(rows.getChildAt(0).findViewById(R.id.edit));
        assertEquals("43", waitForRequest("/api/cooperation/task_detail").field("task_id"));
        // Editing fetches task_detail first and only then opens the form with it.
        AddTaskActivity edit = startedAs(AddTaskActivity.class);
        View form = firstTab(edit).getView();
        assertEquals("线下渠道", ((EditText) form.findViewById(R.id.title)).getText().toString());
        assertEquals("上海市", text(form, R.id.city));
        waitForText(form, "线下");
        // The tag restored by title is selected, and its id 101 goes out in data.
        assertTrue(withText(form, "线上").isSelected());

        ((EditText) form.findViewById(R.id.first_detail_content)).setText("商场展位");
        tap(form.findViewById(R.id.publish));
        StandInServer.Recorded sent = waitForRequest("/api/person/edit_my_publish");
        assertEquals("43", sent.field("task_id"));
        assertEquals("5", sent.field("cate_id"));
        assertEquals("上海市", sent.field("area"));
        assertEquals("777", sent.field("resource"));
        assertEquals("101", new JSONObject(sent.field("data")).getJSONArray("offer").getJSONObject(0).getString("value"));
        toastIs("标题重复");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void anEditKeepsItsPicturesAreaAndSupportChoice() throws Exception {
        seedCategory();
        server.reply("/api/person/edit_my_publish", "{\"code\":0,\"msg\":\"修改成功\"}");
        // start(taskId, detailJson) opens the form in edit mode with the detail passed in
        // directly.
        AddTaskActivity.start("44", "{\"code\":0,\"data\":{\"cate_id\":5,\"type\":1,\"title\":\"线下渠道\",\"support\":0,\"area\":\"杭州市\","
                + "\"resource\":\"601,602\",\"resources\":[\"" + img("a.png") + "\",\"" + img("b.png") + "\"],\"offers\":[],\"requires\":[]}}");
        AddTaskActivity edit = startedAs(AddTaskActivity.class);
        View form = firstTab(edit).getView();
        waitForText(form, "线下");
        // All category answers must be in before checking, since the category's support 1 must not
        // replace the task's support 0.
        waitForAnswers();
        // both tabs show the task's own area and 不支持, not the category's 支持
        for (Fragment tab : edit.getSupportFragmentManager().getFragments().subList(0, 2)) {
            assertEquals("杭州市", text(tab.getView(), R.id.city));
            assertTrue(tab.getView().findViewById(R.id.zhichi1).isSelected());
        }
        // Two existing pictures plus the add cell make three rows.
        waitForRows((RecyclerView) form.findViewById(R.id.mPhotosSnpl), 3);
        ((EditText) form.findViewById(R.id.first_detail_content)).setText("商场展位");
        tap(form.findViewById(R.id.publish));
        StandInServer.Recorded sent = waitForRequest("/api/person/edit_my_publish");
        // With no picture added, the existing ids are sent as they came, "601,602".
        assertEquals("601,602", sent.field("resource"));
        assertEquals("杭州市", sent.field("area"));
        assertEquals("0", sent.field("support"));
    }

    @Test
    public void aRecreatedEditFormStillEditsItsTask() throws Exception {
        seedCategory();
        server.reply("/api/person/edit_my_publish", "{\"code\":0,\"msg\":\"修改成功\"}");
        AddTaskActivity.start("44", "{\"code\":0,\"data\":{\"cate_id\":5,\"type\":1,\"title\":\"线下渠道\",\"support\":0,\"area\":\"杭州市\","
                + "\"resource\":\"601\",\"resources\":[\"" + img("a.png") + "\"],\"offers\":[],\"requires\":[]}}");
        ActivityController<AddTaskActivity> controller = openedAs(AddTaskActivity.class);
        waitForAnswers();
        // Clearing the requests lets the next wait prove that the recreated screen requests the
        // category again.
        server.clearRequests();

        // As the system does on a rotation: the tabs are rebuilt from the saved state.
        controller.recreate();
        assertEquals("5", waitForRequest("/api/cooperation/cate_tag").field("cate_id"));
        View form = firstTab(controller.get()).getView();
        waitForText(form, "线下");
        assertEquals("杭州市", text(form, R.id.city));
        ((EditText) form.findViewById(R.id.first_detail_content)).setText("商场展位");
        tap(form.findViewById(R.id.publish));
        StandInServer.Recorded sent = waitForRequest("/api/person/edit_my_publish");
        // After recreation the form still knows task 44 and category 5, so it sends an edit rather
        // than a new publish.
        assertEquals("44", sent.field("task_id"));
        assertEquals("5", sent.field("cate_id"));
    }

    @Test
    public void anEditSendsAFilledInProductUnderItsIdFromRequire() throws Exception {
        seedCategory();
        server.reply("/api/person/edit_my_publish", "{\"code\":0,\"msg\":\"修改成功\"}");
        // require holds the product field's id, 21, and the require_value in requires is put into
        // the second detail box.
        AddTaskActivity.start("45", "{\"code\":0,\"data\":{\"cate_id\":5,\"type\":1,\"title\":\"找软件\",\"support\":1,\"area\":\"杭州市\","
                + "\"resource\":\"\",\"resources\":[],\"offers\":[],\"require\":\"21\","
                + "\"requires\":[{\"require_type\":2,\"require_name\":\"产品详情\",\"require_value\":\"办公软件\"}]}}");
        AddTaskActivity edit = startedAs(AddTaskActivity.class);
        View form = firstTab(edit).getView();
        waitForText(form, "线下");
        waitForAnswers();
        assertEquals("办公软件", text(form, R.id.second_detail_content));
        ((EditText) form.findViewById(R.id.first_detail_content)).setText("商场展位");
        tap(form.findViewById(R.id.publish));
        JSONObject require = new JSONObject(waitForRequest("/api/person/edit_my_publish").field("data"))
                .getJSONArray("require").getJSONObject(0);
        // The key comes from the task's require value, since the seeded category has an empty
        // require_array.
        assertEquals("21", require.getString("key"));
        assertEquals("办公软件", require.getString("value"));
    }

    @Test
    public void aCategoryAnswerWithoutDataShowsTheServerMessage() throws Exception {
        // cate_tag fails with code 1 and a message, while login/tags answers with an empty list.
        server.reply("/api/cooperation/cate_tag", "{\"code\":1,\"msg\":\"该分类已下架\"}");
        server.reply("/api/login/tags", "{\"code\":0,\"data\":[]}");
        AddTaskActivity.start("9");
        AddTaskActivity add = startedAs(AddTaskActivity.class);
        assertEquals("9", waitForRequest("/api/cooperation/cate_tag").field("cate_id"));
        waitForAnswers();
        toastIs("该分类已下架");
        // Two toasts are shown in all, the last being the server message, and the form stays open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(add.isFinishing());
    }

    @Test
    public void tappingAnEditedTasksFirstPicturePreviewsThatPicture() throws Exception {
        seedCategory();
        AddTaskActivity.start("44", "{\"code\":0,\"data\":{\"cate_id\":5,\"type\":1,\"title\":\"线下渠道\",\"support\":1,\"area\":\"杭州市\","
                + "\"resource\":\"601,602\",\"resources\":[\"" + img("a.png") + "\",\"" + img("b.png") + "\"],\"offers\":[],\"requires\":[]}}");
        AddTaskActivity edit = startedAs(AddTaskActivity.class);
        View form = firstTab(edit).getView();
        waitForText(form, "线下");
        waitForAnswers();
        RecyclerView pictures = form.findViewById(R.id.mPhotosSnpl);
        waitForRows(pictures, 3);
        // The preview must open at the position whose photo is a.png, the task's first picture, so
        // the grid position and the photo index are checked together.
        tap(row(pictures, 1));
        Intent preview = shadowOf(app()).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        int shown = preview.getIntExtra(BGAPhotoPreviewActivity.EXTRA_CURRENT_POSITION, -1);
        assertEquals(0, shown);
        assertEquals(img("a.png"), preview.getStringArrayListExtra(BGAPhotoPreviewActivity.EXTRA_PREVIEW_PHOTOS).get(shown));
    }

    /**
     * A group row: is_join 0 shows the join button and 1 hides it, and group_no is what the chat
     * lookup sends as rong_id.
     */
    private static String group(String id, String no, int joined) {
        return "{\"id\":\"" + id + "\",\"group_no\":\"" + no + "\",\"group_name\":\"群" + id + "\",\"people_num\":\"12\",\"is_join\":" + joined
                + ",\"verify_need\":\"1\",\"banned\":0,\"cate\":[\"广告\"],\"group_uid\":8,\"group_avatar\":\"\"}";
    }

    @Test
    public void recommendedGroupsJoinOrOpenTheGroupChat() throws Exception {
        server.reply("/api/cooperation/group_list", "{\"code\":0,\"data\":{\"current_page\":\"1\",\"last_page\":\"1\",\"data\":["
                + group("61", "g61", 0) + "," + group("62", "g62", 1) + "]}}");
        // rong_group maps the group number to id 62, and group_admin lists user 7 with role 2.
        server.reply("/api/message/rong_group", "{\"code\":0,\"data\":{\"id\":62}}");
        server.reply("/api/groups/group_admin", "{\"code\":0,\"data\":[{\"uid\":7,\"role\":2}]}");
        RecommendActivity.start();
        RecommendActivity recommend = startedAs(RecommendActivity.class);
        // The recommended list is requested with sort 1.
        assertEquals("1", waitForRequest("/api/cooperation/group_list").field("sort"));
        RecyclerView rows = recommend.findViewById(R.id.recyclerView);
        waitForRows(rows, 2);
        assertEquals("群61", text(rows.getChildAt(0), R.id.name));
        assertTrue(rows.getChildAt(0).findViewById(R.id.join).isShown());
        assertFalse(rows.getChildAt(1).findViewById(R.id.join).isShown());

        tap(rows.getChildAt(0).findViewById(R.id.join));
        Intent apply = shadowOf(app()).getNextStartedActivity();
        assertEquals(ApplyGroupActivity.class.getName(), apply.getComponent().getClassName());

        // Tapping a joined group looks up its chat id, then its admins, then opens the chat with
        // targetId g62 and admin true, because user 7 is listed.
        tap(rows.getChildAt(1));
        assertEquals("g62", waitForRequest("/api/message/rong_group").field("rong_id"));
        assertEquals("62", waitForRequest("/api/groups/group_admin").field("group_id"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The chat is started from the activity rather than the application, so the
                // activity's shadow is polled.
                return shadowOf(recommend).peekNextStartedActivity() != null;
            }
        });
        Intent chat = shadowOf(recommend).getNextStartedActivity();
        assertEquals("g62", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getBooleanExtra("admin", false));
    }
}
