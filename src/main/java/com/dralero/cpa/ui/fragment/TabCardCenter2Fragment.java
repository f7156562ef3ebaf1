/*
 * Shows a refreshable list of cards of type "2" and lets the user buy one. doWork builds a
 * ListManager with this fragment as its IListAdapter, and request fetches the cards and hands them
 * to the manager, which binds each row through fillView. A row's buy button starts a chain of
 * three steps: my_wallet fetches the balance, buyCard opens a password dialog and checks the
 * balance, and buy_card_bag submits the purchase. After a successful purchase the optional
 * BuyListener is told so the host can react.
 */
package com.dralero.cpa.ui.fragment;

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
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.CardAResponse;
import com.dralero.cpa.models.response.WalletResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.BuyCardDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TabCardCenter2Fragment extends BaseFragment implements IListAdapter<CardAResponse.DataBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Created in initList; the request callbacks use it, so no request may be sent before doWork
     * has run.
     */
    ListManager<CardAResponse.DataBean> manager;
    /**
     * Stays null when the no-argument constructor is used; buy_card_bag checks for null before
     * calling it.
     */
    public BuyListener buyListener;

    /**
     * Android uses the public no-argument constructor when it recreates a fragment, and that
     * leaves buyListener null.
     */
    public TabCardCenter2Fragment() {
    }

    public TabCardCenter2Fragment(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override
    protected void doWork(View view) {
        initList(view);
    }

    private void initList(View v) {
        // Passes this fragment as the IListAdapter the manager works with.
        manager = new ListManager<>(this);
        manager.init(v);
        // Tapping a row does nothing; a purchase starts only from the buy button bound in
        // fillView.
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Loads the list as soon as setup is done.
        request(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_card_center2;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_card_center2_fragment_list;
    }

    /**
     * The empty arrays here and the false from isMuteAdapter declare no alternate row types or
     * layouts, so fillMuteView is left empty.
     */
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
        return false;
    }

    @Override
    public void request(int page) {
        // Every page value, including a refresh, reloads the same full list of card type "2".
        card_shop("2");
    }

    @Override
    public void fillView(BaseViewHolder holder, CardAResponse.DataBean dataBean) {
        // Appending "" turns each value into text, so a null field shows as "null" instead of
        // throwing.
        holder.setText(R.id.cardName, dataBean.getCard_name() + "");
        holder.setText(R.id.cardPrice, dataBean.getMoney() + "");
        // The count is shown after a slash with a unit character; num 10 gives "/10次".
        holder.setText(R.id.cardNum, "/" + dataBean.getNum() + "次");
        ((TextView) holder.getView(R.id.buy)).setOnClickListener(new View.OnClickListener() {
            // The balance is fetched again on each tap and is never cached.
            @Override
            public void onClick(View v) {
                //购买
                my_wallet(dataBean.getMoney(), dataBean.getId());

            }
        });
    }

    /**
     * Posts card_type and replaces the manager's data with the returned list; a null type is sent
     * as an empty string.
     */
    public void card_shop(String cardType) {
        // tag(this) marks the request with this fragment so it can be cancelled by that tag.
        OkHttpUtil.publicPost()
                .url("https://server.example/api/login/card_shop")
                .addParams("card_type", cardType == null ? "" : cardType)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // releaseRefresh runs on both paths, before any parsing, so a failed or
                        // unreadable reply still ends the refresh.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        manager.releaseRefresh();
                        CardAResponse response = JsonUtils.parseByGson(body, CardAResponse.class);
                        // A null parse result is passed over silently: there is no toast and the
                        // list keeps its old rows.
                        if (response != null) {
                            // Appending "" compares the code as text, whatever its type: a numeric
                            // 0 or the string "0" both count as success. Any other value,
                            // including a null code ("null"), shows the server message.
                            String code = response.getCode() + "";
                            if ("0".equals(code)) {
                                List<CardAResponse.DataBean> data = response.getData();
                                manager.setData(data);
                            } else {
                                showToast(response.getMsg());

                            }
                        }
                    }
                });
    }


    /**
     * Fetches the wallet and, on success, passes the card price and the balance on to buyCard.
     * Both strings must be decimals, since Double.parseDouble throws on anything else.
     */
    public void my_wallet(String price, int id) {
        OkHttpUtil.publicPost()
                .url("https://server.example/api/person/my_wallet")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Errors are dropped, so a failed balance request simply opens no dialog.
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                    }

                    @Override
                    public void onResponse(String body, int requestId) {
                        WalletResponse response = JsonUtils.parseByGson(body, WalletResponse.class);
                        if (response != null) {
                            String code = response.getCode() + "";
                            if ("0".equals(code)) {
                                WalletResponse.DataBean data = response.getData();
                                // For example, price "30.00" and money "25.5" become 30.0 and
                                // 25.5.
                                buyCard(id, Double.parseDouble(price), Double.parseDouble(data.getMoney()));
                            } else {
                                showToast(response.getMsg());

                            }
                        }
                    }
                });
    }

    /**
     * The dialog shows the balance. On confirm, an empty password is rejected first, then the
     * price is checked against the balance, and the purchase is sent only if both checks pass.
     */
    private void buyCard(int id, double price, double money) {
        BuyCardDialog.show(getActivity(), money + "", new BuyCardDialog.OnDialogClickListener() {
            @Override
            public void sure(String value) {
                if (value.isEmpty()) {
                    showToast("密码不能为空");
                } else {
                    // Equal amounts pass: a price of 30.0 with a balance of 30.0 goes ahead, while
                    // a balance of 25.5 stops here with a toast. The balance used is the one read
                    // when the dialog opened.
                    if (price > money) {
                        showToast("余额不足");
                    } else {
                        // The int id becomes text, so 7 is sent as "7".
                        buy_card_bag(value, id + "");
                    }
                }
            }
        });
    }


    /**
     * Submits the card id and the pay password; the server decides the outcome, and its message is
     * shown either way.
     */
    private void buy_card_bag(String pwd, String cardId) {
        OkHttpUtil.publicPost()
                .url("https://server.example/api/person/buy_card_bag")
                .addParams("card_id", cardId == null ? "" : cardId)
                .addParams("pay_pwd", pwd == null ? "" : pwd)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        PublicResponse response = JsonUtils.parseByGson(body, PublicResponse.class);
                        if (response != null) {
                            String code = response.getCode() + "";
                            if ("0".equals(code)) {
                                // The host is told before the toast, and only on success; with no
                                // listener the purchase still completes with just the toast.
                                if (buyListener != null) {
                                    buyListener.change(true);
                                }
                                showToast(response.getMsg());
                            } else {
                                showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    private void oldRequest() {
        // Posts the saved user id with the plain OkHttpUtils builder; both callbacks ignore the
        // result.
        OkHttpUtils.post().addParams("uid", SPUtils.getUserId(getActivity())).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new LinearLayoutManager each time, which lays rows out vertically by default.
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Left empty: the fragment keeps no activity reference and calls getActivity() where it needs
     * one.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public void fillMuteView(BaseViewHolder holder, CardAResponse.DataBean bean) {

    }

    /**
     * The host passes this in through the constructor; change(true) is sent after each successful
     * purchase.
     */
    public interface BuyListener {
        void change(boolean isChange);
    }
}
