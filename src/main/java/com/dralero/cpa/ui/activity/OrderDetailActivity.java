/*
 * Shows one submitted order's details. doWork posts the injected sub_id to the submit_data_detail
 * endpoint, and a reply with code "0" flows through setData into the header, the price views and a
 * form block chosen by data_type. The big and small cards get the same price strings, and two
 * click handlers swap which card is visible. The service buttons look up the contact with
 * reqUserInfo and then open a private chat, and the delete icon's handler calls del_my_publish,
 * which leaves the screen after a code "0" reply. The reply callbacks write to bound view fields,
 * so those views must exist by the time a reply arrives.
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.dralero.cpa.utils.TransformationUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
 * 订单详情
 * */
@Route(path = ARouterPath.OrderDetailActivity)
public class OrderDetailActivity extends BaseActivity {
    /**
     * OrderDetailActivity$$ARouter$$Autowired.inject fills this from the "sub_id" intent extra; if
     * the extra is absent it is null and the detail request sends an empty string instead.
     */
    @Autowired(name = "sub_id")
    String sub_id;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;

    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.parent)
    RelativeLayout parent;

    //有卡片的样式
    @BindView(R.id.big_card)
    FrameLayout big_card;
    @BindView(R.id.pro_name)
    TextView pro_name;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.image)
    BGABanner banner;

    @BindView(R.id.pull_down)
    LinearLayout pullDown;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.price_tips1)
    TextView price_tips1;
    @BindView(R.id.price_tips2)
    TextView price_tips2;
    @BindView(R.id.price_tips3)
    TextView price_tips3;
    @BindView(R.id.last_price)
    TextView last_price;
    @BindView(R.id.order_type)
    TextView order_type;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.create_time)
    TextView create_time;
    @BindView(R.id.report_time)
    TextView report_time;
    @BindView(R.id.services)
    TextView services;
    //精简样式
    @BindView(R.id.small_card)
    LinearLayout small_card;
    @BindView(R.id.pull_down_line)
    LinearLayout pull_down_line;
    @BindView(R.id.delete1)//删除
            ImageView delete1;
    @BindView(R.id.services1)
    TextView services1;
    @BindView(R.id.total_price2)
    TextView total_price2;
    @BindView(R.id.price_tips1a)
    TextView price_tips1a;
    @BindView(R.id.price_tips2a)
    TextView price_tips2a;
    @BindView(R.id.price_tips3a)
    TextView price_tips3a;
    //数据展示区域rv
    View cardView;
    @BindView(R.id.rec)
    RecyclerView rec;
    RBaseAdapter<Integer> adapterCardRv;
    List<Integer> size = new ArrayList<>();
    @BindView(R.id.data_detail_checked_ll)
    LinearLayout dataDetailCheckedLl;

    /**
     * Puts the id under "sub_id", the same key the injector reads back, so changing one key
     * without the other leaves sub_id null.
     */
    public static void start(String sub_id) {
        ARouter.getInstance().build(ARouterPath.getOrderDetailActivity())
                .withString("sub_id", sub_id)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void doWork() {
        super.doWork();
        // The title is styled before the request is sent, so the header is set up even when the
        // request fails or returns a non-zero code.
        initTitle();
        //请求接口加载数据
        submit_data_detail(sub_id);
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("订单详情");
    }

    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        backToActivity();
    }

    //展示数据
    public void submit_data_detail(String sub_id) {
        // Sends sub_id as a form parameter and handles the reply in the callback; onError has an
        // empty body, so a failed request leaves the detail views unfilled.
        OkHttpUtil.publicPost()
                .url("https://api.sample-host.example/api/person/submit_data_detail")
                .addParams("sub_id", sub_id == null ? "" : sub_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // If JsonUtils.parseByGson returns null, the reply is dropped with no message.
                OrderDetailQualifiedResponse orderDetailPassedResponseBean = JsonUtils.parseByGson(response, OrderDetailQualifiedResponse.class);
                if (orderDetailPassedResponseBean != null) {
                    // Joining the code with "" gives its string form, so a numeric 0 and a string
                    // "0" both pass; a code of 1001 becomes "1001" and its msg is shown as a toast
                    // instead.
                    if ("0".equals(orderDetailPassedResponseBean.getCode() + "")) {
                        OrderDetailQualifiedResponse.DataBean data = orderDetailPassedResponseBean.getData();
                        setData(data);
                    } else {
                        showToast(orderDetailPassedResponseBean.getMsg());
                    }
                }

            }
        });
    }

    /**
     * Fills every detail view from one DataBean. Call it once per screen, because
     * setdata_card_area_rv appends another form block to dataDetailCheckedLl on each call.
     */
    private void setData(OrderDetailQualifiedResponse.DataBean data) {
        pro_name.setText(data.getPro_name());
        setdata_card_area_rv(data.getData_type(), data);
        // Tapping pullDown hides the big card and shows the small one, and tapping pull_down_line
        // does the reverse, so after either tap exactly one card is visible.
        pullDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                big_card.setVisibility(View.GONE);
                small_card.setVisibility(View.VISIBLE);
            }
        });
        pull_down_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                big_card.setVisibility(View.VISIBLE);
                small_card.setVisibility(View.GONE);
            }
        });
        status.setText("待审核");
        total_price.setText(data.getCommission());
        // Each label is a fixed prefix joined to the server value as it arrives, with no
        // formatting: a rate r shows as "普"+r and "VIP"+r, and a fee f as "¥"+f. getRate() must be
        // non-null. The a-suffixed views below get the same strings, so both cards match.
        price_tips1.setText("普" + data.getRate().getService_fee_rate());//手续费设置
        price_tips2.setText("VIP" + data.getRate().getVip_service_fee_rate());
        price_tips3.setText("¥" + data.getService_fee());
        total_price2.setText(data.getCommission());
        price_tips1a.setText("普" + data.getRate().getService_fee_rate());//手续费设置
        price_tips2a.setText("VIP" + data.getRate().getVip_service_fee_rate());
        price_tips3a.setText("¥" + data.getService_fee());
        last_price.setText("¥" + data.getReal_commission());
        order_type.setText("项目推广");
        orderNo.setText(data.getOrder_no());

        // The anonymous listener captures data, so a copy always uses the order number from this
        // reply.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.copy(OrderDetailActivity.this, data.getOrder_no());
            }
        });
        create_time.setText(data.getCreate_time());
        report_time.setText(data.getCheck_time());
        // An INVISIBLE view keeps its layout space and receives no taps, so the handler below runs
        // only if the icon is made visible.
        delete1.setVisibility(View.INVISIBLE);
        // The id is turned into a string by concatenation; for example, id 42 is sent as "42".
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除订单
                del_my_publish(data.getId() + "");
            }
        });
        // services and services1 are the service buttons on the big and small cards, and both
        // start the same chat lookup with data.getService() as the chat id.
        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqUserInfo(data.getService());//更据userid获取用户详细信息，融云进入聊天使用
            }
        });
        services1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqUserInfo(data.getService());//更据userid获取用户详细信息，融云进入聊天使用
            }
        });

    }

    //设置数据展示区域的数据
    private void setdata_card_area_rv(int data_type, OrderDetailQualifiedResponse.DataBean data) {
        size.add(1);//rv搭建
        View view = null;
        // data_type picks the layout: 1 gives item_data_detail_a, 2 gives item_data_detail_b and 3
        // gives item_data_detail_c. Any other value leaves view null and returns before anything
        // is added, so neither form rows nor images appear.
        switch (data_type) {
            case 1://A
                view = View.inflate(this, R.layout.item_data_detail_a, null);
                break;
            case 2://B
                view = View.inflate(this, R.layout.item_data_detail_b, null);
                break;
            case 3://C
                view = View.inflate(this, R.layout.item_data_detail_c, null);
                break;
        }
        if (view == null) {
            return;
        }
        // The block is appended, not swapped in. In the next switch, type 1 fills both text rows
        // and images, type 2 only rows and type 3 only images, so layout b is never searched for
        // item_image and layout c is never searched for data_area.
        dataDetailCheckedLl.addView(view);
        //展示数据
        switch (data_type) {
            case 1://A
                setData1and2(view, data);
                setData1and3Pic(view, data);
                break;
            case 2://B
                setData1and2(view, data);
                break;
            case 3://C
                setData1and3Pic(view, data);
                break;
        }

    }



    /**
     * Requires the block's root to be a LinearLayout that contains data_area, and submit_data to
     * be non-null. It then builds and fills one name/value row per submitted entry.
     */
    private void setData1and2(View view, OrderDetailQualifiedResponse.DataBean data) {
        LinearLayout linearLayout = (LinearLayout) ((LinearLayout) view).findViewById(R.id.data_area);
        //动态添加视图
        int size = data.getSubmit_data().size();
        // One item_data_detail_a_a row is appended for each entry; for example, three entries add
        // three rows after any children data_area already had.
        if (size > 0) {
            for (int i = 0; i < size; i++) {//添加相关的View
                LinearLayout linearLayoutA_a = (LinearLayout) View.inflate(this, R.layout.item_data_detail_a_a, null);
                linearLayout.addView(linearLayoutA_a);
            }
        } else {//数据为空的时候关闭子项剩余的
            // With no entries, this walks the children already in data_area and hides each child's
            // add_data_item_a_a icon. Each child must be a LinearLayout that holds
            // add_data_item_a_a_p.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                LinearLayout linearLayoutZi = (LinearLayout) linearLayout.getChildAt(i);
                LinearLayout linearLayoutZiZi = linearLayoutZi.findViewById(R.id.add_data_item_a_a_p);
                ImageView imageViewLl = linearLayoutZiZi.findViewById(R.id.add_data_item_a_a);
                imageViewLl.setVisibility(View.GONE);
            }
        }
        //添加数据进去
        if (size == 0) {
            return;
        } else {
            // Rows are filled by index starting at child 0, so entry i lands in child i. That
            // child is the i-th appended row only when data_area had no children before the loop
            // above.
            for (int i = 0; i < size; i++) {
                LinearLayout linearLayoutZi = (LinearLayout) linearLayout.getChildAt(i);
                LinearLayout linearLayoutZiZi = linearLayoutZi.findViewById(R.id.add_data_item_a_a_p);
                TextView textViewName = linearLayoutZiZi.findViewById(R.id.data_name);
                TextView textViewValue = linearLayoutZiZi.findViewById(R.id.data_value);
                //赋值
                String key = data.getSubmit_data().get(i).getKey();
                // replace removes every ASCII colon, so "手机号:" becomes "手机号"; a full-width "：" is
                // not matched and stays.
                if (key.contains(":")) {//去掉key中的冒号
                    key = key.replace(":", "");
                }
                textViewName.setText(key + "");
                textViewName.setTextColor(getResources().getColor(R.color.baseColorBlack));
                // For a phone label, the value view switches to phone input and gets an
                // 11-character LengthFilter. setFilters replaces any earlier filters, and
                // TextView.setText passes text through filters, so a stored value longer than 11
                // characters is shown cut to its first 11.
                if (key.contains("电话") || key.contains("手机号")) {
                    textViewValue.setInputType(InputType.TYPE_CLASS_PHONE);//拉起输入法是呼叫号盘
                    InputFilter[] filters = {new InputFilter.LengthFilter(11)};
                    textViewValue.setFilters(filters);//限制最多输入
                }
                String value = data.getSubmit_data().get(i).getValue();
                // A null or empty value leaves whatever text the row layout already has.
                if (value == null || "".equals(value)) {

                } else {
                    textViewValue.setText(value);
                }
                // Filled rows hide their add_data_item_a_a icon too, the same as the empty case.
                ImageView imageViewLl = linearLayoutZiZi.findViewById(R.id.add_data_item_a_a);
                imageViewLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows data.getImages() in the block's item_image RecyclerView as a horizontal card strip.
     */
    private void setData1and3Pic(View view, OrderDetailQualifiedResponse.DataBean data) {
        RecyclerView rec = view.findViewById(R.id.item_image);
        final List<String> images = data.getImages();
        // getViewType returns 0 for every item, so every image uses item_data_img.
        RBaseAdapter rbAdapter = new RBaseAdapter<String>(this, R.layout.item_data_img, images) {
            @Override
            protected int getViewType(String item, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, String item, int position) {
                ImageView imageView = holder.getView(R.id.img);
                // Glide.with(activity) ties each load to this activity's lifecycle, and
                // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
                Glide.with(OrderDetailActivity.this)
                        .load(item)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                // TODO: 是否预览没实现
            }
        };
        BannerLayoutManager bannerLayoutManagerCard = new BannerLayoutManager(OrderDetailActivity.this);
        // The 20dp gap is converted to pixels for the current screen density before it reaches the
        // layout manager.
        bannerLayoutManagerCard.setItemSpace(DisplayUtils.dip2px(this, 20));
        bannerLayoutManagerCard.setCenterScale(1.1f);//缩放率
        bannerLayoutManagerCard.setMoveSpeed(1.1f);//滚动快慢
        bannerLayoutManagerCard.setInfinite(false);//关闭无限循环
        rec.setLayoutManager(bannerLayoutManagerCard);
        rec.setAdapter(rbAdapter);
    }

    /**
     * Looks up the chat user for rong_id (sent as an empty string when null). On code "0" it opens
     * a private RongIM conversation with rong_id as the target and the returned nickname as the
     * title.
     */
    public void reqUserInfo(String rong_id) {
        OkHttpUtil.publicPost()
                .url("https://api.sample-host.example/api/message/rong_user")
                .addParams("rong_id", rong_id == null ? "" : rong_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // If parsing returns null, no chat opens and no toast is shown.
                UseRongUserGetUserInfo useRongUserGetUserInfo = JsonUtils.parseByGson(response, UseRongUserGetUserInfo.class);
                if (useRongUserGetUserInfo != null) {
                    if ("0".equals(useRongUserGetUserInfo.getCode() + "")) {
                        UseRongUserGetUserInfo.DataBean data = useRongUserGetUserInfo.getData();
                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                        String userName = data.getNickname();
                        Bundle extras = new Bundle();
                        // The returned user id is passed as a string under "u_id"; for example, id
                        // 57 becomes "57".
                        extras.putString("u_id", data.getId() + "");
                        // The conversation target is the rong_id that was requested, not an id
                        // read from the reply.
                        RongIM.getInstance().startConversation(OrderDetailActivity.this,
                                conversationType,
                                rong_id,
                                userName,
                                extras);
                    } else {
                        showToast(useRongUserGetUserInfo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Loads the DataBean's image URLs into the given BGABanner with rounded corners. It builds one
     * item_data_banner page view per URL, and it declares throws Exception.
     */
    private void initBanner(final OrderDetailQualifiedResponse.DataBean imgs, BGABanner banner) throws Exception {
        // Copies getImages() into a raw list, keeping their order.
        List mUrList = new ArrayList();
        for (int i = 0; i < imgs.getImages().size(); i++) {
            String banner_img = imgs.getImages().get(i);
            mUrList.add(banner_img);
        }
        BGABanner.Adapter adapter = new BGABanner.Adapter<LinearLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, String model, int position) {
                // 设置圆角
                ImageView img = itemView.findViewById(R.id.img);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                // RoundedCorners takes a radius in pixels, here 24. The image is stretched with
                // FIT_XY and loaded through a TransformationUtils target that wraps img, not into
                // img directly.
                RequestOptions mRequestOptions = RequestOptions.bitmapTransform(
                        new RoundedCorners(24));
                Glide.with(OrderDetailActivity.this).load(model).apply(mRequestOptions)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new TransformationUtils(img));
            }
        };

        // With auto-play off, the banner moves only when the user swipes it.
        banner.setAutoPlayAble(false);//viewpage停止滚动
        banner.setAdapter(adapter);
        // One page view is inflated per URL, so the views and models passed to setData have the
        // same count; the tip list is left empty.
        final List<View> dotList = new ArrayList<>();
        for (int i = 0; i < mUrList.size(); i++) {
            View view = View.inflate(this, R.layout.item_data_banner, null);
            dotList.add(view);
        }
        banner.setData(dotList, mUrList, new ArrayList<String>());
    }

    /*
    删除项目接口
     */
    public void del_my_publish(String task_id) {
        // Sends the id as task_id. With code "0" it leaves through backToActivity and then toasts
        // the server message; any other code only toasts.
        OkHttpUtil.publicPost()
                .url("https://api.sample-host.example/api/person/del_my_publish")
                .addParams("task_id", task_id == null ? "" : task_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals(publicResponse.getCode() + "")) {
                        backToActivity();
                        showToast(publicResponse.getMsg());
                    } else
                        showToast(publicResponse.getMsg());
                }
            }
        });
    }
}
