/*
 * Runs the business screen. It sizes the bar2 status-bar spacer, builds a tab set from a list of
 * titles (currently only "合作", shown by TabMainChild21Fragment), connects it to a pager and a
 * TabLayout with custom tab views, and then hides the tab strip. A selected tab is shown bold at
 * size 18 and an unselected one regular at size 15. The search box opens SearchBusinessActivity
 * with its trimmed text. The scan button asks for camera permission and starts ScanActivity with
 * code 1. When that activity returns RESULT_OK, onActivityResult opens links or starts a friend
 * request from scanned JSON.
 */
package com.dralero.cpa.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.StatusBarUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.zxing.ScanActivity;
import com.dralero.common_base.zxing.WebActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ApplyRequestActivity;
import com.dralero.cpa.ui.activity.SearchBusinessActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainChild2Fragment extends BaseFragment {


    @BindView(R.id.bar2)
    View bar2;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.scanLayout)
    FrameLayout scanLayout;
    @BindView(R.id.menuTabLayout)
    TabLayout menuTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_child2;
    }

    @Override
    protected void doWork(View root) {
        // The null check lets the layout omit the spacer. When it is present, the spacer takes the
        // display width and the status bar's height.
        View status_bar = root.findViewById(R.id.bar2);
        if (status_bar != null) {
            ConstraintLayout.LayoutParams barLayoutParams = new ConstraintLayout.LayoutParams(DisplayUtils.getDisplayWidth(getActivity()), StatusBarUtils.getStatusBarHeight(getActivity()));
            status_bar.setLayoutParams(barLayoutParams);
        }
        // Each title added here also needs its own fragment branch in initTab, because both lists
        // go to the adapter together.
        List<String> tabTitle = new ArrayList<>();
        tabTitle.add("合作");
        initTab(tabTitle);
    }

    private void initTab(List<String> tabTitle) {
        menuTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);//fixe——固定,scrollable——自适应
        // Clears any existing tabs so that calling initTab again does not stack a second set.
        menuTabLayout.removeAllTabs();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabTitle.size(); i++) {
            String type = tabTitle.get(i);
            titles.add(type);
            if (i == 0) {
                TabMainChild21Fragment fragment1 = new TabMainChild21Fragment();
                Bundle bundle = new Bundle();
                // The fragment gets an empty argument bundle.
                fragment1.setArguments(bundle);
                fragments.add(fragment1);
            }
        }
        // This order is required. setupWithViewPager in initViewPage creates the tabs from the
        // adapter's titles, and initTabLayout then fetches them with getTabAt. Without those tabs,
        // getTabAt returns null.
        initViewPage(fragments, titles);
        initTabLayout(titles);
        // Only the tab strip is hidden. The pager still shows the first page.
        menuTabLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化viewPage
     */
    private void initViewPage(List<Fragment> fragments, List<String> titles) {
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments, titles);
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
        menuTabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count. Here it is 1, so the single page stays created.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void initTabLayout(List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = menuTabLayout.getTabAt(i);
            // Each tab gets the view_tab layout. Tab 0 is styled as selected here because the
            // listener is added only afterwards and does not restyle the initial tab.
            tabAt.setCustomView(R.layout.view_tab);
            View view = tabAt.getCustomView();
            TextView tab = view.findViewById(R.id.tab);
            tab.setText(titles.get(i));
            if (i == 0) {
                tab.setTextColor(getResources().getColor(R.color.colorWhite));
                tab.setTypeface(Typeface.DEFAULT_BOLD);
                tab.setTextSize(18);
            } else {
                tab.setTextColor(getResources().getColor(R.color.colorWhite));
                tab.setTypeface(Typeface.DEFAULT);
                tab.setTextSize(15);
            }
        }
        // The listener is added after the initial styling, so from then on only later selection
        // changes restyle the tabs.
        menuTabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Selection changes only size and typeface (18 bold against 15 regular). Both states use
     * white. Tabs without a custom view are skipped.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                return;
            }
            TextView textView = tab.getCustomView().findViewById(R.id.tab);
            textView.setTextSize(18);
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) {
                return;
            }
            TextView textView = tab.getCustomView().findViewById(R.id.tab);
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            textView.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @OnClick({R.id.search, R.id.scanLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                if (IntentUtils.detectionForDoubleClick()) {
                    // Proceeds only when detectionForDoubleClick returns true, and passes the
                    // trimmed search text as the starting query.
                    SearchBusinessActivity.start(search.getText().toString().trim());
                }
                break;
            case R.id.scanLayout:
                //扫一扫
                if(IntentUtils.detectionForDoubleClick()){
                    // Same permission flow as the scan entry on the message screen. A granted
                    // camera permission starts the scanner for code 1, and a denial that shows no
                    // rationale brings up a toast.
                    new RxPermissions(getActivity()).requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {// 开启成功
                                Intent intent=new Intent(getActivity(), ScanActivity.class);
                                startActivityForResult(intent,1);
                            }else if (!permission.shouldShowRequestPermissionRationale){
                                ToastUtils.shortToast(getActivity(),"请开启相机权限!");
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and request code 1 are required, so a cancelled scan is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String result = data.getStringExtra("result");
            LogUtils.e("处理扫描结果==" + result);
            if (result.contains("http")) {
                WebActivity.startSelf(getActivity(), result, "");
            } else {
                try {
                    // For example, {"id":"5","userId":"u9"} starts a request to u9 with id 5.
                    // Malformed text or a missing key throws JSONException, which is printed, and
                    // nothing opens.
                    JSONObject object = new JSONObject(result);
                    String id = object.getString("id");
                    String userId = object.getString("userId");
                    if ((userId).equals(SPUtils.getRongUid(getActivity()))) {
                        showToast("不能添加自己为好友！");
                        return;
                    }
                    if ((userId).equals(SPUtils.getRongUid(getActivity()))) {
                        showToast("不能添加自己为好友！");
                        return;
                    }
                   //扫一扫加好友
                    ApplyRequestActivity.start(userId,id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
