package com.dralero.cpa.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.cpa.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that host committed fragments as tabs: title bar, TabLayout, ViewPager.
 * All pages stay alive, so a page keeps its state while another tab is shown.
 */
public abstract class TabPagerActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle(screenTitle());
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Subclasses must add a fragment and its title together, so both lists have the same
        // length and order.
        addPages(fragments, titles);
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // With no pages the limit is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // Set after the tabs are attached so the matching tab is selected; ViewPager clamps an
        // out-of-range index to the first or last page.
        viewPager.setCurrentItem(firstPage());
    }

    protected abstract String screenTitle();

    /** Adds the pages, each with its tab title. */
    protected abstract void addPages(List<Fragment> fragments, List<String> titles);

    /**
     * The tab shown on open; 0 is the leftmost.
     */
    protected int firstPage() {
        return 0;
    }
}
