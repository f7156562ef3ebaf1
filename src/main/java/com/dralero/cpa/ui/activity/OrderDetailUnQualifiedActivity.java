/*
 * Shows the detail of one order that failed review, identified by the sub_id intent extra. Every
 * onResume posts sub_id to the detail endpoint, and a response whose code is 0 is handed to
 * setData. setData fills two parallel sets of status, price and action views (a small card and a
 * big card that the pull-down controls swap), builds one data card chosen by data_type, and wires
 * the buttons. Delete posts the order id and leaves the screen on success. The service buttons
 * fetch chat user info and then open a private RongIM conversation, and the review buttons open
 * PrivateChatAuditActivity with the loaded data.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.helper.recyclerview.BannerLayoutManager;
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.OrderDetailQualifiedResponse;
import com.dralero.cpa.models.response.UseRongUserGetUserInfo;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.TransformationUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:订单详情-未合格
 */
@Route(path = ARouterPath.OrderDetailUnQualifiedActivity)
public class OrderDetailUnQualifiedActivity extends BaseActivity {
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.pull_down_line)
    LinearLayout pullDownLine;
    @BindView(R.id.pull_down)
    LinearLayout pullDown;

    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.price_tips1)
    TextView priceTips1;
    @BindView(R.id.price_tips2)
    TextView priceTips2;
    @BindView(R.id.price_tips3)
    TextView priceTips3;
    @BindView(R.id.tools_bar)
    LinearLayout toolsBar;

    @BindView(R.id.image)
    BGABanner banner;
    @BindView(R.id.last_price)
    TextView lastPrice;
    @BindView(R.id.price_tips2a)
    TextView priceTips2a;
    @BindView(R.id.price_tips3a)
    TextView priceTips3a;
    @BindView(R.id.order_type)
    TextView orderType;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.report_time)
    TextView reportTime;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.services)
    TextView services;
    @BindView(R.id.edit_review)
    TextView editReview;
    @BindView(R.id.report_review)
    TextView reportReview;
    @BindView(R.id.pro_name)
    TextView proName;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.status1)
    TextView status1;
    @BindView(R.id.price_tips1a)
    TextView priceTips1a;
    @BindView(R.id.total_price2)
    TextView totalPrice2;

    @BindView(R.id.delete1)
    ImageView delete1;
    @BindView(R.id.services1)
    TextView services1;
    @BindView(R.id.edit_review1)
    TextView editReview1;
    @BindView(R.id.report_review1)
    TextView reportReview1;
    //大小卡
    @BindView(R.id.small_card)
    LinearLayout smallCard;
    @BindView(R.id.big_card)
    FrameLayout bigCard;
    @BindView(R.id.data_detail_checked_ll)
    LinearLayout dataDetailCheckedLl;
    RBaseAdapter<Integer> adapterCardRv;
    List<Integer> size = new ArrayList<>();
    View cardView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_unqualified;
    }

    /**
     * Launches this screen through ARouter; the extra key must stay "sub_id", because that is the
     * key the injector reads back into the sub_id field.
     */
    public static void start(String subId) {
        ARouter.getInstance().build(ARouterPath.getOrderDetailUnQualifiedActivity())
                .withString("sub_id", subId)
                .navigation();
    }

    /**
     * Set from the "sub_id" intent extra by the injector; it is null when the extra is absent, and
     * submit_data_detail then sends an empty string.
     */
    String sub_id;

    /**
     * Only sets up the title bar; the order data is loaded in onResume.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
    }

    /**
     * The details are fetched again each time the activity resumes, for example after coming back
     * from PrivateChatAuditActivity, so the screen reflects the latest server state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        submit_data_detail(sub_id);
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("订单详情");
    }

    /**
     * Posts sub_id, with null sent as "", tagged with this activity. The code is turned into a
     * string and compared with "0", so a numeric 0 counts as success and goes to setData. Any
     * other code shows the server message through ForceOfflineCheck. When parsing yields null,
     * nothing on screen changes.
     */
    public void submit_data_detail(String sub_id) {
        String url = "https://api.example/api/person/submit_data_detail";
        OkHttpUtil.publicPost()
                .url(url)
                .addParams("sub_id", sub_id == null ? "" : sub_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OrderDetailQualifiedResponse mResponse = JsonUtils.parseByGson(response, OrderDetailQualifiedResponse.class);
                if (mResponse != null) {
                    String code = "" + mResponse.getCode();
                    if ("0".equals(code)) {
                        OrderDetailQualifiedResponse.DataBean data = mResponse.getData();
                        setData(data);
                    } else {
                        ForceOfflineCheck.showToast(mResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Can run once per resume. Every setOnClickListener call replaces the previous listener, so
     * repeated loads rebind the buttons to the newest data instead of stacking handlers.
     */
    private void setData(OrderDetailQualifiedResponse.DataBean data) {
        proName.setText(data.getPro_name());

        setdata_card_area_rv(data.getData_type(), data);

        // pullDown collapses to the small card, and pullDownLine expands back to the big card.
        pullDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigCard.setVisibility(View.GONE);
                smallCard.setVisibility(View.VISIBLE);
            }
        });
        pullDownLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigCard.setVisibility(View.VISIBLE);
                smallCard.setVisibility(View.GONE);
            }
        });

        // Each value is written into both the small-card and big-card views so that either card
        // shows the same state.
        status.setText("未合格");
        status1.setText("未合格");
        totalPrice.setText(data.getCommission());
        totalPrice2.setText(data.getCommission());
        // getRate() must not be null here or these lines throw. Rates are shown with a label
        // prefix and the service fee with a "¥" prefix, while the commission is shown as returned.
        priceTips1.setText("普" + data.getRate().getService_fee_rate());
        priceTips2.setText("VIP" + data.getRate().getVip_service_fee_rate());
        priceTips3.setText("¥" + data.getService_fee());


        // The big card's last price shows real_commission, separate from the commission shown
        // above.
        lastPrice.setText("¥" + data.getReal_commission());
        priceTips1a.setText("普" + data.getRate().getService_fee_rate());
        priceTips2a.setText("VIP" + data.getRate().getVip_service_fee_rate());
        priceTips3a.setText("¥" + data.getService_fee());

        orderType.setText("项目推广");
        orderNo.setText(data.getOrder_no());
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order number captured from this response to AndroidUtils.copy.
                AndroidUtils.copy(OrderDetailUnQualifiedActivity.this, data.getOrder_no());
            }
        });
        createTime.setText(data.getCreate_time());
        reportTime.setText(data.getCheck_time());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the order's id, not sub_id. The + "" turns a numeric id of 42 into "42".
                del_my_publish(data.getId() + "");
            }
        });
        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data.getService() is passed as the chat id whose user info is fetched before a
                // conversation opens.
                reqUserInfo(data.getService());
            }
        });
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del_my_publish(data.getId() + "");
            }
        });
        services1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqUserInfo(data.getService());
            }
        });
        // support_review of 0 hides all four review buttons, and any other value shows them. Their
        // listeners are attached either way, but hidden views cannot be clicked.
        if (data.getSupport_review() == 0) {
            editReview1.setVisibility(View.GONE);
            editReview.setVisibility(View.GONE);
            reportReview1.setVisibility(View.GONE);
            reportReview.setVisibility(View.GONE);
        } else {
            editReview1.setVisibility(View.VISIBLE);
            editReview.setVisibility(View.VISIBLE);
            reportReview1.setVisibility(View.VISIBLE);
            reportReview.setVisibility(View.VISIBLE);
        }
        editReview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the title passed to PrivateChatAuditActivity: "修改复查" for
                // the edit-review buttons and "申请复查" for the apply-review buttons. Both get the
                // whole data object.
                PrivateChatAuditActivity.start("修改复查", data);
            }
        });
        editReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateChatAuditActivity.start("修改复查", data);
            }
        });
        reportReview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateChatAuditActivity.start("申请复查", data);
            }
        });
        reportReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateChatAuditActivity.start("申请复查", data);
            }
        });
    }

    /**
     * Clears the container and then inflates one card layout by type, so reloading on resume never
     * stacks cards. Type 1 gets both text rows and images, type 2 only text rows, and type 3 only
     * images.
     */
    private void setdata_card_area_rv(int type, OrderDetailQualifiedResponse.DataBean data) {
        size.add(1);
        dataDetailCheckedLl.removeAllViews();//清空
        View itemView = null;
        switch (type) {
            case 1:
                itemView = View.inflate(this, R.layout.item_data_detail_a, null);
                break;
            case 2:
                itemView = View.inflate(this, R.layout.item_data_detail_b, null);
                break;
            case 3:
                itemView = View.inflate(this, R.layout.item_data_detail_c, null);
                break;
        }
        // For a type other than 1 to 3, itemView is still null, so no card is added.
        if (itemView == null) {
            return;
        }
        dataDetailCheckedLl.addView(itemView);

        switch (type) {
            case 1:
                setData1and2(itemView, data);
                setData1and3Pic(itemView, data);
                break;
            case 2:
                setData1and2(itemView, data);
                break;
            case 3:
                setData1and3Pic(itemView, data);
                break;
        }
    }

    /**
     * The card root must be a LinearLayout. One row is appended to data_area per submit_data
     * entry, and the rows are then read back by index 0 to n-1. That lines up row i with entry i
     * only when data_area starts with no children of its own. For 3 entries, children 0, 1 and 2
     * are filled from entries 0, 1 and 2.
     */
    private void setData1and2(View itemView, OrderDetailQualifiedResponse.DataBean data) {
        LinearLayout ll = (LinearLayout) itemView;
        LinearLayout data_area = ll.findViewById(R.id.data_area);
        // submit_data must not be null, or size() throws.
        int submitData = data.getSubmit_data().size();
        if (submitData > 0) {
            for (int i = 0; i < submitData; i++) {
                View view = View.inflate(this, R.layout.item_data_detail_a_a, null);
                LinearLayout addDataItemA = (LinearLayout) view;
                data_area.addView(addDataItemA);
            }
        } else {
            // With no entries, any child the layout already holds has its edit icon hidden. Each
            // such child must be a LinearLayout that contains add_data_item_a_a_p.
            int childCount = data_area.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LinearLayout view = (LinearLayout) data_area.getChildAt(i);
                LinearLayout lin_edit1 = view.findViewById(R.id.add_data_item_a_a_p);
                ImageView icon = lin_edit1.findViewById(R.id.add_data_item_a_a);
                icon.setVisibility(View.GONE);
                //不可编辑状态
            }
        }
        // Nothing was added, so there are no rows to fill.
        if (submitData == 0) return;
        for (int i = 0; i < submitData; i++) {
            LinearLayout view = (LinearLayout) data_area.getChildAt(i);
            LinearLayout lin_edit = view.findViewById(R.id.add_data_item_a_a_p);
            TextView data_name = lin_edit.findViewById(R.id.data_name);
            TextView data_value = lin_edit.findViewById(R.id.data_value);
            String key = data.getSubmit_data().get(i).getKey();
            // replace removes every colon, not just a trailing one, so "a:b:" becomes "ab".
            if (key.contains(":")) {
                key = key.replace(":", "");
            }
            data_name.setText(key + "");
            data_name.setTextColor(getResources().getColor(R.color.baseColorBlack));
            // Keys containing a phone or mobile-number word switch the value to phone input with
            // an 11-character limit. TextView applies its filters to setText too, so a 13-digit
            // value set below shows only its first 11 characters. setFilters replaces any filters
            // from the layout.
            if (key.contains("电话") || key.contains("手机号")) {
                data_value.setInputType(InputType.TYPE_CLASS_PHONE);
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
                data_value.setFilters(new InputFilter[]{lengthFilter});
            }
            String value = data.getSubmit_data().get(i).getValue();
            // A null or empty value leaves whatever text the row layout already has.
            if (value != null && !value.isEmpty()) {
                data_value.setText(value);
            }
            ImageView icon = lin_edit.findViewById(R.id.add_data_item_a_a);
            // The edit icon is hidden on every filled row, so the data is displayed read-only.
            icon.setVisibility(View.GONE);
        }

    }

    /**
     * Shows data.getImages() as a horizontal strip. Glide loads each URL with disk caching of both
     * source and transformed images. getViewType always returns 0, so all items share the
     * item_data_img layout.
     */
    private void setData1and3Pic(View itemView, OrderDetailQualifiedResponse.DataBean data) {
        RecyclerView item_image = itemView.findViewById(R.id.item_image);
        RBaseAdapter<String> baseAdapter = new RBaseAdapter<String>(this, R.layout.item_data_img, data.getImages()) {
            @Override
            protected void fillItem(RViewHolder holder, String item, int position) {
                ImageView img = holder.getView(R.id.img);
                Glide.with(OrderDetailUnQualifiedActivity.this).load(item).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
            }

            @Override
            protected int getViewType(String item, int position) {
                return 0;
            }
        };
        // The strip uses 20dp spacing converted to pixels, enlarges the centred item by 1.1, and
        // stops at both ends instead of wrapping.
        BannerLayoutManager layoutManager0 = new BannerLayoutManager(this);
        layoutManager0.setItemSpace(DisplayUtils.dip2px(this, 20));
        layoutManager0.setCenterScale(1.1f);
        layoutManager0.setMoveSpeed(1.1f);
        layoutManager0.setInfinite(false);
        item_image.setLayoutManager(layoutManager0);
        item_image.setAdapter(baseAdapter);
    }


    /**
     * Posts the chat id, with null sent as "". On code 0 it opens a private RongIM conversation
     * whose target is the rong_id passed in, titled with the returned nickname. The bundle's
     * "u_id" carries the returned user id as a string. Other codes show the server message through
     * showToast.
     */
    public void reqUserInfo(String rong_id) {
        String url = "https://api.example/api/message/rong_user";
        OkHttpUtil.publicPost()
                .url(url)
                .addParams("rong_id", rong_id == null ? "" : rong_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                UseRongUserGetUserInfo mResponse = JsonUtils.parseByGson(response, UseRongUserGetUserInfo.class);
                if (mResponse != null) {
                    String code = "" + mResponse.getCode();
                    if ("0".equals(code)) {
                        UseRongUserGetUserInfo.DataBean data = mResponse.getData();
                        Conversation.ConversationType privateType = Conversation.ConversationType.PRIVATE;
                        String title = data.getNickname();
                        Bundle bundle = new Bundle();
                        bundle.putString("u_id", data.getId() + "");
                        RongIM.getInstance().startConversation(OrderDetailUnQualifiedActivity.this, privateType, rong_id, title, bundle);
                    } else {
                        showToast(mResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Copies the image URLs into a new list and inflates one item_data_banner view per URL, so
     * views and models are the same length when handed to setData. The third argument is an empty
     * list, and auto-play is turned off.
     */
    private void initBanner(OrderDetailQualifiedResponse.DataBean data, BGABanner banner) {
        List<String> images = new ArrayList(data.getImages());

        BGABanner.Adapter bannerAdapter = new BGABanner.Adapter<LinearLayout, String>(){

            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, String model, int position) {
                ImageView img = itemView.findViewById(R.id.img);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(24));
                Glide.with(OrderDetailUnQualifiedActivity.this).load(model).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).into(new TransformationUtils(img));
            }

        };
        banner.setAutoPlayAble(false);
        banner.setAdapter(bannerAdapter);

        List views = new ArrayList();
        for (int i = 0; i < images.size(); i++) {
            View view = View.inflate(this, R.layout.item_data_banner, null);
            views.add(view);
        }

        banner.setData(views, images, new ArrayList());
    }


    /**
     * Butter Knife routes the back layout's click here, and backToActivity is called.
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
     * The parameter is named sub_id but is posted as "task_id"; callers pass the order's id. On
     * code 0 the screen is left through backToActivity and then the server message is shown. Other
     * codes only show the message.
     */
    public void del_my_publish(String sub_id) {
        String url = "https://api.example/api/person/del_my_publish";
        OkHttpUtil.publicPost()
                .url(url)
                .addParams("task_id", sub_id == null ? "" : sub_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse mResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (mResponse != null) {
                    String code = "" + mResponse.getCode();
                    if ("0".equals(code)) {
                        backToActivity();
                        showToast(mResponse.getMsg());
                    } else {
                        showToast(mResponse.getMsg());
                    }
                }
            }
        });
    }


}
