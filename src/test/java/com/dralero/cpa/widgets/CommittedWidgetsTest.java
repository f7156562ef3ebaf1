/*
 * Checks two shared custom widgets through screens that fill them from server replies. On the
 * group-info screen, the percent-ring group gets one ring per stat; that ring is drawn onto a
 * bitmap canvas and its recorded arc, paint colour and label are inspected. On the profile screen,
 * the tag flow layout preselects the user's saved tag. Tapping a second tag and saving must send
 * both ids and finish the screen.
 */
package com.dralero.cpa.widgets;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralero.common_base.view.custom.CirclePercentView;
import com.dralero.common_base.view.widgets.CirclePercentGroupView;
import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.GroupInfoByUserActivity;
import com.dralero.cpa.ui.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommittedWidgetsTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void groupStatsShowAsPercentRings() throws Exception {
        // `tag_percent` is a fraction string: 0.45 becomes a sweep of 0.45 × 360 = 162 degrees and
        // the label "45%".
        server.reply("/api/groups/group_data", "{\"code\":0,\"data\":{\"group_cate\":[\"财税\"],"
                + "\"stat\":[{\"tag_name\":\"财务\",\"tag_percent\":\"0.45\"}]}}");
        // The screen is built directly from an intent carrying the group id and the `where` extra,
        // rather than through a started intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoByUserActivity.class)
                .putExtra("group_id", "g1").putExtra("where", "群聊");
        GroupInfoByUserActivity screen = Robolectric.buildActivity(GroupInfoByUserActivity.class, intent).setup().get();
        final CirclePercentGroupView group = screen.findViewById(R.id.groupView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return group.getChildCount() == 1;
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the ring's fill animation

        ViewGroup cell = (ViewGroup) group.getChildAt(0);
        assertEquals("财务", ((TextView) cell.getChildAt(1)).getText().toString());
        CirclePercentView ring = (CirclePercentView) cell.getChildAt(0);
        // The ring is drawn onto a fresh 100 × 100 bitmap canvas, so the shadow's history holds
        // only this one draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(1, drawn.getArcPaintHistoryCount());
        assertEquals(162f, drawn.getDrawnArc(0).sweepAngle, 0.01f); // 45% of 360 degrees
        // The first stat is painted with the first entry of the group view's `color_2` palette.
        assertEquals(CirclePercentGroupView.color_2[0], drawn.getDrawnArc(0).paint.getColor());
        assertEquals("45%", drawn.getDrawnTextEvent(0).text);
    }

    @Test
    public void tappedProfileTagIsSavedWithTheOthers() throws Exception {
        // The saved `tag` "1" makes the first of the two tags start selected.
        server.reply("/api/person/person_info", "{\"code\":0,\"data\":{\"nickname\":\"老王\",\"province\":\"浙江\","
                + "\"city\":\"杭州\",\"tag\":\"1\",\"tag_name\":[\"财务\"]}}");
        server.reply("/api/login/tags", "{\"code\":0,\"data\":[{\"id\":\"1\",\"tag_name\":\"财务\"},"
                + "{\"id\":\"2\",\"tag_name\":\"法务\"}]}");
        server.reply("/api/person/modify_info", "{\"code\":0,\"msg\":\"保存成功\"}");
        final UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final MultipleFlowLayout tags = screen.findViewById(R.id.multipleFlowLayout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getFlowLayout().getChildCount() == 2;
            }
        });
        assertTrue(tags.getFlowLayout().getChildAt(0).findViewById(R.id.labelContent).isSelected());

        // Tapping the second tag adds it to the selection instead of replacing the first one.
        tap(tags.getFlowLayout().getChildAt(1));
        assertTrue(tags.getFlowLayout().getChildAt(1).findViewById(R.id.labelContent).isSelected());
        tap(screen.findViewById(R.id.rightWithIcon));

        // The selected tag ids are sent comma-joined in list order, giving "1,2".
        assertEquals("1,2", waitForRequest("/api/person/modify_info").field("tag"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // `showedToast` checks every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("保存成功"));
    }
}
