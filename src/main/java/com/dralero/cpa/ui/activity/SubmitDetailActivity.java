/*
 * Builds the 提交明细 screen. doWork sets up the title bar, then creates one fragment per review state
 * and binds them to the ViewPager through ViewPagerFragmentAdapter. The tab titles are given in
 * the same order as the fragments, and the TabLayout takes its tabs from that pager, so tab i
 * shows fragment i.
 */
package com.dralero.cpa.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.fragment.SubmitDetailCheckingFragment;
import com.dralero.cpa.ui.fragment.SubmitDetailQualifiedFragment;
import com.dralero.cpa.ui.fragment.SubmitDetailUnqualifiedFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 提交明细: the user's submissions in three tabs, under review, qualified and unqualified.
 */
@Route(path = ARouterPath.SubmitDetailActivity)
public class SubmitDetailActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getSubmitDetailActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_detail;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("提交明细");
        // Order matters: position 0 is under review, 1 is qualified and 2 is unqualified, matching
        // the title list passed below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SubmitDetailCheckingFragment());
        fragments.add(new SubmitDetailQualifiedFragment());
        fragments.add(new SubmitDetailUnqualifiedFragment());
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("审核中", "合格", "不合格")));
        // A limit equal to the page count (3) keeps both neighbours of any page alive, so no tab's
        // fragment is torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }
}
