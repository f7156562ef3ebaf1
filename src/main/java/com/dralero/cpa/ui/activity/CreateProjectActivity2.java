/*
 * Creates or edits a project and posts it to one of four endpoints, chosen by whether projectBean
 * and group_id are set. The form has text fields, a choice between a flow file and step cards, and
 * a data-format card whose names are typed in or read from the first column of an .xls sheet. Step
 * cards keep their pictures in allImgs, looked up by card index and shown in grids that end in a
 * "-1" add tile; picked images are compressed, uploaded and then added by showPic. submit reads
 * the cards, reverses their order and sends steps and names as JSON.
 */
package com.dralero.cpa.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.ImageUtils;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.ProjectDetailResponse;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.NumberToChinese;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import okhttp3.Call;

public class CreateProjectActivity2 extends BaseActivity {

    /**
     * Opens the screen with neither extra, so after injection projectBean is null (create mode)
     * and group_id is null (personal endpoint).
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getCreateProjectActivity()).navigation();
    }

    /**
     * Opens edit mode: initTitle fills the form from projectBean, and a non-null group_id makes
     * submit call update_group_project instead of update_my_project.
     */
    public static void startEditPro(ProjectDetailResponse.DataBean projectBean, String group_id) {
        ARouter.getInstance().build(ARouterPath.getCreateProjectActivity()).withSerializable("projectBean", projectBean).withString("group_id", group_id).navigation();
    }

