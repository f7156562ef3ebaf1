/*
 * A notice screen with two tabs: normal notices and timed notices. Each tab is a fragment built
 * with the routed group_id and general. Tab headers and ViewPager swipes stay in sync through
 * onPageSelected, which also records the current page in pageIndex. The title bar's right icon
 * opens the create screen with that page index, so the type of new notice follows the visible tab.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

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
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through ARouter at the GroupBoardAdminActivity path. The route extras are read by the
 * matching injector.
 */
@Route(path = ARouterPath.GroupBoardAdminActivity)
public class GroupBoardAdminActivity extends BaseActivity {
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
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.leftMenu)
    TextView leftMenu;
    @BindView(R.id.rightMenu)
    TextView rightMenu;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Both fragments are created once in doWork and kept in the pager for the life of the
     * activity.
     */
    private GroupBoardAdminNormalFragment fragment1;
    private GroupBoardAdminTimerFragment fragment2;

    /**
     * 当前Adapter显示的是哪一个分页
     */
    private int pageIndex = 0;
    /**
     * Set from the "group_id" extra and passed both to the fragments and to the create screen.
     */
    String group_id;
    /**
     * Set from the "targetid" extra. It stays 0 when the screen was opened with one of the shorter
     * start overloads.
     */
    int targetid;
    /**
     * 此处判断为群主还是管理 还是普通群员 群主管理传false，普通群员传true
     */
    boolean general;

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getGroupBoardAdminActivity()).navigation();
    }

    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getGroupBoardAdminActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    /**
     * The only overload that sets general and targetid. The other two leave them at false and 0.
     */
    public static void start(String group_id, boolean general, int targetid) {
        ARouter.getInstance().build(ARouterPath.getGroupBoardAdminActivity())
                .withString("group_id", group_id)
                .withBoolean("general", general)
                .withInt("targetid", targetid)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_board_admin;
    }


    @Override
    public void doWork() {
        super.doWork();
        // Injection runs before the fragments are built, because their constructors read group_id
        // and general. Moving it later would hand them null and false.
        ARouter.getInstance().inject(this);

        // The icon is always shown here, unlike the list screen, which hides it.
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_gong_gao_submit);
        rightWithIcon.setVisibility(View.VISIBLE);
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("群公告");

        /**
         * 分页内容
         */
        List<Fragment> listf = new ArrayList<>();
        /**
         * 导航头标题
         */
        List<String> titlelist = new ArrayList<>();
        titlelist.add("普通公告");
        titlelist.add("定时公告");

        // Fragment order matches the titles, with normal at index 0 and timed at index 1.
        // pageIndex relies on that order.
        fragment1 = new GroupBoardAdminNormalFragment(group_id, general);
        fragment2 = new GroupBoardAdminTimerFragment(group_id, general);
        listf.add(fragment1);
        listf.add(fragment2);
        initViewPage(listf, titlelist);

    }

    /**
     * 初始化Adapter 导航头标题点击跟Adapter的分页的联动 设置导航头状态统一设置一下
     */
    private void initViewPage(List<Fragment> fragments, List<String> titles) {
        // The initial selection marks the left tab, matching the pager's start at page 0.
        leftMenu.setSelected(true);
        rightMenu.setSelected(false);
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pageIndex changes only here. Tab clicks reach it through setCurrentItem, which
                // fires this callback when the page changes.
                pageIndex = position;
                viewPager.setCurrentItem(position);
                // Page 0 selects the left tab, and any other page selects the right tab.
                if (position == 0) {
                    leftMenu.setSelected(true);
                    rightMenu.setSelected(false);
                } else {
                    leftMenu.setSelected(false);
                    rightMenu.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With two fragments the limit is 2, so neither tab is destroyed when the other is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @OnClick({R.id.backLayout, R.id.rightWithIcon, R.id.rightMenu, R.id.leftMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            // The tab state is set here directly as well as in onPageSelected. setCurrentItem on
            // the page already showing does not fire that callback.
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
            case R.id.rightWithIcon:
                //pageIndex = 1 选择的是定时公告
                GroupBoardCreateActivity.start(group_id, pageIndex, targetid);
                break;
        }
    }
}
