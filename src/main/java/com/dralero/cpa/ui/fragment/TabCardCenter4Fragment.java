/*
 * Shows a list inside a fragment by handing its RecyclerView setup to a ListManager, with this
 * class as the IListAdapter that supplies layouts, a layout manager and row filling. doWork builds
 * the manager, attaches an item click listener and requests page 1. request is the page hook, and
 * here it passes the manager to debug.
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
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;

public class TabCardCenter4Fragment extends BaseFragment implements IListAdapter {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Raw-typed and set only in initList, so it stays null until doWork runs.
     */
    ListManager manager;

    @Override
    protected void doWork(View view) {
        initList(view);
    }

    private void initList(View v) {
        // Passing this makes the callbacks below the manager's source of layouts and rows. init(v)
        // runs before getAdapter() and request(1).
        manager = new ListManager<>(this);
        manager.init(v);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Page numbering starts at 1 for the first load.
        request(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_card_center4;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_card_center4_fragment_list;
    }

    @Override
    public int[] getMuteTypes() {
        // No extra view types or layouts are declared, and isMuteAdapter returns false alongside
        // these.
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public void request(int page) {
        // Hands the manager to the inherited debug method; the page argument is not read.
        debug(manager);
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, Object o) {

    }

    @Override
    public void fillView(BaseViewHolder holder, Object o) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Builds a new vertical LinearLayoutManager on each call, using the host activity as its
        // context.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

}
