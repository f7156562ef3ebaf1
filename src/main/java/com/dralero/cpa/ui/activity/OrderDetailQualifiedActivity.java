/*
 * Shows the detail of one qualified order, identified by sub_id, and lets the user copy its order
 * number, delete it, or chat with its service contact. doWork sets up the title bar and posts
 * sub_id to the detail endpoint. A response with code "0" goes to setData, which fills the text
 * views, wires the click handlers and builds a data card whose layout depends on data_type.
 * big_card and small_card show the same prices and actions, and the pull_down and pull_down_line
 * handlers swap between them. Delete posts the order id; the service button looks up a Rong user
 * and opens a private conversation.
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

@Route(path = ARouterPath.OrderDetailQualifiedActivity)
public class OrderDetailQualifiedActivity extends BaseActivity {


    /**
     * The ARouter injector fills this from the "sub_id" extra that start() supplies. A null value
     * is sent to the server as an empty string.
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
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.services)
    TextView services;
    @BindView(R.id.small_card)
    LinearLayout small_card;
    @BindView(R.id.pull_down_line)
    LinearLayout pull_down_line;
    @BindView(R.id.delete1)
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
    @BindView(R.id.rec)
    RecyclerView rec;

    View cardView;
    RBaseAdapter<Integer> adapterCardRv;
    @BindView(R.id.data_detail_checked_ll)
    LinearLayout dataDetailCheckedLl;
    /**
     * Opens this screen through ARouter and passes sub_id as the "sub_id" extra, which the
     * injector then copies into the field.
     */
    public static void start(String sub_id) {
        ARouter.getInstance().build(ARouterPath.getOrderDetailQualifiedActivity())
                .withString("sub_id", sub_id).navigation();
    }

    /**
     * Runs BaseActivity's own doWork first, then the title setup, then the detail request. The
     * request reads the sub_id field as it stands at this point.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        submit_data_detail(sub_id);
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("订单详情");

    }

    /**
     * Posts sub_id to the detail endpoint and tags the request with this activity. Only a parsed
     * response whose code reads "0" reaches setData. Any other code shows the server's message as
     * a toast. An unparsable body or a network error leaves the screen unfilled and shows nothing.
     */
    public void submit_data_detail(String sub_id) {

        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/person/submit_data_detail")
                .addParams("sub_id", sub_id == null ? "" : sub_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        OrderDetailQualifiedResponse orderDetailQualifiedResponse = JsonUtils.parseByGson(response, OrderDetailQualifiedResponse.class);
                        if (orderDetailQualifiedResponse != null) {
                            // Concatenating with "" turns the code into text whatever type getCode
                            // returns, so both 0 and "0" match.
                            if (("0".equals("" + orderDetailQualifiedResponse.getCode()))) {
                                OrderDetailQualifiedResponse.DataBean data = orderDetailQualifiedResponse.getData();
                                setData(data);
                            } else {
                                showToast(orderDetailQualifiedResponse.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Fills the order fields from data and attaches click handlers that capture data, so the
     * delete and chat actions act on this response's id and service. The big and small card
     * variants get identical price texts, so either can be shown.
     */
    private void setData(OrderDetailQualifiedResponse.DataBean data) {
        pro_name.setText(data.getPro_name());
        setdata_card_area_rv(data.getData_type(),data);
        // Collapses to the small card. pull_down_line below does the reverse, so exactly one
        // variant is visible after each tap.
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
        // Status 2 shows the settled label. Any other value, including 0 or an unknown code, shows
        // the unsettled label.
        if (data.getStatus() == 2) {
            status.setText("合格已结算");
        } else {
            status.setText("合格未结算");
        }

        total_price.setText(data.getCommission());
        // Each rate is prefixed with its tier label and the fee with the yuan sign. For example, a
        // service_fee of 5.00 shows as "¥5.00". getRate must be non-null here.
        price_tips1.setText("普" + data.getRate().getService_fee_rate());
        price_tips2.setText("VIP" + data.getRate().getVip_service_fee_rate());
        price_tips3.setText("¥" + data.getService_fee());
        // The same four values are repeated into the small card's views so both variants agree.
        total_price2.setText(data.getCommission());
        price_tips1a.setText("普" + data.getRate().getService_fee_rate());
        price_tips2a.setText("VIP" + data.getRate().getVip_service_fee_rate());
        price_tips3a.setText("¥" + data.getService_fee());


        last_price.setText("¥" + data.getReal_commission());
        order_type.setText("项目推广");
        orderNo.setText(data.getOrder_no());
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw order number, not the label text, through AndroidUtils.
                AndroidUtils.copy(OrderDetailQualifiedActivity.this, data.getOrder_no());

            }
        });
        create_time.setText(data.getCreate_time());
        report_time.setText(data.getCheck_time());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenation turns the numeric id into a string, which del_my_publish sends as
                // task_id. The delete1 handler below does the same from the small card.
                del_my_publish("" + data.getId());
            }
        });
        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order's service value is used as the Rong id to look up. services1 below
                // repeats this for the small card.
                reqUserInfo(data.getService());
            }
        });
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del_my_publish("" + data.getId());
            }
        });
        services1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqUserInfo(data.getService());
            }
        });
    }
    List<Integer> size=new ArrayList<>();
    /**
     * Chooses the card layout by data_type. Type 1 shows both the submitted key/value rows and the
     * image strip, type 2 shows only the rows, and type 3 shows only the images. The card is
     * appended to dataDetailCheckedLl, so each call adds another card below any earlier one.
     */
    private  void setdata_card_area_rv(int data_type, OrderDetailQualifiedResponse.DataBean data) {
        size.add(1);
        View cardView = null;
        if (data_type==1){
            cardView = View.inflate(this, R.layout.item_data_detail_a, null);
        }else if (data_type==2){
            cardView = View.inflate(this, R.layout.item_data_detail_b, null);
        }else if (data_type==3){
            cardView = View.inflate(this, R.layout.item_data_detail_c, null);
        }
        // A data_type other than 1, 2 or 3 leaves cardView null here, so no card is added.
        if (cardView == null) {
            return;
        }
        // The card is attached before it is filled, so the fill helpers look up views inside an
        // already attached card.
        dataDetailCheckedLl.addView(cardView);
        switch (data_type){
            case 1:
                setData1and2(cardView,data);
                setData1and3Pic(cardView,data);
                break;
            case 2:
                setData1and2(cardView,data);
                break;
            case 3:
                setData1and3Pic(cardView,data);
                break;
        }
    }

    /**
     * Inflates one row per submitted entry into the card's data_area. It then fills row i from
     * entry i through getChildAt, so rows and entries line up by index only when data_area starts
     * with no children.
     */
    private void setData1and2(View cardView, OrderDetailQualifiedResponse.DataBean data) {
        LinearLayout cardView_ = (LinearLayout) cardView;
        LinearLayout data_area = cardView_.findViewById(R.id.data_area);
        // getSubmit_data must be non-null. An empty list skips all filling and takes the return
        // below.
        int dataSize = data.getSubmit_data().size();
        if (dataSize>0){
            for (int i = 0; i < dataSize; i++) {
                LinearLayout areaView = (LinearLayout) View.inflate(this, R.layout.item_data_detail_a_a, null);
                data_area.addView(areaView);
            }
        }else {
            //不添加item
            for (int i = 0; i < data_area.getChildCount(); i++) {
                LinearLayout singleArea = (LinearLayout) data_area.getChildAt(i);
                View single_input = singleArea.findViewById(R.id.add_data_item_a_a_p);
                ImageView save = single_input.findViewById(R.id.add_data_item_a_a);
                save.setVisibility(View.GONE);
            }
        }
        if (dataSize==0){
            return;
        }
        for (int i = 0; i < dataSize; i++) {
            LinearLayout singleArea = (LinearLayout) data_area.getChildAt(i);
            LinearLayout single_input = singleArea.findViewById(R.id.add_data_item_a_a_p);
            TextView data_name = single_input.findViewById(R.id.data_name);
            TextView data_value = single_input.findViewById(R.id.data_value);
            String keys = data.getSubmit_data().get(i).getKey();
            // Colons are stripped from the key before it becomes the row label. For example,
            // "Name:" becomes "Name".
            if (keys.contains(":")){
                keys=keys.replace(":","");
            }
            data_name.setText(keys+"");
            data_name.setTextColor(getResources().getColor(R.color.baseColorBlack));
            // A key that contains the phone or mobile-number words switches the value field to
            // phone input capped at 11 characters.
            if (keys.contains("电话")||keys.contains("手机号")){
                data_value.setInputType(InputType.TYPE_CLASS_PHONE);
                data_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
            String value = data.getSubmit_data().get(i).getValue();
            // A null or empty value leaves the row's existing text in place.
            if (value != null&&!value.isEmpty()){
                data_value.setText(value);
            }
            ImageView save = single_input.findViewById(R.id.add_data_item_a_a);
           // Hides the save icon in every filled row, so the rows only display values.
           save.setVisibility(View.GONE);
        }

    }

    /**
     * Shows data's image URLs in the card's item_image list as a non-looping banner strip. Items
     * are spaced 20 dp apart and use a centre scale and move speed of 1.1. Each item loads its URL
     * through Glide and caches it on disk.
     */
    private void setData1and3Pic(View cardView, OrderDetailQualifiedResponse.DataBean data) {
        RecyclerView rec = cardView.findViewById(R.id.item_image);
        RBaseAdapter<String> adapter=new RBaseAdapter<String>(this,R.layout.item_data_img,data.getImages()){

            @Override
            protected void fillItem(RViewHolder holder, String item, int position) {
                ImageView view = holder.getView(R.id.img);
                Glide.with(OrderDetailQualifiedActivity.this).load(item).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
            }

            @Override
            protected int getViewType(String item, int position) {
                // All images share a single view type, 0.
                return 0;
            }
        };
        BannerLayoutManager manager=new BannerLayoutManager(this);
        manager.setItemSpace(DisplayUtils.dip2px(this, 20));
        // 滑动缩放
        manager.setCenterScale(1.1f);
        // 滑动速度
        manager.setMoveSpeed(1.1f);

        manager.setInfinite(false);
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
    }

    /**
     * Posts the Rong id to the user lookup endpoint; a null id is sent as "". On code "0" it opens
     * a private RongIM conversation with that id, titled with the returned nickname, and puts the
     * user's numeric id into the extras bundle as the string "u_id". Any other code shows the
     * server message.
     */
    public void reqUserInfo(String rong_id) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/message/rong_user")
                .addParams("rong_id", rong_id == null ? "" : rong_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UseRongUserGetUserInfo useRongUserGetUserInfo = JsonUtils.parseByGson(response, UseRongUserGetUserInfo.class);
                        if (useRongUserGetUserInfo != null) {
                            if (("0".equals("" + useRongUserGetUserInfo.getCode()))) {

                                UseRongUserGetUserInfo.DataBean data = useRongUserGetUserInfo.getData();
                                Conversation.ConversationType  conversationType = Conversation.ConversationType.PRIVATE;
                                String title = data.getNickname();
                                Bundle bundle = new Bundle();
                                bundle.putString("u_id", "" + data.getId());
                                // The original rong_id is passed as the conversation target, not
                                // an id taken from the response.
                                RongIM.getInstance().startConversation(OrderDetailQualifiedActivity.this, conversationType, rong_id, title, bundle);

                            } else {
                                showToast(useRongUserGetUserInfo.getMsg());
                            }
                        }
                    }


                });
    }

    /**
     * Builds a BGABanner from data's image URLs with auto-play turned off. Each URL gets its own
     * item_data_banner view, and the adapter loads the URL into that view's img, stretched to fit,
     * with 24-pixel rounded corners applied through Glide.
     */
    private void initBanner(OrderDetailQualifiedResponse.DataBean data, BGABanner banner) {
        List<String> urls = new ArrayList<>();
        // Copies the URLs into a new list, so the banner does not hold the response's own list.
        for (int j = 0; j < data.getImages().size(); j++) {
            urls.add(data.getImages().get(j));
        }
        BGABanner.Adapter adapter = new BGABanner.Adapter<LinearLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, String s, int i) {
                ImageView img = itemView.findViewById(R.id.img);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = RequestOptions
                        .bitmapTransform(new RoundedCorners(24));
                Glide.with(OrderDetailQualifiedActivity.this).load(s)
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new TransformationUtils(img));
            }
        };
        banner.setAutoPlayAble(false);//设置是否可以自动轮播  true可以轮播，false禁止轮播

        //适配器
        banner.setAdapter(adapter);
        // Inflates one view per URL, so the view list and the URL list have equal length.
        List<View> data_ = new ArrayList<>();
        for (int j = 0; j < urls.size(); j++) {
            View in = View.inflate(OrderDetailQualifiedActivity.this, R.layout.item_data_banner, null);
            data_.add(in);
        }
        // Views and URLs go in as parallel lists, and the empty third list supplies no tips.
        banner.setData(data_, urls, new ArrayList<String>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_qualified;
    }


    /**
     * ButterKnife binds this to backLayout's click and leaves the screen through BaseActivity.
     */
    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        backToActivity();
    }

    /**
     * Posts task_id to the delete endpoint; a null id is sent as "". On code "0" the screen is
     * closed first and then the server's message is toasted. Other codes only toast the message.
     */
    public void del_my_publish(String task_id) {

        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/person/del_my_publish")
                .addParams("task_id", task_id == null ? "" : task_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (publicResponse != null) {
                            if (("0".equals("" + publicResponse.getCode()))) {
                                backToActivity();
                                showToast(publicResponse.getMsg());
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

}
