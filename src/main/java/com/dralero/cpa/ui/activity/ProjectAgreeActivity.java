/*
 * Sets up the project review screen: a white title bar with a back button and two right-hand
 * icons, plus a two-page ViewPager linked to a TabLayout. doWork builds the tab titles, and
 * initTab turns them into one fragment per title. It then calls initViewPage, which attaches the
 * pager and lets the TabLayout create its tabs. After that, initTabLayout puts a custom text view
 * on each of those tabs, and onTabSelectedListener recolours them as the selection changes. The
 * IListAdapter callbacks return a single-type linear list setup, and the rest of them have empty
 * bodies.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.dialog.ProjectApplyDialog;
import com.dralero.cpa.ui.fragment.ProjectAgreeCheckFragment;
import com.dralero.cpa.ui.fragment.ProjectAgreeUnCheckFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under ARouterPath.ProjectAgreeActivity, which is the route the static start() method
 * navigates to.
 */
@Route(path = ARouterPath.ProjectAgreeActivity)
public class ProjectAgreeActivity extends BaseActivity implements IListAdapter<String> {
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.rightWithIcon1)
    TextView rightWithIcon1;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.menuTabLayout)
    TabLayout menuTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ListManager<String> manager;

    /**
     * Opens this screen through ARouter rather than an Intent, so callers need no Context.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getProjectAgreeActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_agree;
    }

    /**
     * Runs after the base class has done its setup. The order of the two titles decides which
     * fragment each page gets in initTab.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        List<String> titles = new ArrayList<>();
        titles.add("未审数据");
        titles.add("已审数据");
        initTab(titles);
    }

    /**
     * Builds one fragment per title, with index 0 as the unchecked-data page and every later index
     * as the checked-data page. For example, with the two titles from doWork, fragments becomes
     * [ProjectAgreeUnCheckFragment, ProjectAgreeCheckFragment].
     */
    private void initTab(List<String> titles) {
        menuTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Clears any tabs left from an earlier call, so repeated calls do not stack duplicate
        // tabs.
        menuTabLayout.removeAllTabs();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titleLists = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            titleLists.add(titles.get(i));
            if(i == 0){
                ProjectAgreeUnCheckFragment unCheckFragment = new ProjectAgreeUnCheckFragment();
                // Each fragment gets an empty Bundle as its arguments, so getArguments() inside it
                // returns a non-null bundle.
                Bundle bundle = new Bundle();
                unCheckFragment.setArguments(bundle);
                fragments.add(unCheckFragment);
            }else{
                ProjectAgreeCheckFragment checkFragment = new ProjectAgreeCheckFragment();
                Bundle bundle = new Bundle();
                checkFragment.setArguments(bundle);
                fragments.add(checkFragment);
            }
        }
        // The pager must come first: setupWithViewPager inside initViewPage creates the tabs that
        // initTabLayout then fetches with getTabAt(i). Swapping these calls would give null tabs.
        initViewPage(fragments,titleLists);
        initTabLayout(titleLists);
    }

    /**
     * Wraps the fragments and titles in a ViewPagerFragmentAdapter, which supplies the page titles
     * that the TabLayout shows.
     */
    private void initViewPage(List<Fragment> fragments,List<String> titles) {
        ViewPagerFragmentAdapter pagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerFragmentAdapter);
        viewPager.setOnPageChangeListener(new  ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // Rebuilds the TabLayout's tabs from the adapter's page titles and keeps the tab selection
        // and the current page in step.
        menuTabLayout.setupWithViewPager(viewPager);
        // Using the fragment count as the offscreen limit keeps both pages (a limit of 2) alive
        // while the user switches between them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }
    /**
     * Swaps each tab's default view for R.layout.view_tab and sets its label. Index 0 gets the
     * primary colour because the pager starts on page 0, and every other tab gets grey. Both use
     * 16sp text.
     */
    private void initTabLayout(List<String> list) {
        for(int i=0;i<list.size();i++){
            TabLayout.Tab tab = menuTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.view_tab);
            TextView tabOne = tab.getCustomView().findViewById(R.id.tab);
            tabOne.setText(list.get(i));
            if(i==0){
                tabOne.setTextColor(getResources().getColor(R.color.colorPrimary));
                tabOne.setTypeface(Typeface.DEFAULT);
                tabOne.setTextSize(16);
            }else{
                tabOne.setTextColor(getResources().getColor(R.color.color_666666));
                tabOne.setTypeface(Typeface.DEFAULT);
                tabOne.setTextSize(16);
            }
        }
        // Added only after the custom views exist, because the listener reads R.id.tab from them.
        menuTabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Gives the selected tab the primary colour and the unselected one grey, matching the colours
     * set up in initTabLayout. Reselecting a tab changes nothing.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A tab with no custom view yet has nothing to restyle, so it is skipped rather than
            // failing on findViewById.
            if (tab.getCustomView() == null){
                return;
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab);
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            textView.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null){
                return;
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab);
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.color_666666));
            textView.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * rightWithIcon1 opens the search screen. rightWithIcon opens a ProjectApplyDialog anchored
     * below it.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        ViewUtils.setRight(this, rightWithIcon1, R.mipmap.icon_tab1_menu3);
        rightWithIcon.setVisibility(View.VISIBLE);
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_title_setup);
        title.setText("项目审核");
        rightWithIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectAgreeSearchActivity.start();
            }
        });
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectApplyDialog dialog = new ProjectApplyDialog();
                dialog.init(ProjectAgreeActivity.this);
                dialog.setOnPopupWindowListener(new ProjectApplyDialog.OnPopupWindowListener() {
                    // Item 0 opens the statistics screen and item 1 opens the all-data screen. Any
                    // other position falls through to the project settings screen.
                    @Override
                    public void select(int position) {
                        if(position == 0){
                            CountStatisticsActivity.start();
                        }else if(position == 1){
                        DataAllActivity.start();
                        }else{
                            Project_Setting_Activity.start();
                        }
                    }
                });
                dialog.showPopDown(rightWithIcon);
            }
        });

    }


    @OnClick({R.id.backLayout})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.backLayout){
            backToActivity();
        }
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    /**
     * Row layout that ListManager would inflate for each String item.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_project_agree_activity_list;
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void request(int page) {


    }

    @Override
    public void fillView(BaseViewHolder helper, String item) {

    }

    @Override
    public void fillMuteView(BaseViewHolder helper, String item) {

    }
}
