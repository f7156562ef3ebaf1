/*
 * Runs a form that either creates a new cooperation task or edits a saved one, then posts it to
 * the server. doWork reads its arguments: with a saved-task JSON string it prefills the form
 * through editPublishData, then loads category options through cate_tag for the saved cate_id;
 * without one it loads options for the passed cate_id and seeds the image grid with a "-1" add
 * tile. Both paths then call tags() to fill the selectable tag chips. cate_tag stores each offer
 * and require item's server id as the view tag of type2, detail2, type3 or detail3. The publish
 * click reads those tags back, along with chip selections, text fields and uploaded image ids,
 * into a PublishData JSON sent by publish_task (create) or edit_my_publish (edit). Camera or
 * gallery images pass through onActivityResult into upload, and its server response feeds showPic
 * and the shared setImages and images lists behind the grid adapter.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Bundle;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.utils.ImageUtils;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.custom.picker.CityPicker;
import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.AddTaskCateResponse;
import com.dralero.cpa.models.response.RegisterCateResponse;
import com.dralero.cpa.models.response.TaskDesc;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.dialog.CompleteSelectCityDialog;
import com.dralero.cpa.ui.dialog.CreateGroupPhotoDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mode is chosen by the response field: null means create mode, and any saved-task JSON means
 * edit mode. Several network callbacks check it again so that they do not overwrite prefilled
 * values.
 */
