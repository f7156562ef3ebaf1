/*
 * Drives the request-a-review flow. An unqualified order detail is opened by id, one of its review
 * buttons leads into `PrivateChatAuditActivity`, and that screen asks for the project's
 * submit-data format before showing one card to edit. One test edits a text field, adds a picture
 * picked in the album library and uploaded, and checks every field of the `modify_check` request.
 * The other submits a picture-only card and then shows that an emptied field is refused with a
 * toast and no request. The `data_type` given to `openReview` goes into both the detail reply and
 * the format reply.
 */
package com.dralero.cpa.submission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.OrderDetailUnQualifiedActivity;
import com.dralero.cpa.ui.activity.PrivateChatAuditActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SubmitTaskDataTest extends AppTestBase {

    /**
     * `%d` fills `data_type`, while `status` is fixed at 3 so the detail page is the unqualified
     * one. The existing picture id "61" is the first entry of the `image` field sent on submit.
     */
    private static final String DETAIL = "{\"code\":0,\"data\":{\"id\":\"88\",\"proid\":\"7\",\"pro_name\":\"推广项目\",\"data_type\":%d,"
            + "\"status\":3,\"commission\":\"5\",\"service_fee\":\"0.5\",\"real_commission\":\"4.5\",\"order_no\":\"NO88\","
            + "\"service\":\"svc-1\",\"support_review\":1,\"pic_num\":2,\"image\":\"61\",\"images\":[\"http://img/61.png\"],"
            + "\"rate\":{\"service_fee_rate\":\"10%%\",\"vip_service_fee_rate\":\"5%%\"},"
            + "\"submit_data\":[{\"key\":\"手机号\",\"value\":\"13800000000\"}]}}";

    /**
     * Consumes the next intent started on the application, checks its target class and sets that
     * activity up with the same intent.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idles the main looper first so pending adapter binds and layout have run. Without that,
     * `getChildAt(0)` can still be null even when the adapter already reports an item.
     */
    private static View card(RecyclerView cards) {
        shadowOf(Looper.getMainLooper()).idle();
        return cards.getChildAt(0);
    }

    /** The unqualified order's review button, as the user taps it; answers the card format. */
    private PrivateChatAuditActivity openReview(int dataType, int button) throws Exception {
        // Both replies are registered before anything starts, because each screen requests its
        // data during setup.
        server.reply("/api/person/submit_data_detail", String.format(DETAIL, dataType));
        server.reply("/api/person/project_submit_data_format", "{\"code\":0,\"data\":{\"data_type\":" + dataType
                + ",\"submit_data\":\"\"}}");
        OrderDetailUnQualifiedActivity.start("88");
        OrderDetailUnQualifiedActivity order = open(OrderDetailUnQualifiedActivity.class);
        // Waiting for the order number ensures the detail, including its `proid`, has been applied
        // before the review button is tapped.
        waitUntil(() -> "NO88".equals(((TextView) order.findViewById(R.id.orderNo)).getText().toString()));
        tap(order.findViewById(button));
        PrivateChatAuditActivity audit = open(PrivateChatAuditActivity.class);
        // The `proid` 7 from the detail reply is what the audit screen sends when asking for the
        // card format.
        assertEquals("7", waitForRequest("/api/person/project_submit_data_format").field("proid"));
        RecyclerView cards = audit.findViewById(R.id.data_card_area_rv);
        // The adapter stays null until the format reply is handled, hence the null check before
        // counting.
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        return audit;
    }

    @Test
    public void editedSubmissionResendsItsTextAndPicturesForReview() throws Exception {
        PrivateChatAuditActivity audit = openReview(1, R.id.edit_review);
        assertEquals("修改复查", ((TextView) audit.findViewById(R.id.title)).getText().toString());
        RecyclerView cards = audit.findViewById(R.id.data_card_area_rv);
        View card = card(cards);
        LinearLayout fields = card.findViewById(R.id.data_area);
        // The field key from `submit_data` is shown with a trailing colon, and its value fills the
        // editable field below.
        assertEquals("手机号:", ((TextView) fields.getChildAt(0).findViewById(R.id.data_name)).getText().toString());
        EditText value = fields.getChildAt(0).findViewById(R.id.data_value);
        assertEquals("13800000000", value.getText().toString());
        value.setText("13900000000");

        // the add tile opens the album; the picked picture is uploaded into the card
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Writes a three-byte file into the public pictures directory so the album has one picture
        // to list; the storage permissions granted next let it read that directory.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shot.png"))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = card.findViewById(R.id.img_rec);
        // Two tiles: the existing picture and, at index 1, the add tile that opens the album.
        assertEquals(2, images.getAdapter().getItemCount());
        // Idling lays the tiles out as children so `getChildAt(1)` returns the add tile.
        shadowOf(Looper.getMainLooper()).idle();
        tap(images.getChildAt(1));
        Intent albumIntent = shadowOf(audit).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        // The album's views are reached by child position: the grid is the content root's second
        // child, and the confirm control is the second child of the root's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Picks the first grid item, which is the only picture written above.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The upload reply's data "62" is the new picture id that joins 61 in the submitted
        // `image` field.
        server.reply("/api/login/upload", "{\"code\":0,\"msg\":\"ok\",\"data\":\"62\"}");
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        assertEquals("shot.png", waitForRequest("/api/login/upload").files.get("file").get(0));
        // The tile count is 2 again after the upload, and the `image` field below confirms that
        // both pictures are held.
        waitUntil(() -> ((RecyclerView) card(cards).findViewById(R.id.img_rec)).getAdapter().getItemCount() == 2);

        server.reply("/api/person/modify_check", "{\"code\":0,\"msg\":\"提交成功\"}");
        // Called only for its looper idle, so the edited card state is settled before submitting.
        card(cards);
        tap(audit.findViewById(R.id.submit));
        StandInServer.Recorded sent = waitForRequest("/api/person/modify_check");
        assertEquals("88", sent.field("sub_id"));
        assertEquals("61,62", sent.field("image"));
        assertEquals("2", sent.field("type"));
        // `submit_data` is sent as a JSON object string keyed by field name, carrying the edited
        // value rather than the original one.
        JsonObject data = JsonParser.parseString(sent.field("submit_data")).getAsJsonObject();
        assertEquals("13900000000", data.get("手机号").getAsString());
        waitUntil(audit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureOnlyCardAsksForReviewAndAnEmptyFieldIsRefused() throws Exception {
        // This order comes from the `report_review` button with data type 3, and its submission
        // carries only the existing picture and type "1".
        PrivateChatAuditActivity pictures = openReview(3, R.id.report_review);
        RecyclerView cards = pictures.findViewById(R.id.data_card_area_rv);
        card(cards);
        server.reply("/api/person/modify_check", "{\"code\":0,\"msg\":\"已申请\"}");
        tap(pictures.findViewById(R.id.submit));
        StandInServer.Recorded sent = waitForRequest("/api/person/modify_check");
        assertEquals("61", sent.field("image"));
        assertEquals("1", sent.field("type"));
        waitUntil(pictures::isFinishing);

        // Clearing the record makes the later `lastRequest` null check see only requests from the
        // second round.
        server.clearRequests();
        PrivateChatAuditActivity text = openReview(1, R.id.edit_review);
        View card = card(text.findViewById(R.id.data_card_area_rv));
        ((EditText) ((LinearLayout) card.findViewById(R.id.data_area)).getChildAt(0).findViewById(R.id.data_value)).setText("");
        tap(text.findViewById(R.id.submit));
        // The refusal is checked right after the tap, before any network round trip.
        assertEquals("数据没有填写完整！", ShadowToast.getTextOfLatestToast());
        // Idling first lets any request queued by the tap be recorded, so the null check below is
        // meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastRequest("/api/person/modify_check"));
        assertFalse(text.isFinishing());
    }
}
