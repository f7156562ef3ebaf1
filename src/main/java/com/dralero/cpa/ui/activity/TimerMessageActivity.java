/*
 * Hosts the timed-message screen for one group as two pager tabs and acts as the go-between for
 * them. start passes isControl and groupId as intent extras, and the getters read them back with
 * defaults. doWork creates both fragments and keeps them in fields. refreshTab2, toTab1 and
 * onActivityResult therefore must only run after doWork, and they reach the fragments directly
 * rather than through the pager.
 */
package com.dralero.cpa.ui.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.fragment.TabTimerMessage1Fragment;
import com.dralero.cpa.ui.fragment.TabTimerMessage2Fragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 定时消息 of a group (or of the group-control robot when isControl): tab 1 writes a timed message,
 * tab 2 lists them. The tabs call back isControl, getGroupId, refreshTab2 and toTab1; the repeat
 * chosen in SetTimeActivity (started by tab 1 on this activity, request 0) is handed to tab 1.
 */
@Route(path = ARouterPath.TimerMessageActivity)
public class TimerMessageActivity extends BaseActivity {

    public static void start(boolean isControl, String groupId) {
        ARouter.getInstance().build(ARouterPath.getTimerMessageActivity())
                .withBoolean("isControl", isControl)
                .withString("groupId", groupId)
                .navigation();
    }

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set in doWork and the same instances given to the adapter; null before doWork.
     */
    private TabTimerMessage1Fragment tab1;
    private TabTimerMessage2Fragment tab2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timer_message;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("定时消息");
        tab1 = new TabTimerMessage1Fragment();
        tab2 = new TabTimerMessage2Fragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(tab1);
        fragments.add(tab2);
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("新建消息", "消息列表")));
        // A limit of 2 keeps the other tab alive, so tab 2 still exists to be reset while tab 1 is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    public boolean isControl() {
        return getIntent().getBooleanExtra("isControl", false);
    }

    public String getGroupId() {
        String groupId = getIntent().getStringExtra("groupId");
        // A missing extra becomes "", so callers never get null.
        return groupId == null ? "" : groupId;
    }

    /** Reloads the list tab after tab 1 published a message. */
    public void refreshTab2() {
        tab2.resetPage();
    }

    /** Opens a listed message in tab 1 for editing. */
    public void toTab1(String msgid, String content, ArrayList<String> imagesId, ArrayList<String> images,
                       String repeatTime, String repeat, int repeatType) {
        // A null repeat is passed on as "" and the other arguments go through unchanged; the pager
        // then switches to tab 1 (index 0) to show the loaded message.
        tab1.setData(msgid, content, imagesId, images, repeatTime, repeat == null ? "" : repeat, repeatType);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and non-null data is handled, so a cancelled picker
        // leaves tab 1 untouched. A missing repeatType is read as 0, while repeatWeek and
        // repeatWeekStr may reach onResp as null.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            tab1.onResp(data.getIntExtra("repeatType", 0), data.getStringExtra("repeatWeek"),
                    data.getStringExtra("repeatWeekStr"));
        }
    }
}
