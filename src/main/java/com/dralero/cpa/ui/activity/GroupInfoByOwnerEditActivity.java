/*
 * Lets a group owner change a group's name and avatar. The router opens the activity with the
 * group id, name and avatar URL as autowired extras, and each resume shows them again. Submitting
 * posts the trimmed name to the group-settings endpoint and closes the screen when the reply code
 * is zero. Tapping the avatar opens a camera-or-album dialog; once the runtime permission is
 * granted, the picture comes back through onActivityResult, is shown, compressed and uploaded, and
 * the value the server returns is posted as the group avatar. EventBus registration in doWork is
 * paired with unregistration in onDestroy.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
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
import com.dralero.common_base.utils.ImageUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CreateGroupPhotoDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 群主编辑群资料
 */
@Route(path = ARouterPath.GroupInfoByOwnerActivity)
public class GroupInfoByOwnerEditActivity extends BaseActivity {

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
    LinearLayout parent;
    @Autowired
    String group_id;
    @Autowired
    String group_name;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.group_head)
    CircleImageView groupHead;
    @Autowired
    String group_head;
    /**
     * Serves as the request code in start and as the result code in back(), so a caller matching
     * this value on both sides gets back the launching intent unchanged.
     */
    public static final int SET_GROUP_INFO_CODE = 1002;
    GroupSettingResponse.DataBean dataReq;

    /**
     * The extra keys match the autowired field names, so injection fills group_id, group_name and
     * group_head; passing the activity and a request code makes this a launch-for-result.
     */
    public static void start(String group_id, String group_name, String group_head, Activity activity) {
        ARouter.getInstance().build(ARouterPath.getGroupInfoByOwnerActivity()).withString("group_id", group_id).withString("group_name", group_name).withString("group_head", group_head).navigation(activity, SET_GROUP_INFO_CODE);
    }

    @Override
    public void doWork() {
        super.doWork();
        // Needed for onEvent to receive tagged posts; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the name field is reset to group_name and the avatar
        // is reloaded from group_head whenever the activity returns to the front, including right
        // after the camera or album returns.
        initTitle();
    }


    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("修改群资料");
        groupName.setText(group_name);
        Glide.with(mContext).load(group_head).into(groupHead);
    }

    @Override
    public void onBackPressed() {
        // System back goes through back() so a result is set, whereas the backLayout click calls
        // finish() directly and sets none.
        back();
    }

    private void back() {
        // Uses SET_GROUP_INFO_CODE as the result code rather than RESULT_OK, and the data is the
        // launching intent carrying the original extras.
        setResult(SET_GROUP_INFO_CODE, getIntent());
        backToActivity();
    }

    /**
     * Sends rong_id, or an empty string when null. With code zero it opens TimerMessageActivity
     * with false and the returned data id as a string. With any other code it shows the server
     * message unless the message contains the "does not exist" text. An unparsable body does
     * nothing.
     */
    public void reqUserInfo(String rong_id) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/message/rong_group")
                .addParams("rong_id", rong_id == null ? "" : rong_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String s, int id) {
                        RongGroupInfoToGroupUserResponse response = JsonUtils.parseByGson(s, RongGroupInfoToGroupUserResponse.class);
                        if (response != null) {
                            // Turning the code into a string makes the comparison hold whether
                            // getCode returns a number or a string, for example 0 and "0" both
                            // match.
                            if ("0".equals("" + response.getCode())) {
                                String group_id = "" + response.getData().getId();
                                TimerMessageActivity.start(false, group_id);
                            } else {
                                if (!response.getMsg().contains("不存在")) {
                                    ForceOfflineCheck.showToast(response.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info_by_owner_edit;
    }

    @OnClick({R.id.backLayout, R.id.submit, R.id.group_head, R.id.group_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.group_head:
                CreateGroupPhotoDialog.show(this, new CreateGroupPhotoDialog.OnDialogClickListener() {
                    @Override
                    public void camera() {
                        RxPermissions rxPermissions = new RxPermissions(GroupInfoByOwnerEditActivity.this);
                        // requestEach emits one Permission per requested name, so this consumer
                        // runs once. A permanent denial, where no rationale is shown, brings up a
                        // toast, and an ordinary denial does nothing.
                        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permissions) throws Exception {
                                if (permissions.granted) {
                                    camera2();
                                } else if (!permissions.shouldShowRequestPermissionRationale) {
                                    ToastUtils.shortToast(GroupInfoByOwnerEditActivity.this, "请开启相机权限!");
                                }
                            }
                        });
                    }

                    @Override
                    public void album() {
                        RxPermissions rxPermissions = new RxPermissions(GroupInfoByOwnerEditActivity.this);
                        // Two names are requested, so accept runs twice. Only the granted WRITE
                        // emission calls select(), which opens the picker at most once; if READ is
                        // granted but WRITE is not, nothing opens.
                        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permissions) throws Exception {
                                if (permissions.granted) {
                                    if (permissions.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        select();
                                    }
                                } else if (!permissions.shouldShowRequestPermissionRationale) {
                                    ToastUtils.shortToast(GroupInfoByOwnerEditActivity.this, "请开启相机权限!");
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.group_member:
                GroupAdminListActivity.start(group_id);
                break;
            case R.id.submit:
                // Trimming makes a whitespace-only name count as empty, and " Team " is submitted
                // as "Team".
                String name = groupName.getText().toString().trim();
                if (name.isEmpty()) {
                    showToast("请输入群名称");
                    return;
                }
                // Only the name is set; the other settings go out as empty strings.
                update_group_setting(group_id, "", "", "", "", name + "");
                break;
        }
    }

    /**
     * Each null argument is sent as an empty string. On code zero the screen finishes and then
     * shows the server message; on other codes or on error the screen stays open.
     */
    public void update_group_setting(String group_id, String msg_fee, String msg_top, String verify_need, String banned, String group_name) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/groups/update_group_setting")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg_fee", msg_fee == null ? "" : msg_fee)
                .addParams("msg_top", msg_top == null ? "" : msg_top)
                .addParams("verify_need", verify_need == null ? "" : verify_need)
                .addParams("banned", banned == null ? "" : banned)
                .addParams("group_name", group_name == null ? "" : group_name)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String s, int id) {
                        PublicResponse response = JsonUtils.parseByGson(s, PublicResponse.class);
                        if (response != null) {
                            if ("0".equals("" + response.getCode())) {
                                finish();
                                showToast(response.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Path of the last taken or picked image; it is set before upload and display.
     */
    private String tempPath;//头像地址

    boolean clearRecord = false;

    boolean bannedB = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // resultCode is not checked, so whether the file exists at PHOTO_PATH/photoUrl, the
            // name camera2 chose, decides whether anything is uploaded.
            case TAKE_CAMERA:
                //拍照返回，直接上传拍摄的图片
                File file = new File(AppConfig.PHOTO_PATH, photoUrl);
                if (!file.exists()) return;
                tempPath = file.getPath();
                cropPath = tempPath;
                upload(new File(tempPath), tempPath);
                // The decoded bitmap shows at once, and the Glide load that follows replaces it on
                // the same view.
                Bitmap bm = BitmapFactory.decodeFile(tempPath);
                groupHead.setImageBitmap(bm);
                Glide.with(GroupInfoByOwnerEditActivity.this).load(tempPath).into(groupHead);
                break;
            // The picker returns a content URI, and its MediaStore DATA column is queried for a
            // file path. The branch stops if the cursor is null or empty, the column is missing,
            // or the value is null.
            case TAKE_PHOTO:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null); //这个获取的是选中图片的物理存储路径
                    if (cursor == null || !cursor.moveToFirst()) break;
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    String imgPath = columnIndex < 0 ? null : cursor.getString(columnIndex);    //这就是我们要获取的地址
                    if (imgPath == null) break;
                    LogUtils.e("tag", "选择后路径 " + imgPath);
                    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
                    // and allocates no pixels.
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = true;// 不加载bitmap到内存中
                    BitmapFactory.decodeFile(imgPath, option);
                    int outWidth = option.outWidth;
                    int outHeight = option.outHeight;
                    cropPath = new File(imgPath).getPath();
                    tempPath = cropPath;
                    upload(new File(tempPath), tempPath);
                    bm = BitmapFactory.decodeFile(tempPath);
                    groupHead.setImageBitmap(bm);
                    Glide.with(GroupInfoByOwnerEditActivity.this).load(tempPath).into(groupHead);

                }
                break;
            // Shows the image at cropPath, set earlier by another branch, without uploading it; a
            // null intent ends handling.
            case REQUEST_CROP_IMAGE_BIG:
                LogUtils.e("tag", "裁剪成功 intent" + data);
                if (data == null) return;
                String path = cropPath;
                tempPath = path;
                bm = BitmapFactory.decodeFile(tempPath);
                groupHead.setImageBitmap(bm);
                Glide.with(GroupInfoByOwnerEditActivity.this).load(bm).into(groupHead);
                break;
            // Takes the image path from the "path" extra, shows it and records it as cropPath, but
            // does not upload it.
            case GO_TO_TAKE_PHOTO:
                if (data != null) {
                    path = data.getStringExtra("path");
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    Glide.with(this).load(bitmap).into(groupHead);
                    cropPath = path;
                }
                break;
        }

    }

    private String cropPath = "";

    private String photoUrl;//拍照路径

    /**
     * Request codes 1 to 4 tell the image flows apart in onActivityResult, so they must stay
     * distinct from each other and from SET_GROUP_INFO_CODE.
     */
    private static final int GO_TO_TAKE_PHOTO = 4;//进入拍照
    /**
     * 拍照
     */
    public static final int TAKE_CAMERA = 1;
    /**
     * 相册
     */
    public static final int TAKE_PHOTO = 2;

    private static final int REQUEST_CROP_IMAGE_BIG = 3;

    /**
     * 相机
     */
    private void camera2() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp name is kept in photoUrl so that onActivityResult can rebuild the same
        // File after the camera returns.
        photoUrl = System.currentTimeMillis() + ".png";
        File file = new File(AppConfig.PHOTO_PATH, photoUrl);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.PHOTO_PATH, photoUrl)));
        }
        startActivityForResult(intent, TAKE_CAMERA);
    }

    /**
     * 相册
     */
    private void select() {
        // ACTION_PICK on the external images URI with an image type limits the choice to images
        // and returns the chosen item's URI in the result intent's data.
        photoUrl = System.currentTimeMillis() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, TAKE_PHOTO);
    }

    public void upload(File file, final String path) {
        // ImageUtils.compress is given the file name and the file, and the path it returns is what
        // gets uploaded under the form field "file".
        File _file = new File(ImageUtils.compress(this, file.getName(), file));
        PostFormBuilder postFormBuilder = OkHttpUtil.publicPost()
                .url("https://app-server.example/api/login/upload")
                .addFile("file", _file.getName(), new File(_file.getPath()))
                .tag(this);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request, any loading dialog the base class shows is hidden.
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String s, int id) {
                UploadResponse response = JsonUtils.parseByGson(s, UploadResponse.class);
                if (response != null) {
                    if ("0".equals("" + response.getCode())) {
                        // The view loads getUrl(), while getData() is the value sent on as the
                        // group avatar, so the two fields of the reply serve different uses.
                        Glide.with(GroupInfoByOwnerEditActivity.this).load(response.getUrl()).into(groupHead);
                        String logo = response.getData();
                        setGroupAvatar(logo);
                    }
                }
            }
        });
    }

    /**
     * Posts the uploaded avatar value and group_id. The reply and any error are ignored, so the
     * screen gives no sign of whether the avatar change was saved.
     */
    private void setGroupAvatar(String logo) {
        OkHttpUtil.publicPost().url("https://app-server.example/api/groups/setgroupavatar")
                .addParams("avatar", logo)
                .addParams("group_id", group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String s, int id) {

                    }
                });
    }

    String msgid = "";

    /**
     * Only String posts tagged "setMessageId" reach this method, and each one overwrites msgid
     * with the latest id.
     */
    @Subscriber(tag = "setMessageId")
    public void onEvent(String id) {
        msgid = id;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in doWork, and after it the activity no
        // longer receives tagged events.
        EventBus.getDefault().unregister(this);
    }
}
