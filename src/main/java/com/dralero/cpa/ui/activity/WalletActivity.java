/*
 * Shows the 钱包 screen as a pager with a single page, the income log, under one tab titled 收入明细.
 * doWork sets the title bar, wraps the one fragment in ViewPagerFragmentAdapter and links the
 * TabLayout to the pager.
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
import com.dralero.cpa.ui.fragment.TabWallet1Fragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 钱包: the wallet's income log (TabWallet1Fragment) under its tab.
 */
@Route(path = ARouterPath.WalletActivity)
public class WalletActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getWalletActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("钱包");
        // Fragments and titles are matched by position, so adding a page means adding its title at
        // the same index. With a single page no offscreen limit is set; with more pages the
        // ViewPager default keeps only one neighbour alive.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TabWallet1Fragment());
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments,
                Collections.singletonList("收入明细")));
        tabLayout.setupWithViewPager(viewPager);
    }
}
