/*
 * Shows an admin list of timed group notices for one group_id, fetched page by page from the
 * groupadv endpoint with type 1, and lets the admin top or delete each notice. doWork restores
 * group_id and general from the arguments, then sets up the empty-state wrapper, the refresh and
 * load-more listeners and the adapter. onResume and refresh both load page 1, and load-more asks
 * for the next page until an empty page arrives. groupTimerNotify is the one place that fills the
 * adapter and picks between the empty view and the list, and setNotifyTop posts a top or delete
 * and then edits or reloads that list.
 */
package com.dralero.cpa.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupBoardResponseTimer;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.callback.EmptyCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Admin list of timed group notices, paged from the server, with top and delete actions on each
 * row. group_id and general are kept in the arguments, so a page the system rebuilds keeps them.
 */
public class GroupBoardAdminTimerFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll)
    LinearLayout ll;
    TimerMessageActivity activity = null;
    List<String> databeans = new ArrayList<>();
    BaseQuickAdapter adapter;
    private LoadService loadService;
    /**
     * page is the last page requested. An empty response pushes last_page past page, and
     * load-more is refused from then on.
     */
    int page = 1;
    int last_page = 1;
    String group_id;
    /**
     * When true, tapping a row opens BoardDetailActivity through its three-argument start with
     * true; otherwise it uses the two-argument start.
     */
    boolean general;

    public GroupBoardAdminTimerFragment() {
    }

    /**
     * Stores both values in fields and in the argument Bundle; doWork reads only the Bundle, so it
     * needs these arguments, which the no-argument constructor does not set.
     */
    public GroupBoardAdminTimerFragment(String group_id,boolean general) {
        this.group_id = group_id;
        this.general = general;
        Bundle args = new Bundle();
        args.putString("group_id", group_id);
        args.putBoolean("general", general);
        setArguments(args);
    }

    @Override
    protected void doWork(@org.jetbrains.annotations.Nullable View rootView) {
        group_id = getArguments().getString("group_id");
        general = getArguments().getBoolean("general");
        initList(rootView);
    }

    private void initList(View root) {
        // Wraps ll so loadService can swap it between the empty callback and its real content; the
        // empty view is shown at once and stays until a response brings at least one row.
        loadService = LoadSir.getDefault().register(ll, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        loadService.showCallback(EmptyCallback.class);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the rows on screen before page 1 arrives, so a pull shows an empty list
                // rather than stale rows while it waits.
                databeans = new ArrayList<>();
                adapter.setNewData(databeans);
                page = 1;
                last_page = 1;
                groupTimerNotify(page);
                // Ends the refresh animation after a fixed 1000 ms delay, not when the response
                // arrives; load-more does the same below.
                refreshLayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once an empty page has set last_page to page + 1, no more pages are
                // requested.
                if (last_page > page) {
                    showToast("没有更多了...");
                    refreshLayout.finishLoadMore(1000);
                    return;
                }
                // Example: after page 3 came back with rows, this asks for page 4; if page 4 is
                // empty, last_page becomes 5 and the next pull is refused.
                page++;
                groupTimerNotify(page);
                refreshLayout.finishLoadMore(1000);
            }
        });
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which replaces the list.
        page = 1;
        last_page = 1;
        groupTimerNotify(1);
    }

    private void initAdapter() {
        // Binds each notice row: avatar through Glide, content, name, and two timestamps
        // (getSendtime and getTime), each followed by the 发布 label; the row's nested RecyclerView
        // is always hidden here.
        adapter = new BaseQuickAdapter<GroupBoardResponseTimer.ListBean, BaseViewHolder>(R.layout.item_group_board_activity_list2) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GroupBoardResponseTimer.ListBean dataBean) {
                CircleImageView img = baseViewHolder.getView(R.id.img);
                TextView name = baseViewHolder.getView(R.id.name);
                TextView desc = baseViewHolder.getView(R.id.desc);
                TextView time = baseViewHolder.getView(R.id.time);
                String avatar = dataBean.getAvatar();
                Glide.with(GroupBoardAdminTimerFragment.this.getActivity()).load(avatar).into(img);
                RecyclerView listRe = baseViewHolder.getView(R.id.recyclerView);
                listRe.setVisibility(View.GONE);
                TextView time2 = baseViewHolder.getView(R.id.time2);
                desc.setText(dataBean.getContent());
                name.setText(dataBean.getName());
                time.setText(dataBean.getSendtime()+" 发布");
                time2.setText(dataBean.getTime()+" 发布");
                FrameLayout rl = baseViewHolder.getView(R.id.rl);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (general){
                            BoardDetailActivity.start("" + dataBean.getId(),group_id,true);
                        }else {
                            BoardDetailActivity.start("" + dataBean.getId(),group_id);
                        }
                    }
                });

                ImageView more = baseViewHolder.getView(R.id.more);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the menu icon is tapped and carried into the
                        // dialogs; a delete later removes the adapter row at this index.
                        int layoutPosition = baseViewHolder.getLayoutPosition();
                        GroupBoardAdminDelTopDialog.show(getActivity(), new GroupBoardAdminDelTopDialog.OnDialogClickListener() {
                            @Override
                            public void sure() {
                                // Choosing top posts type 2 straight away, while delete goes
                                // through a second confirm dialog before posting type 1.
                                setNotifyTop(dataBean.getId(), 2, layoutPosition);
                            }

                            @Override
                            public void del() {
                                GroupBoardAdminDelConfirmDialog.show(getActivity(), new GroupBoardAdminDelConfirmDialog.OnDialogClickListener() {
                                    @Override
                                    public void sure() {
                                        setNotifyTop(dataBean.getId(), 1, layoutPosition);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    /**
     * Posts one page request and handles the reply. The page parameter, not the field, decides
     * replace versus append and sets last_page, so each reply is handled as the page it was
     * requested for.
     */
    private void groupTimerNotify(int page) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/dan/groupadv")
                .addParams("group_id", group_id)
                .addParams("type", "1")
                .addParams("page", "" + page)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupBoardResponseTimer h5Response = JsonUtils.parseByGson(response, GroupBoardResponseTimer.class);
                        if (h5Response != null) {
                            // The code is turned into text before comparing, so a code of 0 passes
                            // this check whatever type getCode returns.
                            if ("0".equals(h5Response.getCode() + "")) {
                                List<GroupBoardResponseTimer.ListBean> list = h5Response.getList();
                                if (page == 1) {
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                }
                                if (list.size() == 0) {
                                    last_page = page + 1;
                                }
                            }
                        }
                        // Runs for every reply, including a failed parse or a nonzero code, and
                        // checks all rows held, not just this page, so an empty later page keeps
                        // the list visible.
                        if (adapter.getData().size() > 0) {
                            loadService.showSuccess();
                        } else {
                            loadService.showCallback(EmptyCallback.class);
                        }
                    }
                });

    }

    /**
     * Posts a change for one notice to setadv: the branches below treat type 1 as delete and type
     * 2 as top. position is the adapter index used to drop the row after a delete.
     */
    private void setNotifyTop(int id, int type, int position) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/dan/setadv")
                .addParams("id", id + "")
                .addParams("type", type + "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jSONObject = new JSONObject(response);
                            // The server message is shown before the code is checked, so failures
                            // still show their text; a reply without msg or code throws and is
                            // caught below, leaving the list untouched.
                            showToast(jSONObject.getString("msg"));
                            if (jSONObject.getInt("code") == 0) {
                                if (type == 1) {// 删除公告
                                    // Removes the row locally and animates its removal instead of
                                    // reloading, so the pages already loaded stay in place.
                                    adapter.getData().remove(position);
                                    adapter.notifyItemRemoved(position);
                                } else {// 置顶公告
                                    // A topped notice is not moved locally; page 1 is fetched
                                    // again and replaces the whole list through setNewData.
                                    groupTimerNotify(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }



    @Override
    public int getLayoutId() {
        // The layout must contain the recyclerView, smartRefresh and ll ids that the binding looks
        // up.
        return R.layout.fragment_tab_timer_message2;
    }
}
