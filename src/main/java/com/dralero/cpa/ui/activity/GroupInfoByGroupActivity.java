/*
 * Shows a group's profile screen and lets the user replace its avatar. Starting the screen
 * registers it with EventBus and sends two independent POST requests keyed by the routed group_id.
 * One fills the tag chips and a percentage ring, and the other fills the name, creation time and
 * avatar. Tapping the avatar asks for a runtime permission, then launches the camera or the
 * gallery. The chosen file comes back through onActivityResult, which uploads it and shows it. The
 * photoUrl field links the launch and the result: it is set before the camera starts and read when
 * its result arrives.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.ImageUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.FlowLayout;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.CirclePercentGroupView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.GroupDataResponse;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CreateGroupPhotoDialog;
import com.dralero.cpa.ui.dialog.ReportDialog;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = ARouterPath.GroupInfoByGroupActivity)
public class GroupInfoByGroupActivity extends BaseActivity {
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
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;

    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.groupView)
    CirclePercentGroupView groupView;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.groupNum)
    TextView groupNum;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_create_time)
    TextView groupCreateTime;
    @BindView(R.id.group_user_head)
    CircleImageView groupUserHead;

    @Autowired
    String group_id;
    public static void start(String id){
        ARouter.getInstance().build(ARouterPath.getGroupInfoByGroupActivity())
                .withString("group_id",id)
                .navigation();
    }
    /**
     * Registration here is paired with unregistration in onDestroy. The two requests run
     * concurrently and fill disjoint views, so their order of completion does not matter.
     */
    @Override
    public void doWork() {
        super.doWork();
        EventBus.getDefault().register(this);
        initTitle();
        group_data(group_id);
        group_setting(group_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Styles the shared title bar: white background, grey back arrow, and a right-hand "more" icon
     * that opens the report dialog in onViewClicked.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("群聊资料");
        rightWithIcon.setVisibility(View.VISIBLE);
        ViewUtils.setRight(this,rightWithIcon,R.mipmap.icon_right_more);
    }
    //创建流式布局
    public void createTagView(List<String> tags){
        // Clearing first makes a repeated call replace the chips instead of appending to them. An
        // empty list leaves the layout empty.
        flowLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            View view = View.inflate(this,R.layout.item_group_tab,null);
            TextView label = view.findViewById(R.id.label);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 5dp right and bottom margins separate chips horizontally and between wrapped
            // rows.
            layoutParams.rightMargin = DisplayUtils.dp2px(GroupInfoByGroupActivity.this,5);
            layoutParams.bottomMargin = DisplayUtils.dp2px(GroupInfoByGroupActivity.this,5);
            label.setText(tags.get(i));
            view.setLayoutParams(layoutParams);
            flowLayout.addView(view);
        }
    }

    /**
     * Fetches the group's categories and member tag statistics. Network errors are ignored, so on
     * failure the tag views keep their layout defaults.
     */
    public void group_data(String group_id){
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/group_data")
                .addParams("group_id",group_id==null?"":group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupDataResponse dataResponse = JsonUtils.parseByGson(response, GroupDataResponse.class);
                        if (dataResponse!=null){
                            // Concatenating with "" makes the check work whether the code is a
                            // number or a string; for example, a code of 0 becomes "0" and passes.
                            // A parse result of null shows nothing.
                            if ("0".equals(dataResponse.getCode()+"")){
                                createTagView(dataResponse.getData().getGroup_cate());
                                List<CirclePercentGroupView.Data> data = new ArrayList<>();
                                List<GroupDataResponse.DataBean.StatBean> statBeans = dataResponse.getData().getStat();
                                for (int i = 0; i < statBeans.size(); i++) {
                                    CirclePercentGroupView.Data model = new CirclePercentGroupView.Data();
                                    // The first eight stats (indices 0 to 7) take fixed palette
                                    // colours, which requires color_2 to hold at least eight
                                    // entries. Later stats draw from a Random freshly seeded with
                                    // 6 each time, so every stat past index 7 gets the same
                                    // palette entry.
                                    if (i>7){
                                        Random random = new Random(6);
                                        model.setColor(CirclePercentGroupView.color_2[random.nextInt(CirclePercentGroupView.color_2.length)]);
                                    }else {
                                        model.setColor(CirclePercentGroupView.color_2[i]);
                                    }
                                    model.setName(statBeans.get(i).getTag_name());
                                    String percent = statBeans.get(i).getTag_percent();
                                    // tag_percent is read as a fraction and turned into a whole
                                    // percentage. For example, "0.256" gives 25.6, which rounds to
                                    // 26. A non-numeric string throws NumberFormatException inside
                                    // the callback.
                                    model.setPercent((int) Math.round(Double.parseDouble(percent) * 100));
                                    data.add(model);
                                }
                                groupView.setData(data);
                                // The count shown is the number of stat entries returned.
                                groupNum.setText(data.size()+"");
                            }else {
                                showToast(dataResponse.getMsg());
                            }
                        }
                    }
                });
    }
    /**
     * Fetches the group's display settings. As with group_data, errors are silent and a non-zero
     * code shows the server message as a toast.
     */
    public void group_setting(String group_id){
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/group_setting")
                .addParams("group_id",group_id==null?"":group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupSettingResponse groupSettingResponse = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                        if (groupSettingResponse!=null){
                            if ("0".equals(groupSettingResponse.getCode()+"")){
                                GroupSettingResponse.DataBean data = groupSettingResponse.getData();
                                groupName.setText(data.getGroup_name());
                                groupCreateTime.setText(data.getCreate_time());
                                // The avatar is loaded from the returned URL. A later local pick
                                // in onActivityResult overwrites this image in the same view.
                                ImageLoadUtil.netRes(GroupInfoByGroupActivity.this,data.getGroup_avatar(),groupUserHead);
                            }else {
                                showToast(groupSettingResponse.getMsg());
                            }
                        }
                    }
                });
    }
    /**
     * group_administrator has no bound field and is wired only through this click list.
     */
    @OnClick({R.id.backLayout, R.id.rightWithIcon,R.id.groupNum,R.id.group_user_head,R.id.group_administrator})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.rightWithIcon://举报
                // The report screen opens only when the dialog's confirm callback fires.
                // Dismissing the dialog does nothing.
                ReportDialog.show(this, new ReportDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        AddReportActivity.startGroup(group_id);
                    }
                });
                break;
            case R.id.groupNum://群聊成员
                GroupMemberActivity.start(group_id);
                break;
            case R.id.group_administrator://管理员
                GroupAdminListActivity.start(group_id);
                break;
            case R.id.group_user_head:
                CreateGroupPhotoDialog.show(this, new CreateGroupPhotoDialog.OnDialogClickListener() {
                    @Override
                    public void camera() {
                        // requestEach emits one Permission per requested permission, here exactly
                        // one.
                        new RxPermissions(GroupInfoByGroupActivity.this).requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted){
                                    camera2();
                                }else {
                                    // A denial with no rationale to show means the user chose not
                                    // to be asked again, so only then is a toast shown. Any other
                                    // denial is silent.
                                    if (!permission.shouldShowRequestPermissionRationale) {
                                        // 用户勾选了不再提示
                                        ToastUtils.shortToast(GroupInfoByGroupActivity.this,"请开启相机权限!");
                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public void album() {
                        // Two permissions are requested, so the consumer runs twice. Opening the
                        // gallery only on the WRITE_EXTERNAL_STORAGE grant keeps it from being
                        // launched twice.
                        new RxPermissions(GroupInfoByGroupActivity.this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted){
                                    if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                                        select();
                                    }

                                }else {
                                    if (!permission.shouldShowRequestPermissionRationale) {
                                        // 用户勾选了不再提示
                                        ToastUtils.shortToast(GroupInfoByGroupActivity.this,"请开启相机权限!");
                                    }
                                }

                            }
                        });
                    }
                });

                break;
        }
    }

    /**
     * These codes route results in onActivityResult: 1 is the camera, 2 is the gallery, and 3 and
     * 4 are handled cases whose launches start elsewhere. The public constants TAKE_CAMERA and
     * TAKE_PHOTO share the values 1 and 2.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int GO_TO_TAKE_PHOTO = 4;
    /**
     * Path of the most recent image that was shown or uploaded. cropPath mirrors it and starts
     * empty.
     */
    private String tempPath;
    public static final int TAKE_CAMERA = 1;
    public static final int TAKE_PHOTO = 2;
    public static final int REQUEST_CODE_CROP = 2;
    private static final int REQUEST_CROP_IMAGE_BIG = 3;
    private String cropPath = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The camera case checks that the file exists rather than checking resultCode. When
        // EXTRA_OUTPUT is set, the camera writes straight to that file and may return null data,
        // and a cancelled capture leaves no file.
        switch (requestCode) {
            case RC_CHOOSE_PHOTO:
                //拍照
                File file = new File(AppConfig.PHOTO_PATH, photoUrl);
                if (!file.exists()) {
                    return;
                }
                cropPath = tempPath = file.getPath();
                // The upload runs asynchronously while the local bitmap is shown at once, so the
                // preview does not wait for the server.
                upload(new File(tempPath),tempPath);
                Bitmap bitmap = BitmapFactory.decodeFile(tempPath);
                groupUserHead.setImageBitmap(bitmap);
                Glide.with(GroupInfoByGroupActivity.this).load(bitmap).into(groupUserHead);
                break;
            case REQUEST_CODE_CROP:
                //从相册选择图片后上传
                if (data != null) {
                    Uri uri = data.getData();//获得图片的uri
                    String[] proj = {MediaStore.Images.Media.DATA};//显示在媒体数据库中的列的名字
                    // Asks the media store for the file path behind the picked content Uri. A
                    // column index below 0 yields a null path, and the case then exits without
                    // changes.
                    Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null, null);
                    int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                    actualimagecursor.moveToFirst();
                    String img_path = actual_image_column_index >= 0 ? actualimagecursor.getString(actual_image_column_index) : null;
                    if (img_path == null) {
                        break;
                    }
                    LogUtils.e("tag", "选择后路径 " + img_path);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile only reads the image dimensions into
                    // outWidth and outHeight and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(img_path, options);
                    int bitmapWidth = options.outWidth;
                    int bitmapHeight = options.outHeight;
                    cropPath = tempPath = new File(img_path).getPath();
                    upload(new File(tempPath),tempPath);
                    // bitmap is the variable declared in the camera case. All switch cases share
                    // one scope, so here it is only reassigned.
                    bitmap = BitmapFactory.decodeFile(tempPath);
                    groupUserHead.setImageBitmap(bitmap);
                    Glide.with(GroupInfoByGroupActivity.this).load(bitmap).into(groupUserHead);
                }
                break;
            case REQUEST_CROP_IMAGE_BIG:
                // 返回裁剪的图片
                LogUtils.e("tag", "裁剪成功 intent" + data);
                if (data == null) {
                    return;
                }
                // Shows the file whose path cropPath already holds; a null result intent leaves
                // everything unchanged.
                tempPath = cropPath;
                bitmap = BitmapFactory.decodeFile(tempPath);
                groupUserHead.setImageBitmap(bitmap);
                Glide.with(GroupInfoByGroupActivity.this).load(bitmap).into(groupUserHead);
                break;
            case GO_TO_TAKE_PHOTO:
                if (data != null) {
                    // The image path arrives as the "path" string extra. It is shown and stored in
                    // cropPath but not uploaded here.
                    String path = data.getStringExtra("path");
                    //进行图片显示
                    Bitmap bitmap1 = BitmapFactory.decodeFile(path);
                    Glide.with(GroupInfoByGroupActivity.this).load(bitmap1).into(groupUserHead);
                    cropPath = path;
                }
                break;
        }
    }

    private String photoUrl;//照片名字
    // 相机
    private void camera2() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//用于接收拍照动作后的图片数据

        // A millisecond timestamp gives each capture a fresh file name. It is stored so
        // onActivityResult can locate the same file.
        photoUrl = System.currentTimeMillis()+".png";
        File file = new File(AppConfig.PHOTO_PATH, photoUrl);
        // Creates the photo directory if needed, so the camera app has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            Uri mImageUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.PHOTO_PATH, photoUrl)));
        }
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    // 打开相册
    private void select() {
        photoUrl = System.currentTimeMillis()+".png";
        // ACTION_PICK over external images returns the chosen image's content Uri in the result
        // intent, read under REQUEST_CODE_CROP.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    String msgid = "";
    /**
     * Receives String events posted to EventBus with the tag "setMessageId", but only while this
     * screen is registered between doWork and onDestroy.
     */
    @Subscriber(tag = "setMessageId")
    public void onEvent(String msgid){
        LogUtils.e("===============msgid=="+msgid);
        this.msgid = msgid;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info_by_group;
    }
    /**
     * Compresses the image first and uploads the compressed copy as the multipart field "file".
     * The path argument is not read by the request.
     */
    public void upload(File file,String path){
        File originalFile = new File(ImageUtils.compress(this,file.getName(),file));
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/login/upload")
                .addFile("file",originalFile.getName(),new File(originalFile.getPath()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the error path hides the loading dialog. On a response, either
                        // result code shows the server message as a toast, and an unparseable body
                        // shows nothing.
                        hideLoadingDialog();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        UploadResponse uploadResponse = JsonUtils.parseByGson(response, UploadResponse.class);
                        if (uploadResponse!=null){
                            if ("0".equals(uploadResponse.getCode()+"")){
                                showToast(uploadResponse.getMsg());
                            }else {
                                showToast(uploadResponse.getMsg());
                            }
                        }
                    }
                });
    }
}
