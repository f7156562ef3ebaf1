/*
 * Shows a ranking screen: the first three entries of the server's list fill a fixed header with
 * avatar, nickname and amount, and every later entry becomes a row in a RecyclerView. The fragment
 * is also the IListAdapter that ListManager calls back for the item layout, row filling and layout
 * manager. Control runs doWork, then initList, which builds the ListManager, then request. Each
 * successful response rebuilds both the header and the whole list. The response callback uses the
 * bound header views, the manager field and the context field, so all of these must be set before
 * request runs.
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
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.RankingListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Rows are of type ListBean from the ranking response; the same bean type fills both the header
 * slots and the list rows.
 */
public class TabShareCenterb2Fragment  extends BaseFragment implements IListAdapter<RankingListResponse.DataBean.ListBean> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * The header slot views come in groups of three (icon, name, price), one per top-three entry,
     * numbered 1 to 3 by rank.
     */
    @BindView(R.id.userIcon1_2)
    CircleImageView icon1_2;
    @BindView(R.id.userIcon2_2)
    CircleImageView icon2_2;
    @BindView(R.id.userIcon3_2)
    CircleImageView icon3_2;
    @BindView(R.id.date_2)
    TextView date_2;
    @BindView(R.id.topNum_2)
    TextView topNum_2;
    @BindView(R.id.username1_2)
    TextView name1_2;
    @BindView(R.id.username2_2)
    TextView name2_2;
    @BindView(R.id.username3_2)
    TextView name3_2;
    @BindView(R.id.price1_2)
    TextView price1_2;
    @BindView(R.id.price2_2)
    TextView price2_2;
    @BindView(R.id.price3_2)
    TextView price3_2;
    /**
     * These three frames wrap the header slots: b_2 shows rank 1, a_2 shows rank 2 and c_2 shows
     * rank 3.
     */
    @BindView(R.id.a_2)
    FrameLayout a_2;
    @BindView(R.id.b_2)
    FrameLayout b_2;
    @BindView(R.id.c_2)
    FrameLayout c_2;
    /**
     * p_2 and ranking_ll are visible only while the last response held a non-empty list.
     */
    @BindView(R.id.p_2)
    LinearLayout p_2;
    @BindView(R.id.ranking_ll)
    LinearLayout ranking_ll;
    /**
     * Created in initList; both request callbacks dereference it, so a request must not start
     * before initList.
     */
    private ListManager<RankingListResponse.DataBean.ListBean> manager;

    /**
     * Declares no multi-type rows; the two empty arrays below go with this, and fillMuteView is
     * left empty.
     */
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

    /**
     * Falls back to the hosting activity when the no-argument constructor was used, because the
     * response callback passes context to the header image loads.
     */
    @Override
    protected void doWork(View rootView) {
        if (context == null) {
            context = getActivity();
        }
        initList(rootView);
    }
    /**
     * Set either by the one-argument constructor or by doWork.
     */
    Context context;
    public TabShareCenterb2Fragment(Context context) {
        this.context = context;
    }

    /**
     * Android needs a public no-argument constructor to recreate a fragment; in that case context
     * stays null until doWork.
     */
    public TabShareCenterb2Fragment() {
    }
    private void initList(View view) {
        // ListManager takes this fragment as its adapter source and binds to views inside the root
        // view.
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The first load starts as soon as the list is set up.
        request(1);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_share_centerb2;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_share_center2_fragment_list;
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, RankingListResponse.DataBean.ListBean bean) {

    }

    @Override
    public void fillView(BaseViewHolder holder, RankingListResponse.DataBean.ListBean bean) {
        TextView no_num = holder.getView(R.id.no_num);
        // the top three are shown separately, so list rows start at rank 4
        int num = holder.getLayoutPosition() + 4;
        // Zero-pads single digits: position 0 gives 4 and shows "04", position 6 gives 10 and
        // shows "10".
        no_num.setText((num < 10 ? "0" : "") + num);

        CircleImageView circleImageView = holder.getView(R.id.userIcon);
        ImageLoadUtil.netResA(getActivity(), bean.getAvatar(), circleImageView);
        TextView name = holder.getView(R.id.name);
        // Concatenating with an empty string turns a null nickname into the text "null" instead of
        // passing null.
        name.setText(bean.getNickname() + "");
        TextView price = holder.getView(R.id.price);
        // The amount is shown with the 元 suffix appended.
        price.setText(bean.getMoneys() + "元");
    }

    @Override
    public void request(final int page) {
        // The page argument is not sent; the POST carries only type "2", and the call is tagged
        // with this fragment.
        OkHttpUtil.publicPost().url("https://ranking.example/api/person/ranking_list")
                .addParams("type","2")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh indicator is released on both error and success, so it never
                        // stays spinning.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // A null parse result skips all UI updates.
                        RankingListResponse rankingListResponse = JsonUtils.parseByGson(response, RankingListResponse.class);
                        if (rankingListResponse != null) {
                            // Appending "" compares the code as text, so both a numeric 0 and the
                            // string "0" pass.
                            if("0".equals(rankingListResponse.getCode()+"")){
                                RankingListResponse.DataBean dataBean  = rankingListResponse.getData();
                                List<RankingListResponse.DataBean.ListBean> listBeanList = rankingListResponse.getData().getList();
                                List<RankingListResponse.DataBean.ListBean> beans = new ArrayList<>();
                                // Indexes 0 to 2 go to the header and are left out here; a list of
                                // 5 leaves indexes 3 and 4 in beans.
                                for(int i =0 ; i<listBeanList.size();i++){
                                    if(i>2){
                                        beans.add(listBeanList.get(i));
                                    }
                                }
                                if(dataBean.getList().size()>0){
                                    p_2.setVisibility(View.VISIBLE);
                                    ranking_ll.setVisibility(View.VISIBLE);
                                }else{
                                    ranking_ll.setVisibility(View.INVISIBLE);
                                    p_2.setVisibility(View.INVISIBLE);
                                }
                                // The date label is a fixed string, and topNum_2 shows the user's
                                // own rank from the response.
                                date_2.setText("本日");
                                topNum_2.setText(""+dataBean.getMy_ranking());
                                // All three slots are hidden first, so a shorter list does not
                                // leave earlier entries showing; with 2 entries, b_2 and a_2
                                // become visible and c_2 stays hidden.
                                a_2.setVisibility(View.INVISIBLE);
                                b_2.setVisibility(View.INVISIBLE);
                                c_2.setVisibility(View.INVISIBLE);
                                for (int i = 0; i < dataBean.getList().size(); i++) {
                                    // Indexes past 2 fall into the default case and change
                                    // nothing.
                                    switch (i) {
                                        case 0:
                                            b_2.setVisibility(View.VISIBLE);
                                            ImageLoadUtil.netRes(context,dataBean.getList().get(0).getAvatar(),icon1_2);
                                            name1_2.setText(dataBean.getList().get(0).getNickname());
                                            price1_2.setText(dataBean.getList().get(0).getMoneys()+"元");
                                            break;
                                        case 1:
                                            a_2.setVisibility(View.VISIBLE);
                                            ImageLoadUtil.netRes(context,dataBean.getList().get(1).getAvatar(),icon2_2);
                                            name2_2.setText(dataBean.getList().get(1).getNickname());
                                            price2_2.setText(dataBean.getList().get(1).getMoneys()+"元");
                                            break;
                                        case 2:
                                            c_2.setVisibility(View.VISIBLE);
                                            ImageLoadUtil.netRes(context,dataBean.getList().get(2).getAvatar(),icon3_2);
                                            name3_2.setText(dataBean.getList().get(2).getNickname());
                                            price3_2.setText(dataBean.getList().get(2).getMoneys()+"元");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // resetPage followed by setData replaces the list rather than
                                // appending to it.
                                manager.resetPage();
                                manager.setData(beans);
                                manager.hideEmpty();
                                // With three or fewer entries there are no rows, so load-more is
                                // marked finished.
                                if (beans.isEmpty()) {
                                    manager.getAdapter().loadMoreEnd(true);
                                }
                            }else{
                                // A message containing this phrase is ignored without notice; any
                                // other message is shown as a toast.
                                if(rankingListResponse.getMsg().contains("无人上榜")){

                                }else{
                                    ForceOfflineCheck.showToast(rankingListResponse.getMsg());
                                }

                            }

                        }
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Rows are laid out in a vertical linear list.
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Both activity hooks are empty.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public void dettachActivity() {
    }
}
