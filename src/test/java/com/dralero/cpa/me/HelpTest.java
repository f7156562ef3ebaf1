/*
 * Exercises help search: openSearch starts the help list, taps its right icon and builds the
 * search screen from the intent that tap records. The search screen requests page 1 of questions
 * on open and further pages after it. Tests therefore register question replies per page or
 * keyword field and wait on the adapter's item count. A search sends the keyword with the page
 * back at 1. A row opens the question detail screen with the question id as a string extra.
 */
package com.dralero.cpa.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.HelpListActivity;
import com.dralero.cpa.ui.activity.QuestionDetailActivity;
import com.dralero.cpa.ui.activity.SearchHelpListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Help search (SearchHelpListActivity), opened from the help list. */
public class HelpTest extends AppTestBase {

    /**
     * The search screen; openSearch sets it, so every test calls openSearch before any helper.
     */
    private Activity search;

    /**
     * Reads only the application's record of started intents; returns null when it is empty.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void tap(int id) {
        tap(search.findViewById(id));
    }

    private RecyclerView list() {
        return search.findViewById(R.id.recyclerView);
    }

    /**
     * Polls until the adapter count equals count exactly, so too many rows keep it waiting just as
     * too few do.
     */
    private void waitForRows(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list().getAdapter().getItemCount() == count;
            }
        });
    }

    private void openSearch() {
        HelpListActivity.start();
        // Builds the help list from the intent its start method recorded.
        Activity help = Robolectric.buildActivity(HelpListActivity.class, nextStarted()).setup().get();
        tap(help.findViewById(R.id.rightWithIcon));
        Intent open = nextStarted();
        assertEquals(SearchHelpListActivity.class.getName(), open.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchHelpListActivity.class, open).setup().get();
    }

    @Test
    public void helpSearchFindsQuestionsAndOpensOne() throws Exception {
        // Page 1 gives three questions, the keywords reply gives the single match, and page 2
        // answers with an empty list.
        server.reply("/api/login/question", "page", "1", "{\"code\":0,\"data\":{\"data\":["
                + "{\"id\":\"1\",\"question\":\"如何开发票\"},{\"id\":\"2\",\"question\":\"如何提现\"},{\"id\":\"3\",\"question\":\"发票抬头怎么改\"}]}}");
        server.reply("/api/login/question", "keywords", "抬头", "{\"code\":0,\"data\":{\"data\":["
                + "{\"id\":\"3\",\"question\":\"发票抬头怎么改\"}]}}");
        server.reply("/api/login/question", "page", "2", "{\"code\":0,\"data\":{\"data\":[]}}");
        openSearch();
        waitForRows(3);

        ((EditText) search.findViewById(R.id.editText)).setText("抬头");
        // Cleared so the wait below sees only requests made by the search.
        server.clearRequests();
        tap(R.id.search);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (StandInServer.Recorded r : server.requests()) {
                    if ("抬头".equals(r.field("keywords")) && "1".equals(r.field("page"))) return true; // the search starts at page 1
                }
                return false;
            }
        });
        // Only the matching question is listed, replacing the three rows of the first load.
        waitForRows(1);
        View row = row(list(), 0);
        assertEquals("发票抬头怎么改", ((TextView) row.findViewById(R.id.name)).getText().toString());

        tap(row);
        Intent detail = nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's question id travels as the id string extra.
        assertEquals("3", detail.getStringExtra("id"));
        Activity page = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        assertEquals("问题详情", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aNextPageRepeatingAShownQuestionAddsOnlyTheNewOnes() throws Exception {
        // Reply for any question request that no page reply matches: an empty list.
        server.reply("/api/login/question", "{\"code\":0,\"data\":{\"data\":[]}}");
        server.reply("/api/login/question", "page", "1", "{\"code\":0,\"data\":{\"data\":["
                + "{\"id\":\"1\",\"question\":\"如何开发票\"},{\"id\":\"2\",\"question\":\"如何提现\"},{\"id\":\"3\",\"question\":\"如何改密码\"}]}}");
        // Page 2 repeats id 3, so five rows rather than six shows the repeat was dropped.
        server.reply("/api/login/question", "page", "2", "{\"code\":0,\"data\":{\"data\":["
                + "{\"id\":\"3\",\"question\":\"如何改密码\"},{\"id\":\"4\",\"question\":\"如何退款\"},{\"id\":\"5\",\"question\":\"如何注销\"}]}}");
        openSearch();
        waitForRows(5);
        // Row 4 is the last new question, so the order is page 1 and then the new part of page 2.
        assertEquals("如何注销", ((TextView) row(list(), 4).findViewById(R.id.name)).getText().toString());
        tap(row(list(), 0));
        // The first row still opens question 1.
        assertEquals("1", nextStarted().getStringExtra("id"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAServerRefusalShown() throws Exception {
        // Every question request is refused with code 1, the load on open included.
        server.reply("/api/login/question", "{\"code\":1,\"msg\":\"暂无相关问题\"}");
        openSearch();
        // Waits for the load on open so its refusal is not mistaken for the search's.
        waitForRequest("/api/login/question");
        server.clearRequests();
        ((EditText) search.findViewById(R.id.editText)).setText("   ");
        tap(R.id.search);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // Idling lets any queued request start before asserting that none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastRequest("/api/login/question"));

        ((EditText) search.findViewById(R.id.editText)).setText("退款");
        // A real keyword is sent, and the refusal's msg is shown as a toast.
        tap(R.id.search);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂无相关问题".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
