/*
 * Screen for submitting a company certification: the user enters a company name and a certifier
 * name and supplies four document images (ID front, ID back, business license, authorization
 * letter). Each image is picked from the camera or gallery, previewed in two views, compressed and
 * uploaded, and the server's id for it is stored in one of four string fields chosen by imgWhich.
 * Submit checks that both names and all four ids are present and posts them with type "2",
 * finishing on code "0". When launched with checkStatus, doWork first fetches the verification
 * status and switches between editable and read-only layouts, with canupload blocking picking and
 * the template download.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.FileUtils;
import com.dralero.common_base.utils.ImageUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.AuthModelResponse;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.models.response.VerifyDataPersonResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CreateGroupPhotoDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.Call;

@Route(path = ARouterPath.CompanyCertActivity)
public class CompanyCertActivity extends BaseActivity {


    /**
     * Views bound by ButterKnife; the card* views start image picking when tapped, and each info*
     * view is given the same image as its card* counterpart.
     */
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.idcard)
    EditText idcard;
    @BindView(R.id.companyName)
    EditText companyName;
    @BindView(R.id.inputLayout)
    LinearLayoutCompat inputLayout;
    @BindView(R.id.infoZheng)
    RoundImageView infoZheng;
    @BindView(R.id.infoFan)
    RoundImageView infoFan;
    @BindView(R.id.infoZhizhao)
    RoundImageView infoZhizhao;
    @BindView(R.id.infoShouQuan)
    RoundImageView infoShouQuan;
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;
    @BindView(R.id.cardZheng)
    RoundImageView cardZheng;
    @BindView(R.id.cardFan)
    RoundImageView cardFan;
    @BindView(R.id.cardZhiZhao)
    RoundImageView cardZhiZhao;
    @BindView(R.id.cardShouQuan)
    RoundImageView cardShouQuan;
    @BindView(R.id.download)
    Button download;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.infoLayout2)
    CardView infoLayout2;
    @BindView(R.id.infoLayout3)
    CardView infoLayout3;
    @BindView(R.id.infoLayout4)
    CardView infoLayout4;

    /**
     * The extras use the keys the generated injector reads back; data goes through withObject, so
     * ARouter's SerializationService serializes it, and the index travels under the key "i".
     */
    public static void start(String checkStatus, int index, VerifyDataPersonResponse.DataBean data) {
        ARouter.getInstance().build(ARouterPath.getCompanyCertActivity())
                .withObject("data", data)
                .withString("checkStatus", checkStatus)
                .withInt("i", index).navigation();
    }

    /**
     * Opening with no extras leaves checkStatus and data null and index 0, so no status request is
     * made and nothing is prefilled.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getCompanyCertActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_cert;
    }

    /**
     * Filled from the launch extras by ARouter.inject in doWork; a null checkStatus skips the
     * status request and a null data skips prefilling.
     */
    @Autowired(name = "checkStatus")
    String checkStatus;
    @Autowired(name = "data")
    VerifyDataPersonResponse.DataBean data;
    /**
     * Read from the "i" extra; the initializer 0 is kept when the extra is absent.
     */
    @Autowired(name = "i")
    int index = 0;

    @Override
    public void doWork() {
        super.doWork();
        // Has to run before the data and checkStatus checks below, because those fields keep their
        // defaults until ARouter copies the extras in.
        ARouter.getInstance().inject(this);
        initPhotoHelper();
        initTitle();
        // Prefills from earlier submitted data: both image sets get the same four URLs, and the
        // four server ids are copied so that submit passes its completeness check without new
        // uploads.
        if (data != null) {
            userName.setText(data.getName());
            name.setText(data.getCompany());
            idcard.setText(data.getName());
            companyName.setText(data.getCompany());

            Glide.with(this).load(data.getCard_face_path()).into(infoZheng);
            Glide.with(this).load(data.getCard_back_path()).into(infoFan);
            Glide.with(this).load(data.getLicense_path()).into(infoZhizhao);
            Glide.with(this).load(data.getAuth_book_path()).into(infoShouQuan);

            Glide.with(this).load(data.getCard_face_path()).into(cardZheng);
            Glide.with(this).load(data.getCard_back_path()).into(cardFan);
            Glide.with(this).load(data.getLicense_path()).into(cardZhiZhao);
            Glide.with(this).load(data.getAuth_book_path()).into(cardShouQuan);

            auth_book = data.getAuth_book();
            card_back = data.getCard_back();
            card_face = data.getCard_face();
            license = data.getLicense();
        }

        // Fetches the current company verification status (verify_type "2") and reshapes the
        // screen from it; a failed request leaves the layout as inflated.
        if (checkStatus != null) {

            OkHttpUtil.publicPost()
                    .url("https://cpa.example/api/person/verify_data")
                    .addParams("verify_type", "2")
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            VerifyDataPersonResponse verifyDataCompanyResponse = JsonUtils.parseByGson(response, VerifyDataPersonResponse.class);
                            if (verifyDataCompanyResponse != null) {
                                // Prefixing with "" turns the code into a string whatever its
                                // type, so both 0 and "0" match and a null code becomes "null"
                                // instead of throwing.
                                if ("0".equals("" + verifyDataCompanyResponse.getCode())) {
                                    String check_status = verifyDataCompanyResponse.getData().getCheck_status();
                                    // States "-1" and "2" show the input form and template
                                    // download and allow picking; "0" and "1" show the info
                                    // layout, hide download and block picking, and "0" also
                                    // disables userName and companyName; any other value leaves
                                    // the screen unchanged.
                                    switch (check_status) {
                                        case "-1"://可编辑信息
                                            inputLayout.setVisibility(View.VISIBLE);
                                            infoLayout.setVisibility(View.GONE);
                                            submit.setVisibility(View.VISIBLE);
                                            download.setVisibility(View.VISIBLE);
                                            canupload = true;
                                            break;
                                        case "0"://不可编辑信息
                                            inputLayout.setVisibility(View.GONE);
                                            infoLayout.setVisibility(View.VISIBLE);
                                            submit.setVisibility(View.VISIBLE);
                                            download.setVisibility(View.GONE);
                                            canupload = false;
                                            userName.setEnabled(false);
                                            companyName.setEnabled(false);
                                            break;
                                        case "1"://不可编辑信息
                                            inputLayout.setVisibility(View.GONE);
                                            infoLayout.setVisibility(View.VISIBLE);
                                            submit.setVisibility(View.VISIBLE);
                                            download.setVisibility(View.GONE);
                                            canupload = false;
                                            break;
                                        case "2"://可编辑信息
                                            inputLayout.setVisibility(View.VISIBLE);
                                            infoLayout.setVisibility(View.GONE);
                                            submit.setVisibility(View.VISIBLE);
                                            download.setVisibility(View.VISIBLE);
                                            canupload = true;
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    showToast(verifyDataCompanyResponse.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground.
        KeyBoardUtils.closeKeybord(name, this);
    }

    /**
     * Styles the shared title bar: white background, visible back button with a gray icon, and the
     * page title.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("企业认证");
    }

    /**
     * Each null argument is sent as an empty string, so every form field is present in the
     * request. On code "0" the activity finishes, and the server message is toasted for any parsed
     * response, success or not.
     */
    public void certificate(String realname, String cardNo, String type, String company, String cardFace, String cardBack, String license, String authBook) {
        PostFormBuilder postFormBuilder = (PostFormBuilder) OkHttpUtil.publicPost()
                .url("https://cpa.example/api/person/certificate")
                .addParams("realname", realname == null ? "" : realname)
                .addParams("card_no", cardNo == null ? "" : cardNo)
                .addParams("type", type == null ? "" : type)

                .addParams("company", company == null ? "" : company)
                .addParams("card_face", cardFace == null ? "" : cardFace)
                .addParams("card_back", cardBack == null ? "" : cardBack)
                .addParams("license", license == null ? "" : license)
                .addParams("auth_book", authBook == null ? "" : authBook)
                .tag(this);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse baseResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (baseResponse != null) {
                    if ("0".equals("" + baseResponse.getCode())) {
                        finish();
                    }
                    showToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * An empty string means that document has not been uploaded yet, which makes submit refuse;
     * upload and the prefill in doWork fill these in.
     */
    String card_face = "";//身份证正面、反面、营业执照、授权书id
    String card_back = "";
    String license = "";
    String auth_book = "";
    /**
     * Set by the status response; false makes the four image pickers and the template download do
     * nothing.
     */
    boolean canupload = true;


    /**
     * The info* ids are registered too but have no case below, so taps on them reach default and
     * do nothing.
     */
    @OnClick({R.id.backLayout, R.id.cardZheng, R.id.cardFan, R.id.cardZhiZhao, R.id.cardShouQuan, R.id.download, R.id.submit,
            R.id.infoZheng, R.id.infoFan, R.id.infoZhizhao, R.id.infoShouQuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.cardZheng:
                // Each picker sets imgWhich (the field the upload result goes to) and, via
                // chooseImage, chooseType (the views the preview goes to) to the same value: 0 ID
                // front, 1 ID back, 2 license, 3 authorization letter.
                if (!canupload) {
                    return;
                }
                imgWhich = 0;
                chooseImage(0);
                break;
            case R.id.cardZhiZhao:
                if (!canupload) {
                    return;
                }
                imgWhich = 2;
                chooseImage(2);
                break;
            case R.id.cardFan:
                if (!canupload) {
                    return;
                }
                imgWhich = 1;
                chooseImage(1);
                break;
            case R.id.cardShouQuan:
                if (!canupload) {
                    return;
                }
                imgWhich = 3;
                chooseImage(3);
                break;
            case R.id.download:
                if (!canupload) {
                    return;
                }
                getAuthModel();
                break;
            case R.id.submit:
                // Both texts are trimmed, so whitespace-only input counts as empty.
                String string = name.getText().toString().trim();//公司名称
                String string1 = idcard.getText().toString().trim();//认证人
                if (string1.isEmpty() || string.isEmpty()) {
                    showToast("公司名称和认证人姓名不能为空");
                    return;
                }

                // All four document ids must have come back from upload or from the prefilled
                // data.
                if (card_face.isEmpty() || card_back.isEmpty() || license.isEmpty() || auth_book.isEmpty()) {
                    showToast("证件信息未上传完整");
                    return;
                }

                // Example: company "A" typed in name and certifier "B" in idcard send realname
                // "B", an empty card_no, type "2" and company "A", plus the four stored ids.
                certificate(string1, "", "2", string, card_face, card_back, license, auth_book);//type 2 企业

                break;
            default:
                break;
        }
    }

    /**
     * Fetches the authorization-letter template URL; code "0" hands its data string to
     * downloadAuthModel, any other code toasts the server message.
     */
    public void getAuthModel() {
        PostFormBuilder postFormBuilder = (PostFormBuilder) OkHttpUtil.publicPost()
                .url("https://cpa.example/api/person/auth_model")
                .tag(this);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                AuthModelResponse baseResponse = JsonUtils.parseByGson(response, AuthModelResponse.class);
                if (baseResponse != null) {
                    if ("0".equals("" + baseResponse.getCode())) {
                        downloadAuthModel(baseResponse.getData());
                    } else {
                        showToast(baseResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Saves the template in the shared Pictures directory under a fixed name whose suffix
     * FileUtils.getExtensionName takes from the URL, then toasts the saved path. The loading
     * dialog is hidden on error, on progress callbacks and on completion.
     */
    private void downloadAuthModel(String downloadUrl) {
        showLoadingDialog();
        // Concatenating with "" turns the returned File into its path string for FileCallBack.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "";
        Log.e("info: ", "path :" + path);
        OkHttpUtils
                .get()
                .url(downloadUrl)
                .build()
                .execute(new FileCallBack(path, "认证授权书模板." + FileUtils.getExtensionName(downloadUrl)) {

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        hideLoadingDialog();
                        Log.e("info: ", "onError :" + e.getMessage());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        hideLoadingDialog();
                        Log.e("info: ", "inProgress" + (int) (100 * progress));
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        hideLoadingDialog();
                        showToast("文件已经保存在：" + file.getAbsolutePath());
                        Log.e("info: ", "onResponse :" + file.getAbsolutePath());
                    }
                });
    }

    /**
     * onActivityResult switches on the numeric request code, so constants sharing a value
     * (TAKE_CAMERA and RC_CHOOSE_PHOTO are 1, TAKE_PHOTO and REQUEST_CODE_CROP are 2) reach the
     * same branch.
     */
    public static final int TAKE_CAMERA = 1;
    public static final int TAKE_PHOTO = 2;
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int GO_TO_TAKE_PHOTO = 4;
    public static final int REQUEST_CODE_CROP = 2;
    /**
     * Name of the pending camera file, kept so onActivityResult can find the file the camera wrote
     * under AppConfig.PHOTO_PATH.
     */
    private String photoUrl;
    private String cropPath;
    private String tempPath;
    private BGAPhotoHelper mPhotoHelper;
    private RxPermissions r;
    private int chooseType = 0;//0 身份证正面  1 反面  2营业执照  3授权书
    /**
     * Read by the upload callback when the response arrives to pick which id field receives the
     * server id.
     */
    private int imgWhich = 0;
    private int imgId = 0;

    /**
     * requestEach emits one Permission per requested permission, in order, so each action is
     * launched only on the WRITE_EXTERNAL_STORAGE event, which keeps it from starting more than
     * once per tap.
     */
    private void chooseImage(int chooseType) {
        this.chooseType = chooseType;
        RxPermissions permissions = new RxPermissions(this);
        CreateGroupPhotoDialog.show(this, new CreateGroupPhotoDialog.OnDialogClickListener() {
            @Override
            public void camera() {
                permissions.requestEach(Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // The camera needs CAMERA as well, so it is checked here once
                                    // the write permission result arrives.
                                    if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            && permissions.isGranted(Manifest.permission.CAMERA)) {
                                        camera2();
                                    }
                                } else {
                                    // A false rationale flag after a denial means the user chose
                                    // not to be asked again, so only then does a toast ask them to
                                    // enable the permission.
                                    if (!permission.shouldShowRequestPermissionRationale) {
                                        ToastUtils.shortToast(CompanyCertActivity.this, "请开启相机权限!");
                                    }
                                }
                            }
                        });

            }

            @Override
            public void album() {
                permissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        select();
                                    }
                                } else {
                                    if (!permission.shouldShowRequestPermissionRationale) {
                                        ToastUtils.shortToast(CompanyCertActivity.this, "请开启相机权限!");
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * The gallery result returns under REQUEST_CODE_CROP, whose branch reads the path from the
     * returned Uri rather than from photoUrl.
     */
    private void select() {
        photoUrl = System.currentTimeMillis() + ".png";
        Intent picture = new Intent(Intent.ACTION_PICK);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(picture, REQUEST_CODE_CROP);
    }

    /**
     * Names the output file with the current millisecond time plus ".png" and creates its parent
     * directory first so the camera app has a place to write it.
     */
    private void camera2() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUrl = System.currentTimeMillis() + ".png";
        File photozipFile = new File(AppConfig.PHOTO_PATH, photoUrl);
        if (!photozipFile.getParentFile().exists()) {
            photozipFile.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // android 7.0系统解决拍照的问题
            Uri imageUri = FileProvider.getUriForFile(
                    CompanyCertActivity.this,
                    getPackageName() + ".FileProvider",
                    photozipFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            //指定照片存储路径
            File file = new File(AppConfig.PHOTO_PATH, photoUrl);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, TAKE_CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch decides from its own evidence whether a result arrived: the camera file
        // existing, or a non-null Intent.
        switch (requestCode) {
            case TAKE_CAMERA:
                // camera2 only creates the directory, so the file exists only if the camera saved
                // a picture; a cancelled capture uploads nothing.
                File file = new File(AppConfig.PHOTO_PATH, photoUrl);
                if (file.exists()) {
                    tempPath = file.getPath();
                    showPic(tempPath);
                    upload(new File(tempPath));
                }
                break;
            case GO_TO_TAKE_PHOTO:
                // Expects an image file path in the "path" extra, which is previewed and uploaded
                // as given.
                if (data != null) {
                    String path = data.getStringExtra("path");
                    showPic(path);
                    upload(new File(path));
                }
                break;
            case REQUEST_CODE_CROP://调用系统图库回调
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Reads the file path through the MediaStore DATA column. A null cursor, an
                    // empty result or a null path is ignored, and the cursor is closed after use.
                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        break;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                    if (selectedImagePath == null) {
                        break;
                    }
                    LogUtils.e("tag", "选择后路径 " + selectedImagePath);
                    int width = 0;
                    int height = 0;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(selectedImagePath, options);
                    width = options.outWidth;
                    height = options.outHeight;
                    // Wrapping in File and taking getPath normalizes the path string before it is
                    // previewed and uploaded.
                    tempPath = new File(selectedImagePath).getPath();
                    showPic(tempPath);
                    upload(new File(tempPath));
                }
                break;
        }
    }

    /**
     * ImageUtils.compress yields a path to the compressed image, which is posted as the multipart
     * field "file". On code "0" the data string is parsed as an int id and stored as a string in
     * the field chosen by imgWhich; the server message is toasted for any parsed response.
     */
    public void upload(File file) {
        File photo = new File(ImageUtils.compress(this, file.getName(), file));
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/login/upload")
                .addFile("file", photo.getName(), new File(photo.getPath()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        UploadResponse baseResponse = JsonUtils.parseByGson(response, UploadResponse.class);
                        if (baseResponse != null) {
                            if ("0".equals("" + baseResponse.getCode())) {
                                // The id must be a decimal integer string; for example data "42"
                                // with imgWhich 2 sets license to "42".
                                imgId = Integer.parseInt(baseResponse.getData());
                                switch (imgWhich) {
                                    case 0:
                                        card_face = "" + imgId;
                                        break;
                                    case 1:
                                        card_back = "" + imgId;
                                        break;
                                    case 2:
                                        license = "" + imgId;
                                        break;
                                    case 3:
                                        auth_book = "" + imgId;
                                        break;
                                }
                                LogUtils.e("UploadResponse==" + imgId);
                            }
                            showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Loads the path into both the picker view and its info view for the current chooseType, so
     * both layouts show the new image; a chooseType outside 0 to 3 shows nothing.
     */
    private void showPic(String bitmap) {
        switch (chooseType) {
            case 0:
                Glide.with(this).load(bitmap).into(cardZheng);
                Glide.with(this).load(bitmap).into(infoZheng);
                break;
            case 1:
                Glide.with(this).load(bitmap).into(cardFan);
                Glide.with(this).load(bitmap).into(infoFan);

                break;
            case 2:
                Glide.with(this).load(bitmap).into(cardZhiZhao);
                Glide.with(this).load(bitmap).into(infoZhizhao);

                break;
            case 3:
                Glide.with(this).load(bitmap).into(cardShouQuan);
                Glide.with(this).load(bitmap).into(infoShouQuan);

                break;
        }
    }

    /**
     * 初始化图片选择器
     */
    private void initPhotoHelper() {
        // Builds the helper on AppConfig.PHOTO_CACHE_PATH once both storage permissions are held,
        // requesting them if not; on the request path it is built on each granted event, so a
        // later one replaces an earlier one.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File cachePath = new File(AppConfig.PHOTO_CACHE_PATH);
            mPhotoHelper = new BGAPhotoHelper(cachePath);
        } else {
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                File cachePath = new File(AppConfig.PHOTO_CACHE_PATH);
                                mPhotoHelper = new BGAPhotoHelper(cachePath);
                            }
                        }
                    });
        }
    }
}
