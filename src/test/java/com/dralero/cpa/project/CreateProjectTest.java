/*
 * Drives the project create and edit screens under Robolectric against the test base's canned HTTP
 * server. Each test saves edit rights, builds the screen from the intent its start helper fires,
 * and fills views by id. It answers the picture gallery with a file written to the cache dir, then
 * taps submit and checks the recorded form fields. Uploads come first: the ids in the upload
 * answers (301 for the cover, 302 or 305 for step pictures) are what the project request later
 * carries. The step and format fields are JSON arrays inside form fields, so they are parsed again
 * with Gson. Every reply is registered before the tap that sends its request.
 */
package com.dralero.cpa.project;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ProjectDetailResponse;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.ui.activity.CreateProjectActivity;
import com.dralero.cpa.ui.activity.CreateProjectActivity2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateProjectTest extends AppTestBase {

    /** "创建项目" from the manager's menu: own project, editable. */
    private CreateProjectActivity openCreate() {
        // Rights are serialised into shared preferences before start() runs, so they are already
        // stored when the activity is built.
        ProjectEditAuthBean bean = new ProjectEditAuthBean();
        bean.setLoginUserProject(true);
        bean.setEdit(true);
        SPUtils.saveProjectEdit(new Gson().toJson(bean));
        CreateProjectActivity.start();
        // start() only records the intent on the shadow application; the test takes it and builds
        // the activity itself, and setup() runs it through create, start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CreateProjectActivity.class, intent).setup().get();
    }

    /** Answers the gallery the screen opened with one picked picture. */
    private void pickPicture(Activity screen, String name) throws Exception {
        // The intent the screen fired for a result; checking its component proves the tap opened
        // the picture selector and nothing else.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        // Three bytes are written so the picked path names a real, non-empty file that the upload
        // can read.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Path and compressed path point to the same file, so whichever one the screen uploads,
        // the sent file name is the one asserted in the tests.
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers RESULT_OK with the one-item selection list, as the selector would, which makes
        // the screen start its upload.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    /**
     * Sets text directly, with no key events, so text watchers see a single change.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newProjectWithAPictureStepIsUploadedAndCreated() throws Exception {
        // User id 5 is saved so it comes back as check_uid at the end.
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "5");
        CreateProjectActivity screen = openCreate();
        // The id 301 in this upload answer is the one later sent as avatar.
        server.reply("/api/login/uploads", "{\"code\":0,\"data\":[{\"id\":\"301\",\"url\":\"http://img/c.png\"}]}");
        tap(screen.findViewById(R.id.pro_head_fl));
        pickPicture(screen, "cover.png");
        // The multipart part "file[]" carries the picked file's name, which shows the cover was
        // uploaded as a file.
        assertEquals("cover.png", waitForRequest("/api/login/uploads").files.get("file[]").get(0));

        type(screen, R.id.pro_name, "推广项目");
        type(screen, R.id.money_price, "5");
        type(screen, R.id.tag1, "日结");
        type(screen, R.id.pro_desc, "按步骤完成");
        // Each tap on this button appends one step card to the linear list, so the only card is at
        // index 0.
        tap(screen.findViewById(R.id.add_img_text));
        LinearLayout steps = screen.findViewById(R.id.upload_step_list);
        assertEquals(1, steps.getChildCount());
        ((EditText) steps.getChildAt(0).findViewById(R.id.input_step)).setText("截图上传");

        // the first step's add tile opens the gallery; the picture is uploaded into that step
        server.clearRequests();
        server.reply("/api/login/uploads", "{\"code\":0,\"data\":[{\"id\":\"302\",\"url\":\"http://img/s.png\"}]}");
        RecyclerView grid = steps.getChildAt(0).findViewById(R.id.recyclerViewImg);
        // In an empty step grid the only child is the add tile.
        tap(grid.getChildAt(0));
        pickPicture(screen, "step.png");
        waitForRequest("/api/login/uploads");
        // Two items means the uploaded picture plus the add tile, which stays at the end.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        // Adds one row to the format field list, whose label becomes the "key" of the first format
        // entry.
        tap(screen.findViewById(R.id.add_type_text));
        RecyclerView fields = screen.findViewById(R.id.recyclerViewtype);
        ((EditText) fields.getChildAt(0).findViewById(R.id.input_label)).setText("手机号");

        server.reply("/api/dan/addproject", "{\"code\":0,\"msg\":\"创建成功\"}");
        tap(screen.findViewById(R.id.submit));
        StandInServer.Recorded sent = waitForRequest("/api/dan/addproject");
        assertEquals("推广项目", sent.field("name"));
        assertEquals("5", sent.field("price"));
        assertEquals("日结", sent.field("tag"));
        assertEquals("按步骤完成", sent.field("explain"));
        assertEquals("301", sent.field("avatar"));
        // A new project sends type "2" and an empty project_id, while the edit test sends the
        // project's id.
        assertEquals("2", sent.field("type"));
        assertEquals("5", sent.field("check_uid"));
        assertEquals("", sent.field("project_id"));
        JsonArray stepJson = JsonParser.parseString(sent.field("step")).getAsJsonArray();
        JsonObject first = stepJson.get(0).getAsJsonObject();
        assertEquals("截图上传", first.get("content").getAsString());
        assertEquals("302", first.get("pic").getAsString());
        // A card from the picture-and-text button goes out with type 1, and its pic holds the
        // upload id (302), not the URL.
        assertEquals(1, first.get("type").getAsInt());
        JsonObject format = JsonParser.parseString(sent.field("format")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("手机号", format.get("key").getAsString());
        // On success the screen finishes and shows the server's msg as a toast.
        waitUntil(screen::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedStepCardsAreNumberedDeletableAndSentWithTheirPicture() throws Exception {
        CreateProjectActivity screen = openCreate();
        server.reply("/api/login/uploads", "{\"code\":0,\"data\":[{\"id\":\"301\",\"url\":\"http://img/c.png\"}]}");
        tap(screen.findViewById(R.id.pro_head_fl));
        pickPicture(screen, "cover.png");
        waitForRequest("/api/login/uploads");
        type(screen, R.id.pro_name, "推广项目");
        type(screen, R.id.money_price, "5");
        type(screen, R.id.tag1, "日结");

        // After these two taps the step list holds two cards, the second labelled with its
        // ordinal.
        tap(screen.findViewById(R.id.flow_type));
        tap(screen.findViewById(R.id.uploadStep));
        LinearLayout steps = screen.findViewById(R.id.upload_step_list);
        assertEquals(2, steps.getChildCount());
        assertEquals("第二步(图文说明)", ((TextView) steps.getChildAt(1).findViewById(R.id.which_step)).getText().toString());
        // Deleting the second card leaves one card, and the remaining card still reads as the
        // first step.
        tap(steps.getChildAt(1).findViewById(R.id.del_upload_step_card));
        assertEquals(1, steps.getChildCount());
        assertEquals("第一步(图文说明)", ((TextView) steps.getChildAt(0).findViewById(R.id.which_step)).getText().toString());

        server.clearRequests();
        server.reply("/api/login/uploads", "{\"code\":0,\"data\":[{\"id\":\"302\",\"url\":\"http://img/s.png\"}]}");
        RecyclerView grid = steps.getChildAt(0).findViewById(R.id.recyclerViewImg);
        // The add tile sits at index 0 before any picture is added.
        tap(row(grid, 0));
        pickPicture(screen, "step.png");
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // a second picture, then its badge: the card keeps the first picture and the add tile
        server.reply("/api/login/uploads", "{\"code\":0,\"data\":[{\"id\":\"305\",\"url\":\"http://img/t.png\"}]}");
        // Once one picture is in, the add tile has moved to index 1, so new pictures are placed
        // before it.
        tap(row(grid, 1));
        pickPicture(screen, "step2.png");
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        // Row 1 now holds the second picture (305); its badge removes it, leaving 302 and the add
        // tile, which is why 302 is sent.
        tap(row(grid, 1).findViewById(R.id.creat_pro_step_img_del));
        assertEquals(2, grid.getAdapter().getItemCount());
        ((EditText) steps.getChildAt(0).findViewById(R.id.input_step)).setText("注册账号");

        // a 添加图文 card: its picture's badge leaves only the add tile, and no picture is sent for it
        tap(screen.findViewById(R.id.add_img_text));
        ((EditText) steps.getChildAt(1).findViewById(R.id.input_step)).setText("上传截图");
        RecyclerView grid2 = steps.getChildAt(1).findViewById(R.id.recyclerViewImg);
        tap(row(grid2, 0));
        pickPicture(screen, "step3.png");
        waitUntil(() -> grid2.getAdapter().getItemCount() == 2);
        // After one pick, row 0 is the picture; removing it leaves the add tile alone, and the add
        // tile shows no badge.
        tap(row(grid2, 0).findViewById(R.id.creat_pro_step_img_del));
        assertEquals(1, grid2.getAdapter().getItemCount());
        assertFalse(row(grid2, 0).findViewById(R.id.creat_pro_step_img_del).isShown());

        server.reply("/api/dan/addproject", "{\"code\":0,\"msg\":\"创建成功\"}");
        tap(screen.findViewById(R.id.submit));
        JsonArray sent = JsonParser.parseString(waitForRequest("/api/dan/addproject").field("step")).getAsJsonArray();
        JsonObject step = sent.get(0).getAsJsonObject();
        assertEquals("注册账号", step.get("content").getAsString());
        assertEquals("302", step.get("pic").getAsString());
        assertEquals(1, step.get("type").getAsInt());
        // A card whose only picture was removed is still sent, with an empty string as pic.
        assertEquals("", sent.get(1).getAsJsonObject().get("pic").getAsString());
    }

    @Test
    public void missingRequiredFieldsAreRefusedBeforeAnythingIsSent() throws Exception {
        CreateProjectActivity screen = openCreate();
        type(screen, R.id.pro_name, "推广项目");
        // With only a name, the missing-cover check is the one that fires first.
        tap(screen.findViewById(R.id.submit));
        assertEquals("未设置项目头像", ShadowToast.getTextOfLatestToast());
        // Runs the main looper's pending tasks so this toast and tap are settled before the next
        // step.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        server.reply("/api/login/uploads", "{\"code\":0,\"data\":[{\"id\":\"301\",\"url\":\"http://img/c.png\"}]}");
        tap(screen.findViewById(R.id.pro_head_fl));
        pickPicture(screen, "cover.png");
        waitForRequest("/api/login/uploads");
        type(screen, R.id.money_price, "0");
        // submitting again once the uploaded cover is in
        waitUntil(() -> {
            tap(screen.findViewById(R.id.submit));
            return "项目单价不能为零！".equals(ShadowToast.getTextOfLatestToast());
        });

        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(screen, R.id.money_price, "5");
        type(screen, R.id.tag1, "日结");
        tap(screen.findViewById(R.id.submit));
        // With cover, price and tag set but no step card, the step check refuses, and no project
        // request has been recorded.
        assertEquals("未填写项目步骤", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/dan/addproject"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editingAProjectResendsItWithItsId() throws Exception {
        // Edit rights are given as raw JSON here rather than through the bean.
        SPUtils.saveProjectEdit("{\"edit\":true,\"loginUserProject\":true}");
        // The detail holds one type-2 step whose pic list is empty and whose url is a link, plus
        // one format row.
        String detail = "{\"code\":0,\"info\":{\"id\":\"77\",\"avatar_id\":\"301\",\"avatar\":\"\",\"name\":\"旧名称\","
                + "\"price\":\"5\",\"tag\":\"日结,独家\",\"explain\":\"说明\",\"group_id\":0,\"check_uid\":\"5\","
                + "\"step\":[{\"type\":2,\"content\":\"打开链接\",\"url\":\"http://link/1\",\"pic\":[]}],\"format\":[{\"type\":2,\"key\":\"手机号\"}]}}";
        CreateProjectActivity.startEdit(detail);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreateProjectActivity screen = Robolectric.buildActivity(CreateProjectActivity.class, intent).setup().get();
        // The screen is filled from the detail string passed to startEdit.
        assertEquals("旧名称", ((EditText) screen.findViewById(R.id.pro_name)).getText().toString());
        type(screen, R.id.pro_name, "新名称");
        server.reply("/api/dan/addproject", "{\"code\":0,\"msg\":\"修改成功\"}");
        tap(screen.findViewById(R.id.submit));
        StandInServer.Recorded sent = waitForRequest("/api/dan/addproject");
        // project_id "77" marks this as an update of that project, where a new one sends an empty
        // string.
        assertEquals("77", sent.field("project_id"));
        assertEquals("新名称", sent.field("name"));
        // Tags are rebuilt by appending each with a comma, so the two tags come back with a
        // trailing comma.
        assertEquals("日结,独家,", sent.field("tag"));
        JsonObject step = JsonParser.parseString(sent.field("step")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("打开链接", step.get("content").getAsString());
        // For a type-2 step the step's url is sent in the pic field.
        assertEquals("http://link/1", step.get("pic").getAsString());
        assertEquals(2, step.get("type").getAsInt());
        JsonObject format = JsonParser.parseString(sent.field("format")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("手机号", format.get("key").getAsString());
        waitUntil(screen::isFinishing);
    }

    @Test
    public void editingAGroupProjectUpdatesItInTheGroup() throws Exception {
        // The group project bean is built with Gson from a JSON string and passed in the intent
        // directly, not through a start helper.
        ProjectDetailResponse.DataBean project = new Gson().fromJson("{\"id\":\"77\",\"data_type\":3,\"pro_name\":\"团队项目\","
                + "\"pic_num\":\"2\",\"nomal_price\":\"8\",\"settle_method\":\"日结\",\"pro_desc\":\"说明\",\"team_id\":\"9\","
                + "\"step\":[{\"flow_desc\":\"第一步\",\"flow_pic\":\"61\",\"flow_pic_url\":[\"http://img/s.png\"]}]}",
                ProjectDetailResponse.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateProjectActivity2.class)
                .putExtra("projectBean", project).putExtra("group_id", "g1");
        CreateProjectActivity2 screen = Robolectric.buildActivity(CreateProjectActivity2.class, intent).setup().get();
        assertEquals("团队项目", ((EditText) screen.findViewById(R.id.pro_name)).getText().toString());
        server.reply("/api/groups/update_project", "{\"code\":0,\"msg\":\"修改成功\"}");
        tap(screen.findViewById(R.id.submit));
        StandInServer.Recorded sent = waitForRequest("/api/groups/update_project");
        // proid comes from the bean's id, group_id from the "group_id" extra, and team_id from the
        // bean's team_id.
        assertEquals("77", sent.field("proid"));
        assertEquals("g1", sent.field("group_id"));
        assertEquals("9", sent.field("team_id"));
        assertEquals("8", sent.field("nomal_price"));
        assertEquals("日结", sent.field("settle_method"));
        JsonObject step = JsonParser.parseString(sent.field("step")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("第一步", step.get("flow_desc").getAsString());
        // flow_pic is sent as the stored picture id "61", not the URL held in flow_pic_url.
        assertEquals("61", step.get("flow_pic").getAsString());
        waitUntil(screen::isFinishing);
        // The toast is checked for containing the server message rather than for equality.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("修改成功"));
    }
}
