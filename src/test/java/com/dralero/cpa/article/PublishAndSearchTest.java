/*
 * Tests the category chooser that leads into publishing, and the two search screens. Each screen
 * is opened from the intent its static start method records, with the server replies queued
 * beforehand. findText walks a view tree for a TextView with exactly the given text. waitForText
 * and waitForToast poll until such a view or toast appears, which is how the tests know a reply
 * has been handled.
 */
package com.dralero.cpa.article;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ChooseArticleTypeActivity;
import com.dralero.cpa.ui.activity.PublishArticleActivity;
import com.dralero.cpa.ui.activity.SearchArticleActivity;
import com.dralero.cpa.ui.activity.SearchArticleResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing (choosing the article's category) and searching articles. */
public class PublishAndSearchTest extends AppTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The TextView under root showing text, or null. */
    private static TextView findText(View root, String text) {
        // Searches depth-first, taking children in index order, and returns the first match. Only
        // whole-text equality counts, so a view showing "分类：合作" does not match "合作".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void waitForText(final View root, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, text) != null;
            }
        });
    }

    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void choosingACategoryOpensPublishingAndClosesTheChooser() throws Exception {
        // Two categories are listed. Choosing the second must pass its cid "4" on to the
        // publishing screen.
        server.reply("/api/circle/cate", "{\"code\":0,\"data\":{\"cate\":[{\"cid\":\"3\",\"pic\":\"\",\"cate\":\"招聘\"},"
                + "{\"cid\":\"4\",\"pic\":\"\",\"cate\":\"合作\"}]}}");
        ChooseArticleTypeActivity.start();
        ChooseArticleTypeActivity chooser = Robolectric.buildActivity(ChooseArticleTypeActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        View categories = chooser.findViewById(R.id.categoryViewPager);
        waitForText(categories, "合作");
        assertTrue(findText(categories, "招聘") != null);

        // Taps the label's parent view rather than the label itself.
        tap((View) findText(categories, "合作").getParent());
        Intent publish = shadowOf(app()).getNextStartedActivity();
        assertEquals(PublishArticleActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("4", publish.getStringExtra("id"));
        // Choosing a category both starts publishing and finishes the chooser. The publishing
        // screen then shows the chosen category's name in its content view.
        assertTrue(chooser.isFinishing());
        PublishArticleActivity page = Robolectric.buildActivity(PublishArticleActivity.class, publish).setup().get();
        assertEquals("分类：合作", ((TextView) page.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aRefusedCategoryListShowsTheServerMessage() throws Exception {
        // A refused category list shows the server's msg as a toast, and the chooser stays open.
        server.reply("/api/circle/cate", "{\"code\":5,\"msg\":\"分类加载失败\"}");
        ChooseArticleTypeActivity.start();
        ChooseArticleTypeActivity chooser = Robolectric.buildActivity(ChooseArticleTypeActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        waitForToast("分类加载失败");
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void searchPostsTheKeywordAndListsTheResults() throws Exception {
        // Replies are matched on the page field. Page 1 holds one article and page 2 is empty, so
        // a follow-up page request adds nothing and the list stays at one item.
        server.reply("/api/circle/firend", "page", "1", "{\"code\":0,\"data\":{\"list\":[{\"type\":1,\"aid\":\"41\","
                + "\"user\":\"作者丙\",\"content\":\"财税问答\",\"cate\":\"财税\",\"pic\":[]}]}}");
        server.reply("/api/circle/firend", "page", "2", "{\"code\":0,\"data\":{\"list\":[]}}");
        SearchArticleActivity.start("");
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.editText)).setText(" 财税 ");
        tap(search.findViewById(R.id.search));
        Intent results = shadowOf(app()).getNextStartedActivity();
        assertEquals(SearchArticleResultActivity.class.getName(), results.getComponent().getClassName());

        SearchArticleResultActivity page = Robolectric.buildActivity(SearchArticleResultActivity.class, results).setup().get();
        waitForRequest("/api/circle/firend");
        // Takes the first recorded request, which the checks expect to be the page 1 search
        // carrying the trimmed keyword.
        StandInServer.Recorded request = server.requests().get(0);
        assertEquals("财税", request.field("keyword"));
        assertEquals("1", request.field("page"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitForText(list, "作者丙");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyKeywordOrARefusedSearchShowsAMessage() throws Exception {
        SearchArticleActivity.start("");
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        // With an empty field, tapping search shows a toast and starts no screen, as the null
        // next-started intent confirms.
        tap(search.findViewById(R.id.search));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        server.reply("/api/circle/firend", "{\"code\":4,\"msg\":\"搜索太频繁\"}");
        // The refused search is opened directly through the result screen's start, skipping the
        // search screen.
        SearchArticleResultActivity.start("财税");
        Robolectric.buildActivity(SearchArticleResultActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        waitForToast("搜索太频繁");
    }
}
