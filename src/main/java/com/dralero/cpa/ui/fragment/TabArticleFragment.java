/*
 * Community screen with three swipeable pages, friends, discover and latest, shown in a ViewPager
 * and linked to a TabLayout. doWork loads two fonts, builds the page fragments and their titles as
 * parallel lists, sets up the pager, and then replaces each tab's look with a custom text view.
 * The selected tab uses bold 18sp dark text and the others use medium 16sp grey text; the screen
 * opens on the middle page. The search, publish and back-to-top buttons share one click handler,
 * and back-to-top scrolls whichever page is current.
 */
package com.dralero.cpa.ui.fragment;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ChooseArticleTypeActivity;
import com.dralero.cpa.ui.activity.SearchArticleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区页面
 */
public class TabArticleFragment extends BaseFragment {

    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.toTop)
    ImageView toTop;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * The three pages are kept as fields so the back-to-top button can reach the page at the
     * pager's current index; index 0 is fragment1, 1 is fragment2 and 2 is fragment3.
     */
    FriendArticleFragment fragment1;
    TabRecommandArticleFragment fragment2;
    NewArticleFragment fragment3;

    /**
     * These fonts are loaded in doWork and then used both by initTabLayout and by the tab
     * selection listener, so they must be set before any tab is styled.
     */
    Typeface contentFace;
    Typeface boldFace;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_article;
    }

    @Override
    protected void doWork(View view) {
        // Both font files must exist under the app's assets folder at these paths.
        contentFace = Typeface.createFromAsset(getActivity().getAssets(), "font/PingFangMedium.otf");
        boldFace = Typeface.createFromAsset(getActivity().getAssets(), "font/PingFangBold.ttf");
        // Clearing old tabs lets a repeated doWork start from an empty tab strip.
        tabLayout.removeAllTabs();
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> list = new ArrayList<>();
        fragment1 = new FriendArticleFragment();
        fragment2 = new TabRecommandArticleFragment();
        fragment3 = new NewArticleFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        // Titles must follow the same order as fragmentList; index 1, the discover page, is the
        // one shown first.
        list.add("朋友");
        list.add("发现");
        list.add("最新");
        // The pager must be set up before initTabLayout, because setupWithViewPager creates the
        // tabs that initTabLayout then fetches by index.
        initViewPage(fragmentList, list);
        initTabLayout(list);
    }

    private void initViewPage(List<Fragment> fragments, List<String> list) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments, list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Creates one tab per adapter page, titled by the adapter; initTabLayout later replaces
        // each tab's view.
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count (3) keeps every page alive, so switching tabs does not
        // rebuild them and toTop always reaches a live fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Opens on index 1 before the style listener is attached, so that selection raises no
        // listener call.
        viewPager.setCurrentItem(1);
    }

    private void initTabLayout(List<String> list) {
        // Assumes the tab count is at least the title count; getTabAt returns null for an index
        // past the last tab.
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.view_tab);
            TextView textView = (TextView) tabAt.getCustomView().findViewById(R.id.tab);
            textView.setText(list.get(i));
            // Index 1 gets the selected style by hand, because the pager already selected it
            // before the listener below was added.
            if (i == 1) {
                textView.setTextColor(getResources().getColor(R.color.color_333333));
                textView.setTextSize(18);
                textView.setTypeface(boldFace);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_999999));
                textView.setTypeface(contentFace);
                textView.setTextSize(16);
            }
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Switches a tab between the selected and unselected styles; tabs without a custom view are
     * skipped.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                return;
            }
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab);
            tv.setTextSize(18);
            tv.setTypeface(boldFace);
            tv.setTextColor(getResources().getColor(R.color.color_333333));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                return;
            }
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab);
            tv.setTextSize(16);
            tv.setTypeface(contentFace);
            tv.setTextColor(getResources().getColor(R.color.color_999999));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @OnClick({R.id.search, R.id.publish, R.id.toTop})
    public void onViewClicked(View view) {
        // Branches on the id of the tapped view, since three buttons share this handler.
        switch (view.getId()) {
            case R.id.search:
                // An empty string is passed as the search keyword.
                SearchArticleActivity.start("");
                break;
            case R.id.publish:
                ChooseArticleTypeActivity.start();
                break;
            case R.id.toTop:
                // Any index other than 0 or 1 falls through to fragment3, the last page.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    fragment1.toTop();
                } else if (currentItem == 1) {
                    Log.e("tag","置顶2");
                    fragment2.toTop();
                } else {
                    fragment3.toTop();
                }
                break;
        }
    }

    /**
     * Returns the bound pager, which is null before binding and after unbind.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
