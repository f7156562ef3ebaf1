/*
 * Shows the guarantee transaction history as a paged, pull-to-refresh list, where a row can open
 * its order or confirm settlement. doWork sets up the title bar and a ListManager that uses this
 * activity as its row contract. The manager calls back into getItemLayoutId, getLayoutManager and
 * fillView to draw each row. Rows arrive through my_assure_order: onResume calls it for page 1,
 * and request calls it for later pages. Each successful reply hands its rows to the manager and
 * stores the server's current and last page as strings, which request compares to decide whether
 * to stop. A pull-to-refresh clears those strings first, and a confirmed settlement reloads page
 * 1.
 */
package com.dralero.cpa.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GuaranteeHistoryResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own list adapter contract, with the row bean as the type parameter that fillView
 * binds.
 */
public class GuaranteeHistoryActivity2 extends BaseActivity implements IListAdapter<GuaranteeHistoryResponse.DataBeanX.DataBean> {

    /**
     * The bound views are filled by GuaranteeHistoryActivity2_ViewBinding, and its unbind sets
     * them back to null.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initList. The refresh listener, the load-more listener and every network callback
     * go through it, so they rely on initList having run first.
     */
    private ListManager<GuaranteeHistoryResponse.DataBeanX.DataBean> manager;


    /**
     * Opens this screen through the ARouter route given by ARouterPath, so the caller needs no
     * Context.
     */
    public static void start(){
        ARouter.getInstance().build(ARouterPath.getGuaranteeHistoryActivity()).navigation();
    }

