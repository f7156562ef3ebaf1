/*
 * Shows a list of chat groups that can be filtered by category and sort order, along with a
 * banner, an activity carousel with three entries per page, a top strip of up to four groups and
 * several category menus. doWork fires the first requests, and each HTTP response is parsed and
 * passed to one of two ListManager instances or to a banner view. The fields cateM and sortS hold
 * the current filter, and every list reload reads them; pull-to-refresh resets them. Tapping a
 * joined group runs a chain of requests: group info, then an admin-role check, then a RongIM group
 * conversation. Tapping a group the user has not joined opens its info screen, and the join button
 * either applies directly or opens an apply screen.
 */
package com.dralero.cpa.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.widgets.CategoryViewPager;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.im.content.ImGroupAddContent;
import com.dralero.cpa.models.response.ActivePageResponse;
import com.dralero.cpa.models.response.BannersResponse;
import com.dralero.cpa.models.response.CateGoryResponse;
import com.dralero.cpa.models.response.GroupListResponse;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.models.response.RegisterCateResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.ApplyGroupActivity;
import com.dralero.cpa.ui.activity.GroupInfoByUserActivity;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.activity.RecommendActivity;
import com.dralero.cpa.ui.dialog.ChooseTaskTypePopupWindow;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.MyLinearLayoutManager;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the IListAdapter for both list managers, so the getLayoutManager, getItemLayoutId,
 * fillView and request overrides serve the main paged list and the top strip alike.
 */
