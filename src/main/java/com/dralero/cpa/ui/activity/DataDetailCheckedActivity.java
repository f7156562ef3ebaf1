/*
 * Shows the detail of one submitted task record for review. It posts the current sub_id to the
 * check_project_detail endpoint, parses the JSON into DataDetailResponse, and fills the avatar,
 * project name, status label, order number, creation time and a card of submitted fields and
 * images chosen by data type. The parsed response is kept in dataDetail and read later by the card
 * builders and the customer-service click, so those depend on a load having succeeded. The record
 * list held in respa, with position as an index into it, lets the next button step to the
 * following record and reload, and lets the edit button open DataDetailActivity on the same
 * record. Other methods post settlement, qualified, unqualified and blacklist requests keyed by
 * sub_id or a uid, and show the server message in a toast.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.helper.recyclerview.BannerLayoutManager;
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.CheckedProjectResponse;
import com.dralero.cpa.models.response.DataDetailResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.TransformationUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.DataDetailCheckedActivity)
public class DataDetailCheckedActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status)
    TextView status;
    RBaseAdapter<Integer> adapterCardRv;
    View cardView;
    @BindView(R.id.user_head)
    CircleImageView user_head;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.nick_name1)
    TextView nick_name1;
    @BindView(R.id.project_name)
    TextView project_name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.phone1)
    TextView phone1;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.services)
    ImageView services;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.edit_check)
    TextView edit_check;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.image)
    BGABanner banner;
    @BindView(R.id.confirm_count)
    TextView confirm_count;
    @BindView(R.id.data_detail_checked_ll)
    LinearLayout dataDetailCheckedLl;

    /**
     * Holds the uid of the currently shown record as a string; it is rewritten by setDetailData on
     * every successful detail load.
     */
    String black_uid = "";

    /**
     * Id of the submission to load or settle; empty until set, and replaced by the next button
     * when it moves to another record.
     */
    String sub_id = "";

    /**
     * List of checked records this detail belongs to; the next and edit buttons read it by
     * position, so it must hold data before those buttons are used.
     */
    CheckedProjectResponse respa = null;
    /**
     * Zero-based index of the shown record inside respa's inner data list.
     */
    int position = 0;

    /**
     * Supplies the layout that the base class inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_detail_checked;

    }

    /**
     * Opens the screen with no extras, so sub_id stays empty and respa stays null.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getDataDetailCheckedActivity()).navigation();
    }

    /**
     * Passes the index, the record list and the submission id under the keys "position", "respa"
     * and "sub_id", matching the field names.
     */
    public static void start(int position, CheckedProjectResponse respa, String sub_id) {
        ARouter.getInstance().build(ARouterPath.getDataDetailCheckedActivity())
                .withInt("position", position)
                .withObject("respa", respa)
                .withString("sub_id", sub_id)
                .navigation();
    }


    @Override
    public void doWork() {
        super.doWork();
        initTitle();
    }


    /**
     * Styles the title bar (white background, grey back arrow, title "Details") and then starts
     * the first detail request.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("详情");
        requestDetail();
    }

    /**
     * Last successfully parsed detail response; read by setData1and2, setData1and3Pic and the
     * customer-service click.
     */
    DataDetailResponse dataDetail = null;

    /**
     * Posts sub_id and tags the request with this activity; the result is only acted on when it
     * parses to a non-null object.
     */
    private void requestDetail() {
        OkHttpUtil.publicPost().
                url("https://backend.example/api/person/check_project_detail")
                .addParams("sub_id", sub_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                dataDetail = JsonUtils.parseByGson(response, DataDetailResponse.class);
                if (dataDetail != null) {
                    // Concatenating with "" turns the code into a string, so the comparison with
                    // "0" works whatever type getCode returns.
                    if ("0".equals("" + dataDetail.getCode())) {
                        initRefresh();
                        // Clearing the card container before filling means each reload, including
                        // one from the next button, replaces the previous card instead of stacking
                        // a second one.
                        dataDetailCheckedLl.removeAllViews();
                        setDetailData(dataDetail);
                    } else {
                        showToast(dataDetail.getMsg());
                    }
                }
            }
        });
    }

    List<Integer> size = new ArrayList<>();

    /**
     * Fills the header and status from data, then builds the data-type card; it expects
     * data.getData() to be present.
     */
    private void setDetailData(DataDetailResponse data) {

        black_uid = "" + data.getData().getUid();

        ImageLoadUtil.netResA(this, data.getData().getAvatar(), user_head);
        project_name.setText(data.getData().getPro_name());
        // Maps status 0 to "pending review", 1 to "qualified, not settled", 2 to "settled" and 3
        // to "review failed"; 0, 1 and 3 show the edit and settle controls, while 2 and any other
        // value leave their visibility unchanged.
        switch (data.getData().getStatus()) {
            case 0:
                status.setText("待审核");
                edit_check.setVisibility(View.VISIBLE);
                confirm_count.setVisibility(View.VISIBLE);
                break;
            case 1:
                status.setText("合格未结算");
                edit_check.setVisibility(View.VISIBLE);
                confirm_count.setVisibility(View.VISIBLE);
                break;
            case 2:
                status.setText("已结算");
                break;
            case 3:
                status.setText("审核未合格");
                edit_check.setVisibility(View.VISIBLE);
                confirm_count.setVisibility(View.VISIBLE);
                break;
        }
        setdata_card_area_rv(data.getData().getData_type());
        orderNo.setText("订单号：" + data.getData().getOrder_no());
        // Long-pressing the order number copies the raw order number, without the "Order no.:"
        // prefix, and shows "Copied".
        orderNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showToast("已复制");
                AndroidUtils.copy(DataDetailCheckedActivity.this, data.getData().getOrder_no());
                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });
        time.setText(data.getData().getCreate_time());

    }

    //设置数据信息及图片的区域
    private void setdata_card_area_rv(int data_type) {
        size.add(1);
        View view = null;
        switch (data_type) {
            case 1:
                view = View.inflate(this, R.layout.item_data_detail_a, null);
                break;
            case 2:
                view = View.inflate(this, R.layout.item_data_detail_b, null);
                break;
            case 3:
                view = View.inflate(this, R.layout.item_data_detail_c, null);
                break;
        }
        if (view == null) {
            return;
        }
        // The card is attached before it is filled, and both fill helpers look up their child
        // views inside this inflated view.
        dataDetailCheckedLl.addView(view);
        switch (data_type) {
            case 1:
                setData1and2(view, position);
                setData1and3Pic(view, position);
                break;
            case 2:
                setData1and2(view, position);
                break;
            case 3:
                setData1and3Pic(view, position);
                break;
        }
    }

    /**
     * Binds the image URLs from dataDetail to the card's RecyclerView with a banner-style layout
     * manager; the position parameter is not read.
     */
    private void setData1and3Pic(View view, int position) {
        RecyclerView item_image = view.findViewById(R.id.item_image);
        RBaseAdapter<String> adapter = new RBaseAdapter<String>(DataDetailCheckedActivity.this, R.layout.item_data_img, dataDetail.getData().getImages()) {
            @Override
            protected void fillItem(RViewHolder holder, String s, int position1) {
                ImageView img = holder.getView(R.id.img);
                Glide.with(DataDetailCheckedActivity.this).load(s).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
            }

            @Override
            protected int getViewType(String s, int position) {
                return 0;
            }
        };
        BannerLayoutManager layoutManager = new BannerLayoutManager(DataDetailCheckedActivity.this);
        // Items are spaced 20dp apart (converted to pixels), the centred item is scaled to 1.1
        // times its size, and infinite scrolling is off, so the strip stops at the first and last
        // image.
        layoutManager.setItemSpace(DisplayUtils.dip2px(DataDetailCheckedActivity.this, 20));
        layoutManager.setCenterScale(1.1f);
        layoutManager.setMoveSpeed(1.1f);
        layoutManager.setInfinite(false);
        item_image.setLayoutManager(layoutManager);
        item_image.setAdapter(adapter);
    }

    /**
     * Adds one row per submitted key/value pair to data_area and fills it read-only; the position
     * parameter is not read.
     */
    private void setData1and2(View view, int position) {
        LinearLayout data_area = ((LinearLayout) view).findViewById(R.id.data_area);
        int count = dataDetail.getData().getSubmit_data().size();
        // Each row is a fresh item_data_detail_a_a layout, so row i lines up with submit_data
        // entry i in the filling loop below.
        if (count > 0) {//构建每一个自定义的数据项的容器内容
            for (int i = 0; i < count; i++) {
                LinearLayout inflate = (LinearLayout) View.inflate(DataDetailCheckedActivity.this, R.layout.item_data_detail_a_a, null);
                data_area.addView(inflate);
            }
        } else {
            // With no submitted entries, only rows already present in the layout get their
            // selector icon hidden, and the method returns right after.
            for (int i = 0; i < data_area.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) data_area.getChildAt(i);
                View add_data_item_a_a_p = linearLayout.findViewById(R.id.add_data_item_a_a_p);
                ImageView select = add_data_item_a_a_p.findViewById(R.id.add_data_item_a_a);
                select.setVisibility(View.GONE);
            }
        }
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            LinearLayout linearLayout = (LinearLayout) data_area.getChildAt(i);
            LinearLayout add_data_item_a_a_p = linearLayout.findViewById(R.id.add_data_item_a_a_p);

            TextView data_name = add_data_item_a_a_p.findViewById(R.id.data_name);
            TextView data_value = add_data_item_a_a_p.findViewById(R.id.data_value);
            String s = dataDetail.getData().getSubmit_data().get(i).getKey();
            // Colons are stripped from the key, so a key such as "Phone:" is shown as "Phone".
            if (s.contains(":")) {
                s = s.replace(":", "");
            }
            data_name.setText("" + s);
            data_name.setTextColor(getResources().getColor(R.color.baseColorBlack));
            // Keys containing the words for "phone" or "mobile number" get phone input type and an
            // 11-character length limit on the value view.
            if (s.contains("电话") || s.contains("手机号")) {
                data_value.setInputType(InputType.TYPE_CLASS_PHONE);
                data_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
            String value = dataDetail.getData().getSubmit_data().get(i).getValue();
            // A null or empty value leaves the value view with whatever text its layout sets.
            if (value != null && !value.isEmpty()) {
                data_value.setText(value);
            }

            ImageView select = add_data_item_a_a_p.findViewById(R.id.add_data_item_a_a);
            select.setVisibility(View.GONE);//不可以更改

        }

    }


    /**
     * Builds a BGABanner from the detail's image URLs: one inflated item_data_banner view per URL,
     * an empty tips list, and autoplay turned off.
     */
    private void initBanner(DataDetailResponse dataDetail, BGABanner banner) {
        if (dataDetail.getData().getImage() == null) {
            return;
        }
        List<String> datas = new ArrayList<>(dataDetail.getData().getImages());
        List<View> views = new ArrayList<>();
        BGABanner.Adapter<LinearLayout, String> adapter = new BGABanner.Adapter<LinearLayout, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, String model, int position) {
                ImageView img = itemView.findViewById(R.id.img);
                // FIT_XY stretches each image to fill its item, and the custom Glide target
                // applies TransformationUtils to the loaded bitmap.
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(DataDetailCheckedActivity.this).load(model).diskCacheStrategy(DiskCacheStrategy.ALL).into(new TransformationUtils(img));

            }
        };
        banner.setAutoPlayAble(false);
        banner.setAdapter(adapter);
        List<String> tips = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            View inflate = View.inflate(this, R.layout.item_data_banner, null);
            views.add(inflate);
        }
        banner.setData(views, datas, tips);
    }


    @OnClick({R.id.confirm_count, R.id.backLayout, R.id.services, R.id.next, R.id.edit_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.services://客服
                // Opens the chat/profile screen of the record's user only when a detail has been
                // loaded.
                if (dataDetail != null && dataDetail.getData() != null) {
                    FriendInfoActivity2.start(dataDetail.getData().getUserId(),
                            dataDetail.getData().getUid() + "",
                            dataDetail.getData().getNickname());
                }
                break;
            case R.id.next:
                List<CheckedProjectResponse.DataBeanX.DataBean> data =
                        respa.getData().getData();
                // Advances position and takes the new record's id as sub_id; with 3 records and
                // position 2, position becomes 3, is not below 3, so it goes back to 2 and
                // "Already the last one" is shown.
                if (position < data.size()) {
                    position++;
                    if (position < data.size()) {
                        sub_id=data.get(position).getId()+"";
                    }else {
                        position--;
                        showToast("已经是最后一个");
                    }
                }
                // The reload runs in every case, so at the last record it reloads the same sub_id.
                requestDetail();
                break;
            case R.id.edit_check://编辑
                // This local sub_id shadows the field and is built from respa at the current
                // position, not from the field.
                String sub_id = "" + respa.getData().getData().get(position).getId();
                DataDetailActivity.start(position, respa, sub_id);
                break;
            case R.id.confirm_count://结算
                requestCount();
                break;
        }
    }

    //结算
    private void requestCount() {
        OkHttpUtil.publicPost().
                url("https://backend.example/api/person/settlement")
                .addParams("sub_id", sub_id == null ? "" : sub_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse respf = JsonUtils.parseByGson(response, PublicResponse.class);
                if (respf != null) {
                    if ("0".equals("" + respf.getCode())) {
                        finish();
                        showToast(respf.getMsg());
                    } else {
                        showToast(respf.getMsg());
                    }
                } else {
                    showToast("结算失败");
                }

            }
        });
    }

    //合格
    private void requestQualified() {
        OkHttpUtil.publicPost().
                url("https://backend.example/api/person/check_qualified")
                .addParams("sub_id", sub_id == null ? "" : sub_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse respb = JsonUtils.parseByGson(response, PublicResponse.class);
                if (respb != null) {
                    if ("0".equals("" + respb.getCode())) {
                        showToast(respb.getMsg());
                    } else {
                        showToast(respb.getMsg());
                    }
                }
            }
        });
    }

    //不合格
    private void requestUnQualified(String sub_id, String fail_reason, String support_review, String remark) {
        OkHttpUtil.publicPost().
                url("https://backend.example/api/person/check_unqualified")
                .addParams("sub_id", sub_id == null ? "" : sub_id)
                .addParams("fail_reason", fail_reason == null ? "" : fail_reason)
                .addParams("support_review", support_review == null ? "" : support_review)
                .addParams("remark", remark == null ? "" : remark)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse respc = JsonUtils.parseByGson(response, PublicResponse.class);
                if (respc != null) {
                    if ("0".equals("" + respc.getCode())) {
                        showToast(respc.getMsg());
                    } else {
                        showToast(respc.getMsg());
                    }
                }
            }
        });
    }


    //拉入黑名单
    public void addblacklist(String Token) {
        OkHttpUtil.publicPost().
                url("https://backend.example/api/person/addBlacklist")
                .addParams("black_uid", Token == null ? "" : Token)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse respd = JsonUtils.parseByGson(response, PublicResponse.class);
                if (respd != null) {
                    if ("0".equals("" + respd.getCode())) {
                        showToast(respd.getMsg());
                    } else {
                        showToast(respd.getMsg());
                    }
                }
            }
        });
    }
}
