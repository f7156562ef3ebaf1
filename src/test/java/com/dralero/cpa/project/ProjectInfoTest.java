/*
 * Checks the project detail screen: it is opened by id with apply rights saved, the detail request
 * is answered from a template, and the bound views are read. INFO is a format string whose %d
 * fills "is" and whose %s fills the owner's "uid". The first test answers with is=0, takes the
 * project, and answers the reload with is=1, which swaps the apply button for its disabled form.
 * The second test saves the owner's id as the user's, which hides the bottom bar. It also answers
 * a second screen with an error code, whose msg appears as a toast while the name stays empty.
 */
package com.dralero.cpa.project;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ProjectInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProjectInfoTest extends AppTestBase {

    /**
     * The step's second picture has an empty id and a host-only URL, and the step grid does not
     * count it.
     */
    private static final String INFO = "{\"code\":0,\"info\":{\"avatar\":\"\",\"name\":\"推广项目\",\"price\":\"5\","
            + "\"tag\":\"日结,独家\",\"explain\":\"按步骤完成\",\"is\":%d,\"uid\":\"%s\",\"step\":[{\"type\":1,"
            + "\"content\":\"下载应用\",\"pic\":[{\"id\":\"1\",\"url\":\"http://img/1.png\"},"
            + "{\"id\":\"\",\"url\":\"http://images.example\"}]}]}}";

    /** Opens the project the way a member's list row does: apply rights saved, then start(id). */
    private ProjectInfoActivity open(String id) {
        // Apply rights are saved before start so the activity finds them when it is built.
        SPUtils.saveProjectEdit("{\"apply\":true}");
        ProjectInfoActivity.start(id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ProjectInfoActivity.class, intent).setup().get();
    }

    private String text(ProjectInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void projectInfoShowsTheProjectAndTakingItAsksTheServerAndReloads() throws Exception {
        // User id 5 differs from the owner's uid 99, so the take bar is shown.
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "5");
        server.reply("/api/dan/projectinfo", String.format(INFO, 0, "99"));
        ProjectInfoActivity screen = open("21");
        // The id given to start(id) is sent as project_id.
        assertEquals("21", waitForRequest("/api/dan/projectinfo").field("project_id"));
        waitUntil(() -> "推广项目".equals(text(screen, R.id.name)));
        // The same price shows in two formats, and the comma-separated tag string fills
        // today_return and du_jia while du_jia2 stays hidden.
        assertEquals("任务费 ￥5", text(screen, R.id.normal_price));
        assertEquals("5元", text(screen, R.id.price));
        assertEquals("日结", text(screen, R.id.today_return));
        assertEquals("独家", text(screen, R.id.du_jia));
        assertEquals(View.GONE, screen.findViewById(R.id.du_jia2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.apply).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_ll).getVisibility());
        RecyclerView steps = screen.findViewById(R.id.recyclerView);
        // Idling lets the RecyclerView lay out its rows before getChildAt reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View step = steps.getChildAt(0);
        assertEquals("步骤1", ((TextView) step.findViewById(R.id.step_num)).getText().toString());
        assertEquals("下载应用", ((TextView) step.findViewById(R.id.step_msg)).getText().toString());
        // The host-only picture address stands for no picture.
        assertEquals(1, ((RecyclerView) step.findViewById(R.id.step_img_rec)).getAdapter().getItemCount());

        // Clearing makes the wait below match the projectinfo reload that follows the take, not
        // the first load.
        server.clearRequests();
        server.reply("/api/dan/recieve_project", "{\"code\":0,\"msg\":\"申领成功\"}");
        // The reload answer sets is=1, the state after taking.
        server.reply("/api/dan/projectinfo", String.format(INFO, 1, "99"));
        tap(screen.findViewById(R.id.apply));
        assertEquals("21", waitForRequest("/api/dan/recieve_project").field("project_id"));
        waitForRequest("/api/dan/projectinfo");
        waitUntil(() -> screen.findViewById(R.id.apply_disable).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.apply).getVisibility());
    }

    @Test
    public void ownProjectHidesTheTakeBarAndAnErrorCodeShowsTheMessage() throws Exception {
        // Here the saved user id equals the owner's uid 99, so the bottom bar is hidden.
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), "99");
        server.reply("/api/dan/projectinfo", String.format(INFO, 0, "99"));
        ProjectInfoActivity own = open("21");
        waitUntil(() -> "推广项目".equals(text(own, R.id.name)));
        assertEquals(View.GONE, own.findViewById(R.id.bottom_ll).getVisibility());

        // A non-zero code with a msg: the screen toasts the msg and binds nothing.
        server.reply("/api/dan/projectinfo", "{\"code\":1,\"msg\":\"项目不存在\"}");
        ProjectInfoActivity missing = open("22");
        waitUntil(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(missing, R.id.name));
    }
}