    /**
     * The last page and current page reported by the server. request treats them being equal as
     * the end of the list, and the start values "" and "0" never match. For example, after a reply
     * with current_page 3 and last_page 3, both hold "3" and further load-more calls stop.
     */
    String totalPage = "";
    String currentPage = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantee_history;
    }

    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        initList();

        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting first makes the two strings differ, so request cannot end the reload
                // early. Math.max in request then turns the 0 into page 1.
                initRefresha();
                request(0);
            }
        });
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("交易记录");

    }


    private void initList() {
        // The manager gets this activity as its row contract and is initialised against the
        // window's content view. The item-click and load-more listeners are attached to its
        // adapter afterwards.
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));

        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is read from the adapter's own data by position, and its id,
                // turned into a string, opens the order detail.
                GuaranteeHistoryResponse.DataBeanX.DataBean bean = (GuaranteeHistoryResponse.DataBeanX.DataBean) adapter.getData().get(position);
                GuaranteeOrderActivity.start("" + bean.getId());
            }
        });
        // Load more passes the manager's next page number; request asks for it unless the stored
        // page strings show the last page is loaded.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(manager.nextPage());
            }
        }, recyclerView);
    }

    /**
     * If the stored current page equals the last page, this hides loading and ends load-more.
     * Otherwise it fetches the given page, never lower than 1. For example, page 0 from a refresh
     * fetches page 1, and page 2 from load-more is fetched while the strings are "1" and "3".
     */
    @Override
    public void request(int page) {
        if (currentPage.equals(totalPage)) {
            manager.hideLoading();
            manager.getAdapter().loadMoreEnd(true);
        }else{
            my_assure_order(Math.max(page, 1));
        }

    }

    @Override
    protected void onResume() {
        // Runs each time the screen becomes visible again, so returning from the order or edit
        // screens reloads page 1, which replaces the list.
        super.onResume();
        my_assure_order(1);
    }

    /**
     * Restores the start values so request will not treat the list as finished, and asks the
     * manager to reset its own paging.
     */
    private void initRefresha() {
        totalPage = "";
        currentPage = "0";
        manager.resetPage();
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
        return R.layout.item_guarantee_history_activity_list;
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, GuaranteeHistoryResponse.DataBeanX.DataBean item) {

    }

    /**
     * Binds one row. The price shows change_money when it parses to a non-zero double, and
     * otherwise shows assure_money unchanged. For example, change "0" with assure "100" gives
     * "100元", and change "50" gives "50.0元" because the double prints with a decimal. A
     * non-numeric change_money makes parseDouble throw NumberFormatException.
     */
    @Override
    public void fillView(BaseViewHolder helper, GuaranteeHistoryResponse.DataBeanX.DataBean item) {
        helper.setText(R.id.deal_type, item.getRelation());
        // The signed-in user's id. It is compared with the row's uid as text to decide whether the
        // row belongs to this user.
        String id = SPUtils.getUserId(this);

        helper.setText(R.id.content, item.getDeal_content());

        double price_double = Double.parseDouble(item.getChange_money());
        String price_string = item.getAssure_money();
        if(price_double == 0){
            helper.setText(R.id.price, price_string + "元");
        }else{
            helper.setText(R.id.price, price_double + "元");
        }

        helper.setText(R.id.time1,"担保时间:"+item.getAssure_time());

        LinearLayout tipsL = helper.itemView.findViewById(R.id.tipsL);
        TextView tips1 = helper.itemView.findViewById(R.id.tips1);
        TextView tips2 = helper.itemView.findViewById(R.id.tips2);
        TextView tips3 = helper.itemView.findViewById(R.id.tips3);

        TextView status =  helper.itemView.findViewById(R.id.status);                              //初始状态和结算状态
        TextView button_bottom =  helper.itemView.findViewById(R.id.button_bottom);                //右边按钮
        TextView button_bottom0 =  helper.itemView.findViewById(R.id.button_bottom0);                //右边按钮
        // Hidden before the switch, and every status case below leaves it hidden.
        button_bottom0.setVisibility(View.GONE);

        // A status outside 0 to 3 matches no case, so the status text, tips and button keep
        // whatever this view showed before.
        switch (item.getStatus()){
            case 0://待确认
                status.setText("待确认");
                status.setTextColor(Color.parseColor("#FD1F1F"));
                tipsL.setVisibility(View.GONE);
                if((""+item.getUid()).equals(id)) {
                    button_bottom.setVisibility(View.GONE);
                    button_bottom.setText("修改担保");
                }else{
                    button_bottom.setVisibility(View.GONE);
                }

                break;
            case 1://待结算
                status.setText("待结算");
                status.setTextColor(Color.parseColor("#FD1F1F"));

                if((""+item.getUid()).equals(id) && item.getRelation().equals("我是付款方")) {
                    button_bottom0.setVisibility(View.GONE);
                } else {
                    button_bottom0.setVisibility(View.GONE);
                }
                // The payer sees the confirm button. Here the change is tested as text, so a value
                // such as "0.00" counts as changed, even though the price above treats it as zero.
                if (item.getRelation().equals("我是付款方")) {
                    button_bottom.setVisibility(View.VISIBLE);
                    button_bottom.setText("确认结算");
                    if (!item.getChange_money().equals("0")) {
                        tipsL.setVisibility(View.VISIBLE);
                        tips1.setVisibility(View.VISIBLE);
                        tips1.setText("担保金额已变更为：");
                        tips2.setVisibility(View.VISIBLE);
                        tips2.setText("￥" + item.getAssure_money());
                        tips3.setVisibility(View.GONE);
                    } else {
                        tipsL.setVisibility(View.GONE);
                    }
                } else {
                    button_bottom.setVisibility(View.GONE);
                    // tipsL is made visible on this path whenever the amount has changed.
                    if(!item.getChange_money().equals("0")) {
                        tipsL.setVisibility(View.VISIBLE);
                        tips1.setVisibility(View.VISIBLE);
                        tips1.setText("担保金额申请变动为：");
                        tips2.setVisibility(View.VISIBLE);
                        tips2.setText("￥" + item.getAssure_money()+"，");
                        tips3.setVisibility(View.VISIBLE);
                        tips3.setText("待结算");
                    }else{
                        tipsL.setVisibility(View.GONE);
                    }
                }
                break;
            // The owner sees the new amount. Anyone else sees only a notice in tips1 that the
            // amount changed.
            case 2://修改订单待确认
                status.setText("修改订单待确认");
                status.setTextColor(Color.parseColor("#FD1F1F"));
                button_bottom.setVisibility(View.GONE);
                tipsL.setVisibility(View.VISIBLE);
                if((""+item.getUid()).equals(id)) {
                    tips1.setVisibility(View.VISIBLE);
                    tips1.setText("担保金额已变更为：");
                    tips2.setVisibility(View.VISIBLE);
                    tips2.setText("￥" + item.getAssure_money());
                    tips3.setVisibility(View.GONE);
                }else{
                    tips1.setText("担保金额有变动，请查看");
                    tips2.setVisibility(View.GONE);
                    tips3.setVisibility(View.GONE);
                }
                break;
            case 3://结算完成
                status.setText("交易完成");
                status.setTextColor(Color.parseColor("#666666"));
                tipsL.setVisibility(View.GONE);
                button_bottom.setVisibility(View.GONE);
                break;
        }
        // The avatar is loaded through ImageLoadUtil. The nickname is set as plain text.
        CircleImageView head = helper.itemView.findViewById(R.id.head);

        ImageLoadUtil.netResA(this,item.getAvatar(),head);

        helper.setText(R.id.nickname,item.getNickname());

        // A new listener is set on each bind and replaces the one a recycled view held. Status 3
        // opens the order detail. Otherwise the label chosen in the switch decides the action:
        // "确认结算" posts settlement and "修改担保" opens the edit screen.
        button_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getStatus() == 3){
                    GuaranteeOrderActivity.start(item.getId()+"");
                    return;
                }
                if(button_bottom.getText().equals("确认结算")){
                    confirm_assure_settle(item.getId()+"");
                }else if(button_bottom.getText().equals("修改担保")){
                    GuaranteeOrderEditActivity.start(item.getId()+"");
                }
            }
        });

        button_bottom0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuaranteeOrderEditActivity.start(item.getId()+"");
            }
        });
    }

    @Override
    public void attachActivity(AppCompatActivity appCompatActivity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }


    /**
     * Reached through the binding class's debouncing listener on backLayout.
     */
    @OnClick({R.id.backLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
        }
    }


    /**
     * Posts the order id, sending an empty string for null. Code 0 reloads page 1 and shows the
     * server message. Other codes show the message through ForceOfflineCheck. Network errors and
     * unparseable replies are ignored.
     */
    public void confirm_assure_settle(String id) {
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/person/confirm_assure_settle")
                .addParams("order_id", id == null ? "" : id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse bean = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (bean == null) return;
                        // The code is joined to an empty string before comparing, so this works
                        // whether getCode returns a number or a string.
                        if ("0".equals("" + bean.getCode())) {
                            my_assure_order(1);
                            showToast(bean.getMsg());
                        } else {
                            ForceOfflineCheck.showToast(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads a page of the guarantee changelog: page 1 replaces the list, later pages are added to
     * it. The refresh indicator is released on both error and response.
     */
    public void my_assure_order(final int page) {
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/dan/changelog")
                .addParams("page", page + "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Released before any early return, so the indicator stops even when the
                        // reply is null or fails to parse.
                        manager.releaseRefresh();
                        if (response == null) return;
                        GuaranteeHistoryResponse bean = JsonUtils.parseByGson(response, GuaranteeHistoryResponse.class);
                        if(bean == null) return;
                        if ("0".equals("" + bean.getCode())) {
                            // Page 1 resets before storing the new page values, so the manager
                            // counter restarts while the strings keep the server's values.
                            if (page == 1) {
                                initRefresha();
                            }
                            // These are the values request compares. For example, last_page 4 and
                            // current_page 1 store "4" and "1", so load-more keeps going.
                            totalPage = "" + bean.getData().getLast_page();
                            currentPage = "" + bean.getData().getCurrent_page();
                            List<GuaranteeHistoryResponse.DataBeanX.DataBean> list = bean.getData().getData();
                            // An empty list clears the data and calls hideEmpty.
                            if (list.size() == 0) {
                                manager.setData(list);
                                manager.hideEmpty();
                            } else {
                                manager.setData(list);
                            }
                        } else {
                            // A failure message is shown only when it contains "登录". Other
                            // failures are silent apart from releasing the refresh.
                            if (bean.getMsg().contains("登录")) {
                                ForceOfflineCheck.showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
