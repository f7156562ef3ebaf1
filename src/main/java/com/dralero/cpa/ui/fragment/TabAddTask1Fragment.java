/*
 * Drives a form that either publishes a new task or edits an existing one, holding a title, a
 * two-way zhichi1/zhichi2 choice, an area, an image grid and two field groups ("offer" and
 * "require"), each made of a tag flow layout plus a free-text detail field. doWork reads the
 * fragment arguments: when a task-detail JSON string is present, editPublishData fills the widgets
 * from it; in both modes cate_tag then loads the category's tag options and titles from the
 * server. Images flow from the camera or album through onActivityResult to upload and then
 * showPic, which appends to the grid list shared with the adapter. The view tags on the four title
 * TextViews carry the server keys that the loaders set and that publish or editMyPublish later
 * read to build the PublishData JSON sent to publish_task or edit_my_publish.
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
import com.dralero.cpa.models.response.TaskDesc;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.ui.dialog.CompleteSelectCityDialog;
import com.dralero.cpa.ui.dialog.CreateGroupPhotoDialog;
import com.dralero.cpa.ui.fragment.TabAddTask2Fragment.PublishData;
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

public class TabAddTask1Fragment extends BaseFragment {
    @BindView(R.id.title)
    EditText titleT;
    /**
     * zhichi1 and zhichi2 act as a two-way switch through their selected state; on submit zhichi1
     * selected is sent as support "0" and anything else as "1".
     */
    @BindView(R.id.zhichi1)
    TextView zhichi1;
    @BindView(R.id.zhichi2)
    TextView zhichi2;
    /**
     * Shows only the picked city name; editMyPublish sends this text as the area, while publish
     * sends cityM instead.
     */
    @BindView(R.id.city)
    TextView city;
    /**
     * Image grid backed by setImages; its parent mPhotosSnpl_p is shown only when the category
     * reports resource == 1.
     */
    @BindView(R.id.mPhotosSnpl)
    RecyclerView mPhotosSnpl;
    /**
     * The tag set on firstCateTitle becomes the key of the first OfferBean; cate_tag uses an empty
     * title text to decide whether to fill the titles from the category settings.
     */
    @BindView(R.id.first_cate_title)
    TextView firstCateTitle;
    @BindView(R.id.first_cate_title_parent)
    LinearLayout firstCateTitleParent;
    @BindView(R.id.first_cate_data)
    MultipleFlowLayout firstCateData;
    /**
     * The tag on firstDetailTitle becomes the key of the second OfferBean, paired with the text of
     * firstDetailContent.
     */
    @BindView(R.id.first_detail_title)
    TextView firstDetailTitle;
    @BindView(R.id.first_detail_title_parent)
    LinearLayout firstDetailTitleParent;
    @BindView(R.id.first_detail_content)
    EditText firstDetailContent;
    /**
     * The tag on secondCateTitle becomes the key of the first RequireBean, paired with the ids of
     * the tags selected in secondCateData.
     */
    @BindView(R.id.second_cate_title)
    TextView secondCateTitle;
    @BindView(R.id.second_cate_title_parent)
    LinearLayout secondCateTitleParent;
    @BindView(R.id.second_cate_data)
    MultipleFlowLayout secondCateData;
    /**
     * The tag on secondDetailTitle becomes the key of the second RequireBean, paired with the text
     * of secondDetailContent.
     */
    @BindView(R.id.second_detail_title)
    TextView secondDetailTitle;
    @BindView(R.id.second_detail_title_parent)
    LinearLayout secondDetailTitleParent;
    @BindView(R.id.second_detail_content)
    EditText secondDetailContent;
    @BindView(R.id.publish)
    Button publish;
    @BindView(R.id.mPhotosSnpl_p)
    LinearLayout mPhotosSnpl_p;
    @BindView(R.id.question)
    ImageView question;
    /**
     * Raw task-detail JSON; a non-null value switches doWork, cate_tag and publish into edit mode.
     */
    private String response = null;

    private String taskId = null;//修改任务时需要的id

    /**
     * Category id sent to cate_tag and, in create mode, to publish_task.
     */
    private String cateId = null;

    /**
     * Filled from response right before editMyPublish parses it.
     */
    String taskDetail = "";
    /**
     * Rebuilt on every setImgResource call; the delete and upload paths call notifyDataSetChanged
     * on whichever instance is current.
     */
    RBaseAdapter<Data> adapter;
    /**
     * Grid items; an entry whose pic_path is "-1" is the add tile, which fillItem draws with the
     * step icon and without a delete button.
     */
    List<Data> setImages = new ArrayList<>();
    /**
     * Companion list of "-1" markers, server ids and local paths; the delete listener removes the
     * same position here as in setImages.
     */
    List<String> images = new ArrayList<>();
    /**
     * Public no-argument constructor Android needs to recreate the fragment; in that case the
     * values come back only through the saved arguments Bundle.
     */
    public TabAddTask1Fragment() {
    }

    /**
     * Keeps the values in fields and also in the arguments Bundle, so doWork can read them back
     * after the system recreates the fragment; the task-detail string is stored as response.
     */
    public TabAddTask1Fragment(String cateId, String taskId, String taskDetail) {
        this.cateId = cateId;
        this.response = taskDetail;
        this.taskId = taskId;
        Bundle args = new Bundle();
        args.putString("cateId", cateId);
        args.putString("taskId", taskId);
        args.putString("taskDetail", taskDetail);
        setArguments(args);
    }

    /**
     * Reloads the three values from the arguments, overriding what the constructor set, and
     * defaults the switch to zhichi2 before choosing the edit or create path.
     */
    @Override
    protected void doWork(View view) {
        cateId = getArguments().getString("cateId");
        taskId = getArguments().getString("taskId");
        response = getArguments().getString("taskDetail");
        zhichi2.setSelected(true);
        // Edit mode: editPublishData runs first and synchronously, so the titles it sets are
        // already present when cate_tag's callback checks whether they are empty; the category id
        // for cate_tag is taken from data.cate_id and turned into a string with "" + cate.
        if (response != null) {
            editPublishData(response);
            JSONObject object;
            try {
                object = new JSONObject(response);
                JSONObject data = object.getJSONObject("data");
                int cate = data.getInt("cate_id");
                cate_tag("" + cate);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Create mode: tags load for the passed cateId and the grid starts with just the add
            // tile, whose pic_id is left unset here.
            cate_tag(cateId);
            Data d = new Data();
            d.setPic_path("-1");
            setImages.add(d);
            setImgResource();
        }
    }

    /**
     * Fills the widgets from a detail JSON shaped like {"data":{title, support, area, offers[],
     * requires[], offer, require, resource, resources[]}}; each section sits in its own try block,
     * so a missing key only skips that section and the later ones still run.
     */
    private void editPublishData(String response) {
        // Starts both image lists over when they already hold entries, so a repeated call does not
        // stack a second set of tiles.
        if (setImages.size() > 0) {
            setImages = new ArrayList<>();
            images = new ArrayList<>();
        }
        // The add tile goes in first here, so in edit mode it sits at index 0 ahead of the loaded
        // images.
        Data d = new Data();
        d.setPic_id("-1");
        d.setPic_path("-1");
        setImages.add(d);

        // If the string or its "data" object fails to parse, data1 stays null and the method
        // returns with only the add tile in setImages and without calling setImgResource.
        JSONObject object = null;
        JSONObject data1 = null;
        try {
            object = new JSONObject(response);
            data1 = object.getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data1 == null) {
            return;
        }
        try {
            String title = data1.getString("title");
            titleT.setText(title);

            // support 0 selects zhichi1, any other number selects zhichi2, matching the "0"/"1"
            // mapping used on submit.
            int support = data1.getInt("support");
            if (support == 0) {
                zhichi1.setSelected(true);
                zhichi2.setSelected(false);
            } else {
                zhichi1.setSelected(false);
                zhichi2.setSelected(true);
            }

            String area = data1.getString("area");
            city.setText(area);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (data1 == null) {
            return;
        }
        try {
            // offers[0] decides the first group: offer_type 1 fills the tag-group title,
            // offer_type 2 fills the detail field; other types leave both untouched.
            JSONArray array = data1.getJSONArray("offers");
            JSONObject jsonObject = array.getJSONObject(0);
            List<MultipleFlowLayout.Data> firstData = new ArrayList<>();
            int offerType = jsonObject.getInt("offer_type");
            String offer_name = jsonObject.getString("offer_name");

            // getString returns the text "null" for a JSON null, so the name check compares
            // against that text rather than a Java null.
            if (offerType == 1) {
                if (!offer_name.equals("null")) {
                    firstCateTitleParent.setVisibility(View.VISIBLE);
                    firstCateTitle.setText(offer_name);
                    String firstValue = data1.getString("offer");

                    // The key for the tag group is the first comma piece of data.offer, e.g.
                    // "12,34" gives "12"; with no comma the whole string is used.
                    if (firstValue.contains(",")) {
                        String[] values = firstValue.split(",");
                        if (values.length > 0) {
                            firstCateTitle.setTag(values[0]);
                        }
                    } else {
                        firstCateTitle.setTag(firstValue);
                    }
                }
                // Reads the stored tag names into a local list; the names are matched against the
                // category tags again later in cate_tag.
                JSONArray array1 = jsonObject.getJSONArray("offer_value");
                for (int i = 0; i < array1.length(); i++) {
                    MultipleFlowLayout.Data data2 = new MultipleFlowLayout.Data();
                    data2.setCname(array1.getString(i));
                    firstData.add(data2);
                }
            } else if (offerType == 2 && !offer_name.equals("null")) {
                String values = jsonObject.getString("offer_value");
                firstDetailTitleParent.setVisibility(View.VISIBLE);
                firstDetailTitle.setText(offer_name);
                String detailsValue = data1.getString("offer");
                // The detail key is the second comma piece: "12,34" gives "34", while "12," splits
                // to just ["12"] because String.split drops trailing empty strings, so no tag is
                // set in that case.
                if (detailsValue.contains(",")) {
                    String[] value = detailsValue.split(",");
                    if (value.length > 1) {
                        if (!value[1].isEmpty()) {
                            firstDetailTitle.setTag(value[1]);
                        }
                    }
                } else {
                    firstDetailTitle.setTag(detailsValue);
                }
                firstDetailContent.setVisibility(View.VISIBLE);
                firstDetailContent.setText(values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data1 == null) {
            return;
        }
        try {
            // offers[1], when present, always fills the detail field and overrides anything
            // offers[0] of type 2 put there.
            JSONArray array = data1.getJSONArray("offers");
            JSONObject jsonObject = array.getJSONObject(1);
            String value = jsonObject.getString("offer_value");
            String offerName = jsonObject.getString("offer_name");
            if (!offerName.equals("null")) {
                firstDetailTitleParent.setVisibility(View.VISIBLE);
                firstDetailTitle.setText(offerName);
                String offerText = data1.getString("offer");
                if (offerText.contains(",")) {
                    String[] s = offerText.split(",");
                    if (s.length > 1) {
                        if (!s[1].isEmpty()) {
                            firstDetailTitle.setTag(s[1]);
                        }
                    }
                } else {
                    firstDetailTitle.setTag(offerText);
                }
                firstDetailContent.setText(value);
                firstDetailContent.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data1 == null) {
            return;
        }
        try {
            // Same reading as for offers[0], applied to requires[0] and the second group, with
            // data.require supplying the keys.
            JSONArray array = data1.getJSONArray("requires");
            JSONObject jsonObject = array.getJSONObject(0);
            List<MultipleFlowLayout.Data> firstData = new ArrayList<>();
            String require_name = jsonObject.getString("require_name");
            int require_type = jsonObject.getInt("require_type");
            if (require_type == 1) {
                if (!require_name.equals("null")) {
                    secondCateTitleParent.setVisibility(View.VISIBLE);
                    secondCateTitle.setText(require_name);
                    String requireValue = data1.getString("require");
                    if (requireValue.contains(",")) {
                        String[] strings = requireValue.split(",");
                        if (strings.length > 0) {
                            secondCateTitle.setTag(strings[0]);
                        }
                    } else {
                        secondCateTitle.setTag(requireValue);
                    }
                }
                JSONArray array1 = jsonObject.getJSONArray("require_value");
                for (int i = 0; i < array1.length(); i++) {
                    MultipleFlowLayout.Data data2 = new MultipleFlowLayout.Data();
                    data2.setCname(array1.getString(i));
                    firstData.add(data2);
                }
            } else if (require_type == 2 && !require_name.equals("null")) {
                secondDetailTitleParent.setVisibility(View.VISIBLE);
                secondDetailContent.setText(require_name);
                secondDetailContent.setVisibility(View.VISIBLE);
                String requireValue = jsonObject.getString("require_value");
                secondDetailContent.setText(requireValue);
                String req = data1.getString("require");
                if (req.contains(",")) {
                    String[] strings = req.split(",");
                    if (strings.length > 1) {
                        if (!strings[1].isEmpty()) {
                            secondDetailTitle.setTag(strings[1]);
                        }
                    }
                } else {
                    secondDetailTitle.setTag(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data1 == null) {
            return;
        }
        try {
            // data1 is read again from the same object, which is non-null because data1 was set
            // from it above.
            data1 = object.getJSONObject("data");
            JSONArray array = data1.getJSONArray("requires");
            JSONObject jsonObject = array.getJSONObject(1);
            String requireName22 = jsonObject.getString("require_name");
            String requireValue22 = jsonObject.getString("require_value");
            if (!requireName22.equals("null")) {
                secondDetailTitleParent.setVisibility(View.VISIBLE);

                secondDetailContent.setVisibility(View.VISIBLE);
                secondDetailContent.setText(requireValue22);
                secondDetailTitle.setText(requireName22);
                String requireText = data1.getString("require");

                if (requireText.contains(",")) {
                    String[] strings = requireText.split(",");
                    if (strings.length > 1) {
                        if (!strings[1].isEmpty()) {
                            secondDetailTitle.setTag(strings[1]);
                        }
                    }
                } else {
                    secondDetailTitle.setTag(requireText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data1 == null) {
            return;
        }
        // Rebuilds images as "-1" followed by the ids in data.resource, then pairs id i+1 with
        // path i from data.resources; e.g. resource "5,9" and resources ["a.png","b.png"] give
        // images ["-1","5","9"] and tiles (5,a.png), (9,b.png) after the add tile.
        try {
            data1 = object.getJSONObject("data");
            images.clear();
            String resource = data1.getString("resource");
            if (resource.contains(",")) {
                String[] target = resource.split(",");
                images.add("-1");
                images.addAll(Arrays.asList(target));
            } else {
                images.add("-1");
                images.add(resource);
            }
            JSONArray arrays = data1.getJSONArray("resources");
            for (int i = 0; i < arrays.length(); i++) {
                Data d2 = new Data();
                d2.setPic_id(images.get( i+1));
                d2.setPic_path(arrays.getString(i));
                setImages.add(d2);
            }
            setImgResource();
        } catch (JSONException e) {
            // The grid is still set up when the resource keys are missing, so the add tile appears
            // either way.
            setImgResource();
            e.printStackTrace();
        }
    }

    /**
     * Sets a three-column grid and a new adapter over the current setImages list; because later
     * code mutates that same list in place, notifyDataSetChanged is enough to show additions and
     * removals.
     */
    private void setImgResource() {
        mPhotosSnpl.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RBaseAdapter<Data>(getActivity(),R.layout.item_img,setImages) {
            @Override
            protected void fillItem(RViewHolder holder, Data item, int position) {
                RoundImageView roundImageView = holder.getView(R.id.roundImageView);
                ImageView imgDel = holder.getView(R.id.img_del);
                // The add tile loads an empty source so Glide falls back to the placeholder or
                // error drawable, both the step icon; real tiles load their path through
                // ImageLoadUtil and show the delete button.
                if (item.getPic_path().equals("-1")) {
                    imgDel.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_create_step)
                            .error(R.mipmap.icon_create_step);
                    Glide.with(getActivity()).load("").apply(options).into(roundImageView);
                } else {
                    ImageLoadUtil.netResA(getActivity(), item.getPic_path(), roundImageView);
                    imgDel.setVisibility(View.VISIBLE);
                }

                // Removes the tile at the position captured at bind time from both lists;
                // notifyDataSetChanged rebinds every row, so the remaining tiles get listeners
                // with their new positions.
                imgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        images.remove(position);
                        setImages.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            protected int getViewType(Data data, int position) {
                return 0;
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                ImageView imgDel = holder.getView(R.id.img_del);
                // A hidden delete button marks the add tile, so this branch asks for permissions
                // instead of opening a preview.
                if (imgDel.getVisibility() == View.GONE) {
                    // requestEach emits one result per permission; only a granted CAMERA result
                    // opens the chooser, so the dialog opens at most once per click, and a denial
                    // without a rationale flag shows a toast.
                    new RxPermissions(getActivity()).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        if (permission.name.equals( Manifest.permission.CAMERA )){
                                            chooseImage();
                                        }
                                    } else{
                                       if (!permission.shouldShowRequestPermissionRationale){
                                           ToastUtils.shortToast(getActivity(),"请开启相机权限!");
                                       }
                                    }
                                }
                            });

                } else {
                    // Preview list holds only real paths, and the index drops by one for each add
                    // tile before the clicked position; e.g. tiles [add, a, b] clicked at 2 give
                    // list [a, b] and index 1.
                    ArrayList<String> list = new ArrayList<>();
                    int index = position;
                    for (int i = 0; i < setImages.size(); i++) {
                        if (!setImages.get(i).getPic_path().equals("-1")) {
                            list.add(setImages.get(i).getPic_path());
                        } else if (i < position) {
                            index--;
                        }
                    }
                    startPrew(getActivity(),list,index);
                }
            }
        });
        mPhotosSnpl.setAdapter(adapter);
    }

    /**
     * Camera leads to camera2 and album leads to select; both return through onActivityResult.
     */
    private void chooseImage() {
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

    /**
     * Timestamp file name chosen before launching the camera; the TAKE_CAMERA result looks for
     * this file under AppConfig.PHOTO_PATH.
     */
    private String photoUrl;
    /**
     * Opens the image picker on external media; the result arrives as TAKE_PHOTO and its path
     * comes from the returned Uri, not from photoUrl.
     */
    private void select() {
        photoUrl = System.currentTimeMillis() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * The camera writes straight into PHOTO_PATH/photoUrl; parent folders are created first so the
     * output file can be written.
     */
    private void camera2() {
        Intent intent0 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUrl = System.currentTimeMillis() + ".png";
        File file = new File(AppConfig.PHOTO_PATH, photoUrl);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider",
                    file);
            intent0.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent0.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(new File(AppConfig.PHOTO_PATH, photoUrl));
            intent0.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent0, TAKE_CAMERA);
    }

    /**
     * Static so it can be called with any Context; starts the BGA preview on the given index, with
     * saved images going to PHOTO_PATH/cpa.
     */
    public static void startPrew(Context context, ArrayList<String> list, int index) {
        File filePath = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(context).saveImgDir(filePath);
        builder.previewPhotos(list).currentPosition(index);
        context.startActivity(builder.build());
    }

    /**
     * Posts cate_id (null sent as "") and builds both tag groups from the category settings in the
     * response; failures are ignored in onError.
     */
    public void cate_tag(String cate_id) {
        OkHttpUtil.publicPost().url("https://tasks.example/api/cooperation/cate_tag")
                .addParams("cate_id", cate_id == null ? "" : cate_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddTaskCateResponse addTaskCateResponse = JsonUtils.parseByGson(response, AddTaskCateResponse.class);
                if (addTaskCateResponse != null) {
                    // Only in create mode does the category's support value set the switch, so in
                    // edit mode the stored choice from editPublishData is kept.
                    if (TabAddTask1Fragment.this.response == null && addTaskCateResponse.getData() != null) {
                        if( addTaskCateResponse.getData().getSupport()==0){
                            zhichi1.setSelected(true);
                            zhichi2.setSelected(false);
                        }else{
                            zhichi1.setSelected(false);
                            zhichi2.setSelected(true);
                        }
                    }
                    // The photo section shows only when the category's resource flag equals 1; a
                    // missing data object hides it.
                    if( addTaskCateResponse.getData() != null && addTaskCateResponse.getData().getResource()==1){
                        mPhotosSnpl_p.setVisibility(View.VISIBLE);
                    }else{
                        mPhotosSnpl_p.setVisibility(View.GONE);
                    }
                    // The code is compared as text so the check does not depend on the code's Java
                    // type; any code other than "0" shows the server message.
                    if ("0".equals("" + addTaskCateResponse.getCode())) {
                        List<MultipleFlowLayout.Data> firstData = new ArrayList<>();
                        try {
                            // Turns offer_array[0].tags into flow items with cid = tag id and
                            // cname = title, all unselected; a missing array leaves the list
                            // empty.
                            List<AddTaskCateResponse.DataBean.OfferArrayBean.TagsBean> list = addTaskCateResponse.getData().getOffer_array().get(0).getTags();
                            for (int i = 0; i < list.size(); i++) {
                                MultipleFlowLayout.Data data = new MultipleFlowLayout.Data();
                                data.setCid("" + list.get(i).getId());
                                data.setCname("" + list.get(i).getTitle());
                                data.setSelected(false);
                                firstData.add(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // In edit mode, tags whose title equals a stored offer_value are marked
                        // selected; e.g. stored ["A","C"] against tags A, B, C selects A and C,
                        // matching by name and not by id.
                        if (TabAddTask1Fragment.this.response != null) {
                            try {
                                JSONObject object = new JSONObject(TabAddTask1Fragment.this.response);
                                JSONObject data = object.getJSONObject("data");
                                JSONArray array = data.getJSONArray("offers");
                                JSONObject jsonObject = array.getJSONObject(0);
                                List<MultipleFlowLayout.Data> flPingPaiData = new ArrayList<>();
                                JSONArray array1 = jsonObject.getJSONArray("offer_value");
                                for (int i = 0; i < array1.length(); i++) {
                                    MultipleFlowLayout.Data data2 = new MultipleFlowLayout.Data();
                                    data2.setCname(array1.getString(i));
                                    flPingPaiData.add(data2);
                                }
                                for (int j = flPingPaiData.size() - 1; j > -1; j--) {
                                    for (int i = 0; i < firstData.size(); i++) {
                                        if (flPingPaiData.get(j).getCname().equals(firstData.get(i).getCname())) {
                                            firstData.get(i).setSelected(true);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Titles and keys are taken from the category only when editPublishData
                        // left the title empty; offer type 2 goes to the detail field with a hint,
                        // any other type to the tag-group title.
                        if (firstCateTitle.getText().toString().isEmpty()) {
                            try {
                                int type = addTaskCateResponse.getData().getOffer_array().get(0).getType();
                                if (type == 2) {
                                    firstDetailTitleParent.setVisibility(View.VISIBLE);
                                    firstDetailContent.setVisibility(View.VISIBLE);
                                    firstDetailTitle.setText(addTaskCateResponse.getData().getOffer_array().get(0).getTitle());
                                    firstDetailContent.setHint("请输入" + addTaskCateResponse.getData().getOffer_array().get(0).getTitle() + "~");
                                    firstDetailTitle.setTag(addTaskCateResponse.getData().getOffer_array().get(0).getId() + "");
                                } else {
                                    firstCateTitleParent.setVisibility(View.VISIBLE);
                                    firstCateTitle.setVisibility(View.VISIBLE);
                                    firstCateTitle.setText(addTaskCateResponse.getData().getOffer_array().get(0).getTitle());
                                    firstCateTitle.setTag(addTaskCateResponse.getData().getOffer_array().get(0).getId() + "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // A second offer entry, when present, always goes to the detail
                                // field, with its id as the key.
                                if (addTaskCateResponse.getData().getOffer_array().size() > 1) {
                                    try {
                                        firstDetailTitleParent.setVisibility(View.VISIBLE);
                                        int type22 = addTaskCateResponse.getData().getOffer_array().get(1).getType();
                                        String title22 = addTaskCateResponse.getData().getOffer_array().get(1).getTitle();
                                        String id22 = addTaskCateResponse.getData().getOffer_array().get(1).getId() + "";
                                        firstDetailContent.setVisibility(View.VISIBLE);
                                        firstDetailContent.setHint("请输入" + title22 + "~");
                                        firstDetailTitle.setText(title22);
                                        firstDetailTitle.setTag(id22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The selection listeners do nothing; publish and editMyPublish read the
                        // choice later through getSelectedData.
                        firstCateData.setVisibility(View.VISIBLE);
                        firstCateData.initCustomViewFlowLayout(firstData, R.layout.item_tab_child, R.id.labelContent, new MultipleFlowLayout.OnDataSelectListener() {
                            @Override
                            public void onDataChanged(List<MultipleFlowLayout.Data> selectData, String rule) {

                            }

                            @Override
                            public void reset() {

                            }
                        });

                        // Starts as an empty list so the loop below runs zero times when
                        // require_array or its tags are missing.
                        List<AddTaskCateResponse.DataBean.RequireArrayBean.TagsBeanX> requireTags = new ArrayList<>();
                        try {
                            requireTags = addTaskCateResponse.getData().getRequire_array().get(0).getTags();
                        } catch (Exception e) {
                        }
                        List<MultipleFlowLayout.Data> secondData = new ArrayList<>();
                        try {
                            for (int i = 0; i < requireTags.size(); i++) {
                                MultipleFlowLayout.Data data = new MultipleFlowLayout.Data();
                                data.setCid("" + requireTags.get(i).getId());
                                data.setCname("" + requireTags.get(i).getTitle());
                                data.setSelected(false);
                                secondData.add(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same name matching as for the offers, using requires[0].require_value.
                        if (TabAddTask1Fragment.this.response != null) {
                            try {
                                JSONObject object = new JSONObject(TabAddTask1Fragment.this.response);
                                JSONObject data = object.getJSONObject("data");
                                JSONArray array = data.getJSONArray("requires");
                                JSONObject jsonObject = array.getJSONObject(0);
                                List<MultipleFlowLayout.Data> flPingPaiData = new ArrayList<>();
                                JSONArray array1 = jsonObject.getJSONArray("require_value");
                                for (int i = 0; i < array1.length(); i++) {
                                    MultipleFlowLayout.Data data2 = new MultipleFlowLayout.Data();
                                    data2.setCname(array1.getString(i));
                                    flPingPaiData.add(data2);
                                }
                                for (int j = flPingPaiData.size() - 1; j > -1; j--) {
                                    for (int i = 0; i < secondData.size(); i++) {
                                        if (flPingPaiData.get(j).getCname().equals(secondData.get(i).getCname())) {
                                            secondData.get(i).setSelected(true);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Mirrors the offer handling: titles from require_array only when the
                        // second-group title is still empty, type 2 to the detail field, otherwise
                        // to the tag-group title.
                        if (secondCateTitle.getText().toString().isEmpty()) {
                            try {
                                int type2 = addTaskCateResponse.getData().getRequire_array().get(0).getType();
                                String title = addTaskCateResponse.getData().getRequire_array().get(0).getTitle();
                                String id1 = addTaskCateResponse.getData().getRequire_array().get(0).getId() + "";
                                if (type2 == 2) {
                                    secondDetailTitleParent.setVisibility(View.VISIBLE);
                                    secondDetailContent.setVisibility(View.VISIBLE);
                                    secondDetailTitle.setText(addTaskCateResponse.getData().getRequire_array().get(0).getTitle());
                                    secondDetailContent.setHint("请输入" + addTaskCateResponse.getData().getRequire_array().get(0).getTitle() + "~");
                                    secondDetailTitle.setTag(id1);
                                } else {
                                    secondCateTitleParent.setVisibility(View.VISIBLE);
                                    secondCateTitle.setVisibility(View.VISIBLE);
                                    secondCateTitle.setText(title);
                                    secondCateTitle.setTag(id1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A second require entry always fills the detail title, hint and key.
                            if (addTaskCateResponse.getData().getRequire_array().size() > 1) {
                                try {

                                    secondDetailTitleParent.setVisibility(View.VISIBLE);
                                    secondDetailContent.setVisibility(View.VISIBLE);
                                    secondDetailTitle.setText(addTaskCateResponse.getData().getRequire_array().get(1).getTitle());
                                    secondDetailContent.setHint("请输入" + addTaskCateResponse.getData().getRequire_array().get(1).getTitle() + "~");
                                    String id2 = addTaskCateResponse.getData().getRequire_array().get(1).getId() + "";
                                    secondDetailTitle.setTag(id2);
                                    int type33 = addTaskCateResponse.getData().getRequire_array().get(1).getType();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        secondCateData.setVisibility(View.VISIBLE);
                        secondCateData.initCustomViewFlowLayout(secondData, R.layout.item_tab_child, R.id.labelContent, 2, new MultipleFlowLayout.OnDataSelectListener() {
                            @Override
                            public void onDataChanged(List<MultipleFlowLayout.Data> selectData, String rule) {

                            }

                            @Override
                            public void reset() {

                            }
                        });
                    } else {
                        showToast(addTaskCateResponse.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_add_task1;
    }

    /**
     * The two zhichi views behave as a radio pair; the city and question actions run only when
     * IntentUtils.detectionForDoubleClick() returns true.
     */
    @OnClick({R.id.question, R.id.publish, R.id.zhichi1, R.id.zhichi2, R.id.city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhichi1:
                zhichi1.setSelected(true);
                zhichi2.setSelected(false);
                break;
            case R.id.zhichi2:
                zhichi1.setSelected(false);
                zhichi2.setSelected(true);
                break;
            case R.id.city:
                if (IntentUtils.detectionForDoubleClick()) {
                    CompleteSelectCityDialog cityDialog = new CompleteSelectCityDialog();
                    cityDialog.initData(getActivity());
                    cityDialog.setListener(new CityPicker.OnCityPickerClickListener() {
                        @Override
                        public void onSelect(String province, String city, String district) {
                            Log.e("tag", "province:" + province + "city:" + city + " district:" + district);
                            provinceM = province;
                            cityM =city;
                            TabAddTask1Fragment.this.city.setText(city);
                        }
                    });
                    cityDialog.show();
                }
                break;
            case R.id.publish:
                publish();
                break;
            case R.id.question:
                if (IntentUtils.detectionForDoubleClick()) {
                    guaranteeDescription();
                }
                break;
        }
    }

    /**
     * Set only by the city picker: create mode needs provinceM to be non-empty and sends cityM as
     * the area.
     */
    String provinceM = "";
    String cityM = "";

    /**
     * Edit mode hands off to editMyPublish; create mode checks title and area, gathers the image
     * ids, builds the offer and require beans and posts them.
     */
    private void publish() {
        if (response != null) {
            taskDetail = response;
            editMyPublish();
        } else {
            String title = titleT.getText().toString().trim();
            if (title.isEmpty()) {
                showToast("请输入标题");
                return;
            }
            if (provinceM.isEmpty()) {
                showToast("请选择地区");
                return;
            }

            // Joins the ids of the tiles, skipping "-1" and empty ids, adding a comma after every
            // tile that is not the last; with tiles (5,a), (9,b), add this gives "5,9,".
            StringBuilder builder = new StringBuilder();
            try {
                for (int i = 0; i < setImages.size(); i++) {
                    if (setImages.get(i) != null) {
                        if( !setImages.get(i).getPic_id().equals( "-1" )&&!setImages.get(i).getPic_id().isEmpty() ){
                            if (i == setImages.size() - 1) {
                                builder.append(setImages.get(i).getPic_id());
                            } else {
                                builder.append(setImages.get(i).getPic_id());
                                builder.append(",");
                            }
                        }


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both beans are filled in the same way: the key comes from a title's view tag and the
            // value from the chosen tags or the typed text.
            PublishData data = new PublishData();
            List<PublishData.OfferBean> offerBeans = new ArrayList<>();
            PublishData.OfferBean bean = new PublishData.OfferBean();
            // A title without a tag makes toString throw; the catch turns that into an empty key,
            // and beans with empty keys are left out.
            try {
                bean.setKey(firstCateTitle.getTag().toString());
            } catch (Exception e) {
                bean.setKey("");
                e.printStackTrace();
            }

            // Selected tag ids joined by commas, e.g. ids 3 and 7 give "3,7"; no selection gives
            // "".
            List<MultipleFlowLayout.Data> selected = firstCateData.getSelectedData();
            StringBuilder selectedCate = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                if (i != (selected.size() - 1)) {
                    selectedCate.append(selected.get(i).getCid() + ",");
                } else {
                    selectedCate.append(selected.get(i).getCid());
                }
            }
            bean.setValue(selectedCate.toString());
            if (!bean.getKey().isEmpty()) {
                offerBeans.add(bean);
            }

            PublishData.OfferBean bean2 = new PublishData.OfferBean();
            try {
                bean2.setKey(firstDetailTitle.getTag().toString());
            } catch (Exception e) {
                bean2.setKey("");
                e.printStackTrace();
            }

            String returnValueS = firstDetailContent.getText().toString().trim();
            bean2.setValue("");
            // A visible detail field must not be empty; the toast shows the field's hint and
            // publishing stops.
            if (firstDetailContent.getVisibility() == View.VISIBLE) {
                if (returnValueS.isEmpty()) {
                    showToast(firstDetailContent.getHint().toString());
                    return;
                } else {
                    bean2.setValue(returnValueS);
                }
            }

            if (!bean2.getKey().isEmpty()) {
                offerBeans.add(bean2);
            }

            List<PublishData.RequireBean> requireBeanList = new ArrayList<>();
            PublishData.RequireBean requireBean = new PublishData.RequireBean();
            try {
                requireBean.setKey(secondCateTitle.getTag().toString());
            } catch (Exception e) {
                requireBean.setKey("");
                e.printStackTrace();
            }
            List<MultipleFlowLayout.Data> selected_2 = secondCateData.getSelectedData();
            StringBuilder selectedCate_2 = new StringBuilder();
            for (int i = 0; i < selected_2.size(); i++) {
                if (i != (selected_2.size() - 1)) {
                    selectedCate_2.append(selected_2.get(i).getCid() + ",");
                } else {
                    selectedCate_2.append(selected_2.get(i).getCid());
                }
            }
            requireBean.setValue(selectedCate_2.toString());
            if (!requireBean.getKey().isEmpty()) {
                requireBeanList.add(requireBean);
            }

            PublishData.RequireBean requireBean2 = new PublishData.RequireBean();
            try {
                requireBean2.setKey(secondDetailTitle.getTag().toString());
            } catch (Exception e) {
                requireBean2.setKey("");
                e.printStackTrace();
            }

            requireBean2.setValue("");
            String returnValueS2 = secondDetailContent.getText().toString().trim();
            if (secondDetailContent.getVisibility() == View.VISIBLE) {
                if (returnValueS2.isEmpty()) {
                    showToast(secondDetailContent.getHint().toString());
                    return;
                } else {
                    requireBean2.setValue(returnValueS2);
                }
            }
            if (!requireBean2.getKey().isEmpty()) {
                requireBeanList.add(requireBean2);
            }


            // offer and require are set only when at least one bean has a key.
            if (offerBeans.size() > 0) {
                data.setOffer(offerBeans);
            }
            if (requireBeanList.size() > 0) {
                data.setRequire(requireBeanList);
            }

            String resultToJson =  new Gson().toJson(data);

            String resource = builder.toString();
            // Removes the last character whenever the string has a comma, turning "5,9," from the
            // example above into "5,9".
            if( resource.contains( "," ) ){
                resource = resource.substring(0,resource.length()-1);
            }
            LogUtils.e("---resourceS",resource);

            // Type is fixed at "1", the area is the picked city, support is "0" for zhichi1, and
            // tags are sent empty.
            publish_task(cateId, "1", title, cityM, zhichi1.isSelected() ? "0" : "1",
                    "" + resource, resultToJson, "");
        }
    }

    /**
     * Fetches a title and content pair and opens KnowUsActivity with them; a non-zero code shows
     * the message through ForceOfflineCheck.
     */
    private void guaranteeDescription() {
        OkHttpUtil.publicPost().url("https://tasks.example/api/login/assure_desc").tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                TaskDesc taskDesc = JsonUtils.parseByGson(response, TaskDesc.class);
                if (taskDesc != null) {
                    if ("0".equals(taskDesc.getCode() + "")) {
                        KnowUsActivity.startContent(taskDesc.getData().getTitle(), taskDesc.getData().getContent());
                    } else {
                        ForceOfflineCheck.showToast(taskDesc.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Every null argument is sent as an empty string; code "0" shows the message and calls
     * backToActivity, any other code only shows the message.
     */
    public void publish_task(String cate_id, String type, String title, String area, String support, String resource,
                             String data, String tags) {
        OkHttpUtil.publicPost().url("https://tasks.example/api/cooperation/publish_task")
                .addParams("cate_id", cate_id == null ? "" : cate_id)
                .addParams("type", type == null ? "" : type)
                .addParams("title", title == null ? "" : title)
                .addParams("area", area == null ? "" : area)
                .addParams("support", support == null ? "" : support)
                .addParams("resource", resource == null ? "" : resource)
                .addParams("data", data == null ? "" : data)
                .addParams("tags", tags == null ? "" : tags)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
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
     * Builds the same PublishData as publish but with the stored cate_id, the area from the city
     * text and the task id; an unparsable taskDetail stops it without sending anything.
     */
    private void editMyPublish() {
        JSONObject object = null;
        try {
            object = new JSONObject(taskDetail);
            JSONObject data = object.getJSONObject("data");
            int cateId = data.getInt("cate_id");
            String title_s = titleT.getText().toString().trim();
            String area = city.getText().toString() + "";


            String support = (zhichi1.isSelected() ? "0" : "1") + "";

            PublishData data2 = new PublishData();
            List<PublishData.OfferBean> offerBeans = new ArrayList<>();
            PublishData.OfferBean bean = new PublishData.OfferBean();
            try {
                bean.setKey(firstCateTitle.getTag().toString());
            } catch (Exception e) {
                bean.setKey("");
                e.printStackTrace();
            }

            List<MultipleFlowLayout.Data> selected = firstCateData.getSelectedData();
            StringBuilder selectedCate = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                if (i != (selected.size() - 1)) {
                    selectedCate.append(selected.get(i).getCid() + ",");
                } else {
                    selectedCate.append(selected.get(i).getCid());
                }
            }
            bean.setValue(selectedCate.toString());
            if (!bean.getKey().isEmpty()) {
                offerBeans.add(bean);
            }
            PublishData.OfferBean bean2 = new PublishData.OfferBean();
            try {
                bean2.setKey(firstDetailTitle.getTag().toString());
            } catch (Exception e) {
                bean2.setKey("");
                e.printStackTrace();
            }
            String returnValueS = firstDetailContent.getText().toString().trim();
            bean2.setValue("");
            // Unlike publish, the message here is fixed text, and the typed value is kept even
            // when the field is hidden.
            if (firstDetailContent.getVisibility() == View.VISIBLE && returnValueS.isEmpty()) {
                showToast("请输入渠道详情");
                return;
            }
            bean2.setValue(returnValueS);

            if (!bean2.getKey().isEmpty()) {
                offerBeans.add(bean2);
            }

            List<PublishData.RequireBean> requireBeanList = new ArrayList<>();
            PublishData.RequireBean requireBean = new PublishData.RequireBean();
            try {
                requireBean.setKey(secondCateTitle.getTag().toString());
            } catch (Exception e) {
                requireBean.setKey("");
                e.printStackTrace();
            }
            List<MultipleFlowLayout.Data> selected_2 = secondCateData.getSelectedData();
            StringBuilder selectedCate_2 = new StringBuilder();
            for (int i = 0; i < selected_2.size(); i++) {
                if (i != (selected_2.size() - 1)) {
                    selectedCate_2.append(selected_2.get(i).getCid() + ",");
                } else {
                    selectedCate_2.append(selected_2.get(i).getCid());
                }
            }
            requireBean.setValue(selectedCate_2.toString());
            if (!requireBean.getKey().isEmpty()) {
                requireBeanList.add(requireBean);
            }

            PublishData.RequireBean requireBean2 = new PublishData.RequireBean();
            try {
                requireBean2.setKey(secondDetailTitle.getTag().toString());
            } catch (Exception e) {
                requireBean2.setKey("");
                e.printStackTrace();
            }
            requireBean2.setValue("");
            String returnValueS2 = secondDetailContent.getText().toString().trim();
            if (secondDetailContent.getVisibility() == View.VISIBLE && returnValueS2.isEmpty()) {
                showToast("请输入产品详情");
                return;
            }
            requireBean2.setValue(returnValueS2);
            if (!requireBean2.getKey().isEmpty()) {
                requireBeanList.add(requireBean2);
            }


            if (offerBeans.size() > 0) {
                data2.setOffer(offerBeans);
            }
            if (requireBeanList.size() > 0) {
                data2.setRequire(requireBeanList);
            }

            String resultToJson =  new Gson().toJson(data2);

            // Tiles with a null id are skipped here, and the trailing comma is removed only when
            // present, so "5,9," becomes "5,9" and "5,9" stays as is.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < setImages.size(); i++) {
                if (setImages.get(i).getPic_id() != null) {
                    if( !setImages.get(i).getPic_id().equals( "-1" )&&!setImages.get(i).getPic_id().isEmpty() ){
                        if (i == setImages.size() - 1) {
                            builder.append(setImages.get(i).getPic_id());
                        } else {
                            builder.append(setImages.get(i).getPic_id());
                            builder.append(",");
                        }
                    }
                }
            }
            String resource = builder.toString();
            if (resource.endsWith(",")) {
                resource = resource.substring(0, resource.length() - 1);
            }

            // Each value is prefixed with "" so it is always a string.
            edit_my_publish("" + taskId, "" + cateId, ("" + 1),
                    "" + title_s, "" + area, "" + support, "" + resource, resultToJson, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same parameter handling as publish_task plus task_id; on code "0" the host activity is
     * finished and the message is shown.
     */
    public void edit_my_publish(String task_id, String cate_id, String type, String title, String area,
                                String support, String resource, String data, String tags) {
        OkHttpUtil.publicPost().url("https://tasks.example/api/person/edit_my_publish")
                .addParams("task_id", task_id == null ? "" : task_id)
                .addParams("cate_id", cate_id == null ? "" : cate_id)
                .addParams("type", type == null ? "" : type)
                .addParams("title", title == null ? "" : title)
                .addParams("area", area == null ? "" : area)
                .addParams("support", support == null ? "" : support)
                .addParams("resource", resource == null ? "" : resource)
                .addParams("data", data == null ? "" : data)
                .addParams("tags", tags == null ? "" : tags)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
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
     * Request codes: TAKE_CAMERA comes from camera2, TAKE_PHOTO from select,
     * REQUEST_CROP_IMAGE_BIG from crop, and GO_TO_TAKE_PHOTO expects a "path" string extra.
     */
    public static final int TAKE_CAMERA = 1;
    public static final int TAKE_PHOTO = 2;
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    private static final int GO_TO_TAKE_PHOTO = 4;
    /**
     * Path of the file being uploaded, set by each result branch right before upload.
     */
    private String tempPath;
    /**
     * Output file chosen in crop and read back when the crop result arrives.
     */
    private String cropPath;

    /**
     * Each branch resolves a local file path and passes it to upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A camera that wrote nothing leaves no file at photoUrl, so nothing is uploaded.
            case TAKE_CAMERA:
                File file = new File(AppConfig.PHOTO_PATH, photoUrl);
                if (!file.exists()) {
                    return;
                }
                tempPath = file.getPath();
                upload(new File(tempPath),tempPath);


                break;
            // The returned content Uri is turned into a file path through the MediaStore DATA
            // column; an empty cursor or a null path ends the handling.
            case TAKE_PHOTO:
                if (data == null) {
                    return;
                }
                String path = null;
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) return;
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
                if (path == null) return;
                LogUtils.e("tag", "选择后路径 " + path);
                // inJustDecodeBounds reads only the image size into opts, without loading the
                // pixels.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                int w = opts.outWidth;
                int h = opts.outHeight;

                File currentFile = new File(path);
                tempPath = currentFile.getPath();

                upload(new File(tempPath),tempPath);

                break;
            case REQUEST_CROP_IMAGE_BIG:
                LogUtils.e("tag", "裁剪成功 data" + data);
                if (data == null) {
                    return;
                }
                // Uses the path stored by crop, since the crop result is written to that file.
                tempPath = cropPath;
                upload(new File(tempPath),tempPath);
                break;
            case GO_TO_TAKE_PHOTO:
                if (data != null) {
                    String uriString = data.getStringExtra("path");
                    upload(new File(uriString),uriString);
                }
                break;
        }
    }

    /**
     * Sends the image to a crop activity that writes a JPEG to cropPath; the result comes back as
     * REQUEST_CROP_IMAGE_BIG.
     */
    private void crop(Uri inputUri) {
        //进入裁剪界面
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);

        intent.putExtra("return-data", false);
        cropPath = AppConfig.PHOTO_PATH + "" + System.currentTimeMillis() + ".jpg";
        Uri cropUri = Uri.fromFile(new File(cropPath));
        //裁剪的图片存放的位置
        intent.putExtra("output", cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE_BIG);
    }

    /**
     * Uploads the compressed copy returned by ImageUtils.compress, but the grid shows the original
     * path; onError and onResponse both hide the loading dialog.
     */
    public void upload(File file, String path) {
        File file2 =  new  File(ImageUtils.compress(getActivity(),file.getName(), file));
        showLoadingDialog();
        OkHttpUtil.publicPost().url("https://tasks.example/api/login/upload")
                .addFile("file", file2.getName(), new File(file2.getPath()))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                UploadResponse uploadResponse = JsonUtils.parseByGson(response, UploadResponse.class);
                if (uploadResponse != null) {
                    if ("0".equals("" + uploadResponse.getCode())) {
                        // On success the data field is the server id of the file, which becomes
                        // the tile's pic_id.
                        String id2 = uploadResponse.getData();
                        showPic(path, id2);
                        images.add(id2);
                        showToast(uploadResponse.getMsg());
                    } else {
                        showToast(uploadResponse.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Appends the new tile and path, removes the "-1" entries and adds a new add tile at the end,
     * so the add tile stays last; e.g. [add, (5,a)] plus (9,b) becomes [(5,a), (9,b), add].
     */
    private void showPic(String path,String id) {
        Data d = new Data();
        d.setPic_path(path);
        d.setPic_id(id);
        setImages.add(d);
        images.add(path);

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
        Data d2 = new Data();
        d2.setPic_id("-1");
        d2.setPic_path("-1");
        setImages.add(d2);
        images.add("-1");

        adapter.notifyDataSetChanged();
    }

    /**
     * One grid tile: pic_id is the server id used on submit, pic_path is the image drawn and
     * previewed, and "-1" in pic_path marks the add tile.
     */
    private static class Data {
        private String pic_id;
        private String pic_path;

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

}
