/*
 * Builds three fragments in doWork, hands them with fixed tab titles to a ViewPager and then links
 * the TabLayout to it. The group_id extra reaches only the description tab.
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
import com.dralero.cpa.ui.fragment.TabPublicProjectGroup1Fragment;
import com.dralero.cpa.ui.fragment.TabPublicProjectGroup2Fragment;
import com.dralero.cpa.ui.fragment.TabPublicProjectGroup3Fragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A public project group in three tabs (chat, projects, description). Closed by the group admin
 * screen when the group is dissolved; nothing in the code opens it, start(group_id) is its entry.
 */
@Route(path = ARouterPath.PublicProjectGroupActivity)
public class PublicProjectGroupActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getPublicProjectGroupActivity())
                .withString("group_id", group_id).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_project_group;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("项目群");
        // The fragment list and the title list are matched by position, so reordering one needs
        // the same change in the other.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TabPublicProjectGroup1Fragment());
        fragments.add(new TabPublicProjectGroup2Fragment());
        // Only this tab takes the group id; the chat and project tabs are built without it.
        fragments.add(new TabPublicProjectGroup3Fragment(getIntent().getStringExtra("group_id")));
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("群聊", "项目", "群简介")));
        // A limit equal to the tab count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager reads the adapter set just above, so the adapter has to be in place
        // first.
        tabLayout.setupWithViewPager(viewPager);
    }
}
