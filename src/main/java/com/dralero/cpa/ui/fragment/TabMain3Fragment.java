/*
 * Creates a one-layout vertical list wrapped in a status view and refresh layout, and the fragment
 * itself supplies the list configuration. doWork constructs a ListManager with this fragment, lets
 * it initialise on the root view, and registers an item click listener that does nothing. It then
 * requests page 1. Requests never reach a server; each one forwards the manager to the inherited
 * debug method, and fillView leaves rows untouched.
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

public class TabMain3Fragment extends BaseFragment implements IListAdapter {

    ListManager manager;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;


    @Override
    protected void doWork(View view) {
        initList(view);
    }

    private void initList(View view) {
        // This fragment is the manager's IListAdapter, so layout IDs and the layout manager come
        // from the overrides below; init runs on the view before the adapter is fetched.
        manager = new ListManager(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Loading begins at page 1.
        request(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_main3;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_main3_fragment_list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Creates a new vertical LinearLayoutManager each call; combined with isMuteAdapter false,
        // all rows share one item layout.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void request(int pageIndex) {
        // The page number is never read, so page 1 and any later page make the same call.
        debug(manager);
    }

    @Override
    public void fillView(BaseViewHolder holder, Object item) {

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
    public void fillMuteView(BaseViewHolder holder, Object item) {

    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {
    }

}
