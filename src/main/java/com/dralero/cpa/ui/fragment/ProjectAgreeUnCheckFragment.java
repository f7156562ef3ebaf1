/*
 * Shows a paged list of submitted records waiting for review, with four counters above it, a tab
 * row that picks the record type, and a popup that filters by project. Each list fetch posts
 * keywords, proid, page and type, parses the JSON into WaitUnCheckProjectResponse, keeps that
 * whole response in resp, and hands its page of items to a ListManager. The ListManager drives
 * pull-to-refresh, load-more and the empty view. The fragment is the manager's IListAdapter, so
 * the manager calls back into fillView for each row and into request for each page. Every onResume
 * rebuilds the list and repeats both first requests, and the type and proid fields carry the
 * current tab and project into later refreshes and load-more calls.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.MyProjectListResponse;
import com.dralero.cpa.models.response.WaitUnCheckProjectResponse;
import com.dralero.cpa.models.response.WaitUnCheckStatResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.DataDetailActivity;
import com.dralero.cpa.ui.dialog.ChooseProjectAgreeUnCheckWindow;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Supplies row layout, layout manager and row binding to the ListManager, and answers its page
 * requests through request.
 */
public class ProjectAgreeUnCheckFragment extends BaseFragment implements IListAdapter<WaitUnCheckProjectResponse.DataBeanX.DataBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.data_a)
    TextView data_a;
    @BindView(R.id.data_b)
    TextView data_b;
    @BindView(R.id.data_c)
    TextView data_c;
    @BindView(R.id.data_d)
    TextView data_d;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.go)
    ImageView go;
    @BindView(R.id.a)
    LinearLayout layoutA;
    @BindView(R.id.b)
    LinearLayout layoutB;
    @BindView(R.id.c)
    LinearLayout layoutC;
    @BindView(R.id.d)
    LinearLayout layoutD;
    /**
     * Root view kept from doWork so onResume can build the list on it.
     */
    View view;
    /**
     * Most recent list response as parsed, or null when parsing failed; every detail launch passes
     * it along with a row position, so it reflects whichever page and filter was fetched last.
     */
    WaitUnCheckProjectResponse resp;
    @BindView(R.id.status)
    TextView status;
    private ListManager<WaitUnCheckProjectResponse.DataBeanX.DataBean> manager;
    private ListManager<String> managersearch;
    private ChooseProjectAgreeUnCheckWindow agreeUnCheckWindow;
    /**
     * Page numbers as text, copied from last_page and current_page; request compares them to
     * decide whether more pages remain, and a reset sets them to "" and "0" so they cannot match.
     */
    private String totalPage = "";
    private String currentPage = "0";
    /**
     * True while the project popup counts as closed, so the next tap on more opens it; it turns
     * false as soon as the project list is requested, before the popup appears.
     */
    private boolean showAllList = true;
    /**
     * Project filter sent as "proid". The "全部" entry in the popup clears it, and later
     * refreshes and load-more calls use the last chosen project.
     */
    private String proid = "";
    /**
     * Record type sent as "type": empty until a tab is tapped, then "1", "3", "2" or "4" for tabs
     * a to d.
     */
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_project_agree_un_check;
    }

    /**
     * Only keeps the view here; the list itself is built in onResume.
     */
    @Override
    protected void doWork(View view) {
        this.view = view;

    }

    /**
     * Creates a new ListManager over the layout and wires three listeners: pull-to-refresh resets
     * paging and asks for page 0, a row tap opens the detail screen with the row's position, its
     * id and the stored response, and load-more asks for the manager's next page.
     */
    private void initList(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting first makes currentPage "0" and totalPage "" differ, so request never
                // treats a refresh as already past the last page.
                initRefresh();
                request(0);
            }
        });
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WaitUnCheckProjectResponse.DataBeanX.DataBean bean = (WaitUnCheckProjectResponse.DataBeanX.DataBean) adapter.getData().get(position);
                String id = bean.getId() + "";
                DataDetailActivity.start(position, resp, id);
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(manager.nextPage());
            }
        }, recyclerView);
    }

    /**
     * Runs on every resume, so the manager and its listeners are rebuilt, and the counters and
     * page 1 are fetched again with the current project and type filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        initList(view);
        waitUnCheckStat();
        waitUnCheckProject(1, "", proid, type);
    }

    /**
     * Called for refresh and load-more. It refreshes the counters each time, then stops when the
     * stored current page equals the last page. For example, current_page 3 of last_page 3 ends
     * load-more with no request, while 2 of 3 fetches the page asked for.
     */
    @Override
    public void request(int page) {
        waitUnCheckStat();
        if (currentPage.equals(totalPage)) {
            manager.hideLoading();
            manager.getAdapter().loadMoreEnd(true);
        } else {
            waitUnCheckProject(page, "", proid, type);
        }
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, WaitUnCheckProjectResponse.DataBeanX.DataBean dataBeanX) {

    }

    /**
     * Binds one row: avatar, project name, nickname and mobile, a label in check_edit, and either
     * the two action buttons or the already-qualified marker.
     */
    @Override
    public void fillView(BaseViewHolder helper, WaitUnCheckProjectResponse.DataBeanX.DataBean item) {
        CircleImageView userHead = helper.itemView.findViewById(R.id.user_head);
        ImageLoadUtil.netResA(getActivity(), item.getAvatar(), userHead);
        helper.setText(R.id.project_name, item.getPro_name());
        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.phone, item.getMobile());
        TextView checkEdit = helper.itemView.findViewById(R.id.check_edit);
        TextView checkStatus = helper.itemView.findViewById(R.id.check_status);
        // A repete value of 1 takes priority over review status and shows the duplicate label.
        // Otherwise review_status 1 and 2 pick the two review labels, and 0 or any other value
        // clears the text.
        String repeat = "" + item.getRepete();
        if ("1".equals(repeat)) {
            checkEdit.setText("重复数据");
        } else {
            switch (item.getReview_status()) {
                case 1:
                    checkEdit.setText("复查");
                    break;
                case 0:
                default:
                    checkEdit.setText("");
                    break;
                case 2:
                    checkEdit.setText("修改复查");
                    break;
            }
        }

        TextView alreadyQualified = helper.itemView.findViewById(R.id.already_qualified);
        TextView unqualified = helper.itemView.findViewById(R.id.unqualified);
        unqualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so it matches the row even if items
                // moved after binding.
                requestUnQualified(helper.getAdapterPosition(), item.getId() + "");
            }
        });

        TextView qualified = helper.itemView.findViewById(R.id.qualified);
        qualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestQualified(helper.getAdapterPosition(), item.getId() + "");
            }
        });
        // Only auth_check 1 and 0 change visibility: 1 hides both buttons and shows the marker,
        // and 0 shows the buttons and hides the marker.
        switch (item.getAuth_check()) {
            case 1:
                unqualified.setVisibility(View.GONE);
                qualified.setVisibility(View.GONE);
                alreadyQualified.setVisibility(View.VISIBLE);
                break;
            case 0:
                unqualified.setVisibility(View.VISIBLE);
                qualified.setVisibility(View.VISIBLE);
                alreadyQualified.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The qualified and unqualified taps both open the same detail screen with the same arguments
     * as a plain row tap.
     */
    private void requestQualified(int position, String dataId) {
        DataDetailActivity.start(position, resp, dataId);
    }

    private void requestUnQualified(int position, String dataId) {
        DataDetailActivity.start(position, resp, dataId);
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public void attachActivity(AppCompatActivity appCompatActivity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_project_agree_uncheck;
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    /**
     * Clears both page strings and the manager's page counter; called before a pull-to-refresh and
     * after a successful first-page response.
     */
    private void initRefresh() {
        totalPage = "";
        currentPage = "0";
        manager.resetPage();
    }

    /**
     * Posts one list query tagged with this fragment. Any response or error releases the refresh
     * spinner. An error, a failed parse or a code other than 0 shows the empty view, while code 0
     * stores the paging values and hands the page's items to the manager.
     */
    private void waitUnCheckProject(int page, String keyword, String proid, String type) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/check_project")
                .addParams("keywords", keyword)
                .addParams("proid", proid)
                .addParams("page", String.valueOf(page))
                .addParams("type", type)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                manager.releaseRefresh();
                manager.showEmpty();
            }

            @Override
            public void onResponse(String s, int id) {
                manager.releaseRefresh();
                resp = JsonUtils.parseByGson(s, WaitUnCheckProjectResponse.class);
                if (resp != null) {
                    // The code is compared as text, so a numeric 0 from the JSON counts as
                    // success.
                    if ("0".equals(resp.getCode() + "")) {
                        // A successful first-page response resets paging before storing the new
                        // page numbers. A load-more keeps the manager's page counter.
                        if (page <= 1) {
                            initRefresh();
                        }
                        totalPage = resp.getData().getLast_page() + "";
                        currentPage = resp.getData().getCurrent_page() + "";
                        List<WaitUnCheckProjectResponse.DataBeanX.DataBean> datas = resp.getData().getData();
                        manager.setData(datas);
                    } else {
                        manager.showEmpty();
                    }
                    // The message is checked for "登录" on every parsed response, success or not,
                    // and then passed to ForceOfflineCheck.
                    if (resp.getMsg().contains("登录")) {
                        ForceOfflineCheck.showToast(resp.getMsg());
                    }
                } else {
                    manager.showEmpty();
                }
            }
        });
    }

    /**
     * Fetches the four counters into data_a to data_d from wait_check, auth_check, review and
     * report. A non-zero code shows the server message through ForceOfflineCheck. An error or a
     * failed parse only releases the refresh spinner and leaves the counters unchanged.
     */
    private void waitUnCheckStat() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/wait_check_stat")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String s, int id) {
                manager.releaseRefresh();
                WaitUnCheckStatResponse resp = JsonUtils.parseByGson(s, WaitUnCheckStatResponse.class);
                if (resp != null) {
                    if ("0".equals(resp.getCode() + "")) {
                        data_a.setText(resp.getData().getWait_check() + "");
                        data_b.setText(resp.getData().getAuth_check() + "");
                        data_c.setText(resp.getData().getReview() + "");
                        data_d.setText(resp.getData().getReport() + "");
                    } else {
                        ForceOfflineCheck.showToast(resp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Tapping more alternates between loading the project popup and dismissing it, turning the
     * arrow back to 90 on close. Each of a to d sets the status caption and type, then reloads
     * page 1 with the current proid.
     */
    @OnClick({R.id.more, R.id.a, R.id.b, R.id.c, R.id.d})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more:
                if (showAllList) {
                    showAllProjectDialog();
                    showAllList = false;
                } else {
                    if (agreeUnCheckWindow != null) {
                        agreeUnCheckWindow.dismiss();
                    }
                    showAllList = true;
                    go.setRotation(90);
                }
                break;
            case R.id.a:
                status.setText("未审数据");
                type = "1";
                waitUnCheckProject(1, "", proid, "1");
                break;
            case R.id.b:
                status.setText("已代审数据");
                type = "3";
                waitUnCheckProject(1, "", proid, "3");
                break;
            case R.id.c:
                status.setText("重复数据");
                type = "2";
                waitUnCheckProject(1, "", proid, "2");
                break;
            case R.id.d:
                status.setText("投诉数据");
                type = "4";
                waitUnCheckProject(1, "", proid, "4");
                break;
        }
    }

    /**
     * Loads the user's project list; code 0 opens the popup through showMenu, and any other code
     * shows the server message.
     */
    private void showAllProjectDialog() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/my_project_list")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String s, int id) {
                manager.releaseRefresh();
                MyProjectListResponse respp = JsonUtils.parseByGson(s, MyProjectListResponse.class);
                if (respp != null) {
                    if ("0".equals(respp.getCode() + "")) {
                        // The "0" lands in showMenu's proid parameter, which shadows the field, so
                        // the selection listener writes the field through
                        // ProjectAgreeUnCheckFragment.this.
                        showMenu(respp.getData(), "0");
                    } else {
                        ForceOfflineCheck.showToast(respp.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Builds the popup entries as a leading "全部" item with id -1 followed by copies of each
     * project's id and name, so popup position n maps to dd index n. Any popup already open is
     * dismissed first, and the arrow turns to 270 while the new one shows below more.
     */
    private void showMenu(List<MyProjectListResponse.DataBean> datas, String proid) {
        List<MyProjectListResponse.DataBean> dd = new ArrayList<>();
        MyProjectListResponse.DataBean data = new MyProjectListResponse.DataBean();
        data.setId(-1);
        data.setPro_name("全部");
        dd.add(data);
        for (int i = 0; i < datas.size(); i++) {
            MyProjectListResponse.DataBean bean = new MyProjectListResponse.DataBean();
            bean.setId(datas.get(i).getId());
            bean.setPro_name(datas.get(i).getPro_name());
            dd.add(bean);
        }
        if (agreeUnCheckWindow != null) {
            agreeUnCheckWindow.dismiss();
        }
        go.setRotation(270);
        agreeUnCheckWindow = new ChooseProjectAgreeUnCheckWindow();
        agreeUnCheckWindow.init(getActivity());
        agreeUnCheckWindow.showPopDown(more, dd, new ChooseProjectAgreeUnCheckWindow.OnMenuSelectListener() {
            @Override
            public void select(int position, String s) {
                // Empties the list before the new fetch so old rows do not stay under the new
                // filter. Position 0 clears proid, and any other position takes that entry's id,
                // e.g. position 2 gives the second project's id. Both cases fetch page 0 with the
                // current type, then reset the toggle flag, the label and the arrow.
                List<WaitUnCheckProjectResponse.DataBeanX.DataBean> clearList = new ArrayList<>();
                manager.setData(clearList);
                if (position == 0) {
                    ProjectAgreeUnCheckFragment.this.proid = "";
                    waitUnCheckProject(0, "", "", type);
                } else {
                    MyProjectListResponse.DataBean dataBean = dd.get(position);
                    ProjectAgreeUnCheckFragment.this.proid = dataBean.getId() + "";
                    waitUnCheckProject(0, "", ProjectAgreeUnCheckFragment.this.proid, type);
                }
                ProjectAgreeUnCheckFragment.this.showAllList = true;
                ProjectAgreeUnCheckFragment.this.all.setText(s);
                ProjectAgreeUnCheckFragment.this.go.setRotation(90);
            }
        });
    }

}
