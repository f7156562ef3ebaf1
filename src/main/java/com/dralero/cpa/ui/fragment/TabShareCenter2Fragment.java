/*
 * Fetches the ranking of type "2" and shows it the same way as the first tab: a three-slot podium
 * for list indices 0 to 2 and a scrolling list for index 3 onward, drawn by fillView. doWork looks
 * up the suffixed podium views and calls initList, which builds the ListManager, wires
 * pull-to-refresh with load-more off and makes the first request. Each response is read into a
 * local and not kept in a field. The podium names and amounts are cleared before each refill, so a
 * shorter result leaves no old text behind.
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

public class TabShareCenter2Fragment extends BaseFragment implements IListAdapter<RankingListResponse.DataBean.ListBean>{

    /**
     * Set by the one-argument constructor, or from getActivity in doWork when null; podium avatar
     * loads use it.
     */
    private Context context;
    private ListManager<RankingListResponse.DataBean.ListBean> manager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;



    @BindView(R.id.ranking_ll)
    LinearLayout ranking_ll;

    private FrameLayout a_2, b_2,c_2;
    private LinearLayout p_2;
    private TextView date_2,topNum_2, name1_2,name2_2,name3_2, price1_2,price2_2,price3_2;
    private CircleImageView icon1_2,icon2_2,icon3_2;

    public TabShareCenter2Fragment(Context context) {
        this.context = context;
    }

    public TabShareCenter2Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_share_centerb2;
    }

    @Override
    protected void doWork(View view) {
        if (context == null) {
            // Uses the host activity rather than the view's context as the fallback.
            context = getActivity();
        }
        date_2 = view.findViewById(R.id.date_2);
        p_2 = view.findViewById(R.id.p_2);
        // Index 0 is shown in b_2 with icon2_2, name2_2 and price2_2, index 1 in a_2 with the
        // views ending 1_2, and index 2 in c_2 with those ending 3_2.
        a_2 = view.findViewById(R.id.a_2);
        b_2 = view.findViewById(R.id.b_2);
        c_2 = view.findViewById(R.id.c_2);
        topNum_2 = view.findViewById(R.id.topNum_2);
        icon1_2 = view.findViewById(R.id.userIcon1_2);
        icon2_2 = view.findViewById(R.id.userIcon2_2);
        icon3_2 = view.findViewById(R.id.userIcon3_2);
        name1_2 = view.findViewById(R.id.username1_2);
        name2_2 = view.findViewById(R.id.username2_2);
        name3_2 = view.findViewById(R.id.username3_2);
        price1_2 = view.findViewById(R.id.price1_2);
        price2_2 = view.findViewById(R.id.price2_2);
        price3_2 = view.findViewById(R.id.price3_2);
        initList(view);
    }

    private void initList(View view) {
        manager = new ListManager<RankingListResponse.DataBean.ListBean>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Load-more is off because request never sends its page argument.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                request(1);
                // Ends the pull animation after 1000 ms, apart from when the network call returns.
                refreshLayout.finishRefresh(1000);
            }
        });
        request(1);

    }

    @Override
    public void request(int page) {
        // Same endpoint as the first tab, with the type parameter "2".
        OkHttpUtil.publicPost().url("https://app-server.example/api/person/ranking_list")
                .addParams("type", "2")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Releases the refresh on failure too, so the pull indicator is not left waiting.
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                // Released before parsing so it runs even when the body is unparsable or the code
                // is not "0".
                manager.releaseRefresh();
                RankingListResponse bean = JsonUtils.parseByGson(response, RankingListResponse.class);
                if (bean != null) {
                    // The code is compared as a string, so a numeric 0 and a string "0" both pass.
                    if ("0".equals("" + bean.getCode())) {
                        // Held in a local, so each response is used only within this callback.
                        RankingListResponse.DataBean data = bean.getData();
                        List<RankingListResponse.DataBean.ListBean> list = bean.getData().getList();

                        // the first three entries go to the podium, the rest to the list
                        List<RankingListResponse.DataBean.ListBean> rest = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Skips indices 0 to 2; a list of 4 leaves one entry in rest, a list
                            // of 2 leaves none.
                            if (i > 2) {
                                rest.add(list.get(i));
                            }
                        }


                        // INVISIBLE rather than GONE keeps the podium and list area taking space
                        // when the list is empty.
                        if (data.getList().size() > 0) {
                            p_2.setVisibility(View.VISIBLE);
                            ranking_ll.setVisibility(View.VISIBLE);
                        } else {
                            ranking_ll.setVisibility(View.INVISIBLE);
                            p_2.setVisibility(View.INVISIBLE);
                        }
                        // Fixed date label, a different string from the first tab's; the user's
                        // own rank follows by string concatenation.
                        date_2.setText("本日");
                        topNum_2.setText(data.getMy_ranking() + "");


                        // Slots beyond the entry count are hidden and cleared; with 1 entry only
                        // b_2 is shown.
                        a_2.setVisibility(View.INVISIBLE);
                        b_2.setVisibility(View.INVISIBLE);
                        c_2.setVisibility(View.INVISIBLE);
                        // Clearing names and prices means a refresh with fewer entries leaves no
                        // earlier text in slots that stay hidden.
                        name1_2.setText("");
                        name2_2.setText("");
                        name3_2.setText("");
                        price1_2.setText("");
                        price2_2.setText("");
                        price3_2.setText("");
                        // Only indices 0 to 2 match a case; with 3 or more entries b_2, a_2 and
                        // c_2 all become visible.
                        for (int i = 0; i < data.getList().size(); i++) {
                            switch (i) {
                                case 0:
                                    b_2.setVisibility(View.VISIBLE);
                                    // Podium avatars here load through netResA with the stored
                                    // context.
                                    ImageLoadUtil.netResA(context, data.getList().get(0).getAvatar(), icon2_2);
                                    name2_2.setText(data.getList().get(0).getNickname());
                                    price2_2.setText(data.getList().get(0).getMoneys() + "元");

                                    break;
                                case 1:
                                    a_2.setVisibility(View.VISIBLE);
                                    ImageLoadUtil.netResA(context, data.getList().get(1).getAvatar(), icon1_2);
                                    name1_2.setText(data.getList().get(1).getNickname());
                                    price1_2.setText(data.getList().get(1).getMoneys() + "元");

                                    break;
                                case 2:
                                    c_2.setVisibility(View.VISIBLE);
                                    ImageLoadUtil.netResA(context, data.getList().get(2).getAvatar(), icon3_2);
                                    name3_2.setText(data.getList().get(2).getNickname());
                                    price3_2.setText(data.getList().get(2).getMoneys() + "元");
                                    break;
                            }
                        }

                        // rest is passed even when empty, followed by hiding the empty view; no
                        // page reset or load-more end call runs here.
                        manager.setData(rest);
                        manager.hideEmpty();


                    } else {
                        // Messages containing the fixed phrase are not shown; any other failing
                        // code shows its message as a toast.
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
        // Position 0 stands for fourth place; values under 10 get a leading zero, so 4 shows "04"
        // and 12 shows "12".
        int i = helper.getLayoutPosition()  + 4;
        no_num.setText((i <10) ? "0" + i : ("" + i));


        CircleImageView userIcon = helper.getView(R.id.userIcon);
        ImageLoadUtil.netResA(getActivity(), item.getAvatar(), userIcon);

        TextView name = helper.getView(R.id.name);
        // A null nickname shows as the text "null".
        name.setText(""+item.getNickname());

        TextView price = helper.getView(R.id.price);
        price.setText(item.getMoneys()+"元");

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // New LinearLayoutManager on each call, built on the activity.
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
        // No mute types or layouts are declared and fillMuteView is empty, so rows come from
        // getItemLayoutId and fillView.
        return false;
    }


    @Override
    public void fillMuteView(BaseViewHolder helper, RankingListResponse.DataBean.ListBean item) {

    }

    @Override
    public int getItemLayoutId() {
        // Row layout for this tab, a different resource from the first tab's.
        return R.layout.item_tab_share_center2_fragment_list;
    }

    /**
     * Both activity hooks have empty bodies.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }
}