public class TabMainChild22Fragment extends BaseFragment implements IListAdapter<GroupListResponse.DataBeanX.DataBean> {
    @BindView(R.id.image)
    BGABanner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.groupRecyclerView)
    RecyclerView groupRecyclerView;
    /**
     * Owns the main paged group list. It is created in initList, and doWork attaches its load-more
     * listener right afterwards, so initList must run first.
     */
    private ListManager<GroupListResponse.DataBeanX.DataBean> manager;
    /**
     * Owns the short group list at the top. It is bound to groupRecyclerView through init3 and
     * filled only by group_listTop.
     */
    private ListManager<GroupListResponse.DataBeanX.DataBean> manager2;
    /**
     * Last page number reported by the server, stored as text. request compares it with
     * currentPage to stop paging. It starts empty, so the very first request can never match the
     * starting "0".
     */
    private String totalPage = "";
    private String currentPage = "0";
    /**
     * Index of the selected sort tab. The sort value sent to the server is this index plus one.
     */
    private int tags = 0;
    /**
     * Category id sent as the cate parameter. An empty string requests all categories. The
     * sub-menu, the popup's sure and reset actions, and pull-to-refresh all write to it.
     */
    private String cateM = "";
    /**
     * Sort parameter for group_list. It is 1 by default and after a refresh, so it matches the
     * first tab.
     */
    private int sortS = 1;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.menut)
    TextView menut;
    @BindView(R.id.recMenuLayout)
    ConstraintLayout recMenuLayout;
    @BindView(R.id.rec_menu)
    BGABanner rec_menu;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.menuRecyclerView)
    RecyclerView menuRecyclerView;
    /**
     * The three sort-tab TextViews, rebuilt by initCategoryMenu and highlighted by
     * changeMenuColor.
     */
    private List<TextView> menuViews = new ArrayList<>();
    /**
     * The popup currently shown, if any. The menu buttons check it to toggle, and showMenu
     * dismisses it before creating a new one.
     */
    private ChooseTaskTypePopupWindow selelectMenuPopupWindow;
    /**
     * Name last chosen in the category popup. It is shown on menut when the popup reopens; while
     * empty, the default label is used.
     */
    String selectTagName = "";
    /**
     * Tags from category(). They feed the paged category view and the sub-menu, where sub-menu
     * position p maps to index p - 1.
     */
    private List<RegisterCateResponse.DataBean> dataCate = new ArrayList<>();
    /**
     * Category list from category2(). showMenu reads ids and names from it by index.
     */
    private List<CateGoryResponse.DataBean> dataCate1 = new ArrayList<>();
    @BindView(R.id.categoryViewPager)
    CategoryViewPager categoryViewPager;
    @BindView(R.id.subMenuRecyclerView)
    RecyclerView subMenuRecyclerView;
    String tag = "";
    /**
     * Position of the highlighted sub-menu entry. 0 is the leading "all" entry.
     */
    private int clickP = 0;

    /**
     * Gives ListManager a fresh layout manager for each list it initialises.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    /**
     * Empty array: the lists declare no extra item layouts.
     */
    @Override
    public int getMuteLayouts()[] {
        return new int[0];
    }

    @Override
    public int getMuteTypes()[] {
        return new int[0];
    }

    /**
     * Returns false together with the empty arrays above, so only the single item layout from
     * getItemLayoutId is declared.
     */
    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    protected void doWork(View view) {
        // The tag request is asynchronous. The sub-menu built at the end of this method therefore
        // holds only the "all" entry until the response arrives and rebuilds it.
        category();
        initList(view);
        active_page("2");
        initCategoryMenu();
        initSubMenuRecyclerView();
        // Load-more comes from the adapter, bound to recyclerView; load-more in SmartRefreshLayout
        // is switched off below.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                manager.showLoading();
                // Ends load-more while the delayed request waits, so the footer does not fire
                // again during the one-second pause.
                manager.getAdapter().loadMoreEnd(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // nextPage comes from ListManager. request may stop early if the last page
                        // has already been loaded.
                        request(manager.nextPage());//加载更多数据
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);
                    }
                }, 1000);
            }
        }, recyclerView);
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                try {
                    int size = manager.getAdapter().getData().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A zero delay posts the reset to a later turn of the main message loop instead of
                // running it inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        banners("2");
                        menut.setText("行业");
                        // Resets the filter to the defaults: first sort tab, sort 1 and all
                        // categories. initCategoryMenu then highlights tab 0 again.
                        tags = 0;
                        sortS = 1;
                        cateM = "";
                        category();
                        // Reloads both lists from page 1 with the cleared filter. The page "1"
                        // value makes group_list clear the old rows first.
                        group_listTop(cateM, "", "1");
                        group_list(cateM, "1", sortS + "");
                        active_page("2");
                        initCategoryMenu();
                        initSubMenuRecyclerView();
                        // Closes the refresh header after a one-second delay, independently of
                        // when the reloads finish.
                        refreshLayout.finishRefresh(1000);
                    }
                }, 0);
            }
        });
        // Pulling up does not trigger loading; paging relies only on the adapter listener set
        // above.
        smartrefresh.setEnableLoadMore(false);
    }

    /**
     * Loads the tag list. A success replaces dataCate and rebuilds both the paged category view
     * and the sub-menu. Network errors are ignored, so the current menus stay as they are.
     */
    public void category() {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/login/tags")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        RegisterCateResponse data = JsonUtils.parseByGson(response, RegisterCateResponse.class);
                        if (data != null) {
                            // Comparing the code as text accepts it whether the JSON holds a
                            // number or a string. "0" marks success; any other code is shown
                            // through ForceOfflineCheck.
                            if ("0".equals(data.getCode() + "")) {
                                dataCate = data.getData();
                                initCategory(dataCate);
                                initSubMenuRecyclerView();
                            } else {
                                ForceOfflineCheck.showToast(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Converts each tag into a CategoryViewPager item, with the id as text and the tag name as
     * label, no icon text and -1 as the last argument. It then sets the view to 10 items per page
     * and 5 columns.
     */
    private void initCategory(List<RegisterCateResponse.DataBean> dataCate) {
        List<CategoryViewPager.Item> items = new ArrayList<>();
        for (int i = 0; i < dataCate.size(); i++) {
            items.add(new CategoryViewPager.Item(dataCate.get(i).getId() + "", "", dataCate.get(i).getTag_name(), -1));
        }
        categoryViewPager.setOnePageSize(10);
        categoryViewPager.setCollCount(5);
        categoryViewPager.setData(items);
        // The click callback is empty, so taps in this paged view do not change cateM or reload
        // the list.
        categoryViewPager.setListener(new CategoryViewPager.OnMenuClickListener() {

            @Override
            public void OnMenuClick(String tag, String data, int pos) {
            }
        });
    }


    /**
     * Loads the activity entries for the given type and shows them in rec_menu, three per page.
     * The surrounding layout collapses to zero height when there are no pages or the server
     * returns an error, and wraps its content otherwise.
     */
    private void active_page(String s) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/cooperation/active_page")
                .addParams("type", s == null ? "" : s)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        ActivePageResponse data = JsonUtils.parseByGson(response, ActivePageResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                final List<ActivePageResponse.DataBean> data1 = data.getData();
                                List<ActivePageResponse.DataBean> dataL = new ArrayList<>();
                                List<List<ActivePageResponse.DataBean>> dataList = new ArrayList<>();
                                // group the entries into pages of three
                                for (int i = 0; i < data1.size(); i++) {
                                    dataL.add(data1.get(i));
                                    if (dataL.size() == 3) {
                                        dataList.add(dataL);
                                        dataL = new ArrayList<>();
                                    } else if (i == data1.size() - 1) {
                                        dataList.add(dataL);
                                    }
                                }
                                BGABanner.Adapter adapter = new BGABanner.Adapter<LinearLayout, List<ActivePageResponse.DataBean>>() {
                                    @Override
                                    public void fillBannerItem(BGABanner banner, LinearLayout itemView, final List<ActivePageResponse.DataBean> model, int position) {
                                        RoundImageView img1 = itemView.findViewById(R.id.menu1);
                                        ImageLoadUtil.netRes(getActivity(), model.get(0).getCover_pic(), img1);
                                        img1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the content screen with the entry's title
                                                // and detail.
                                                KnowUsActivity.startContent(model.get(0).getTitle(), model.get(0).getDetail());
                                            }
                                        });
                                        RoundImageView img2 = itemView.findViewById(R.id.menu2);
                                        try {
                                            ImageLoadUtil.netRes(getActivity(), model.get(1).getCover_pic(), img2);
                                            img2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    KnowUsActivity.startContent(model.get(1).getTitle(), model.get(1).getDetail());
                                                }
                                            });
                                        } catch (Exception e) {
                                        }
                                        RoundImageView img3 = itemView.findViewById(R.id.menu3);
                                        try {
                                            ImageLoadUtil.netRes(getActivity(), model.get(2).getCover_pic(), img3);
                                            img3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    KnowUsActivity.startContent(model.get(2).getTitle(), model.get(2).getDetail());

                                                }
                                            });
                                        } catch (Exception e) {
                                        }
                                    }
                                };
                                rec_menu.setAdapter(adapter);
                                // BGABanner pairs views with models by index, so one inflated menu
                                // layout is created per page. The empty list passed last means no
                                // tip texts.
                                List<View> views = new ArrayList<>();
                                for (int i = 0; i < dataList.size(); i++) {
                                    View inflate = View.inflate(getActivity(), R.layout.tab_main_child2_2_fragment_menu_item, null);
                                    views.add(inflate);
                                }
                                rec_menu.setData(views, dataList, new ArrayList<String>());

                                // recMenuLayout can be null when the response arrives after the
                                // bound views are gone. Its layout params are cast to
                                // AppBarLayout.LayoutParams, which requires that parent.
                                if (recMenuLayout != null) {
                                    if (dataList.size() == 0) {
                                        AppBarLayout.LayoutParams lp2 = (AppBarLayout.LayoutParams) recMenuLayout.getLayoutParams();
                                        lp2.height = 0;
                                        recMenuLayout.setLayoutParams(lp2);
                                    } else {
                                        AppBarLayout.LayoutParams lp2 = (AppBarLayout.LayoutParams) recMenuLayout.getLayoutParams();
                                        lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        recMenuLayout.setLayoutParams(lp2);
                                    }
                                }

                            } else {
                                ForceOfflineCheck.showToast(data.getMsg());
                                if (recMenuLayout != null) {
                                    AppBarLayout.LayoutParams lp2 = (AppBarLayout.LayoutParams) recMenuLayout.getLayoutParams();
                                    lp2.height = 0;
                                    recMenuLayout.setLayoutParams(lp2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Sets up both list managers, then starts the first loads: the top strip through group_listTop
     * and page 1 of the main list through request(1). Both lists route item taps the same way.
     */
    private void initList(View view) {
        manager = new ListManager<>(this);
        manager2 = new ListManager<>(this);
        manager.init(view);
        manager2.init3(view, groupRecyclerView);
        //点击事件
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupListResponse.DataBeanX.DataBean dataBean = (GroupListResponse.DataBeanX.DataBean) adapter.getItem(position);
                // is_join == 1 means the user is already a member, so the group chat opens through
                // reqGroupInfo. Otherwise the info screen opens with the verify flag, the group id
                // and a source label.
                if (dataBean.getIs_join() == 1) {
                    reqGroupInfo(dataBean.getGroup_no() + "", dataBean);
                } else {
                    GroupInfoByUserActivity.start(dataBean.getVerify_need(), dataBean.getId() + "", "任务大厅");
                }
            }
        });
        manager2.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This list reads the row straight from the adapter data rather than through
                // getItem; both resolve the tapped row.
                GroupListResponse.DataBeanX.DataBean dataBean = (GroupListResponse.DataBeanX.DataBean) adapter.getData().get(position);
                if (dataBean.getIs_join() == 1) {
                    reqGroupInfo(dataBean.getGroup_no() + "", dataBean);
                } else {
                    GroupInfoByUserActivity.start(dataBean.getVerify_need(), dataBean.getId() + "", "任务大厅");
                }
            }
        });
        group_listTop(cateM, "", "1");
        request(1);
    }

    /**
     * First step of opening a group chat. The group_no is sent as rong_id to look up the group's
     * internal id, which is then passed to checkUserPermission with the same row bean.
     */
    public void reqGroupInfo(String group_no, final GroupListResponse.DataBeanX.DataBean bean) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/message/rong_group")
                .addParams("rong_id", group_no == null ? "" : group_no)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse data = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                checkUserPermission(data.getData().getId() + "", bean);
                            } else {
//                                filter
                                if (!data.getMsg().contains("不存在")){
                                    ForceOfflineCheck.showToast(data.getMsg());
                                }
                            }
                        } else {
                            showToast("获取群信息失败！");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }


    /**
     * Second step of opening a chat. It fetches the group's admin list and marks the current user
     * as admin when their uid is listed with role 2 or 3. Example: stored user id "15" and an
     * entry with uid 15 and role 2 give admin = true; role 1 leaves it false.
     */
    public void checkUserPermission(String id, final GroupListResponse.DataBeanX.DataBean dataBean) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/group_admin")
                .addParams("group_id", id == null ? "" : id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse data = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                List<GroupMemberResponse.DataBean> data1 = data.getData();
                                String userId = SPUtils.getUserId(getActivity());
                                boolean isApr = false;
                                for (int i = 0; i < data1.size(); i++) {
                                    if (userId.equals(data1.get(i).getUid() + "")) {
                                        if (data1.get(i).getRole() == 3 || data1.get(i).getRole() == 2) {
                                            isApr = true;
                                        }
                                    }
                                }
                                // Stores the group's uid in the global AppConfig.id before the
                                // conversation starts, where other screens can read it.
                                AppConfig.id = dataBean.getGroup_uid();
                                Bundle bundle = new Bundle();
                                bundle.putString("u_id", dataBean.getGroup_uid() + "");
                                bundle.putString("banned", dataBean.getBanned() + "");
                                bundle.putBoolean("admin", isApr);
                                // The bundle passes the group uid, the banned flag and the admin
                                // result under the keys u_id, banned and admin to the RongIM group
                                // conversation named after the row.
                                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, dataBean.getGroup_no() + "", dataBean.getGroup_name(),bundle);
                            } else {
                                showToast("获取群信息失败！");
                            }
                        } else {
                            showToast("获取群信息失败！");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Called for the first load and for every load-more. Each call also reloads the banner.
     * Example: after page 3 of last_page 3 loads, both fields hold "3", so later calls only end
     * load-more and return.
     */
    @Override
    public void request(int page) {
        banners("2");
        if (currentPage.equals(totalPage)) {
            manager.hideLoading();
            manager.getAdapter().loadMoreEnd(true);
            return;
        }
        // Sends the current category and sort with the requested page number as text.
        group_list(cateM, page + "", sortS + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_mainchild22;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_mainchild2_fragment2_list;
    }

    /**
     * Binds one group row: avatar, name and member count. The muted icon shows when banned is
     * non-zero.
     */
    @Override
    public void fillView(BaseViewHolder helper, final GroupListResponse.DataBeanX.DataBean bean) {
        CircleImageView logo = helper.getView(R.id.logo);
        Glide.with(getActivity())
                .load(bean.getGroup_avatar())
                .into(logo);
        helper.setText(R.id.name, bean.getGroup_name() + "");
        helper.setText(R.id.num, bean.getPeople_num() + "");
        TextView label1 = helper.getView(R.id.label1);
        TextView label2 = helper.getView(R.id.label2);
        TextView label3 = helper.getView(R.id.label3);
        ImageView jinyan = helper.getView(R.id.jinyan);
        jinyan.setVisibility(bean.getBanned()==0?View.GONE:View.VISIBLE);
        // A row shows up to three category labels. A missing index, or a missing list, throws, and
        // the catch hides that label.
        try {
            label1.setText(bean.getCate().get(0) + "");
            label1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            label1.setVisibility(View.GONE);
        }
        try {
            label2.setText(bean.getCate().get(1) + "");
            label2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            label2.setVisibility(View.GONE);
        }
        try {
            String s = bean.getCate().get(2);
            label3.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            label3.setVisibility(View.GONE);
        }
        final TextView join = helper.getView(R.id.join);
        // The join button shows only for groups with is_join == 0.
        if (bean.getIs_join() == 0) {
            join.setVisibility(View.VISIBLE);
        } else {
            join.setVisibility(View.GONE);
        }
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verify_need "0" means no approval step, so the application is sent at once with
                // the user's nickname as the verify text. Any other value opens the apply screen
                // for the group id.
                if (bean.getVerify_need().equals("0")) {
                    group_apply(bean.getId() + "", SPUtils.getNickname(getActivity()));
                } else {
//                    申请加群
                    ApplyGroupActivity.start(bean.getId() + "");
                }
            }
        });
    }

    /**
     * Sends a join application. On success it asks AppManager to finish the group info screen,
     * reloads both lists with the current filter, shows the server message, and then calls
     * group_setting to announce the new member. A non-zero code is reported with the fixed
     * already-joined message instead of the server text.
     */
    public void group_apply(final String gid, String verify) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/group_apply")
                .addParams("group_id", gid == null ? "" : gid)
                .addParams("verify", verify == null ? "" : verify)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse data = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                AppManager.getAppManager().finishActivity2(GroupInfoByUserActivity.class);
                                group_listTop(cateM, "", "1");
                                group_list(cateM, "1", sortS + "");
                                showToast(data.getMsg());
                                group_setting(gid);
                            } else {
                                showToast("已经加入群聊了");
                            }
                        } else {
                            showToast("申请加群失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Looks up the group's group_no by id and, on success, passes it to
     * ImGroupAddContent.sendAddMessage.
     */
    public void group_setting(String id) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/group_setting")
                .addParams("group_id", id == null ? "" : id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        GroupSettingResponse data = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                ImGroupAddContent.sendAddMessage(data.getData().getGroup_no());
                            } else {
                                showToast(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, GroupListResponse.DataBeanX.DataBean dataBean) {

    }

    /**
     * Loads one page of the main list for the given category, page and sort. Only a page "1"
     * response clears the existing rows; this happens before parsing, so a failed parse after
     * clearing leaves the list empty.
     */
    private void group_list(String tag, final String page, String sort) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/cooperation/group_list")
                .addParams("cate", tag == null ? "" : tag)
                .addParams("page", page == null ? "" : page)
                .addParams("sort", sort == null ? "" : sort)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // releaseRefresh runs first in both callbacks, so the loading state ends
                        // whether the request succeeds or fails.
                        manager.releaseRefresh();
                        if (page.equals("1")) {
                            int size = manager.getAdapter().getData().size();
                            if (size > 0) {
                                recyclerView.removeAllViews();
                                manager.getAdapter().getData().clear();
                                manager.getAdapter().notifyDataSetChanged();
                            }
                        }
                        GroupListResponse data = JsonUtils.parseByGson(response, GroupListResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                // Stores the paging counters that request compares; a page-1
                                // reload therefore resets the stop condition.
                                totalPage = data.getData().getLast_page() + "";
                                currentPage = data.getData().getCurrent_page() + "";
                                List<GroupListResponse.DataBeanX.DataBean> data1 = data.getData().getData();
                                manager.setData(data1);
                            } else {
                                // Only error messages that mention login are passed to
                                // ForceOfflineCheck; other errors are silent here.
                                if (data.getMsg().contains("登录")) {
                                    ForceOfflineCheck.showToast(data.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }
                });
    }

    /**
     * Calls the same list request for the top strip and passes the result to manager2. The callers
     * pass an empty page and sort "1".
     */
    private void group_listTop(String tag, final String page, String sort) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/cooperation/group_list")
                .addParams("cate", tag == null ? "" : tag)
                .addParams("page", page == null ? "" : page)
                .addParams("sort", sort == null ? "" : sort)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        manager2.releaseRefresh();
                        GroupListResponse data = JsonUtils.parseByGson(response, GroupListResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                List<GroupListResponse.DataBeanX.DataBean> data2 = data.getData().getData();
                                List<GroupListResponse.DataBeanX.DataBean> data1 = new ArrayList<>();
                                // only the first four groups are shown at the top
                                if (data2.size() > 4) {
                                    for (int i = 0; i < 4; i++) {
                                        data1.add(data2.get(i));
                                    }
                                } else {
                                    data1.addAll(data2);
                                }
                                manager2.setData(data1);
                            } else {
                                ForceOfflineCheck.showToast(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager2.releaseRefresh();
                    }
                });
    }


    /**
     * Fetches banner entries for the given type. The callers pass "2", and request triggers it on
     * every page load.
     */
    public void banners(String s) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/cooperation/banners")
                .addParams("type", s == null ? "" : s)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        BannersResponse data = JsonUtils.parseByGson(response, BannersResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                List<BannersResponse.DataBean> data1 = data.getData();
                                initBanner(data1);
                            } else {
                                ForceOfflineCheck.showToast(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Builds the image URL list in the same order as dataB, so the banner position passed to
     * fillBannerItem indexes straight back into dataB for the title and detail.
     */
    private void initBanner(final List<BannersResponse.DataBean> dataB) {
        List<String> mImgUrls = new ArrayList<>();
        for (int i = 0; i < dataB.size(); i++) {
            mImgUrls.add(dataB.get(i).getBanner_path());
        }
        BGABanner.Adapter adapter = new BGABanner.Adapter<ConstraintLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ConstraintLayout itemView, String model, final int position) {
                ImageView img = itemView.findViewById(R.id.img);
                Glide.with(getActivity())
                        .load(model)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KnowUsActivity.startContent(dataB.get(position).getTitle(), dataB.get(position).getDetail());
                    }
                });
            }
        };
        banner.setAdapter(adapter);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mImgUrls.size(); i++) {
            // One inflated item layout per image URL, matched by index in setData.
            views.add(View.inflate(getActivity(), R.layout.item_banner, null));
        }
        banner.setData(views, mImgUrls, new ArrayList<String>());
    }

    /**
     * The two category buttons, menu and menuF, behave the same way: if the popup is showing, a
     * tap dismisses it; otherwise the categories are fetched and the popup opens. The more button
     * opens the recommend screen.
     */
    @OnClick({R.id.menu, R.id.more, R.id.menuF})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu:
                if (selelectMenuPopupWindow != null && selelectMenuPopupWindow.isShowing()) {
                    selelectMenuPopupWindow.dismiss();
                } else {
                    category2();
                }
                break;
            case R.id.menuF:
                if (selelectMenuPopupWindow != null && selelectMenuPopupWindow.isShowing()) {
                    selelectMenuPopupWindow.dismiss();
                } else {
                    category2();
                }
                break;
