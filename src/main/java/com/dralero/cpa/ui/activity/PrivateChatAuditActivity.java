/*
 * Builds and submits data cards for a project: each card in data_card_area_rv holds text rows and
 * a picture grid. The launch extras pick the mode. With titleS and dataPro, the screen fetches the
 * project's submit format and prefills one card from dataPro. Without titleS, the user picks a
 * chat task, which sets taskData and triggers the same format request. Pictures are chosen through
 * Album, compressed and uploaded one at a time, and each returned pic_id is added to the card's
 * list in Alldatas at clickRecIndex, where a pic_id of "-1" marks the add tile. Text rows can be
 * filled from an .xls sheet, and submit gathers ids and values from the visible card views into a
 * JSON-style string for modify_check.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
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
import com.dralero.cpa.models.response.ChatMyTaskResponse;
import com.dralero.cpa.models.response.Data;
import com.dralero.cpa.models.response.OrderDetailQualifiedResponse;
import com.dralero.cpa.models.response.PrivateChatAuditRequest;
import com.dralero.cpa.models.response.PrivateChatAuditResponse;
import com.dralero.cpa.models.response.ProjectSubmitDataFormatResponse;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * The start helpers build the route from ARouterPath.getPrivateChatAuditActivity(), while
 * registration uses the constant; both must resolve to the same path for navigation to land here.
 */
