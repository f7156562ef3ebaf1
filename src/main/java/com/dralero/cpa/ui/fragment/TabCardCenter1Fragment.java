/*
 * Lists the cards on sale from the card_shop endpoint in a RecyclerView run by ListManager, with
 * this fragment acting as its IListAdapter to supply the row layout, layout manager and row
 * filling. Tapping a row's buy button first fetches the wallet balance, then opens BuyCardDialog
 * showing that balance. The dialog's confirm step checks the password and the price against the
 * balance before posting buy_card_bag. A successful purchase is reported through BuyListener.
 * Every request is tagged with this fragment, and each response reads a success code of 0.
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
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.CardAResponse;
import com.dralero.cpa.models.response.WalletResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.BuyCardDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TabCardCenter1Fragment extends BaseFragment implements IListAdapter<CardAResponse.DataBean> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Created in initList before the first request, because both network callbacks of card_shop
     * call it.
     */
    ListManager<CardAResponse.DataBean> manager;
    /**
     * Null when the no-argument constructor is used, so it is checked before each call.
     */
    public BuyListener buyListener;

    /**
     * Android recreates fragments through a no-argument constructor; a fragment built this way has
     * no BuyListener.
     */
    public TabCardCenter1Fragment() {
    }

    public TabCardCenter1Fragment(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_card_center1;
    }

    @Override
    protected void doWork(View view) {
        initList(view);
    }

    private void initList(View view) {
        // The manager is created with this fragment as its adapter source and bound to the view
        // before the first request runs.
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Loads the list as soon as the view is ready.
        request(1);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_card_center1_fragment_list;
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public void request(int page) {
        // The page number is ignored and card type "1" is always requested, so each refresh runs
        // the same query.
        card_shop("1");
    }

    public void card_shop(String levelId) {
        // A null levelId is sent as an empty card_type value.
        OkHttpUtil.publicPost().url("https://api.example/api/login/card_shop")
                .addParams("card_type", levelId != null ? levelId : "")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh indicator is released on both failure and success, so it never stays
                // spinning.
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                CardAResponse cardAResponse = JsonUtils.parseByGson(response, CardAResponse.class);
                if (cardAResponse != null) {
                    // The code is turned into a string by concatenation, so a numeric 0 and the
                    // text "0" both count as success; a null parse result is ignored.
                    if ("0".equals("" + cardAResponse.getCode())) {
                        List<CardAResponse.DataBean> cardAList = cardAResponse.getData();
                        manager.setData(cardAList);
                    } else {
                        // A non-zero code leaves the list as it was and shows the server message.
                        showToast(cardAResponse.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public void fillView(BaseViewHolder holder, final CardAResponse.DataBean dataBean) {
        // Example row: money "30" and num 5 give "30元" and "/5次".
        holder.setText(R.id.cardName, "" + dataBean.getCard_name());
        holder.setText(R.id.cardPrice, dataBean.getMoney() + "元");
        holder.setText(R.id.cardNum, "/" + dataBean.getNum() + "次");
        TextView buy = holder.getView(R.id.buy);
        // A new listener is set on every bind, replacing the one left by the reused holder, so a
        // tap always buys this row's card.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the current balance before the purchase dialog opens.
                my_wallet(dataBean.getMoney(), dataBean.getId());//余额
            }
        });
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, CardAResponse.DataBean dataBean) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public void my_wallet(final String price, final int id) {
        // The wallet request sends no parameters; failures are ignored, so no dialog appears.
        OkHttpUtil.publicPost().url("https://api.example/api/person/my_wallet").tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int requestId) {
                WalletResponse walletResponse = JsonUtils.parseByGson(response, WalletResponse.class);
                if (walletResponse != null) {
                    if ("0".equals("" + walletResponse.getCode())) {
                        WalletResponse.DataBean walletData = walletResponse.getData();
                        // Both the price and the balance strings are parsed as doubles;
                        // non-numeric text throws NumberFormatException here.
                        buyCard(id, Double.parseDouble(price), Double.parseDouble(walletData.getMoney()));
                    } else {
                        showToast(walletResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
            }
        });
    }

    private void buyCard(final int cardId, final double price, final double money) {
        // The dialog shows the balance as the text of a double, so 100 appears as "100.0".
        BuyCardDialog.show(getActivity(), "" + money, new BuyCardDialog.OnDialogClickListener() {
            @Override
            public void sure(String password) {
                // The empty-password check runs first; a price equal to the balance is allowed,
                // while price 30.0 against balance 20.0 shows the insufficient-funds toast.
                if (password.isEmpty()) {
                    showToast("密码不能为空");
                } else if (price > money) {
                    showToast("余额不足");
                } else {
                    buy_card_bag(password, "" + cardId);
                }
            }
        });
    }

    private void buy_card_bag(String passWord, String cardId) {
        // Null card ids or passwords are sent as empty strings.
        OkHttpUtil.publicPost().url("https://api.example/api/person/buy_card_bag")
                .addParams("card_id", cardId != null ? cardId : "")
                .addParams("pay_pwd", passWord != null ? passWord : "")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    // On success the owner is told the card list changed before the server message
                    // is shown; other codes only show the message.
                    if ("0".equals("" + publicResponse.getCode())) {
                        if (buyListener != null) {
                            buyListener.change(true);
                        }
                        showToast(publicResponse.getMsg());
                    } else {
                        showToast(publicResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Callback that lets the owning screen react when a purchase succeeds.
     */
    public interface BuyListener {
        public abstract void change(boolean isChange);
    }
}
