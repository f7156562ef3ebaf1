/*
 * Tests behaviour shared across screens. SearchHelpListActivity covers paging through
 * BaseQuickAdapter and the empty state of MultipleStatusView, and AddressBookActivity covers the
 * Authorization header on posts once a token is saved. Replies are keyed by the page field, so
 * each page's content is fixed in advance.
 */
package com.dralero.cpa.shared;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.HelpListResponse;
import com.dralero.cpa.ui.activity.AddressBookActivity;
import com.dralero.cpa.ui.activity.SearchHelpListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SharedClassesTest extends AppTestBase {
    private static final String QUESTION = "/api/login/question";

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each name is used as both id and question, for example questions("q1") gives one row with id
     * q1 and question q1. With no names, the data array is empty.
     */
    private static String questions(String... names) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"").append(names[i]).append("\",\"question\":\"")
                    .append(names[i]).append("\"}");
        }
        return "{\"code\":0,\"data\":{\"data\":[" + rows + "]}}";
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void listLoadsLaterPagesAtTheEndAndStopsAfterAnEmptyPage() throws Exception {
        // Page 1 has two rows, page 2 has one and page 3 has none. Three rows should end up shown,
        // and loading should stop after page 3.
        server.reply(QUESTION, "page", "1", questions("q1", "q2"));
        server.reply(QUESTION, "page", "2", questions("q3"));
        server.reply(QUESTION, "page", "3", questions());
        final SearchHelpListActivity screen = Robolectric.buildActivity(SearchHelpListActivity.class).setup().get();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list(screen).getAdapter();

        // Both conditions are needed, because page 3 can be requested before the rows of page 2
        // are appended.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                StandInServer.Recorded last = server.lastRequest(QUESTION);
                return last != null && "3".equals(last.field("page")) && adapter.getData().size() == 3;
            }
        });
        // An extra second of main-looper time gives any further load a chance to start, so the
        // page check below would catch a fourth request.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> shown = new ArrayList<>();
        for (Object row : adapter.getData()) {
            shown.add(((HelpListResponse.DataBeanX.DataBean) row).getQuestion());
        }
        // Rows keep page order: q1 and q2 from page 1, then q3 from page 2.
        assertEquals("[q1, q2, q3]", shown.toString());
        assertEquals("3", server.lastRequest(QUESTION).field("page"));
        MultipleStatusView status = screen.findViewById(R.id.multipleStatusView);
        // An empty later page leaves the content state in place; it does not switch to the empty
        // view.
        assertEquals(MultipleStatusView.STATUS_CONTENT, status.getViewStatus());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyState() throws Exception {
        // The two-argument reply answers every page, so the first page already comes back empty.
        server.reply(QUESTION, questions());
        final SearchHelpListActivity screen = Robolectric.buildActivity(SearchHelpListActivity.class).setup().get();
        final MultipleStatusView status = screen.findViewById(R.id.multipleStatusView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getViewStatus() == MultipleStatusView.STATUS_EMPTY;
            }
        });
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void authenticatedPostsCarryTheStoredTokenOnlyWhenThereIsOne() throws Exception {
        // Only the request's header is checked, so a refusal reply is enough.
        server.reply("/api/friends/address_list", "{\"code\":1,\"msg\":\"暂无好友\"}");
        ActivityController<AddressBookActivity> book = Robolectric.buildActivity(AddressBookActivity.class).setup();
        // No token has been saved yet, so the header is absent, not empty.
        assertNull(waitForRequest("/api/friends/address_list").header("Authorization"));

        server.clearRequests();
        SPUtils.saveJwToken(app(), "jwt-5");
        // Pausing and resuming makes the screen post again. The request list was cleared just
        // before, so the wait below sees only that new request, whose header is "Bearer " followed
        // by the saved token.
        book.pause().resume();
        assertEquals("Bearer jwt-5", waitForRequest("/api/friends/address_list").header("Authorization"));
    }
}
