/*
 * Shows the contacts as one RecyclerView whose first row is a header with two menu entries,
 * followed by contacts grouped under letter headings. doWork builds the ListManager and its
 * adapter, and every onResume posts to the friends address-list endpoint. The response is
 * reshaped, flattened into SortData rows, grouped and sorted through SortDataUtils, then handed to
 * the manager. fillView relies on the adapter's data being this sorted list, because it compares
 * each row's letter with the row before it to decide whether to show a heading.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.PinYinUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.HomeAddressListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.DiProjectMsgGroupListActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.ui.activity.GroupListActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.SortDataUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own IListAdapter, so ListManager calls back here for the row layout, the row binding
 * and the data request.
 */
public class TabMainChild12Fragment extends BaseFragment implements IListAdapter<SortDataUtils.SortData> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Created in initList. fillView and the network callbacks use it without a null check, so they
     * assume doWork has already run.
     */
    private ListManager<SortDataUtils.SortData> manager;
    /**
     * Working list that is rebuilt on each successful load. initDataSource replaces it with the
     * sorted copy before it goes to the manager.
     */
    private List<SortDataUtils.SortData> sortDataList = new ArrayList<>();
    /**
     * Result of SortDataUtils.getPosition for the latest grouping, overwritten on each load.
     */
    private LinkedHashMap<String, Integer> positions;
    /**
     * Keys are uids. After sorting, initDataSource flags every row whose uid is a key here as
     * selected.
     */
    private Map<String, String> selectedMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_mainchild12;
    }

    @Override
    protected void doWork(View view) {
        initList(view);
    }

    private void initList(View v) {
        // The manager takes this fragment as its IListAdapter, and init attaches it to the
        // inflated view. The adapter is only used after this call.
        manager = new ListManager<>(this);
        manager.init(v);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter and indexes getData directly. The row's user_id
                // and uid are passed to FriendInfoActivity2.
                SortDataUtils.SortData data = (SortDataUtils.SortData) adapter.getData().get(position);
                Log.e("tag22","name:"+data.getName()+"uid:"+data.getUid());
                FriendInfoActivity2.start(data.getUser_id(),data.getUid(),"通讯录");
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Handler() uses the looper of the calling thread. After one second the footer is
                // hidden and load-more is ended and switched off, since each request fetches the
                // whole list.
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
        manager.getAdapter().setEnableLoadMore(false);
        // The header sits above every contact row, which is why fillView subtracts one from the
        // adapter position.
        manager.getAdapter().addHeaderView(createHeaderView());
    }


    private View createHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.item_header_tab_contact, null);
        TextView menu1 = headerView.findViewById(R.id.menu1);
        TextView menu2 = headerView.findViewById(R.id.menu2);
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menu1 opens the group list only when IntentUtils.detectionForDoubleClick returns
                // true. menu2 below has no such check.
                if (IntentUtils.detectionForDoubleClick()) {
                    GroupListActivity.start("群聊");
                }
            }
        });
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiProjectMsgGroupListActivity.start();
            }
        });
        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen refreshes the contacts.
        // request ignores the page number.
        request(1);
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
    public int getItemLayoutId() {
        return R.layout.item_tab_mainchild1_fragment2_list;
    }

    @Override
    public void fillView(BaseViewHolder helper, SortDataUtils.SortData item) {
        final TextView tv = helper.getView(R.id.letter);
        CircleImageView logo = helper.getView(R.id.logo);
        TextView name = helper.getView(R.id.name);
        // adapter position includes the header view
        int currentPosition = helper.getAdapterPosition() - 1;
        String currentSection = manager.getAdapter().getData().get(currentPosition).getLetter();
        // A heading shows for the first row and wherever the letter changes. For letters A, A, B
        // the rows at indexes 0 and 2 show it and index 1 hides it. Every branch sets visibility
        // because recycled holders keep their last state.
        if (currentPosition > 0) {
            String previousSection = manager.getAdapter().getData().get(currentPosition - 1).getLetter();
            if (currentSection.equals(previousSection)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.getLetter());
            }
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getLetter());
        }
        ImageLoadUtil.netResA(getActivity(), item.getImg(), logo);
        name.setText(item.getName());
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, SortDataUtils.SortData object) {

    }

    @Override
    public void request(int page) {
        // page is unused: each call fetches the full list.
        addressList();
    }

    private void addressList() {
        OkHttpUtil.publicPost().url("https://backend.example/api/friends/address_list")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // releaseRefresh runs first on both paths, so the refresh indicator stops
                        // whether or not the body parses.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // the server sends "data" as an object; wrap it into an array for parsing
                        String replace = response.replace("\"data\":{", "\"data\":[{");
                        // String.replace changes every occurrence, so each "}}" in the body
                        // becomes "}]}". The parse below expects getData to return a list.
                        String replace1 = replace.replace("}}", "}]}");
                        HomeAddressListResponse homeAddressListResponse = JsonUtils.parseByGson(replace1, HomeAddressListResponse.class);
                        if (homeAddressListResponse != null) {
                            // Concatenating with "" compares the textual form of the code, so a
                            // code of 0 passes.
                            if ("0".equals("" + homeAddressListResponse.getCode())) {
                                // Both lists are cleared so that a reload replaces the rows rather
                                // than appending to them.
                                sortDataList.clear();
                                manager.getAdapter().getData().clear();
                                List<HomeAddressListResponse.DataBean> data = homeAddressListResponse.getData();
                                int num = 0;
                                // Flattens every group's list into SortData rows. The letter is
                                // PinYinUtils.getFirst of the nickname, and both ids are turned
                                // into strings.
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j = 0; j < data.get(i).getList().size(); j++) {
                                        SortDataUtils.SortData sortData = new SortDataUtils.SortData();
                                        sortData.setImg(data.get(i).getList().get(j).getAvatar());
                                        sortData.setLetter(PinYinUtils.getFirst(data.get(i).getList().get(j).getNickname()));
                                        sortData.setName(data.get(i).getList().get(j).getNickname());
                                        sortData.setUid(data.get(i).getList().get(j).getId() + "");
                                        sortData.setUser_id(data.get(i).getList().get(j).getUserId() + "");
                                        // The first row goes in at index 0 while num stays 0, so
                                        // the second row is also inserted at 0, ahead of it, and
                                        // later rows follow at num. For rows A, B, C, D the list
                                        // becomes B, C, D, A before it is passed to
                                        // initDataSource.
                                        if (i == 0 && j == 0) {
                                            sortDataList.add(0, sortData);
                                        } else {
                                            sortDataList.add(num, sortData);
                                            num++;
                                        }

                                    }

                                }
                                // Grouping must run before setData because it swaps sortDataList
                                // for the sorted list that fillView's neighbour comparison depends
                                // on.
                                initDataSource("");
                                manager.setData(sortDataList);
                            } else {
                                // A non-zero code shows the server message as a toast, except for
                                // the no-friends message, which stays silent. A body that fails to
                                // parse does nothing beyond stopping the refresh.
                                if (!homeAddressListResponse.getMsg().equals("暂无好友")) {
                                    ForceOfflineCheck.showToast(homeAddressListResponse.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A fresh vertical LinearLayoutManager is returned each time it is asked for.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }


    /**
     * sava is passed to SortDataUtils.group, and the only caller passes an empty string. Each
     * branch groups the rows, records positions, takes the flattened sorted list, then flags rows
     * whose uid is in selectedMap.
     */
    private void initDataSource(String sava) {
        LinkedHashMap<String, List<SortDataUtils.SortData>> groupData;
        if ("".equals(sava)) {
            groupData = SortDataUtils.group(sortDataList, sava);// 处理所有的数据源
            positions = SortDataUtils.getPosition(groupData);
            sortDataList = SortDataUtils.getSortedData(groupData);
            for (int i = 0; i < sortDataList.size(); i++) {
                String uid = sortDataList.get(i).getUid();
                if (selectedMap.containsKey(uid)) {
                    sortDataList.get(i).setSelected(true);
                }
            }

        } else {
            groupData = SortDataUtils.group(sortDataList, sava);// 处理所有的数据源
            positions = SortDataUtils.getPosition(groupData);
            sortDataList = SortDataUtils.getSortedData(groupData);
            for (int i = 0; i < sortDataList.size(); i++) {
                String uid = sortDataList.get(i).getUid();
                if (selectedMap.containsKey(uid)) {
                    sortDataList.get(i).setSelected(true);
                }
            }

        }
    }
}
