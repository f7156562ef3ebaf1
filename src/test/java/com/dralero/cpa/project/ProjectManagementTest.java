/*
 * Exercises project management: the own-project manager screen, the group's project list screen
 * and the create-group dialog. MINE answers the myproject request with one style-1 entry and one
 * style-0 entry, which the manager splits into its groups list and its projects list. The tests
 * drive the title bar's popup menu and the dialog, the up, down and delete buttons on rows, and
 * multi-select delete. They check the fields of each recorded request and how the lists change
 * after each answer. open() takes the last intent the app started, so it must follow the action
 * that starts the screen.
 */
package com.dralero.cpa.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.ui.activity.ProjectListActivity;
import com.dralero.cpa.ui.activity.ProjectManagerActivity;
import com.dralero.cpa.ui.dialog.CreatePMDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectManagementTest extends AppTestBase {

    /**
     * Style 1 entries land in the groups list and style 0 entries in the projects list; group 31
     * and project 41 are the ids used below.
     */
    private static final String MINE = "{\"code\":0,\"list\":[{\"style\":1,\"name\":\"推广组\",\"project_id\":\"31\",\"num\":\"2\","
            + "\"manager_name\":\"客服甲\",\"check_uid\":\"8\",\"status\":0},{\"style\":0,\"name\":\"单个项目\",\"project_id\":\"41\","
            + "\"price\":\"3\",\"tag\":\"日结\",\"status\":0}]}";

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once if the last started intent targets a different screen, before any activity
        // is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The "项目管理" entry of the "my" page: own projects, editable. */
    private ProjectManagerActivity openOwnProjects() {
        // Own-project and edit rights, saved before start so the manager finds them when built.
        ProjectEditAuthBean bean = new ProjectEditAuthBean();
        bean.setLoginUserProject(true);
        bean.setEdit(true);
        SPUtils.saveProjectEdit(new Gson().toJson(bean));
        ProjectManagerActivity.start();
        return open(ProjectManagerActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void projectManagementSplitsGroupsFromProjectsAndManagesThem() throws Exception {
        // User id 5 is saved so it is sent as fid in the myproject request.
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "5");
        server.reply("/api/dan/myproject", MINE);
        // A reply matched on the form field page=2 returns an empty list, so the second page adds
        // nothing to either list.
        server.reply("/api/dan/myproject", "page", "2", "{\"code\":0,\"list\":[]}");
        ProjectManagerActivity screen = openOwnProjects();
        assertEquals("5", waitForRequest("/api/dan/myproject").field("fid"));
        RecyclerView groups = screen.findViewById(R.id.recyclerView);
        RecyclerView projects = screen.findViewById(R.id.recyclerViewProjectList);
        waitUntil(() -> groups.getAdapter().getItemCount() == 1 && projects.getAdapter().getItemCount() == 1);
        assertEquals("推广组", text(row(groups, 0), R.id.team_name));
        assertEquals("单个项目", text(row(projects, 0), R.id.title));

        // the list asks for page 2 as its end shows: that answer lands before the reload below
        waitUntil(() -> "2".equals(server.lastRequest("/api/dan/myproject").field("page")));
        waitForAnswers();

        // new project group: the title bar's menu, second entry, then a name
        server.clearRequests();
        server.reply("/api/dan/addpgroup", "{\"code\":0,\"msg\":\"创建成功\"}");
        // The icon opens a popup menu; menu1 in its content view opens the create-group dialog.
        tap(screen.findViewById(R.id.rightWithIcon));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.menu1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CreatePMDialog);
        ((EditText) dialog.findViewById(R.id.name)).setText("新分组");
        // The reload answer puts a new style-1 entry (id 32) at the head of the list, so groups
        // grow to two with the new group first.
        server.reply("/api/dan/myproject", MINE.replace("[{", "[{\"style\":1,\"name\":\"新分组\",\"project_id\":\"32\"},{"));
        tap(dialog.findViewById(R.id.sure));
        StandInServer.Recorded added = waitForRequest("/api/dan/addpgroup");
        assertEquals("新分组", added.field("name"));
        // A group is created with type "2" and the name typed into the dialog.
        assertEquals("2", added.field("type"));
        // the list reloads with the new group
        waitUntil(() -> groups.getAdapter().getItemCount() == 2 && projects.getAdapter().getItemCount() == 1);
        assertEquals("新分组", text(row(groups, 0), R.id.team_name));

        // put a project up, then delete it
        server.reply("/api/dan/setstatus", "{\"code\":0,\"msg\":\"ok\"}");
        View item = row(projects, 0);
        // A project with status 0 shows its up button; after the setstatus answer the row shows
        // down instead.
        assertEquals(View.VISIBLE, item.findViewById(R.id.up).getVisibility());
        tap(item.findViewById(R.id.up));
        assertEquals("41", waitForRequest("/api/dan/setstatus").field("project_id"));
        waitUntil(() -> row(projects, 0).findViewById(R.id.down).getVisibility() == View.VISIBLE);
        server.reply("/api/dan/delproject", "{\"code\":0,\"msg\":\"ok\"}");
        tap(row(projects, 0).findViewById(R.id.del));
        assertEquals("41", waitForRequest("/api/dan/delproject").field("project_id"));
        // The projects list drops the deleted row after the delproject answer.
        waitUntil(() -> projects.getAdapter().getItemCount() == 0);

        // a group opens its project list
        server.reply("/api/dan/fproject", "{\"code\":0,\"list\":[{\"name\":\"组内项目\",\"price\":\"2\",\"tag\":\"新\","
                + "\"status\":1,\"project_id\":\"51\"},{\"name\":\"另一个\",\"price\":\"1\",\"tag\":\"旧\",\"status\":0,\"project_id\":\"52\"}]}");
        // Row 1 is now the original group 31, because the new group took row 0.
        tap(row(groups, 1));
        ProjectListActivity list = open(ProjectListActivity.class);
        assertEquals("推广组", text(list.getWindow().getDecorView(), R.id.title));
        StandInServer.Recorded listed = waitForRequest("/api/dan/fproject");
        assertEquals("31", listed.field("project_id"));
        // The group list request sends the group's id as project_id together with type "0".
        assertEquals("0", listed.field("type"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("组内项目", text(row(rows, 0), R.id.title));
        server.clearRequests();
        // The status-1 row shows down, and after the setstatus answer it shows up.
        tap(row(rows, 0).findViewById(R.id.down));
        assertEquals("51", waitForRequest("/api/dan/setstatus").field("project_id"));
        waitUntil(() -> row(rows, 0).findViewById(R.id.up).getVisibility() == View.VISIBLE);
        // Deleting row 1 (project 52) leaves one row.
        tap(row(rows, 1).findViewById(R.id.del));
        assertEquals("52", waitForRequest("/api/dan/delproject").field("project_id"));
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void emptyGroupNameIsRefusedAndAnEmptyAccountShowsTheEmptyView() throws Exception {
        server.reply("/api/dan/myproject", "{\"code\":0,\"list\":[]}");
        ProjectManagerActivity screen = openOwnProjects();
        waitForRequest("/api/dan/myproject");
        // With an empty list the data view is hidden and the empty view is shown.
        waitUntil(() -> screen.findViewById(R.id.data).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());

        tap(screen.findViewById(R.id.rightWithIcon));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu1));
        // Confirming with no name toasts and sends nothing.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals("请输入分组名称！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastRequest("/api/dan/addpgroup"));

        // multi-select needs a group to select: an account with a project and no group
        server.reply("/api/dan/myproject", "{\"code\":0,\"list\":[{\"style\":0,\"name\":\"单个项目\",\"project_id\":\"41\","
                + "\"price\":\"3\",\"tag\":\"日结\",\"status\":0}]}");
        ProjectManagerActivity single = openOwnProjects();
        // The multi-select icon is shown only after the list has loaded.
        waitUntil(() -> single.findViewById(R.id.rightWithIcon1).getVisibility() == View.VISIBLE);
        tap(single.findViewById(R.id.rightWithIcon1));
        assertEquals("请先创建项目组！", ShadowToast.getTextOfLatestToast());
        // After these screens the saved rights still have edit set.
        ProjectEditAuthBean saved = JsonUtils.parseByGson(SPUtils.getProjectEdit(), ProjectEditAuthBean.class);
        assertTrue(saved.isEdit());
    }

    @Test
    public void deletingEverySelectedProjectEmptiesTheList() throws Exception {
        // Rights carry the group id and name but not own-project, the way the group list is opened
        // here.
        ProjectEditAuthBean bean = new ProjectEditAuthBean();
        bean.setEdit(true);
        bean.setProjectGroupId("31");
        bean.setProjectGroupName("推广组");
        SPUtils.saveProjectEdit(new Gson().toJson(bean));
        server.reply("/api/dan/fproject", "{\"code\":0,\"list\":[{\"name\":\"组内项目\",\"price\":\"2\",\"tag\":\"新\","
                + "\"status\":1,\"project_id\":\"51\"},{\"name\":\"另一个\",\"price\":\"1\",\"tag\":\"旧\",\"status\":0,\"project_id\":\"52\"}]}");
        ProjectListActivity.start();
        ProjectListActivity list = open(ProjectListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        server.reply("/api/dan/delproject", "{\"code\":0,\"msg\":\"ok\"}");
        // Select-all, then delete, sends every selected id in one request, joined by commas in row
        // order.
        tap(list.findViewById(R.id.all_select));
        tap(list.findViewById(R.id.delete));
        assertEquals("51,52", waitForRequest("/api/dan/delproject").field("project_id"));
        // Waiting for all answers lets the delete's answer empty the list before the count is
        // read.
        waitForAnswers();
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