//                跳转到更多页面
            case R.id.more:
                RecommendActivity.start();
                break;
        }
    }

    /**
     * Fetches the category list each time the popup is opened and stores it in dataCate1 before
     * passing it to showMenu.
     */
    public void category2() {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/cooperation/category")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        CateGoryResponse data = JsonUtils.parseByGson(response, CateGoryResponse.class);
                        if (data != null) {
                            if ("0".equals(data.getCode() + "")) {
                                List<CateGoryResponse.DataBean> data1 = data.getData();
                                dataCate1 = data.getData();
                                showMenu(data1);
                            } else {
                                ForceOfflineCheck.showToast(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Builds and shows the category popup below menuLayout, with the entry whose id equals cateM
     * marked as selected.
     */
    private void showMenu(List<CateGoryResponse.DataBean> data1) {
        if (!selectTagName.isEmpty()) {
            menut.setText(selectTagName);
        } else {
            menut.setText("行业");
        }
        // Stays -1 when no id matches, as with the empty "all" cateM, so no entry is preselected.
        // If several ids match, the last one wins.
        int mPostion = -1;
        for (int i = 0; i < data1.size(); i++) {
            if (cateM.equals(data1.get(i).getId() + "")) {
                mPostion = i;
            }
        }
        List<ChooseTaskTypePopupWindow.Levels> levels = new ArrayList<>();
        for (int i = 0; i < data1.size(); i++) {
            ChooseTaskTypePopupWindow.Levels levels1 = new ChooseTaskTypePopupWindow.Levels();
            if (mPostion == i) {
                levels1.setSelected(true);
            } else {
                levels1.setSelected(false);
            }
            // Reads from dataCate1, which category2 assigns from the same response just before
            // calling this method, so its indexes line up with data1.
            levels1.setCid(dataCate1.get(i).getId() + "");
            levels1.setCname(dataCate1.get(i).getCate_name());
            levels.add(levels1);
        }
        // Dismisses any earlier popup so only one instance is on screen before a new one replaces
        // it.
        if (selelectMenuPopupWindow != null) {
            selelectMenuPopupWindow.dismiss();
        }
        selelectMenuPopupWindow = new ChooseTaskTypePopupWindow();
        selelectMenuPopupWindow.init(getActivity());
        selelectMenuPopupWindow.showPopDown(menuLayout, levels, new ChooseTaskTypePopupWindow.OnMenuSelectListener() {
            @Override
            public void select(int position, String id, String name) {
                selectTagName = name;
                menut.setText(selectTagName);
            }

            @Override
            public void sure(String cid) {
                cateM = cid;
                try {
                    int size = manager.getAdapter().getData().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        group_list(cateM, "1", sortS + "");
                    }
                }, 0);
            }

            @Override
            public void reset() {
                menut.setText("行业");
                cateM = "";
                try {
                    int size = manager.getAdapter().getData().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        group_list(cateM, "1", sortS + "");
                    }
                }, 0);
            }
        });
    }

    /**
     * Rebuilds the three sort tabs. Clearing the layout and menuViews first lets refresh call this
     * again without duplicating tabs.
     */
    private void initCategoryMenu() {
        menuLayout.removeAllViews();
        List<String> menus = new ArrayList<>();
        menuViews.clear();
        menus.add("推荐");
        menus.add("活跃");
        menus.add("最新发布");
        for (int i = 0; i < menus.size(); i++) {
            View inflate = View.inflate(getActivity(), R.layout.item_text_menu, null);
            TextView menu = inflate.findViewById(R.id.menu);
            menu.setText(menus.get(i));
            menuLayout.addView(inflate);
            menuViews.add(menu);
            if (i == 0) {
                menu.setSelected(true);
                menu.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                menu.setTypeface(Typeface.DEFAULT);
                menu.setSelected(false);
            }
            // The tag holds the tab index. The click handler reads it back as tags and sends tags
            // + 1 as the sort. Example: the third tab has index 2, so sort "3" is requested.
            menu.setTag(i);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tags = ((int) v.getTag());
                    changeMenuColor(tags);
                    try {
                        int size = manager.getAdapter().getData().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sortS = tags + 1;
                            group_list(cateM, "1", sortS + "");
                        }
                    }, 0);
                }
            });
        }
        // Re-applies the highlight from tags after rebuilding. This matters after a refresh, which
        // has reset tags to 0.
        changeMenuColor(tags);
    }

    /**
     * Selects and bolds the tab at index i and resets all the others. An index outside 0–2 leaves
     * every tab unselected.
     */
    private void changeMenuColor(int i) {
        for (int j = 0; j < menuViews.size(); j++) {
            if (j == i) {
                menuViews.get(j).setSelected(true);
                menuViews.get(j).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                menuViews.get(j).setTypeface(Typeface.DEFAULT);
                menuViews.get(j).setSelected(false);
            }
        }
    }

    /**
     * Builds the horizontal sub-menu: an "all" entry followed by one entry per tag in dataCate,
     * with a new adapter on each call. The local variable named manager shadows the field, which
     * is why the click handler reaches the list manager through the outer instance.
     */
    private void initSubMenuRecyclerView() {
        List<String> menus = new ArrayList<>();
        menus.add("全部");
        for (int i = 0; i < dataCate.size(); i++) {
            menus.add(dataCate.get(i).getTag_name());
        }
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subMenuRecyclerView.setLayoutManager(manager);
        final RBaseAdapter<String> adapter = new RBaseAdapter<String>(getActivity(), R.layout.item_header_tab_recyclerview, menus) {
            @Override
            protected int getViewType(String s, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, String s, int position) {
                TextView tab = holder.getView(R.id.tab);
                tab.setText(s);
                // Highlights the entry at clickP. clickP is not reset when the adapter is rebuilt.
                if (clickP == position) {
                    tab.setSelected(true);
                } else {
                    tab.setSelected(false);
                }
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View v, final int position) {
                // Position 0 clears the category. Other positions are offset by one into dataCate.
                // Example: tapping position 3 sets cateM to the id of dataCate[2].
                if (position == 0) {
                    cateM = "";
                } else {
                    cateM = "" + dataCate.get(position - 1).getId();
                }
                try {
                    int size = TabMainChild22Fragment.this.manager.getAdapter().getData().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        group_list(cateM, "1", sortS + "");
                        // The highlighted position is updated in the same deferred step as the
                        // reload, and notifyDataSetChanged redraws every entry with the new
                        // selection.
                        clickP = position;
                        adapter.notifyDataSetChanged();
                    }
                }, 0);

            }
        });
        subMenuRecyclerView.setAdapter(adapter);
    }

    /**
     * No work is needed when the fragment attaches to its activity.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }
}
