/*
 * Tests the app's custom IM message contents. The first test round-trips an ImProContent through
 * encode and through the client's decode by object name, then compares fields. The second connects
 * through RongIMManager, attaches a ConversationFragmentEx for a private chat with u9, sends a
 * user card to u9, and checks both the sent message and the row drawn for it.
 */
package com.dralero.cpa.im;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImProContent;
import com.dralero.cpa.im.content.ImUserCardContent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import standin.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImContentTest extends AppTestBase {

    @Test
    public void projectCardSurvivesItsOwnEncodeAndDecode() {
        // Twelve string arguments; the asserts below cover arguments 1 to 6, 9 and 10, so
        // arguments 7, 8, 11 and 12 are not checked.
        ImProContent card = ImProContent.createMessage("1", "p7", "http://img/h.png", "张三", "某公司", "财务总监",
                "1", "2", "并购项目", "财务,法务", "12", "3");
        // decoded the way the SDK does it: by the type name RongIMManager registered at start
        MessageContent back = RongIMClient.decode(Message.objectNameOf(ImProContent.class), card.encode());

        assertTrue(back instanceof ImProContent);
        ImProContent got = (ImProContent) back;
        assertEquals("1", got.getType());
        assertEquals("p7", got.getPro_id());
        assertEquals("http://img/h.png", got.getPro_head());
        assertEquals("张三", got.getPro_nickname());
        assertEquals("某公司", got.getPro_company());
        assertEquals("财务总监", got.getPro_position());
        assertEquals("并购项目", got.getPro_title());
        assertEquals("财务,法务", got.getPro_tags());
    }

    @Test
    public void sentCardShowsInItsConversationThroughItsProvider() throws Exception {
        ImServer.setUser("im-7", "user_im-7");
        // ImServer must know im-7's user before connecting, as in the other IM tests.
        RongIMManager.connect((Application) RuntimeEnvironment.getApplication(), "im-7", null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationFragmentEx fragment = new ConversationFragmentEx();
        // The URI sets the fragment to a private conversation with targetId u9, the same target
        // the card is sent to, so the sent card appears in this fragment.
        fragment.setUri(Uri.parse("rong://com.dralero.cpa/conversation/private?targetId=u9&title=李四"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The nickname has ten characters, so the row must truncate it. Idling the main looper
        // then lets the send and the row binding run.
        ImUserCardContent.sendPrivateMessage("u9", "2", "u7", "王五六七八九十一二三", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<Message> sent = ImServer.sentMessages();
        Message last = sent.get(sent.size() - 1);
        assertEquals("u9", last.getTargetId());
        // RM:ImUserCardContent is the object name that marks the card type on the sent message.
        assertEquals("RM:ImUserCardContent", last.getObjectName());
        // the row is the card provider's: name cut to 8 characters, the sender's side shown
        TextView name = fragment.getView().findViewById(R.id.user_name_r);
        assertEquals("王五六七八九十一...", name.getText().toString());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.item_msg_send_user_card_right_send).getVisibility());
    }
}
