/*
 * Shows an invite and share screen inside a pull-to-refresh layout: a header with the user's
 * profile, badge, invite code and four counters fetched from the server, above a pager with two
 * fragment tabs. requestData runs on every onResume and on each pull. It fills the header and
 * keeps the response bean in data, where the copy button reads the invite code. doWork builds the
 * pager and then styles its tabs; initViewPage has to run before initTabLayout because the tabs
 * exist only once the pager is attached. selectViewPager carries the chosen page across rebuilds.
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
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.MyInviteResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.fragment.TabShareCenter1Fragment;
import com.dralero.cpa.ui.fragment.TabShareCenterb2Fragment;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 分享、邀请
 */
@Route(path = ARouterPath.ShareCenterActivity)
public class ShareCenterActivity extends BaseActivity {

    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.jobName)
    TextView jobName;
    @BindView(R.id.see_code)
    ImageView seeCode;
    @BindView(R.id.task)
    TextView task;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.vip1)
    ImageView vip1;
    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.num3)
    TextView num3;
    @BindView(R.id.num4)
    TextView num4;
    boolean showCode = true;

    /**
     * Starts as an empty bean, so a tap on the copy button before the first successful response
     * reads from an object rather than a null field; each successful response replaces it.
     */
    MyInviteResponse.DataBean data = new MyInviteResponse.DataBean();

    /**
     * Opens this screen through ARouter using the path from ARouterPath; it takes no arguments and
     * needs no Context from the caller.
     */
    public static void start() {
        ARouter.getInstance()
                .build(ARouterPath.getShareCenterActivity())
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_center;
    }

    @Override
    public void doWork() {
        super.doWork();

        initTitle();
        // Clears tabs left from an earlier build before the pager is attached again.
        tabLayout.removeAllTabs();
        List<Fragment> fs = new ArrayList<>();
        List<String> title = new ArrayList<>();
        title.add("月榜单");
        title.add("日榜单");
        // The fragment at index 0 pairs with the first title and the one at index 1 with the
        // second; selectViewPager indexes into both lists.
        fs.add(new TabShareCenter1Fragment(this));
        fs.add(new TabShareCenterb2Fragment(this));
        // The adapter must be attached first: setupWithViewPager creates one tab per page, and
        // initTabLayout then fetches each tab with getTabAt, which would return null before that.
        initViewPage(fs, title);
        initTabLayout(title);

        // Only pull-down refresh is used; loading more at the bottom is turned off.
        smartrefresh.setEnableLoadMore(false);
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refetches the header and rebuilds both tab fragments as new instances;
                // selectViewPager is left as it is, so the same tab stays selected.
                requestData();
                tabLayout.removeAllTabs();
                List<Fragment> fs = new ArrayList<>();
                List<String> title = new ArrayList<>();
                title.add("月榜单");
                title.add("日榜单");
                fs.add(new TabShareCenter1Fragment(ShareCenterActivity.this));
                fs.add(new TabShareCenterb2Fragment(ShareCenterActivity.this));
                initViewPage(fs, title);
                initTabLayout(title);
                // Ends the refresh animation after a fixed 1000 ms delay, without waiting for
                // requestData's response.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("邀请好友");
    }

    /**
     * Single handler for every clickable view wired in the binding class. Each id opens another
     * screen, requests the rule image or copies the invite code, and task and task_card lead to
     * the same screen. The copy uses whatever invite code the last successful response put in
     * data.
     */
    @OnClick({R.id.backLayout, R.id.my_team,
            R.id.income_statements, R.id.new_college,
            R.id.invite_friend, R.id.see_code, R.id.task, R.id.task_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.my_team:
                TeamDetailsActivity.start();
                break;
            case R.id.income_statements:
                IncomeStatementsActivity.start();
                break;
            case R.id.new_college:
                requestPic();
                break;
            case R.id.invite_friend:
                ShareCodeActivity.start();
                break;
            case R.id.see_code:
                AndroidUtils.copy(this, data.getInvite_code());
                break;
            case R.id.task:
            case R.id.task_card:
                ShareCenterTaskActivity.start();
                break;
        }
    }

    /**
     * Index of the selected page, written by onPageSelected and read whenever the pager and tabs
     * are rebuilt; it starts at 0, the first tab.
     */
    int selectViewPager = 0;

    /**
     * Refetches each time the screen returns to the foreground, so figures changed in a screen
     * opened from here are shown when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Posts to the invite endpoint and fills the header on success; a request error or an
     * unparseable response leaves the screen unchanged.
     */
    private void requestData() {
        OkHttpUtil
                .publicPost()
                .url("https://cpa.example/api/person/my_invite")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyInviteResponse myInviteResponse = JsonUtils.parseByGson(response, MyInviteResponse.class);
                        if (myInviteResponse != null) {
                            // Concatenating with an empty string turns the code into text, so a
                            // code of 0 gives "0" and passes; any other code shows the server's
                            // message as a toast.
                            if ("0".equals("" + myInviteResponse.getCode())) {
                                data = myInviteResponse.getData();
                                ImageLoadUtil.netRes(ShareCenterActivity.this, data.getAvatar(), logo);
                                name.setText("" + data.getNickname());
                                setVipLevel(data.getRole());
                                // Concatenating a null invite code yields the text "null", so it
                                // is mapped back to empty: a null code hides the copy icon and
                                // leaves the label with nothing after it, while a code such as
                                // "K7Q2" shows the icon and the label ends in K7Q2.
                                String inviteCode = "" + data.getInvite_code();
                                inviteCode = inviteCode.equals("null") ? "" : inviteCode;
                                seeCode.setVisibility(inviteCode.isEmpty() ? View.GONE : View.VISIBLE);
                                jobName.setText("邀请码： " + (inviteCode.isEmpty() ? "" : inviteCode));

                                // Concatenation turns every counter into a String, so setText
                                // never receives a number that it would treat as a resource id.
                                num1.setText("" + data.getToday());
                                num2.setText("" + data.getYestoday());
                                num3.setText("" + data.getMonth());
                                num4.setText("" + data.getLast_month());

                                // Status 0 shows the unfinished label and keeps the button
                                // clickable; any other value shows the finished label and disables
                                // it, so only task_card then leads to the task screen.
                                task.setText(data.getTask_status() == 0 ? "未完成" : "已完成");
                                task.setEnabled(data.getTask_status() == 0);
                            } else {
                                showToast(myInviteResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Role 1 hides the badge, and 2, 3 and 4 each show a different icon; any other value leaves
     * the badge as the previous response set it.
     */
    private void setVipLevel(int leve) {
        switch (leve) {
            case 1:
                vip1.setVisibility(View.GONE);
                break;
            case 2:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(ShareCenterActivity.this, R.mipmap.icon_vip, vip1);
                break;
            case 3:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(ShareCenterActivity.this, R.mipmap.icon_svip, vip1);
                break;
            case 4:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(ShareCenterActivity.this, R.mipmap.icon_vip1, vip1);
                break;
        }
    }

    /**
     * Opens PicShowActivity with the "data" string only when the code is 0. A nonzero code or a
     * request error does nothing, and malformed JSON or a missing field is caught and printed.
     */
    private void requestPic() {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/circle/rule")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 0) {
                                PicShowActivity.start(jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Restyles tabs on every selection change: the selected label becomes 17sp in the dark color,
     * and the one losing selection returns to 15sp in the normal color. These are the same two
     * styles initTabLayout applies at build time, and tabs without a custom view are skipped.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) return;
            TextView mTextView = tab.getCustomView().findViewById(R.id.tab);
            mTextView.setTextSize(17.f);
            mTextView.setTextColor(getResources().getColor(R.color.color_282828));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() == null) return;
            TextView mTextView = tab.getCustomView().findViewById(R.id.tab);
            mTextView.setTextSize(15.f);
            mTextView.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Attaches a new adapter over the given fragments and titles, restores selectViewPager and
     * links the TabLayout to the pager. The offscreen limit equals the page count, so with two
     * pages both fragments stay alive while the user swipes.
     */
    private void initViewPage(List<Fragment> fragmentList, List<String> title) {
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                fragmentList, title));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectViewPager in step with the page the user settles on, so the next
                // rebuild restores that page.
                selectViewPager = position;
                viewPager.setCurrentItem(selectViewPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(selectViewPager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * title must not have more entries than the pager has pages, since getTabAt returns null past
     * the last tab. Each tab gets the view_tab layout and its title, and it is styled as selected
     * or normal by comparing its index with selectViewPager.
     */
    private void initTabLayout(List<String> title) {
        for (int i = 0; i < title.size(); i++) {
            TabLayout.Tab mTab = tabLayout.getTabAt(i);
            mTab.setCustomView(R.layout.view_tab);
            TextView mTextView = mTab.getCustomView().findViewById(R.id.tab);
            mTextView.setText(title.get(i));
            if (i == selectViewPager) {
                mTextView.setTextColor(getResources().getColor(R.color.color_282828));
                mTextView.setTextSize(17.f);
            } else {
                mTextView.setTextColor(getResources().getColor(R.color.colorTabNormalIndictor));
                mTextView.setTextSize(15.f);
            }
        }
        // Registered after the loop, so later selection changes restyle the tabs through the
        // listener.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

}