    /**
     * Opens create mode for a group: group_id shows the service picker and routes submit to
     * create_group_project.
     */
    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getCreateProjectActivity()).withString("group_id", group_id).navigation();
    }

    private static final int GO_TO_TAKE_PHOTO = 4;
    /**
     * Code that select() starts the gallery pick with; onActivityResult resolves the returned URI
     * to a file path under this code.
     */
    public static final int TAKE_PHOTO = 5;
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int RC_CHOOSE_PHOTO = 1;
    /**
     * Request codes of the file and Excel pickers, matched again in onActivityResult.
     */
    private final int REQUESTCODE_FROM_ACTIVITY = 1000;
    private final int REQUESTCODE_FROM_ACTIVITY_EXCEL = 1002;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Not bound by ButterKnife; each grid setup points it at the grid of the card it just bound,
     * so it only refers to one card's grid at a time.
     */
    RecyclerView recyclerViewImg;
    @BindView(R.id.upload_file_card_list_parent)
    LinearLayout uploadFileCardListParent;
    /**
     * Container for the picture step cards built by addUploadStep and setEditProjectData. submit
     * reads its step data from this container only.
     */
    @BindView(R.id.upload_file_card_list)
    LinearLayout uploadStepCardList;
    /**
     * Container for the text/image and URL step cards added by addTxtImgStep. Gallery results look
     * up their target card here, using whichAddPhotoShp as the child index.
     */
    @BindView(R.id.upload_step_list)
    LinearLayout upload_step_list;
    @BindView(R.id.upload_file_line)
    View uploadFileLine;
    @BindView(R.id.upload_file_card)
    LinearLayout uploadfileCard;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.statusBar)
    View statusBar;//状态栏高度View
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.choose_project_group)
    LinearLayout chooseProjectGroup;
    @BindView(R.id.menu1)
    RadioButton menu1;
    @BindView(R.id.menu2)
    RadioButton menu2;
    @BindView(R.id.choose_project_service)
    LinearLayout choose_project_service;
    @BindView(R.id.setup_data_type)
    LinearLayout setupDataType;
    @BindView(R.id.pro_name)
    EditText proName;
    @BindView(R.id.money_price)
    EditText moneyPrice;
    @BindView(R.id.money_method)
    EditText moneyMethod;
    @BindView(R.id.pro_desc)
    EditText proDesc;
    /**
     * When fangshi1 is checked, submit sets flowT to 1 (flow file required); otherwise flowT is 2
     * (steps). Both create and edit modes start with fangshi2 checked.
     */
    @BindView(R.id.fangshi1)
    RadioButton fangshi1;
    @BindView(R.id.fangshi2)
    RadioButton fangshi2;
    /**
     * Holds the data-format card made by dataCardType. A format result from request 1001 clears it
     * before adding the new card.
     */
    @BindView(R.id.data_card_area)
    LinearLayout data_card_area;
    private ListManager<String> manager;
    /**
     * Holds one entry per added step card. Only its size is read: it gates flowType.
     */
    private List<Integer> uploadStepCardCount = new ArrayList<>();
    private List<String> uploadStepImgId = new ArrayList<>();
    //存储所有步骤图片id变量
    private List<List<String>> allUploadStepImgId = new ArrayList<>();

    /**
     * Dispatches the bound buttons to their handlers. The two add_type cases change the audit text
     * and image lists directly instead of calling a helper.
     */
    @OnClick({R.id.backLayout, R.id.submit, R.id.upload, R.id.uploadStep, R.id.add_url_text, R.id.add_img_text, R.id.flow_type, R.id.add_type_text, R.id.add_type_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                //返回
                backToActivity();
                break;
            case R.id.submit:
                //提交
                submit();
                break;
            case R.id.uploadStep:
                //添加文件图文步骤节点
                addUploadStep();
                break;
            case R.id.upload:
                //选择文件上传
                uploadFile();
                break;
            case R.id.add_url_text:
                //添加URL图文步骤
                addTxtImgStep("url");
                break;
            case R.id.add_img_text:
                //添加IMG图文步骤
                addTxtImgStep("img");
                break;
            case R.id.flow_type:
                //上传流程文件
                flowType();
                break;
            case R.id.add_type_text:
                //添加打卡文字类型
                recyclerViewtype.setVisibility(View.VISIBLE);//显示审核列表
                // Each empty string is one blank text row. setNewData rebinds the whole list, so
                // convert recomputes which row is last and hides only that row's divider.
                databeansAddTypeTxt.add("");
                adapterAddTypeTxt.setNewData(databeansAddTypeTxt);
                break;
            case R.id.add_type_img:
                //添加打卡图片类型
                if (databeansAddTypeImg.size() >= 9) {
                    toast("最多设置9张审核图片");
                } else {
                    // The cap is nine image rows: with 8 rows this adds the ninth, and from then
                    // on the toast branch runs instead.
                    type_image_num.setVisibility(View.VISIBLE);
                    recyclerViewtypeimg.setVisibility(View.VISIBLE);//显示审核列表
                    databeansAddTypeImg.add("");
                    adapterAddTypeImg.setNewData(databeansAddTypeImg);
                    type_image_num.setText("请提交" + databeansAddTypeImg.size() + "张审核图片");
                    // The last text row's divider depends on whether the image grid is visible, so
                    // it is redrawn now that the grid is shown.
                    adapterAddTypeTxt.notifyItemChanged(databeansAddTypeTxt.size() - 1);
                }
                break;
        }
    }

    /**
     * Adapters and backing lists for the audit rows. In this class the lists only ever receive
     * empty strings, one per row, so their sizes are the row counts.
     */
    BaseQuickAdapter adapterAddTypeTxt;
    List<String> databeansAddTypeTxt = new ArrayList<>();

    List<String> databeansAddTypeImg = new ArrayList<>();
    BaseQuickAdapter adapterAddTypeImg;

    @BindView(R.id.type_image_num)
    TextView type_image_num;
    @BindView(R.id.recyclerViewtypeimg)
    RecyclerView recyclerViewtypeimg;
    @BindView(R.id.recyclerViewtype)
    RecyclerView recyclerViewtype;


    /**
     * Builds the three-column grid of audit image rows. Each delete button removes its row, and
     * when the list empties it hides the grid and counter and redraws the last text row so its
     * divider can hide again.
     */
    private void addTypeImg() {
        adapterAddTypeImg = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_upload_step_card_img) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                CircleImageView del = helper.getView(R.id.creat_pro_step_img_del);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when convert ran, so it
                        // still matches after notifyDataSetChanged has rebound rows that moved up.
                        int p = helper.getLayoutPosition();
                        databeansAddTypeImg.remove(p);
                        adapterAddTypeImg.notifyDataSetChanged();
                        if (databeansAddTypeImg.size() == 0) {
                            adapterAddTypeTxt.notifyItemChanged(databeansAddTypeTxt.size() - 1);
                            type_image_num.setVisibility(View.GONE);
                            recyclerViewtypeimg.setVisibility(View.GONE);//隐藏审核图片
                        }
                        // Runs in both branches, so after the last row is removed the counter text
                        // reads 0 while it is hidden.
                        type_image_num.setText("请提交" + databeansAddTypeImg.size() + "张审核图片");
                    }
                });
            }
        };
        adapterAddTypeImg.setNewData(databeansAddTypeImg);
        recyclerViewtypeimg.setAdapter(adapterAddTypeImg);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerViewtypeimg.setLayoutManager(manager);
    }

    /**
     * Builds the vertical list of audit text rows. Each delete button removes its row at the
     * current layout position, and the list view is hidden once no rows are left.
     */
    private void addTypeText() {
        adapterAddTypeTxt = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_type_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int p = helper.getLayoutPosition();
                View line = helper.getView(R.id.line);
                // The divider is hidden only under the last text row, and only while the image
                // grid is hidden. When image rows follow, the text rows keep a divider above them.
                if (p == databeansAddTypeTxt.size() - 1 && recyclerViewtypeimg.getVisibility() != View.VISIBLE) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                ImageView img = helper.getView(R.id.img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = helper.getLayoutPosition();
                        databeansAddTypeTxt.remove(p);
                        adapterAddTypeTxt.notifyDataSetChanged();
                        if (databeansAddTypeTxt.size() == 0) {
                            recyclerViewtype.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        adapterAddTypeTxt.setNewData(databeansAddTypeTxt);
        recyclerViewtype.setAdapter(adapterAddTypeTxt);
        recyclerViewtype.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * A non-null projectBean switches to edit mode and fills the form from it. A null one gives
     * create mode with fangshi2 preselected. group_id affects only whether the service picker is
     * shown here.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        if (projectBean != null) {
            title.setText("编辑项目");
            //编辑传来的数据
            setEditProjectData(projectBean);
            // Copies the saved type into the field after the card is built. submitData checks this
            // field when it decides whether to read the second name slot of a type 2 card.
            data_type = projectBean.getData_type();
        } else {
            //新建项目
            fangshi2.setChecked(true);
            title.setText("创建项目");
        }
        // The service picker is shown only for group projects, whether created or edited.
        if (group_id != null) {
            choose_project_service.setVisibility(View.VISIBLE);
        } else {
            choose_project_service.setVisibility(View.GONE);
        }
    }

    /**
     * Sends edits of a personal project. Each null argument becomes an empty parameter. Code 0
     * closes the screen and shows the server message, any other code only shows the message, and
     * onError does nothing, so a network failure gives no feedback.
     */
    public void update_my_project(String proid, String pic_num, String team_id, String pro_name, String settle_method,
            String nomal_price, String pro_desc, String flow, String file, String step, String data_type, String submit_data) {
        OkHttpUtil.publicPost().url("https://api.example/api/person/update_my_project")
                .addParams("pic_num", pic_num == null ? "" : pic_num)
                .addParams("proid", proid == null ? "" : proid)
                .addParams("team_id", team_id == null ? "" : team_id)
                .addParams("pro_name", pro_name == null ? "" : pro_name)
                .addParams("nomal_price", nomal_price == null ? "" : nomal_price)
                .addParams("settle_method", settle_method == null ? "" : settle_method)
                .addParams("pro_desc", pro_desc == null ? "" : pro_desc)
                .addParams("flow", flow == null ? "" : flow)
                .addParams("file", file == null ? "" : file)
                .addParams("step", step == null ? "" : step)
                .addParams("data_type", data_type == null ? "" : data_type)
                .addParams("submit_data", submit_data == null ? "" : submit_data)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null parse result skips both branches, so the user sees nothing.
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (null != publicResponse) {
                            // The code is turned into a string before it is compared with "0", so
                            // a numeric 0 and a string "0" both count as success.
                            if ("0".equals(publicResponse.getCode() + "")) {
                                finish();
                                showToast(publicResponse.getMsg());
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Same request shape and reply handling as update_my_project but without proid, sent to the
     * personal create endpoint. Every field is logged before sending.
     */
    public void create_person_project(String team_id, String pic_num, String pro_name, String nomal_price, String settle_method,
                                      String pro_desc, String flow, String file, String step, String data_type, String submit_data
    ) {
        LogUtils.e("--------------create_person_project--team_id=" + team_id
                + "pro_name=" + pro_name
                + "nomal_price=" + nomal_price
                + "settle_method=" + settle_method
                + "pro_desc=" + pro_desc
                + "flow=" + flow
                + "file=" + file
                + "step=" + step
                + "data_type=" + data_type
                + "submit_data=" + submit_data
        );
        OkHttpUtil.publicPost().url("https://api.example/api/dan/addproject")
                .addParams("pic_num", pic_num == null ? "" : pic_num)
                .addParams("team_id", team_id == null ? "" : team_id)
                .addParams("pro_name", pro_name == null ? "" : pro_name)
                .addParams("nomal_price", nomal_price == null ? "" : nomal_price)
                .addParams("settle_method", settle_method == null ? "" : settle_method)
                .addParams("pro_desc", pro_desc == null ? "" : pro_desc)
                .addParams("flow", flow == null ? "" : flow)
                .addParams("file", file == null ? "" : file)
                .addParams("step", step == null ? "" : step)
                .addParams("data_type", data_type == null ? "" : data_type)
                .addParams("submit_data", submit_data == null ? "" : submit_data)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (null != publicResponse) {
                            if ("0".equals(publicResponse.getCode() + "")) {
                                showToast(publicResponse.getMsg());
                                finish();
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Group create: group_id is sent along with team_id. settle_method comes before nomal_price
     * here, the reverse of create_person_project, and submit passes the values in this order.
     */
    public void create_group_project(String group_id, String pic_num, String team_id, String pro_name, String settle_method,
                                     String nomal_price, String pro_desc, String flow, String file, String step, String data_type, String submit_data
    ) {
        OkHttpUtil.publicPost().url("https://api.example/api/groups/create_group_project")
                .addParams("pic_num", pic_num == null ? "" : pic_num)
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("team_id", team_id == null ? "" : team_id)
                .addParams("pro_name", pro_name == null ? "" : pro_name)
                .addParams("settle_method", settle_method == null ? "" : settle_method)
                .addParams("nomal_price", nomal_price == null ? "" : nomal_price)
                .addParams("pro_desc", pro_desc == null ? "" : pro_desc)
                .addParams("flow", flow == null ? "" : flow)
                .addParams("file", file == null ? "" : file)
                .addParams("step", step == null ? "" : step)
                .addParams("data_type", data_type == null ? "" : data_type)
                .addParams("submit_data", submit_data == null ? "" : submit_data)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (null != publicResponse) {
                            if ("0".equals(publicResponse.getCode() + "")) {
                                finish();
                                showToast(publicResponse.getMsg());
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Group edit, sent with both proid and group_id. warn_flow is not added as a request
     * parameter, and submit passes an empty string in that slot.
     */
    public void update_group_project(String proid, String pic_num, String group_id, String team_id, String pro_name,
                                     String settle_method, String warn_flow, String nomal_price, String pro_desc, String flow,
                                     String file, String step, String data_type, String submit_data
    ) {
        OkHttpUtil.publicPost().url("https://api.example/api/groups/update_project")
                .addParams("pic_num", pic_num == null ? "" : pic_num)
                .addParams("proid", proid == null ? "" : proid)
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("team_id", team_id == null ? "" : team_id)
                .addParams("pro_name", pro_name == null ? "" : pro_name)
                .addParams("settle_method", settle_method == null ? "" : settle_method)
                .addParams("nomal_price", nomal_price == null ? "" : nomal_price)
                .addParams("pro_desc", pro_desc == null ? "" : pro_desc)
                .addParams("flow", flow == null ? "" : flow)
                .addParams("file", file == null ? "" : file)
                .addParams("step", step == null ? "" : step)
                .addParams("data_type", data_type == null ? "" : data_type)
                .addParams("submit_data", submit_data == null ? "" : submit_data)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (null != publicResponse) {
                            if ("0".equals(publicResponse.getCode() + "")) {
                                showToast(publicResponse.getMsg());
                                finish();
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Binds a card that already exists at stepIndex to a saved step: title, delete handler,
     * description and picture grid through editinitPicList. The card view and an empty allImgs
     * slot must already exist at that index, and setEditProjectData creates them before calling
     * this.
     */
    private void editUploadStep(int stepIndex, ProjectDetailResponse.DataBean.StepBean stepBean) {
        LogUtils.e("--------------initUploadStep2--" + new Gson().toJson(stepBean));
        LinearLayout uploadStepCard = (LinearLayout) uploadStepCardList.getChildAt(stepIndex);
        TextView stepNumber = uploadStepCard.findViewById(R.id.step_number);
        stepNumber.setText("第" + NumberToChinese.num2Chinese(stepIndex + 1) + "步(图文说明)");
        ImageView delUploadStepCard = uploadStepCard.findViewById(R.id.del_upload_step_card);
        delUploadStepCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stepIndex is captured when the handler is set. Deleting a middle card rebinds
                // every remaining card through initUploadStep, so titles and captured indices
                // follow the new positions.
                if (stepIndex != uploadStepCardList.getChildCount() - 1) {
                    uploadStepCardCount.remove(stepIndex);
                    //如果删除的不是最后一个
                    uploadStepCardList.removeViewAt(stepIndex);
                    // The slot in allImgs is removed with the card, so later cards read their own
                    // pictures at their new indices.
                    allImgs.remove(stepIndex);
                    for (int i = 0; i < uploadStepCardList.getChildCount(); i++) {
                        initUploadStep(i);
                    }
                } else {
                    try {
                        uploadStepCardCount.remove(stepIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    allImgs.set(stepIndex, new ArrayList<RefuseActivity.Data>());//清空该步骤的图片
                    uploadStepCardList.removeViewAt(stepIndex);//删除卡片
                    // When no cards are left the count is cleared, so the next flowType call adds
                    // a fresh first card.
                    if (uploadStepCardList.getChildCount() == 0) {
                        uploadStepCardCount.clear();
                    }
                }
            }
        });
        EditText msg = uploadStepCard.findViewById(R.id.creat_pro_step_msg);
        msg.setText(stepBean.getFlow_desc());
        // Points the shared grid field at this card's grid. editinitPicList looks the grid up
        // again by index and sets its adapter there.
        recyclerViewImg = uploadStepCard.findViewById(R.id.recyclerViewImg);
        recyclerViewImg.setTag(stepIndex);
        editinitPicList(stepIndex, stepBean);
    }

    private void initUploadStep2(int stepIndex) {
        LinearLayout uploadStepCard = (LinearLayout) uploadStepCardList.getChildAt(stepIndex);
        TextView stepNumber = uploadStepCard.findViewById(R.id.step_number);
        stepNumber.setText("第" + NumberToChinese.num2Chinese(stepIndex + 1) + "步(图文说明)");
        ImageView delUploadStepCard = uploadStepCard.findViewById(R.id.del_upload_step_card);
        delUploadStepCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stepIndex != uploadStepCardList.getChildCount() - 1) {
                    uploadStepCardCount.remove(stepIndex);
                    //如果删除的不是最后一个
                    allImgs.add(imgs);//将imgs添加到allImgs
                    uploadStepCardList.removeViewAt(stepIndex);
                    for (int i = 0; i < uploadStepCardList.getChildCount(); i++) {
                        initUploadStep(i);
                    }
                } else {
                    uploadStepCardCount.remove(stepIndex);
                    allImgs.add(new ArrayList<RefuseActivity.Data>());//在最后一个添加
                    uploadStepCardList.removeViewAt(stepIndex);
                    if (uploadStepCardList.getChildCount() == 0) {
                        uploadStepCardCount.clear();
                    }
                }
            }
        });
        EditText msg = uploadStepCard.findViewById(R.id.creat_pro_step_msg);

        recyclerViewImg = uploadStepCard.findViewById(R.id.recyclerViewImg);
        initPicList(stepIndex);
    }

    /**
     * Binds the picture card at stepIndex in uploadStepCardList: title, delete handler and grid.
     * addUploadStep calls it for a new card, and it runs again for every remaining card after a
     * middle card is deleted, so each handler holds the card's current index.
     */
    private void initUploadStep(int stepIndex) {
        LinearLayout uploadStepCard = (LinearLayout) uploadStepCardList.getChildAt(stepIndex);
        TextView stepNumber = uploadStepCard.findViewById(R.id.step_number);
        stepNumber.setText("第" + NumberToChinese.num2Chinese(stepIndex + 1) + "步(图文说明)");
        ImageView delUploadStepCard = uploadStepCard.findViewById(R.id.del_upload_step_card);
        delUploadStepCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches remove the count entry, the allImgs slot and the view at the same
                // index, keeping the three in step.
                if (stepIndex != uploadStepCardList.getChildCount() - 1) {
                    uploadStepCardCount.remove(stepIndex);
                    //如果删除的不是最后一个
                    allImgs.remove(stepIndex);
                    uploadStepCardList.removeViewAt(stepIndex);
                    // Rebinding also builds a new grid adapter over the allImgs list now found at
                    // index i, so each card shows the pictures that moved down with it.
                    for (int i = 0; i < uploadStepCardList.getChildCount(); i++) {
                        initUploadStep(i);
                    }
                } else {
                    uploadStepCardCount.remove(stepIndex);
                    allImgs.remove(stepIndex);
                    uploadStepCardList.removeViewAt(stepIndex);
                    if (uploadStepCardList.getChildCount() == 0) {
                        uploadStepCardCount.clear();
                    }
                }
            }
        });
        EditText msg = uploadStepCard.findViewById(R.id.creat_pro_step_msg);

        recyclerViewImg = uploadStepCard.findViewById(R.id.recyclerViewImg);
        initPicList(stepIndex);
    }

    /**
     * Fills allImgs[stepIndex] from a saved step. flow_pic is a comma-separated id list paired by
     * position with the flow_pic_url paths, and an add tile is appended when there are fewer than
     * 9. For example flow_pic "7,8" with two URLs gives two Data entries followed by the "-1"
     * tile.
     */
    private void editinitPicList(int stepIndex, ProjectDetailResponse.DataBean.StepBean stepBean) {
        LinearLayout uploadStepCard2 = (LinearLayout) uploadStepCardList.getChildAt(stepIndex);
        recyclerViewImg = uploadStepCard2.findViewById(R.id.recyclerViewImg);
        recyclerViewImg.setLayoutManager(new GridLayoutManager(CreateProjectActivity2.this, 3));// 第二个参数控制表格列数
        List<String> datas = stepBean.getFlow_pic_url();
        List<String> imitateDatas = new ArrayList<>();
        // An empty flow_pic means the step has no pictures, so the URL list is replaced by an
        // empty one. An empty id still goes into imitateDatas below, but the pairing loop does not
        // run.
        if (stepBean.getFlow_pic().isEmpty()) {
            datas = new ArrayList<>();
        }
        // Without a comma the whole string is taken as a single id.
        if (stepBean.getFlow_pic().contains(",")) {
            imitateDatas.addAll(Arrays.asList(stepBean.getFlow_pic().split(",")));
        } else {
            imitateDatas.add(stepBean.getFlow_pic());
        }
        // The URL at index i takes the id at index i, so there must be at least as many ids as
        // URLs or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < datas.size(); i++) {
            RefuseActivity.Data picDatas = new RefuseActivity.Data();
            picDatas.setPic_id(imitateDatas.get(i));
            picDatas.setPic_path(datas.get(i));
            allImgs.get(stepIndex).add(picDatas);
        }
        // Fewer than 9 pictures leaves room for more, so the "-1" tile is added at the end. With 9
        // pictures no tile is added and the grid cannot grow.
        if (datas.size() < 9) {
            RefuseActivity.Data picDatas2 = new RefuseActivity.Data();
            picDatas2.setPic_id("-1");
            picDatas2.setPic_path("-1");
            allImgs.get(stepIndex).add(picDatas2);
        }
        (adapter = new RBaseAdapter<RefuseActivity.Data>(CreateProjectActivity2.this, R.layout.item_upload_step_card_img, allImgs.get(stepIndex)) {
            @Override
            protected void fillItem(RViewHolder holder, RefuseActivity.Data item, int position) {
                RoundImageView picView = holder.getView(R.id.creat_pro_step_img);
                CircleImageView del = holder.getView(R.id.creat_pro_step_img_del);
                LogUtils.e("--------------position--" + (position) + "------22222--------picPath--" + item.getPic_path());
                // A "-1" path marks the add tile: it shows the placeholder image and hides the
                // delete button. The item click handler uses that hidden button to tell the tile
                // from a picture.
                if (item.getPic_path().equals("-1")) {
                    del.setVisibility(View.GONE);
                    ImageLoadUtil.createProError(CreateProjectActivity2.this, "", picView);
                } else {
                    ImageLoadUtil.createPro(CreateProjectActivity2.this, item.getPic_path(), picView);
                    del.setVisibility(View.VISIBLE);
                }
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取当前点击图片所属步骤的RecyclerView
                        RecyclerView recyclerView = (RecyclerView) del.getParent().getParent().getParent();
                        // The card is reached by walking seven parents up from the delete button,
                        // so this depends on how item_upload_step_card_img nests inside
                        // item_upload_step_card. Changing either layout changes what these casts
                        // receive.
                        LinearLayout linearLayout = (LinearLayout) del.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                        // indexOfChild returns -1 for a view that is not a child. The loop copies
                        // k only when it is a valid child index, so in that case cardIndex stays
                        // -1.
                        int k = uploadStepCardList.indexOfChild(linearLayout);
                        int cardIndex = -1;
                        for (int g = 0; g < uploadStepCardList.getChildCount(); g++) {
                            if (k == g) {
                                cardIndex = g;
                            }
                        }
                        // position is the value fillItem was bound with, so it refers to where the
                        // picture sat when the grid last rebound.
                        addDefaultImg(recyclerView, cardIndex, stepIndex, position);
                    }
                });
            }

            @Override
            protected int getViewType(RefuseActivity.Data item, int position) {
                return 0;
            }
        }).setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                // Records which step the next picked picture belongs to. onActivityResult reads it
                // after the gallery returns, so it must be set before initPhotoHelper starts the
                // pick.
                whichAddPhotoShp = stepIndex;
                CircleImageView del = holder.getView(R.id.creat_pro_step_img_del);
                // A visible delete button means a real picture, so the tap opens a preview. On the
                // add tile the tap starts the permission check and gallery pick.
                if (del.getVisibility() == View.VISIBLE) {
                    startPrew(CreateProjectActivity2.this, allImgs.get(stepIndex).get(position).getPic_path(), position);
                } else {
                    initPhotoHelper();
                }
            }
        });

        recyclerViewImg.setAdapter(adapter);
    }

    /**
     * Binds the grid of the text/image card at stepIndex in upload_step_list. Unlike initPicList
     * it clears the step's pictures first and leaves only the add tile, so a rebind after a
     * deletion empties that card's grid.
     */
    private void initPicList2(int stepIndex) {
        LinearLayout uploadStepCard2 = (LinearLayout) upload_step_list.getChildAt(stepIndex);
        recyclerViewImg = uploadStepCard2.findViewById(R.id.recyclerViewImg);
        recyclerViewImg.setLayoutManager(new GridLayoutManager(CreateProjectActivity2.this, 3));// 第二个参数控制表格列数
        // The slot at stepIndex must already exist. addTxtImgStep appends it before calling
        // initImgUrlStep.
        allImgs.get(stepIndex).clear();

        RefuseActivity.Data picDatas2 = new RefuseActivity.Data();
        picDatas2.setPic_id("-1");
        picDatas2.setPic_path("-1");
        allImgs.get(stepIndex).add(picDatas2);

        List<RefuseActivity.Data> datas = allImgs.get(stepIndex);
        (adapter = new RBaseAdapter<RefuseActivity.Data>(CreateProjectActivity2.this, R.layout.item_upload_step_card_img, datas) {
            @Override
            protected void fillItem(RViewHolder holder, RefuseActivity.Data item, int position) {
                RoundImageView picView = holder.getView(R.id.creat_pro_step_img);
                CircleImageView del = holder.getView(R.id.creat_pro_step_img_del);
                String picPath = item.getPic_path();
                if (item.getPic_path().equals("-1")) {
                    del.setVisibility(View.GONE);
                    ImageLoadUtil.createProError(CreateProjectActivity2.this, "", picView);
                } else {
                    ImageLoadUtil.createPro(CreateProjectActivity2.this, item.getPic_path(), picView);
                    del.setVisibility(View.VISIBLE);
                }
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView recyclerView = (RecyclerView) del.getParent().getParent().getParent();
                        LinearLayout linearLayout = (LinearLayout) del.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                        int k = upload_step_list.indexOfChild(linearLayout);
                        // Here cardIndex starts at 0, so if the card is not found in
                        // upload_step_list the removal falls back to the first slot.
                        int cardIndex = 0;
                        for (int g = 0; g < upload_step_list.getChildCount(); g++) {
                            if (k == g) {
                                cardIndex = g;
                            }
                        }
                        addDefaultImg(recyclerView, cardIndex, stepIndex, position);
                    }
                });
            }

            @Override
            protected int getViewType(RefuseActivity.Data item, int position) {
                return 0;
            }
        }).setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                whichAddPhotoShp = stepIndex;
                CircleImageView del = holder.getView(R.id.creat_pro_step_img_del);
                if (del.getVisibility() == View.VISIBLE) {
                    startPrew(CreateProjectActivity2.this, allImgs.get(stepIndex).get(position).getPic_path(), position);
                } else {
                    initPhotoHelper();
                }
            }
        });

        recyclerViewImg.setAdapter(adapter);
    }

    /**
     * Removes the picture at position from the grid of card k. The add tile is restored only when
     * a full grid of 9 real pictures drops to 8. k and stepIndex are expected to be equal.
     */
    private void addDefaultImg(RecyclerView recyclerView, int k, int stepIndex, int position) {
        // Example: 9 pictures and no tile; removing one leaves 8 whose last id is not "-1", so a
        // tile is added, giving 8 pictures plus the tile. From 8 pictures plus tile, removing one
        // leaves 8 items ending in the tile, so nothing is added.
        allImgs.get(k).remove(position);
        if (allImgs.get(k).size() == 8 && !allImgs.get(k).get(allImgs.get(k).size() - 1).getPic_id().equals("-1")) {
            RefuseActivity.Data picDatas2 = new RefuseActivity.Data();
            picDatas2.setPic_id("-1");
            picDatas2.setPic_path("-1");
            allImgs.get(stepIndex).add(picDatas2);
        }
        // Notifies the grid found from the delete button rather than recyclerViewImg, which may
        // point at another card's grid.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Binds the picture card's grid at stepIndex in uploadStepCardList over the live allImgs list.
     * Any later change to that list appears once the adapter is notified.
     */
    private void initPicList(int stepIndex) {
        LinearLayout uploadStepCard2 = (LinearLayout) uploadStepCardList.getChildAt(stepIndex);
        recyclerViewImg = uploadStepCard2.findViewById(R.id.recyclerViewImg);
        recyclerViewImg.setLayoutManager(new GridLayoutManager(CreateProjectActivity2.this, 3));// 第二个参数控制表格列数
        // Rebinding keeps the step's pictures; only an empty list gets the add tile.
        if (allImgs.get(stepIndex).isEmpty()) {
            RefuseActivity.Data picDatas2 = new RefuseActivity.Data();
            picDatas2.setPic_id("-1");
            picDatas2.setPic_path("-1");
            allImgs.get(stepIndex).add(picDatas2);
        }

        (adapter = new RBaseAdapter<RefuseActivity.Data>(CreateProjectActivity2.this, R.layout.item_upload_step_card_img, allImgs.get(stepIndex)) {
            @Override
            protected void fillItem(RViewHolder holder, RefuseActivity.Data item, int position) {
                RoundImageView picView = holder.getView(R.id.creat_pro_step_img);
                CircleImageView del = holder.getView(R.id.creat_pro_step_img_del);
                String picPath = item.getPic_path();
                if (item.getPic_path().equals("-1")) {
                    del.setVisibility(View.GONE);
                    ImageLoadUtil.createProError(CreateProjectActivity2.this, "", picView);
                } else {
                    ImageLoadUtil.createPro(CreateProjectActivity2.this, item.getPic_path(), picView);
                    del.setVisibility(View.VISIBLE);
                }
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取当前点击图片所属步骤的RecyclerView
                        RecyclerView recyclerView = (RecyclerView) del.getParent().getParent().getParent();
                        LinearLayout linearLayout = (LinearLayout) del.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                        int k = uploadStepCardList.indexOfChild(linearLayout);
                        int cardIndex = -1;
                        for (int g = 0; g < uploadStepCardList.getChildCount(); g++) {
                            if (k == g) {
                                cardIndex = g;
                            }
                        }
                        addDefaultImg(recyclerView, cardIndex, stepIndex, position);
                    }
                });
            }

            @Override
            protected int getViewType(RefuseActivity.Data item, int position) {
                return 0;
            }
        }).setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                whichAddPhotoShp = stepIndex;
                CircleImageView del = holder.getView(R.id.creat_pro_step_img_del);
                if (del.getVisibility() == View.VISIBLE) {
                    startPrew(CreateProjectActivity2.this, allImgs.get(stepIndex).get(position).getPic_path(), position);
                } else {
                    initPhotoHelper();
                }
            }
        });

        recyclerViewImg.setAdapter(adapter);
    }

    /**
     * Index of the step whose add tile was tapped last. Gallery and photo results read it to pick
     * the target step.
     */
    private int whichAddPhotoShp;
    private int whichDelPhotoShp;

    /**
     * Opens a full-screen preview of one picture path, with saved copies going to a cpa folder
     * under AppConfig.PHOTO_PATH.
     */
    public static void startPrew(Context context, String fi, int position) {
        File saveImgDir = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context)
                .saveImgDir(saveImgDir); // 保存图片的目录
        photoPreviewIntentBuilder.previewPhoto(fi).currentPosition(position) // 当前预览图片的索引
        ;
        context.startActivity(photoPreviewIntentBuilder.build());
    }

    /**
     * Adds an uploaded picture, keeping the local path for display and the server id for submit,
     * then moves the add tile to the end. Example: 3 pictures plus tile becomes 4 plus tile, and 8
     * plus tile becomes 9 pictures with no tile.
     */
    private void showPic(String path, String id, int stepIndex) {//stepIndex代表是第几个步骤图文
        RefuseActivity.Data picDatas = new RefuseActivity.Data();
        picDatas.setPic_path(path);
        picDatas.setPic_id(id);
        allImgs.get(stepIndex).add(picDatas);
        for (int j = 0; j < allImgs.get(stepIndex).size(); j++) {
            if (allImgs.get(stepIndex).get(j).getPic_id().equals("-1")) {
                allImgs.get(stepIndex).remove(j);
            }
        }
        // The tile comes back only while fewer than 9 items remain, which keeps the grid at 9
        // cells at most.
        if (allImgs.get(stepIndex).size() < 9) {
            RefuseActivity.Data picDatas2 = new RefuseActivity.Data();
            picDatas2.setPic_id("-1");
            picDatas2.setPic_path("-1");
            allImgs.get(stepIndex).add(allImgs.get(stepIndex).size(), picDatas2);
        }
        // Refreshes the grid at stepIndex in both step lists, since either may own this step.
        for (LinearLayout stepList : new LinearLayout[]{uploadStepCardList, upload_step_list}) {
            LinearLayout uploadStepCard2 = (LinearLayout) stepList.getChildAt(stepIndex);
            if (uploadStepCard2 == null) {
                continue;
            }
            RecyclerView stepGrid = uploadStepCard2.findViewById(R.id.recyclerViewImg);
            if (stepGrid != null) {
                stepGrid.getAdapter().notifyDataSetChanged();
            }
        }
        hideLoadingDialog();

        // Cleans up cached files after the picture is shown; delImg only acts on paths that
        // contain "jpeg".
        delImg(path);
    }

    /**
     * Starts the gallery pick at once when both storage permissions are already granted. Otherwise
     * it requests both and opens the gallery when the write permission comes back granted; a
     * granted read alone does not open it.
     */
    private void initPhotoHelper() {
        RxPermissions rxPermissions = new RxPermissions(CreateProjectActivity2.this);
        Boolean permission1 = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        Boolean permission2 = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission1 && permission2) {
            select();
        } else {
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        if (permission.name.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            select();
                        }
                    }
                }
            });
        }
    }

    /**
     * Local path of the picture most recently picked from the gallery, set just before it is
     * uploaded.
     */
    private String tempPath;
    private String cropPath;

    /**
     * Only for paths containing "jpeg": posts a task that deletes the file at path + ".jpeg" and
     * broadcasts a media scan of the original path so the gallery refreshes. Any other path is
     * left alone.
     */
    private void delImg(String path) {
        File file = new File(path);
        try {
            //如果是png格式不做处理
            if (path.contains("jpeg")) {
                //延迟删除缓存文件
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The file deleted is path with ".jpeg" appended, e.g. /dir/a.jpeg leads
                        // to /dir/a.jpeg.jpeg, not the picked file itself.
                        new File(path + ".jpeg").delete();

                        Uri uri = Uri.fromFile(file);
                        //通知图库更新
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scannerIntent);
                    }
                }, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String photoUrl;

    /**
     * Asks the system for an image from external media with request code TAKE_PHOTO;
     * onActivityResult turns the returned URI into a file path.
     */
    private void select() {
        photoUrl = System.currentTimeMillis() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * The injector replaces this empty bean with the intent extra, which is null when none was
     * sent. Null means create mode in initTitle, submit and excelToJson.
     */
    ProjectDetailResponse.DataBean projectBean = new ProjectDetailResponse.DataBean();
    String group_id;

    /**
     * Fills the form from a saved project: text fields, picture count, file name, a data card
     * built for the saved type with its saved names, and one picture card per saved step. It shows
     * the step list instead of the file card, and the placeholder slot it adds to allImgs is
     * cleared again when steps exist.
     */
    private void setEditProjectData(ProjectDetailResponse.DataBean projectBean) {
        proName.setText(projectBean.getPro_name());
        data_type_pic_num = projectBean.getPic_num() + "";
        moneyPrice.setText(projectBean.getNomal_price());
        moneyMethod.setText(projectBean.getSettle_method());
        proDesc.setText(projectBean.getPro_desc());
        fileName.setText(projectBean.getFile_name());
        // fangshi2 is checked, so an edited project starts in step mode unless fangshi1 is chosen
        // before submit.
        fangshi2.setChecked(true);
        imgs.add(new RefuseActivity.Data());
        allImgs.add(new ArrayList<RefuseActivity.Data>());//allImgs是装所有图的位置

        uploadFileLine.setVisibility(View.GONE);
        uploadfileCard.setVisibility(View.GONE);
        uploadFileCardListParent.setVisibility(View.VISIBLE);

        // The card must be added first: setDataFromXls reads cardView, which dataCardType sets.
        data_card_area.addView(dataCardType(projectBean.getData_type()));
        // The saved names are applied in the same order an Excel import uses: first name, second
        // name for type 2, then one extra row per remaining name.
        setDataFromXls(projectBean.getData_type(), projectBean.getSubmit_data());

        // With no saved steps, the placeholder slot added above stays in allImgs.
        if (projectBean.getStep() == null) {
            return;
        }
        int length = projectBean.getStep().size();
        if (allImgs.size() > 0) {
            allImgs.clear();
        }
        for (int i = 0; i < length; i++) {
            uploadStepCardCount.add(1);
            allImgs.add(new ArrayList<RefuseActivity.Data>());
            LinearLayout uploadStepCardItem = (LinearLayout) View.inflate(this, R.layout.item_upload_step_card, null);
            uploadStepCardList.addView(uploadStepCardItem);//将step添加到步骤列表

            // Binding waits for the last iteration so that every card and allImgs slot exists,
            // because each card's grid and delete handler look cards and slots up by index.
            if (i == length - 1) {
                for (int e = 0; e < length; e++) {
                    //将步骤数据展示出来
                    ProjectDetailResponse.DataBean.StepBean stepBean = projectBean.getStep().get(e);
                    editUploadStep(e, stepBean);
                }
            }
        }
    }

    /**
     * Adapter of the grid bound most recently; each grid setup replaces it.
     */
    RBaseAdapter<RefuseActivity.Data> adapter;
    /**
     * Picture list of the step card added last. addUploadStep and addTxtImgStep put the same
     * object into allImgs.
     */
    List<RefuseActivity.Data> imgs = new ArrayList<>();
    /**
     * One picture list per step slot, appended by addUploadStep, addTxtImgStep and
     * setEditProjectData. A list ends in a "-1" add tile while it holds fewer than 9 pictures.
     */
    List<List<RefuseActivity.Data>> allImgs = new ArrayList<>();

    /**
     * Appends a picture step card: count entry, inflated view and a fresh allImgs slot. The card
     * is bound last because initPicList reads the slot at the card's index.
     */
    private void addUploadStep() {

        uploadStepCardCount.add(1);
        LinearLayout uploadStepCardItem = (LinearLayout) View.inflate(this, R.layout.item_upload_step_card, null);
        uploadStepCardList.addView(uploadStepCardItem);
        imgs = new ArrayList<>();
        allImgs.add(imgs);//allImgs是装所有图的位置
        initUploadStep(uploadStepCardList.getChildCount() - 1);

    }

    /**
     * Switches from the file card to the step list. The first step card is added only if none
     * exists, so repeated taps do not add more.
     */
    private void flowType() {
        uploadFileLine.setVisibility(View.GONE);
        uploadfileCard.setVisibility(View.GONE);
        uploadFileCardListParent.setVisibility(View.VISIBLE);
        if (uploadStepCardCount.size() != 0) {
            return;
        }
        addUploadStep();
    }

    /**
     * 添加图片或链接类型的步骤
     */
    private void addTxtImgStep(String type) {
        // Any type other than "img" gets the URL card layout.
        if (type.equals("img")) {
            LinearLayout uploadStepCardItem = (LinearLayout) View.inflate(CreateProjectActivity2.this, R.layout.item_upload_step_txt_img, null);
            upload_step_list.addView(uploadStepCardItem);
        } else {
            LinearLayout uploadStepCardItem = (LinearLayout) View.inflate(CreateProjectActivity2.this, R.layout.item_upload_step_txt_url, null);
            upload_step_list.addView(uploadStepCardItem);
        }
        // As in addUploadStep, the slot and count entry are added before binding, because
        // initPicList2 reads allImgs at the new index.
        imgs = new ArrayList<>();
        allImgs.add(imgs);//allImgs是装所有图的位置
        uploadStepCardCount.add(1);

        initImgUrlStep(upload_step_list.getChildCount() - 1);
        // Only the last card hides its divider. Every card is revisited because the card that used
        // to be last needs its divider back.
        for (int i = 0; i < upload_step_list.getChildCount(); i++) {
            View line = ((LinearLayout) upload_step_list.getChildAt(i)).findViewById(R.id.line);
            if (i == (upload_step_list.getChildCount() - 1)) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化添加文字图片
     */
    private void initImgUrlStep(int stepIndex) {
        // Binds the text/image card at stepIndex: grid, title and delete handler.
        LinearLayout uploadStepCard = (LinearLayout) upload_step_list.getChildAt(stepIndex);
        // The grid setup runs inside a try, so an exception there still lets the title and delete
        // handler be set.
        try {
            initPicList2(stepIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView stepNumber = uploadStepCard.findViewById(R.id.which_step);
        stepNumber.setText("第" + NumberToChinese.num2Chinese(stepIndex + 1) + "步");
        ImageView delUploadStepCard = uploadStepCard.findViewById(R.id.del_upload_step_card);

        delUploadStepCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stepIndex != upload_step_list.getChildCount() - 1) {
                    uploadStepCardCount.remove(stepIndex);
                    //如果删除的不是最后一个
                    allImgs.add(imgs);//将imgs添加到allImgs
                    upload_step_list.removeViewAt(stepIndex);
                    for (int i = 0; i < upload_step_list.getChildCount(); i++) {
                        // Re-binds each remaining card in upload_step_list.
                        initImgUrlStep(i);
                    }
                } else {
                    uploadStepCardCount.remove(stepIndex);
                    allImgs.add(new ArrayList<RefuseActivity.Data>());//在最后一个添加
                    upload_step_list.removeViewAt(stepIndex);
                    if (upload_step_list.getChildCount() == 0) {
                        uploadStepCardCount.clear();
                    }
                }
            }
        });
        EditText msg = uploadStepCard.findViewById(R.id.creat_pro_step_msg);

    }

    /**
     * 1 means a flow file is required and 2 means steps; submit sets it from fangshi1 each time it
     * runs.
     */
    int flowT = 1;

    /**
     * Validates the form, builds the step JSON, then sends one of four requests: create when
     * projectBean is null, otherwise update, each personal when group_id is null, otherwise group.
     * The first failing check returns with a toast, or silently when submitData has already shown
     * one.
     */
    private void submit() {

        //项目名称判空
        String pro_name = proName.getText().toString().trim();
        String pro_price = moneyPrice.getText().toString().trim();
        String money_method = moneyMethod.getText().toString().trim();
        String pro_desc = proDesc.getText().toString().trim();

        // Only the exact text "0" is rejected here; "0.0" or "00" passes.
        if (pro_name.isEmpty()) {
            showToast("请填写项目名称！");
            return;
        } else if (pro_price.isEmpty()) {
            showToast("请填写项目单价！");
            return;
        } else if (pro_price.equals("0")) {
            showToast("项目单价不能为零！");
            return;
        }
        // Recomputed on every submit, so changing the radio choice after a failed submit takes
        // effect.
        flowT = fangshi1.isChecked() ? 1 : 2;
        // The name and price were checked above; this catches an empty settle method or
        // description.
        if (pro_name.isEmpty() || pro_price.isEmpty() || money_method.isEmpty() || pro_desc.isEmpty()) {
            showToast("请检查输入内容是否为空！");
            return;
        }
        List<CreateProjectStepModel.StepBean> step = new ArrayList<>();
        // Steps come only from the picture cards in uploadStepCardList; text/image cards in
        // upload_step_list are not read here.
        for (int i = 0; i < uploadStepCardList.getChildCount(); i++) {
            LinearLayout uploadStepCard = (LinearLayout) uploadStepCardList.getChildAt(i);
            EditText stepMsg = uploadStepCard.findViewById(R.id.creat_pro_step_msg);
            RoundImageView stepImg = uploadStepCard.findViewById(R.id.creat_pro_step_img);
            String flow_desc = stepMsg.getText().toString().trim();
            // A hidden card may have an empty description; a visible one must not.
            if (uploadStepCard.getVisibility() == View.VISIBLE && flow_desc.isEmpty()) {
                showToast("请填写第" + NumberToChinese.num2Chinese(i + 1) + "步的文字说明！");
                return;
            }
            CreateProjectStepModel.StepBean stepBean = new CreateProjectStepModel.StepBean();
            stepBean.setFlow_desc(flow_desc);
            String flow_pic;
            StringBuilder flow_pic_sb = new StringBuilder();
            // The add tile is stripped from a copy, so after a submit that returns early the grid
            // still shows its add tile.
            List<RefuseActivity.Data> stepImgs = new ArrayList<>(allImgs.get(i));
            int size = stepImgs.size();
            for (int j = 0; j < size; j++) {
                if (stepImgs.get(j).getPic_id().equals("-1")) {
                    stepImgs.remove(j);
                }
            }
            // Ids are joined with commas and no trailing comma, e.g. ids 7, 8 and 9 give "7,8,9";
            // a step with no pictures gives "".
            for (int k = 0; k < stepImgs.size(); k++) {
                if (k != stepImgs.size() - 1) {
                    flow_pic_sb.append(stepImgs.get(k).getPic_id());
                    flow_pic_sb.append(",");
                } else {
                    flow_pic_sb.append(stepImgs.get(k).getPic_id());
                }
            }
            flow_pic = flow_pic_sb.toString();
            stepBean.setFlow_pic(flow_pic);
            step.add(stepBean);
        }
        //反转
        List<CreateProjectStepModel.StepBean> step2 = new ArrayList<>();
        int sp = step.size();
        // Steps are sent last card first: cards A, B, C are serialised as C, B, A.
        for (int i = sp - 1; i > -1; i--) {
            step2.add(step.get(i));
        }
        String stepJson = new Gson().toJson(step2);
        // With no steps Gson produces "[]", which is sent as an empty string instead.
        if (stepJson.equals("[]")) {
            stepJson = "";
        }
        LogUtils.e("----", "step==" + stepJson);

        if (projectBean == null) {
            //新建项目
            if (flowT == 1) {
                // In file mode a new project needs fileNameS, the server id set by
                // uploadFileGetId.
                if (fileNameS.isEmpty()) {
                    showToast("请上传文件！");
                    return;
                }
            }
            // data_type stays -1 until a format result arrives under request code 1001.
            if (data_type == -1) {
                showToast("请选择数据格式！");
                return;
            }
            String data_typeStr = "";
            try {
                // Exceptions from submitData are caught and leave the string empty.
                data_typeStr = submitData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Types 1 and 2 need at least one name; an empty result ends here quietly because
            // submitData has already shown its toast. Type 3 goes ahead with an empty string.
            if (data_type != 3) {
                if (data_typeStr.isEmpty()) {
                    return;
                }
            }
            // teamId is filled from a result under request code 1000 that carries a teamId extra.
            if (teamId == null || teamId.isEmpty()) {
                showToast("请选择项目分组！");
                return;
            }
            // A null group_id means a personal project; otherwise the group endpoint gets group_id
            // as well.
            if (group_id == null) {
                // 个人创建项目
                create_person_project("" + teamId,
                        data_type_pic_num,
                        "" + pro_name,
                        "" + pro_price,
                        "" + money_method,
                        "" + pro_desc,
                        "" + flowT,
                        fileNameS,
                        "" + stepJson,
                        "" + data_type,
                        data_typeStr);
            } else {
                // 分组创建项目
                create_group_project("" + group_id,
                        data_type_pic_num,
                        "" + teamId,
                        "" + pro_name,
                        "" + money_method,
                        "" + pro_price,
                        "" + pro_desc,
                        "" + flowT,
                        fileNameS,
                        "" + stepJson,
                        "" + data_type,
                        data_typeStr);
            }

        } else {
            //编辑项目
            int dataType = data_type;
            if (dataType == -1) {
                dataType = projectBean.getData_type();
            }

            // With no new upload the saved file id is used. Concatenation turns a null id into
            // "null", which the replace then strips, so getFile() returning null gives "".
            String filename = fileNameS;
            if (filename.isEmpty()) {
                filename = projectBean.getFile() + "";
                filename = filename.replace("null", "");
            }
            // File mode sends the file and an empty step list; step mode sends steps and an empty
            // file, so only one of the two reaches the server.
            if (flowT == 1) {
            } else if (flowT == 2) {
                filename = "";
            }
            if (flowT == 1) {
                stepJson = "";
            }
            if (flowT == 1) {
                if (filename.isEmpty()) {
                    showToast("请上传文件！");
                    return;
                }
            }
            // If no new team was chosen, the saved team id is sent.
            String teamId2 = "" + teamId;
            if (teamId == null || teamId.isEmpty()) {
                teamId2 = projectBean.getTeam_id() + "";
            }
            String data_typeStr = "";
            try {
                data_typeStr = submitData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dataType != 3) {
                if (data_typeStr.isEmpty()) {
                    return;
                }
            }
            // Group edit when group_id is set, personal edit otherwise; both send the saved
            // project id as proid.
            if (group_id != null) {
                update_group_project("" + projectBean.getId(),
                        data_type_pic_num,
                        "" + group_id,
                        "" + teamId2,
                        "" + pro_name,
                        "" + money_method,
                        "",
                        "" + pro_price,
                        "" + pro_desc,
                        "" + flowT,
                        "" + filename,
                        "" + stepJson,
                        "" + dataType,
                        "" + data_typeStr);
            } else {
                update_my_project("" + projectBean.getId(),
                        data_type_pic_num,
                        "" + teamId2,
                        "" + pro_name,
                        "" + money_method,
                        "" + pro_price,
                        "" + pro_desc,
                        "" + flowT,
                        "" + filename,
                        "" + stepJson,
                        "" + dataType,
                        "" + data_typeStr);
            }
        }

    }

    public void request() {
        OkHttpUtil.publicPost().url("https://api.example/")
                .addParams("uid", SPUtils.getUserId(this))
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
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (null != publicResponse) {
                            if ("0".equals(publicResponse.getCode() + "")) {
                                showToast(publicResponse.getMsg());
                            } else {
                                showToast(publicResponse.getMsg());
                            }

                        }

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_project2;
    }

    /**
     * Runs initTitle first, so in edit mode the form and data card are filled before the audit
     * text and image adapters are built. The add_type buttons use these adapters.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();

        addTypeText();
        addTypeImg();
    }

    /**
     * Handles each result by request code. The checks are separate ifs, not else-ifs, so code 1000
     * can both upload a picked file and set teamId from one result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Expects a "path" extra and uploads it into the step at whichAddPhotoShp, looked up in
        // upload_step_list.
        if (requestCode == GO_TO_TAKE_PHOTO) {
            if (null != data) {
                String path = data.getStringExtra("path");
                int imgSelectIndex = whichAddPhotoShp;
                LinearLayout uploadStepCard = (LinearLayout) upload_step_list.getChildAt(imgSelectIndex);
                RoundImageView img = uploadStepCard.findViewById(R.id.creat_pro_step_img);
                uploadImg(new File(path), path, img, imgSelectIndex);
            }
        }

        if (requestCode == REQUEST_CROP_IMAGE_BIG) {
            LogUtils.e("tag", "裁剪成功 data" + data);
            if (null == data) {
                return;
            }
            tempPath = cropPath;

            LinearLayout uploadStepCard = (LinearLayout) upload_step_list.getChildAt(whichAddPhotoShp);
            RoundImageView img = uploadStepCard.findViewById(R.id.creat_pro_step_img);
            uploadImg(new File(cropPath), tempPath, img, whichAddPhotoShp);
        }

        // Gallery result: the URI is turned into a file path through the DATA column. A null or
        // empty cursor, or a null path, ends here without a message.
        if (requestCode == TAKE_PHOTO && null != data) {
            Uri originalUri = data.getData();        //获得图片的uri
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
            //将光标移至开头
            if (cursor == null || !cursor.moveToFirst()) return;
            //获得用户选择的图片的列索引
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            //根据索引值获取图片路径
            String path = cursor.getString(column_index);
            if (path == null) return;
            LogUtils.e("tag", "选择后路径 " + path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            //获取宽度与高度
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            File oriFile = new File(path);
            String filePath = oriFile.getPath();
            tempPath = filePath;
            int imgSelectIndex = whichAddPhotoShp;
            // img is null when whichAddPhotoShp has no card in upload_step_list; uploadImg does
            // not use img, so the upload still goes ahead.
            LinearLayout uploadStepCard = (LinearLayout) upload_step_list.getChildAt(imgSelectIndex);
            RoundImageView img = null;
            if (uploadStepCard != null) {
                img = uploadStepCard.findViewById(R.id.creat_pro_step_img);
            }
            // The picture is uploaded from its original location; uploadImg compresses a copy
            // before sending.
            uploadImg(new File(tempPath), tempPath, img, imgSelectIndex);
        }

        // The picker returns a list of paths and a "path" extra. Stripping path + "/" from the
        // first entry leaves the shown name, e.g. /storage/emulated/0/Download/a.pdf with path
        // /storage/emulated/0/Download gives a.pdf.
        if (requestCode == REQUESTCODE_FROM_ACTIVITY && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("paths");

            String path = data.getStringExtra("path");
            String fileName = list.get(0).replace(path + "/", "");
            uploadFileGetId(new File(list.get(0)), fileName);
        }
        // A result for 1000 that carries a teamId extra overwrites teamId.
        if (requestCode == 1000 && null != data && data.hasExtra("teamId")) {
            teamId = data.getStringExtra("teamId");
        }
        // Only the first picked file is parsed for data names.
        if (requestCode == REQUESTCODE_FROM_ACTIVITY_EXCEL && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("paths");
            excelToJson(list.get(0));
        }
        // Carries the chosen format and picture count; data_type defaults to 1 if the extra is
        // missing. The old card is replaced, and initCard shows the new count on type 1 and 3
        // cards.
        if (requestCode == 1001 && null != data) {
            //获取到选中的数据格式和图片个数
            data_type = data.getIntExtra("data_type", 1);
            data_type_pic_num = data.getStringExtra("data_type_pic_num");
            data_card_area.removeAllViews();
            data_card_area.addView(dataCardType(data_type));
        }
    }

    //    压缩并上传图片
    public void uploadImg(File file, String path, RoundImageView img, int stepIndex) {
        // The compressed copy is what gets uploaded. On success showPic stores the original path
        // for display and the returned server id for submit.
        File compressedFile = new File(ImageUtils.compress(CreateProjectActivity2.this, file.getName(), file));

        OkHttpUtil.publicPost().url("https://api.example/api/login/upload")
                .addFile("file", compressedFile.getName(), new File(compressedFile.getPath()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the dialog is closed; the picture is not added to the
                        // step.
                        hideLoadingDialog();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UploadResponse uploadResponse = JsonUtils.parseByGson(response, UploadResponse.class);
                        if (null != uploadResponse) {
                            if ("0".equals(uploadResponse.getCode() + "")) {
                                // The local path is what the grid shows; it is also the path
                                // delImg cleans up after.
                                String finalImgUrl = path;
                                showPic(finalImgUrl, uploadResponse.getData(), stepIndex);
                                showToast(uploadResponse.getMsg());

                            } else {
                                showToast(uploadResponse.getMsg());
                            }
                        }

                    }
                });
    }

    /**
     * fileNameS is the server id of the uploaded flow file and stays empty until an upload
     * succeeds. teamId stays empty until a team result arrives.
     */
    String fileNameS = "";
    String teamId = "";

    /**
     * Uploads a picked flow file under its shown name after passing it through
     * ImageUtils.compress. On success the returned id goes into fileNameS and the label shows the
     * local name.
     */
    public void uploadFileGetId(File file, String fileNameF) {
        File compressedFile = new File(ImageUtils.compress(CreateProjectActivity2.this, file.getName(), file));
        OkHttpUtil.publicPost().url("https://api.example/api/login/upload")
                .addFile("file", fileNameF, new File(compressedFile.getPath()))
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
                        UploadResponse uploadResponse = JsonUtils.parseByGson(response, UploadResponse.class);
                        if (null != uploadResponse) {
                            if ("0".equals(uploadResponse.getCode() + "")) {
                                // The returned data is kept as the file id that submit sends as
                                // the file parameter.
                                fileNameS = uploadResponse.getData();
                                fileName.setText(fileNameF);
                                showToast(uploadResponse.getMsg());
                            } else {
                                showToast(uploadResponse.getMsg());
                            }
                        }

                    }
                });
    }


    List<String> keys = new ArrayList<>();

    /**
     * Reads column A of the first sheet, skipping the header row, into keys and applies them to
     * the data card. Example: rows Header, Name, Phone, Age give keys [Name, Phone, Age]; for type
     * 2 the first two fill the fixed slots and Age gets an extra row.
     */
    private void excelToJson(String path) {
        showLoadingDialog();
        keys = new ArrayList<>();
        try {
            Workbook book = Workbook.getWorkbook(new File(path));
            Sheet sheet = book.getSheet(0);
            int rows = sheet.getRows();
            // In edit mode the saved type is used, not one chosen later on this screen.
            int data_type_f = data_type;
            if (projectBean != null) {
                data_type_f = projectBean.getData_type();
            }
            // Row 0 is treated as a header; rows 1 onward give one name each from column 0.
            for (int i = 1; i < rows; i++) {
                String value;
                Cell cell = sheet.getCell(0, i);
                value = cell.getContents();
                keys.add(value);

                // The names are applied only when the last row is reached.
                if (i == rows - 1) {
                    hideLoadingDialog();
                    setDataFromXls(data_type_f, keys);
                }
            }
            // With only a header row, or no rows, nothing is applied and the dialog is closed.
            if (rows < 2) {
                hideLoadingDialog();
            }
        } catch (Exception ex) {
            hideLoadingDialog();
            showToast("文件后缀必须是 .xls 或者数据格式错误！");
            ex.printStackTrace();
        }
    }

    /**
     * Fills cardView's name fields from keys: keys[0] goes to the first slot, keys[1] to the
     * second slot for type 2 only, and each key from index 2 gets its own removable row. Type 3
     * cards have no name fields and are skipped.
     */
    private void setDataFromXls(int data_type_f, List<String> keys) {
        if (data_type_f == 3) {
            return;
        }
        // Only the extra rows are rebuilt; the fixed first and second slots are reused and
        // overwritten.
        LinearLayout cardItem = cardView.findViewById(R.id.data_area);
        cardItem.removeAllViews();
        // With two keys or fewer the container stays empty; for type 1, keys[1] is not shown
        // anywhere.
        if (keys.size() > 2) {
            for (int i = 2; i < keys.size(); i++) {
                LinearLayout cardItemP = (LinearLayout) View.inflate(CreateProjectActivity2.this, R.layout.item_private_chat_audit_a_a_create2, null);
                cardItem.addView(cardItemP);
                // The new row is searched, so the handler goes to the row just added.
                View viewP = cardItemP.findViewById(R.id.add_data_item_a_a_p);
                ImageView addDataA2 = viewP.findViewById(R.id.add_data_item_a_a);
                addDataA2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            cardItem.removeView(cardItemP);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // Types 1 and 2 share the first slot's id; only type 2 has the second slot.
        switch (data_type_f) {
            case 1:
                LinearLayout a11 = cardView.findViewById(R.id.item_private_chat_audit_a_a);
                TextView data_name = a11.findViewById(R.id.data_name);
                if (keys.size() > 0) {
                    data_name.setText(keys.get(0));
                    data_name.setTextColor(getResources().getColor(R.color.baseColorBlack));
                }
                break;
            case 2:
                LinearLayout cardItem1 = cardView.findViewById(R.id.item_private_chat_audit_a_a);
                TextView data_name1 = cardItem1.findViewById(R.id.data_name);
                if (keys.size() > 0) {
                    LogUtils.e("=============", "keyS==" + keys.get(0));
                    data_name1.setText(keys.get(0));
                    data_name1.setTextColor(getResources().getColor(R.color.baseColorBlack));
                }
                LinearLayout a1 = cardView.findViewById(R.id.item_private_chat_audit_a_a_2);
                // The second slot is hidden unless there is a second key, which then fills and
                // shows it.
                a1.setVisibility(View.GONE);
                if (keys.size() > 1) {
                    a1.setVisibility(View.VISIBLE);
                    TextView b_data_name = a1.findViewById(R.id.data_name);
                    b_data_name.setText(keys.get(1));
                    b_data_name.setTextColor(getResources().getColor(R.color.baseColorBlack));
                }
                break;
        }

        // Rows were created in key order, so child i takes keys[i + 2]; e.g. with keys [Name,
        // Phone, Age], child 0 shows Age.
        for (int i = 0; i < cardItem.getChildCount(); i++) {
            LinearLayout a = (LinearLayout) cardItem.getChildAt(i);
            View view = a.findViewById(R.id.add_data_item_a_a_p);
            TextView data_name1 = view.findViewById(R.id.data_name);
            data_name1.setText(keys.get(i + 2) + "");
            data_name1.setTextColor(getResources().getColor(R.color.baseColorBlack));
        }
    }

    /**
     * -1 until a format is chosen or loaded; 1, 2 and 3 pick the three card layouts.
     */
    int data_type = -1;
    /**
     * Picture count shown on type 1 and 3 cards and sent to the server as pic_num.
     */
    String data_type_pic_num = "";
    /**
     * The current data card; submitData and setDataFromXls read it, so dataCardType must have run
     * first.
     */
    View cardView;

    /**
     * Types 1 and 2 have their own layouts, and every other value, 3 included, gets the third. The
     * card is stored in cardView before initCard wires it. The parameter shadows the field of the
     * same name.
     */
    private View dataCardType(int data_type) {
        if (data_type == 1) {
            cardView = View.inflate(CreateProjectActivity2.this, R.layout.item_private_chat_audit_a_create, null);
            cardView.setVisibility(View.VISIBLE);
        } else if (data_type == 2) {
            cardView = View.inflate(CreateProjectActivity2.this, R.layout.item_private_chat_audit_b_create, null);
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView = View.inflate(CreateProjectActivity2.this, R.layout.item_private_chat_audit_c_create, null);
            cardView.setVisibility(View.VISIBLE);
        }
        initCard(cardView, data_type);
        return cardView;
    }

    /**
     * Type 1 and 3 cards show the picture count, and type 3 stops there. Types 1 and 2 disable the
     * first value field and wire the add button; type 2 also gets a removable second slot and
     * Excel import.
     */
    private void initCard(View view, int data_type) {
        if (data_type == 1 || data_type == 3) {
            TextView set_pic_num = view.findViewById(R.id.set_pic_num);
            set_pic_num.setText(data_type_pic_num);
        }
        int this_data_type = data_type;
        if (this_data_type == 3) {
            return;
        }
        LinearLayout cardItem = (LinearLayout) view;
        ImageView addDataA = view.findViewById(R.id.add_data_item_a_a);
        View dataValue = cardItem.findViewById(R.id.data_value);
        dataValue.setEnabled(false);
        LinearLayout dataArea = cardItem.findViewById(R.id.data_area);
        switch (this_data_type) {
            case 1:
                addDataA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayout cardViewP = (LinearLayout) View.inflate(CreateProjectActivity2.this, R.layout.item_private_chat_audit_a_a_create2, null);
                        cardViewP.findViewById(R.id.data_value).setEnabled(false);
                        dataArea.addView(cardViewP);
                        // addDataItem rewires the delete button of every row, including the one
                        // just added.
                        addDataItem(dataArea);
                    }
                });
                break;
            case 2:
                LinearLayout a1 = cardItem.findViewById(R.id.item_private_chat_audit_a_a_2);
                View data_value2 = a1.findViewById(R.id.data_value);
                data_value2.setEnabled(false);
                ImageView add_data_a_a_2 = a1.findViewById(R.id.add_data_item_a_a);
                addDataA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap shows the hidden second slot; later taps append extra
                        // rows. These type 2 rows keep their value field enabled, unlike type 1
                        // rows.
                        if (a1.getVisibility() == View.VISIBLE) {
                            LinearLayout cardViewP = (LinearLayout) View.inflate(CreateProjectActivity2.this, R.layout.item_private_chat_audit_a_a_create2, null);
                            dataArea.addView(cardViewP);
                            addDataItem(dataArea);
                        } else {
                            a1.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Hiding the second slot keeps its text, but submitData skips the slot while it is
                // hidden.
                add_data_a_a_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        a1.setVisibility(View.GONE);
                    }
                });
                // Only type 2 cards offer batch import of names from an Excel file.
                TextView batch_date = cardItem.findViewById(R.id.batch_data);
                batch_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseExcel();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sets each row's delete button to remove that row from the given container. Running it after
     * every add covers rows added since the last call.
     */
    private void addDataItem(LinearLayout cardItemP) {
        for (int i = 0; i < cardItemP.getChildCount(); i++) {
            LinearLayout cardItem = (LinearLayout) cardItemP.getChildAt(i);
            ImageView addDataA2 = cardItem.findViewById(R.id.add_data_item_a_a_p).findViewById(R.id.add_data_item_a_a);
            addDataA2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        cardItemP.removeView(cardItem);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Collects the card's names in display order as a JSON array: the first name, the second for
     * type 2 when visible, then each extra row. Names Name, Phone and an extra Age give
     * ["Name","Phone","Age"]. A blank name shows a toast with its position and returns "".
     */
    private String submitData() throws Exception {
        LinearLayout cardItem = cardView.findViewById(R.id.item_private_chat_audit_a_a);
        TextView data_name = cardItem.findViewById(R.id.data_name);
        List<String> list = new ArrayList<>();
        String dataV = data_name.getText().toString().trim();
        if (dataV.isEmpty()) {
            showToast("请填写第" + NumberToChinese.num2Chinese(1) + "个数据格式的文字名称！");
            return "";
        }
        list.add(dataV);
        // Reads the field data_type, which initTitle copies from the saved project in edit mode.
        if (data_type == 2) {
            LinearLayout a1 = cardView.findViewById(R.id.item_private_chat_audit_a_a_2);
            if (a1.getVisibility() == View.VISIBLE) {
                TextView data_name2 = a1.findViewById(R.id.data_name);
                dataV = data_name2.getText().toString().trim();
                if (dataV.isEmpty()) {
                    showToast("请填写第" + NumberToChinese.num2Chinese(2) + "个数据格式的文字名称！");
                    return "";
                }
                list.add(dataV);
            }
        }
        // Extra rows are read in view order, so deleting a middle row moves the later names up.
        LinearLayout dataArea = cardView.findViewById(R.id.data_area);
        for (int i = 0; i < dataArea.getChildCount(); i++) {
            LinearLayout cardItemP = (LinearLayout) dataArea.getChildAt(i);
            TextView textView = cardItemP.findViewById(R.id.add_data_item_a_a_p).findViewById(R.id.data_name);
            dataV = textView.getText().toString().trim();
            if (dataV.isEmpty()) {
                showToast("请填写第" + NumberToChinese.num2Chinese(i + 2) + "个数据格式的文字名称！");
                return "";
            }
            list.add(dataV);
        }


        Gson gson = new Gson();
        // Gson writes the list as a JSON array of strings, which is sent as submit_data.
        String json = gson.toJson(list);
        return json;
    }

    /**
     * Requests both storage permissions. requestEach reports each one on its own, so the file
     * picker can be asked for once per granted permission, and each request passes through
     * IntentUtils.detectionForDoubleClick. A denial with a rationale does nothing, and any other
     * denial shows a toast.
     */
    private void uploadFile() {
        RxPermissions rxPermissions = new RxPermissions(this);
        String[] string = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        rxPermissions.requestEach(string).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // 用户已经同意了权限
                    if (IntentUtils.detectionForDoubleClick()) {
                        choiseFile();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                } else {
                    ToastUtils.shortToast(CreateProjectActivity2.this, "请打开应用权限!");
                }
            }
        });
    }

    /**
     * Same permission flow as uploadFile, but a grant opens the Excel picker.
     */
    private void chooseExcel() {
        RxPermissions rxPermissions = new RxPermissions(this);
        String[] string = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        rxPermissions.requestEach(string).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // 用户已经同意了权限
                    if (IntentUtils.detectionForDoubleClick()) {
                        chooseExcelFile();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                } else {
                    ToastUtils.shortToast(CreateProjectActivity2.this, "请打开应用权限!");
                }
            }
        });
    }

    /**
     * Single-file picker starting in the Download folder with a size limit of 500 * 1024 = 512000
     * bytes; its result comes back under REQUESTCODE_FROM_ACTIVITY_EXCEL.
     */
    private void chooseExcelFile() {
        new LFilePicker()
                .withActivity(this)
                .withRequestCode(REQUESTCODE_FROM_ACTIVITY_EXCEL)
                .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                .withIsGreater(false)// 文件大小是否大于限定大小
                .withMutilyMode(false)//是否支持多选
                .withFileSize(500 * 1024)//指定限定的文件大小
                .start();
    }

    /**
     * Same picker settings as chooseExcelFile, but the result comes back under
     * REQUESTCODE_FROM_ACTIVITY and goes to uploadFileGetId.
     */
    private void choiseFile() {
        new LFilePicker()
                .withActivity(this)
                .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                .withIsGreater(false)// 文件大小是否大于限定大小
                .withMutilyMode(false)//是否支持多选
                .withFileSize(500 * 1024)//指定限定的文件大小
                .start();
    }

    /**
     * Removes cached images from the app's image/cache folder on external storage when the screen
     * is destroyed; any failure is caught and printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        String path = Environment.getExternalStorageDirectory() + "/examplesoft/cpa";
        String path2 = path + "/image/cache";
        //删除缓存图片
        try {
            deleteFile(path2, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A path that is missing or is not a directory does nothing.
     */
    public static void deleteFile(String fileDir, String fileName) {
        //删除目录下的所有文件，或目录下的指定文件
        File dir = new File(fileDir);
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        // A null name deletes every plain file directly inside fileDir and leaves subfolders
        // alone; otherwise only fileDir/fileName is deleted.
        if (fileName == null) {
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete(); // 删除所有文件
            }
        } else {
            new File(dir, fileName).delete(); // 删除指定文件
        }
    }
}
