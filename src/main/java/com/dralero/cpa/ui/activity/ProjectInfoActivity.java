/*
 * Shows one project's details and lets the user claim it. doWork sets up the title bar and a
 * ListManager-backed step list, and the list setup triggers project_detail. On a success code,
 * project_detail fills the header, price, tag badges and step data, and toggles the apply and
 * bottom bar views. fillView draws each step with its number and a three-column grid of step
 * images that open a photo preview. Tapping apply or mark_task_fl posts recieve_project, and any
 * parsed reply reloads the details. The bottom bar is first set from a stored edit-permission
 * JSON, then set again by the owner check once details succeed.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.ProjectDetailResponse2;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.NumberToChinese;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 项目详情
@Route(path = ARouterPath.ProjectInfoActivity)
public class ProjectInfoActivity extends BaseActivity implements IListAdapter<ProjectDetailResponse2.InfoBean.StepBean> {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.menuName2)
    TextView menuName2;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.img)
    RoundImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.normal_price)
    TextView normal_price;
    @BindView(R.id.price)
    TextView price;
    /**
     * These tag badges take the first, second and third comma-separated parts of info.getTag().
     * today_return takes the first, du_jia the second and du_jia2 the third.
     */
    @BindView(R.id.du_jia)
    RoundTextView du_jia;
    @BindView(R.id.du_jia2)
    RoundTextView du_jia2;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.scroll_show_top)
    LinearLayout scrollShowTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.project_step)
    LinearLayout projectStep;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.project_file)
    LinearLayout projectFile;
    @BindView(R.id.settle_method)
    TextView settleMethod;
    /**
     * apply and apply_disable are always shown one at a time, chosen by info.getIs() in
     * project_detail.
     */
    @BindView(R.id.apply)
    RoundTextView apply;
    @BindView(R.id.apply_disable)
    RoundTextView apply_disable;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.today_return)
    RoundTextView today_return;

    /**
     * This field is created in initList. fillView and both request callbacks use it, so initList
     * must run before any of them.
     */
    private ListManager<ProjectDetailResponse2.InfoBean.StepBean> manager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_info;
    }

    /**
     * This id is sent as project_id by both project_detail and recieve_project.
     */
    @Autowired()
    String pro_id;

    /**
     * Navigates without a pro_id extra, so pro_id stays null. In that case recieve_project sends
     * an empty string instead.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getProjectInfoActivity()).navigation();
    }

    /**
     * Uses the "pro_id" key, the same key the injector reads.
     */
    public static void start(String pro_id) {
        ARouter.getInstance().build(ARouterPath.getProjectInfoActivity())
                .withString("pro_id", pro_id)
                .navigation();
    }

    /**
     * The order matters here. initTitle styles the bar, and initList builds the list and starts
     * the detail request. The focus setup and the permission check then run before that
     * asynchronous response arrives.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        initList();
        // 让顶部布局获取焦点，列表不获取焦点
        scrollShowTop.setFocusableInTouchMode(true);
        scrollShowTop.setFocusable(true);
        scrollShowTop.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);

        // Parses the stored project-edit JSON. isApply() sets the bottom bar only until a
        // successful detail response runs the owner check.
        ProjectEditAuthBean dan = JsonUtils.parseByGson(SPUtils.getProjectEdit(), ProjectEditAuthBean.class);
        if (dan.isApply()) {
            bottom_ll.setVisibility(View.VISIBLE);
        } else {
            bottom_ll.setVisibility(View.GONE);
        }

    }

    /**
     * project_detail is called last because its callbacks call manager.releaseRefresh, which needs
     * manager to exist.
     */
    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Pull-to-refresh is off and the listener is empty. request(int) also does nothing, so the
        // list changes only through setData in project_detail.
        manager.getSmartRefresh().setEnableRefresh(false);
        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        project_detail(pro_id);
    }


    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("项目详情");
    }


    /**
     * mark_task_fl and apply fall through to the same claim call. apply_disable is not bound here,
     * so tapping it does nothing.
     */
    @OnClick({R.id.backLayout, R.id.apply, R.id.mark_task_fl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mark_task_fl:
            case R.id.apply:
                //申领任务
                recieve_project(pro_id);
                break;
            case R.id.backLayout:
                backToActivity();
                break;
        }
    }

    /**
     * This is the row layout for each StepBean, filled in fillView.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_project_info_step;
    }

    @Override
    public void request(int pageIndex) {

    }

    /**
     * There is a single view type, so the mute types and layouts are empty arrays and fillMuteView
     * is empty.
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
     * Posts the project id, tagged with this activity. On error it only releases the refresh
     * state. On response it releases it first, then parses the body.
     */
    public void project_detail(String pro_id) {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/dan/projectinfo")
                .addParams("project_id", pro_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        ProjectDetailResponse2 dan = JsonUtils.parseByGson(response, ProjectDetailResponse2.class);
                        // A body that fails to parse is ignored silently.
                        if (dan != null) {
                            // The code is turned into a string first, so a numeric 0 and a string
                            // "0" both match. Any other code shows getMsg() as a toast.
                            if ("0".equals(dan.getCode() + "")) {
                                // 0允许申请 1不允许申请
                                ProjectDetailResponse2.InfoBean info = dan.getInfo();
                                // Any value other than 0 shows the disabled button.
                                if (info.getIs() == 0) {
                                    apply.setVisibility(View.VISIBLE);
                                    apply_disable.setVisibility(View.GONE);
                                } else {
                                    apply.setVisibility(View.GONE);
                                    apply_disable.setVisibility(View.VISIBLE);
                                }

                                // 自己不能领取自己的任务
                                String uid = SPUtils.getUserId(ProjectInfoActivity.this);
                                // The uid is turned into a string before the compare. For example,
                                // uid 42 becomes "42" and matches a stored "42", which hides the
                                // bar for the project's own publisher.
                                if ((info.getUid() + "").equals(uid)) {
                                    bottom_ll.setVisibility(View.GONE);
                                } else {
                                    bottom_ll.setVisibility(View.VISIBLE);
                                }


                                name.setText(info.getName());
                                // Both views show the same price. A price of 15 gives "任务费 ￥15"
                                // and "15元".
                                normal_price.setText(String.format("任务费 ￥%s", info.getPrice()));
                                price.setText(String.format("%s元", info.getPrice()));
                                content.setText(info.getExplain());
                                Glide.with(mContext).load(info.getAvatar()).into(img);
                                // getExplain() is shown both here and in content.
                                desc.setText(info.getExplain());
                                List<ProjectDetailResponse2.InfoBean.StepBean> step = dan.getInfo().getStep();
                                // setData replaces the step list, and fillView then runs for each
                                // visible step.
                                manager.setData(step);
                                String tag = info.getTag();
                                // For "a,b,c": i=0 shows today_return as "a" and hides the others,
                                // i=1 adds du_jia "b", and i=2 adds du_jia2 "c". Parts after the
                                // third are ignored. split drops trailing empty strings, so "a,"
                                // yields only ["a"] and just today_return shows.
                                if (tag.contains(",")) {
                                    String[] split = tag.split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        switch (i) {
                                            case 0:
                                                today_return.setText(split[i]);
                                                today_return.setVisibility(View.VISIBLE);
                                                du_jia.setVisibility(View.GONE);
                                                du_jia2.setVisibility(View.GONE);
                                                break;
                                            case 1:

                                                du_jia.setText(split[i]);
                                                today_return.setVisibility(View.VISIBLE);
                                                du_jia.setVisibility(View.VISIBLE);
                                                du_jia2.setVisibility(View.GONE);
                                                break;
                                            case 2:
                                                du_jia2.setText(split[i]);
                                                du_jia2.setVisibility(View.VISIBLE);
                                                today_return.setVisibility(View.VISIBLE);
                                                du_jia.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                    }
                                } else {
                                    // With no comma, the whole tag goes to today_return, and its
                                    // visibility is left unchanged.
                                    today_return.setText(tag);
                                    du_jia.setVisibility(View.GONE);
                                    du_jia2.setVisibility(View.GONE);
                                }

                            } else {
                                showToast(dan.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Binds one step row. The connector line is hidden on the last row; INVISIBLE keeps its space.
     * For the first row, layoutPosition 0 gives "步骤1" and passes 1 to num2Chinese.
     */
    @Override
    public void fillView(BaseViewHolder helper, ProjectDetailResponse2.InfoBean.StepBean item) {
        int layoutPosition = helper.getLayoutPosition();
        RoundFrameLayout line = null;
        line = helper.getView(R.id.line);
        List<ProjectDetailResponse2.InfoBean.StepBean> data = manager.getAdapter().getData();
        // The row's position is compared against the adapter's current data size. With 3 steps,
        // only position 2 hides the line.
        if (layoutPosition == data.size() - 1) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        TextView stepNum = helper.getView(R.id.step_num);
        TextView whichStep = helper.getView(R.id.which_step);
        TextView stepMsg = helper.getView(R.id.step_msg);
        ImageView step_img = helper.getView(R.id.step_img);
        RecyclerView recyclerView = helper.getView(R.id.step_img_rec);
        stepNum.setText("步骤" + (layoutPosition + 1));
        whichStep.setText("步骤" + NumberToChinese.num2Chinese(layoutPosition + 1));
        stepMsg.setText(item.getContent());
        // The image list holds only the kept URLs, so grid positions index this filtered list.
        List<String> image = new ArrayList<>();
        // 跳过只有域名、没有路径的空图片地址
        for (int i = 0; i < item.getPic().size(); i++) {
            String url = item.getPic().get(i).getUrl();
            if (!url.equals("http://images.example")) {
                image.add(item.getPic().get(i).getUrl());
            }
        }

        // A new adapter is built on every bind and attached to this row's own nested RecyclerView.
        RBaseAdapter<String> stepImageAdapter = new RBaseAdapter<String>(this, R.layout.item_project_info_step_img, image) {
            @Override
            protected void fillItem(RViewHolder holder, String item, int position) {
                RoundImageView ima = holder.itemView.findViewById(R.id.pro_step_img);
                ImageLoadUtil.netResA(ProjectInfoActivity.this, item, ima);
            }

            @Override
            protected int getViewType(String item, int position) {
                return 0;
            }
        };
        stepImageAdapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(RViewHolder viewHolder, View itemView, int position) {
                // The preview opens with the tapped URL and its index in the filtered list.
                startPrew(ProjectInfoActivity.this, image.get(position), position);
            }
        });

        // The grid has three columns, so 4 images take two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(stepImageAdapter);


    }


    /**
     * Opens BGAPhotoPreviewActivity for a single URL at the given index. Saved images go to a
     * "cpa" folder under AppConfig.PHOTO_PATH.
     */
    public static void startPrew(Context context, String url, int position) {
        File file = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(context)
                .saveImgDir(file); // 保存图片的目录

        builder.previewPhoto(url) // 当前预览的图片路径
                .currentPosition(position); // 当前预览图片的索引

        context.startActivity(builder.build());
    }

    /**
     * These attach and detach hooks from IListAdapter have no work to do here.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * Steps are shown in a vertical linear list.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, ProjectDetailResponse2.InfoBean.StepBean item) {

    }

    /**
     * Posts a claim for the project, sending an empty string when pro_id is null. Errors are
     * ignored.
     */
    public void recieve_project(String pro_id) {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/dan/recieve_project")
                .addParams("project_id", pro_id == null ? "" : pro_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse dan = JsonUtils.parseByGson(response, PublicResponse.class);
                        // Any parsed reply reloads the details, whatever its code, so the apply
                        // buttons and bottom bar reflect the new state. The reply's message is not
                        // shown.
                        if (dan != null) {
                            // This uses the pro_id field rather than the parameter. Both hold the
                            // same value when the call comes from onViewClicked.
                            project_detail(ProjectInfoActivity.this.pro_id);
                        }
                    }
                });

    }


}
