/*
 * Drives the share-centre screens under Robolectric against JSON answers scripted on the test
 * server. Each test registers replies by path, sometimes keyed on one form field, and starts a
 * screen through its static start(). startedAs turns the queued intent into a live activity, and
 * the test waits for asynchronous answers to reach the views. It then checks texts, started
 * intents, toasts and dialogs. Before every test, taps are re-enabled and external storage reports
 * as mounted. State is shared through the inherited server and the application's queue of started
 * activities, which startedAs and the direct getNextStartedActivity calls consume in order.
 */
package com.dralero.cpa.share;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.activity.PicShowActivity;
import com.dralero.cpa.ui.activity.ShareCenterActivity;
import com.dralero.cpa.ui.activity.ShareCenterTaskActivity;
import com.dralero.cpa.ui.activity.ShareCodeActivity;
import com.dralero.cpa.ui.activity.SharePaperActivity;
import com.dralero.cpa.ui.activity.UploadDocumentsActivity;
import com.dralero.cpa.ui.dialog.ShareCenterShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share centre: rankings, daily tasks, the invitation and the poster. */
public class ShareCenterTest extends AppTestBase {

    /**
     * Robolectric's application for the running test; its shadow records every activity started
     * through it, which the launch checks read.
     */
    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void resetTaps() {
        // ButterKnife's debouncer clears this static flag on a click and sets it back only from a
        // posted runnable, so a test ending right after a tap would make the next test's first tap
        // be ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Code that checks the external storage state finds it mounted, which the invitation and
        // poster tests need when they write images.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** An image address on the server stand-in (nothing leaves the machine). */
    private String img(String name) {
        // Keeps image loads on the local test server; for example img("college.png") yields the
        // base URL followed by "/img/college.png".
        return server.baseUrl() + "/img/" + name;
    }

    private <T extends Activity> T startedAs(Class<T> type) {
        // Consumes the next started intent rather than peeking, so two calls check two successive
        // launches; if nothing was started the intent is null and the call fails.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the screen has inflated
        // its views and sent its first requests before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count and the laid-out child count must both match, because the
                // adapter can report rows before the RecyclerView has attached them, and
                // getChildAt is used on them afterwards.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
            }
        });
    }

    /**
     * Builds a ranking answer whose money falls by one per place: three names get moneys 100, 99
     * and 98, and my_ranking is always "12".
     */
    private static String ranking(String... names) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"nickname\":\"").append(names[i]).append("\",\"moneys\":\"").append(100 - i).append("\",\"avatar\":\"\"}");
        }
        return "{\"code\":0,\"data\":{\"my_ranking\":\"12\",\"list\":[" + list + "]}}";
    }

    @Test
    public void shareCentreShowsMyInviteAndBothRankings() throws Exception {
        server.reply("/api/person/my_invite", "{\"code\":0,\"data\":{\"invite_code\":\"AB12\",\"nickname\":\"小李\",\"role\":2,"
                + "\"today\":\"1\",\"yestoday\":\"2\",\"month\":\"3\",\"last_month\":\"4\",\"task_status\":0}}");
        // Rankings are keyed on the type field: type 1 fills the first tab and type 2 the second,
        // with five and four names so each tab has a podium of three plus rows below it.
        server.reply("/api/person/ranking_list", "type", "1", ranking("甲", "乙", "丙", "丁", "戊"));
        server.reply("/api/person/ranking_list", "type", "2", ranking("子", "丑", "寅", "卯"));
        server.reply("/api/circle/rule", "{\"code\":0,\"data\":\"" + img("college.png") + "\"}");
        ShareCenterActivity.start();
        final ShareCenterActivity centre = startedAs(ShareCenterActivity.class);
        // num4 holds the invite answer's last_month value, so "4" there signals that the header
        // has been filled.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(centre.getWindow().getDecorView(), R.id.num4).equals("4");
            }
        });
        View root = centre.getWindow().getDecorView();
        assertEquals("小李", text(root, R.id.name));
        assertEquals("邀请码： AB12", text(root, R.id.jobName));
        assertEquals("未完成", text(root, R.id.task));

        View month = centre.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView monthRest = month.findViewById(R.id.recyclerView);
        // Five names leave two rows below the podium, and those rows are numbered with a leading
        // zero as "04" and "05".
        waitForRows(monthRest, 2);
        assertEquals("甲", text(month, R.id.username1));
        assertEquals("乙", text(month, R.id.username2));
        assertEquals("丙", text(month, R.id.username3));
        assertEquals("100元", text(month, R.id.price1));
        // topNum shows my_ranking from the answer, which is 12 for every ranking built by the
        // helper above.
        assertEquals("12", text(month, R.id.topNum));
        assertEquals("04", text(monthRest.getChildAt(0), R.id.no_num));
        assertEquals("丁", text(monthRest.getChildAt(0), R.id.name));
        assertEquals("05", text(monthRest.getChildAt(1), R.id.no_num));

        View day = centre.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView dayRest = day.findViewById(R.id.recyclerView);
        // Four names on the day tab leave exactly one row below the podium, numbered "04".
        waitForRows(dayRest, 1);
        assertEquals("本日", text(day, R.id.date_2));
        assertEquals("子", text(day, R.id.username1_2));
        assertEquals("寅", text(day, R.id.username3_2));
        assertEquals("04", text(dayRest.getChildAt(0), R.id.no_num));
        assertEquals("卯", text(dayRest.getChildAt(0), R.id.name));

        // The college button first requests the rule image address and opens the picture viewer
        // only after that answer, so the test waits for the request and then for the launch before
        // consuming it.
        tap(centre.findViewById(R.id.new_college));
        waitForRequest("/api/circle/rule");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        assertEquals(img("college.png"), startedAs(PicShowActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void aDayRankingOfOnlyThePodiumShowsTheEmptyStateBelowIt() throws Exception {
        server.reply("/api/person/my_invite", "{\"code\":0,\"data\":{\"invite_code\":\"AB12\",\"nickname\":\"小李\",\"role\":1}}");
        server.reply("/api/person/ranking_list", "type", "1", ranking("甲", "乙", "丙", "丁"));
        server.reply("/api/person/ranking_list", "type", "2", ranking("子", "丑"));
        ShareCenterActivity.start();
        ShareCenterActivity centre = startedAs(ShareCenterActivity.class);
        final View day = centre.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> "丑".equals(text(day, R.id.username2_2)));
        // Draining outstanding answers first keeps a late reply from redrawing the tab after the
        // visibility checks.
        waitForAnswers();

        // isShown is true only for views in the selected tab, so the day tab is selected before
        // visibility is checked.
        tap(((TabLayout) centre.findViewById(R.id.tabLayout)).getTabAt(1).view);
        ArrayList<View> empty = new ArrayList<>();
        // Exactly one view in the day tab may carry the empty-data label.
        day.findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("暂无数据 shown", 1, empty.size());
        assertTrue(empty.get(0).isShown());
        assertFalse(day.findViewById(R.id.recyclerView).isShown());
    }

    @Test
    public void dailyTasksReloadOnEveryResumeAndExplainTheRules() throws Exception {
        // With sub_status 3 the row reads as unfinished, and the start and end values appear in
        // the review-time sentence checked below.
        server.reply("/api/person/day_task", "{\"code\":0,\"data\":[{\"id\":\"3\",\"sub_id\":\"8\",\"title\":\"转发文章\",\"summary\":\"转发到朋友圈\","
                + "\"sub_status\":3,\"start\":\"9:00\",\"end\":\"18:00\",\"pics\":[]}]}");
        server.reply("/api/login/invite_desc", "{\"code\":0,\"data\":{\"title\":\"任务说明\",\"content\":\"每日完成\"}}");
        ShareCenterTaskActivity.start();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The controller is kept so the screen can be paused and resumed later in this test.
        ActivityController<ShareCenterTaskActivity> controller = Robolectric.buildActivity(ShareCenterTaskActivity.class, intent).setup();
        ShareCenterTaskActivity tasks = controller.get();
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        waitForRows(list, 1);
        assertEquals("未完成", text(list.getChildAt(0), R.id.status));
        assertEquals("审核时间9:00--18:00超时未提交审核为不合格", text(tasks.getWindow().getDecorView(), R.id.text));

        // Clearing the recorded requests lets the next wait prove that resuming requests the task
        // list again, rather than matching the request made during setup.
        server.clearRequests();
        controller.pause().resume();
        waitForRequest("/api/person/day_task");

        tap(list.getChildAt(0).findViewById(R.id.upload_documents));
        // The upload screen receives the row's sub_id ("8"), not its id ("3").
        assertEquals("8", startedAs(UploadDocumentsActivity.class).getIntent().getStringExtra("sub_id"));

        // The title-bar icon fetches the description first and opens the text screen only after
        // the answer, hence the two waits.
        tap(tasks.findViewById(R.id.rightWithIcon));
        waitForRequest("/api/login/invite_desc");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        Intent desc = shadowOf(app()).getNextStartedActivity();
        assertEquals(KnowUsActivity.class.getName(), desc.getComponent().getClassName());
        assertEquals("每日完成", desc.getStringExtra("content"));
    }

    @Test
    public void invitationShowsTheCodeAsQrAndSharesThroughTheDialog() throws Exception {
        // Storage permissions are granted up front so the share steps run without a permission
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.reply("/api/person/invitation", "{\"code\":0,\"data\":{\"invite_code\":\"AB12\",\"url\":\"https://h5.example/r\","
                + "\"nickname\":\"小李\",\"total\":\"8\",\"avatar\":\"\",\"pic\":[{\"pic\":\"" + img("p1.png") + "\"}]}}");
        server.reply("/api/person/my_info", "{\"code\":0,\"data\":{\"avatar_path\":\"" + img("me.png") + "\"}}");
        server.reply("/api/login/upload", "{\"code\":0,\"url\":\"" + img("poster.png") + "\"}");
        ShareCodeActivity.start();
        final ShareCodeActivity invite = startedAs(ShareCodeActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "AB12".equals(text(invite.getWindow().getDecorView(), R.id.invite_code));
            }
        });
        // Once the code is shown, img must hold a bitmap drawable made from it.
        assertTrue(((ImageView) invite.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);

        // Sharing to the WEIXIN platform first requests my_info, then passes the share library a
        // web link ending in the invite code.
        tap(invite.findViewById(R.id.share_wx));
        waitForRequest("/api/person/my_info");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShareAction.lastShared() != null;
            }
        });
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared().getPlatform());
        assertTrue(ShareAction.lastShared().getWeb().toUrl().endsWith("invite_code=AB12"));
        // In this setup the share call ends in the failure callback, so the failure toast is the
        // expected outcome.
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());

        tap(invite.findViewById(R.id.share_poster));
        // Advancing the main looper clock by 600 ms runs the delayed work posted by the poster tap
        // before the upload is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandInServer.Recorded upload = waitForRequest("/api/login/upload");
        // The upload carries exactly one file part.
        assertEquals(1, upload.files.size());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ShareCenterShareDialog;
            }
        });
        Dialog share = ShadowDialog.getLatestDialog();
        // Choosing WEIXIN_CIRCLE in the dialog must close it and share an image.
        tap(share.findViewById(R.id.weCircle));
        assertFalse(share.isShowing());
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared().getPlatform());
        assertNotNull(ShareAction.lastShared().getImage());
    }

    @Test
    public void posterShowsTheQrFromTheExtraAndIsSavedOnLongPress() throws Exception {
        // A real temporary file is the poster source; start gets its path, a 300 by 300 size and
        // the link to encode.
        File poster = File.createTempFile("poster", ".png");
        SharePaperActivity.start(poster.getAbsolutePath(), 300, 300, "https://h5.example/article/5");
        SharePaperActivity paper = startedAs(SharePaperActivity.class);
        // A long press on the image reads the QR code back and toasts the link it found.
        paper.findViewById(R.id.img).performLongClick();
        assertEquals("识别到二维码:https://h5.example/article/5", ShadowToast.getTextOfLatestToast());

        // A long press on save writes the image to the path named in the toast, and the temporary
        // source file is gone afterwards.
        paper.findViewById(R.id.save).performLongClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存到："));
        // The path after the toast prefix must name a file that is not empty.
        assertTrue(new File(toast.substring("图片已保存到：".length())).length() > 0);
        assertFalse(poster.exists());
    }
}
