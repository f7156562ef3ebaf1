/*
 * Lists a friend's tasks, with the fragment acting as its own IListAdapter so ListManager calls
 * back into it for the layout manager, row layout, row binding and requests. On each resume,
 * initList builds a new manager, sends item clicks to BusinessInfoActivity with the task id, and
 * loads page 1 by posting the friend's id. Each reply clears the adapter before setting the new
 * list, so only the latest response is shown. The friend bean arrives serialized in the arguments
 * and also supplies the avatar, name, company and role drawn on every row.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.models.response.TabFriendInfo2Response;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.BusinessInfoActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TabFriendInfo2Fragment extends BaseFragment implements IListAdapter<TabFriendInfo2Response.DataBean> {
    @Override
    protected void doWork(View view) {
        this.view = view;
        // Requires the "bean" argument, which the bean constructor sets. It has to be read here
        // before onResume, because request uses bean.getId().
        bean = (FriendInfoResponse.DataBean) getArguments().getSerializable("bean");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_friend_info2;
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
        // A new ListManager is made on every resume, which registers the listeners again and
        // reloads page 1.
        initList(view);
    }

    FriendInfoResponse.DataBean bean = null;

    public TabFriendInfo2Fragment() {
    }

    /**
     * The bean is stored serialized in the arguments so it survives recreation through the empty
     * constructor.
     */
    public TabFriendInfo2Fragment(FriendInfoResponse.DataBean bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    /**
     * Root view saved in doWork so that ListManager.init can use it in onResume.
     */
    View view;

    private void initList(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's task_id is passed as text; for example, task_id 42 opens with
                // "42".
                BusinessInfoActivity.start("" + ((TabFriendInfo2Response.DataBean) adapter.getData().get(position)).getTask_id());
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page, then one second later ends the footer and turns
                // load-more off.
                request(manager.nextPage());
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

    @Override
    public void request(int page) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/task_list")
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
                        manager.releaseRefresh();
                        // Clears the existing rows first, so each reply replaces the list rather
                        // than appending to it.
                        if (manager.getAdapter().getData().size() > 0) {
                            manager.getAdapter().getData().clear();
                            manager.getAdapter().notifyDataSetChanged();
                        }
                        TabFriendInfo2Response value = JsonUtils.parseByGson(response, TabFriendInfo2Response.class);
                        if (value != null) {
                            if ("0".equals("" + value.getCode())) {
                                List<TabFriendInfo2Response.DataBean> list = value.getData();
                                manager.setData(list);
                            } else {
                                // For a non-zero code, a toast appears only when the message
                                // contains 登录 (login); other failures pass silently.
                                if (value.getMsg().contains("登录")) {
                                    ForceOfflineCheck.showToast(value.getMsg());
                                }
                            }
                        }
                    }
                });
    }


    private ListManager<TabFriendInfo2Response.DataBean> manager;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_friend_info2_fragment_list;
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public void fillView(BaseViewHolder holder, TabFriendInfo2Response.DataBean item) {
        // Avatar and nickname come from the friend bean, not from the item, so every row shows the
        // same owner.
        ImageLoadUtil.netResA(getActivity(), bean.getAvatar(), (ImageView) holder.getView(R.id.userLogo));
        holder.setText(R.id.name, bean.getNickname());

        // A failure while reading the category is caught and logged, and the label is left as it
        // was.
        try {
            if (item.getCategory().isEmpty()) {
                holder.getView(R.id.label).setVisibility(View.INVISIBLE);
            } else {
                holder.setText(R.id.label, item.getCategory());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.setText(R.id.lookNumber, "" + item.getSee_num());
        holder.setText(R.id.sayNumber, "" + item.getDiscuss_num());
        // Company and position are joined with no separator and nulls become empty; for example,
        // company "Acme" with a null position gives "Acme".
        String company = (bean.getCompany() == null ? "" : bean.getCompany()) + "";
        String position = (bean.getPosition() == null ? "" : bean.getPosition()) + "";
        holder.setText(R.id.subName, company + "" + position);
        View point = holder.getView(R.id.point);
        // The dot separator shows only when the combined subtitle is non-empty.
        if (!((TextView) holder.getView(R.id.subName)).getText().toString().isEmpty()) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }

        holder.setText(R.id.content, item.getTitle());
        ImageView vip = holder.getView(R.id.vip1);
        // Role is matched as text. 1 hides the badge, and 2, 3 and 4 show the vip, svip and vip1
        // icons. Any other role leaves the badge's visibility unchanged.
        switch (bean.getRole() + "") {
            case "1":
                vip.setVisibility(View.GONE);
                break;
            case "2":
                vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_vip, vip);
                break;
            case "3":
                vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_svip, vip);
                break;
            case "4":
                vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_vip1, vip);
                break;
        }
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, TabFriendInfo2Response.DataBean item) {

    }

    @Override
    public void attachActivity(AppCompatActivity appCompatActivity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Single-column vertical list.
        return new LinearLayoutManager(getActivity());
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