@Route(path = ARouterPath.PrivateChatAuditActivity)
public class PrivateChatAuditActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.go)
    ImageView go;
    @BindView(R.id.not_review)
    LinearLayout notReview;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.project_name)
    TextView project_name;
    @BindView(R.id.add_card)
    TextView add_card;
    @BindView(R.id.data_card_area_rv)
    RecyclerView data_card_area_rv;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Request codes that onActivityResult switches on: a gallery pick, a path returned from a
     * capture screen, and a crop result.
     */
    public static final int TAKE_PHOTO = 2;
    private static final int GO_TO_TAKE_PHOTO = 4;
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    /**
     * Path of the last gallery or cropped image handed to upload.
     */
    private String tempPath;
    /**
     * Set by crop() before the crop intent starts and read back when REQUEST_CROP_IMAGE_BIG
     * returns, so the two must stay paired.
     */
    private String cropPath;
    private String photoUrl;
    String titleS;
    int id;
    int type;
    OrderDetailQualifiedResponse.DataBean dataPro;  //传入的数据包括标题也是展示任务数据的
    OrderDetailQualifiedResponse.DataBean dataBatch;
    /**
     * Set from a successful format response; add_card reads its data_type to build the next card
     * with the same layout.
     */
    ProjectSubmitDataFormatResponse.DataBean dataRequest;
    Map<String, File> fileList = new HashMap<>();
    /**
     * Holds whichever picture-grid adapter was built last, by setData1and3Pic or showPic2.
     */
    RBaseAdapter<Data> adapter;
    RecyclerView img_rec;  //卡片内的用于展示图片的 recyclerView
    RBaseAdapter<Integer> adapterCardRv;
    private final int REQUESTCODE_FROM_ACTIVITY_EXCEL = 1002;  //选择excel文件
    /**
     * Stays -1 until a picture tile is tapped; select and showPic2 use it as an index into
     * Alldatas, adapterCardRvDataList and the card views, so it must name a bound card by then.
     */
    int clickRecIndex = -1;  //记录最后一次点击上传 recycler的哪一个卡片布局上
    /**
     * One entry per card, kept in card order: add_card stores typed values here and showPic2
     * stores image paths, and setData1and2 reads values back by card position.
     */
    List<AdapterCardRvData> adapterCardRvDataList = new ArrayList<>();
    /**
     * Set to true by submit when a text row is empty, and to false as rows pass the check.
     */
    boolean dataNotComplete = false;
    List<Data> datas = new ArrayList<>();  //这个集合仅仅给用户动态操作（增删改）卡片的动态集合
    /**
     * setData1and3Pic appends one list each time it binds a picture card and reads back
     * Alldatas.get(position).
     */
    List<List<Data>> Alldatas = new ArrayList<>(); //这个集合仅仅给用户动态操作（增删改）卡片的动态集合  的总集合
    /**
     * Chosen in the chat task screen; a non-null value switches the card builders away from
     * dataPro.
     */
    ChatMyTaskResponse.ListBean taskData = null;  //从聊天任务返回的数据集合(data_type)
    /**
     * The item view bound most recently by the card adapter; setDataFromXls writes spreadsheet
     * values into this view.
     */
    View cardView;
    String submit_data;
    List<String> values = new ArrayList<>();  //存放从 excel 获取到的数据
    /**
     * Backing list of the card adapter: each element stands for one card, and the stored value is
     * never read.
     */
    List<Integer> size = new ArrayList<>();
    /**
     * Opens the screen with no extras, so titleS stays null and initTitle takes the chat-task
     * mode.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getPrivateChatAuditActivity())
                .navigation();
    }

    /**
     * type and id are injected into fields and later passed on to ChatMyTaskActivity when
     * not_review is tapped.
     */
    public static void start(int type, int id) {
        ARouter.getInstance().build(ARouterPath.getPrivateChatAuditActivity())
                .withInt("type", type).withInt("id", id)
                .navigation();
    }

    /**
     * withObject serializes pro through ARouter's SerializationService; the generated injector
     * parses it back into dataPro.
     */
    public static void start(String titleS, OrderDetailQualifiedResponse.DataBean pro) {
        ARouter.getInstance().build(ARouterPath.getPrivateChatAuditActivity())
                .withString("titleS", titleS)
                .withObject("dataPro", pro)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat_audit;
    }

    @Override
    public void doWork() {
        super.doWork();
        initTitle();
    }

    /**
     * Sets up the title bar and picks the mode from titleS. A title longer than 8 characters is
     * cut, so a 10-character title shows its first 8 plus "...". The titleS field itself keeps the
     * cut text.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        if (titleS !=null){
            if (titleS.length() > 8) {
                titleS = titleS.substring(0, 8);
                title.setText(titleS + "...");
            } else {
                title.setText(titleS);
            }
            // Project mode: the chat-task picker is disabled and add_card hidden, so the screen
            // shows the cards built from the format response.
            if (dataPro!=null) {
                requestDataShowStyle(dataPro.getProid() + "");
                notReview.setEnabled(false);
                go.setVisibility(View.INVISIBLE);
                add_card.setVisibility(View.GONE);
                project_name.setText(Html.fromHtml("<p><span style=\"color:#282828;\">项目名称：</span>" + dataPro.getPro_name() + "</p>"));
            }
        }else {
            notReview.setEnabled(true);
            go.setVisibility(View.VISIBLE);
            title.setText("提交审核");
        }
    }


    /**
     * Posts proid and, when the code is 0, stores dataRequest and builds the card list for its
     * data_type. It then appends a blank AdapterCardRvData so saved state and cards stay
     * index-aligned. Network errors are ignored; other codes show the server message.
     */
    private void requestDataShowStyle(String proId) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/person/project_submit_data_format")
                .addParams("proid", null == proId ? "" : proId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        ProjectSubmitDataFormatResponse response = JsonUtils.parseByGson(s, ProjectSubmitDataFormatResponse.class);
                        if (null != response) {
                            // Concatenating the code into a string lets numeric and string codes
                            // compare against "0" alike.
                            String code = "" + response.getCode();
                            if ("0".equals(code)) {
                                dataRequest = response.getData();
                                String submit_data = response.getData().getSubmit_data();
                                int data_type = dataRequest.getData_type();
                                if (dataRequest != null) {
                                    setdata_card_area_rv(data_type);
                                    adapterCardRvDataList.add(new AdapterCardRvData());
                                } else {
                                    data_card_area_rv.setVisibility(View.GONE);
                                }
                            } else {
                                ForceOfflineCheck.showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * If both storage permissions are already granted, the picker opens at once. Otherwise
     * requestEach emits one result per permission, and select runs when the granted write
     * permission arrives.
     */
    private void initPhotoHelper() {
        RxPermissions rxPermission = new RxPermissions(this);
        if (rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            select();
            return;
        }
        rxPermission
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

    /**
     * Works out how many images may still be picked for the card at clickRecIndex, then uploads
     * each chosen file. In project mode the limit is the placeholder count plus pic_num minus the
     * list size: pic_num 5 with two photos and one placeholder gives 1 + (5 - 3) = 3. In chat-task
     * mode it is the placeholder count alone.
     */
    private void select() {
        //查看当前上传第几张卡片的图片，上传的图片 当前选中的图片盒子内的图片 + 选择的图片  总数小于该卡片最大数
        List<Data> datas1 = Alldatas.get(clickRecIndex);
        int rvCount = 0;
        for (int i = 0; i < datas1.size(); i++) {
            if (datas1.get(i).getPic_id().equals("-1")) {
                rvCount += 1;
            }
        }
        if (taskData == null) {
            rvCount = rvCount + (dataPro.getPic_num() - datas1.size());
        }
        Album.image(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(rvCount)
                .camera(true)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Each file is uploaded separately, so pictures join the card in the order
                        // the server answers.
                        for (int i = 0; i < result.size(); i++) {
                            File img = new File(result.get(i).getPath());
                            upload(img, img.getPath());
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                }).start();
    }

    /**
     * Posts the edited card with sub_id, image ids, submit_data and type, sending null arguments
     * as empty strings. On code 0 it posts refresh events to three menu tags, leaves the screen,
     * then shows the message.
     */
    public void modify_check(String id, String image, String submit_data, String type) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/person/modify_check")
                .addParams("sub_id", null == id ? "" : id)
                .addParams("image", null == image ? "" : image)
                .addParams("submit_data", null == submit_data ? "" : submit_data)
                .addParams("type", null == type ? "" : type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        com.dralero.cpa.base.PublicResponse response = JsonUtils.parseByGson(s, PublicResponse.class);
                        if (null != response) {
                            String code = "" + response.getCode();
                            if ("0".equals(code)) {
                                EventBus.getDefault().post("", "refreshMenu3");
                                EventBus.getDefault().post("", "refreshMenu2");
                                EventBus.getDefault().post("", "refreshMenu1");
                                backToActivity();
                                showToast(response.getMsg());
                            } else {
                                showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Routes clicks from the four bound views; add_card, the chat-task picker, back and submit
     * each have their own branch below.
     */
    @OnClick({R.id.not_review, R.id.add_card, R.id.backLayout, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_card:
                // Before the card list is rebuilt, text typed into each visible card is copied
                // into adapterCardRvDataList at the same index, so setData1and2 can restore it
                // after the rebind. Cards with no typed text keep their previous entry.
                for (int i = 0; i < data_card_area_rv.getChildCount(); i++) {
                    View cardView = data_card_area_rv.getChildAt(i).findViewById(R.id.cardView);
                    View linearLayout = cardView.findViewById(R.id.linearLayout);
                    LinearLayout data_area = linearLayout.findViewById(R.id.data_area);
                    AdapterCardRvData a = new AdapterCardRvData();
                    List<String> enteredValues = new ArrayList<>();
                    for (int ii = 0; ii < data_area.getChildCount(); ii++) {
                        LinearLayout viewS = (LinearLayout) data_area.getChildAt(ii);
                        LinearLayout add_data_item_a_a_p = viewS.findViewById(R.id.add_data_item_a_a_p);
                        TextView data_name = add_data_item_a_a_p.findViewById(R.id.data_name);
                        TextView data_value = add_data_item_a_a_p.findViewById(R.id.data_value);
                        String value = data_value.getText().toString().trim();
                        //保存已经输入的文本
                        if (!value.isEmpty()){
                            enteredValues.add(value);
                        }
                        //最后一次遍历的时候保存
                        if (ii == (data_area.getChildCount() -1)){
                            //保存文本内容，下次加载卡片使用
                            if (enteredValues.size() > 0){
                                a.setValues(enteredValues);
                            }
                            //保存数据，下次加载使用
                            if (a.getValues() == null || a.getValues().size() <=0){}else {
                                adapterCardRvDataList.set(i, a);
                            }
                        }
                    }
                }
                if (dataRequest != null) {
                    int dataType = dataRequest.getData_type();
                    // setdata_card_area_rv adds one element to size and installs a new adapter, so
                    // every card is bound again. The blank entry added next belongs to the new
                    // card.
                    setdata_card_area_rv(dataType);
                    adapterCardRvDataList.add(new AdapterCardRvData());
                } else if (taskData !=null){
                    adapterCardRvDataList.add(new AdapterCardRvData());
                }else {
                    showToast("请选择项目");
                }
                break;
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.not_review:  //进入聊天任务界面
                // Passes on the type and id that came in with the launch extras.
                ChatMyTaskActivity.start(PrivateChatAuditActivity.this, type, id);
                break;
            case R.id.submit:
                // Submit reads every visible card: comma-joined picture ids and a JSON-style
                // object built from the text rows.
                StringBuilder sb = new StringBuilder();
                List<PrivateChatAuditRequest> list = new ArrayList<>();
                for (int i = 0; i < data_card_area_rv.getChildCount(); i++) {
                    StringBuilder imgSb = new StringBuilder();
                    String img_str = "";
                    //保存所有图片id
                    try {
                        // The chained lookup expects the card layout to hold img_rec inside
                        // linearLayout inside cardView. If any step throws, the exception is
                        // caught and img_str stays empty, yet the card is still built.
                        RecyclerView img_rec = (RecyclerView) data_card_area_rv.getChildAt(i).findViewById(R.id.cardView).findViewById(R.id.linearLayout).findViewById(R.id.img_rec);
                        RBaseAdapter rv_adapter = (RBaseAdapter)img_rec.getAdapter();
                        int itemCount = rv_adapter.getItemCount();

                        List<Data> allData = new ArrayList<>();
                        for (int ii = 0;ii < itemCount;ii++){
                            allData.add((Data)rv_adapter.getItemData(ii));
                        }
                        // Placeholder entries are skipped and the trailing comma is cut: ids "12",
                        // "-1", "15" give "12,15". A card with no real picture stops the submit
                        // with a toast.
                        for (int ii = 0;ii < allData.size();ii++){
                            if (!allData.get(ii).getPic_id().equals("-1")){
                                imgSb.append(allData.get(ii).getPic_id());
                                imgSb.append(",");
                            }
                        }
                        img_str = imgSb.toString();
                        if (img_str.contains(",")) {
                            img_str = img_str.substring(0, img_str.length() - 1);
                        }
                        if (img_str.isEmpty()){
                            showToast("请选择图片！");
                            return;
                        }
                    } catch (Exception e) {
                    }
                    // sb is reset for each card, so after the loop it holds the last card's
                    // object, which is what modify_check receives.
                    sb = new StringBuilder();
                    sb.append("{");
                    View cardView = data_card_area_rv.getChildAt(i).findViewById(R.id.cardView);
                    View linearLayout = cardView.findViewById(R.id.linearLayout);
                    LinearLayout data_area = linearLayout.findViewById(R.id.data_area);
                    for (int ii = 0; ii < data_area.getChildCount(); ii++) {
                        LinearLayout viewS = (LinearLayout) data_area.getChildAt(ii);
                        LinearLayout add_data_item_a_a_p = viewS.findViewById(R.id.add_data_item_a_a_p);
                        TextView data_name = add_data_item_a_a_p.findViewById(R.id.data_name);
                        TextView data_value = add_data_item_a_a_p.findViewById(R.id.data_value);
                        // Any blank row stops the whole submit with a toast and sets
                        // dataNotComplete.
                        if (data_value.getText().toString().trim().isEmpty()) {
                            showToast("数据没有填写完整！");
                            dataNotComplete = true;
                            return;
                        } else {
                            dataNotComplete = false;
                        }
                        // Each row becomes "name":"value" with the colon stripped from the name,
                        // and a comma goes after every row but the last. Rows "Name:" / "Ann" and
                        // "Tel:" / "123" give {"Name":"Ann","Tel":"123"}.
                        if (data_area.getChildCount() > 1 && (ii != data_area.getChildCount() - 1)) {
                            sb.append("\"" + data_name.getText().toString().trim().replace(":", "") + "\"" + ":");
                            sb.append("\"" + data_value.getText().toString().trim() + "\"" + ",");
                        } else {
                            sb.append("\"" + data_name.getText().toString().trim().replace(":", "") + "\"" + ":");
                            sb.append("\"" + data_value.getText().toString().trim() + "\"");
                        }
                    }

                    sb.append("}");

                    PrivateChatAuditRequest privateChatAuditRequest = new PrivateChatAuditRequest();
                    privateChatAuditRequest.setImage(img_str);
                    privateChatAuditRequest.setSubmit_data(sb.toString());
                    list.add(privateChatAuditRequest);
                }
                StringBuilder imgSb = new StringBuilder();
                // This id string comes from the datas field, which points to the list most
                // recently assigned by setData1and3Pic, showPic2 or a delete handler, not to a
                // particular card.
                for (int ii = 0; ii < datas.size(); ii++) {
                    if (!datas.get(ii).getPic_id().equals("-1")) {
                        imgSb.append(datas.get(ii).getPic_id());
                        imgSb.append(",");
                    }
                }
                String img_str = imgSb.toString();
                if (img_str.contains(",")) {
                    img_str = img_str.substring(0, img_str.length() - 1);
                } else {
                    img_str = imgSb.toString();
                }
                if (dataNotComplete) {
                    return;
                }
                LogUtils.e("----", "imgSb==" + img_str);
                LogUtils.e("----", "sb==" + sb.toString());
                // titleS was cut to 8 characters earlier, and the comparison uses that cut value.
                // The review-modify title sends type "2"; any other title sends type "1", with the
                // sub id taken from dataPro.
                if (titleS!=null) {
                    if (titleS.length() > 8) {
                        titleS = titleS.substring(0, 8);
                        title.setText(titleS + "...");
                    } else {
                        title.setText(titleS);
                    }
                    if (titleS.equals("修改复查")){
                        modify_check(dataPro.getId() + "", img_str + "", sb.toString() + "", "2");
                    }else{
                        modify_check(dataPro.getId() + "", img_str + "", sb.toString() + "", "1");
                    }
                } else if (taskData != null) {
                    // Gson escapes each card's submit_data as a string. Removing backslashes and
                    // the quotes around the braces makes it a nested object. When submit_data is
                    // the last field, [{"image":"12","submit_data":"{\"a\":\"1\"}"}] ends up as
                    // [{"image":"12","submit_data":{"a":"1"}}].
                    Gson gson = new Gson();
                    String json = gson.toJson(list);
                    String submitJson = json.replace("\\", "");
                    submitJson = submitJson.replace("\"{", "{");
                    submitJson = submitJson.replace("\"}\"}", "\"}}");
                    LogUtils.e("----", json);
                    LogUtils.e("----", submitJson);
                }
                break;
        }
    }

    /**
     * Posts order_id and submit. On code 0 it shows the message and finishes the screen; a network
     * error shows a failure toast.
     */
    public void submit_data(String order_id, String submit) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/person/submit_data")
                .addParams("order_id", null == order_id ? "" : order_id)
                .addParams("submit", null == submit ? "" : submit)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("提交审核失败请稍后重试！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        PublicResponse response = JsonUtils.parseByGson(s, PublicResponse.class);
                        if (null != response) {
                            String code = "" + response.getCode();
                            if ("0".equals(code)) {
                                showToast(response.getMsg());
                                finish();
                            } else {
                                showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Posts the saved user id and hides the loading dialog in both callbacks.
     */
    public void request() {
        OkHttpUtils
                .post()
                .url("https://app-server.example/")
                .addParams("uid", SPUtils.getUserId(this))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        hideLoadingDialog();
                        PrivateChatAuditResponse response = JsonUtils.parseByGson(s, PrivateChatAuditResponse.class);
                    }
                });
    }


    /**
     * -----------------------------------------------图片上传 以及剪裁------------------------------------------------------
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chat-task result is handled first. The photo request codes then run whatever
        // resultCode was returned, while the Excel result is read only on RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the chat task screen: the old cards are cleared, the chosen task is
        // stored, and a card is built in the task's data format.
        if (requestCode == 1008) {  //从聊天任务界面返回
            if (data != null) {
                // Clearing the views and size makes requestDataShowStyle start the card list again
                // from one card.
                data_card_area_rv.removeAllViews();
                size.clear();
                taskData = (ChatMyTaskResponse.ListBean) data.getSerializableExtra("taskData");
                if (taskData != null) {
                    project_name.setText(Html.fromHtml("<p><span style=\"color:#282828;\">项目名称：</span>" + taskData.getPro_name() + "</p>"));
                    requestDataShowStyle(taskData.getProject_id());
                }
            }
        }
        switch (requestCode) {
            case TAKE_PHOTO:
                if (null == data)
                    return;
                // Resolves the content URI to a file path through the MediaStore DATA column. It
                // gives up when the cursor is empty or the path is null.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) break;
                String path = cursor.getString(cursor.getColumnIndex(proj[0]));//根据系统路径获取图片路径
                if (path == null) break;
                LogUtils.e("tag", "选择后路径 " + path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                /**
                 * 最关键在此，把options.inJustDecodeBounds = true;
                 * 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
                 */
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                File takePhotoFile = new File(path);
                tempPath = takePhotoFile.getPath();
                upload(new File(tempPath), tempPath);
                break;
            case GO_TO_TAKE_PHOTO:
                if (data != null) {
                    // The capture screen returns the saved file path under the "path" extra.
                    String filename = data.getStringExtra("path");
                    File takePhotoFile1 = new File(filename);
                    upload(takePhotoFile1, filename);
                }
                break;
            case REQUEST_CROP_IMAGE_BIG:
                LogUtils.e("tag", "裁剪成功 data" + data);
                if (data == null)
                    return;
                // The crop activity wrote to cropPath, so that file is uploaded instead of
                // anything in data.
                tempPath = cropPath;
                File takePhotoFile2 = new File(cropPath);
                upload(takePhotoFile2, tempPath);
                break;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_FROM_ACTIVITY_EXCEL:
                    // The picker runs in single mode, so the first path is the chosen file.
                    List<String> list = (List<String>) data.getStringArrayListExtra("paths");
                    excelToJson(list.get(0));
                    break;
            }
        }
    }

    /**
     * Reads the first sheet's second column from row 1 onward, skipping the header row: a 4-row
     * sheet yields three values. setDataFromXls runs when the last row is read, so a sheet with
     * one row or fewer never calls it. Read failures, including files jxl cannot open, show the
     * format toast.
     */
    private void excelToJson(String fileAddress) {
        showLoadingDialog();
        values = new ArrayList<>();
        Workbook wb;
        Cell cell;
        try {
            wb = Workbook.getWorkbook(new File(fileAddress));
            Sheet sheet = wb.getSheet(0);
            int rsRows = sheet.getRows();
            for (int i = 1; i < rsRows; i++)//循环Excel的行
            {

                cell = sheet.getCell(1, i);
                String result1 = cell.getContents();
                values.add(result1);
                if (i == rsRows - 1) {
                    hideLoadingDialog();
                    setDataFromXls(values);
                }
            }
        } catch (Exception e) {
            hideLoadingDialog();
            showToast("文件后缀必须是 .xls 或者数据格式错误！");
            e.printStackTrace();
        }
    }

    private void setDataFromXls(List<String> values) {

        // Fills the rows of the card bound last, in order: row n gets values.get(n). values needs
        // one entry per row, or get throws. Row names come from dataPro's submit_data keys in
        // project mode and are empty in chat-task mode.
        LinearLayout data_area1 = this.cardView.findViewById(R.id.data_area);
        int i = 0;
        for (int ii = 0; ii < data_area1.getChildCount(); ii++) {
            LinearLayout viewS1 = (LinearLayout) data_area1.getChildAt(ii);
            LinearLayout add_data_item_a_a_p1 = viewS1.findViewById(R.id.add_data_item_a_a_p);
            EditText my_data_value = add_data_item_a_a_p1.findViewById(R.id.data_value);
            String name = "";
            if (taskData != null) {
            } else {
                name = dataPro.getSubmit_data().get(i).getKey();
            }
            String rowValue = values.get(i);

            if (name.contains(":")) {
                name = name.replace(":", "");
            }
            if (name.contains("电话") || name.contains("手机号")) {
                my_data_value.setInputType(InputType.TYPE_CLASS_PHONE);
                my_data_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                try {
                    // Numbers longer than 11 digits are rejected. Shorter values go through
                    // Long.parseLong, so a non-numeric value takes the catch branch and the text
                    // is set from rowValue below.
                    if (rowValue.length() > 11) {
                        showToast("错误的手机号号码格式！");
                        // Returning here leaves the remaining rows untouched and keeps their
                        // remove icons as they were.
                        return;
                    }
                    my_data_value.setText("" + Long.parseLong(rowValue));
                } catch (Exception e) {
                    showToast("错误的手机号号码格式！");
                }
            }
            // The text is set from rowValue once more after the phone handling, so the parsed form
            // above is replaced by the raw cell text.
            if (rowValue == null || rowValue.isEmpty()) {
                my_data_value.setHint("请输入" + name);
            } else {
                my_data_value.setText(rowValue);
            }
            i++;
            ImageView add_data_item_a_a = add_data_item_a_a_p1.findViewById(R.id.add_data_item_a_a);//移除
            add_data_item_a_a.setVisibility(View.GONE);
        }

    }

    /**
     * Shows taskData's project name and adds one card with its blank state entry, as the format
     * response does; taskData must be non-null.
     */
    private void setTaskType(int data_type) {
        project_name.setText(Html.fromHtml("<p><span style=\"color:#282828;\">项目名称：</span>" + taskData.getPro_name() + "</p>"));
        setdata_card_area_rv(data_type);
        adapterCardRvDataList.add(new AdapterCardRvData());
    }




    /**
     * Per-card saved state: typed values kept across rebinds and paths of uploaded images.
     */
    private class AdapterCardRvData {
        private List<String> values;
        private List<String> imgs;

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

        public List<String> getImgs() {
            // Returns a new empty list when nothing is set, so callers never get null; additions
            // to that list are not stored unless it is passed to setImgs.
            if (null == imgs)
                return new ArrayList<>();
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }


    private void chooseExcel() {
        // The picker opens once READ_EXTERNAL_STORAGE is granted and
        // IntentUtils.detectionForDoubleClick returns true. A denial the user has told the system
        // not to ask about again shows a toast.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (IntentUtils.detectionForDoubleClick()) {
                                if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    chooseExcelFile();
                                }
                            }
                        } else {
                            if (!permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.shortToast(PrivateChatAuditActivity.this, "请开启相机权限!");
                            }
                        }
                    }
                });
    }
    private void chooseExcelFile() {
        // The result comes back to onActivityResult under REQUESTCODE_FROM_ACTIVITY_EXCEL with the
        // chosen paths in the "paths" extra.
        new LFilePicker()
                .withActivity(this)
                .withRequestCode(REQUESTCODE_FROM_ACTIVITY_EXCEL)
                .withStartPath("/storage/emulated/0/Download")//指定初始显示路径
                .withIsGreater(false)//过滤文件大小 小于指定大小的文件
                .withMutilyMode(false)
                .withFileSize(500 * 1024)//指定文件大小为500K
                .start();
    }

    /**
     * Launches the system crop action for sourceUri. With return-data false, the image goes to a
     * new timestamped file under AppConfig.PHOTO_PATH rather than into the result intent. From
     * Android N on, the crop app is granted read access to the URI.
     */
    private void crop(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        cropPath = AppConfig.PHOTO_PATH + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection 不启用面部识别
        startActivityForResult(intent, REQUEST_CROP_IMAGE_BIG);
    }
    /**
     * Compresses the image through ImageUtils.compress, which returns the new file's path, and
     * posts it as multipart field "file". On code 0 the response data is the pic_id, shown with
     * the original path, not the compressed one.
     */
    public void upload(File file, String path) {
        //压缩图片大小
        String s = ImageUtils.compress(this, file.getName(), file);
        File file1 = new File(s);
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/login/upload")
                .addFile("file", file1.getName(), new File(file1.getPath()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        com.dralero.cpa.models.response.UploadResponse response = JsonUtils.parseByGson(s, UploadResponse.class);
                        if (null != response) {
                            String code = "" + response.getCode();
                            if ("0".equals(code)) {
                                String pic_id = response.getData();
                                // clickRecIndex is read when the response arrives, so the picture
                                // joins the card tapped most recently.
                                showPic2(path, pic_id);
                            } else {
                                showToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Adds an uploaded picture to the card at clickRecIndex: the path goes to that card's saved
     * state and the Data to its list in Alldatas. A new grid adapter is then built over the same
     * list and installed on that card's img_rec.
     */
    private void showPic2(String path, String pic_id) {
        Data d = new Data();
        d.setPic_id(pic_id);
        d.setPic_path(path);
        LogUtils.e("--------------" + "showPic2" + "clickRecIndex" + "==" + clickRecIndex);
        AdapterCardRvData adapterCardRvData = adapterCardRvDataList.get(clickRecIndex);
        if (adapterCardRvData.getImgs() != null) {
            adapterCardRvData.getImgs().add(path);
        } else {
            List<String> ss = new ArrayList<>();
            ss.add(path);
            adapterCardRvData.setImgs(ss);
        }

        adapterCardRvData.setImgs(adapterCardRvData.getImgs());
        adapterCardRvDataList.set(clickRecIndex, adapterCardRvData);

        datas = Alldatas.get(clickRecIndex);
        img_rec = (RecyclerView) data_card_area_rv.getChildAt(clickRecIndex).findViewById(R.id.img_rec);
        adapter = (RBaseAdapter) img_rec.getAdapter();
        datas.add(d);

        // Removing at i and then moving on skips the element that shifts into i; with a single
        // placeholder, this drops it. [p1, -1] plus a new p2 becomes [p1, -1, p2] and then [p1,
        // p2].
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getPic_id().equals("-1")) {
                datas.remove(i);
            }
        }
        if (taskData == null) {
            dataPro.getPic_num();
        }

        adapter = new RBaseAdapter<Data>(PrivateChatAuditActivity.this, R.layout.item_private_chat_audit_pic_item, datas) {
            @Override
            protected int getViewType(Data data, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, Data data, int position) {
                // The tenth item, at position 9, is left unfilled.
                if (position == 9) {
                    return;
                }
                RoundImageView img = holder.getView(R.id.img);
                CircleImageView img_del = holder.getView(R.id.img_del);
                if (data.getPic_path().equals("-1")) {
                    img_del.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.icon_data_type)
                            .error(R.mipmap.icon_data_type);
                    Glide.with(PrivateChatAuditActivity.this).load("").apply(options).into(img);
                } else {
                    ImageLoadUtil.netResA(PrivateChatAuditActivity.this, data.getPic_path(), img);
                    img_del.setVisibility(View.VISIBLE);
                }
                img_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleImageView v1 = (CircleImageView) v;  //删除图片的控件 返回的就是 删除按钮
                        // Seven getParent steps climb from the delete button to the card root, so
                        // this depends on the nesting of the picture item and card layouts.
                        LinearLayout linearLayout = (LinearLayout) v1.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                        int i = data_card_area_rv.getChildAdapterPosition(linearLayout);  //获取删除按钮的当前 位置 --  卡片布局
                        RecyclerView img_rv = (RecyclerView) data_card_area_rv.getChildAt(i).findViewById(R.id.img_rec);
                        datas = Alldatas.get(i);
                        // Removes the tapped picture from that card's list and adds a placeholder
                        // if none of the joined ids contains "-1". [p1, p2] with p1 removed
                        // becomes [p2, -1].
                        datas.remove(position);
                        Data d = new Data();
                        if (taskData == null) {
                            dataPro.getPic_num();
                        }
                        StringBuilder sb = new StringBuilder();
                        for (int ii = 0; ii < datas.size(); ii++) {
                            sb.append(datas.get(ii).getPic_id());
                        }
                        if (!sb.toString().contains("-1")) {
                            Data d1 = new Data();
                            d1.setPic_id("-1");
                            d1.setPic_path("-1");
                            datas.add(d1);
                        }
                        Alldatas.set(i, datas);
                        datas = Alldatas.get(i);
                        img_rv.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        };

        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View v, int position) {
                // Six getParent steps climb from the tapped item to the card, giving the card
                // position that select will fill.
                LinearLayout parent = (LinearLayout) v.getParent().getParent().getParent().getParent().getParent().getParent();
                final int b = data_card_area_rv.getChildAdapterPosition(parent);
                clickRecIndex = b;
                initPhotoHelper();
            }
        });
        img_rec.setLayoutManager(new GridLayoutManager(this, 3));
        img_rec.setAdapter(adapter);
    }


    /*
     * 预览图片
     * */
    public static void startPrew(Context context, String path) {
        // Opens BGAPhotoPreviewActivity for one image path, and any copy saved from the preview
        // goes into a cpa folder under AppConfig.PHOTO_PATH.
        File takePhotoFile = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context).saveImgDir(takePhotoFile);
        photoPreviewIntentBuilder.previewPhoto(path);
        context.startActivity(photoPreviewIntentBuilder.build());
    }

    /**
     * Adds one card to size and installs a new card adapter, so every card is bound again. Type 1
     * shows text rows and pictures, type 2 text rows with an Excel button, and type 3 pictures
     * only.
     */
    private void setdata_card_area_rv(int dataType) {
        size.add(1);
        int cardLayout = 0;
        switch (dataType) {
            case 1:
                cardLayout = R.layout.item_private_chat_audit_a;
                break;
            case 2:
                cardLayout = R.layout.item_private_chat_audit_b;
                break;
            case 3:
                cardLayout = R.layout.item_private_chat_audit_c;
                break;
        }
        adapterCardRv = new RBaseAdapter<Integer>(PrivateChatAuditActivity.this, cardLayout, size) {
            @Override
            protected int getViewType(Integer integer, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, Integer cardA, int position) {
                holder.itemView.setVisibility(View.VISIBLE);
                // Each bind overwrites cardView, so the Excel import fills whichever card was
                // bound last.
                cardView = holder.itemView;
                switch (dataType) {
                    case 1:
                        setData1and2(holder.itemView, position);
                        setData1and3Pic(holder.itemView, position);
                        break;
                    case 2:
                        setData1and2(holder.itemView, position);  //文本数据内容
                        View viewById = holder.itemView.findViewById(R.id.batch_data);
                        viewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {  //选择excel批量上传文本
                                chooseExcel();
                            }
                        });
                        break;
                    case 3:
                        setData1and3Pic(holder.itemView, position);  //图片
                        break;
                }
            }
        };
        data_card_area_rv.setLayoutManager(new LinearLayoutManager(this));
        data_card_area_rv.setAdapter(adapterCardRv);
    }

    /**
     * Builds a card's text rows. In project mode it inflates one row per submit_data entry and
     * labels it with the key plus ":". The value comes from dataPro, or from the saved values when
     * dataPro is null. In chat-task mode the count is 0: existing rows only have their remove icon
     * hidden, and the method returns.
     */
    private void setData1and2(View v, int position) {
        LinearLayout cardView = (LinearLayout) v;
        LinearLayout data_area = cardView.findViewById(R.id.data_area);
        int data_count = 0;
        if (taskData != null) {
            data_count = 0;
        } else {
            data_count = dataPro.getSubmit_data().size();
        }
        if (data_count > 0) {
            LinearLayout viewA;
            for (int i = 0; i < data_count; i++) {
                viewA = (LinearLayout) View.inflate(PrivateChatAuditActivity.this, R.layout.item_private_chat_audit_a_a, null);
                data_area.addView(viewA);
            }
        } else {
            for (int i = 0; i < data_area.getChildCount(); i++) {
                LinearLayout viewS = (LinearLayout) data_area.getChildAt(i);
                LinearLayout add_data_item_a_a_p = viewS.findViewById(R.id.add_data_item_a_a_p);
                ImageView add_data_item_a_a = add_data_item_a_a_p.findViewById(R.id.add_data_item_a_a);//移除
                add_data_item_a_a.setVisibility(View.GONE);
            }
        }
        if (data_count == 0) {
            return;
        }
        for (int i = 0; i < data_count; i++) {
            LinearLayout viewS = (LinearLayout) data_area.getChildAt(i);
            LinearLayout add_data_item_a_a_p = viewS.findViewById(R.id.add_data_item_a_a_p);
            TextView my_data_name = add_data_item_a_a_p.findViewById(R.id.data_name);
            EditText my_data_value = add_data_item_a_a_p.findViewById(R.id.data_value);

            String name = "";
            if (taskData != null) {
            } else {
                name = dataPro.getSubmit_data().get(i).getKey();
            }

            if (name.contains(":")) {
                name = name.replace(":", "");
            }
            my_data_name.setText(name + ":");
            my_data_name.setTextColor(getResources().getColor(R.color.baseColorBlack));
            // Names containing the phone words switch the field to phone input with an
            // 11-character limit.
            if (name.contains("电话") || name.contains("手机号")) {
                my_data_value.setInputType(InputType.TYPE_CLASS_PHONE);
                my_data_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }

            String value = "";
            // A null saved value list, or one shorter than the rows, throws and is caught, leaving
            // value empty so the hint is shown.
            try{
                if (dataPro!=null) {
                    value = dataPro.getSubmit_data().get(i).getValue();
                }else{
                    value = adapterCardRvDataList.get(position).getValues().get(i);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (value == null || value.isEmpty()) {
                my_data_value.setHint("请输入" + name);
                my_data_value.setGravity(Gravity.END);
            } else {
                my_data_value.setText(value);
            }
            ImageView add_data_item_a_a = add_data_item_a_a_p.findViewById(R.id.add_data_item_a_a);//移除
            add_data_item_a_a.setVisibility(View.GONE);
        }
    }

    //设置图片的样式
    private void setData1and3Pic(View v, int whichOneCard) {
        // Sets up a card's picture grid and starts a new list for it. In project mode, existing
        // pictures are paired in order with the comma-split ids: image "7,9" and images [a, b]
        // give (a, "7") and (b, "9"). split must have at least as many ids as images. A
        // placeholder is appended last.
        TextView set_pic_num = v.findViewById(R.id.set_pic_num);
        // Overwrites the shared img_rec and datas fields with this card's views.
        img_rec = v.findViewById(R.id.img_rec);
        datas = new ArrayList<>();
        Data dataX = new Data();
        if (taskData == null) {
            set_pic_num.setText(dataPro.getPic_num() + "");
            String image = dataPro.getImage();
            String[] split = image.split(",");
            for (int i = 0; i < dataPro.getImages().size(); i++) {
                Data d = new Data();
                d.setPic_path(dataPro.getImages().get(i));
                d.setPic_id(split[i]);
                datas.add(d);
            }
        }

        //只添加加号移除按钮的时候添加此处
        dataX.setPic_id("-1");
        dataX.setPic_path("-1");
        datas.add(dataX);

        // The adapter reads Alldatas.get(whichOneCard), which is the list just added only when
        // Alldatas held exactly whichOneCard lists before this call.
        Alldatas.add(datas);
        adapter = new RBaseAdapter<Data>(PrivateChatAuditActivity.this, R.layout.item_private_chat_audit_pic_item, Alldatas.get(whichOneCard)) {
            @Override
            protected int getViewType(Data data, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, Data data, int position) {
                RoundImageView img = holder.getView(R.id.img);
                CircleImageView img_del = holder.getView(R.id.img_del);
                if (data.getPic_path().equals("-1")) {
                    img_del.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.icon_data_type)
                            .error(R.mipmap.icon_data_type);
                    Glide.with(PrivateChatAuditActivity.this).load("").apply(options).into(img);
                } else {
                    ImageLoadUtil.netResA(PrivateChatAuditActivity.this, data.getPic_path(), img);
                    img_del.setVisibility(View.VISIBLE);
                }
                img_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the card position captured at bind time. A placeholder is re-added
                        // only when the list becomes empty: [p1] with p1 removed becomes [-1].
                        datas = Alldatas.get(whichOneCard);
                        datas.remove(position);

                        Data d = new Data();
                        if (datas.size() < 1) {  //这里和上传的原理雷同
                            d.setPic_id("-1");
                            d.setPic_path("-1");
                            datas.add(d);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View v, int i) {
                // Any tile in the grid opens the picker for this card. In project mode, a pic_num
                // of 0 shows a toast instead.
                if (taskData != null) {
                    clickRecIndex = whichOneCard;
                    LogUtils.e("--------------" + "clickRecIndex" + "==" + clickRecIndex);
                    initPhotoHelper();
                } else {
                    if (dataPro.getPic_num() != 0) {
                        clickRecIndex = whichOneCard;
                        LogUtils.e("--------------" + "clickRecIndex" + "==" + clickRecIndex);
                        initPhotoHelper();
                    } else {
                        showToast("可上传图片数量为0");
                    }
                }

            }
        });
        img_rec.setLayoutManager(new GridLayoutManager(PrivateChatAuditActivity.this, 3));
        img_rec.setAdapter(adapter);
    }
}
