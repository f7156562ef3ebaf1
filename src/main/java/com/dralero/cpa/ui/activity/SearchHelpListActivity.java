/*
 * Searches help questions by keyword, page by page. On start, page 1 is requested with an empty
 * keyword. Pressing search resets paging and posts the trimmed keyword with page 1, then also
 * filters the currently held items locally. Load-more asks the manager for the next page number
 * and requests it through request with the same keyword. Tapping a row opens the question detail
 * screen for that item's id.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.HelpListResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 帮助列表
 */
@Route(path = ARouterPath.SearchHelpListActivity)
public class SearchHelpListActivity extends BaseActivity implements IListAdapter<HelpListResponse.DataBeanX.DataBean> {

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
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private ListManager<HelpListResponse.DataBeanX.DataBean> manager;
    private List<String> data = new ArrayList<>();
    /**
     * Holds the items from the most recent response, and search() filters this list in place.
     */
    List<HelpListResponse.DataBeanX.DataBean> dataR = new ArrayList<>();
    /**
     * Starts empty, so the first request from initList sends an empty keyword. It is updated on
     * each search tap and reused by load-more.
     */
    String keyword = "";

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getSearchHelpListActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_help_list;
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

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

    @Override
    public void doWork() {
        super.doWork();
        initList();
    }


    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionDetailActivity.start("" + ((HelpListResponse.DataBeanX.DataBean) adapter.getData().get(position)).getId());
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the manager's next page number with the current keyword.
                request(manager.nextPage());
            }
        }, recyclerView);
        // Initial load with an empty keyword, before the user has searched.
        request(1);
    }


    public void question(String keywords, String page) {
        // Posts the keyword and page, sending an empty string for either if it is null, and both
        // callbacks release the refresh state. On code 0, the keyboard is hidden and the returned
        // items replace dataR before going to the manager. Otherwise the server message is shown
        // as a toast, and an unparsable body changes nothing.
        OkHttpUtils.post()
                .url("https://backend.example/api/login/question")
                .addParams("keywords", keywords == null ? ("") : keywords)
                .addParams("page", page == null ? ("") : page)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        HelpListResponse bean = JsonUtils.parseByGson(response, HelpListResponse.class);
                        if (bean != null) {
                            if ("0".equals(bean.getCode() + "")) {
                                dataR = bean.getData().getData();
                                KeyBoardUtils.hideInputMethod(SearchHelpListActivity.this);
                                manager.setData(dataR);
                            } else {
                                showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.backLayout, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.search:
                keyword = editText.getText().toString().trim();
                // An empty keyword is rejected with a toast before paging is touched.
                if ("".equals(keyword)) {
                    ToastUtils.shortToast(this, "请输入搜索关键字");
                    return;
                }
                // Paging is reset because a new keyword starts a new result set.
                manager.resetPage();
                question(keyword, "1");
                // The request above runs asynchronously, so this filter applies the new keyword to
                // the previously held dataR. The server response arrives later and replaces that
                // filtered list.
                search(keyword);
                break;
        }
    }

    /**
     * Keeps only items whose question contains the keyword as a case-sensitive substring. For
     * example, "pay" keeps "How to pay" but not "Payment". The kept items overwrite dataR in place
     * and are passed to the manager.
     */
    private void search(String keyword) {
        List<HelpListResponse.DataBeanX.DataBean> search = new ArrayList<>();
        for (int i = 0; i < dataR.size(); i++) {
            if (dataR.get(i).getQuestion().contains(keyword)) {
                search.add(dataR.get(i));
            }
        }
        dataR.clear();
        dataR.addAll(search);
        manager.setData(dataR);
    }

    /**
     * Load-more path that sends the page number as a decimal string together with the current
     * keyword.
     */
    @Override
    public void request(int page) {
        question(keyword, page + "");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_all_help_activity_list;
    }

    /**
     * Each row shows only the question text.
     */
    @Override
    public void fillView(BaseViewHolder helper, HelpListResponse.DataBeanX.DataBean data) {
        helper.setText(R.id.name, data.getQuestion());
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, HelpListResponse.DataBeanX.DataBean data) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }
}
