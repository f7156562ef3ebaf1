/*
 * Exercises the community page, MainActivity's first page. It covers the friends, discover and
 * latest top tabs, the discover page's category tabs, banner and channel popup, and load-more and
 * pull-to-refresh on the article lists. seed registers a reply for every request the page makes,
 * keyed by type or cid, with bodies built by articles. Tests then pick fragments by exact class
 * from the fragment managers and wait for text to appear in their view trees. The server's
 * recorded requests are filtered to check which type, cid and page were asked for.
 */
package com.dralero.cpa.article;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ArticleListResponse;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.fragment.FriendArticleFragment;
import com.dralero.cpa.ui.fragment.NewArticleFragment;
import com.dralero.cpa.ui.fragment.TabArticleFragment;
import com.dralero.cpa.ui.fragment.TabRecommandArticleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community page: MainActivity's first page. */
public class CommunityPageTest extends AppTestBase {

    /**
     * Builds a list reply with one article per user string; aid is the string's hashCode. Commas
     * go only between items: articles("a","b") yields two objects joined by a single comma. With
     * no users the list is empty.
     */
    private static String articles(String... users) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < users.length; i++) {
            list.append(i > 0 ? "," : "").append("{\"type\":1,\"aid\":\"").append(users[i].hashCode())
                    .append("\",\"user\":\"").append(users[i]).append("\",\"content\":\"正文\",\"cate\":\"财税\",\"pic\":[]}");
        }
        return "{\"code\":0,\"data\":{\"list\":[" + list + "]}}";
    }

    private void seed() throws Exception {
        // The banner URL points at the same server's base URL, so the picture is fetched from the
        // /b1.png reply registered next.
        server.reply("/api/circle/banner", "{\"code\":0,\"data\":[{\"banner\":\"" + server.baseUrl() + "/b1.png\",\"style\":1,\"detail\":\"活动详情\"}]}");
        // the banner picture a user sees, served as the app's server would
        server.reply("/b1.png", Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/iconlogo.png")), "image/png");
        // Here code is the string "0" rather than a number, and the category tabs still load from
        // it.
        server.reply("/api/circle/mycate", "{\"code\":\"0\",\"data\":{\"my\":[{\"cate\":\"推荐\",\"cid\":7},{\"cate\":\"财税\",\"cid\":9}]}}");
        // One path serves every list. Friends (type 1) and latest (type 3) are told apart by type,
        // and each category page by cid, so every list shows a distinct user name.
        server.reply("/api/circle/firend", "type", "1", articles("朋友张三"));
        server.reply("/api/circle/firend", "type", "3", articles("最新李四"));
        server.reply("/api/circle/firend", "cid", "7", articles("推荐王五"));
        server.reply("/api/circle/firend", "cid", "9", articles("财税赵六"));
    }

    private TabArticleFragment openCommunity() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity must open on item 0, whose fragment is the TabArticleFragment returned
        // here.
        assertEquals(0, main.getViewPager().getCurrentItem());
        return (TabArticleFragment) only(main.getSupportFragmentManager().getFragments(), TabArticleFragment.class);
    }

    /**
     * Matches the exact class, so subclasses are skipped, and returns the first match. Callers
     * dereference the result directly, so a missing fragment fails as a NullPointerException.
     */
    private static Fragment only(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f.getClass() == type) return f;
        }
        return null;
    }

    /** The TextView under root showing text, or null. */
    private static TextView findText(View root, String text) {
        // Depth-first search that returns the first TextView whose whole text equals text; partial
        // matches do not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void waitForText(final Fragment fragment, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragment's view may not exist yet when polling starts, so getView is checked
                // before the tree is searched.
                return fragment.getView() != null && findText(fragment.getView(), text) != null;
            }
        });
    }

    /**
     * Keeps only requests on path whose field equals value; calling equals on value avoids a null
     * pointer when a request lacks the field.
     */
    private List<StandInServer.Recorded> requests(String path, String field, String value) {
        List<StandInServer.Recorded> found = new ArrayList<>();
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.equals(path) && value.equals(r.field(field))) found.add(r);
        }
        return found;
    }

    private static String tabText(TabLayout tabs, int i) {
        // The tabs use custom views, so the title is read from the R.id.tab TextView inside each
        // one.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab)).getText().toString();
    }

    @Test
    public void opensOnDiscoverWithBannerCategoriesAndTheThreeLists() throws Exception {
        seed();
        TabArticleFragment page = openCommunity();
        TabLayout tabs = page.getView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("朋友", tabText(tabs, 0));
        assertEquals("发现", tabText(tabs, 1));
        assertEquals("最新", tabText(tabs, 2));
        // The discover tab, item 1, is selected on open even though the friends tab is first.
        assertEquals(1, page.getViewPager().getCurrentItem());

        List<Fragment> children = page.getChildFragmentManager().getFragments();
        final TabRecommandArticleFragment discover = (TabRecommandArticleFragment) only(children, TabRecommandArticleFragment.class);
        waitForText(discover, "财税");
        TabLayout categories = discover.getView().findViewById(R.id.tabChildLayout);
        assertEquals(2, categories.getTabCount());
        assertEquals("推荐", tabText(categories, 0));
        assertEquals("财税", tabText(categories, 1));
        List<Fragment> categoryPages = discover.getChildFragmentManager().getFragments();
        assertEquals(2, categoryPages.size());
        waitForText(categoryPages.get(0), "推荐王五");
        waitForText(categoryPages.get(1), "财税赵六");
        // Category cid 9 must be requested exactly once, and with type 2, even though the discover
        // page and its category pages both load.
        assertEquals(1, requests("/api/circle/firend", "cid", "9").size());
        assertEquals("2", requests("/api/circle/firend", "cid", "9").get(0).field("type"));

        waitForText(only(children, FriendArticleFragment.class), "朋友张三");
        waitForText(only(children, NewArticleFragment.class), "最新李四");

        // The banner's picture view is R.id.img inside R.id.banner. The tap waits until the image
        // from /b1.png has been set.
        final ImageView banner = discover.getView().findViewById(R.id.banner).findViewById(R.id.img);
        waitUntil(() -> banner.getDrawable() != null);
        tap(banner);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KnowUsActivity.class.getName(), opened.getComponent().getClassName());
        // The banner's detail string travels to KnowUsActivity as the "content" extra.
        assertEquals("活动详情", opened.getStringExtra("content"));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownReloadsTheFirst() throws Exception {
        seed();
        final Fragment latest = only(openCommunity().getChildFragmentManager().getFragments(), NewArticleFragment.class);
        waitForText(latest, "最新李四");
        final RecyclerView list = latest.getView().findViewById(R.id.recyclerView);
        // The new type-3 reply answers the next latest-list request with two items; with the one
        // item already shown, the list should total 3.
        server.reply("/api/circle/firend", "type", "3", articles("第二页甲", "第二页乙"));
        // Scrolling to the end of the list comes before the upward drag on smartRefresh, which
        // asks for the next page.
        list.scrollBy(0, 100000);
        drag(latest.getView().findViewById(R.id.smartRefresh), 400, 100);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
        assertEquals("第二页乙", ((ArticleListResponse.DataBean.ListBean) ((BaseQuickAdapter) list.getAdapter()).getItem(2)).getUser());
        // Index 1 is the load-more request, which carries page "2"; index 0 was the initial load.
        assertEquals("2", requests("/api/circle/firend", "type", "3").get(1).field("page"));

        server.reply("/api/circle/firend", "type", "3", articles("刷新后丙"));
        list.scrollBy(0, -100000);
        SwipeRefreshLayout pull = latest.getView().findViewById(R.id.refreshLayout);
        // A downward drag on the SwipeRefreshLayout puts it into the refreshing state.
        drag(pull, 50, 600);
        assertTrue(pull.isRefreshing());
        // the spinner's animation end (not run here) is what calls the listener
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitForText(latest, "刷新后丙");
        assertEquals("1", requests("/api/circle/firend", "type", "3").get(2).field("page"));
        // A refresh replaces the list rather than appending to it: the three items become the
        // single "刷新后丙" item.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theMenuPopupListsTheChannelsAndOpensTheTappedOne() throws Exception {
        seed();
        final TabRecommandArticleFragment discover = (TabRecommandArticleFragment)
                only(openCommunity().getChildFragmentManager().getFragments(), TabRecommandArticleFragment.class);
        waitForText(discover, "财税");
        ViewPager categoryPager = discover.getView().findViewById(R.id.tabChildViewPager);
        assertEquals(0, categoryPager.getCurrentItem());
        // The request count is taken before the menu opens; any later growth shows that choosing a
        // channel loaded something.
        int before = server.requests().size();

        tap(discover.getView().findViewById(R.id.downLayout));
        // The popup is read straight after the tap, so tapping downLayout must show it
        // synchronously.
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(popup.getContentView(), "财税") != null;
            }
        });
        tap(findText(popup.getContentView(), "财税"));
        // Choosing "财税" moves the category pager to index 1, matching its position in the mycate
        // reply.
        assertEquals(1, categoryPager.getCurrentItem());
        assertTrue(server.requests().size() > before);
    }

    @Test
    public void aListRefusedByTheServerShowsItsMessage() throws Exception {
        seed();
        // Replaces seed's type-1 reply with a refusal (code 3). The page shows its msg as a toast
        // and must not list the friend article seeded earlier.
        server.reply("/api/circle/firend", "type", "1", "{\"code\":3,\"msg\":\"朋友动态暂不可用\"}");
        final Fragment friends = only(openCommunity().getChildFragmentManager().getFragments(), FriendArticleFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("朋友动态暂不可用");
            }
        });
        assertNull(findText(friends.getView(), "朋友张三"));
    }
}