public class TabAddTask2Fragment extends BaseFragment {
    /**
     * Request codes share one switch in onActivityResult with TAKE_CAMERA (1) and TAKE_PHOTO (2),
     * so all four values must stay distinct.
     */
    private static final int GO_TO_TAKE_PHOTO = 4;
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    /**
     * zhichi1 and zhichi2 behave as a pair of mutually exclusive selected-state views. At publish
     * time, zhichi1 selected sends support "0" and anything else sends "1".
     */
    @BindView(R.id.zhichi1)
    TextView zhichi1;
    @BindView(R.id.zhichi2)
    TextView zhichi2;
    /**
     * Shows the picked city. Edit mode sends this text directly as area, while create mode sends
     * cityM.
     */
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.question)
    ImageView question;
    /**
     * Task title. Create mode rejects an empty trimmed value, but edit mode sends whatever is
     * there.
     */
    @BindView(R.id.title)
    EditText titleT;
    /**
     * Tag chips filled by tags(). At least one selection is required before either publish path
     * posts.
     */
    @BindView(R.id.topFlowLayout)
    MultipleFlowLayout topFlowLayout;
    @BindView(R.id.first_cate_title)
    TextView type2;//渠道标题。
    /**
     * Chips for the first offer item. The cids of the selected chips are comma-joined into that
     * item's value at publish.
     */
    @BindView(R.id.first_cate_data)
    MultipleFlowLayout flowLayout;
    @BindView(R.id.second_cate_title)
    TextView type3;//产品标题
    /**
     * Chips for the first require item, joined the same way as the offer chips into the require
     * value.
     */
    @BindView(R.id.second_cate_data)
    MultipleFlowLayout flowLayout2;
    /**
     * Image grid with three columns. setImgResource rebinds it to setImages.
     */
    @BindView(R.id.mPhotosSnpl)
    RecyclerView mPhotosSnpl;
    @BindView(R.id.publish)
    Button publish;
    /**
     * Free-text value for the text-type offer item. While visible, it must be non-empty before
     * publishing.
     */
    @BindView(R.id.message)
    EditText message;
    @BindView(R.id.second_cate_title_parent)
    LinearLayout typel3;
    @BindView(R.id.first_cate_title_parent)
    LinearLayout typel2;
    /**
     * Its view tag holds the id of the text-type offer item and becomes the key of the second
     * OfferBean. A missing tag makes that entry be dropped.
     */
    @BindView(R.id.first_detail_title)
    TextView detail2;
    /**
     * Its view tag holds the id of the text-type require item, read the same way as detail2's tag.
     */
    @BindView(R.id.second_detail_title)
    TextView detail3;
    /**
     * Free-text value for the text-type require item, required while visible.
     */
    @BindView(R.id.second_detail_content)
    EditText message2;
    @BindView(R.id.first_detail_title_parent)
    LinearLayout detailll2;
    @BindView(R.id.second_detail_title_parent)
    LinearLayout detailll3;
    /**
     * Container of the image grid. cate_tag shows it only when the category's resource flag is 1.
     */
    @BindView(R.id.mPhotosSnpl_p)
    LinearLayout mPhotosSnpl_p;
    /**
     * Recreated on every setImgResource call. Delete clicks and showPic call notifyDataSetChanged
     * on whatever instance is current.
     */
    RBaseAdapter<Data> adapter;
    /**
     * Raw JSON of the task being edited, or null in create mode. The JSON is parsed again in
     * doWork, tags() and cate_tag to preselect saved values.
     */
    private String response = null;
    private String taskId = null;
    /**
     * Set to response just before editMyPublish runs, and that method parses its data object.
     */
    String taskDetail = "";
    private String cate_id = null;
    /**
     * Backs the grid. Entries whose pic_path is "-1" are the add-image tile. Real entries carry
     * the displayed path and the server id that is sent as a resource.
     */
    List<Data> setImages = new ArrayList<>();
    /**
     * String list kept alongside setImages. It holds "-1" markers, server ids or paths, and the
     * delete handler removes from it at the same position as from setImages.
     */
    List<String> images = new ArrayList<>();
    /**
     * provinceM and cityM are set only by the city picker callback. In create mode an empty
     * provinceM blocks publishing and cityM is sent as area.
     */
    String provinceM = "";
    String cityM = "";

    public TabAddTask2Fragment() {
    }

    /**
     * Copies the values into a Bundle as well as the fields. doWork reads the Bundle, so the
     * values are still there when Android recreates the fragment through the no-argument
     * constructor.
     */
    public TabAddTask2Fragment(String cate_id, String taskId, String response) {
        this.cate_id = cate_id;
        this.response = response;
        this.taskId = taskId;
        Bundle args = new Bundle();
        args.putString("cate_id", cate_id);
        args.putString("taskId", taskId);
        args.putString("response", response);
        setArguments(args);
    }

    @Override
    protected void doWork(View view) {
        // Reads from the arguments rather than the fields, because the fields stay null after
        // recreation through the no-argument constructor.
        cate_id = getArguments().getString("cate_id");
        taskId = getArguments().getString("taskId");
        response = getArguments().getString("response");
        // Default support choice. In create mode the cate_tag response may still flip it, and in
        // edit mode editPublishData sets it from the saved task.
        zhichi2.setSelected(true);
        // Edit mode prefills first, then loads category options using the cate_id stored in the
        // saved task rather than the argument.
        if (response != null) {
            editPublishData(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                // If the saved data has no integer cate_id, the JSONException is caught and no
                // category options load in edit mode.
                cate_tag(data.getInt("cate_id") + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            cate_tag(cate_id);
            // Clears any earlier lists so that only one add tile exists before the grid is built.
            if (setImages.size() > 0) {
                setImages = new ArrayList<>();
                images = new ArrayList<>();
            }
            // This placeholder has only pic_path "-1". Its pic_id stays null, which the publish
            // loop skips explicitly.
            Data data = new Data();
            data.setPic_path("-1");
            setImages.add(data);
            images.add("-1");
            setImgResource();
        }
        /**
         * 设置标签接口
         */
        tags();
    }

    /**
     * 设置标签接口
     */
    public void tags() {
        // Posts with no parameters. A parsed response with code "0" becomes one unselected chip
        // per returned tag, with id as cid and tag_name as label. Network errors and unparseable
        // bodies leave the chip group unchanged.
        OkHttpUtil.publicPost().url("https://tasks.example/api/login/tags")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RegisterCateResponse registerCateResponse = JsonUtils.parseByGson(response, RegisterCateResponse.class);
                        if (registerCateResponse != null) {
                            // The code is turned into a string before comparing, so the check only
                            // depends on its text being "0".
                            String code = registerCateResponse.getCode() + "";
                            if ("0".equals(code)) {
                                List<RegisterCateResponse.DataBean> data = registerCateResponse.getData();
                                List<MultipleFlowLayout.Data> datas = new ArrayList();
                                for (int i = 0; i < data.size(); i++) {
                                    MultipleFlowLayout.Data data1 = new MultipleFlowLayout.Data();
                                    data1.setCid(data.get(i).getId() + "");
                                    data1.setCname(data.get(i).getTag_name() + "");
                                    data1.setSelected(false);
                                    datas.add(data1);
                                }
                                /**
                                 * 编辑
                                 */
                                if (TabAddTask2Fragment.this.response != null) {
                                    // In edit mode the saved "tags" value is a comma-separated
                                    // list of chip cids. For example, "3,7" preselects the chips
                                    // whose cid is 3 and 7, and "5" takes the single-value branch.
                                    // A JSON null reads back as the text null and selects nothing.
                                    try {
                                        JSONObject object = new JSONObject(TabAddTask2Fragment.this.response);
                                        JSONObject object1 = object.getJSONObject("data");
                                        String tags = object1.getString("tags") + "";
                                        if (tags.equals("null")) {
                                        } else {
                                            if (tags.contains(",")) {
                                                String[] split = tags.split(",");
                                                List<String> stringList = new ArrayList<>(Arrays.asList(split));
                                                for (int i = stringList.size() - 1; i > -1; i--) {
                                                    for (int j = 0; j < datas.size(); j++) {
                                                        if (stringList.get(i).equals(datas.get(j).getCid())) {
                                                            datas.get(j).setSelected(true);
                                                        }
                                                    }
                                                }
                                            } else {
                                                for (int j = 0; j < datas.size(); j++) {
                                                    if (tags.equals(datas.get(j).getCid())) {
                                                        datas.get(j).setSelected(true);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The selection listener does nothing. Both publish paths read the
                                // choices later through getSelectedData.
                                topFlowLayout.setVisibility(View.VISIBLE);
                                topFlowLayout.initCustomViewFlowLayout(datas, R.layout.item_tab_child, R.id.labelContent, 2, new MultipleFlowLayout.OnDataSelectListener() {
                                    @Override
                                    public void onDataChanged(List<MultipleFlowLayout.Data> selects, String totalData) {

                                    }

                                    @Override
                                    public void reset() {

                                    }
                                });
                            } else {
                                // A non-zero code shows the server message and leaves the tag
                                // chips unbuilt.
                                showToast(registerCateResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 获取分类标签接口
     */
    public void cate_tag(String cate_id) {
        // A null cate_id is sent as an empty string. The response decides the support default, the
        // image section's visibility, the offer chips and text field, and the require chips and
        // text field.
        OkHttpUtil.publicPost().url("https://tasks.example/api/cooperation/cate_tag")
                .addParams("cate_id", (cate_id == null ? "" : cate_id))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddTaskCateResponse addTaskCateResponse = JsonUtils.parseByGson(response, AddTaskCateResponse.class);
                        if (addTaskCateResponse != null) {
                            // Applies the server's support default only in create mode. In edit
                            // mode the value editPublishData loaded from the saved task stays.
                            if (TabAddTask2Fragment.this.response == null && addTaskCateResponse.getData() != null) {
                                if (addTaskCateResponse.getData().getSupport() == 0) {
                                    zhichi1.setSelected(true);
                                    zhichi2.setSelected(false);
                                } else {
                                    zhichi1.setSelected(false);
                                    zhichi2.setSelected(true);
                                }
                            }
                            /**
                             * 资源
                             */
                            if (addTaskCateResponse.getData() != null && addTaskCateResponse.getData().getResource() == 1) {
                                // Runs before the code check, so it applies even to an error
                                // response. Images already in setImages are still sent on publish
                                // when the section is hidden.
                                mPhotosSnpl_p.setVisibility(View.VISIBLE);
                            } else {
                                mPhotosSnpl_p.setVisibility(View.GONE);
                            }

                            String code = addTaskCateResponse.getCode() + "";
                            if ("0".equals(code)) {
                                //offer_array.tags
                                List<AddTaskCateResponse.DataBean.OfferArrayBean.TagsBean> offer_tagsd = new ArrayList<>();
                                List<MultipleFlowLayout.Data> dataoffer_array_tag = new ArrayList<>();
                                try {
                                    // The first offer_array entry supplies the chips. Missing data
                                    // or an empty array is swallowed and leaves an empty list, so
                                    // an empty chip group is shown.
                                    offer_tagsd = addTaskCateResponse.getData().getOffer_array().get(0).getTags();
                                } catch (Exception e) {

                                }
                                try {
                                    for (int i1 = 0; i1 < offer_tagsd.size(); i1++) {
                                        MultipleFlowLayout.Data data3 = new MultipleFlowLayout.Data();
                                        data3.setCid(offer_tagsd.get(i1).getId() + "");
                                        data3.setCname(offer_tagsd.get(i1).getTitle() + "");
                                        data3.setSelected(false);
                                        dataoffer_array_tag.add(data3);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                /**
                                 * 编辑
                                 */
                                if (TabAddTask2Fragment.this.response != null) {
                                    // Saved offer values are chip titles, not ids, so chips are
                                    // matched by label. For example, a saved offer_value of
                                    // ["A","B"] selects the chips labelled A and B. If offer_value
                                    // is a plain string, getJSONArray throws and nothing is
                                    // preselected.
                                    try {
                                        JSONObject object = new JSONObject(TabAddTask2Fragment.this.response);
                                        JSONObject object1 = object.getJSONObject("data");
                                        JSONArray offers = object1.getJSONArray("offers");
                                        JSONObject jsonObject = offers.getJSONObject(0);
                                        //渠道是复选框
                                        List<MultipleFlowLayout.Data> savedOffers = new ArrayList<>();
                                        JSONArray offer_value = jsonObject.getJSONArray("offer_value");
                                        for (int i = 0; i < offer_value.length(); i++) {
                                            MultipleFlowLayout.Data data1 = new MultipleFlowLayout.Data();
                                            data1.setCname(offer_value.getString(i));
                                            savedOffers.add(data1);
                                        }
                                        for (int i = savedOffers.size() - 1; i > -1; i--) {
                                            for (int j = 0; j < dataoffer_array_tag.size(); j++) {
                                                if (savedOffers.get(i).getCname().equals(dataoffer_array_tag.get(j).getCname())) {
                                                    dataoffer_array_tag.get(j).setSelected(true);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                // Fills header and tag only while type2 is still empty. In edit
                                // mode editPublishData may already have set type2 from the saved
                                // task, and that value is kept.
                                if (type2.getText().toString().isEmpty()) {
                                    /**
                                     * 获取渠道
                                     */
                                    try {
                                        // Per the type comment in editMyPublish, type 2 is a
                                        // fill-in item and other types are chip items. A chip item
                                        // sets the type2 header and stores its id in type2's tag.
                                        // A fill-in item shows the text field, builds the hint
                                        // from the title and stores the id in detail2's tag.
                                        int type = addTaskCateResponse.getData().getOffer_array().get(0).getType();
                                        String title = addTaskCateResponse.getData().getOffer_array().get(0).getTitle();
                                        String offer_id = addTaskCateResponse.getData().getOffer_array().get(0).getId() + "";
                                        if (type != 2) {
                                            type2.setVisibility(View.VISIBLE);
                                            typel2.setVisibility(View.VISIBLE);
                                            type2.setText(title);
                                            type2.setTag(offer_id);
                                        } else {
                                            detailll2.setVisibility(View.VISIBLE);
                                            message.setVisibility(View.VISIBLE);
                                            message.setHint("请输入" + title + "~");
                                            detail2.setTag(offer_id);
                                            detail2.setText(title);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // A second offer_array entry is always shown as the text
                                        // field and overwrites detail2's title, hint and tag. Only
                                        // one text-type offer id can therefore reach the publish
                                        // data.
                                        if (addTaskCateResponse.getData().getOffer_array().size() > 1) {
                                            try {
                                                detailll2.setVisibility(View.VISIBLE);
                                                message.setVisibility(View.VISIBLE);
                                                String title1 = addTaskCateResponse.getData().getOffer_array().get(1).getTitle();
                                                String id1 = addTaskCateResponse.getData().getOffer_array().get(1).getId() + "";
                                                message.setHint("请输入" + title1 + "~");
                                                detail2.setText(title1);
                                                detail2.setTag(id1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Shown even when no chips were built.
                                flowLayout.setVisibility(View.VISIBLE);
                                flowLayout.initCustomViewFlowLayout(dataoffer_array_tag, R.layout.item_tab_child, R.id.labelContent, new MultipleFlowLayout.OnDataSelectListener() {
                                    @Override
                                    public void onDataChanged(List<MultipleFlowLayout.Data> selects, String totalData) {

                                    }

                                    @Override
                                    public void reset() {

                                    }
                                });


                                //require_array.tags
                                List<AddTaskCateResponse.DataBean.RequireArrayBean.TagsBeanX> tags = new ArrayList<>();
                                try {
                                    // Same extraction as for offers, using the first require_array
                                    // entry. A failure leaves an empty chip list.
                                    tags = addTaskCateResponse.getData().getRequire_array().get(0).getTags();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                List<MultipleFlowLayout.Data> dataRe = new ArrayList<>();
                                try {
                                    for (int i1 = 0; i1 < tags.size(); i1++) {
                                        MultipleFlowLayout.Data data3 = new MultipleFlowLayout.Data();
                                        data3.setCid(tags.get(i1).getId() + "");
                                        data3.setCname(tags.get(i1).getTitle() + "");
                                        data3.setSelected(false);
                                        dataRe.add(data3);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                /**
                                 * 编辑
                                 */
                                if (TabAddTask2Fragment.this.response != null) {
                                    // Matches saved require_value titles against chip labels, in
                                    // the same way as for offers.
                                    try {
                                        JSONObject object = new JSONObject(TabAddTask2Fragment.this.response);
                                        JSONObject object1 = object.getJSONObject("data");
                                        JSONArray requires = object1.getJSONArray("requires");
                                        JSONObject jsonObject = requires.getJSONObject(0);
                                        //产品是复选框
                                        List<MultipleFlowLayout.Data> savedRequires = new ArrayList<>();
                                        JSONArray require_value = jsonObject.getJSONArray("require_value");
                                        for (int i = 0; i < require_value.length(); i++) {
                                            MultipleFlowLayout.Data data1 = new MultipleFlowLayout.Data();
                                            data1.setCname(require_value.getString(i));
                                            savedRequires.add(data1);
                                        }
                                        for (int i = savedRequires.size() - 1; i > -1; i--) {
                                            for (int j = 0; j < dataRe.size(); j++) {
                                                if (savedRequires.get(i).getCname().equals(dataRe.get(j).getCname())) {
                                                    dataRe.get(j).setSelected(true);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                // Fills the require header only when editPublishData has not
                                // already set type3 for a chip-type saved require.
                                if (type3.getText().toString().isEmpty()) {
                                    /**
                                     * 获取产品
                                     */
                                    try {
                                        int type = addTaskCateResponse.getData().getRequire_array().get(0).getType();
                                        String title = addTaskCateResponse.getData().getRequire_array().get(0).getTitle();
                                        String require_id = addTaskCateResponse.getData().getRequire_array().get(0).getId() + "";

                                        if (type != 2) {
                                            type3.setVisibility(View.VISIBLE);
                                            typel3.setVisibility(View.VISIBLE);
                                            type3.setText(title);
                                            type3.setTag(require_id);
                                        } else {
                                            detailll3.setVisibility(View.VISIBLE);
                                            message2.setVisibility(View.VISIBLE);
                                            message2.setHint("请输入" + addTaskCateResponse.getData().getRequire_array().get(0).getTitle() + "~");
                                            detail3.setTag(require_id);
                                            detail3.setText(addTaskCateResponse.getData().getRequire_array().get(0).getTitle());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    // A second require_array entry always becomes the text field
                                    // and replaces detail3's title, hint and tag.
                                    if (addTaskCateResponse.getData().getRequire_array().size() > 1) {
                                        try {
                                            message2.setVisibility(View.VISIBLE);
                                            detailll3.setVisibility(View.VISIBLE);
                                            message2.setHint("请输入" + addTaskCateResponse.getData().getRequire_array().get(1).getTitle() + "~");
                                            detail3.setText(addTaskCateResponse.getData().getRequire_array().get(1).getTitle());
                                            detail3.setTag(addTaskCateResponse.getData().getRequire_array().get(1).getId() + "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                flowLayout2.setVisibility(View.VISIBLE);
                                flowLayout2.initCustomViewFlowLayout(dataRe, R.layout.item_tab_child, R.id.labelContent, 2, new MultipleFlowLayout.OnDataSelectListener() {
                                    @Override
                                    public void onDataChanged(List<MultipleFlowLayout.Data> selects, String totalData) {

                                    }

                                    @Override
                                    public void reset() {

                                    }
                                });
                            } else {
                                // On a non-zero code only the message appears. The support and
                                // image visibility set above still apply.
                                showToast(addTaskCateResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Resets the image lists with one add tile, then prefills the form from the saved task's data
     * object. Title, support and area share one try block, so a missing title also skips support
     * and area. Each later section has its own try, so a missing key skips only that section.
     */
    private void editPublishData(String response) {
        if (setImages.size() > 0) {
            setImages = new ArrayList<>();
            images = new ArrayList<>();
        }
        Data data = new Data();
        data.setPic_id("-1");
        data.setPic_path("-1");
        setImages.add(data);
        images.add("-1");
        JSONObject object = null;
        JSONObject jsonObject;
        try {
            object = new JSONObject(response);
            jsonObject = object.getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        try {
            String title = jsonObject.getString("title");
            this.titleT.setText(title);
            // Support 0 selects zhichi1, and any other integer selects zhichi2.
            int support = jsonObject.getInt("support");
            if (support == 0) {
                zhichi1.setSelected(true);
                zhichi2.setSelected(false);
            } else {
                zhichi1.setSelected(false);
                zhichi2.setSelected(true);
            }
            //area
            String area = jsonObject.getString("area");
            // Only the city text is restored. provinceM stays empty, which the edit publish path
            // never checks.
            city.setText(area);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        /**
         * 渠道
         */
        try {
            // offers[0] describes the first offer item. An offer_type of 1 fills the chip header,
            // and 2 fills the text field.
            JSONObject data1 = jsonObject.getJSONArray("offers").getJSONObject(0);
            List<MultipleFlowLayout.Data> datas = new ArrayList();
            String offerName = data1.getString("offer_name");
            int type = data1.getInt("offer_type");
            if (type == 1) {
                if (offerName.equals("null")) {

                } else {
                    typel2.setVisibility(View.VISIBLE);
                    type2.setText(offerName);
                    // The saved "offer" value lists item ids. A chip item takes the first id and a
                    // text item takes the second. For example, "4,9" gives type2 the tag 4 and
                    // detail2 the tag 9. A value without a comma is used whole.
                    String offer = jsonObject.getString("offer") + "";
                    if (offer.contains(",")) {
                        String[] split = offer.split(",");
                        if (split.length > 0) {
                            type2.setTag(split[0]);
                        }
                    } else {
                        type2.setTag(offer);
                    }
                }
                JSONArray offer_value = data1.getJSONArray("offer_value");
                for (int i = 0; i < offer_value.length(); i++) {
                    MultipleFlowLayout.Data data2 = new MultipleFlowLayout.Data();
                    data2.setCname(offer_value.getString(i));
                    datas.add(data2);
                }
            } else if (type == 2) {
                if (offerName.equals("null")) {

                } else {
                    String offer_value = data1.getString("offer_value");
                    detailll2.setVisibility(View.VISIBLE);
                    detail2.setText(offerName);
                    String offer = jsonObject.getString("offer") + "";
                    if (offer.contains(",")) {
                        String[] split = offer.split(",");
                        // String.split drops trailing empty parts, so "4," yields one element and
                        // detail2 keeps no tag from this branch.
                        if (split.length > 1) {
                            if (!split[1].isEmpty()) {
                                detail2.setTag(split[1]);
                            }
                        }
                    } else {
                        detail2.setTag(offer);
                    }

                    message.setVisibility(View.VISIBLE);
                    message.setText(offer_value);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        //offer2
        try {
            // A second saved offer is always restored into the text field. If offers has only one
            // entry, getJSONObject(1) throws and the first entry's state stays.
            jsonObject = object.getJSONObject("data");
            JSONArray offers = jsonObject.getJSONArray("offers");
            String offerName2 = offers.getJSONObject(1).getString("offer_name");
            String offer_value = offers.getJSONObject(1).getString("offer_value");
            if (offerName2.equals("null")) {

            } else {
                detailll2.setVisibility(View.VISIBLE);
                detail2.setText(offerName2);
                message.setVisibility(View.VISIBLE);
                message.setText(offer_value);

                String offer2 = jsonObject.getString("offer") + "";
                if (offer2.contains(",")) {
                    String[] split = offer2.split(",");
                    if (split.length > 1) {
                        if (!split[1].isEmpty()) {
                            detail2.setTag(split[1]);
                        }
                    }
                } else {
                    detail2.setTag(offer2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (jsonObject == null) return;
        /**
         * 产品
         */
        try {
            // Restores the first require item the same way as the first offer, using the "require"
            // id list.
            jsonObject = object.getJSONObject("data");
            JSONObject data1 = jsonObject.getJSONArray("requires").getJSONObject(0);
            String requires = data1.getString("require_name");
            int type = data1.getInt("require_type");
            if (type == 1) {
                if (requires.equals("null")) {

                } else {
                    typel3.setVisibility(View.VISIBLE);
                    type3.setText(requires);
                    String offer = jsonObject.getString("require") + "";
                    if (offer.contains(",")) {
                        String[] split = offer.split(",");
                        if (split.length > 0) {
                            type3.setTag(split[0]);
                        }
                    } else {
                        type3.setTag(offer);
                    }

                }
                List<MultipleFlowLayout.Data> datas1 = new ArrayList();
                JSONArray offer_value = data1.getJSONArray("require_value");
                for (int i = 0; i < offer_value.length(); i++) {
                    MultipleFlowLayout.Data data2 = new MultipleFlowLayout.Data();
                    data2.setCname(offer_value.getString(i));
                    datas1.add(data2);
                }
            } else if (type == 2) {
                if (requires.equals("null")) {

                } else {
                    String require_value = data1.getString("require_value");
                    detailll3.setVisibility(View.VISIBLE);
                    detail3.setText(requires);
                    message2.setVisibility(View.VISIBLE);
                    message2.setText(require_value);
                    String offer = jsonObject.getString("require") + "";
                    if (offer.contains(",")) {
                        String[] split = offer.split(",");
                        if (split.length > 1) {
                            if (!split[1].isEmpty()) {
                                detail3.setTag(split[1]);
                            }
                        }
                    } else {
                        detail3.setTag(offer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        /**
         * require2
         */
        try {
            // A second saved require is always restored into the require text field. Its id comes
            // from the second part of "require".
            jsonObject = object.getJSONObject("data");
            JSONArray requires = jsonObject.getJSONArray("requires");
            String requires1 = requires.getJSONObject(1).getString("require_name");
            String require_value = requires.getJSONObject(1).getString("require_value");
            if (requires1.equals("null")) {

            } else {
                detailll3.setVisibility(View.VISIBLE);
                detail3.setText(requires1);
                //edittext
                message2.setVisibility(View.VISIBLE);
                message2.setText(require_value);

                String offer2 = jsonObject.getString("require") + "";
                if (offer2.contains(",")) {
                    String[] split = offer2.split(",");
                    if (split.length > 1) {
                        if (!split[1].isEmpty()) {
                            detail3.setTag(split[1]);
                        }
                    }
                } else {
                    detail3.setTag(offer2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        /**
         * 获取资源
         */
        try {
            // "resource" holds comma-separated image ids and "resources" holds the matching paths
            // in the same order. For example, resource "11,12" with resources [p1,p2] appends
            // (11,p1) and (12,p2) after the add tile, so here the tile stays first.
            JSONObject data1 = object.getJSONObject("data");
            images.clear();
            String[] resources2 = (data1.getString("resource") + "").split(",");
            images.add("-1");
            images.addAll(Arrays.asList(resources2));
            JSONArray resources = data1.getJSONArray("resources");
            for (int i = 0; i < resources.length(); i++) {
                Data data2 = new Data();
                String s = images.get(i + 1);
                data2.setPic_id(s);
                data2.setPic_path(resources.getString(i));
                setImages.add(data2);
            }
            // The grid is built whether or not the resource data parsed, so the add tile always
            // appears.
            setImgResource();
        } catch (JSONException e) {
            setImgResource();
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh layout manager and adapter over the current setImages list. It must run after
     * setImages is replaced, because later notifyDataSetChanged calls only refresh the adapter
     * built here.
     */
    private void setImgResource() {
        mPhotosSnpl.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RBaseAdapter<Data>(getActivity(), R.layout.item_img, setImages) {

            @Override
            protected void fillItem(RViewHolder holder, Data imgResponse, int position) {
                RoundImageView roundImageView = holder.getView(R.id.roundImageView);
                ImageView img_del = holder.getView(R.id.img_del);
                // The add tile hides its delete icon and loads an empty string, so Glide shows the
                // step icon through the placeholder or error drawable.
                if (imgResponse.getPic_path().equals("-1")) {
                    img_del.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.icon_create_step)
                            .error(R.mipmap.icon_create_step);
                    Glide.with(getActivity())
                            .load("")
                            .apply(options)
                            .into(roundImageView);
                } else {
                    // Real entries show the stored path, which is a local file after upload or the
                    // saved path in edit mode.
                    ImageLoadUtil.netResA(getActivity(), imgResponse.getPic_path(), roundImageView);
                    img_del.setVisibility(View.VISIBLE);
                }
                // Uses the position bound with this item to remove the same index from both lists,
                // then redraws the whole grid.
                img_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        images.remove(position);
                        setImages.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            protected int getViewType(Data item, int position) {
                return 0;
            }
        };
        // A hidden delete icon marks the add tile. Tapping it asks for permissions, and tapping a
        // real image opens the preview.
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                ImageView img_del = holder.getView(R.id.img_del);
                if (img_del.getVisibility() == View.GONE) {
                    // requestEach emits one result per permission. Only a granted CAMERA result
                    // opens the chooser, so it opens at most once. A denial with the rationale
                    // flag false, such as a permanently denied permission, shows a toast, and
                    // other denials do nothing.
                    new RxPermissions(getActivity()).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        if (permission.name.equals(Manifest.permission.CAMERA)) {
                                            chooseImage();
                                        }
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        ToastUtils.shortToast(getActivity(), "请开启相机权限!");
                                    }
                                }
                            });
                } else {
                    // Builds the preview list without add tiles and lowers the index by one for
                    // each tile before the tapped position. For example, edit mode [tile, a, b]
                    // with a tap on b at position 2 gives [a, b] and index 1.
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    int index = position;
                    for (int i = 0; i < setImages.size(); i++) {
                        if (!setImages.get(i).getPic_path().equals("-1")) {
                            stringArrayList.add(setImages.get(i).getPic_path());
                        } else if (i < position) {
                            index--;
                        }
                    }
                    startPrew(getActivity(), stringArrayList, index);
                }

            }
        });
        mPhotosSnpl.setAdapter(adapter);
    }

    private void chooseImage() {
        // Shows a two-choice dialog: camera goes to camera2 and album goes to select.
        CreateGroupPhotoDialog.show(getActivity(), new CreateGroupPhotoDialog.OnDialogClickListener() {
            @Override
            public void camera() {
                camera2();
            }

            @Override
            public void album() {
                select();
            }
        });
    }

    private void select() {
        // Gallery pick with result code TAKE_PHOTO. photoUrl is set here, but the picked image's
        // path comes from the returned Uri.
        photoUrl = System.currentTimeMillis() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * The capture is written to PHOTO_PATH/<millis>.png. onActivityResult rebuilds that file from
     * photoUrl, so photoUrl must stay unchanged until the result arrives.
     */
    private void camera2() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUrl = System.currentTimeMillis() + ".png";
        File photoToFile = new File(AppConfig.PHOTO_PATH, photoUrl);
        if (!photoToFile.getParentFile().exists()) {
            photoToFile.getParentFile().mkdirs();
        }
        // From API 24 on, a file Uri cannot be handed to another app, so a FileProvider content
        // Uri is used. Its authority, package name plus ".FileProvider", must match the provider
        // the app declares.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", photoToFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.PHOTO_PATH, photoUrl)));
        }
        startActivityForResult(intent, TAKE_CAMERA);
    }

    /**
     * Opens the third-party photo preview at the given index. Saved images go to a "cpa" folder
     * under PHOTO_PATH.
     */
    public static void startPrew(Context context, ArrayList<String> previewPhotos, int position) {
        File file = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder intentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context)
                .saveImgDir(file); // 保存图片的目录
        intentBuilder
                .previewPhotos(previewPhotos)
                .currentPosition(position);
        context.startActivity(intentBuilder.build());
    }

    @OnClick({R.id.publish, R.id.zhichi1, R.id.zhichi2, R.id.city, R.id.question})
    public void onViewClicked(View view) {
        // Click handler bound by ButterKnife for publish, both support views, city and the help
        // icon.
        switch (view.getId()) {
            case R.id.city:
                // City and help actions go ahead only when IntentUtils.detectionForDoubleClick()
                // returns true.
                if (IntentUtils.detectionForDoubleClick()) {
                    CompleteSelectCityDialog cityDialog = new CompleteSelectCityDialog();
                    cityDialog.initData(getActivity());
                    cityDialog.setListener(new CityPicker.OnCityPickerClickListener() {
                        @Override
                        public void onSelect(String province, String city, String distrct) {
                            Log.e("tag", "province:" + province + "city:" + city + " district:" + distrct);

                            // provinceM is kept only for the create-mode region check, and the
                            // city name becomes both the label and cityM.
                            provinceM = province;
                            cityM = city;
                            TabAddTask2Fragment.this.city.setText(city);
                        }
                    });
                    cityDialog.show();
                }
                break;
            case R.id.question:
                if (IntentUtils.detectionForDoubleClick()) {
                    guaranteeDescription();
                }
                break;
            // zhichi1 and zhichi2 clicks always leave exactly one of the two selected.
            case R.id.zhichi1:
                zhichi1.setSelected(true);
                zhichi2.setSelected(false);
                break;
            case R.id.zhichi2:
                zhichi1.setSelected(false);
                zhichi2.setSelected(true);
                break;
            case R.id.publish:
                // Edit mode hands the saved JSON to editMyPublish and skips the create-mode checks
                // below.
                if (response != null) {//编辑
                    taskDetail = response;
                    editMyPublish();
                } else {
                    // Create-mode checks run in order: title, region, visible offer text, visible
                    // require text, then tags. The first failure shows a toast and stops.
                    String title = titleT.getText().toString().trim();
                    if (title.isEmpty()) {
                        showToast("请输入标题");
                        return;
                    }
                    if (provinceM.isEmpty()) {
                        showToast("请选择地区");
                        return;
                    }
                    // Collects server ids of real images with a trailing comma. Add tiles, with a
                    // null or "-1" pic_id, and empty ids are skipped.
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        for (int i = 0; i < setImages.size(); i++) {
                            if (setImages.get(i).getPic_id() != null) {
                                if (!setImages.get(i).getPic_id().equals("-1")) {
                                    if (!setImages.get(i).getPic_id().isEmpty()) {
                                        stringBuilder.append(setImages.get(i).getPic_id()).append(",");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PublishData publishData = new PublishData();
                    List<PublishData.OfferBean> offerBeans = new ArrayList<>();
                    PublishData.OfferBean offerBean = new PublishData.OfferBean();
                    try {
                        // A view that never got a tag makes toString throw, so the key becomes
                        // empty and this entry is left out of offer.
                        offerBean.setKey(type2.getTag().toString());
                    } catch (Exception e) {
                        offerBean.setKey("");
                        e.printStackTrace();
                    }
                    List<MultipleFlowLayout.Data> offer_value = flowLayout.getSelectedData();
                    StringBuilder offerIds = new StringBuilder();
                    // Joins the selected cids with commas. For example, selected cids 3 and 5 give
                    // "3,5", and no selection gives "".
                    for (int i = 0; i < offer_value.size(); i++) {
                        if (i != offer_value.size() - 1) {
                            offerIds.append(offer_value.get(i).getCid() + ",");
                        } else {
                            offerIds.append(offer_value.get(i).getCid());
                        }
                    }
                    offerBean.setValue(offerIds.toString());
                    if (!offerBean.getKey().isEmpty()) {
                        offerBeans.add(offerBean);
                    }

                    PublishData.OfferBean offerBean2 = new PublishData.OfferBean();
                    try {
                        offerBean2.setKey(detail2.getTag().toString());
                    } catch (Exception e) {
                        offerBean2.setKey("");
                        e.printStackTrace();
                    }
                    String message = this.message.getText().toString().trim();
                    offerBean2.setValue("");
                    // A hidden text field leaves the value empty. A visible but empty one shows
                    // its own hint as a toast and stops.
                    if (this.message.getVisibility() == View.VISIBLE) {//edittext可能隐藏不可见  默认为空
                        if (message.isEmpty()) {
                            showToast(this.message.getHint().toString());
                            return;
                        }
                        offerBean2.setValue(message);
                    }
                    if (!offerBean2.getKey().isEmpty()) {
                        offerBeans.add(offerBean2);
                    }


                    List<PublishData.RequireBean> require_value_list = new ArrayList<>();
                    PublishData.RequireBean offerBean_require = new PublishData.RequireBean();
                    try {
                        offerBean_require.setKey(type3.getTag().toString());
                    } catch (Exception e) {
                        offerBean_require.setKey("");
                        e.printStackTrace();
                    }
                    List<MultipleFlowLayout.Data> require_value = flowLayout2.getSelectedData();
                    StringBuilder requireIds = new StringBuilder();
                    for (int i = 0; i < require_value.size(); i++) {
                        if (i != require_value.size() - 1) {
                            requireIds.append(require_value.get(i).getCid() + ",");
                        } else {
                            requireIds.append(require_value.get(i).getCid());
                        }
                    }
                    offerBean_require.setValue(requireIds.toString());
                    if (!offerBean_require.getKey().isEmpty()) {
                        require_value_list.add(offerBean_require);
                    }

                    PublishData.RequireBean require_value2 = new PublishData.RequireBean();
                    try {
                        require_value2.setKey(detail3.getTag().toString());
                    } catch (Exception e) {
                        require_value2.setKey("");
                        e.printStackTrace();
                    }
                    require_value2.setValue("");
                    String message2 = this.message2.getText().toString().trim();
                    if (this.message2.getVisibility() == View.VISIBLE) {
                        if (message2.isEmpty()) {
                            showToast(this.message2.getHint().toString());
                            return;
                        } else {
                            require_value2.setValue(message2);
                        }
                    }
                    if (!require_value2.getKey().isEmpty()) {
                        require_value_list.add(require_value2);
                    }

                    // Lists are set only when non-empty. Gson leaves null fields out by default,
                    // so with a single offer the data can be
                    // {"offer":[{"key":"4","value":"3,5"}]}.
                    if (offerBeans.size() > 0) {
                        publishData.setOffer(offerBeans);
                    }
                    if (require_value_list.size() > 0) {
                        publishData.setRequire(require_value_list);
                    }
                    Gson gson = new Gson();
                    String data = gson.toJson(publishData);

                    /**
                     * 标签
                     */
                    List<MultipleFlowLayout.Data> td = topFlowLayout.getSelectedData();
                    StringBuilder tags = new StringBuilder();
                    for (int i = 0; i < td.size(); i++) {
                        if (i != td.size() - 1) {
                            tags.append(td.get(i).getCid() + ",");
                        } else {
                            tags.append(td.get(i).getCid());
                        }
                    }
                    // This tag check comes after the offer and require checks, so their toasts
                    // appear first.
                    if (tags.toString().isEmpty()) {
                        showToast("请选择定向发布标签！");
                        return;
                    }
                    String resources = stringBuilder.toString();
                    // Removes the single trailing comma, so "11,12," becomes "11,12". An empty
                    // string stays empty.
                    if (resources.contains(",")) {
                        resources = resources.substring(0, resources.length() - 1);
                    }
                    // Type is always "2" here, and support is "0" when zhichi1 is selected,
                    // otherwise "1".
                    publish_task(cate_id, "2", title, cityM, (zhichi1.isSelected() ? "0" : "1"), "" + resources, "" + data, "" + tags.toString());
                }
                break;
        }
    }

    /**
     * 保证金修改说明弹窗
     */
    private void guaranteeDescription() {
        // Fetches help text with no parameters. On code "0" it opens KnowUsActivity with the
        // returned title and content, and otherwise it shows the message through
        // ForceOfflineCheck.
        OkHttpUtil.publicPost().url("https://tasks.example/api/login/assure_desc")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TaskDesc taskDesc = JsonUtils.parseByGson(response, TaskDesc.class);
                        if (taskDesc != null) {
                            String code = taskDesc.getCode() + "";
                            if ("0".equals(code)) {
                                KnowUsActivity.startContent(taskDesc.getData().getTitle(), taskDesc.getData().getContent());
                            } else {
                                ForceOfflineCheck.showToast(taskDesc.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 发布任务信息接口
     */
    public void publish_task(String cate_id, String type, String title, String area, String support, String resource, String data, String tags) {
        // Each null argument is sent as an empty string. Network errors are ignored, and on code
        // "0" the message is shown and backToActivity runs.
        OkHttpUtil.publicPost().url("https://tasks.example/api/cooperation/publish_task")
                .addParams("cate_id", (cate_id == null ? "" : cate_id))
                .addParams("type", (type == null ? "" : type))
                .addParams("title", (title == null ? "" : title))
                .addParams("area", (area == null ? "" : area))
                .addParams("support", (support == null ? "" : support))
                .addParams("resource", (resource == null ? "" : resource))
                .addParams("data", (data == null ? "" : data))
                .addParams("tags", (tags == null ? "" : tags))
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
                            String code = publicResponse.getCode() + "";
                            if ("0".equals(code)) {
                                showToast(publicResponse.getMsg());
                                backToActivity();
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Builds the same payload as create mode but takes cate_id from the saved task and area from
     * the city label. It checks only the visible text fields and the tags before posting through
     * edit_my_publish.
     */
    private void editMyPublish() {
        try {
            JSONObject data1 = new JSONObject(taskDetail);
            data1 = data1.getJSONObject("data");
            int cate_id = data1.getInt("cate_id");
            // taskId comes from the arguments. If it is null, the concatenation sends the text
            // "null".
            String task_id = taskId + "";
            String cate_id2 = cate_id + "";
            String type = "2";
            String title2 = titleT.getText().toString().trim();
            String area2 = city.getText().toString() + "";
            String support2 = zhichi1.isSelected() ? "0" : "1";

            /**
             * 标签
             */
            List<MultipleFlowLayout.Data> td = topFlowLayout.getSelectedData();
            StringBuilder tags = new StringBuilder();
            for (int i = 0; i < td.size(); i++) {
                if (i != td.size() - 1) {
                    tags.append(td.get(i).getCid() + ",");
                } else {
                    tags.append(td.get(i).getCid());
                }
            }

            /**
             * 渠道   type=1是单选 type=2是填写
             */
            PublishData publishData = new PublishData();
            List<PublishData.OfferBean> offerBeans = new ArrayList<>();
            PublishData.OfferBean offerBean = new PublishData.OfferBean();
            try {
                offerBean.setKey(type2.getTag().toString());
            } catch (Exception e) {
                offerBean.setKey("");
                e.printStackTrace();
            }
            List<MultipleFlowLayout.Data> offer_value = flowLayout.getSelectedData();
            StringBuilder offerIds = new StringBuilder();
            for (int i = 0; i < offer_value.size(); i++) {
                if (i != offer_value.size() - 1) {
                    offerIds.append(offer_value.get(i).getCid() + ",");
                } else {
                    offerIds.append(offer_value.get(i).getCid());
                }
            }
            offerBean.setValue(offerIds.toString());
            if (!offerBean.getKey().isEmpty()) {
                offerBeans.add(offerBean);
            }
            PublishData.OfferBean offerBean2 = new PublishData.OfferBean();
            try {
                offerBean2.setKey(detail2.getTag().toString());
            } catch (Exception e) {
                offerBean2.setKey("");
                e.printStackTrace();
            }
            String message = this.message.getText().toString().trim();
            offerBean2.setValue("");
            // An empty value stops the edit only while the field is visible, with a fixed prompt
            // instead of the hint. A hidden empty field is sent as "".
            if (message.isEmpty()) {//edittext可能隐藏不可见  默认为空
                if (this.message.getVisibility() == View.VISIBLE) {
                    showToast("请输入渠道详情");
                    return;
                }
            } else {
                offerBean2.setValue(message);
            }
            if (!offerBean2.getKey().isEmpty()) {
                offerBeans.add(offerBean2);
            }
            /**
             * 产品type=1是单选  type=2是填写
             */
            List<PublishData.RequireBean> require_value_list = new ArrayList<>();
            PublishData.RequireBean offerBean_require = new PublishData.RequireBean();
            try {
                offerBean_require.setKey(type3.getTag().toString());
            } catch (Exception e) {
                offerBean_require.setKey("");
                e.printStackTrace();
            }
            List<MultipleFlowLayout.Data> require_value = flowLayout2.getSelectedData();
            StringBuilder requireIds = new StringBuilder();
            for (int i = 0; i < require_value.size(); i++) {
                if (i != require_value.size() - 1) {
                    requireIds.append(require_value.get(i).getCid() + ",");
                } else {
                    requireIds.append(require_value.get(i).getCid());
                }
            }
            offerBean_require.setValue(requireIds.toString());
            if (!offerBean_require.getKey().isEmpty()) {
                require_value_list.add(offerBean_require);
            }

            PublishData.RequireBean require_value2 = new PublishData.RequireBean();
            try {
                require_value2.setKey(detail3.getTag().toString());
            } catch (Exception e) {
                require_value2.setKey("");
                e.printStackTrace();
            }
            require_value2.setValue("");
            String message2 = this.message2.getText().toString().trim();
            if (message2.isEmpty()) {
                if (this.message2.getVisibility() == View.VISIBLE) {
                    showToast("请输入产品详情");
                    return;
                }
            } else {
                require_value2.setValue(message2);
            }
            if (!require_value2.getKey().isEmpty()) {
                require_value_list.add(require_value2);
            }

            if (offerBeans.size() > 0) {
                publishData.setOffer(offerBeans);
            }
            if (require_value_list.size() > 0) {
                publishData.setRequire(require_value_list);
            }
            Gson gson = new Gson();
            String data11 = gson.toJson(publishData);
            /**
             *  资源       images  setImages
             */
            StringBuilder stringBuilder = new StringBuilder();
            // Walks the same image filtering as create mode, so only real, non-empty server ids
            // are sent.
            for (int i = 0; i < setImages.size(); i++) {
                if (setImages.get(i).getPic_id() != null) {
                    if (!setImages.get(i).getPic_id().equals("-1")) {
                        if (!setImages.get(i).getPic_id().isEmpty()) {
                            stringBuilder.append(setImages.get(i).getPic_id()).append(",");
                        }
                    }
                }
            }
            String tagIds = tags.toString();
            // Because tags are checked last, a missing selection is reported only after both text
            // fields have passed.
            if (tagIds.isEmpty()) {
                showToast("请选择定向发布标签！");
                return;
            }
            String resourceS = stringBuilder.toString();
            if (resourceS.contains(",")) {
                resourceS = resourceS.substring(0, resourceS.length() - 1);
            }
            LogUtils.e("---resourceS", resourceS);
            this.edit_my_publish(task_id + "", cate_id2 + "", type + "", title2 + "", area2 + "", support2 + "", resourceS + "", data11, tagIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑我的发布接口
     */
    public void edit_my_publish(String task_id, String cate_id, String type, String title, String area, String support, String resource, String data, String tags) {
        // Edit request with null arguments sent as empty strings. On code "0" it finishes the host
        // activity, and errors are ignored.
        OkHttpUtil.publicPost().url("https://tasks.example/api/person/edit_my_publish")
                .addParams("task_id", (task_id == null ? "" : task_id))
                .addParams("cate_id", (cate_id == null ? "" : cate_id))
                .addParams("type", (type == null ? "" : type))
                .addParams("title", (title == null ? "" : title))
                .addParams("area", (area == null ? "" : area))
                .addParams("support", (support == null ? "" : support))
                .addParams("resource", (resource == null ? "" : resource))
                .addParams("data", (data == null ? "" : data))
                .addParams("tags", (tags == null ? "" : tags))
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

                            String code = publicResponse.getCode() + "";
                            if ("0".equals(code)) {
                                getActivity().finish();
                                showToast(publicResponse.getMsg());
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * TAKE_PHOTO is the gallery result and TAKE_CAMERA is the camera result. Both are routed in
     * onActivityResult.
     */
    public static final int TAKE_PHOTO = 2;
    public static final int TAKE_CAMERA = 1;
    /**
     * photoUrl is the file name of the last camera or gallery launch, cropPath is the output file
     * set by crop(), and tempPath is the path of the latest upload.
     */
    private String photoUrl;
    private String cropPath;
    private String tempPath;

    /**
     * resultCode is never checked. The camera branch instead requires the expected file to exist,
     * and the other branches require non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_CAMERA:
                // Rebuilds the file chosen in camera2 from photoUrl, so the capture is found only
                // if photoUrl still holds the same name.
                File photoToFile = new File(AppConfig.PHOTO_PATH, photoUrl);
                if (!photoToFile.exists()) {
                    return;
                }
                tempPath = photoToFile.getPath();
                upload(new File(tempPath), tempPath);
                break;
            case TAKE_PHOTO:
                if (data != null) {
                    Uri uri1 = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    // Resolves the picked Uri to a file path through the DATA column. A null
                    // cursor, an empty cursor or a null path ends without uploading.
                    Cursor cursor = getActivity().getContentResolver().query(uri1, projection, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) break;
                    String imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    if (imagePath == null) break;
                    LogUtils.e("tag", "选择后路径 " + imagePath);
                    // Decodes only the bounds, so no bitmap memory is allocated. Width and height
                    // are read into locals.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    int imgWidth = options.outWidth;
                    int imgHeight = options.outHeight;
                    tempPath = new File(imagePath).getPath();
                    upload(new File(tempPath), tempPath);
                }
                break;
            // Uploads the file written by crop(), relying on cropPath having been set before the
            // crop screen was launched.
            case REQUEST_CROP_IMAGE_BIG:
                LogUtils.e("tag", "裁剪成功 data" + data);
                if (data == null) {
                    return;
                }
                tempPath = cropPath;
                upload(new File(cropPath), tempPath);
                break;
            // Expects a "path" string extra holding the image file to upload.
            case GO_TO_TAKE_PHOTO:
                if (data != null) {
                    String imagePath = data.getStringExtra("path");
                    upload(new File(imagePath), imagePath);
                }
                break;
        }
    }

    /**
     * 裁剪照片
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // Launches the system crop action. It writes a JPEG to cropPath instead of returning data,
        // and the result arrives under REQUEST_CROP_IMAGE_BIG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);//黑边
        intent.putExtra("return-data", false);
        //裁剪后照片的地址
        cropPath = AppConfig.PHOTO_PATH + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        //输出图片的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //不启用人脸识别
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, REQUEST_CROP_IMAGE_BIG);
    }

    /**
     * Compresses the file through ImageUtils.compress and shows a loading dialog, which both
     * callbacks hide, then posts it as "file". On code "0" the returned data string is the image
     * id passed to showPic together with the local path s.
     */
    public void upload(File photo, String s) {
        File photoCompress = new File(ImageUtils.compress(getActivity(), photo.getName(), photo));
        showLoadingDialog();
        OkHttpUtil.publicPost()
                .url("https://tasks.example/api/login/upload")
                .addFile("file", photoCompress.getName(), new File(photoCompress.getPath()))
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
                        if (uploadResponse != null) {
                            String code = uploadResponse.getCode() + "";
                            if ("0".equals(code)) {
                                String url = uploadResponse.getData();
                                // showPic records the local path and id. The id is also appended
                                // to images.
                                showPic(s, url);
                                images.add(url);
                                showToast(uploadResponse.getMsg());
                            } else {
                                showToast(uploadResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Appends the new image, removes the "-1" entries from both lists, and adds a fresh add tile
     * at the end so it is always last. For example, [tile] becomes [a, tile], and edit mode [tile,
     * x, y] becomes [x, y, a, tile].
     */
    private void showPic(String s, String id) {
        Data data = new Data();
        data.setPic_path(s);
        data.setPic_id(id);
        setImages.add(data);
        images.add(s);
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).equals("-1")) {
                images.remove(i);
            }
        }
        for (int i = 0; i < setImages.size(); i++) {
            if (setImages.get(i).getPic_path().equals("-1")) {
                setImages.remove(i);
            }
        }
        Data data2 = new Data();
        data2.setPic_id("-1");
        data2.setPic_path("-1");
        setImages.add(data2);
        images.add("-1");
        // Refreshes the adapter built by the latest setImgResource, which must already exist by
        // the time any upload succeeds.
        adapter.notifyDataSetChanged();
    }

    /**
     * Gson payload sent as the "data" parameter. Each bean's key is an item id taken from a view
     * tag, and its value is either comma-joined chip cids or typed text.
     */
    public static class PublishData {

        private List<OfferBean> offer;
        private List<RequireBean> require;

        public List<OfferBean> getOffer() {
            return offer;
        }

        public void setOffer(List<OfferBean> offer) {
            this.offer = offer;
        }

        public List<RequireBean> getRequire() {
            return require;
        }

        public void setRequire(List<RequireBean> require) {
            this.require = require;
        }

        /**
         * One require item: the id from type3's or detail3's tag, with chip cids or text as the
         * value.
         */
        public static class RequireBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * One offer item: the id from type2's or detail2's tag, with chip cids or text as the
         * value.
         */
        public static class OfferBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * 图片实体类
     */
    private static class Data {
        private String pic_path;
        private String pic_id;

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }
    }


    /**
     * Layout inflated by BaseFragment before doWork binds the views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_add_task2;
    }
}
