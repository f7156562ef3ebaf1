/*
 * Searches projects pending review by keyword and shows the results as a pull-to-refresh list that
 * loads more pages on demand. A search starts from the search button or a pull-down refresh, and
 * each one posts keywords, page and proid to the server. Successful responses update resp, the
 * paging strings and dataR, which is handed to ListManager. search() then keeps only the rows in
 * dataR whose project name contains the keyword. Row taps and the qualified/unqualified buttons
 * all open DataDetailActivity with the row position, the latest resp and the row id. fillView
 * fills each row from one DataBean.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.WaitUnCheckProjectResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.ProjectAgreeSearchActivity)
public class ProjectAgreeSearchActivity extends BaseActivity implements IListAdapter<WaitUnCheckProjectResponse.DataBeanX.DataBean> {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The rows currently handed to the list. Each response replaces it, and search() filters it in
     * place.
     */
    List<WaitUnCheckProjectResponse.DataBeanX.DataBean> dataR = new ArrayList<>();
    private ListManager<WaitUnCheckProjectResponse.DataBeanX.DataBean> manager;
    /**
     * The most recent parsed response, passed whole to DataDetailActivity. It is null until a
     * response parses.
     */
    WaitUnCheckProjectResponse resp;
    /**
     * The last page and current page from the latest successful response, stored as strings.
     */
    private String totalPage = "";
    private String currentPage = "0";
    /**
     * The trimmed text from the most recent search. requestB reuses it so that loading more pages
     * keeps the same query.
     */
    String keyword = "";

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getProjectAgreeSearchActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_project_agree;
    }

    @Override
    public void doWork() {
        super.doWork();
        initList();
    }

    /**
     * Passing the content root lets ListManager find its RecyclerView and refresh layout there.
     * The getAdapter() and getSmartRefresh() calls after it rely on init having run first.
     */
    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the id from the adapter's own data at the tapped position, so it matches
                // the row that was tapped.
                String id = ((WaitUnCheckProjectResponse.DataBeanX.DataBean) adapter.getData().get(position)).getId() + "";
                DataDetailActivity.start(position, resp, id);
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestB(manager.nextPage());
            }
        }, recyclerView);
        // Stops the refresh animation after a 1000 ms delay whatever happens next. An empty
        // keyword only shows a toast and sends no request.
        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                keyword = editText.getText().toString().trim();
                if ("".equals(keyword)) {
                    showToast("请输入搜索关键字");
                    return;
                }
                searchProject(keyword, "1", "");
                search(keyword);
            }
        });
    }

    /**
     * Sends one page of search results, with page passed as a string and proid sent as given
     * (empty in every call here). tag(this) tags the request with this activity.
     */
    public void searchProject(String keywords, String page, String proid) {
        OkHttpUtil.publicPost().url("https://backend.example/api/person/check_project")
                .addParams("keywords", keywords)
                .addParams("proid", proid)
                .addParams("page", page)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Releases the refresh state on failure as well, so the spinner does not
                        // stay stuck.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        resp = JsonUtils.parseByGson(response, WaitUnCheckProjectResponse.class);
                        if (resp != null) {
                            // The code is compared as a string, so both a numeric 0 and the text
                            // "0" count as success.
                            if ("0".equals(resp.getCode() + "")) {
                                totalPage = resp.getData().getLast_page() + "";
                                currentPage = resp.getData().getCurrent_page() + "";
                                KeyBoardUtils.hideInputMethod(ProjectAgreeSearchActivity.this);
                                dataR = resp.getData().getData();
                                manager.setData(dataR);
                            } else {
                                KeyBoardUtils.hideInputMethod(ProjectAgreeSearchActivity.this);
                                dataR = new ArrayList<>();
                                manager.setData(dataR);
                                manager.hideEmpty();
                            }
                            // The message is checked on both the success and failure paths. When
                            // it contains the fixed marker text, it is shown through
                            // ForceOfflineCheck.showToast.
                            if (resp.getMsg().contains("登录")) {
                                ForceOfflineCheck.showToast(resp.getMsg());
                            }
                        } else {
                            KeyBoardUtils.hideInputMethod(ProjectAgreeSearchActivity.this);
                        }
                    }
                });
    }

    /**
     * A search click repeats the refresh path: it reads and trims the text, rejects an empty
     * keyword with a toast, asks for page 1 with no proid, then filters.
     */
    @OnClick({R.id.backLayout, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.search:
                keyword = editText.getText().toString().trim();
                if ("".equals(keyword)) {
                    ToastUtils.shortToast(this, "请输入搜索关键字");
                    return;
                }
                searchProject(keyword, "1", "");
                search(keyword);
                break;
        }
    }

    /**
     * Keeps the rows of the current dataR whose project name contains the keyword, then refills
     * the same list object and sends it to the manager. For example, with the keyword "A", the
     * names ["AB", "CD"] become ["AB"].
     */
    private void search(String keyword) {
        List<WaitUnCheckProjectResponse.DataBeanX.DataBean> mTempValues = new ArrayList<>();
        for (int i = 0; i < dataR.size(); i++) {
            if (dataR.get(i).getPro_name().contains(keyword)) {
                mTempValues.add(dataR.get(i));
            }
        }
        dataR.clear();
        dataR.addAll(mTempValues);
        manager.setData(dataR);
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_project_agree_uncheck;
    }


    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * The framework's own page request only releases the refresh state. Paging goes through
     * requestB instead.
     */
    @Override
    public void request(int page) {
        manager.releaseRefresh();
    }

    /**
     * Called by the load-more listener with manager.nextPage(). It sends that page with the saved
     * keyword.
     */
    public void requestB(int page) {
        manager.releaseRefresh();
        searchProject(keyword, page + "", "");
    }

    /**
     * Errors while loading the avatar or filling the text fields are caught, so the status and
     * button setup below still runs for the row.
     */
    @Override
    public void fillView(BaseViewHolder helper, WaitUnCheckProjectResponse.DataBeanX.DataBean dataBean) {
        CircleImageView user_head = helper.itemView.findViewById(R.id.user_head);
        try {
            ImageLoadUtil.netResA(this, dataBean.getAvatar(), user_head);
            helper.setText(R.id.project_name, dataBean.getPro_name());
            helper.setText(R.id.name, dataBean.getNickname());
            helper.setText(R.id.phone, dataBean.getMobile());
        } catch (Exception e) {

        }
        TextView check_edit = helper.itemView.findViewById(R.id.check_edit);
        TextView check_status = helper.itemView.findViewById(R.id.check_status);
        // A repete value of 1 wins over review status. Otherwise review_status 0 and 2 each set
        // their own label, and any other value leaves check_edit's text as it is.
        if ("1".equals(dataBean.getRepete() + "")) {
            check_edit.setText("重复数据");
        } else {
            switch (dataBean.getReview_status()) {
                case 0:
                    check_edit.setText("复查");
                    break;
                case 2:
                    check_edit.setText("修改复查");
                    break;
            }
        }
        TextView already_qualified = helper.itemView.findViewById(R.id.already_qualified);
        TextView unqualified = helper.itemView.findViewById(R.id.unqualified);
        TextView qualified = helper.itemView.findViewById(R.id.qualified);

        // getAdapterPosition is read when the click happens, not when the row is bound, so the
        // position sent reflects where the row is at that moment.
        unqualified.setOnClickListener((view) -> {
            requestUnQualified(helper.getAdapterPosition(), dataBean.getId() + "");
        });
        qualified.setOnClickListener((view) -> {
            requestQualified(helper.getAdapterPosition(), dataBean.getId() + "");
        });
        // An auth_check of 0 hides the already-qualified badge and 1 shows it. Any other value
        // leaves its visibility unchanged.
        switch (dataBean.getAuth_check()) {
            case 0:
                already_qualified.setVisibility(View.GONE);
                break;
            case 1:
                already_qualified.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both the qualified and unqualified buttons end up here or in requestUnQualified, and both
     * only open the detail screen with the same three arguments.
     */
    private void requestQualified(int position, String id) {
        DataDetailActivity.start(position, resp, id);
    }

    private void requestUnQualified(int position, String id) {
        DataDetailActivity.start(position, resp, id);
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, WaitUnCheckProjectResponse.DataBeanX.DataBean item) {

    }
}
