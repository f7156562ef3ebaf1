/*
 * Lists a friend's projects in a three-column grid, using the same ListManager pattern as the task
 * list. On resume it builds a new manager, posts page 1 with the friend's id, and each reply
 * replaces the cells. Tapping a cell opens ProjectInfoActivity with the project id. Load-more
 * never fetches; it only ends the footer after one second. Each cell shows the friend's avatar
 * with the project's name, description, price and settle method.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.models.response.TabFriendInfo3Response;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.BusinessInfoActivity;
import com.dralero.cpa.ui.activity.ProjectInfoActivity;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TabFriendInfo3Fragment extends BaseFragment implements IListAdapter<TabFriendInfo3Response.DataBean> {
    @Override
    protected void doWork(View view) {
        this.view = view;
        // Requires the serialized "bean" argument, because request reads bean.getId().
        bean = (FriendInfoResponse.DataBean) getArguments().getSerializable("bean");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_friend_info3;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the grid and reloads it on every resume.
        initList(view);
    }

    FriendInfoResponse.DataBean bean = null;

    public TabFriendInfo3Fragment() {
    }

    /**
     * The bean goes into the arguments so it survives recreation through the empty constructor.
     */
    public TabFriendInfo3Fragment(FriendInfoResponse.DataBean bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    View view;

    private void initList(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The project id is passed as text; for example, id 7 opens with "7".
                ProjectInfoActivity.start("" + ((TabFriendInfo3Response.DataBean) adapter.getData().get(position)).getId());
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No request is made here. After one second load-more is ended and disabled, so
                // the grid holds only the first response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);
                        manager.getAdapter().setEnableLoadMore(false);
                    }
                }, 1000);
            }
        }, recyclerView);
        request(1);
    }

    public void task_detail(String task_id) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/cooperation/task_detail")
                .addParams("task_id", task_id == null ? "" : task_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if ("0".equals("" + object.getInt("code"))) {
                                    BusinessInfoActivity.start("" + bean.getId());
                                } else {
                                    showToast(object.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void request(int page) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/project_list")
                .addParams("uid", "" + bean.getId())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Old cells are cleared before parsing, so an unparseable reply leaves the
                        // grid empty.
                        if (manager.getAdapter().getData().size() > 0) {
                            manager.getAdapter().getData().clear();
                            manager.getAdapter().notifyDataSetChanged();
                        }
                        manager.releaseRefresh();
                        TabFriendInfo3Response value = JsonUtils.parseByGson(response, TabFriendInfo3Response.class);
                        if (value != null) {
                            if ("0".equals("" + value.getCode())) {
                                List<TabFriendInfo3Response.DataBean> list = value.getData();
                                manager.setData(list);
                            } else {
                                // Non-zero codes show their message as a toast unless it contains
                                // 暂无项目 (no projects), so an empty result stays quiet.
                                if (!value.getMsg().contains("暂无项目")) {
                                    showToast(value.getMsg());
                                }
                            }
                        }
                    }
                });
    }


    ListManager<TabFriendInfo3Response.DataBean> manager;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_friend_info3_fragment_list;
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public void fillView(BaseViewHolder holder, TabFriendInfo3Response.DataBean item) {
        // The avatar comes from the friend bean, so it is the same in every cell.
        ImageLoadUtil.netResA(getActivity(), bean.getAvatar(), (ImageView) holder.getView(R.id.userLogo));
        holder.setText(R.id.owner_txt, item.getPro_name());
        holder.setText(R.id.desc, item.getPro_desc());
        // The price is prefixed with the task-fee label and a yuan sign; for example, 50 shows as
        // "任务费 ￥50".
        holder.setText(R.id.price, "任务费 ￥" + item.getNomal_price());
        holder.setText(R.id.settle_method, "" + item.getSettle_method());
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, TabFriendInfo3Response.DataBean item) {

    }

    @Override
    public void attachActivity(AppCompatActivity appCompatActivity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Three cells per row.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }
}
