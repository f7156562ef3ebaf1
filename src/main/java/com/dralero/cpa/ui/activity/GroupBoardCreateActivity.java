/*
 * Hosts the new-group-notice screen: a ViewPager with a normal-publish tab and a timed-publish
 * tab, switched by swiping or by the left and right menu texts, which stay highlighted to match.
 * Callers open it through one of the start methods, and doWork injects their extras into the
 * fields before building the two fragments from them. Activity results are passed on to the timed
 * tab's fragment.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = ARouterPath.GroupBoardCreateActivity)
public class GroupBoardCreateActivity extends BaseActivity {

    String group_id;
    int targetid;
    int pageIndex = 0;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.leftMenu)
    TextView leftMenu;
    @BindView(R.id.rightMenu)
    TextView rightMenu;


    private GroupBoardCreateNormalFragment fragment1 ;

    private GroupBoardCreateTimerFragment fragment2;

    String notice_id;//公告ID

    /**
     * Opens the screen for a given notice_id and group_id; targetid and pageIndex are not sent, so
     * both stay 0 and the normal tab is shown first.
     */
    public static void start(String notice_id,String group_id){
        ARouter.getInstance().build(ARouterPath.getGroupBoardCreateActivity())
                .withString("notice_id",notice_id)
                .withString("group_id", group_id)
                .navigation();
    }

    /**
     * pageIndex picks the tab shown first, 0 for normal and 1 for timed; targetid goes to the
     * normal tab's fragment.
     */
    public static void start(String group_id,int pageIndex,int targetid){
        ARouter.getInstance().build(ARouterPath.getGroupBoardCreateActivity())
                .withString("group_id", group_id)
                .withInt("pageIndex", pageIndex)
                .withInt("targetid", targetid)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_board_create;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Injection must run before the fragments are built below, since they read group_id and
        // targetid.
        ARouter.getInstance().inject(this);
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("新建群公告");
        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("普通发布");
        mTitleList.add("定时发布");
        // targetid is passed as text, so a missing targetid arrives as "0".
        fragment1 = new GroupBoardCreateNormalFragment(this.group_id,targetid+"");
        fragment2 = new GroupBoardCreateTimerFragment(this.group_id);
        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);
        initViewPage(mFragmentList, mTitleList);
    }

    @OnClick({R.id.backLayout, R.id.leftMenu, R.id.rightMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.leftMenu:
                leftMenu.setSelected(true);
                rightMenu.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rightMenu:
                leftMenu.setSelected(false);
                rightMenu.setSelected(true);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void initViewPage(List<Fragment> mFragmentList, List<String> mTitleList) {
        leftMenu.setSelected(true);
        rightMenu.setSelected(false);
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
                // Swiping calls this too, so the menu highlight follows the page however it was
                // changed.
                if (i == 0) {
                    leftMenu.setSelected(true);
                    rightMenu.setSelected(false);
                } else {
                    leftMenu.setSelected(false);
                    rightMenu.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With two pages this keeps both fragments attached, so neither fragment's view is
        // destroyed when the other tab is shown.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        // Set last, after the listener exists: a pageIndex of 1 moves off page 0 and fires
        // onPageSelected, which moves the highlight set above to the right menu.
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the timed fragment gets the result forwarded here; fragment1 is not called.
        fragment2.onActivityResult(requestCode, resultCode, data);
    }
}
