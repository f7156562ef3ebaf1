/*
 * Shows a three-column grid page through a ListManager, with this fragment supplying layouts and
 * the page request through IListAdapter. doWork first builds the list, then wires the services
 * icon to open ChooseRobotActivity. Tapping any grid item opens ProjectInfoActivity. request posts
 * the stored user id, and both of its callbacks call the manager's releaseRefresh, so a failed
 * call and a successful one are finished the same way.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dralero.cpa.ui.activity.ChooseRobotActivity;
import com.dralero.cpa.ui.activity.ProjectInfoActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TabPublicProjectGroup2Fragment extends BaseFragment implements IListAdapter {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.services)
    ImageView services;
    /**
     * Created in initList; the request callbacks rely on it being set before any page is
     * requested.
     */
    ListManager manager;

    @Override
    protected void doWork(View view) {
        initList(view);
        // The services icon is a bound view, so this listener can be attached only after binding
        // has filled the field.
        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChooseRobotActivity through its static start, whatever state the list is
                // in.
                ChooseRobotActivity.start();
            }
        });
    }

    private void initList(View view) {
        manager = new ListManager(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every position opens the same ProjectInfoActivity; neither the position nor the
                // row data is passed on.
                ProjectInfoActivity.start();
            }
        });
    }

    @Override
    public void request(int page) {
        // tag(this) lets the call be cancelled by this fragment's identity.
        OkHttpUtils.post()
                .addParams("uid", SPUtils.getUserId(getActivity()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Calling releaseRefresh in both callbacks means a failed request ends a
                        // refresh the same way a successful one does.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // With span count 3 and each item one span wide, item 7 lands in row 2, column 1 (counting
        // from 0), since 7 / 3 = 2 and 7 % 3 = 1.
        return new GridLayoutManager(getActivity(),3);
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
        return R.layout.fragment_tab_group_chat2;
    }

    @Override
    public int getItemLayoutId() {
        // This row layout is what the manager fills for each grid cell.
        return R.layout.item_tab_public_group2_fragment;
    }

}
