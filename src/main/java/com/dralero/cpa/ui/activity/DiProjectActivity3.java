/*
 * Shows a project's message feed: a header row followed by paged rows from the sendlist endpoint,
 * under a title bar and above a bottom bar of menus. doWork injects the route extras first, so
 * projectId, name, icon and system are set before the title is drawn and before any request is
 * sent. request fetches per-project flags and decides whether the chat icon shows, while
 * requestList fills the adapter. The page and last_page counters and the shared resp field tie
 * together the refresh and load-more listeners, row binding and the manage menu. onResume reloads
 * the list from page 1 each time the screen returns.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.DiProjectResponse;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.models.response.ServiceMassageListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 会话消息 会话
 */
@Route(path = ARouterPath.DiProjectActivity3)
public class DiProjectActivity3 extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    private LoadService loadService;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.chat)
    ImageView chat;
    /**
     * Built in initAdapter. Row 0 always holds a blank placeholder bean added by requestList, and
     * convert draws that row from resp.getMessage() rather than from the bean.
     */
    BaseQuickAdapter adapter;
    /**
     * page is the last list page requested and starts at 1. A page with rows sets last_page past
     * it, so load-more asks for the next one; an empty page stops it.
     */
    int page = 1;
    /**
     * Set by each successful list reply: page when the page came back empty, page + 1 otherwise.
     * For example, page 2 with rows gives 3, so load-more goes on; an empty page 3 gives 3, so it
     * stops.
     */
    int last_page = 1;
    /**
     * Replaced by a new empty list on pull-to-refresh so that the adapter is cleared before page 1
     * is fetched again.
     */
    List<String> databeans = new ArrayList<>();
    /**
     * Last list reply with a success code; until one arrives it is this fresh instance. The header
     * row and the flag used by the manage menu are both read from it.
     */
    ServiceMassageListResponse resp = new ServiceMassageListResponse();
    private String rongId;
    /**
     * projectId, name and icon are filled from Intent extras by the ARouter injector when doWork
     * runs.
     */
    String projectId;
    String name;
    String icon;


    /**
     * Opens this screen with three extras; system stays null, so doWork shows the bottom bar and
     * the title icon uses the three-argument DiProjectActivity2.start.
     */
    public static void start(
            String projectId, String name,
            String icon
    ) {
        ARouter.getInstance().build(ARouterPath.getDiProjectActivity3()).withString("projectId", projectId)
                .withString("name", name).withString("icon", icon)
                .navigation();
    }

    /**
     * Only the exact value "system" hides the bottom bar and passes system on from the title icon;
     * null or any other value is treated as a normal project.
     */
    String system;


    public static void start(
            String projectId, String name,
            String icon, String system
    ) {
        ARouter.getInstance().build(ARouterPath.getDiProjectActivity3()).withString("projectId", projectId)
                .withString("name", name).withString("icon", icon).withString("system", system)
                .navigation();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_di_project3;
    }

    /**
     * inject must come before initTitle, which shows name, and before the requests, which send
     * projectId. The adapter is built before flow so that requestList's reply has an adapter to
     * fill.
     */
    @Override
    public void doWork() {
        super.doWork();
        ARouter.getInstance().inject(this);
        initTitle();
        initAdapter();
        flow();
        request(1);
        // The null check comes first because system is null when the screen was opened with the
        // three-argument start.
        if (system != null && system.equals("system")) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);

        }
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText(name);
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_gengguo_hei);
        rightWithIcon.setVisibility(View.VISIBLE);
        // Forwards the same extras to DiProjectActivity2 and keeps the system flag when it was
        // set.
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (system != null && system.equals("system")) {
                    DiProjectActivity2.start(projectId, name, icon, system);


                } else {
                    DiProjectActivity2.start(projectId, name, icon);
                }

            }
        });
    }

    //首次加载
    public void request(int page) {
        // Only ever called with 1; the parameter shadows the page field. Errors are ignored. The
        // local resp is a DiProjectResponse and leaves the resp field alone. A success stores the
        // flags and the rong token and shows the chat icon only when is_manager is 1.
        OkHttpUtil.publicPost().url("https://api.example/api/person/project")
                .addParams("type", "1")
                .addParams("page", page + "")
                .addParams("project_id", projectId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DiProjectResponse resp = JsonUtils.parseByGson(response, DiProjectResponse.class);
                        if (resp != null) {
                            // Appending "" turns the code into text whatever its type, so a code
                            // of 0 matches "0"; any other code only toasts the server message.
                            if ("0".equals(resp.getCode() + "")) {
                                attention = resp.getAttention();
                                mian = resp.getMian();
                                top = resp.getTop();
                                rongId = resp.getRong_token();
                                if (resp.getIs_manager() == 1) {
                                    chat.setVisibility(View.VISIBLE);
                                } else {
                                    chat.setVisibility(View.GONE);
                                }
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }

    private void initAdapter() {
        // Refresh clears the rows, resets page to 1 and refetches. finishRefresh(1000) ends the
        // spinner after one second whether or not the reply has arrived.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                databeans =new ArrayList<>();
                adapter.setNewData(databeans);
                page = 1;
                requestList();
                refreshlayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With page 1 and last_page 1 (no successful reply yet, or an empty first page),
                // this only toasts. After a first page with rows, last_page is 2, so page becomes
                // 2 and that page is fetched.
                if (page >= last_page) {
                    toast("没有更多了...");
                    refreshlayout.finishLoadMore(0);
                } else {
                    page++;
                    requestList();
                    refreshlayout.finishLoadMore(1000);
                }
            }
        });
        adapter = new BaseQuickAdapter<ServiceMassageListResponse.ListBean, BaseViewHolder>(R.layout.item_di_project_activity_list2) {

            @Override
            protected void convert(BaseViewHolder helper, ServiceMassageListResponse.ListBean item) {
                LinearLayout a = helper.itemView.findViewById(R.id.a);
                LinearLayout b = helper.itemView.findViewById(R.id.b);
                RoundTextView content = helper.itemView.findViewById(R.id.content);
                CircleImageView head2 = helper.itemView.findViewById(R.id.head2);
                RoundImageView img = helper.itemView.findViewById(R.id.img);
                LinearLayout user_own_ll = helper.itemView.findViewById(R.id.user_own_ll);
                CircleImageView head = helper.itemView.findViewById(R.id.head);
                RoundTextView msg = helper.itemView.findViewById(R.id.msg);
                TextView name = helper.itemView.findViewById(R.id.name);
                // Position 0 is the header placeholder; its bean is ignored and the avatar and
                // text come from the shared resp's message.
                if (helper.getLayoutPosition() == 0) {
                    a.setVisibility(View.VISIBLE);
                    b.setVisibility(View.GONE);
                    user_own_ll.setVisibility(View.GONE);
                    Glide.with(mContext).load(resp.getMessage().getAvatar()).into(head);
                    msg.setText(resp.getMessage().getMessage());
                } else {

                    // Style 1 is a text row: own 1 draws it in user_own_ll with head2 and content,
                    // any other value draws it in a with head and msg. Any other style is an image
                    // card in b showing big_pic and the title.
                    if (item.getStyle() == 1) {
                        b.setVisibility(View.GONE);
                        if (item.getOwn() == 1) {
                            user_own_ll.setVisibility(View.VISIBLE);
                            a.setVisibility(View.GONE);
                            Glide.with(mContext).load(item.getAvatar()).into(head2);
                            content.setText(item.getTitle());
                        } else {
                            a.setVisibility(View.VISIBLE);
                            user_own_ll.setVisibility(View.GONE);
                            Glide.with(mContext).load(item.getAvatar()).into(head);
                            msg.setText(item.getTitle());
                        }
                    } else {
                        b.setVisibility(View.VISIBLE);
                        user_own_ll.setVisibility(View.GONE);
                        a.setVisibility(View.GONE);
                        Glide.with(mContext).load(item.getBig_pic()).into(img);
                        name.setText(item.getTitle());
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Position 0 is the header and is skipped. Because getData() includes the placeholder,
        // positions line up with list indexes. Only style 0 rows open DiProjectDetailActivity,
        // passing the row id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (position != 0) {
                ServiceMassageListResponse.ListBean bean = (ServiceMassageListResponse.ListBean) adapter.getData().get(position);
                if (bean.getStyle() == 0) {
                    DiProjectDetailActivity.start(bean.getId() + "", false);
                }

            }
        });
    }

    /**
     * Reloads page 1 each time the screen returns to the foreground. The first page replaces all
     * adapter data, so rows appended by load-more are dropped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        requestList();
    }

    private void requestList() {
        // Sends the current page field. Callers set page before calling: 1 for onResume and
        // refresh, or the incremented value for load-more. Errors and non-zero codes leave the
        // list as it was.
        OkHttpUtil.publicPost().url("https://api.example/api/message/sendlist")
                .addParams("type", "1")
                .addParams("page", page + "")
                .addParams("gproject_id", projectId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The shared resp field is replaced only by a parsed response with a
                        // success code, so the header and manage menu keep the last good one.
                        ServiceMassageListResponse result = JsonUtils.parseByGson(response, ServiceMassageListResponse.class);
                        if (result != null) {
                            if ("0".equals(result.getCode() + "")) {
                                resp = result;
                                // An empty page sets last_page to page, which makes the next
                                // load-more stop; for example, an empty page 1 leaves last_page at
                                // 1.
                                last_page = resp.getList().isEmpty() ? page : page + 1;
                                if (page == 1) {
                                    List<ServiceMassageListResponse.ListBean> list = resp.getList();
                                    // The blank bean is inserted into the reply's own list at
                                    // index 0, which shifts the real rows to position 1 and up so
                                    // that convert can draw the header there.
                                    list.add(0, new ServiceMassageListResponse.ListBean());
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(resp.getList());
                                }
                            }
                        }
                    }
                });
    }


    /**
     * attention, top and mian are copied from each successful reply to request.
     */
    private int attention;
    private int top;
    private int mian;

    /**
     * The binding class routes clicks on these four ids here, each through a debouncing listener.
     */
    @OnClick({R.id.backLayout, R.id.projectMenu1, R.id.projectMenu2, R.id.chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.chat:
                DiProjectPublicConentActivity.start(projectId);
                break;
            case R.id.projectMenu1:
                //管理
                ProjectEditAuthBean authBean = new ProjectEditAuthBean();
                // flag comes from the last successful list reply. 1 marks the auth bean as
                // editable and not apply; any other value only sets apply and leaves edit as the
                // bean's default.
                int flag = resp.getFlag();
                authBean.setServiceProject(true);
                authBean.setServiceId(projectId);
                if (flag == 1) {
                    authBean.setEdit(true);
                    authBean.setApply(false);
                } else {
                    authBean.setApply(true);
                }

                // The auth bean is saved as JSON through SPUtils before ProjectManagerActivity
                // starts.
                SPUtils.saveProjectEdit(new Gson().toJson(authBean));
                ProjectManagerActivity.start();
                break;
            case R.id.projectMenu2:
                PrivateChatAuditActivity.start();
                break;
        }
    }

    /**
     * Sends the first list request from doWork, using the page field, which is still 1 at that
     * point.
     */
    private void flow() {
        requestList();
    }

}
