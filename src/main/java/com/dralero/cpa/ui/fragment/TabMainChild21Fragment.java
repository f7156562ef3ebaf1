/*
 * Shows a task-listing tab: an image banner, a grid of categories, a paged banner of two-image
 * promo groups, a five-digit count, and a paged task list that can be filtered by category and
 * sorted three ways. Each section comes from its own POST request, and each callback parses JSON
 * with Gson and draws only when the response code is "0". onResume and pull-to-refresh send every
 * request again, while tapping a sort label, a sub-menu tab or a popup choice changes the shared
 * cateM and sortS fields and reloads page 1 through task_list. ListManager owns the list adapter
 * and calls back into this fragment, through IListAdapter, for layouts, row binding and paging.
 */
package com.dralero.cpa.ui.fragment;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.widgets.CategoryViewPager;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.ActivePageResponse;
import com.dralero.cpa.models.response.BannersResponse;
import com.dralero.cpa.models.response.CateGoryResponse;
import com.dralero.cpa.models.response.TaskListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.BusinessInfoActivity;
import com.dralero.cpa.ui.activity.ChooseBusinessTypeActivity;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.activity.MainMenuDetailActivity;
import com.dralero.cpa.ui.dialog.ChooseTaskTypePopupWindow;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.MyLinearLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TabMainChild21Fragment extends BaseFragment implements IListAdapter<TaskListResponse.DataBeanX.DataBean> {
    @BindView(R.id.image)
    BGABanner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.menut)
    TextView menut;
    @BindView(R.id.menuF)
    LinearLayout menuF;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.recMenuLayout)
    ConstraintLayout recMenuLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.peopleNum)
    LinearLayout peopleNum;
    @BindView(R.id.categoryViewPager)
    CategoryViewPager categoryViewPager;
    @BindView(R.id.subMenuRecyclerView)
    RecyclerView subMenuRecyclerView;
    @BindView(R.id.publish)
    Button publish;
    @BindView(R.id.rec_menu)
    BGABanner rec_menu;
    @BindView(R.id.menuRecyclerView)
    RecyclerView menuRecyclerView;
    /**
     * Created in initList with this fragment as its IListAdapter, so initList must run before any
     * callback or click handler that reads manager.getAdapter().
     */
    ListManager<TaskListResponse.DataBeanX.DataBean> manager;
    /**
     * Paging state is kept as strings copied from the last successful task_list response; request
     * compares the two by string equality to decide whether another page exists.
     */
    private String totalPage = "";
    /**
     * Starts as "0" while totalPage starts as "", so the two differ and the first request always
     * goes out.
     */
    private String currentPage = "0";
    /**
     * Sort value sent to the server; it is the selected sort label's index plus one, so "1"
     * matches the first label.
     */
    private String sortS = "1";
    /**
     * Index of the selected sort label, kept across rebuilds of the label row so initCategoryMenu
     * can highlight it again.
     */
    private int tag = 0;
    /**
     * Category id used to filter the list; an empty string means no filter and is what "all" and
     * reset both set.
     */
    private String cateM = "";
    /**
     * Overwritten by each successful page and again by a row click, which reloads it from the
     * adapter before indexing it.
     */
    private List<TaskListResponse.DataBeanX.DataBean> data = new ArrayList<>();
    private List<TextView> menuViews = new ArrayList<>();
    /**
     * Always set to the same value as tag by changeMenuColor.
     */
    private int selectMenuId = 0;
    /**
     * Index of the highlighted tab in the horizontal sub-menu, where 0 is the "all" tab added
     * before the categories.
     */
    private int clickP = 0;
    /**
     * Only one popup is kept; showMenu dismisses the old one before it builds a new one.
     */
    private ChooseTaskTypePopupWindow selelectMenuPopupWindow;
    /**
     * dataCate feeds the category grid and the sub-menu tabs, while dataCate1 feeds the popup;
     * both are filled from the same category endpoint by different requests.
     */
    private List<CateGoryResponse.DataBean> dataCate = new ArrayList<>();
    private List<CateGoryResponse.DataBean> dataCate1 = new ArrayList<>();

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    protected void doWork(View view) {
        // Only the list and refresh wiring happens here; the network loads start from onResume.
        initList(view);
    }


    /**
     * Asks for the count shown in the peopleNum row; a failed call is ignored and the row keeps
     * its last digits.
     */
    private void reqPeopleNum() {
        OkHttpUtils
                .post()
                .url("https://api.server.example/api/cooperation/communication_num")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp != null) {
                            // Adding "" turns the code into a string, so the check holds whether
                            // the parsed code is numeric or textual.
                            if ("0".equals(resp.getCode() + "")) {
                                initPeopleNum(resp.getData());
                            } else {
                                ForceOfflineCheck.showToast(resp.getMsg());
                            }
                        }
                    }

                });
    }

    /**
     * Loads the promo items and shows them two per banner page, or collapses the header that holds
     * them when there are none.
     */
    public void active_page(String type) {
        OkHttpUtil.publicPost()
                .url("https://api.server.example/api/cooperation/active_page")
                .addParams("type", type==null?"":type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ActivePageResponse resp = JsonUtils.parseByGson(response, ActivePageResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                List<ActivePageResponse.DataBean> datas = resp.getData();
                                //将列表拆成两两一组
                                List<List<ActivePageResponse.DataBean>> dataL = new ArrayList<>();
                                List<ActivePageResponse.DataBean> d = new ArrayList<>();
                                // The outer try covers a null data list and any banner error; in
                                // either case dataL may stay empty, and the height step below then
                                // collapses the header.
                                try {
                                    // Pairs items in order. For five items: i=1 fills [a,b], i=3
                                    // fills [c,d], and at i=4 the list has one item and i is the
                                    // last index, so [e] is added alone. For four items the last
                                    // pair is added by the size check, and the else branch never
                                    // runs, so no empty group is added.
                                    for (int i = 0; i < datas.size(); i++) {
                                        d.add(datas.get(i));
                                        if (d.size() == 2) {
                                            dataL.add(d);
                                            d = new ArrayList<>();
                                        } else if (i == (datas.size() - 1)) {//循环到最后一条，非双数，也需要添加
                                            dataL.add(d);
                                        }
                                    }

                                    // Each banner page gets one group; model.get(0) always exists
                                    // because no empty group is ever added.
                                    rec_menu.setAdapter(new BGABanner.Adapter<LinearLayout, List<ActivePageResponse.DataBean>>() {
                                        @Override
                                        public void fillBannerItem(BGABanner banner, LinearLayout itemView, List<ActivePageResponse.DataBean> model, int position) {
                                            RoundImageView menu1 = itemView.findViewById(R.id.menu1);
                                            ImageLoadUtil.netRes(getActivity(), model.get(0).getCover_pic(), menu1);
                                            menu1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    KnowUsActivity.startContent(model.get(0).getTitle(), model.get(0).getDetail());
                                                }
                                            });
                                            RoundImageView menu2 = itemView.findViewById(R.id.menu2);
                                            // The last group may hold only one item, so get(1) can
                                            // throw; the exception is caught and the second slot
                                            // is left as it was.
                                            try {
                                                ImageLoadUtil.netRes(getActivity(), model.get(1).getCover_pic(), menu2);
                                                menu2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        KnowUsActivity.startContent(model.get(1).getTitle(), model.get(1).getDetail());
                                                    }
                                                });
                                            } catch (Exception e) {

                                            }
                                        }
                                    });

                                    // One inflated view per group, so the banner's view count
                                    // matches its data count.
                                    List<View> list = new ArrayList<>();
                                    for (int i = 0; i < dataL.size(); i++) {
                                        list.add(View.inflate(getActivity(), R.layout.tab_main_child2_1_fragment_menu_item, null));
                                    }
                                    rec_menu.setData(list, dataL, new ArrayList<>());
                                } catch (Exception e) {

                                }


                                // The callback can arrive when this view reference is null, so the
                                // resize is skipped in that case.
                                if (recMenuLayout != null) {
                                    if (dataL.size() == 0) {
                                        // The cast assumes recMenuLayout sits directly inside the
                                        // AppBarLayout; a height of 0 hides the promo row without
                                        // removing it from the layout.
                                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) recMenuLayout.getLayoutParams();
                                        params.height = 0;
                                        recMenuLayout.setLayoutParams(params);
                                    } else {
                                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) recMenuLayout.getLayoutParams();
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        recMenuLayout.setLayoutParams(params);
                                    }
                                }

                            } else {
                                // Messages that contain the quoted word are not shown as a toast,
                                // but the row is still collapsed.
                                if (!resp.getMsg().contains("任务")) {
                                    ForceOfflineCheck.showToast(resp.getMsg());
                                }
                                if (recMenuLayout != null) {
                                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) recMenuLayout.getLayoutParams();
                                    params.height = 0;
                                    recMenuLayout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads the categories for the icon grid and for the horizontal sub-menu; the sub-menu is
     * built only after dataCate has been set.
     */
    private void category() {
        OkHttpUtil.publicPost()
                .url("https://api.server.example/api/cooperation/category")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CateGoryResponse resp = JsonUtils.parseByGson(response, CateGoryResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                dataCate = resp.getData();
                                initCategory(dataCate);
                                initSubMenuRecyclerView();
                            } else {
                                ForceOfflineCheck.showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Sends the same request as category but keeps the result in dataCate1 and opens the selection
     * popup with it, so the popup always shows freshly loaded categories.
     */
    private void category2() {
        OkHttpUtil.publicPost()
                .url("https://api.server.example/api/cooperation/category")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CateGoryResponse resp = JsonUtils.parseByGson(response, CateGoryResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                List<CateGoryResponse.DataBean> data = resp.getData();
                                dataCate1 = resp.getData();
                                showMenu(data, "");
                            } else {
                                ForceOfflineCheck.showToast(resp.getMsg());
                            }
                        }
                    }

                });
    }

    /**
     * Turns categories into grid items keyed by their id as a string; a tap opens the detail
     * screen with the tapped name and id.
     */
    private void initCategory(List<CateGoryResponse.DataBean> data) {
        List<CategoryViewPager.Item> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(new CategoryViewPager.Item("" + data.get(i).getId(), data.get(i).getIcon_path(),
                    data.get(i).getCate_name(), -1));
        }
        // Ten items per page in five columns gives two rows per full page; for example, 23
        // categories fill three pages, the last holding three items.
        categoryViewPager.setOnePageSize(10);
        categoryViewPager.setCollCount(5);
        categoryViewPager.setData(list);
        categoryViewPager.setListener(new CategoryViewPager.OnMenuClickListener() {
            @Override
            public void OnMenuClick(String menuId, String menuName, int position) {
                MainMenuDetailActivity.start(menuName, menuId);
            }
        });
    }

    private void initList(View view) {
        // init(view) has to run before getAdapter is used below.
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Paging is driven by the adapter's load-more; the refresh layout's own load-more is
        // turned off at the end of this method.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                manager.showLoading();
                manager.getAdapter().loadMoreEnd(false);
                // After a one-second delay the next page is asked for; task_list returns at once
                // and its response comes later, so the loading state and end marker are cleared
                // before the new rows arrive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        request(manager.nextPage());
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);
                    }
                }, 1000);
            }
        }, recyclerView);
        // A pull resets sort and category to defaults, then resends every section request. The
        // sub-menu's highlighted tab (clickP) is not reset here.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                try {
                    manager.getAdapter().getData().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menut.setText("行业");
                        sortS = "1";
                        tag = 0;
                        cateM = "";
                        //刷新布局
                        banners("1");
                        task_list(cateM, "", "1", sortS, "");
                        category();
                        active_page("1");
                        initCategoryMenu();
                        reqPeopleNum();
                        // The refresh indicator is closed after a further second, whether or not
                        // the requests have finished.
                        refreshLayout.finishRefresh(1000);
                    }
                }, 0);

            }
        });
        smartrefresh.setEnableLoadMore(false);
    }

    /**
     * Every time the fragment becomes visible, all sections are requested again. The list goes
     * through request, so it is subject to the last-page check there.
     */
    @Override
    public void onResume() {
        super.onResume();
        request(1);
        category();
        active_page("1");
        initCategoryMenu();
        reqPeopleNum();
    }

    /**
     * Fetches one page of tasks. Null arguments are sent as empty strings, so the server always
     * receives all five parameters.
     */
    private void task_list(String cate, String keywords, String page, String sort, String area) {
        OkHttpUtil.publicPost()
                .url("https://api.server.example/api/cooperation/task_list")
                .addParams("cate", cate==null?"":cate)
                .addParams("keywords", keywords==null?"":keywords)
                .addParams("page", page==null?"":page)
                .addParams("sort", sort==null?"":sort)
                .addParams("area", area==null?"":area)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Existing rows are cleared only for page "1", before the response is
                        // parsed, so a failed or non-zero reply on page 1 still leaves the list
                        // empty.
                        if (page.equals("1")) {
                            if (manager.getAdapter().getData().size() > 0) {
                                recyclerView.removeAllViews();
                                manager.getAdapter().getData().clear();
                                manager.getAdapter().notifyDataSetChanged();
                            }
                        }
                        TaskListResponse resp = JsonUtils.parseByGson(response, TaskListResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                // Both values are kept so request can tell when the last page has
                                // been reached.
                                totalPage = resp.getData().getLast_page() + "";
                                currentPage = resp.getData().getCurrent_page() + "";
                                data = resp.getData().getData();
                                manager.setData(data);
                            } else {
                                // An error message that exactly matches the quoted text is not
                                // shown, so an empty result stays silent.
                                if (!resp.getMsg().equals("暂无任务")) {
                                    ForceOfflineCheck.showToast(resp.getMsg());
                                }
                            }
                        }
                    }

                });
    }

    /**
     * The banner is reloaded on every call, including calls that return early. The check ignores
     * page: if the last response had current_page 3 and last_page 3, both strings are "3", and
     * even request(1) returns without fetching.
     */
    @Override
    public void request(int page) {
        banners("1");
        if (currentPage.equals(totalPage)) {
            manager.hideLoading();
            manager.getAdapter().loadMoreEnd(true);
            return;
        }
        task_list(cateM, "", page + "", sortS, "");
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, TaskListResponse.DataBeanX.DataBean model) {

    }

    /**
     * Binds one task row. Badge views are reset before the switches because rows are reused and
     * could still show another task's badges.
     */
    @Override
    public void fillView(BaseViewHolder helper, TaskListResponse.DataBeanX.DataBean model) {
        CircleImageView userLogo = helper.getView(R.id.userLogo);
        ImageLoadUtil.netResA(getActivity(), model.getAvatar(), userLogo);
        TextView name = helper.getView(R.id.name);
        name.setText(model.getNickname() + "");
        String company = model.getCompany() == null ? "" : model.getCompany();
        String position = model.getPosition() == null ? "" : model.getPosition();
        TextView subName = helper.getView(R.id.subName);
        subName.setText(company + position);
        ImageView renzheng1 = helper.getView(R.id.renzheng1);
        ImageView renzheng2 = helper.getView(R.id.renzheng2);
        renzheng1.setVisibility(View.GONE);
        renzheng2.setVisibility(View.GONE);
        // Certification 1 shows the second badge and 2 shows the first; 0 or any other value
        // leaves both hidden because of the reset above.
        switch (model.getCertification()) {
            case 0:
                renzheng1.setVisibility(View.GONE);
                renzheng2.setVisibility(View.GONE);
                break;
            case 1:
                renzheng1.setVisibility(View.GONE);
                renzheng2.setVisibility(View.VISIBLE);
                break;
            case 2:
                renzheng1.setVisibility(View.VISIBLE);
                renzheng2.setVisibility(View.GONE);
                break;
        }
        ImageView vip1 = helper.getView(R.id.vip1);
        ImageView vip2 = helper.getView(R.id.vip2);
        vip2.setVisibility(View.GONE);
        // Roles 2, 3 and 4 each load a different local badge image into vip1, and role 1 hides it;
        // vip2 is always hidden.
        switch (model.getRole()) {
            case 1:
                vip1.setVisibility(View.GONE);
                break;
            case 2:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_vip, vip1);
                break;
            case 3:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_svip, vip1);
                break;
            case 4:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_vip1, vip1);
                break;
        }
        TextView content = helper.getView(R.id.content);
        content.setText(model.getTitle());
        TextView label = helper.getView(R.id.label);
        label.setText(model.getCategory());
        TextView lookNumber = helper.getView(R.id.lookNumber);
        lookNumber.setText(model.getSee_num() + "");
        TextView sayNumber = helper.getView(R.id.sayNumber);
        sayNumber.setText(model.getDiscuss_num() + "");

        ImageView set_top = helper.getView(R.id.set_top);
        // Any non-zero top value shows the pin marker.
        if (model.getTop() == 0) {
            set_top.setVisibility(View.GONE);
        } else {
            set_top.setVisibility(View.VISIBLE);
        }

        //跳转详情

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and the data is reread from the adapter, so
                // the id matches the row even after the list has changed.
                data = manager.getAdapter().getData();
                BusinessInfoActivity.start(data.get(helper.getAdapterPosition()).getId() + "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_mainchild21;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_mainchild2_fragment1_list;
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    /**
     * Loads the top image banner; a non-zero code shows its message as a toast and leaves the
     * banner unchanged.
     */
    public void banners(String type) {
        OkHttpUtil.publicPost()
                .url("https://api.server.example/api/cooperation/banners")
                .addParams("type", type==null?"":type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BannersResponse resp = JsonUtils.parseByGson(response, BannersResponse.class);
                        if (resp != null) {
                            if ("0".equals("" + resp.getCode())) {
                                List<BannersResponse.DataBean> data = resp.getData();
                                initBanner(data);
                            } else {
                                ForceOfflineCheck.showToast(resp.getMsg());
                            }
                        }
                    }

                });
    }

    /**
     * Each banner path becomes one slide. The click handler indexes the same data list by slide
     * position, so slide i opens item i's title and detail.
     */
    private void initBanner(List<BannersResponse.DataBean> data) {
        List<String> banners = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            banners.add(data.get(i).getBanner_path());
        }
        banner.setAdapter(new BGABanner.Adapter<ConstraintLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ConstraintLayout itemView, String model, int position) {
                ImageView img = itemView.findViewById(R.id.img);
                // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so
                // slides reload from cache on later calls.
                Glide.with(getActivity())
                        .load(model)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KnowUsActivity.startContent(data.get(position).getTitle(), data.get(position).getDetail());
                    }
                });
            }
        });
        // One inflated item_banner view per path keeps the view and model counts equal, as setData
        // expects.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            views.add(View.inflate(getActivity(), R.layout.item_banner, null));
        }
        banner.setData(views, banners, new ArrayList<>());
    }

    /**
     * Rebuilds the three sort labels on each call. The loop first marks label 0, then
     * changeMenuColor(tag) at the end moves the highlight to the label chosen earlier, because tag
     * survives the rebuild.
     */
    private void initCategoryMenu() {
        menuLayout.removeAllViews();
        List<String> lists = new ArrayList<>();
        menuViews.clear();
        lists.add("推荐");
        lists.add("活跃");
        lists.add("最新发布");
        for (int i = 0; i < lists.size(); i++) {
            View itemView = View.inflate(getActivity(), R.layout.item_text_menu, null);
            TextView menu = itemView.findViewById(R.id.menu);
            menu.setText(lists.get(i) + "");
            menuLayout.addView(itemView);
            menuViews.add(menu);

            if (i == 0) {
                menu.setSelected(true);
                menu.setTypeface(Typeface.DEFAULT_BOLD);
                selectMenuId = 0;
            } else {
                menu.setTypeface(Typeface.DEFAULT);
                menu.setSelected(false);
            }
            // The index stored as the tag drives the sort. For example, tapping the third label
            // sets tag 2 and sends sort "3".
            menu.setTag(i);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag = (int) v.getTag();
                    changeMenuColor(tag);
                    try {
                        manager.getAdapter().getData().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reload is posted through a Handler, so it runs on a later pass of this
                    // thread's message loop and not inside the click call.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sortS = (tag + 1) + "";
                            //刷新布局
                            task_list(cateM, "", "1", sortS, "");
                        }
                    }, 0);
                }
            });
        }
        changeMenuColor(tag);
    }

    /**
     * Highlights only the label at index id, in bold and selected, and resets the others. An id
     * outside the list leaves every label unselected.
     */
    private void changeMenuColor(int id) {
        for (int i = 0; i < menuViews.size(); i++) {
            if (i == id) {
                menuViews.get(i).setSelected(true);
                menuViews.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                selectMenuId = id;
            } else {
                menuViews.get(i).setTypeface(Typeface.DEFAULT);
                menuViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * Left-pads the count with zeros to five characters. For example, "37" becomes "00037", an
     * empty string becomes "00000", and six or more characters are kept as they are, so "123456"
     * draws six boxes.
     */
    private void initPeopleNum(String num) {
        switch (num.length()) {
            case 0:
                num = "00000";
                break;
            case 1:
                num = "0000" + num;
                break;
            case 2:
                num = "000" + num;
                break;
            case 3:
                num = "00" + num;
                break;
            case 4:
                num = "0" + num;
                break;
            default:

                break;
        }
        // Old digit views are removed first so repeated calls do not add extra boxes.
        peopleNum.removeAllViews();

        for (int i = 0; i < num.length(); i++) {
            View itemView = View.inflate(getActivity(), R.layout.view_people_num, null);
            // Each digit box gets its own params with a 4dp left margin, converted to pixels for
            // the current screen.
            LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Lp.leftMargin = DisplayUtils.dp2px(getActivity(), 4);
            itemView.setLayoutParams(Lp);
            TextView number = itemView.findViewById(R.id.num);
            number.setText((num.charAt(i) + ""));
            peopleNum.addView(itemView);
        }
    }

    /**
     * Builds the horizontal category tabs with "all" at position 0, so tab positions are one
     * higher than their index in dataCate.
     */
    private void initSubMenuRecyclerView() {
        List<String> menus = new ArrayList<>();
        menus.add("全部");
        for (int i = 0; i < dataCate.size(); i++) {
            menus.add(dataCate.get(i).getCate_name());
        }
        // This local variable hides the field of the same name, which is why the click handler
        // below reaches the list through TabMainChild21Fragment.this.
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        subMenuRecyclerView.setLayoutManager(manager);
        RBaseAdapter<String> adapter = new RBaseAdapter<String>(getActivity(), R.layout.item_header_tab_recyclerview, menus) {
            @Override
            protected int getViewType(String item, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, String item, int position) {
                TextView tab = holder.getView(R.id.tab);
                tab.setText(item);
                // The highlighted tab is taken from clickP each time a tab is bound, so
                // notifyDataSetChanged moves the highlight.
                if (clickP == position) {
                    tab.setSelected(true);
                } else {
                    tab.setSelected(false);
                }

            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                //判断如果是全部,cateM值赋值为空字符串
                if (position == 0) {
                    cateM = "";
                } else {
                    // The tab's position minus one gives the index in dataCate; for example, tab 3
                    // selects dataCate.get(2).
                    cateM = dataCate.get((position - 1)).getId() + "";
                }

                try {
                    TabMainChild21Fragment.this.manager.getAdapter().getData().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新布局
                        task_list(cateM, "", "1", sortS, "");
                        // clickP is changed and the tabs redrawn in the same posted run that
                        // starts the reload, after the list request has been sent.
                        clickP = position;
                        adapter.notifyDataSetChanged();

                    }
                }, 0);

            }
        });
        subMenuRecyclerView.setAdapter(adapter);
    }

    /**
     * Fills the popup from dataCate1 and marks the entry whose id equals cateM. The label shows
     * the last name picked in the popup, or the default text when none has been picked.
     */
    private void showMenu(List<CateGoryResponse.DataBean> data, String tagName) {
        if (!selectTagName.isEmpty()) {
            menut.setText(selectTagName);
        } else {
            menut.setText("行业");
        }
        // If more than one id matches, the last one wins; an empty cateM matches none, so no entry
        // is marked.
        int selectTag = -1;
        for (int i = 0; i < data.size(); i++) {
            if (cateM.equals(data.get(i).getId() + "")) {
                selectTag = i;
            }
        }
        List<ChooseTaskTypePopupWindow.Levels> levels = new ArrayList<>();
        // The marked index comes from data but is applied to dataCate1; category2 passes the same
        // list as both, so the indexes line up.
        for (int i = 0; i < dataCate1.size(); i++) {
            ChooseTaskTypePopupWindow.Levels level = new ChooseTaskTypePopupWindow.Levels();
            if (selectTag == i) {
                level.setSelected(true);
            } else {
                level.setSelected(false);
            }
            level.setCid(dataCate1.get(i).getId() + "");
            level.setCname(dataCate1.get(i).getCate_name());
            levels.add(level);
        }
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
            public void sure(String menuId) {
                cateM = menuId;
                try {
                    manager.getAdapter().getData().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新布局
                        task_list(cateM, "", "1", sortS, "");
                    }
                }, 0);
            }

            @Override
            public void reset() {
                menut.setText("行业");
                cateM = "";
                try {
                    manager.getAdapter().getData().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新布局
                        task_list(cateM, "", "1", sortS, "");
                    }
                }, 0);
            }
        });
    }


    /**
     * Tapping the industry label or its container closes the popup when it is showing and
     * otherwise loads categories, which then opens it.
     */
    @OnClick({R.id.publish
            , R.id.menuF, R.id.menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu:
            case R.id.menuF:
                if (selelectMenuPopupWindow != null && selelectMenuPopupWindow.isShowing()) {
                    selelectMenuPopupWindow.dismiss();
                } else {
                    category2();
                }
                break;
            case R.id.publish:
                //发布
                ChooseBusinessTypeActivity.start();
                break;
        }
    }

    /**
     * Last name picked in the popup; showMenu puts it on the label in place of the default text.
     */
    String selectTagName = "";
}
