/*
 * A screen that creates a project, or edits one when it is given project-detail JSON, and then
 * posts the form to the server. doWork reads permission flags, builds the title and the two
 * review-format adapters, and in edit mode refills every field and step card from the JSON. Step
 * cards are children of upload_step_list. allImgs holds one picture list per card at the same
 * index, ending with a "-1" add tile while a step has fewer than six pictures. Picked images come
 * back through onActivityResult and are uploaded; the returned ids land in allImgs or proHeadId,
 * which submit later serializes with Gson.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.utils.ImageUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.CreateProjectOrderFormatBean;
import com.dralero.cpa.models.response.ProjectDetailResponse2;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.models.response.ProjectManagerCreateBean;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.models.response.UploadResponses;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.RefuseActivity.Data;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.GlideEngine;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.KeyboardLayout;
import com.dralero.cpa.utils.NumberToChinese;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * ARouter registers this screen under ARouterPath.CreateProjectActivity. Its generated injector
 * fills projectdetail from the intent, and each branch that checks projectdetail against null
 * chooses edit or create behaviour.
 */
@Route(path = ARouterPath.CreateProjectActivity)
public class CreateProjectActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_project;
    }

    /**
     * Opens the screen without the projectdetail extra. The injector then stores the null from
     * getStringExtra, which puts initTitle, openPicture2 and submit on their create branches.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getCreateProjectActivity())
                .navigation();
    }

    /**
     * Passes the project-detail JSON as the projectdetail extra. setBeforeData and submit each
     * parse it into ProjectDetailResponse2, and submit's update branch reads the project and group
     * ids from it.
     */
    public static void startEdit(String projectdetail) {
        ARouter.getInstance().build(ARouterPath.getCreateProjectActivity())
                .withString("projectdetail", projectdetail)
                .navigation();
    }

    /**
     * The order matters. editAuthBean must exist before initTitle reads isSelectService, and both
     * format adapters must be built before setBeforeData calls setNewData on them.
     */
    @Override
    public void doWork() {
        super.doWork();
        // Project-type flags (group, service, login-user, select-service) come from JSON in shared
        // preferences. They drive the customer-service row and the request parameters in
        // projectCreate and projectUpdate.
        editAuthBean = JsonUtils.parseByGson(SPUtils.getProjectEdit(), ProjectEditAuthBean.class);
        initTitle();
        addTypeText();
        addTypeImg();
        if (projectdetail != null) {
            setBeforeData();
        }
        listenerKeyBoard();

    }

    /**
     * Lifts the view by the keyboard height that keyboard_layout reports, using a 50 ms
     * translationY animation. A negative offset moves it upward, and inputEditBack returns it to 0
     * with no animation time.
     */
    private void inputEditMove(View focusView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(focusView, "translationY", -keyboard_layout.getKeyboardHeight());
        animator.setDuration(50);
        animator.start();
    }

    /**
     * 文本框回到原始位置
     */
    private void inputEditBack(View focusView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(focusView, "translationY", 0);
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Refills the form from projectdetail. proHeadId gets the existing avatar id, so submit's
     * avatar check passes without a new upload. robotId and robotName keep the current checker
     * until the chooser returns another.
     */
    private void setBeforeData() {
        ProjectDetailResponse2 projectDetailResponse =
                JsonUtils.parseByGson(projectdetail, ProjectDetailResponse2.class);
        ProjectDetailResponse2.InfoBean info = projectDetailResponse.getInfo();
        proHeadId = info.getAvatar_id() + "";
        Glide.with(mContext).load(info.getAvatar()).into(pro_head);
        proName.setText(info.getName());
        servicer.setText(info.getCheck_uid_name());
        robotId = info.getCheck_uid() + "";
        robotName = info.getCheck_uid_name();
        moneyPrice.setText(info.getPrice());
        // Tags are stored comma-joined. Only the first three parts are used, and an empty part
        // leaves its field blank. split also drops trailing empty parts, so "a,b," puts a in tag1
        // and b in tag2. Without a comma the whole value goes to tag1.
        if (info.getTag().contains(",")) {
            String[] parts = info.getTag().split(",");
            for (int tag = 0; tag < parts.length; tag++) {
                if (tag == 0) {
                    if (!parts[tag].isEmpty())
                        tag1.setText(parts[tag]);
                } else if (tag == 1) {
                    if (!parts[tag].isEmpty())
                        tag2.setText(parts[tag]);
                } else if (tag == 2) {
                    if (!parts[tag].isEmpty())
                        tag3.setText(parts[tag]);
                }
            }
        } else {
            tag1.setText(info.getTag());
        }
        proDesc.setText(info.getExplain());

        // Type 1 steps become picture cards and all others link cards. allImgs starts empty on
        // this path, so the list appended by addTxtImgStep2 sits at index i. It is cleared because
        // initPicList2 has just put a lone add tile in it.
        List<ProjectDetailResponse2.InfoBean.StepBean> step = info.getStep();
        for (int i = 0; i < step.size(); i++) {
            ProjectDetailResponse2.InfoBean.StepBean stepBean = step.get(i);
            if (stepBean.getType() == 1) {
                addTxtImgStep2("img", stepBean.getContent(), "");
                allImgs.get(i).clear();
                for (int j = 0; j < stepBean.getPic().size(); j++) {
                    Data data = new Data();
                    String id = stepBean.getPic().get(j).getId();
                    // Pictures with an empty id are skipped. After the loop an add tile is
                    // appended only while there are fewer than six entries: four saved pictures
                    // give five entries with the tile last, and six give six entries and no tile.
                    if (!stepBean.getPic().get(j).getId().isEmpty()) {
                        data.setPic_id(stepBean.getPic().get(j).getId());
                        data.setPic_path(stepBean.getPic().get(j).getUrl());
                        allImgs.get(i).add(data);
                    }
                }
                if (allImgs.get(i).size() < 6) {
                    Data data = new Data();
                    data.setPic_id("-1");
                    data.setPic_path("-1");
                    allImgs.get(i).add(data);
                }
            } else {
                addTxtImgStep2("url", stepBean.getContent(), stepBean.getUrl());
            }
        }
        // A format entry of type 1 becomes an empty placeholder in the review-image list, where
        // only the list size matters. Any other type adds its key as the label of a text field.
        List<ProjectDetailResponse2.InfoBean.FormatBean> type_format = info.getFormat();
        for (int i = 0; i < type_format.size(); i++) {
            if (type_format.get(i).getType() == 1) {
                databeansAddTypeImg.add("");
            } else {
                databeansAddTypeTxt.add(type_format.get(i).getKey());
            }
        }
        // The text list is shown only when it has entries. The image label then states how many
        // review images are required, using the placeholder count.
        if (databeansAddTypeTxt.size() > 0) {
            recyclerViewtype.setVisibility(View.VISIBLE);
            adapterAddTypeTxt.setNewData(databeansAddTypeTxt);
        }
        adapterAddTypeTxt.setNewData(databeansAddTypeTxt);
        if (databeansAddTypeImg.size() > 0) {
            type_image_num.setVisibility(View.VISIBLE);
            recyclerViewtypeimg.setVisibility(View.VISIBLE);
            type_image_num.setText("请提交" + databeansAddTypeImg.size() + "张审核图片");
            adapterAddTypeImg.setNewData(databeansAddTypeImg);
        }
    }

    /**
     * Labels the card at position in uploadStepCardList with the Chinese numeral for position + 1,
     * so index 0 reads as step one. Its delete handler captures position at bind time and removes
     * that card's counter entry and view. It swaps the card's allImgs entry for an empty list
     * instead of removing it, so allImgs keeps its length.
     */
    private void editUploadStep(int position, ProjectDetailResponse2.InfoBean.StepBean stepBean) {
        LinearLayout itemCard = (LinearLayout) uploadStepCardList.getChildAt(position);
        TextView tvNumber = itemCard.findViewById(R.id.step_number);
        String chineseNumber = NumberToChinese.num2Chinese(position + 1);
        tvNumber.setText("第" + chineseNumber + "步(图文说明)");
        ImageView delCard = itemCard.findViewById(R.id.del_upload_step_card);
        delCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(position == uploadStepCardList.getChildCount() - 1)) {
                    uploadStepCardCount.remove(position);
                    uploadStepCardList.removeViewAt(position);
                    allImgs.set(position, new ArrayList<>());
                    for (int i = 0; i < uploadStepCardList.getChildCount(); i++) {
                        initUploadStep(i);
                    }
                } else {
                    try {
                        uploadStepCardCount.remove(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    allImgs.set(position, new ArrayList<>());
                    uploadStepCardList.removeViewAt(position);
                    if (uploadStepCardList.getChildCount() == 0) {
                        uploadStepCardCount.clear();
                    }
                }
            }
        });

        EditText etStepMsg = itemCard.findViewById(R.id.creat_pro_step_msg);
        RecyclerView rvStep = itemCard.findViewById(R.id.recyclerViewImg);
        recyclerViewImg = rvStep;
        // The grid is tagged with its step index and recorded in recyclerViewImg, which holds only
        // the grid bound last.
        rvStep.setTag(position);
    }

    /**
     * Rebinds a card in upload_step_list after another card was deleted. The label gets the new
     * number, and initPicList rebinds the grid to the card's existing picture list without
     * clearing it.
     */
    private void initUploadStep2(int position) {
        LinearLayout itemCard = (LinearLayout) upload_step_list.getChildAt(position);
        TextView tvNumber = itemCard.findViewById(R.id.which_step);
        String chineseNumber = NumberToChinese.num2Chinese(position + 1);
        tvNumber.setText("第" + chineseNumber + "步(图文说明)");
        ImageView delCard = itemCard.findViewById(R.id.del_upload_step_card);
        delCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the listener is made, so removing a middle card shifts
                // every later index. The counter, allImgs and the views each lose the same index,
                // and all remaining cards are then rebound. Deleting index 0 of three cards
                // rebinds the two survivors as 0 and 1. Removing the last card shifts nothing, so
                // nothing is rebound.
                if (!(position == upload_step_list.getChildCount() - 1)) {
                    uploadStepCardCount.remove(position);
                    allImgs.remove(position);
                    upload_step_list.removeViewAt(position);
                    for (int i = 0; i < upload_step_list.getChildCount(); i++) {
                        initUploadStep(i);
                    }
                } else {
                    uploadStepCardCount.remove(position);
                    allImgs.remove(position);
                    upload_step_list.removeViewAt(position);
                    if (upload_step_list.getChildCount() == 0) {
                        uploadStepCardCount.clear();
                    }
                }
            }
        });

        EditText etStepMsg = itemCard.findViewById(R.id.creat_pro_step_msg);
        RecyclerView rvStep = itemCard.findViewById(R.id.recyclerViewImg);
        recyclerViewImg = rvStep;
        initPicList(position);
    }

    /**
     * Does the same binding as initUploadStep2. It is used for cards added by addUploadStep and
     * flowType and for rebinding after a delete. The counter, allImgs and upload_step_list must
     * already contain this index when it runs.
     */
    private void initUploadStep(int position) {
        LinearLayout itemCard = (LinearLayout) upload_step_list.getChildAt(position);
        TextView tvNumber = itemCard.findViewById(R.id.which_step);
        String chineseNumber = NumberToChinese.num2Chinese(position + 1);
        tvNumber.setText("第" + chineseNumber + "步(图文说明)");
        ImageView delCard = itemCard.findViewById(R.id.del_upload_step_card);
        delCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(position == upload_step_list.getChildCount() - 1)) {
                    uploadStepCardCount.remove(position);
                    allImgs.remove(position);
                    upload_step_list.removeViewAt(position);
                    for (int i = 0; i < upload_step_list.getChildCount(); i++) {
                        initUploadStep(i);
                    }
                } else {
                    uploadStepCardCount.remove(position);
                    allImgs.remove(position);
                    upload_step_list.removeViewAt(position);
                    if (upload_step_list.getChildCount() == 0) {
                        uploadStepCardCount.clear();
                    }
                }
            }
        });

        EditText etStepMsg = itemCard.findViewById(R.id.creat_pro_step_msg);
        RecyclerView rvStep = itemCard.findViewById(R.id.recyclerViewImg);
        recyclerViewImg = rvStep;
        initPicList(position);
    }

    /**
     * 编辑项目初始化图片
     */
    private void editinitPicList(int position, ProjectDetailResponse2.InfoBean.StepBean stepBean) {
        // Builds the edit-mode grid for a card in uploadStepCardList, bound straight to
        // allImgs.get(position), so changes to that list show after a notify. Tapping a real
        // picture previews it. Tapping the add tile asks for storage permission and then opens the
        // system gallery through select().
        LinearLayout itemCard = (LinearLayout) uploadStepCardList.getChildAt(position);
        RecyclerView rvStep = itemCard.findViewById(R.id.recyclerViewImg);
        recyclerViewImg = rvStep;
        rvStep.setLayoutManager(new GridLayoutManager(this, 3));
        List<String> imgs = new ArrayList<>();

        adapter = new RBaseAdapter<Data>(this, R.layout.item_upload_step_card_img, allImgs.get(position)) {
            @Override
            protected void fillItem(RViewHolder holder, Data item, int i) {
                RoundImageView mPhotoRiv = holder.getView(R.id.creat_pro_step_img);
                CircleImageView mDelCiv = holder.getView(R.id.creat_pro_step_img_del);
                String imgUrl = item.getPic_path();
                // A path of "-1" marks the add tile, which hides the delete badge and shows the
                // placeholder image instead of a picture.
                if (item.getPic_path().equals("-1")) {
                    mDelCiv.setVisibility(View.GONE);
                    ImageLoadUtil.createProError(CreateProjectActivity.this, "", mPhotoRiv);
                } else {
                    ImageLoadUtil.createPro(CreateProjectActivity.this, item.getPic_path(), mPhotoRiv);
                    mDelCiv.setVisibility(View.VISIBLE);
                }
                mDelCiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The grid is found three parents above the delete badge and the step card
                        // seven parents above it, so this depends on how deeply the item and card
                        // layouts are nested. The loop copies index into h only when it is a valid
                        // child index; otherwise h stays -1.
                        RecyclerView recyclerView = (RecyclerView) mDelCiv.getParent().getParent().getParent();
                        int h = -1;
                        LinearLayout linearLayout = (LinearLayout) mDelCiv.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                        int index = uploadStepCardList.indexOfChild(linearLayout);
                        for (int j = 0; j < uploadStepCardList.getChildCount(); j++) {
                            if (index == j) {
                                h = j;
                            }
                        }
                        addDefaultImg(recyclerView, h, position, i);
                    }
                });
            }

            @Override
            protected int getViewType(Data data, int i) {
                return 0;
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View v, int i) {
                // The step index is stored before the picker opens because the picker result
                // reaches onActivityResult with no other record of which step it belongs to.
                whichAddPhotoShp = position;
                CircleImageView circleImageView = holder.getView(R.id.creat_pro_step_img_del);
                if (circleImageView.getVisibility() == View.VISIBLE) {
                    startPrew(CreateProjectActivity.this, allImgs.get(position).get(i).getPic_path(), i);
                } else {
                    initPhotoHelper();
                }
            }
        });
        rvStep.setAdapter(adapter);

    }

    /**
     * 步骤图片列表初始化
     */
    private void initPicList2(int position) {
        // Unlike initPicList, this always resets the step's list to a single add tile, so it suits
        // new cards; setBeforeData refills the list afterwards. A link card has no grid, so
        // setLayoutManager throws and its list stays empty, which is why initImgUrlStep wraps this
        // call.
        LinearLayout itemCard = (LinearLayout) upload_step_list.getChildAt(position);
        RecyclerView rvStep = itemCard.findViewById(R.id.recyclerViewImg);
        recyclerViewImg = rvStep;
        rvStep.setLayoutManager(new GridLayoutManager(this, 3));
        allImgs.get(position).clear();
        Data tdata = new Data();
        tdata.setPic_id("-1");
        tdata.setPic_path("-1");
        allImgs.get(position).add(tdata);
        List<Data> data = allImgs.get(position);

        adapter = new RBaseAdapter<Data>(this, R.layout.item_upload_step_card_img, data) {
            @Override
            protected void fillItem(RViewHolder holder, Data item, int i) {
                RoundImageView mPhotoRiv = holder.getView(R.id.creat_pro_step_img);
                CircleImageView mDelCiv = holder.getView(R.id.creat_pro_step_img_del);
                String imgUrl = item.getPic_path();
                if (item.getPic_path().equals("-1")) {
                    mDelCiv.setVisibility(View.GONE);
                    ImageLoadUtil.createProError(CreateProjectActivity.this, "", mPhotoRiv);
                } else {
                    ImageLoadUtil.createPro(CreateProjectActivity.this, item.getPic_path(), mPhotoRiv);
                    mDelCiv.setVisibility(View.VISIBLE);
                }
                mDelCiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the card is taken four parents above the badge and h starts at 0,
                        // so a card not found among upload_step_list's children falls back to step
                        // 0.
                        RecyclerView recyclerView = (RecyclerView) mDelCiv.getParent().getParent().getParent();
                        int h = 0;
                        LinearLayout linearLayout = (LinearLayout) mDelCiv.getParent().getParent().getParent().getParent();
                        int index = upload_step_list.indexOfChild(linearLayout);
                        for (int j = 0; j < upload_step_list.getChildCount(); j++) {
                            if (index == j) {
                                h = j;
                            }
                        }
                        addDefaultImg(recyclerView, h, position, i);
                    }
                });
            }

            @Override
            protected int getViewType(Data data, int i) {
                return 0;
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View v, int i) {
                whichAddPhotoShp = position;
                CircleImageView circleImageView = holder.getView(R.id.creat_pro_step_img_del);
                if (circleImageView.getVisibility() == View.VISIBLE) {
                    startPrew(CreateProjectActivity.this, allImgs.get(position).get(i).getPic_path(), i);
                } else {
                    // Grids built here open PictureSelector directly. Its result comes back as
                    // STEP_COVER and is uploaded into this step.
                    openPicture2(whichAddPhotoShp);
                }
            }
        });
        rvStep.setAdapter(adapter);

    }

    /**
     * 添加默认图片
     */
    private void addDefaultImg(RecyclerView rvStep, int position, int position2, int position3) {
        // position is the step index found from the view tree, position2 is the index captured
        // when the grid was bound, and position3 is the tapped item. A full step of six pictures
        // has no tile; deleting one leaves five with a picture last, so a tile is appended. With
        // five pictures and a tile, deleting one leaves the tile last and nothing is added.
        allImgs.get(position).remove(position3);
        // After the removal there are 5 entries. If the last one is not the add tile, the list had
        // no add tile, so one is added back.
        if (allImgs.get(position).size() == 5 && !allImgs.get(position).get(4).getPic_path().equals("-1")) {
            Data dat = new Data();
            dat.setPic_id("-1");
            dat.setPic_path("-1");
            allImgs.get(position2).add(dat);
        }
        rvStep.getAdapter().notifyDataSetChanged();
    }

    /**
     * A scratch list. Each add-step path assigns it a fresh list and appends that list to allImgs,
     * so it refers to the newest step's pictures.
     */
    List<Data> imgs = new ArrayList<>();
    /**
     * Adapter of the picture grid built last. Every picture-list init overwrites it, while earlier
     * grids keep their own adapters.
     */
    RBaseAdapter<Data> adapter;
    /**
     * One picture list per step card, matched by child index in upload_step_list. Each list holds
     * Data entries with a server id and an image path, plus a trailing "-1" add tile while there
     * are fewer than six pictures. Link steps keep an empty list.
     */
    List<List<Data>> allImgs = new ArrayList<>();

    /**
     * 初始化图片
     */
    private void initPicList(int position) {
        LinearLayout itemCard = (LinearLayout) upload_step_list.getChildAt(position);
        RecyclerView recyclerView = itemCard.findViewById(R.id.recyclerViewImg);
        recyclerViewImg = recyclerView;
        // A link card has no picture grid, so recyclerView is null, this call throws, and the
        // method returns before touching allImgs. submit relies on the same null grid to recognise
        // link steps.
        try {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // This throws if allImgs has no entry at this position. Callers add a list to allImgs
        // before they call it. Rebinding keeps the step's pictures; only an empty list gets the
        // add tile.
        if (allImgs.get(position).isEmpty()) {
            Data tdata = new Data();
            tdata.setPic_id("-1");
            tdata.setPic_path("-1");
            allImgs.get(position).add(tdata);
        }
        // The adapter shares the list object held in allImgs, so uploads and deletions that edit
        // the list need only notifyDataSetChanged on this grid.
        adapter = new RBaseAdapter<Data>(this, R.layout.item_upload_step_card_img, allImgs.get(position)) {
            @Override
            protected void fillItem(RViewHolder holder, Data item, int i) {
                RoundImageView mPhotoRiv = holder.getView(R.id.creat_pro_step_img);
                CircleImageView mDelCiv = holder.getView(R.id.creat_pro_step_img_del);
                String imgUrl = item.getPic_path();
                if (item.getPic_path().equals("-1")) {
                    mDelCiv.setVisibility(View.GONE);
                    ImageLoadUtil.createProError(CreateProjectActivity.this, "", mPhotoRiv);
                } else {
                    ImageLoadUtil.createPro(CreateProjectActivity.this, item.getPic_path(), mPhotoRiv);
                    mDelCiv.setVisibility(View.VISIBLE);
                }
                mDelCiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView recyclerView = (RecyclerView) mDelCiv.getParent().getParent().getParent();
                        int h = -1;
                        // As in the edit grid, the card is taken seven parents above the badge,
                        // and h stays -1 unless that view is a child of upload_step_list.
                        LinearLayout linearLayout = (LinearLayout) mDelCiv.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                        int index = upload_step_list.indexOfChild(linearLayout);
                        for (int j = 0; j < upload_step_list.getChildCount(); j++) {
                            if (index == j) {
                                h = j;
                            }
                        }
                        addDefaultImg(recyclerView, h, position, i);
                    }
                });
            }

            @Override
            protected int getViewType(Data data, int i) {
                return 0;
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View v, int i) {
                whichAddPhotoShp = position;
                CircleImageView circleImageView = holder.getView(R.id.creat_pro_step_img_del);
                if (circleImageView.getVisibility() == View.VISIBLE) {
                    startPrew(CreateProjectActivity.this, allImgs.get(position).get(i).getPic_path(), i);
                } else {
                    openPicture2(whichAddPhotoShp);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the photo-library preview for the one tapped path, with currentIndex as the starting
     * position. Saved copies go to a cpa folder under AppConfig.PHOTO_PATH. Because the method is
     * static, the caller supplies a Context that can start an activity.
     */
    public static void startPrew(Context context, String currentDisplayPath, int currentIndex) {
        File downloadDir = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context).saveImgDir(downloadDir);
        photoPreviewIntentBuilder.previewPhoto(currentDisplayPath) // 当前预览的图片路径
                .currentPosition(currentIndex); // 当前预览图片的索引
        context.startActivity(photoPreviewIntentBuilder.build());
    }

    /**
     * 添加图片显示
     */
    private void showPic(String img, String imgId, int position) {
        // Adds one uploaded picture and moves the add tile to the end. Trace: [p1, tile] plus p2
        // gives [p1, tile, p2]; the loop drops the tile to leave [p1, p2]; two is under six, so a
        // new tile follows: [p1, p2, tile]. The grid is then refreshed and the loading dialog
        // closed. uploadImg calls this on success.
        Data item = new Data();
        item.setPic_path(img);
        item.setPic_id(imgId);
        allImgs.get(position).add(item);
        for (int j = 0; j < allImgs.get(position).size(); j++) {
            if (allImgs.get(position).get(j).getPic_id().equals("-1"))
                allImgs.get(position).remove(j);
        }
        if (allImgs.get(position).size() < 6) {
            Data tdata = new Data();
            tdata.setPic_id("-1");
            tdata.setPic_path("-1");
            allImgs.get(position).add(allImgs.get(position).size(), tdata);
        }
        LinearLayout itemCard = (LinearLayout) upload_step_list.getChildAt(position);
        RecyclerView rvStep = itemCard.findViewById(R.id.recyclerViewImg);
        recyclerViewImg = rvStep;
        rvStep.getAdapter().notifyDataSetChanged();
        hideLoadingDialog();
    }

    /**
     * 获取权限打开相册
     */
    private void initPhotoHelper() {
        // When both storage permissions are already granted, the gallery opens at once. Otherwise
        // requestEach emits one result per permission, and select runs only when the write
        // permission is granted, so the gallery opens at most once per request.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            select();
        } else {
            rxPermissions.requestEach(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    select();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The work is posted to this thread's looper through a Handler with zero delay, and only paths
     * containing jpeg are handled. It deletes the file at imgPath plus a .jpeg suffix. It then
     * broadcasts a media scan for imgPath so the gallery index drops the old entry.
     */
    private void delImg(String imgPath) {
        File imgeFile = new File(imgPath);
        try {
            if (imgPath.contains("jpeg")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        String file_paths = imgPath + ".jpeg";  //保存路径
                        File file = new File(file_paths);
                        file.delete();  //删除原图
                        Uri data = Uri.fromFile(imgeFile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
                        sendBroadcast(intent);  //这个广播的目的就是更新图库，删除原图的路径
                    }
                }, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code for the system gallery pick started in select().
     */
    public static final int TAKE_PHOTO = 5;

    /**
     * Stores a timestamp-based file name in photoUrl and starts a pick over the external image
     * store.
     */
    private void select() {
        //从相册选择图片
        photoUrl = System.currentTimeMillis() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Titles the screen by mode and shows the customer-service row only when editAuthBean allows
     * selecting a checker. It wires the group and data-type rows to their screens, passing this
     * activity. A chosen checker returns to onActivityResult under request code 1011.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        if (projectdetail != null) {
            title.setText("编辑项目");
        } else {
            title.setText("创建项目");
        }
        if (editAuthBean.isSelectService()) {
            choose_project_service.setVisibility(View.VISIBLE);
        } else {
            choose_project_service.setVisibility(View.GONE);
        }
        chooseProjectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectChooseGroupActivity.start(editAuthBean.getGroupId(), CreateProjectActivity.this);
            }
        });
        setupDataType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateProjectDataTypeActivity.start(CreateProjectActivity.this);
            }
        });
    }

    /**
     * Adds one entry each to imgs and allImgs and reveals the step container; no card view is
     * added here.
     */
    private void setEditProjectData(ProjectDetailResponse2.InfoBean bean) {
        imgs.add(new Data());
        allImgs.add(new ArrayList<>());
        uploadFileCardListParent.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bg)
    LinearLayout bg;
    View cardView;
    @BindView(R.id.menu1)
    RadioButton menu1;
    @BindView(R.id.menu2)
    RadioButton menu2;
    @BindView(R.id.pro_name)
    EditText proName;
    @BindView(R.id.pro_head)
    ImageView pro_head;
    @BindView(R.id.servicer)
    TextView servicer;
    @BindView(R.id.choose_project_group)
    LinearLayout chooseProjectGroup;
    @BindView(R.id.money_price)
    EditText moneyPrice;
    @BindView(R.id.money_method)
    EditText moneyMethod;
    @BindView(R.id.pro_desc)
    EditText proDesc;
    @BindView(R.id.tag1)
    EditText tag1;
    @BindView(R.id.tag2)
    EditText tag2;
    @BindView(R.id.tag3)
    EditText tag3;
    @BindView(R.id.setup_data_type)
    LinearLayout setupDataType;
    /**
     * Reports the current soft-keyboard height used by inputEditMove.
     */
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboard_layout;
    @BindView(R.id.data_card_area)
    LinearLayout data_card_area;
    @BindView(R.id.choose_project_service)
    LinearLayout choose_project_service;

    //拍照图片路径
    private String photoUrl;

    //截取后图片路径
    private String cropPath;

    //请求码
    private final int REQUESTCODE_FROM_ACTIVITY = 1000;
    private final int REQUESTCODE_FROM_ACTIVITY_EXCEL = 1002;

    //显示图片取拍照或相册加载图片
    private static final int RC_CHOOSE_PHOTO = 1;
    //预览
    private static final int RC_PHOTO_PREVIEW = 2;
    //裁剪
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    //拍照
    private static final int GO_TO_TAKE_PHOTO = 4;

    //临时照片地址
    private String tempPath;

    private int whichDelPhotoShp;
    /**
     * Step index set when a grid tile is tapped. For STEP_COVER, onActivityResult uses it to pick
     * the card grid and the allImgs list that receive the uploads.
     */
    private int whichAddPhotoShp;

    //项目步骤布局
    @BindView(R.id.upload_file_card_list)
    LinearLayout uploadStepCardList;
    /**
     * Holds the step cards that submit reads. A card's child index is its key into allImgs and
     * uploadStepCardCount, and also its sort value in the submitted steps.
     */
    @BindView(R.id.upload_step_list)
    LinearLayout upload_step_list;
    //新增步骤布局
    @BindView(R.id.upload_file_card_list_parent)
    LinearLayout uploadFileCardListParent;
    //步骤卡片
    private List<Integer> uploadStepCardCount = new ArrayList<>();
    //步骤图片ID数组
    private List<String> uploadStepImgId = new ArrayList<>();
    private List<List<String>> allUploadStepImgId = new ArrayList<>();
    //步骤图片加载
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The most recently bound picture grid; each bind or refresh overwrites it.
     */
    RecyclerView recyclerViewImg;
    //数据类型增加
    @BindView(R.id.recyclerViewtype)
    RecyclerView recyclerViewtype;
    @BindView(R.id.recyclerViewtypeimg)
    RecyclerView recyclerViewtypeimg;
    @BindView(R.id.type_image_num)
    TextView type_image_num;
    /**
     * Set from the result that returns under REQUESTCODE_FROM_ACTIVITY.
     */
    String teamId = "";
    BaseQuickAdapter adapterAddTypeTxt;
    /**
     * Text of each review-format text field, kept current by the TextWatcher in addTypeText.
     */
    List<String> databeansAddTypeTxt = new ArrayList<>();
    BaseQuickAdapter adapterAddTypeImg;
    /**
     * One empty string per required review image. Only the list size is used, and onViewClicked
     * caps it at nine.
     */
    List<String> databeansAddTypeImg = new ArrayList<>();
    List<String> keys = new ArrayList<>();
    /**
     * Avatar picker results. listDataProCover receives each result, and listPicProCover is passed
     * back to the picker as the preselection and supplies the file that proCoverUpload sends.
     */
    private List<LocalMedia> listDataProCover = new ArrayList<>();
    private List<LocalMedia> listPicProCover = new ArrayList<>();
    private final int PRO_COVER = 189;
    //头像
    String proHeadId = "";

    /**
     * Step picker results, handled the same way for STEP_COVER; every non-empty compressed path in
     * listPicStepCover is uploaded.
     */
    private List<LocalMedia> listDataStepCover = new ArrayList<>();
    private List<LocalMedia> listPicStepCover = new ArrayList<>();
    private final int STEP_COVER = 190;
    /**
     * STEP_NUM caps the step cards at 15 and STEP_PIC_NUM the pictures per step at 6. The literal
     * 6 in the add-tile checks matches STEP_PIC_NUM.
     */
    final int STEP_NUM = 15;
    final int STEP_PIC_NUM = 6;
    /**
     * Checker chosen for the project, set by setBeforeData or by the chooser result. projectCreate
     * and projectUpdate send it as check_uid unless the flags select the logged-in user.
     */
    String robotId = "";
    String robotName = "";
    /**
     * Project-detail JSON for edit mode. The injector replaces this initial empty string with the
     * intent extra, or with null when there is none.
     */
    String projectdetail = "";

    int isManager = -1;
    private boolean keyBoardActive = false;
    /**
     * Flags parsed in doWork. They decide the project type, the group ids and who checks orders.
     */
    ProjectEditAuthBean editAuthBean;

    /**
     * One ButterKnife click handler for all the listed views, dispatched by view id.
     */
    @OnClick({R.id.backLayout
            , R.id.flow_type,
            R.id.choose_project_service
            , R.id.uploadStep
            , R.id.add_type_text
            , R.id.submit
            , R.id.add_img_text
            , R.id.add_url_text
            , R.id.add_type_img
            , R.id.pro_head_fl
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.pro_head_fl://选择头像
                openPicture();
                break;
            case R.id.flow_type:
                flowType();
                break;
            case R.id.add_type_text://文本
                // Adds an empty text field and hands the same list back to the adapter, so it
                // redraws with one more row.
                recyclerViewtype.setVisibility(View.VISIBLE);
                databeansAddTypeTxt.add("");
                adapterAddTypeTxt.setNewData(databeansAddTypeTxt);
                break;
            case R.id.add_type_img://图片
                // Allows at most nine review images, and rewrites the label text with the new
                // count after each addition.
                if (databeansAddTypeImg.size() >= 9) {
                    toast("最多设置9张审核图片");
                    return;
                }
                type_image_num.setVisibility(View.VISIBLE);
                recyclerViewtypeimg.setVisibility(View.VISIBLE);
                databeansAddTypeImg.add("");
                adapterAddTypeImg.setNewData(databeansAddTypeImg);
                type_image_num.setText("请提交" + databeansAddTypeImg.size() + "张审核图片");
                break;
            case R.id.uploadStep://步骤
                addUploadStep();
                break;
            case R.id.add_img_text://步骤-图片
                // The 15-card cap counts every child of upload_step_list, picture cards and link
                // cards alike.
                if (upload_step_list.getChildCount() >= STEP_NUM) {
                    toast("项目步骤最多" + STEP_NUM + "个");
                    return;
                }
                addTxtImgStep("img");
                break;
            case R.id.add_url_text://步骤-链接
                if (upload_step_list.getChildCount() >= STEP_NUM) {
                    toast("项目步骤最多" + STEP_NUM + "个");
                    return;
                }
                addTxtImgStep("url");
                break;
            case R.id.choose_project_service:
                ChooseRobotActivity.start(editAuthBean.getGroupId(), "选择客服", this);
                break;
            case R.id.submit:
                submit();
                break;
        }

    }

    /**
     * 获取图片跳转
     */
    private void openPicture() {
        // Picks one avatar image. The result arrives in onActivityResult as PRO_COVER, where its
        // compressed copy is uploaded.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(PictureConfig.SINGLE)//单选或多选
                .compress(true)//是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .selectionMedia(listPicProCover)// 是否传入已选图片
                .forResult(PRO_COVER);
    }

    /**
     * 获取图片跳转
     */
    private void openPicture2(int picPosition) {
        // In edit mode the limit subtracts the step's entries, minus one for the trailing add
        // tile: three pictures plus a tile give 6 - (4 - 1) = 3 more. In create mode the limit
        // stays at 6 and the previous step selection is preselected.
        if (projectdetail != null) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(STEP_PIC_NUM - (allImgs.get(picPosition).size() - 1))// 最大图片选择数量
                    .compress(true)//是否压缩
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(STEP_COVER);//结果回调onActivityResult code
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//PictureMimeType.ofAll()、ofImage()、ofVideo()、ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(STEP_PIC_NUM)// 最大图片选择数量
                    .compress(true)//是否压缩
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .selectionMedia(listPicStepCover)// 是否传入已选图片
                    .forResult(STEP_COVER);//结果回调onActivityResult code
        }

    }

    //添加要填写的项目类型
    private void addTypeImg() {
        // Each review-image placeholder uses the step picture item layout, and deleting one
        // removes it by layout position. When the list empties, the last text row is refreshed to
        // re-check its divider, and the image label and grid are hidden.
        adapterAddTypeImg = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_upload_step_card_img) {
            @Override
            protected void convert(final BaseViewHolder helper, String item) {
                CircleImageView delImage = helper.getView(R.id.creat_pro_step_img_del);
                delImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = helper.getLayoutPosition();
                        databeansAddTypeImg.remove(i);
                        adapterAddTypeImg.notifyDataSetChanged();
                        if (databeansAddTypeImg.size() == 0) {
                            adapterAddTypeTxt.notifyItemChanged(databeansAddTypeTxt.size() - 1);
                            type_image_num.setVisibility(View.GONE);
                            recyclerViewtypeimg.setVisibility(View.GONE);
                        }
                        type_image_num.setText("请提交" + databeansAddTypeImg.size() + "张审核图片");
                    }
                });
            }
        };
        adapterAddTypeImg.setNewData(databeansAddTypeImg);
        recyclerViewtypeimg.setAdapter(adapterAddTypeImg);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerViewtypeimg.setLayoutManager(gridLayoutManager);
    }

    //添加要填写的项目类型
    private void addTypeText() {
        // Rows are recycled, so the watcher left on an EditText by its previous binding is removed
        // before setText; otherwise setting this row's text would write it into the old row's
        // slot. The new watcher is kept in the view's tag for the next binding.
        adapterAddTypeTxt = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_type_text) {
            @Override
            protected void convert(final BaseViewHolder helper, String item) {
                int i = helper.getLayoutPosition();
                EditText input_label = helper.getView(R.id.input_label);
                if (input_label.getTag(R.id.input_label) instanceof TextWatcher) {
                    input_label.removeTextChangedListener((TextWatcher) input_label.getTag(R.id.input_label));
                }
                input_label.setText(item);
                TextWatcher labelWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int p = helper.getLayoutPosition();
                        // Layout position is -1 while the row is detached or being removed, so the
                        // write is skipped whenever the position is out of range.
                        if (p >= 0 && p < databeansAddTypeTxt.size()) {
                            databeansAddTypeTxt.set(p, s.toString());
                        }
                    }
                };
                input_label.addTextChangedListener(labelWatcher);
                input_label.setTag(R.id.input_label, labelWatcher);
                View view = helper.getView(R.id.line);
                // The divider is hidden only on the last text row, and only while the review-image
                // grid is not visible.
                if (i == databeansAddTypeTxt.size() - 1 && recyclerViewtypeimg.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                ImageView imageView = helper.getView(R.id.img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = helper.getLayoutPosition();
                        databeansAddTypeTxt.remove(i);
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
     * Adds a picture card or a link card. The new list must join allImgs before initImgUrlStep
     * runs, because initPicList2 reads allImgs at the card's index. Afterwards the divider is
     * hidden on the last card only.
     */
    private void addTxtImgStep(String type) {
        imgs = new ArrayList<>();
        if (type.equals("img")) {
            LinearLayout v = (LinearLayout) View.inflate(this, R.layout.item_upload_step_txt_img, null);
            upload_step_list.addView(v);
        } else {
            LinearLayout v = (LinearLayout) View.inflate(this, R.layout.item_upload_step_txt_url, null);
            upload_step_list.addView(v);
        }
        allImgs.add(imgs);
        uploadStepCardCount.add(1);
        initImgUrlStep(upload_step_list.getChildCount() - 1);
        for (int i = 0; i < upload_step_list.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) upload_step_list.getChildAt(i);
            View view = childAt.findViewById(R.id.line);
            if (i == upload_step_list.getChildCount() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works like addTxtImgStep but fills the step text, and for link cards the URL, from saved
     * data; setBeforeData is its only caller.
     */
    private void addTxtImgStep2(String type, String content, String url) {
        if (type.equals("img")) {
            LinearLayout v = (LinearLayout) View.inflate(this, R.layout.item_upload_step_txt_img, null);
            EditText input_step = v.findViewById(R.id.input_step);
            input_step.setText(content);
            upload_step_list.addView(v);
        } else {
            LinearLayout v = (LinearLayout) View.inflate(this, R.layout.item_upload_step_txt_url, null);
            EditText input_step = v.findViewById(R.id.input_step);
            EditText input_url = v.findViewById(R.id.input_url);
            input_step.setText(content);
            input_url.setText(url);
            upload_step_list.addView(v);
        }
        imgs = new ArrayList<>();
        allImgs.add(imgs);
        uploadStepCardCount.add(1);
        initImgUrlStep(upload_step_list.getChildCount() - 1);
        for (int i = 0; i < upload_step_list.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) upload_step_list.getChildAt(i);
            View view = childAt.findViewById(R.id.line);
            if (i == upload_step_list.getChildCount() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the card added last. A link card has no grid, so the exception from initPicList2 is
     * caught and its allImgs entry stays empty. The delete handler rebinds the remaining cards
     * through initUploadStep2, which keeps their pictures.
     */
    private void initImgUrlStep(int position) {
        LinearLayout itemCard = (LinearLayout) upload_step_list.getChildAt(position);
        try {
            initPicList2(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvNumber = itemCard.findViewById(R.id.which_step);
        String chineseNumber = NumberToChinese.num2Chinese(position + 1);
        tvNumber.setText("第" + chineseNumber + "步");
        ImageView delCard = itemCard.findViewById(R.id.del_upload_step_card);
        delCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(position == upload_step_list.getChildCount() - 1)) {
                    uploadStepCardCount.remove(position);
                    allImgs.remove(position);
                    upload_step_list.removeViewAt(position);
                    for (int i = 0; i < upload_step_list.getChildCount(); i++) {
                        initUploadStep2(i);
                    }
                } else {
                    uploadStepCardCount.remove(position);
                    allImgs.remove(position);
                    upload_step_list.removeViewAt(position);
                    if (upload_step_list.getChildCount() == 0) {
                        uploadStepCardCount.clear();
                    }
                }
            }
        });

        EditText etStepMsg = itemCard.findViewById(R.id.creat_pro_step_msg);

    }

    /**
     * The index passed in comes from uploadStepCardCount, so it must stay in step with the number
     * of children in upload_step_list.
     */
    private void addUploadStep() {
        uploadStepCardCount.add(1);
        // Plain step cards use the item_upload_step_card layout. The counter entry is added first,
        // so its size minus one is the new card's index.
        LinearLayout v = (LinearLayout) View.inflate(this, R.layout.item_upload_step_card, null);
        upload_step_list.addView(v);
        imgs = new ArrayList<>();
        allImgs.add(imgs);
        initUploadStep(uploadStepCardCount.size() - 1);
    }

    /**
     * Reveals the step area and adds a first card only when no card has been counted, so repeated
     * taps add nothing.
     */
    private void flowType() {
        uploadFileCardListParent.setVisibility(View.VISIBLE);
        if (uploadStepCardCount.size() == 0) {
            uploadStepCardCount.add(1);
            LinearLayout v = (LinearLayout) View.inflate(this, R.layout.item_upload_step_card, null);
            upload_step_list.addView(v);
            imgs = new ArrayList<>();
            allImgs.add(imgs);
            initUploadStep(uploadStepCardCount.size() - 1);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Values are read from the views at submit time and trimmed.
        String proNameId =  proName.getText().toString().trim();
        String moneyPriceId =  moneyPrice.getText().toString().trim();
        String moneyMethodId =  moneyMethod.getText().toString().trim();
        String proDescId =  proDesc.getText().toString().trim();
        String tag1Id =  tag1.getText().toString().trim();
        String tag2Id =  tag2.getText().toString().trim();
        String tag3Id =  tag3.getText().toString().trim();

        //项目头像
        if (proHeadId.isEmpty()) {
            showToast("未设置项目头像");
            return;
        }
        //项目标题
        if (proNameId.isEmpty()) {
            showToast("请填写项目名称！");
            return;
        }
        //项目价格
        if (moneyPriceId.isEmpty()) {
            showToast("请填写项目单价！");
            return;
        }

        if (moneyPriceId.equals("0")) {
            showToast("项目单价不能为零！");
            return;
        }
        if (tag1Id.isEmpty() && tag2Id.isEmpty() && tag3Id.isEmpty()) {
            showToast("未填写项目标签");
            return;
        }

        // Joins the non-empty tags. With more than one tag, each gets a trailing comma, so tags a,
        // empty and c give "a,c,". A single tag is sent bare, so a gives "a".
        List<String> myTag = new ArrayList<>();
        List<String> myTag2 = new ArrayList<>();
        myTag.add(tag1Id);
        myTag.add(tag2Id);
        myTag.add(tag3Id);
        for (int i = 0; i < myTag.size(); i++) {
            if (myTag.get(i).isEmpty()) {
                //不做操作
            } else {
                myTag2.add(myTag.get(i));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < myTag2.size(); i++) {
            if (myTag2.get(i).isEmpty()) {
                //不做操作
            } else if (myTag2.size() > 1) {
                sb.append(myTag2.get(i) + ",");
            } else {
                sb.append(myTag2.get(i));
            }
        }


        // At least one step card is required.
        if (upload_step_list.getChildCount() < 1) {
            toast("未填写项目步骤");
            return;
        }


        boolean b = true;
        List<ProjectManagerCreateBean.Step> stepsUpload = new ArrayList<>();
        // Builds one Step per card in display order, with sort equal to the card index. A card
        // with no picture grid is a link step: type 2, with the URL text sent in the pic field.
        for (int i = 0; i < upload_step_list.getChildCount(); i++) {
            ProjectManagerCreateBean.Step step = new ProjectManagerCreateBean.Step();
            LinearLayout itemCard = (LinearLayout) upload_step_list.getChildAt(i);
            try {
                EditText inputStep = itemCard.findViewById(R.id.input_step);
                String stepHint = inputStep.getHint().toString();
                RecyclerView rvStep = itemCard.findViewById(R.id.recyclerViewImg);
                if (rvStep == null) {
                    String input_step = inputStep.getText().toString().trim();
                    if (input_step.isEmpty()) {
                        b = false;
                    }
                    step.setContent(input_step);
                    String input_url = ((EditText) itemCard.findViewById(R.id.input_url)).getText().toString().trim();
                    step.setPic(input_url);
                    step.setSort(i);
                    step.setType(2);
                    stepsUpload.add(step);
                    continue;
                }
                // An empty step text clears b, but every card is still processed; submit returns
                // once the loop ends.
                String input_step = inputStep.getText().toString().trim();
                if (input_step.isEmpty()) {
                    b = false;
                }
                step.setContent(input_step);

                String id1 = "";
                try {
                    // Picture ids are comma-joined from a copy of the step list. Entries with ids
                    // 7 and 9 plus a tile give "7,9", and a single picture gives its id alone.
                    // With no pictures, get(0) throws on the empty copy, the catch leaves id1
                    // empty, and the step is sent with no pictures.
                    List<Data> mImg = new ArrayList<>(allImgs.get(i));
                    if (allImgs.size() > 0) {
                        for (int j = mImg.size() - 1; j > -1; j--) {
                            if (mImg.get(j).getPic_path().equals("-1")) {
                                // The "-1" tiles are removed from this copy only, so the grid
                                // keeps its add tile.
                                mImg.remove(j);
                            }
                        }
                        if (mImg.size() > 1) {
                            for (int j = 0; j < mImg.size(); j++) {
                                if (j == mImg.size() - 1) {
                                    id1 += mImg.get(j).getPic_id();
                                } else {
                                    id1 += mImg.get(j).getPic_id() + ",";
                                }
                            }
                        } else {
                            id1 = mImg.get(0).getPic_id();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (id1.equals("-1") || id1 == null || id1.isEmpty()) {
                    id1 = "";
                }
                step.setPic(id1);

                step.setSort(i);
                step.setType(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stepsUpload.add(step);
        }
        // An empty step array is sent as an empty string instead of [].
        String stepJson = new Gson().toJson(stepsUpload);
        if (stepJson.equals("[]")) {
            stepJson = "";
        }
        if (!b) {
            return;
        }
        // submitData returns the format JSON, or error when any text field is empty.
        String s = submitData();
        if (s.equals("error")) {
            return;
        }

        // A checker is required only when the user may select one and the project belongs to a
        // group.
        String m3 = servicer.getText().toString().trim();
        if (editAuthBean.isSelectService() && editAuthBean.isGroupProject()) {
            if (m3.isEmpty()) {
                toast("请选择客服");
                return;
            }
        }
        // Create mode posts with no project id. Edit mode reparses the detail JSON for the project
        // id and the group id, sending an empty string when the group id is 0.
        if (projectdetail == null) {
            projectCreate(proNameId, moneyPriceId, sb.toString(), proDescId, stepJson, s);
        } else {
            ProjectDetailResponse2 projectDetailResponse2 = JsonUtils.parseByGson(projectdetail, ProjectDetailResponse2.class);
            ProjectDetailResponse2.InfoBean info = projectDetailResponse2.getInfo();
            String g = "";
            if (info.getGroup_id() != 0) {
                g = "" + info.getGroup_id();
            }
            projectUpdate(proNameId, moneyPriceId, sb.toString(), proDescId, stepJson, s,
                    g, info.getId() + "");
        }
    }

    /**
     * Posts the user id, closes the loading dialog on success or error, and shows the server
     * message when the response code is 0.
     */
    public void request() {
        OkHttpUtil.publicPost()
                .url("https://server.example/")
                .addParams("uid", SPUtils.getUserId(this))
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
                        showToast(publicResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Each request code is checked in its own if, so only the matching branch runs. A cancelled
     * picker normally returns no data, which the data != null checks skip; resultCode itself is
     * not examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (requestCode == PRO_COVER && data != null) {
            if (listDataProCover != null && listDataProCover.size() > 0) {
                listDataProCover.clear();
            }

            if (listPicProCover != null && listPicProCover.size() > 0) {
                listPicProCover.clear();
            }
            listDataProCover = PictureSelector.obtainMultipleResult(data);
            listPicProCover.addAll(listDataProCover);
            if (listPicProCover != null && listPicProCover.size() > 0) {
                LocalMedia localMedia = listPicProCover.get(0);
                // The compressed and cut paths are joined only for the log message.
                String picAddress = localMedia.getCompressPath() + localMedia.getCutPath();
                LogUtils.e("图片的地址:" + picAddress);
            }
            // proHeadId stays empty until the upload returns a new id, so submit refuses to post
            // while the avatar upload is pending or after it fails.
            proHeadId = "";
            proCoverUpload();

        }

        if (requestCode == STEP_COVER && data != null) {// 图片选择结果回调
            if (listDataStepCover != null && listDataStepCover.size() > 0) {
                listDataStepCover.clear();
            }

            if (listPicStepCover != null && listPicStepCover.size() > 0) {
                listPicStepCover.clear();
            }
            listDataStepCover = PictureSelector.obtainMultipleResult(data);
            listPicStepCover.addAll(listDataStepCover);
            if (listPicStepCover != null && listPicStepCover.size() > 0) {
                LocalMedia localMedia = listPicStepCover.get(0);
                String picAddress = localMedia.getCompressPath() + localMedia.getCutPath();
                LogUtils.e("图片的地址:" + picAddress);
            }
            // The grid is looked up in upload_step_list at whichAddPhotoShp, the index stored when
            // the add tile was tapped, and stepCoverUpload writes into the same allImgs index.
            RecyclerView rvStep = ((LinearLayout) upload_step_list.getChildAt(whichAddPhotoShp)).findViewById(R.id.recyclerViewImg);
            stepCoverUpload(whichAddPhotoShp, rvStep);

        }

        if (requestCode == REQUESTCODE_FROM_ACTIVITY && data != null) {
            teamId = data.getStringExtra("teamId");
        }

        // Request code 1011 carries the chosen checker. robotId goes into check_uid and robotName
        // into the servicer row.
        if (requestCode == 1011 && data != null) {
            robotId = data.getStringExtra("robot_id");
            robotName = data.getStringExtra("robot_name");
            if (servicer != null) {
                servicer.setText(robotName);
            }
        }
    }

    /**
     * Compresses the file through ImageUtils and uploads it as file. On code 0 it passes the local
     * path and the returned id to showPic for the step at position; other codes only show the
     * message.
     */
    public void uploadImg(File file, final String imgPath, final RoundImageView imageView, final int position) {
        File fileCompressed = new File(ImageUtils.compress(this, file.getName(), file));
        OkHttpUtil.publicPost()
                .url("https://server.example/api/login/upload")
                .addFile("file", fileCompressed.getName(), new File(fileCompressed.getPath()))
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                UploadResponse uploadResponse = JsonUtils.parseByGson(response, UploadResponse.class);
                if (uploadResponse != null) {
                    if ("0".equals("" + uploadResponse.getCode())) {
                        showPic(imgPath, uploadResponse.getData(), position);
                        showToast(uploadResponse.getMsg());
                    } else {
                        showToast(uploadResponse.getMsg());
                    }
                }
            }
        });
    }

    //给数据项设置删除事件
    private void addDataItem(final LinearLayout dataAreaP) {
        // Wires each child's delete icon to remove that child from dataAreaP. The final reference
        // to each child keeps each listener tied to its own row.
        int childCount = dataAreaP.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final LinearLayout dataArea = (LinearLayout) dataAreaP.getChildAt(i);
            View add_data_item_a_a_p = dataArea.findViewById(R.id.add_data_item_a_a_p);
            ImageView add_data_item_a_a = add_data_item_a_a_p.findViewById(R.id.add_data_item_a_a);
            add_data_item_a_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dataAreaP.removeView(dataArea);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Reads the label from every child view attached to recyclerViewtype and adds a type 2 entry
     * per text field. It then adds one type 1 entry with an empty key per review-image
     * placeholder, so two labels and one image give three entries. If any label is empty it
     * returns error, which makes submit stop.
     */
    private String submitData() {
        boolean bol = false;
        List<CreateProjectOrderFormatBean.DataBean> format_data = new ArrayList<>();
        for (int i = 0; i < recyclerViewtype.getChildCount(); i++) {
            View childAt = recyclerViewtype.getChildAt(i);
            EditText input_label = childAt.findViewById(R.id.input_label);
            String textName = input_label.getText().toString().trim();
            if (textName.isEmpty()) {
                bol = true;
            }
            CreateProjectOrderFormatBean.DataBean formatBean = new CreateProjectOrderFormatBean.DataBean();
            formatBean.setType("2");
            formatBean.setKey(textName);
            format_data.add(formatBean);
        }
        for (int i = 0; i < adapterAddTypeImg.getData().size(); i++) {
            CreateProjectOrderFormatBean.DataBean formatBean = new CreateProjectOrderFormatBean.DataBean();
            formatBean.setType("1");
            formatBean.setKey(""); //审核图片
            format_data.add(formatBean);
        }
        String json = new Gson().toJson(format_data);
        if (bol) {
            return "error";
        }
        return json;
    }

    /**
     * Clears the image cache folder under external storage when the screen is destroyed; failures
     * are only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StringBuilder cropImgPath = new StringBuilder();
        StringBuilder cropImgCacheFile = new StringBuilder();
        cropImgPath.append(Environment.getExternalStorageDirectory()).append("/dralero/cpa");
        cropImgCacheFile.append(cropImgPath).append("/image/cache");
        try {
            deleteFile(cropImgCacheFile.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除指定文件夹下缓存文件
    public static void deleteFile(String Path, String DeleteName) {
        // Does nothing when the path is missing or is not a folder. With a null name it deletes
        // every plain file directly inside and leaves subfolders; otherwise it deletes only the
        // named entry.
        File file = new File(Path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            if (DeleteName == null) {
                for (File temp : file.listFiles()) {
                    if (temp.isFile()) {
                        temp.delete();
                    }
                }
            } else {
                File delFile = new File(file, DeleteName);
                delFile.delete();
            }
        }
    }

    /**
     * 创建项目
     * pid：项目组ID
     * type：类型
     * group_id：集团ID
     * name：项目名称
     * avatar：logo
     * price：项目单价
     * tag：标签
     * explain：项目说明
     * check_uid：客服ID
     * step：步骤
     * format：项目格式
     */
    public void projectCreate(String name, String price, String tag, String explain, String step, String format) {
        // pid is 0 when no project group is set. Group projects send type 1 with the group id,
        // service projects type 3 with the service id, and others type 2 with no group. The
        // checker is the logged-in user for login-user or service projects, otherwise robotId;
        // group projects that do not allow a selection use getSelectServiceId instead.
        String projectGroupId = "0";
        if (!editAuthBean.getProjectGroupId().isEmpty()) {
            projectGroupId = editAuthBean.getProjectGroupId();
        }
        String type = "";
        String group_id = "";
        if (editAuthBean.isGroupProject()) {
            type = "1";
            group_id = editAuthBean.getGroupId();
        } else if (editAuthBean.isServiceProject()) {
            type = "3";
            group_id = editAuthBean.getServiceId();
        } else {
            type = "2";
        }
        String userId = SPUtils.getUserId(mContext);
        String check_uid;
        if (editAuthBean.isLoginUserProject() || editAuthBean.isServiceProject()) {
            check_uid = userId;
        } else {
            check_uid = robotId;
        }
        String avatar_id = proHeadId;
        if (editAuthBean.isGroupProject() && !editAuthBean.isSelectService()) {
            check_uid = editAuthBean.getSelectServiceId();
        }
        // An empty project_id marks a new project on the same endpoint that projectUpdate uses.
        // Code 0 closes the screen, the message is shown for any parsed response, and network
        // errors are ignored.
        OkHttpUtil.publicPost()
                .url("https://server.example/api/dan/addproject")
                .addParams("pid", projectGroupId)
                .addParams("type", type)
                .addParams("group_id", group_id)
                .addParams("name", name)
                .addParams("avatar", avatar_id)
                .addParams("price", price)
                .addParams("tag", tag)
                .addParams("explain", explain)
                .addParams("check_uid", check_uid)
                .addParams("step", step)
                .addParams("format", format)
                .addParams("project_id", "")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
                        finish();
                    }
                    showToast(publicResponse.getMsg());
                }
            }
        });
    }

    /**
     * project_id：项目ID
     */
    public void projectUpdate(String name, String price, String tag, String explain, String step, String format, String group_id, String project_id) {
        // Sends the same parameters as projectCreate plus the project id. pid and type follow the
        // same rules, and the checker follows only the login-user and service flags, falling back
        // to robotId.
        String projectGroupId = "0";
        if (!editAuthBean.getProjectGroupId().isEmpty()) {
            projectGroupId = editAuthBean.getProjectGroupId();
        }
        String type = "";
        if (editAuthBean.isGroupProject()) {
            type = "1";
            group_id = editAuthBean.getGroupId();
        } else if (editAuthBean.isServiceProject()) {
            type = "3";
            group_id = editAuthBean.getServiceId();
        } else {
            type = "2";
            group_id = "";
        }
        String userId = SPUtils.getUserId(mContext);
        String check_uid;
        if (editAuthBean.isLoginUserProject() || editAuthBean.isServiceProject()) {
            check_uid = userId;
        } else {
            check_uid = robotId;
        }
        String avatar_id = proHeadId;
        OkHttpUtil.publicPost()
                .url("https://server.example/api/dan/addproject")
                .addParams("pid", projectGroupId)
                .addParams("type", type)
                .addParams("group_id", group_id)
                .addParams("name", name)
                .addParams("avatar", avatar_id)
                .addParams("price", price)
                .addParams("tag", tag)
                .addParams("explain", explain)
                .addParams("check_uid", check_uid)
                .addParams("step", step)
                .addParams("format", format)
                .addParams("project_id", project_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
                        finish();
                    }
                    showToast(publicResponse.getMsg());
                }
            }
        });
    }

    /**
     * Uploads the compressed file of the first avatar pick as file[]. On code 0 the first returned
     * id becomes proHeadId and the local file is shown in pro_head; other codes show the message
     * through ForceOfflineCheck.
     */
    private void proCoverUpload() {
        PostFormBuilder post = OkHttpUtil.publicPost()
                .url("https://server.example/api/login/uploads");
        String path = listPicProCover.get(0).getCompressPath();
        File file = new File(path);
        post.addFile("file[]", file.getName(), file);

        post.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UploadResponses uploadResponse = JsonUtils.parseByGson(response, UploadResponses.class);
                        if (uploadResponse != null) {
                            if ("0".equals("" + uploadResponse.getCode())) {
                                StringBuffer fileIds = new StringBuffer();
                                UploadResponses.DataBean dataBean = uploadResponse.getData().get(0);
                                proHeadId = dataBean.getId();
                                Glide.with(mContext).load(path).into(pro_head);
                            } else {
                                ForceOfflineCheck.showToast(uploadResponse.getMsg());
                            }
                        }
                        hideLoadingDialog();
                    }
                }
        );
    }

    /**
     * whichAddPhotoShp is a parameter, so the step index is fixed at call time even if the field
     * changes before the response. Each non-empty compressed path is attached, and the loading
     * dialog stays up until either callback runs.
     */
    private void stepCoverUpload(int whichAddPhotoShp, RecyclerView mPhotosSnp) {
        PostFormBuilder post = OkHttpUtil.publicPost()
                .url("https://server.example/api/login/uploads");
        for (int i = 0; i < listPicStepCover.size(); i++) {
            String path = listPicStepCover.get(i).getCompressPath();
            if (path != null && !path.isEmpty()) {
                File file = new File(path);
                post.addFile("file[]", file.getName(), file);
            }
        }

        showLoadingDialog();
        post.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UploadResponses uploadResponse = JsonUtils.parseByGson(response, UploadResponses.class);
                        if (uploadResponse != null) {
                            if ("0".equals("" + uploadResponse.getCode())) {
                                StringBuffer fileIds = new StringBuffer();
                                List<UploadResponses.DataBean> data = uploadResponse.getData();
                                // Tiles are removed from the back so the indices stay valid. The
                                // returned pictures are appended with their server URLs, and a
                                // tile is re-added while there are fewer than six pictures. [p1,
                                // tile] plus two uploads gives [p1, p2, p3, tile]; five pictures
                                // plus one give six and no tile.
                                List<Data> imgs = allImgs.get(whichAddPhotoShp);
                                for (int j = imgs.size() - 1; j > -1; j--) {
                                    if (imgs.get(j).getPic_path().equals("-1")) {
                                        imgs.remove(j);
                                    }
                                }
                                for (int i = 0; i < data.size(); i++) {
                                    String picId = data.get(i).getId();
                                    String url = data.get(i).getUrl();
                                    Data imgData = new Data();
                                    imgData.setPic_id(picId);
                                    imgData.setPic_path(url);
                                    imgs.add(imgData);
                                }
                                if (imgs.size() < 6) {
                                    Data imgData = new Data();
                                    imgData.setPic_path("-1");
                                    imgData.setPic_id("-1");
                                    imgs.add(imgData);
                                }
                                mPhotosSnp.getAdapter().notifyDataSetChanged();
                            } else {
                                ForceOfflineCheck.showToast(uploadResponse.getMsg());
                            }
                        }
                        hideLoadingDialog();
                    }
                }
        );
    }

    /**
     * The body is empty, so the call at the end of doWork changes nothing.
     */
    private void listenerKeyBoard() {
    }

}
