/*
 * Fetches a ranking list of type "1" and shows it as a three-slot podium plus a scrolling list of
 * the remaining entries. doWork looks up the views and calls initList, which builds a ListManager
 * with this fragment as its IListAdapter, wires pull-to-refresh and fires the first request. Each
 * successful response replaces the bean field, fills the podium from list indices 0 to 2 and hands
 * indices 3 onward to the manager, whose rows fillView draws. Load-more is switched off and
 * request never sends its page argument, so only a pull or setup asks for data again.
 */
package com.dralero.cpa.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.RankingListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TabShareCenter1Fragment extends BaseFragment implements IListAdapter<RankingListResponse.DataBean.ListBean>{

    /**
     * Set by the one-argument constructor, or filled in by doWork from the inflated view when
     * still null; podium avatar loads use it.
     */
    Context context;
    ListManager<RankingListResponse.DataBean.ListBean> manager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.username2)
    TextView username2;

    @BindView(R.id.ranking_ll)
    LinearLayout ranking_ll;

    FrameLayout secondLayout, firstLayout,thirdLayout;
    LinearLayout podiumLayout;
    TextView date,topNum, name1, name2, name3, price1, price2, price3;
    CircleImageView icon1, icon2, icon3;
    View view;

    /**
     * Starts as an empty DataBean, so the field is not null before the first response, and is
     * replaced on each successful one; inside the callback a local of the same name shadows it,
     * hence the qualified TabShareCenter1Fragment.this.bean accesses.
     */
    RankingListResponse.DataBean bean = new RankingListResponse.DataBean();

    public TabShareCenter1Fragment(Context context) {
        this.context = context;
    }

    public TabShareCenter1Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_share_center1;
    }

    @Override
    protected void doWork(View view) {
        ranking_ll = view.findViewById(R.id.ranking_ll);
        // Falls back to the view's context when the no-argument constructor was used.
        if (context == null) {
            context = view.getContext();
        }

        date = view.findViewById(R.id.date);
        podiumLayout = view.findViewById(R.id.p);
        // Id a is held as secondLayout and id b as firstLayout; request puts entry 0 in
        // firstLayout and entry 1 in secondLayout, so list index 0 lands in id b and index 1 in id
        // a.
        secondLayout = view.findViewById(R.id.a);
        firstLayout = view.findViewById(R.id.b);
        thirdLayout = view.findViewById(R.id.c);
        topNum = view.findViewById(R.id.topNum);
        icon1 = view.findViewById(R.id.userIcon1);
        icon2 = view.findViewById(R.id.userIcon2);
        icon3 = view.findViewById(R.id.userIcon3);
        name1 = view.findViewById(R.id.username1);
        // name2 is looked up here, but the podium code writes the index 1 nickname through the
        // bound username2 field, which uses the same id.
        name2 = view.findViewById(R.id.username2);
        name3 = view.findViewById(R.id.username3);
        price1 = view.findViewById(R.id.price1);
        price2 = view.findViewById(R.id.price2);
        price3 = view.findViewById(R.id.price3);


        initList(view);
    }

    private void initList(View view) {
        // This fragment is passed as the IListAdapter, so the row layout, layout manager and row
        // content come from the methods below.
        manager = new ListManager<RankingListResponse.DataBean.ListBean>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // request ignores its page argument, so load-more is turned off and only refresh asks
        // again.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                request(1);
                // Ends the pull animation 1000 ms after the pull, whether or not the request has
                // returned yet.
                refreshLayout.finishRefresh(1000);
            }
        });
        // Loads the ranking once on setup, without waiting for a pull.
        request(1);

    }

    @Override
    public void request(int page) {
        // Only the fixed type "1" is posted, and the call is tagged with this fragment.
        OkHttpUtil.publicPost().url("https://app-server.example/api/person/ranking_list")
                .addParams("type", "1")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                // Runs before parsing so the refresh state is released even when the body cannot
                // be parsed or the code is not "0".
                manager.releaseRefresh();
                RankingListResponse bean = JsonUtils.parseByGson(response, RankingListResponse.class);
                if (bean != null) {
                    // Concatenating with "" turns the code into a string whatever its type, so a
                    // numeric 0 and a string "0" both pass.
                    if ("0".equals("" + bean.getCode())) {
                        TabShareCenter1Fragment.this.bean = bean.getData();
                        List<RankingListResponse.DataBean.ListBean> list = bean.getData().getList();

                        // the first three entries go to the podium, the rest to the list
                        List<RankingListResponse.DataBean.ListBean> rest = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Keeps indices 3 and up; with 5 entries rest holds indices 3 and 4,
                            // and with 3 or fewer it stays empty.
                            if (i > 2) {
                                rest.add(list.get(i));
                            }
                        }


                        // An empty list hides both the podium and the list area; INVISIBLE keeps
                        // their space in the layout.
                        if (bean.getData().getList().size() > 0) {
                            podiumLayout.setVisibility(View.VISIBLE);
                            ranking_ll.setVisibility(View.VISIBLE);
                        } else {
                            ranking_ll.setVisibility(View.INVISIBLE);
                            podiumLayout.setVisibility(View.INVISIBLE);
                        }


                        // The date label is a fixed string, and the user's own rank is shown
                        // through string concatenation.
                        date.setText("本月");
                        topNum.setText(TabShareCenter1Fragment.this.bean.getMy_ranking() + "");


                        // Slots beyond the entry count are hidden; with 2 entries the third slot
                        // stays hidden.
                        firstLayout.setVisibility(View.INVISIBLE);
                        secondLayout.setVisibility(View.INVISIBLE);
                        thirdLayout.setVisibility(View.INVISIBLE);
                        // The loop walks the whole list, but only indices 0 to 2 match a case, so
                        // later entries change nothing here; with 4 entries each of the three
                        // slots is filled once.
                        for (int i = 0; i < TabShareCenter1Fragment.this.bean.getList().size(); i++) {
                            switch (i) {
                                case 0:
                                    firstLayout.setVisibility(View.VISIBLE);
                                    // Avatar, nickname and amount of the top entry go into the
                                    // matching slot, the amount followed by a fixed currency
                                    // suffix.
                                    ImageLoadUtil.netRes(context, TabShareCenter1Fragment.this.bean.getList().get(0).getAvatar(), icon1);
                                    name1.setText(TabShareCenter1Fragment.this.bean.getList().get(0).getNickname());
                                    price1.setText(TabShareCenter1Fragment.this.bean.getList().get(0).getMoneys() + "元");

                                    break;
                                case 1:
                                    secondLayout.setVisibility(View.VISIBLE);
                                    ImageLoadUtil.netRes(context, TabShareCenter1Fragment.this.bean.getList().get(1).getAvatar(), icon2);
                                    // Writes through username2, the bound field for the same id as
                                    // name2.
                                    username2.setText(TabShareCenter1Fragment.this.bean.getList().get(1).getNickname());
                                    price2.setText(TabShareCenter1Fragment.this.bean.getList().get(1).getMoneys() + "元");

                                    break;
                                case 2:
                                    thirdLayout.setVisibility(View.VISIBLE);
                                    ImageLoadUtil.netRes(context, TabShareCenter1Fragment.this.bean.getList().get(2).getAvatar(), icon3);
                                    name3.setText(TabShareCenter1Fragment.this.bean.getList().get(2).getNickname());
                                    price3.setText(TabShareCenter1Fragment.this.bean.getList().get(2).getMoneys() + "元");
                                    break;


                            }
                        }

                        // Runs in this order on every success: page reset, data set to rest, empty
                        // view hidden; rest may be empty here.
                        manager.resetPage();
                        manager.setData(rest);
                        manager.hideEmpty();
                        // With exactly 3 entries rest is empty and load-more is marked ended; with
                        // 4 or more this call is skipped.
                        if (rest.isEmpty()) {
                            manager.getAdapter().loadMoreEnd(true);
                        }
                    } else {
                        // A message containing the fixed phrase is not toasted; any other non-zero
                        // code shows its message.
                        if (!bean.getMsg().contains("无人上榜")) {
                            ForceOfflineCheck.showToast(bean.getMsg());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void fillView(BaseViewHolder helper, RankingListResponse.DataBean.ListBean item) {
        //排名
        TextView no_num = helper.getView(R.id.no_num);
        // Position 0 stands for fourth place because indices 0 to 2 sit on the podium; values
        // under 10 get a leading zero, so position 0 shows "04" and position 6 shows "10".
        int i = helper.getLayoutPosition()  + 4;
        no_num.setText((i <10) ? "0" + i : ("" + i));


        CircleImageView userIcon = helper.getView(R.id.userIcon);
        // List rows load avatars through netResA with the activity, while the podium uses netRes
        // with the stored context.
        ImageLoadUtil.netResA(getActivity(), item.getAvatar(), userIcon);

        TextView name = helper.getView(R.id.name);
        // Prefixing "" makes a null nickname show as the text "null".
        name.setText(""+item.getNickname());

        TextView price = helper.getView(R.id.price);
        price.setText(item.getMoneys()+"元");

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new LinearLayoutManager on each call, built on the activity.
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

    @Override
    public boolean isMuteAdapter() {
        // Returns false and the arrays above are empty, so rows rely on getItemLayoutId and
        // fillView alone; fillMuteView has no body.
        return false;
    }


    @Override
    public void fillMuteView(BaseViewHolder helper, RankingListResponse.DataBean.ListBean item) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_share_center1_fragment_list;
    }

    /**
     * Both activity hooks have empty bodies; the fragment keeps no activity reference from them.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }


}
