/*
 * Shows a list page whose setup is handed to a ListManager, with this fragment as the IListAdapter
 * source for the page layout, row layout, layout manager and per-page request. doWork runs
 * initList, which builds the manager around this fragment, passes it the root view and then
 * attaches an item-click listener to the adapter the manager exposes. request posts the stored
 * user id, tagged with this fragment. The three view fields are written by the matching Butter
 * Knife binding class.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TabPublicProjectGroup1Fragment extends BaseFragment implements IListAdapter {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Set in initList and null until doWork has run, so any use of the manager must come after
     * that.
     */
    ListManager manager;

    @Override
    protected void doWork(View view) {
        initList(view);
    }

    private void initList(View view) {
        // The manager takes this fragment as its IListAdapter, so the overrides below are what it
        // calls for layouts, rows and page loading.
        manager = new ListManager(this);
        manager.init(view);
        // The adapter is read only after init has been handed the root view, so the listener lands
        // on the adapter the manager set up.
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void request(int page) {
        // tag(this) groups the call under this fragment, so it can be cancelled by tag through the
        // OkHttp utility.
        OkHttpUtils.post()
                .addParams("uid", SPUtils.getUserId(getActivity()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A fresh LinearLayoutManager each time gives one vertical column, its default
        // orientation.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public boolean isMuteAdapter() {
        // False keeps a single row type, so the multi-type hooks below return empty arrays.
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
    public void fillMuteView(BaseViewHolder holder, Object itemEntity) {

    }

    @Override
    public void attachActivity(AppCompatActivity active) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public void fillView(BaseViewHolder holder, Object itemEntity) {

    }

    @Override
    public int getLayoutId() {
        // This page layout must contain the recyclerView, multipleStatusView and smartRefresh ids,
        // because the binding class treats all three as required.
        return R.layout.fragment_tab_group_chat1;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_group_chat1_fragment_list;
    }

}
