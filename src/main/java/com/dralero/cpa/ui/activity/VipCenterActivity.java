/*
 * Shows the membership center screen: doWork fires requests for promo images, the user's role and
 * expiry, and the plan list, and each callback fills its own views as it arrives. The plan list
 * response drives both grids: initList builds three selectable price cards from its first three
 * entries, and initVipList fills the benefits grid for the chosen plan. The selected card in data
 * sets the price shown by buyVip, which lets the user pick Alipay or WeChat Pay. The chosen route
 * asks the server for an order and hands it to the payment SDK. Results come back through mHandler
 * for Alipay or the WxPaymentManager listener for WeChat, and success reloads the user info.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.pay.alipay.AlipayUtils;
import com.dralero.common_base.pay.wx.WxPayUtils;
import com.dralero.common_base.pay.wx.WxPaymentManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.StatusBarUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.base.UserVipInfoBean;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.models.response.PayWxResponse;
import com.dralero.cpa.models.response.VipCenterResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.PayChooseTypeDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Registered with ARouter at ARouterPath.VipCenterActivity; the extras sent by start are read into
 * the three string fields by the matching ISyringe injector when ARouter injection runs for this
 * activity.
 */
@Route(path = ARouterPath.VipCenterActivity)
public class VipCenterActivity extends BaseActivity {
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.priceLayout)
    RecyclerView priceLayout;
    @BindView(R.id.vipRecyclerView)
    RecyclerView vipRecyclerView;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.parent)
    FrameLayout parent;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.menu1)
    TextView menu1;
    @BindView(R.id.menuBuy)
    TextView menuBuy;
    @BindView(R.id.vip_info)
    ImageView vip_info;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.buyl)
    LinearLayout buyl;
    @BindView(R.id.vip_info2)
    ImageView vip_info2;
    /**
     * Adapter for the three price cards; initList rebuilds it on each plan load, and the card
     * click handler calls notifyDataSetChanged on it after the selection changes.
     */
    RBaseAdapter adapter;
    /**
     * Backing list of the price cards; buyVip reads the selected entry's name and price from it,
     * so it stays empty until vip_list succeeds.
     */
    List<Item> data = new ArrayList<>();

    /**
     * Filled from intent extras under the same key names; initTitle uses getAvatar_path for the
     * header avatar.
     */
    String getRole_name;
    String getEnd_time;
    String getAvatar_path;
    /**
     * WeChat API handle registered in initWx; reqWxPay passes it to WxPayUtils.pay, so initWx must
     * run before a WeChat payment starts.
     */
    IWXAPI iwxapi;

    /**
     * Replaced by the parsed response in vipInfoPic; the card click handler reads getThree for the
     * quarterly image and getYear for the yearly image from it.
     */
    UserVipInfoBean vipInfoBean = new UserVipInfoBean();

    /**
     * Opens this screen through ARouter, putting the three values under the keys the injector
     * reads; if the keys differ on either side, the field stays null.
     */
    public static void start(String get_role_name, String get_end_time, String get_avatar_path) {
        ARouter.getInstance().build(ARouterPath.getVipCenterActivity())

                .withString("getRole_name", get_role_name)
                .withString("getEnd_time", get_end_time)
                .withString("getAvatar_path", get_avatar_path)
                .navigation();
    }

    /**
     * Fetches the promo image URLs and loads the getThree image into vip_info, the image that
     * matches the first card, which starts selected. Network errors are ignored, and a parse or
     * null-data failure is caught and only printed.
     */
    private void vipInfoPic() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/hui").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    vipInfoBean = JsonUtils.parseByGson(response, UserVipInfoBean.class);
                    Glide.with(mContext).load(vipInfoBean.getData().getThree()).into(vip_info);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Starts three requests whose callbacks can finish in any order. Each callback writes only its
     * own views, so no ordering between them is needed. The nickname is set at once from stored
     * preferences, not from a request.
     */
    @Override
    public void doWork() {
        super.doWork();

        vipInfoPic();

        initTitle();

        my_info();
        name.setText(SPUtils.getNickname(this));
        vip_list();

        initWx();
    }

    /**
     * Registers the WeChat API and attaches a WxPaymentManager listener that toasts the payment
     * outcome; on success it also calls my_info, so desc shows the new role and expiry.
     */
    private void initWx() {
        iwxapi = WxPayUtils.getInstance().reg(this);
        WxPaymentManager.getInstance().attachEvent(new WxPaymentManager.OnPayResultListener() {

            @Override
            public void onCancel() {
                showToast("支付取消！");
            }

            @Override
            public void onError() {
                showToast("支付失败！");
            }

            @Override
            public void onSuccess() {
                showToast("支付成功！");
                my_info();
            }

            @Override
            public void onResponseCode(int responseCode) {

            }
        });
    }

    /**
     * Requests the user's profile and writes the membership status into desc. A code of 0 counts
     * as success; appending an empty string turns the code into text, so the comparison works for
     * a numeric or string code. Other codes go to ForceOfflineCheck.showToast with the server
     * message.
     */
    private void my_info() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/my_info")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyInfoResponse resp = JsonUtils.parseByGson(response, MyInfoResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                MyInfoResponse.DataBean data = resp.getData();
                                String role_name = data.getRole_name();
                                // The plain-user role 普通用户 shows a not-yet-a-member message. Any
                                // other role shows its name plus the expiry; for example, role VIP
                                // with end time E shows "VIP 到期时间E".
                                if (role_name.equals("普通用户")) {
                                    desc.setText("您还不是会员~");
                                } else {
                                    desc.setText(role_name + " 到期时间" + data.getEnd_time());
                                }
                            } else {
                                ForceOfflineCheck.showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Styles the shared title bar in white on the dark header and loads the avatar from
     * getAvatar_path into logo. rightWithIcon gets its redeem-code label here, but its click
     * action is only attached once vip_list succeeds.
     */
    private void initTitle() {
        StatusBarUtils.setLightStatusBar(this, false);
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_white_back);
        title.setText("会员中心");
        title.setTextColor(getResources().getColor(R.color.colorWhite));
        rightWithIcon.setText("使用兑换码");
        rightWithIcon.setTextColor(getResources().getColor(R.color.colorWhite));
        ImageLoadUtil.netResA(VipCenterActivity.this, getAvatar_path, logo);
    }

    /**
     * Latest plan-list response. It is kept as a field because the redeem-code button, the third
     * card and the service-manager chat all read from it later. It stays null until vip_list
     * succeeds, which the menu1 branch checks for.
     */
    VipCenterResponse resp;
    /**
     * Plan entries from the latest response; initList reads entries 0 to 2 and initVipList reads
     * entries 0 and 1 by index, so the list needs at least three plans.
     */
    List<VipCenterResponse.DataBean.ListBean> dataD = new ArrayList<>();

    /**
     * Loads the plans with the plain OkHttpUtils.post builder instead of OkHttpUtil.publicPost. On
     * code 0 it stores the list and wires the redeem-code button to open UseCodeActivity with the
     * service phone. It then builds the price cards and shows plan 0's benefits, which matches the
     * card initList marks selected.
     */
    public void vip_list() {
        OkHttpUtils.post()
                .url("https://api.example/api/login/vip_list")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        resp = JsonUtils.parseByGson(response, VipCenterResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                dataD = resp.getData().getList();
                                rightWithIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UseCodeActivity.start(resp.getData().getService_mobile());
                                    }
                                });
                                initList(dataD);
                                initVipList(dataD, 0);
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataD.size() != 0) {
        }
    }

    /**
     * Builds three price cards from plans 0, 1 and 2. Each description lists membership rights
     * plus the plan's three card counts; for example, counts 2, 5 and 1 give 含2张置顶卡, 含5张沟通卡 and
     * 含1张定向卡. Only the first card starts selected, so buyVip has a price even if the user taps no
     * card.
     */
    private void initList(List<VipCenterResponse.DataBean.ListBean> dataB) {
        priceLayout.setLayoutManager(new GridLayoutManager(this, 3));
        // Cleared first, so a repeated load replaces the three cards instead of appending three
        // more.
        data.clear();
        String desc1 = "含会员权益\n含" + dataB.get(0).getTop_card() + "张置顶卡\n含" + dataB.get(0).getCommun_card() + "张沟通卡\n含" + dataB.get(0).getDirect_card() + "张定向卡";
        String desc2 = "含会员权益\n含" + dataB.get(1).getTop_card() + "张置顶卡\n含" + dataB.get(1).getCommun_card() + "张沟通卡\n含" + dataB.get(1).getDirect_card() + "张定向卡";
        String desc3 = "含会员权益\n含" + dataB.get(2).getTop_card() + "张置顶卡\n含" + dataB.get(2).getCommun_card() + "张沟通卡\n含" + dataB.get(2).getDirect_card() + "张定向卡";
        data.add(new Item(dataB.get(0).getName(), dataB.get(0).getExpense(), desc1, true));
        data.add(new Item(dataB.get(1).getName(), dataB.get(1).getExpense(), desc2, false));
        data.add(new Item(dataB.get(2).getName(), dataB.get(2).getExpense(), desc3, false));
        // Assigned to the field so the click handler below can call notifyDataSetChanged on it.
        adapter = new RBaseAdapter<Item>(this, R.layout.item_vip_price_list, data) {


            @Override
            protected int getViewType(Item item, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, Item item, int i) {
                LinearLayout parent = holder.getView(R.id.parent);
                // The selected card gets the bg_border_c1812c_r10 border and the rest get
                // bg_border_cccccc_r10, so the border always follows the isSelected flag after a
                // refresh.
                if (item.isSelected()) {
                    parent.setBackgroundResource(R.drawable.bg_border_c1812c_r10);
                } else {
                    parent.setBackgroundResource(R.drawable.bg_border_cccccc_r10);
                }
                TextView vipName = holder.getView(R.id.vipName);
                TextView vipPrice = holder.getView(R.id.vipPrice);
                TextView vipDesc = holder.getView(R.id.vipDesc);
                vipName.setText(item.getName());
                // Position 0 is labelled per quarter (元/季) and every other position per year
                // (元/年); the unit comes from the position, not from the plan data.
                if (i == 0) {
                    vipPrice.setText(item.getPrice() + "元/季");
                } else {
                    vipPrice.setText(item.getPrice() + "元/年");
                }
                vipDesc.setText(item.getDesc());
            }


        };

        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                // Clears every flag before setting the tapped one, so exactly one card stays
                // selected; buyVip relies on this to pick a single price.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
                data.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                // Card 0 shows the quarterly image and the buy and buyl row and hides
                // bottomLayout. Card 1 shows the yearly image in vip_info2 and swaps those rows
                // the other way.
                switch (position) {
                    case 0:
                        vip_info.setVisibility(View.VISIBLE);
                        vip_info2.setVisibility(View.GONE);
                        Glide.with(mContext).load(vipInfoBean.getData().getThree()).into(vip_info);
                        initVipList(dataB, 0);
                        buy.setVisibility(View.VISIBLE);
                        buyl.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        vip_info.setVisibility(View.GONE);
                        vip_info2.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(vipInfoBean.getData().getYear()).into(vip_info2);
                        initVipList(dataB, 1);
                        buy.setVisibility(View.GONE);
                        buyl.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                    // Card 2 leaves images and buttons as they were. It fills the benefits grid
                    // from plan 1's counts, because initVipList uses plan 0 only for index 0, and
                    // it opens CompanyDecriptionActivity with the whole response data.
                    case 2:
                        initVipList(dataB, 2);
                        CompanyDecriptionActivity.start(resp.getData());
                        break;
                }
            }
        });
        priceLayout.setAdapter(adapter);
    }

    /**
     * Fills the benefits grid with three fixed perks plus one card-count entry, taken from plan 0
     * when index is 0 and from plan 1 for any other index. Zero counts are left out; for example,
     * counts 0, 3 and 1 give 3张沟通卡\n1张定向卡 with no top-card line, and all zeros give an empty
     * entry.
     */
    private void initVipList(List<VipCenterResponse.DataBean.ListBean> dataB, int index) {
        String desc1 = "";
        String desc2 = "";
        desc1 = desc1 + (dataB.get(0).getTop_card() == 0 ? "" : (dataB.get(0).getTop_card() + "张置顶卡\n"));
        desc1 = desc1 + (dataB.get(0).getCommun_card() == 0 ? "" : (dataB.get(0).getCommun_card() + "张沟通卡\n"));
        desc1 = desc1 + (dataB.get(0).getDirect_card() == 0 ? "" : (dataB.get(0).getDirect_card() + "张定向卡"));
        desc2 = desc2 + (dataB.get(1).getTop_card() == 0 ? "" : (dataB.get(1).getTop_card() + "张置顶卡\n"));
        desc2 = desc2 + (dataB.get(1).getCommun_card() == 0 ? "" : (dataB.get(1).getCommun_card() + "张沟通卡\n"));
        desc2 = desc2 + (dataB.get(1).getDirect_card() == 0 ? "" : (dataB.get(1).getDirect_card() + "张定向卡"));

        vipRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<String> stringList = new ArrayList<>();
        stringList.add("会员信息池优先展示");
        stringList.add("专属VIP标识");
        stringList.add("专属客服");
        if (index == 0) {

            stringList.add(desc1);
        } else {
            stringList.add(desc2);

        }

        // Each call builds a new adapter that replaces the grid's previous one; this local shadows
        // the price-card field, which is left untouched.
        RBaseAdapter adapter = new RBaseAdapter<String>(this, R.layout.item_vip, stringList) {
            @Override
            protected int getViewType(String s, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, String s, int i) {
                holder.setText(R.id.name, s);
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
            }
        });
        vipRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    /**
     * Holds the data for one price card. The price stays the string from getExpense and is shown,
     * and passed into buyVip's summary, unchanged.
     */
    public class Item {
        private String name;
        private String desc;
        private String price;
        private boolean isSelected;

        public Item(String name, String price, String desc, boolean isSelected) {
            this.name = name;
            this.price = price;
            this.desc = desc;
            this.isSelected = isSelected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }


    /**
     * Routes the bar and buy buttons. Back leaves through backToActivity, buy orders type 1,
     * menuBuy orders type 2, and menu1 opens a chat with the service manager.
     */
    @OnClick({R.id.backLayout, R.id.buy, R.id.menu1, R.id.menuBuy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.buy:
                buyVip("1");
                break;
            case R.id.menu1:
                // Returns without action if the plan list has not loaded yet.
                if (resp == null || resp.getData() == null) {
                    return;
                }
                // Appending to an empty string turns a null user id into the text "null", which
                // the next check uses to detect that no manager is assigned.
                String userId = resp.getData().getService().getUserId() + "";
                if (userId.equals("null")) {
                    showToast("未设置服务经理！");
                    return;
                }
                // First adds the manager as a friend by service id; the chat opens only if this
                // request returns code 0.
                OkHttpUtil.publicPost().url("https://api.example/api/friends/addnew")
                        .addParams("fid", resp.getData().getService().getId() + "")
                        .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This local resp shadows the field, so the lines below reach the plan
                        // response through VipCenterActivity.this.resp.
                        ActionResponse resp = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                                String targetId = "" + userId;
                                String title = VipCenterActivity.this.resp.getData().getService().getNickname();

                                String s2 = VipCenterActivity.this.resp.getData().getService().getVip();
                                // Extras for the chat screen: manager id and avatar, a service
                                // flag, the manager's vip text as the vip question, and an empty
                                // hui question.
                                Bundle bundle = new Bundle();
                                bundle.putString("u_id", VipCenterActivity.this.resp.getData().getService().getId() + "");
                                bundle.putString("u_head", VipCenterActivity.this.resp.getData().getService().getAvatar() + "");
                                bundle.putBoolean("service", true);
                                bundle.putString("service_question_vip", s2);
                                bundle.putString("service_question_hui", "");
                                // 服务经理会话的 group_id 传 -1
                                bundle.putString("group_id", "-1");
                                // Saves the manager id as the current fid before starting a RongIM
                                // private conversation, whose target is the manager's user id, not
                                // the service id.
                                SPUtils.saveFid(VipCenterActivity.this, VipCenterActivity.this.resp.getData().getService().getId() + "");
                                RongIM.getInstance().startConversation(VipCenterActivity.this, type, targetId, title, bundle);
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }
                });
                break;
            case R.id.menuBuy:
                buyVip("2");
                break;

        }
    }

    /**
     * Builds the dialog summary from the selected card as name￥price, for example Annual￥299 for a
     * card named Annual at 299, and records that price in moneyS. Pay type 0 goes to aliPay and 1
     * to wxPay, each with the order type passed in.
     */
    private void buyVip(String type) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                moneyS = data.get(i).getPrice();
                stringBuffer.append(data.get(i).getName() + "￥" + data.get(i).getPrice());
            }
        }

        PayChooseTypeDialog.show(this, stringBuffer.toString(), new PayChooseTypeDialog.OnDialogClickListener() {
            @Override
            public void sure(int payType) {
                switch (payType) {
                    case 0:
                        aliPay(type);
                        break;
                    case 1:
                        wxPay(type);
                        break;
                }
            }
        });

    }

    /**
     * Requests an Alipay order for the given type while a loading dialog is shown. The dialog is
     * hidden on both error and response, and code 0 passes the raw response on to reqAliPay.
     */
    private void aliPay(String type) {
        showLoadingDialog();
        OkHttpUtil.publicPost()
                .url("https://api.example/api/alipay/pay_order_vip")
                .addParams("type", type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                reqAliPay(response);
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }

    private void reqAliPay(String response) {
        // Parses the response again and gives its data field to AlipayUtils.startAlipay; the 16
        // passed here must match the mHandler case that reads the result.
        PublicResponse detail = JsonUtils.parseByGson(response, PublicResponse.class);
        AlipayUtils.startAlipay(VipCenterActivity.this, mHandler, 16, detail.getData());
    }

    /**
     * Follows the same flow as aliPay against the WeChat order endpoint; on code 0 the raw
     * response goes to reqWxPay, which parses it again.
     */
    private void wxPay(String type) {
        showLoadingDialog();
        OkHttpUtil.publicPost()
                .url("https://api.example/api/wxpay/pay_card_order")
                .addParams("type", type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        PayWxResponse resp = JsonUtils.parseByGson(response, PayWxResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                reqWxPay(response);
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Copies the server-signed order fields into WxPayUtils request params and starts the payment
     * with iwxapi; the outcome arrives later through the listener set in initWx. The timestamp
     * goes through Long.valueOf, so a non-numeric value throws NumberFormatException.
     */
    private void reqWxPay(String response) {
        PayWxResponse resp = JsonUtils.parseByGson(response, PayWxResponse.class);
        if (resp != null) {
            if ("0".equals(resp.getCode() + "")) {
                PayWxResponse.DataBean dataBean = resp.getData();
                WxPayUtils.WxPayReuqestParams params = new WxPayUtils.WxPayReuqestParams();
                params.setAppid(dataBean.getAppid());
                params.setNoncestr(dataBean.getNoncestr());
                params.setPackageX(dataBean.getPackageX());
                params.setPartnerid(dataBean.getPartnerid());
                params.setPrepayid(dataBean.getPrepayid());
                params.setSign(dataBean.getSign());
                params.setTimestamp(Long.valueOf(dataBean.getTimestamp()));
                params.setAppid(dataBean.getAppid());
                WxPayUtils.getInstance().pay(iwxapi, params);
            } else {
                showToast(resp.getMsg());
            }
        } else {
            showToast("微信支付失败！");
        }
    }

    /**
     * Handles messages whose what is 16, the code passed to AlipayUtils.startAlipay; obj is cast
     * to a string map, and its resultStatus chooses the toast.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 支付宝支付结果
                case 16: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        my_info();
                        Toast.makeText(VipCenterActivity.this, "支付宝支付成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Statuses other than 9000, 4000 and 6001 show no toast; every result,
                        // whatever its status, is logged below.
                        if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(VipCenterActivity.this, "支付宝支付失败！", Toast.LENGTH_SHORT).show();
                        }
                        // 该笔订单被取消
                        else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(VipCenterActivity.this, "支付宝支付取消！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    LogUtils.e("reqAliPay==" + new Gson().toJson(payResult));
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Price of the selected card, set each time buyVip builds its summary.
     */
    String moneyS = "";


}
