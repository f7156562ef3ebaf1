/*
 * Shows the wallet's income records ("type" 1 of money_log) as a paged list with pull-to-refresh
 * and load-more. onResume and refresh request page 1. Load-more requests later pages until the
 * current_page reported by the server equals its last_page. The listeners and network callbacks
 * share pageI, currentPage, totalPage and dataAll: each response stores the page numbers and
 * appends rows to dataAll, which is passed whole to ListManager. A failed request rolls pageI back
 * so the same page can be requested again.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.WalletInResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TabWallet1Fragment extends BaseFragment
        implements IListAdapter<WalletInResponse.DataBeanX.DataBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    ListManager<WalletInResponse.DataBeanX.DataBean> manager;

    /**
     * Both fields hold the last response's page numbers as strings, because load-more compares
     * them with equals. Their starting values, "" and "0", differ, so the first load-more still
     * sends a request.
     */
    String totalPage = "";
    String currentPage = "0";
    /**
     * Holds the rows of every page loaded so far. A page-1 response clears it.
     */
    List<WalletInResponse.DataBeanX.DataBean> dataAll = new ArrayList<>();
    /**
     * The page number that load-more will request next.
     */
    int pageI = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_wallet1;
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    protected void doWork(View view) {
        initList(view);
    }

    private void initList(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        // A refresh resets the page state and then loads page 1.
        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initRefresh();
                pageI = 1;
                request(pageI);
            }
        });
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once the server reports the last page, load-more ends and pageI returns to 1.
                if (currentPage.equals(totalPage)) {
                    pageI = 1;
                    manager.hideLoading();
                    manager.getAdapter().loadMoreEnd(true);
                } else {
                    // 当前页等于1时，下一页的页码应该设置为第二页
                    if (pageI == 1) {
                        pageI = 2;
                    }
                    // Sends the current value and then increments it. For example, after onResume
                    // pageI is 1, so the first load-more sets it to 2, requests page 2 and leaves
                    // it at 3. The next load-more requests page 3.
                    request(pageI++);
                }

            }
        }, recyclerView);
    }


    /**
     * totalPage is cleared so the load-more stop check cannot match until a new response arrives.
     */
    private void initRefresh() {
        totalPage = "";
        currentPage = "1";
    }

    public void money_log(String type, String page) {
        // A null type or page is sent as an empty string.
        if (type == null) {
            type = "";
        }
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/money_log")
                .addParams("type", type)
                .addParams("page", page == null ? "" : page)
                .tag(TabWallet1Fragment.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                        // 请求失败时回退页码，下次加载更多重新请求该页
                        if (String.valueOf(pageI - 1).equals(page)) {
                            pageI--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        WalletInResponse resp = JsonUtils.parseByGson(response, WalletInResponse.class);
                        if (resp != null) {
                            // Concatenating with "" turns the code into a string, so the
                            // comparison works whether the response holds a number or text.
                            if ("0".equals(resp.getCode() + "")) {
                                // A page-1 response replaces the accumulated rows instead of
                                // appending to them.
                                if (page.equals("1")) {
                                    if (dataAll.size() > 0) {
                                        dataAll.clear();
                                    }
                                }
                                // The page numbers are stored as strings for the equality check in
                                // onLoadMoreRequested.
                                totalPage = resp.getData().getLast_page() + "";
                                currentPage = resp.getData().getCurrent_page() + "";
                                List<WalletInResponse.DataBeanX.DataBean> data = resp.getData().getData();
                                dataAll.addAll(data);
                                // The full accumulated list is passed on every response, not only
                                // the new page.
                                manager.setData(dataAll);
                            } else {
                                // 未登录 提示
                                if (resp.getMsg().contains("登录")) {
                                    ForceOfflineCheck.showToast(resp.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void request(int pageNumber) {
        // Every page is requested as type "1".
        money_log("1", pageNumber + "");
    }

    @Override
    public void onResume() {
        // The list reloads from page 1 each time the fragment resumes, including the first time it
        // is shown. initList itself makes no request.
        super.onResume();
        pageI = 1;
        request(pageI);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_wallet1_fragment_list;
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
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
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, WalletInResponse.DataBeanX.DataBean item) {

    }

    @Override
    public void fillView(BaseViewHolder holder, WalletInResponse.DataBeanX.DataBean o) {
        holder.setText(R.id.name, o.getDescription());
        holder.setText(R.id.time, o.getCreate_time());
        // Shows the amount with a plus sign and a 元 suffix. For example, money 5.00 becomes
        // "+5.00元".
        holder.setText(R.id.price, "+" + o.getMoney() + "元");

    }

}
