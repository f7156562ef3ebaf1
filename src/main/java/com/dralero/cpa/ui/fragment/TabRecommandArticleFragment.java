/*
 * Builds a tabbed article screen with one tab per category. On setup it requests the user's
 * categories over HTTP and rebuilds one child page per category behind a tab strip. It also
 * requests banner entries for a carousel, and the two requests run independently. Pull-to-refresh,
 * the "refershArticle" event and the category popup all re-run the same category request. Before
 * each reload the current page is saved in currentIndex, and the rebuild returns to it. An app-bar
 * offset listener decides when swipe refresh is enabled and when pager swiping is turned off.
 */
package com.dralero.cpa.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.widgets.NoScrollViewPager2;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ArticlePicResponse2;
import com.dralero.cpa.models.response.TabResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.dialog.ArticleMenuPopupWindow;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.view.ExtSwipeRefreshLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TabRecommandArticleFragment extends BaseFragment {
    @BindView(R.id.tabChildLayout)
    TabLayout tabLayout;
    @BindView(R.id.tab)
    RelativeLayout tab;
    @BindView(R.id.tabChildViewPager)
    NoScrollViewPager2 viewPager;
    @BindView(R.id.downLayout)
    LinearLayout downLayout;
    @BindView(R.id.downIcon)
    ImageView downIcon;
    @BindView(R.id.adPic)
    RoundImageView adPic;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.refreshLayout)
    ExtSwipeRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.topBarLayout)
    RelativeLayout topBarLayout;

    /**
     * Created on the first showPopup and reused afterwards, so its listener is registered only
     * once.
     */
    private ArticleMenuPopupWindow popupWindow;

    /**
     * Page index to restore after the tabs are rebuilt; the refresh paths copy the pager's current
     * item here before requesting, and initList applies it.
     */
    private int currentIndex = 0;
    List<Fragment> fragmentList;
    /**
     * Last category list received; intoP searches it to turn a category id into a page position.
     */
    List<TabResponse.DataBean.MyBean> mycateBeanList;
    /**
     * Set after the first successful category load, so the app-bar collapse and the progress bar
     * hiding happen only once.
     */
    boolean inited = false;

    /**
     * Returns a RecommandArticleFragment carrying the given category id under the key "id";
     * initList uses it to build each child page.
     */
    public static RecommandArticleFragment newInstance(String param1) {
        Bundle bundle = new Bundle();
        bundle.putString("id", param1);
        RecommandArticleFragment fragment = new RecommandArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void doWork(View mRootView) {
        // Paired with the unregister in onDestroy; until this runs, "refershArticle" posts are not
        // delivered here.
        EventBus.getDefault().register(this);
        downLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
        // Sets the tab strip to 40 dp converted to pixels for the screen density, e.g. 120 px at
        // density 3.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        params.height = DisplayUtils.dp2px(getActivity(), 40.0F);
        tabLayout.setLayoutParams(params);
        getMyCategory();


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Saves the visible page so the rebuilt tabs reopen on it rather than on the first
                // one.
                currentIndex = viewPager.getCurrentItem();
                Log.e("tag", "refresh:" + currentIndex);
                getMyCategory();
            }
        });
        refreshLayout.setColorSchemeColors(Color.parseColor("#ffc2cb"), Color.parseColor("#ffc2cb"));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Reads the bar's top position instead of using verticalOffset; 0 means the bar is
                // fully expanded.
                int offsetY = appBarLayout.getTop();//获取AppBarLayout滑动偏移量
                Log.e("tag", "offsetY:" + offsetY);
                // Refresh is enabled only when the bar is fully expanded, so a downward pull on a
                // partly collapsed bar scrolls the bar instead of starting a refresh.
                if (offsetY == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                    // Once the bar has moved up by at least the tab strip height, true is passed
                    // to disableScroll. For example, top -120 with a 120 px strip passes true, and
                    // top -60 passes false.
                    if (offsetY <= -tabLayout.getHeight()) {
                        viewPager.disableScroll(true);
                    } else {
                        viewPager.disableScroll(false);
                    }
                }

            }
        });
        refreshLayout.attachViewPager(viewPager);
        // Starts with pager scrolling allowed until the first offset callback decides otherwise.
        viewPager.disableScroll(false);

        // Runs alongside the category request; their responses can arrive in either order.
        getPic();
    }

    public void getMyCategory() {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/circle/mycate")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the spinner stops; the existing tabs and pages stay as they
                // were.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                // The spinner stops before parsing, so it also stops on unparseable responses and
                // on non-zero codes.
                refreshLayout.setRefreshing(false);
                if (response != null) {
                    TabResponse tabResponse = JsonUtils.parseByGson(response, TabResponse.class);
                    if (tabResponse != null) {
                        // Prefixing "" turns the code into a string whatever its type; only "0"
                        // rebuilds the tabs.
                        if ("0".equals("" + tabResponse.getCode())) {
                            TabResponse.DataBean item = tabResponse.getData();
                            mycateBeanList = item.getMy();
                            initList(mycateBeanList);
                            if (!inited) {
                                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                                // collapse the app bar by the tab height on first load
                                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                                if (behavior != null) {
                                    // Sends a synthetic nested pre-scroll with dy equal to the tab
                                    // view's height and type 0 (touch). The int array receives the
                                    // consumed distances, and nothing reads it afterwards.
                                    behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, tab, 0, tab.getHeight(), new int[]{0, 0}, 0);
                                }
                                inited = true;
                                // The progress bar stays visible until the first successful load;
                                // failed loads never hide it.
                                progress_bar.setVisibility(View.GONE);
                            }
                        } else if ("201".equals(tabResponse.getCode())) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds from scratch. It clears the tabs and the page list, then creates one child page per
     * category, passing its cid as a string. initViewPage must run before initTabLayout, because
     * the tabs styled there are the ones setupWithViewPager creates.
     */
    private void initList(List<TabResponse.DataBean.MyBean> list) {
        tabLayout.removeAllTabs();
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        // The list object is reused across reloads; clearing it drops the previous reload's page
        // fragments.
        fragmentList.clear();
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tabList.add(list.get(i).getCate());
            fragmentList.add(RecommandArticleFragment.newInstance("" + list.get(i).getCid()));
        }
        initViewPage(fragmentList, tabList);
        initTabLayout(tabList);
        // Runs after the tabs are styled, so restoring an index other than 0 moves the bold style
        // through onTabSelected and onTabUnselected.
        viewPager.setCurrentItem(currentIndex);
    }

    private void initViewPage(List<Fragment> fragmentsList, List<String> tabStrList) {
        // Each reload creates a new adapter over the freshly built lists.
        ViewPagerFragmentAdapter mAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragmentsList, tabStrList);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The limit equals the category count, so pages are kept alive once created instead of
        // being destroyed when far off screen; with 6 categories, 6 is passed.
        viewPager.setOffscreenPageLimit(fragmentsList.size());
        // Creates one tab per adapter page; initTabLayout then gives each tab a custom view.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void initTabLayout(List<String> tabStrList) {
        for (int i = 0; i < tabStrList.size(); i++) {
            // Expects exactly one tab per title, as created by setupWithViewPager just before.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.view_tab_article);
            TextView tabView = tab.getCustomView().findViewById(R.id.tab);
            tabView.setText(tabStrList.get(i));
            // Tab 0 gets the selected style (bold, dark) and the others the unselected style
            // (regular, grey); the size is 15 in both cases.
            if (i == 0) {
                tabView.setTypeface(Typeface.DEFAULT_BOLD);
                tabView.setTextSize(15);
                tabView.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                tabView.setTypeface(Typeface.DEFAULT);
                tabView.setTextSize(15);
                tabView.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Restyles tabs on selection change and skips any tab that has no custom view yet.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) return;
            TextView tabView = tab.getCustomView().findViewById(R.id.tab);
            tabView.setTypeface(Typeface.DEFAULT_BOLD);
            tabView.setTextSize(15);
            tabView.setTextColor(getResources().getColor(R.color.color_333333));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) return;
            TextView tabView = tab.getCustomView().findViewById(R.id.tab);
            tabView.setTypeface(Typeface.DEFAULT);
            tabView.setTextSize(15);
            tabView.setTextColor(getResources().getColor(R.color.color_999999));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void getPic() {
        OkHttpUtil.publicPost().url("https://cpa.example/api/circle/banner").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // A non-"0" code shows the server's message as a toast; a null parse result is
                // ignored.
                ArticlePicResponse2 item = JsonUtils.parseByGson(response, ArticlePicResponse2.class);
                if (item != null) {
                    if ("0".equals("" + item.getCode())) {
                        initBanner(item.getData());
                    } else {
                        ForceOfflineCheck.showToast(item.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Supplies one inflated item_banner view per data entry, plus the entries themselves as
     * models; the adapter loads each image and sets its click action.
     */
    private void initBanner(List<ArticlePicResponse2.DataBean> list) {
        List<String> bannerList = new ArrayList<>();//图片链接地址列表
        for (int i = 0; i < list.size(); i++) {
            bannerList.add(list.get(i).getBanner());
        }
        banner.setAdapter(new BGABanner.Adapter<ConstraintLayout, ArticlePicResponse2.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ConstraintLayout itemView, ArticlePicResponse2.DataBean bannerResponse, int position) {
                ImageView img = itemView.findViewById(R.id.img);
                Glide.with(TabRecommandArticleFragment.this.getActivity()).load(bannerResponse.getBanner()).into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only entries with style 1 open the detail page with the entry's detail
                        // content; clicks on any other style do nothing.
                        if (bannerResponse.getStyle() == 1) {
                            KnowUsActivity.startContent("详情", bannerResponse.getDetail());
                        }
                    }
                });
            }
        });
        List<View> views = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            views.add(View.inflate(getActivity(), R.layout.item_banner, null));
        }
        // The empty third list gives the banner no tip texts.
        banner.setData(views, list, new ArrayList<String>());
    }


    /**
     * Shows the category menu under the top view. The select callback reloads the categories, and
     * intoP jumps to the page whose category id matches.
     */
    private void showPopup() {
        if (popupWindow == null) {
            popupWindow = new ArticleMenuPopupWindow();
            popupWindow.init(getActivity());
            popupWindow.setOnPopupWindowListener(new ArticleMenuPopupWindow.OnPopupWindowListener() {
                @Override
                public void select() {
                    getMyCategory();
                }

                @Override
                public void intoP(int cid) {
                    if (mycateBeanList != null) {
                        int position = -1;
                        // The loop does not break, so with a duplicated cid the last match wins;
                        // if nothing matches, position stays -1 and the pager does not move.
                        for (int i = 0; i < mycateBeanList.size(); i++) {
                            if (cid == mycateBeanList.get(i).getCid()) {
                                position = i;
                            }
                        }
                        if (position != -1) {
                            viewPager.setCurrentItem(position);
                        }
                    }
                }
            });
            popupWindow.showPopDown(top);
        } else {
            popupWindow.showPopDown(top);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_recommand_article;
    }

    /**
     * Posts an empty string under the tag "topArticle" to whichever subscribers listen for it.
     */
    public void toTop() {
        EventBus.getDefault().post("", "topArticle");
    }

    @Subscriber(tag = "refershArticle")
    public void onEvent(String obj) {
        // Reset first, so the reload falls back to page 0 if reading the pager throws.
        currentIndex = 0;
        try {
            currentIndex = viewPager.getCurrentItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("tag", "refresh:" + currentIndex);
        getMyCategory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
