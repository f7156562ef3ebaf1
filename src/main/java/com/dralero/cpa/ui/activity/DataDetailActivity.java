/*
 * Shows one submitted record for review and lets the reviewer judge it, with the record picked by
 * sub_id. doWork leads to initTitle, which calls requestDetail; a successful reply is kept in
 * dataDetail and drawn by setDetailData, which inflates one of three card layouts chosen by
 * data_type. The "next" button moves position through the list handed over at launch (resp from
 * the pending list, respa from the checked list), swaps in that entry's id and reloads. The
 * qualified button posts a verdict at once. The unqualified button first loads the reason list and
 * opens a dialog, which can send the verdict or blacklist the submitter through black_uid.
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
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.CheckReasonResponse;
import com.dralero.cpa.models.response.CheckedProjectResponse;
import com.dralero.cpa.models.response.DataDetailResponse;
import com.dralero.cpa.models.response.WaitUnCheckProjectResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.UnqualifiedDialog;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.TransformationUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.DataDetailActivity)
public class DataDetailActivity extends BaseActivity {

    /**
     * Sent as sub_id by requestDetail, requestQualified and the unqualified dialog. The injector
     * fills it at launch and the "next" click replaces it.
     */
    String sub_id = "";

    /**
     * Set only when opened from the pending list. Whether it is null decides which list the "next"
     * click walks.
     */
    WaitUnCheckProjectResponse resp;//待审核列表--一个->全部

    CheckedProjectResponse respa;//已审核列表--一个->全部

    /**
     * Index of the current record inside the launch list's data; the "next" click moves it forward
     * by one at most.
     */
    int position;


    /**
     * Opens the screen with no extras, so sub_id keeps "" and both resp and respa stay null.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getDataDetailActivity()).navigation();
    }
    //待审核列表--一个->全部

    public static void start(int position, WaitUnCheckProjectResponse resp, String sub_id) {
        ARouter.getInstance()
                .build(ARouterPath.getDataDetailActivity())
                .withInt("position", position)
                .withObject("resp", resp)
                .withString("sub_id", sub_id)
                .navigation();
    }

    //已审核列表--一个->全部
    public static void start(int position, CheckedProjectResponse respa, String sub_id) {
        ARouter.getInstance()
                .build(ARouterPath.getDataDetailActivity())
                .withInt("position", position)
                .withObject("respa", respa)
                .withString("sub_id", sub_id)
                .navigation();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_detail;
    }

    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.qualified)
    TextView qualified;
    @BindView(R.id.unqualified)
    TextView unqualified;
    @BindView(R.id.services)
    ImageView services;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.nick_name1)
    TextView nick_name1;
    @BindView(R.id.phone1)
    TextView phone1;
    @BindView(R.id.user_head)
    CircleImageView user_head;
    @BindView(R.id.project_name)
    TextView project_name;
    @BindView(R.id.status)
    TextView status;

 @BindView(R.id.orderNo)
 TextView orderNo;
 @BindView(R.id.time)
 TextView time;
 @BindView(R.id.rec)
 RecyclerView rec;
    @BindView(R.id.image)
    BGABanner banner;
    @BindView(R.id.data_detail_checked_ll)
    LinearLayout dataDetailCheckedLl;
    RBaseAdapter<Integer> adapterCardRv;
    View cardView;
    @BindView(R.id.phone)
    TextView phone;

    List<Integer> size = new ArrayList<>();
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("详情");
        // Runs last, once the header views are set up; the reply then fills the body.
        requestDetail();
    }
    /**   * 详情   */

    DataDetailResponse dataDetail = null;

    /**
     * Posts sub_id and handles the reply on the callback. A failed call does nothing, so the
     * screen keeps its previous contents.
     */
    private void requestDetail() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/check_project_detail")
                .addParams("sub_id", sub_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Replaced on every reply, even one with a non-zero code or one that fails
                        // to parse (null). The services click, check_reason and the card builders
                        // all read this field.
                        dataDetail = JsonUtils.parseByGson(response, DataDetailResponse.class);
                        if (dataDetail != null) {
                            // The code is compared as text, so both a numeric 0 and the string "0"
                            // count as success.
                            if ("0".equals(dataDetail.getCode() + "")) {

                                // Each load appends a new card, so the previous one is cleared
                                // first; otherwise records loaded through "next" would stack up.
                                dataDetailCheckedLl.removeAllViews();

                                //设置数据
                                setDetailData(dataDetail);

                            } else {
                                showToast(dataDetail.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 设置详情数据
     *
     * @param resp
     */
    String black_uid="";
    private void setDetailData(DataDetailResponse resp) {
        // Kept for the blacklist action in the unqualified dialog, which may run well after this
        // load.
        black_uid=""+resp.getData().getUid();
        ImageLoadUtil.netResA(this, resp.getData().getAvatar(), user_head);
        project_name.setText(resp.getData().getPro_name());
        // The switch has no default, so a status outside 0–3 leaves whatever text the view already
        // held, such as the previous record's after "next".
        switch (resp.getData().getStatus()) {
            case 0:
                status.setText("待审核");
                break;
            case 1:
                status.setText("合格未结算");
                break;
            case 2:
                status.setText("已结算");
                break;
            case 3:
                status.setText("审核未合格");
                break;

        }

        //data-type
        setdata_card_area_rv(resp.getData().getData_type());

        //订单号
        orderNo.setText("订单号：" + resp.getData().getOrder_no());
        // The listener is replaced on every load, so it always copies the order number of the
        // record shown now.
        orderNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showToast("已复制");
                AndroidUtils.copy(DataDetailActivity.this, resp.getData().getOrder_no());
                // Returning false marks the long press as not consumed, so any other long-click
                // handling still runs after the copy.
                return false;
            }
        });
        //时间
        time.setText(resp.getData().getCreate_time());

    }



    /**
     * Type 1 gets both the field rows and the image strip, type 2 only the fields, and type 3 only
     * the images. Any other value adds no card at all.
     */
    private void setdata_card_area_rv(int data_type) {
        size.add(1);
        View item=null;
        switch (data_type) {
            case 1:
                item = View.inflate(this, R.layout.item_data_detail_a, null);

                dataDetailCheckedLl.addView(item);
                setData1and2(item);
                setData1and3Pic(item);
                break;
            case 2:
                item = View.inflate(this, R.layout.item_data_detail_b, null);
                dataDetailCheckedLl.addView(item);
                setData1and2(item);
                break;
            case 3:
                item = View.inflate(this, R.layout.item_data_detail_c, null);
                dataDetailCheckedLl.addView(item);
                setData1and3Pic(item);
                break;
        }

    }
    /**
     * Binds every image URL of the loaded record to a single-view-type list inside the card's
     * item_image view. Glide caches both the original and the resized image on disk.
     */
    private void setData1and3Pic(View view) {
            RecyclerView picView = view.findViewById(R.id.item_image);
            RBaseAdapter<String> adapter = new RBaseAdapter<String>(this, R.layout.item_data_img, dataDetail.getData().getImages()) {
                @Override
                protected void fillItem(RViewHolder holder, String item, int position) {
                    ImageView img = holder.getView(R.id.img);
                    Glide.with(DataDetailActivity.this)
                            .load(item)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img);

                }

                @Override
                protected int getViewType(String item, int position) {
                    return 0;
                }
            };
            // The spacing is 20dp converted to pixels for the current screen. The centred item is
            // drawn at 1.1 times size, and scrolling stops at the ends instead of wrapping.
            BannerLayoutManager bannerLayoutManager = new BannerLayoutManager(DataDetailActivity.this);
            bannerLayoutManager.setItemSpace(DisplayUtils.dip2px(DataDetailActivity.this, 20));
            bannerLayoutManager.setCenterScale(1.1f);
            bannerLayoutManager.setMoveSpeed(1.1f);
            bannerLayoutManager.setInfinite(false);
            picView.setLayoutManager(bannerLayoutManager);
            picView.setAdapter(adapter);
    }

    /**
     * Adds one row to data_area for each entry in submit_data, then fills each row's name and
     * value in order.
     */
    private void setData1and2(View view) {
            LinearLayout dataArea = ((LinearLayout) view).findViewById(R.id.data_area);

            //添加--几项
            int data_count = dataDetail.getData().getSubmit_data().size();
            if (data_count > 0) {
                for (int i = 0; i < data_count; i++) {
                    LinearLayout itemA = (LinearLayout) View.inflate(DataDetailActivity.this, R.layout.item_data_detail_a_a, null);
                    dataArea.addView(itemA);
                }
            } else {
                // Runs only when submit_data is empty: it hides the add icon on any rows data_area
                // already has. It casts each child to LinearLayout.
                for (int i = 0; i < dataArea.getChildCount(); i++) {
                    LinearLayout item = (LinearLayout) dataArea.getChildAt(i);
                    View item_add = item.findViewById(R.id.add_data_item_a_a_p);
                    ImageView item_state = item_add.findViewById(R.id.add_data_item_a_a);
                    item_state.setVisibility(View.GONE);
                }
            }


            // With no entries, there are no rows to fill.
            if (data_count == 0) {
                return;
            }

            for (int i = 0; i < data_count; i++) {
                // Child i is taken to be the row for entry i. This relies on the rows just added
                // being the first children of data_area.
                LinearLayout linearLayout = (LinearLayout) dataArea.getChildAt(i);
                LinearLayout add_data_item_a_a_p = linearLayout.findViewById(R.id.add_data_item_a_a_p);
                TextView data_name = add_data_item_a_a_p.findViewById(R.id.data_name);
                TextView data_value = add_data_item_a_a_p.findViewById(R.id.data_value);


                String key = dataDetail.getData().getSubmit_data().get(i).getKey();
                // Colons are stripped from the label, for example "Name:" becomes "Name".
                if (key.contains(":")) {
                    key = key.replace(":", "");
                }
                data_name.setText("" + key);
                data_name.setTextColor(getResources().getColor(R.color.baseColorBlack));
                // Phone-related labels get phone input mode and an 11-character length limit on
                // the value view.
                if (key.contains("电话") || key.contains("手机号")) {
                    data_value.setInputType(InputType.TYPE_CLASS_PHONE);
                    data_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }

                String value = dataDetail.getData().getSubmit_data().get(i).getValue();
                // A null or empty value leaves the row's default text in place.
                if (value != null && !value.isEmpty()) {
                    data_value.setText(value);
                }


                ImageView item_state = add_data_item_a_a_p.findViewById(R.id.add_data_item_a_a);
                // Shown rows are read-only here, so the add icon is hidden on every filled row.
                item_state.setVisibility(View.GONE);
            }
    }


    /**
     * 初始化Banner
     *
     * @param resp
     * @param banner
     */
    private void initBanner(DataDetailResponse resp, BGABanner banner) throws Exception {
        // Collects the image URLs and gives the banner one inflated view for each.
        List<String> images = new ArrayList<>();
        // Returns with the banner untouched when getImage() is null; otherwise every URL from
        // getImages() is copied.
        if(resp.getData().getImage()==null){
            return;
        }
        int size_a = resp.getData().getImages().size();
        for (int m = 0; m < size_a; m++)
            images.add(resp.getData().getImages().get(m));

        cn.bingoogolapple.bgabanner.BGABanner.Adapter<LinearLayout, String> adapter = new cn.bingoogolapple.bgabanner.BGABanner.Adapter<LinearLayout, String>() {
            @Override
            public void fillBannerItem(cn.bingoogolapple.bgabanner.BGABanner banner, LinearLayout itemView, String model, int position) {
                //Glide加载图片
                ImageView imageView = itemView.findViewById(R.id.img);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(DataDetailActivity.this)
                        .load(model)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new TransformationUtils(imageView));
            }

        };
        // Pages change only when swiped.
        banner.setAutoPlayAble(false);
        banner.setAdapter(adapter);

        // One view is inflated per image, so each view pairs with the URL at the same index. An
        // empty tips list is passed alongside.
        List<View> yourViews = new ArrayList<>();
        for (int i = 0; i < size_a; i++)
            yourViews.add(View.inflate(this, R.layout.item_data_banner, null));
        banner.setData(yourViews, images, new ArrayList<>());
    }



    @OnClick({R.id.backLayout, R.id.qualified, R.id.unqualified, R.id.services, R.id.next})
    public void onViewClicked(View view) {
        // Handles every clickable control on the screen. "next" reloads the detail, while the
        // qualified and unqualified buttons start the review requests.
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();

                break;
            case R.id.next:
                /**待审核*/
                if (resp != null) {
                    List<WaitUnCheckProjectResponse.DataBeanX.DataBean> data = resp.getData().getData();
                    // Steps forward by one and takes that entry's id. For example, with 3 entries
                    // and position 1, position becomes 2 and sub_id becomes the id at index 2. At
                    // position 2 it goes to 3, fails the bound check, drops back to 2 and shows
                    // the "last one" toast.
                    if (position < data.size()) {
                        position++;
                        if (position < data.size()) {
                            sub_id = "" + data.get(position).getId();
                        } else {
                            position--;
                            showToast("已经是最后一个");
                        }
                    }

                } else {
                    /**已审核*/
                    List<CheckedProjectResponse.DataBeanX.DataBean> data = respa.getData().getData();
                    if (position < data.size()) {
                        position++;
                        if (position < data.size()) {
                            sub_id = "" + data.get(position).getId();
                        } else {
                            showToast("已经是最后一个");
                            position--;
                        }
                    }
                }
                // Runs on every "next" click, so at the end of the list the same record is
                // reloaded.
                requestDetail();
                break;
            case R.id.qualified:
              /**合格*/
                requestQualified();
                break;
            case R.id.unqualified:
                /**不合格*/
                check_reason();
                break;
            case R.id.services:
                // 咨询
                if (dataDetail != null && dataDetail.getData() != null) {
                    // Opens a chat with the submitter, passing userId, uid as text and nickname.
                    // It does nothing before a detail has loaded.
                    FriendInfoActivity2.start(dataDetail.getData().getUserId(),dataDetail.getData().getUid()+"",dataDetail.getData().getNickname());
                }
                break;
        }
    }

    /**
     * Loads the review reasons, then either opens the unqualified dialog or handles an empty
     * reason list.
     */
    public void check_reason() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/check_reason")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CheckReasonResponse resp = JsonUtils.parseByGson(response, CheckReasonResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                //添加
                                List<CheckReasonResponse.DataBean> data = resp.getData();
                                // Every reason starts unselected, and its numeric id is turned
                                // into text for the dialog.
                                List<UnqualifiedDialog.Item> items = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    UnqualifiedDialog.Item item = new UnqualifiedDialog.Item();
                                    item.setSelected(false);
                                    item.setName(data.get(i).getCheck_reason());
                                    item.setId("" + data.get(i).getId());
                                    items.add(item);
                                }
                                // The dialog needs the loaded detail, so nothing is shown until
                                // it has loaded.
                                if (dataDetail == null || dataDetail.getData() == null) {
                                    return;
                                }
                                UnqualifiedDialog.show(DataDetailActivity.this,dataDetail.getData().getAvatar(),dataDetail.getData().getNickname(),items, new UnqualifiedDialog.OnDialogClickListener() {
                                    @Override
                                    public void sure(String id_unqualified, String reason, String inquire_radio) {//不合格
                                        // Uses sub_id as it stands when the reviewer confirms,
                                        // which is the record shown at that moment.
                                        requestUnQualified(sub_id, id_unqualified, reason, inquire_radio);
                                    }

                                    @Override
                                    public void setBlack() {
                                        //添加黑名单
                                        addblacklist(black_uid);
                                    }

                                });

                            } else {
                                // A message without that phrase opens a dialog asking the reviewer
                                // to add quick replies; confirming opens
                                // UnqualifiedQuickReplyActivity. A message containing it is only
                                // shown as a toast.
                                if (!resp.getMsg().contains("暂无快捷回复")) {
                                    CenterTipsDialog dialog = new CenterTipsDialog(DataDetailActivity.this, R.style.CenterDialogStyle);
                                    dialog.initContent("请先添加快捷回复后再进行审核！");
                                    dialog.setListener(new CenterTipsDialog.OnDialogClickListener() {
                                        @Override
                                        public void sure() {
                                            UnqualifiedQuickReplyActivity.start();
                                        }
                                    });
                                    dialog.showDialog();
                                }else{
                                    showToast(resp.getMsg());
                                }

                            }
                        }
                    }
                });
    }




    /**
     * 合格未结算
     */
    private void requestQualified() {
        // A null sub_id is sent as "". On code 0 the screen closes and the server message is
        // toasted; on any other code it stays open with the message.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/check_qualified")
                .addParams("sub_id", sub_id == null ? "" : sub_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                finish();
                                showToast(resp.getMsg());
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 不合格
     */
    private void requestUnQualified(String sub_id, String id_unqualified, String reason, String inquire_radio) {
        // The dialog's values map to the form like this: id_unqualified goes to fail_reason,
        // reason to support_review and inquire_radio to remark. Each null is sent as "". On
        // success the message is toasted and the screen closes.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/check_unqualified")
                .addParams("sub_id", sub_id == null ? "" : sub_id)
                .addParams("fail_reason", id_unqualified == null ? "" : id_unqualified)
                .addParams("support_review", "" + (reason == null ? "" : reason))
                .addParams("remark", inquire_radio == null ? "" : inquire_radio)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                showToast(resp.getMsg());
                                finish();
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 添加黑名单
     */
    public void addblacklist(String bakuid) {
        // Posts the uid as black_uid, with null sent as "". The server message is toasted whatever
        // the code, and the screen stays open.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/addBlacklist")
                .addParams("black_uid", bakuid == null ? "" : bakuid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp != null) {
                            if ("0".equals(resp.getCode() + "")) {
                                showToast(resp.getMsg());
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }
}
