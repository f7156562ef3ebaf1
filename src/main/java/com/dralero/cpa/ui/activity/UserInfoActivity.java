/*
 * Shows and edits the signed-in user's profile: each resume posts person_info and fills the views,
 * the shared field data and the tag flow layout from the reply, and tags() merges the user's tags
 * into the full tag list. Field clicks open edit screens, a city picker or an avatar source
 * dialog, and camera or album results come back through onActivityResult, which records the chosen
 * image in cropPath. The save button joins the selected tag ids and calls modify_info, which
 * uploads the avatar first when cropPath is non-empty and then posts modify_info with the returned
 * avatar. On success it sets result 1000 and leaves.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dralero.common_base.view.custom.picker.CityPicker;
import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.PersonInfoResponse;
import com.dralero.cpa.models.response.RegisterCateResponse;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.models.response.VerifyDataPersonResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CompleteSelectCityDialog2;
import com.dralero.cpa.ui.dialog.CreateGroupPhotoDialog;
import com.dralero.cpa.ui.dialog.UserCodeDialog;
import com.dralero.cpa.ui.dialog.VerifyChooseTypeDialog;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人资料
 * UserInfoActivity
 */
@Route(path = ARouterPath.UserInfoActivity)
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.statusBar)
    View statusBar;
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
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.bg)
    LinearLayout bg;
    /**
     * Avatar view; shows the server avatar, or the local image once one has been picked or
     * captured.
     */
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.cert)
    TextView cert;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.zhiwei)
    TextView zhiwei;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.menu1)
    TextView menu1;
    /**
     * Holds every tag from the tags endpoint, with the user's own tags marked selected; its
     * selection is read only when saving.
     */
    @BindView(R.id.multipleFlowLayout)
    MultipleFlowLayout multipleFlowLayout;
    @BindView(R.id.menu2)
    TextView menu2;
    /**
     * Shows the username from person_info, kept apart from name, which shows the nickname.
     */
    @BindView(R.id.id)
    TextView idm;

    /**
     * Opens this screen through ARouter with request code 1000, so the caller receives the result
     * 1000 and nickname extra that a successful save sets.
     */
    public static void start(MainActivity activity) {
        ARouter.getInstance().build(ARouterPath.getUserInfoActivity()).navigation(activity, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void doWork() {
        super.doWork();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, after any onActivityResult, so text set from result
        // extras is replaced by the server's copy once the person_info reply succeeds.
        person_info();
    }

    /**
     * Sets up the shared title bar with a back button and a right-hand save action.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("个人资料");
        rightWithIcon.setVisibility(View.VISIBLE);
        rightWithIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
        rightWithIcon.setText("保存");
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the cid of each selected tag with commas and no trailing comma; selected
                // cids "3" and "7" give "3,7", and no selection gives an empty string.
                List<MultipleFlowLayout.Data> selectedData = multipleFlowLayout.getSelectedData();
                tags = new StringBuilder();
                for (int i = 0; i < selectedData.size(); i++) {
                    if (i != selectedData.size() - 1) {
                        tags.append(selectedData.get(i).getCid() + ",");
                    } else {
                        tags.append(selectedData.get(i).getCid());
                    }
                }
                // Nothing is saved when no city was picked and person_info has not yet filled
                // data, because the province and city would have no source.
                if (mprovince.isEmpty() && data == null) {
                    return;
                }
                // With no picked city, province and city come from the last person_info reply;
                // data is known to be non-null here because of the check above.
                if (mprovince.isEmpty()) {
                    modify_info(name.getText().toString(), name1.getText().toString(), zhiwei.getText().toString(), wechat.getText().toString(), tags.toString(), data.getProvince(), data.getCity());
                } else {
                    modify_info(name.getText().toString(), name1.getText().toString(), zhiwei.getText().toString(), wechat.getText().toString(), tags.toString(), mprovince, mcity);

                }

            }
        });
    }

    /**
     * Last profile bean from person_info; it is null until the first successful reply and is
     * passed to the edit screens and the user code dialog.
     */
    PersonInfoResponse.DataBean data;

    /**
     * Fetches the profile and fills every view from it; a null parse result or a failed request
     * leaves the screen as it was, and a non-zero code only shows the server message.
     */
    public void person_info() {
        OkHttpUtil.publicPost().url("https://cpa.example/api/person/person_info")
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String string, int i) {
                        PersonInfoResponse res = JsonUtils.parseByGson(string, PersonInfoResponse.class);
                        if (res == null) return;
                        // The code is turned into a string so that "0" matches whatever type
                        // getCode returns.
                        if ("0".equals(res.getCode() + "")) {
                            data = res.getData();
                            // The server avatar is loaded only while cropPath is empty, so a
                            // refetch on resume does not cover an image the user has just picked
                            // or captured.
                            if (cropPath.isEmpty()) {
                                Glide.with(UserInfoActivity.this).load(data.getAvatar_path()).into(logo);
                            }
                            name.setText(data.getNickname());
                            idm.setText(data.getUsername());
                            // The listener is rebound on each reply so the dialog always gets the
                            // latest bean.
                            code.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UserCodeDialog.show(UserInfoActivity.this, data, new UserCodeDialog.OnDialogClickListener() {
                                        @Override
                                        public void close() {

                                        }
                                    });
                                }
                            });
                            // When the city is either of the two listed strings the province is
                            // shown instead; otherwise the city is shown.
                            if ("全国".equals(data.getCity()) || "不限".equals(data.getCity())) {
                                address.setText(data.getProvince());
                            } else {
                                address.setText(data.getCity());
                            }

                            cert.setTextColor(getResources().getColor(R.color.color_282828));
                            // The two flags choose the label: both zero gives red "未认证", company
                            // only gives "企业认证", personal only gives "个人认证", and both give "认证信息".
                            int certification = data.getCertification();
                            int com_certification = data.getCom_certification();
                            if (certification == 0) {//未个人认证
                                if (com_certification == 0) {
                                    cert.setTextColor(getResources().getColor(R.color.colorRed));
                                    cert.setText("未认证");
                                } else {
                                    cert.setText("企业认证");
                                }
                            } else {
                                if (com_certification == 0) {
                                    cert.setText("个人认证");
                                } else {
                                    cert.setText("认证信息");
                                }
                            }
                            name1.setText(data.getCompany());
                            zhiwei.setText(data.getPosition());
                            phone.setText(data.getMobile());
                            wechat.setText(data.getWx());
                            //标签
                            List<String> tag_name = res.getData().getTag_name();

                            // Pairs the split tag ids with tag_name by position; a null tag
                            // string, a null name list, or more names than ids throws, the catch
                            // skips tags(list), and the flow layout stays unfilled.
                            try {
                                String[] tag = res.getData().getTag().split(",");
                                List<MultipleFlowLayout.Data> list = new ArrayList<>();
                                for (int i1 = 0; i1 < tag_name.size(); i1++) {
                                    // This local data shadows the field, so the field still holds
                                    // the response bean after the loop.
                                    MultipleFlowLayout.Data data = new MultipleFlowLayout.Data();
                                    data.setCid(tag[i1] + "");
                                    data.setCname(tag_name.get(i1) + "");
                                    data.setSelected(true);
                                    list.add(data);
                                }
                                tags(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    public void verify_data2(String verify_type) {

    }

    /**
     * Loads the full tag list and marks as selected each entry whose id matches a cid in list, the
     * user's own tags from person_info, then hands the result to the flow layout.
     */
    public void tags(List<MultipleFlowLayout.Data> list) {
        OkHttpUtil.publicPost().url("https://cpa.example/api/login/tags")
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String string, int i) {
                        RegisterCateResponse res = JsonUtils.parseByGson(string, RegisterCateResponse.class);
                        if (res == null) return;
                        if ("0".equals(res.getCode() + "")) {
                            List<RegisterCateResponse.DataBean> data = res.getData();
                            // Every tag starts unselected, and each entry keeps the same index as
                            // its source in data, which the matching loop below relies on.
                            List<MultipleFlowLayout.Data> list2 = new ArrayList<>();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                MultipleFlowLayout.Data data2 = new MultipleFlowLayout.Data();
                                data2.setCname(data.get(i1).getTag_name() + "");
                                data2.setSelected(false);
                                data2.setCid(data.get(i1).getId() + "");
                                list2.add(data2);
                            }
                            List<MultipleFlowLayout.Data> data2 = new ArrayList<>();
                            // For each user tag, scans all tags for an equal id and stops at the
                            // first match; with user cids "3,7" and all ids 1 to 9, only the
                            // entries for 3 and 7 end up selected, and unknown cids mark nothing.
                            for (int i2 = list.size() - 1; i2 > -1; i2--) {
                                for (int i3 = 0; i3 < list2.size(); i3++) {

                                    String id = data.get(i3).getId() + "";
                                    String cid = list.get(i2).getCid() + "";
                                    MultipleFlowLayout.Data data3 = list2.get(i3);


                                    if (id.equals(cid)) {
                                        data3.setSelected(true);
                                        break;
                                    }
                                }
                            }

                            // Both listener callbacks are empty, so the selection is only read
                            // when save is pressed.
                            multipleFlowLayout.initCustomViewFlowLayout(list2, R.layout.item_tab_child, R.id.labelContent, new MultipleFlowLayout.OnDataSelectListener() {
                                        @Override
                                        public void onDataChanged(List<MultipleFlowLayout.Data> selectedData, String showData) {

                                        }

                                        @Override
                                        public void reset() {
                                        }
                                    }
                            );

                        } else {
                            showToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Handles taps on the profile rows, the back area and the avatar.
     */
    @OnClick({R.id.zhiwei, R.id.wechat, R.id.phone, R.id.address, R.id.backLayout, R.id.logo, R.id.cert, R.id.name, R.id.name1, R.id.code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The picked province and city are kept in mprovince and mcity for saving, and the row
            // shows the city even when a province-only value would be shown after a fetch.
            case R.id.address:
                CompleteSelectCityDialog2 dialog2 = new CompleteSelectCityDialog2();
                dialog2.initData(this);
                dialog2.setListener(new CityPicker.OnCityPickerClickListener() {
                    @Override
                    public void onSelect(String province, String city, String area) {
                        mprovince = province;
                        mcity = city;
                        address.setText(city);
                    }
                });
                dialog2.show();
                break;
            case R.id.zhiwei:
                // Each edit screen gets the current text plus the profile bean; their replies are
                // read in the requestCode 1000 branch of onActivityResult.
                EditOfferActivity.start(zhiwei.getText().toString(), data, this);
                break;
            case R.id.wechat:
                UpdateWeChatActivity.start(wechat.getText().toString(), data, this);
                break;
            case R.id.phone:
                UpdatePhoneActivity.start(this);
                break;
            case R.id.cert:
                CertActivity.start();
                break;
            case R.id.name:
                EditCompanyActivity.start(name.getText().toString(), data, this);
                break;
            case R.id.name1:
                EditInputActivity.start(name1.getText().toString(), data, this);
                break;
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.logo:
                // Offers camera or album as the avatar source, each behind its runtime permission
                // request.
                CreateGroupPhotoDialog.show(this, new CreateGroupPhotoDialog.OnDialogClickListener() {
                    @Override
                    public void camera() {
                        // requestEach emits one Permission per requested permission; the camera
                        // opens only when granted, a plain denial does nothing, and a permanent
                        // denial shows a toast.
                        new RxPermissions(UserInfoActivity.this)
                                .requestEach(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            //允许权限，
                                            camera2();
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            //拒绝权限但没有勾选"不再询问"
                                        } else {
                                            //拒绝权限，勾选"不再询问"
                                            ToastUtils.shortToast(UserInfoActivity.this, "请开启相机权限!");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void album() {
                        new RxPermissions(UserInfoActivity.this)
                                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        // Both storage permissions are requested, so this runs
                                        // twice; the picker opens only on the WRITE grant, so it
                                        // opens at most once.
                                        if (permission.granted
                                        ) {
                                            //允许权限，
                                            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                select();
                                            }
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            //拒绝权限但没有勾选"不再询问"
                                        } else {
                                            //拒绝权限，勾选"不再询问"
                                            ToastUtils.shortToast(UserInfoActivity.this, "请开启相机权限!");
                                        }
                                    }
                                });
                    }
                });
                break;
        }
    }

    /**
     * Posts verify_type, with null sent as an empty string; a non-zero code shows the server
     * message.
     */
    public void verify_data(String verify_type) {
        OkHttpUtil.publicPost().url("https://cpa.example/api/person/verify_data")
                .addParams("verify_type", verify_type == null ? "" : verify_type)
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String string, int i) {
                        VerifyDataPersonResponse res = JsonUtils.parseByGson(string, VerifyDataPersonResponse.class);
                        if (res == null) return;
                        if ("0".equals(res.getCode() + "")) {
                            res.getData();
                        } else {
                            showToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }


    /**
     * Lets the user choose personal or company certification and opens the matching screen.
     */
    private void showCertDialog() {
        VerifyChooseTypeDialog.show(this, new VerifyChooseTypeDialog.OnDialogClickListener() {
            @Override
            public void onUserCert() {
                UserCertActivity.start();
            }

            @Override
            public void onCompanyCert() {
                CompanyCertActivity.start();
            }
        });
    }

    /**
     * Request codes: TAKE_CAMERA is 1 and TAKE_PHOTO is 2, while REQUEST_CROP_IMAGE_BIG is 3 and
     * GO_TO_TAKE_PHOTO is 4, each matched by a case in onActivityResult.
     */
    private static final int GO_TO_TAKE_PHOTO = 4;
    private static final int RC_CHOOSE_PHOTO = 1;
    public static final int TAKE_CAMERA = 0X01 << 0;//相机
    public static final int TAKE_PHOTO = 0X01 << 1;//相册
    private static final int REQUEST_CROP_IMAGE_BIG = 0x03;//大图裁剪
    /**
     * File name for the camera capture, shared between camera2 and onActivityResult so the result
     * can find the file written by the camera app.
     */
    private String photoUrl;

    /**
     * 选择照片
     */
    private void select() {
        // The timestamp name set here is not used by the album branch of onActivityResult, which
        // takes its path from the picked item.
        photoUrl = System.currentTimeMillis() + ".png";
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // REQUEST_CODE_CROP is 2, the same value as TAKE_PHOTO, so the picker's reply is handled
        // by the TAKE_PHOTO case.
        startActivityForResult(openAlbumIntent, REQUEST_CODE_CROP);
    }

    /**
     * 拍照
     */
    private void camera2() {
        // Asks the camera app to write the photo to PHOTO_PATH under a millisecond timestamp name
        // such as 1700000000000.png, creating the folder if needed.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUrl = System.currentTimeMillis() + ".png";
        File file = new File(AppConfig.PHOTO_PATH, photoUrl);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= 24) {
            Uri uri = FileProvider.getUriForFile(UserInfoActivity.this, UserInfoActivity.this.getPackageName() + ".FileProvider", file);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.PHOTO_PATH, photoUrl)));
        }
        startActivityForResult(openCameraIntent, TAKE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies from the edit screens: each extra that is present replaces its view's text, and
        // a missing one leaves the text trimmed; any exception is swallowed.
        if (requestCode == 1000) {
            if (data == null) return;
            try {
                if (data.getStringExtra("nickname") != null) {
                    name.setText(data.getStringExtra("nickname"));
                } else {
                    name.setText(name.getText().toString().trim());

                }
                if (data.getStringExtra("company") != null) {
                    name1.setText(data.getStringExtra("company"));
                } else {
                    name1.setText(name1.getText().toString().trim());
                }
                if (data.getStringExtra("position") != null) {
                    zhiwei.setText(data.getStringExtra("position"));
                } else {
                    zhiwei.setText(zhiwei.getText().toString().trim());

                }
                if (data.getStringExtra("wx") != null) {
                    wechat.setText(data.getStringExtra("wx"));
                } else {
                    wechat.setText(wechat.getText().toString().trim());
                }
                if (data.getStringExtra("mobile") != null) {
                    phone.setText(data.getStringExtra("mobile"));
                } else {
                    phone.setText(phone.getText().toString().trim());
                }
            } catch (Exception e) {

            }
        }
        // resultCode is not checked; a cancelled capture is recognized by the missing file, and
        // other cases stop on a null intent.
        String filePath = "";//文件地址
        switch (requestCode) {
            case TAKE_CAMERA:
                // Rebuilds the capture path from photoUrl; the file exists only if the camera app
                // saved a photo.
                File file = new File(AppConfig.PHOTO_PATH, photoUrl);
                if (!file.exists()) return;
                filePath = file.getPath();
                tempPath = filePath;
                cropPath = filePath;

                ImageLoadUtil.netRes(this, filePath, logo);
                break;
            case TAKE_PHOTO:
                // Resolves the picked content Uri to a file path through the MediaStore DATA
                // column; no cursor, no row or a null path ends handling without changes.
                if (data == null) return;
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor == null) return;
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                if (picturePath == null) return;
                LogUtils.e("tag", "选择后路径 " + picturePath);
                BitmapFactory.Options opts = new BitmapFactory.Options();

                // inJustDecodeBounds fills only outWidth and outHeight and does not allocate
                // pixels.
                opts.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(picturePath, opts);

                int width = opts.outWidth;

                int height = opts.outHeight;

                File file2 = new File(picturePath);
                String path = file2.getPath();
                // Setting cropPath makes the next save upload this file as the avatar and keeps
                // person_info from reloading the server avatar over it.
                tempPath = path;
                cropPath = path;

                ImageLoadUtil.netRes(this, path, logo);
                break;
            case REQUEST_CROP_IMAGE_BIG:
                LogUtils.e("tag", "裁剪成功 intent" + data);
                // Reply from crop(): the cropped image was written to cropPath before launch, so
                // it is copied into tempPath and shown.
                if (data == null) return;
                tempPath = cropPath;
                ImageLoadUtil.netRes(this, tempPath, logo);
                break;
            case GO_TO_TAKE_PHOTO:
                if (data == null) return;
                // Takes the image path from the "path" extra, which then becomes the avatar to
                // upload.
                cropPath = data.getStringExtra("path");
                ImageLoadUtil.netRes(this, cropPath, logo);
                break;
        }
    }

    /**
     * Comma-joined selected tag ids, rebuilt each time save is pressed.
     */
    StringBuilder tags = new StringBuilder();
    /**
     * Empty until a city is chosen in the picker; while empty, saving uses the province and city
     * from data.
     */
    String mprovince = "";
    String mcity = "";

    /**
     * Saves the profile; null arguments are sent as empty strings, and cropPath decides whether an
     * avatar upload comes first.
     */
    public void modify_info(String nickname, String company, String position, String wx, String tag, String province, String city) {
        Map<String, String> params = new HashMap<>();
        // With a new image, the fields go into a map that upload() completes with the avatar value
        // from the upload reply before posting.
        if (!cropPath.isEmpty()) {
            params.put("nickname", nickname == null ? "" : nickname);
            params.put("company", company == null ? "" : company);
            params.put("position", position == null ? "" : position);
            params.put("wx", wx == null ? "" : wx);
            params.put("tag", tag == null ? "" : tag);
            params.put("province", province == null ? "" : province);
            params.put("city", city == null ? "" : city);
            upload(cropPath, new File(cropPath), params);

        } else {

            // Without a new image, avatar is sent as an empty string together with the text
            // fields.
            OkHttpUtil.publicPost().url("https://cpa.example/api/person/modify_info")
                    .addParams("avatar", "")
                    .addParams("nickname", nickname == null ? "" : nickname)
                    .addParams("company", company == null ? "" : company)
                    .addParams("position", position == null ? "" : position)
                    .addParams("wx", wx == null ? "" : wx)
                    .addParams("tag", tag == null ? "" : tag)
                    .addParams("province", province == null ? "" : province)
                    .addParams("city", city == null ? "" : city)
                    .tag(this)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onResponse(String string, int i) {
                            PublicResponse res = JsonUtils.parseByGson(string, PublicResponse.class);
                            if (res == null) return;
                            if ("0".equals(res.getCode() + "")) {
                                // getIntent() returns this screen's own launch intent, which gets
                                // the nickname extra and is returned as result 1000 before the
                                // screen closes.
                                Intent data = getIntent().putExtra("nickname", nickname);
                                setResult(1000, data);
                                showToast(res.getMsg());
                                backToActivity();
                            } else {

                                showToast(res.getMsg());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }
                    });
        }
    }

    /**
     * Compresses the image, uploads it as the multipart field "file", and on code "0" adds the
     * returned value as avatar to params and posts modify_info with the full map.
     */
    public void upload(String imgPath, File file, Map<String, String> params) {
        // ImageUtils.compress returns a path, and the compressed file at that path is what gets
        // uploaded.
        File file1 = new File(ImageUtils.compress(this, file.getName(), file));
        OkHttpUtil.publicPost().url("https://cpa.example/api/login/upload")
                .addFile("file", file1.getName(), new File(file1.getPath()))
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String string, int i) {
                        UploadResponse res = JsonUtils.parseByGson(string, UploadResponse.class);
                        if (res == null) return;
                        if ("0".equals(res.getCode() + "")) {
                            String data = res.getData();
                            // The shared params map is changed here, and the nested request below
                            // reads it, including the nickname returned on success.
                            params.put("avatar", data);

                            ((PostFormBuilder) OkHttpUtil.publicPost()
                                    .url("https://cpa.example/api/person/modify_info"))
                                    .params(params)
                                    .tag(this)
                                    .build()
                                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                        @Override
                                        public void onResponse(String string, int i) {
                                            PublicResponse res = JsonUtils.parseByGson(string, PublicResponse.class);
                                            if (res == null) return;
                                            if ("0".equals(res.getCode() + "")) {
                                                String nickname = params.get("nickname");

                                                Intent data = getIntent();
                                                data.putExtra("nickname", nickname);
                                                setResult(1000, data);
                                                showToast(res.getMsg());
                                                backToActivity();
                                            } else {
                                                showToast(res.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int i) {

                                        }
                                    });
                        }
                        // Runs after both outcomes, so a successful upload also shows the upload
                        // reply's message before the modify_info reply arrives.
                        showToast(res.getMsg());
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Path of the image last shown in the avatar view; it is assigned in each image case but read
     * only in the crop case.
     */
    private String tempPath;
    /**
     * Used by select(); its value 2 equals TAKE_PHOTO.
     */
    public static final int REQUEST_CODE_CROP = 2;
    /**
     * Local avatar path; empty means no new avatar, so saving skips the upload and person_info may
     * reload the server image.
     */
    private String cropPath = "";

    /**
     * 图片裁剪
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Launches the system crop action for uri; from Android N the crop app needs read
        // permission on the content Uri.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪的宽高的比例
        intent.putExtra("crop", "true");
        // Equal aspect values ask for a square crop, and return-data false makes the result go to
        // the output file instead of the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // The output path is chosen before launch, so the REQUEST_CROP_IMAGE_BIG case can show it
        // without reading the reply intent.
        cropPath = AppConfig.PHOTO_PATH + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The reply comes back with request code 3 and is handled in onActivityResult.
        startActivityForResult(intent, REQUEST_CROP_IMAGE_BIG);
    }
}
