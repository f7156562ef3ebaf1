/*
 * The screen shows the app's title bar and its version name, and turns taps on three menu rows
 * into server calls. The about and policy rows post to the server, parse the reply with Gson and,
 * when the code reads "0", open another activity with the returned title and content. The version
 * row fetches the latest release, compares its version code with the installed one and shows an
 * UpAppDialog. Starting an update downloads an APK to external storage with OkGo, reporting
 * percent progress in the dialog's text view. The package name and signatures are then checked
 * against this app before the system installer is launched. The isUpdatae flag is shared by the
 * dialog listener and the download callbacks, and it keeps a second download from starting.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.ApplicationUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.AboutMePolicyResponse;
import com.dralero.cpa.models.response.AboutMeResponse;
import com.dralero.cpa.models.response.AboutMeVersionResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.UpAppDialog;
import com.dralero.cpa.utils.ABSDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;

//关于我们
@Route(path = ARouterPath.AboutMeActivity)
public class AboutMeActivity extends BaseActivity {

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
    @BindView(R.id.userLogo)
    RoundImageView userLogo;
    @BindView(R.id.aboutMeMenu1)
    TextView aboutMeMenu1;
    @BindView(R.id.aboutMeMenu2)
    TextView aboutMeMenu2;
    @BindView(R.id.aboutMeMenu3)
    TextView aboutMeMenu3;
    @BindView(R.id.aboutMeMenu)
    TextView aboutMeMenu;
    @BindView(R.id.version)
    TextView version;
    /**
     * Data part of the latest version reply whose code was "0". Each such reply overwrites it
     * before it is passed to upAppDialog.
     */
    AboutMeVersionResponse.DataBean data1;
    /**
     * 跳转关于我们页面
     */
    public static void start() {
        // Opens this screen through ARouter using the path returned by
        // ARouterPath.getAboutMeActivity(). No extras are sent, so the screen fetches everything
        // it shows by itself.
        ARouter.getInstance().build(ARouterPath.getAboutMeActivity())
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    public void doWork() {
        super.doWork();
        initTitle();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("关于我们");
        // The label joins "CPA" directly to the version name with no space. For example, version
        // name "1.2.0" shows "CPA1.2.0".
        version.setText("CPA"+ApplicationUtils.getVersionName(this));
    }

    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        backToActivity();
    }

    /**
     * Posts the stored user id, tagged with this activity. The loading dialog is hidden on both
     * the error and the success path.
     */
    public void request() {
        OkHttpUtils.post()
                .url("https://app-server.example/")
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
                        AboutMeResponse aboutMeResponse = JsonUtils.parseByGson(response,AboutMeResponse.class);
                    }
                });
    }
    @OnClick({R.id.backLayout, R.id.aboutMeMenu1, R.id.aboutMeMenu2, R.id.aboutMeMenu3, R.id.aboutMeMenu})
    public void onViewClicked(View view) {
        // aboutMeMenu1, aboutMeMenu2 and aboutMeMenu3 lead to about_us, policy and version. An id
        // with no case here, such as aboutMeMenu, does nothing.
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.aboutMeMenu1:
                about_us();
                break;
            case R.id.aboutMeMenu2:
                policy();
                break;
            case R.id.aboutMeMenu3:
                version();
                break;
        }
    }

    public void about_us() {
        // Nothing is shown for a network error or a non-"0" code. Only a parsed reply with code
        // "0" opens KnowUsActivity.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/login/about_us")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        AboutMePolicyResponse aboutMePolicyResponse = JsonUtils.parseByGson(response,AboutMePolicyResponse.class);
                        // Appending "" turns the code into text, so a numeric 0 and a string "0"
                        // both match. A null code becomes "null" and is rejected.
                        if (null != aboutMePolicyResponse && "0".equals(aboutMePolicyResponse.getCode()+"")){
                            KnowUsActivity.startContent(aboutMePolicyResponse.getData().getTitle(),aboutMePolicyResponse.getData().getContent());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
    public void policy() {
        // Works like about_us but posts to the policy endpoint and opens AgreementActivity with
        // the returned title and content.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/login/policy")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        AboutMePolicyResponse aboutMePolicyResponse = JsonUtils.parseByGson(response,AboutMePolicyResponse.class);
                        if (null != aboutMePolicyResponse && "0".equals(aboutMePolicyResponse.getCode()+"")){
                            AgreementActivity.startContent(aboutMePolicyResponse.getData().getTitle(),aboutMePolicyResponse.getData().getContent());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
    public void version() {
        // Either shows the update dialog or shows a toast saying the app is already current. A
        // network error or a non-"0" code gives no feedback.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/login/version")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        AboutMeVersionResponse versionResponse = JsonUtils.parseByGson(response,AboutMeVersionResponse.class);
                        if (null != versionResponse && "0".equals(versionResponse.getCode()+"")){
                            data1 = versionResponse.getData();
                            // The server sends the version code as text and it is parsed to an
                            // int. For example, "12" against an installed code of 11 opens the
                            // dialog, while "11" shows the toast.
                            if (Integer.valueOf(data1.getVersion().getVersion_code()) > ApplicationUtils.getVersionCode(AboutMeActivity.this)) {
                                upAppDialog(data1);
                            }else {
                                showToast("已是最新版本");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handlers through
        // AboutMeActivity_ViewBinding. Those fields stay null until this line has run.
        ButterKnife.bind(this);
    }

    /**
     * True from the moment a download starts. A finished or failed download resets it to false.
     */
    private boolean isUpdatae = false;

    private void upAppDialog(AboutMeVersionResponse.DataBean data) {
        final UpAppDialog upAppDialog = new UpAppDialog(this, data.getVersion().getUpdate_content());
        // With status 1, or while a download is already running, the dialog cannot be cancelled
        // and goneClose is called on it.
        if (data.getVersion().getStatus() == 1 || isUpdatae) {
            try {
                upAppDialog.setCancelable(false);
                upAppDialog.goneClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        upAppDialog.setOnUpDateListener(new UpAppDialog.OnUpDateListener() {
            @Override
            public void onUpdate(ABSDialog absDialog, TextView tv_content) {
                // isUpdatae is set before the download begins and the text is made unclickable, so
                // repeated taps start only one download.
                if (!isUpdatae) {
                    showToast("开始下载请稍等...");
                    isUpdatae = true;
                    tv_content.setClickable(false);
                    try {
                        // Any earlier cpa.apk is removed so the signature check only ever sees the
                        // new download. A failed delete is logged and ignored.
                        getApkFile().delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadApp(data.getVersion().getDownload(), tv_content, absDialog);
                }
            }

            @Override
            public void onDismissUpDate(ABSDialog dialog) {
                // The dialog stays open and non-cancelable only when status is 1 and a download is
                // in progress. In every other case it is made cancelable and dismissed.
                if (data.getVersion().getStatus() == 1 && isUpdatae) {
                    upAppDialog.setCancelable(false);
                } else {
                    upAppDialog.setCancelable(true);
                    dialog.dismiss();
                }
            }
        });
        upAppDialog.show();
        // The label is set after show(). For example, version "2.0.1" displays "v2.0.1".
        upAppDialog.getTv_version_code().setText("v" + data.getVersion().getVersion());
    }

    public void loadApp(String updateUrl, final TextView text, final ABSDialog dialog) {
        // The target is external storage's "download" folder plus "cpa.apk", which is the same
        // file getApkFile returns. installApk and the signature check depend on that match.
        String downloadFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
        final File file = new File(downloadFileDir + "/cpa.apk");
        File dirFile = new File(downloadFileDir);
        if (dirFile.exists()) {
            dirFile.delete();
        }
        OkGo.<File>get(updateUrl)
                .execute(new FileCallback(downloadFileDir, "cpa.apk") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        text.setText("正在下载:0%");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // The dialog is closed and the flag is cleared before the file is checked.
                        // A file that fails the check is deleted, and the user is told the
                        // download failed.
                        dialog.dismiss();
                        isUpdatae = false;
                        if (isSignedLikeThisApp(getApkFile())) {
                            installApk();
                        } else {
                            getApkFile().delete();
                            showToast("下载失败,请稍后重试");
                        }
                        text.setClickable(false);
                        text.setText("下载完成");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Clearing the flag and making the text clickable again allows onUpdate to
                        // start a fresh download when the text is tapped.
                        isUpdatae = false;
                        text.setClickable(true);
                        text.setText("下载失败,请稍后重试");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // The fraction runs from 0 to 1 and is truncated after scaling. For
                        // example, 0.437 gives 43 and shows "正在下载:43%".
                        final int i = (int) (progress.fraction * 100);
                        text.setText("正在下载:" + i + "%");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 安装应用
     */
    public void installApk() {
        // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task. The data type set below
        // marks the URI as an APK so a package installer handles the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;

        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            apkUri = FileProvider.getUriForFile(this, mContext.getPackageName() + ".MyFileProvider", getApkFile());//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(getApkFile());
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name and signatures from the downloaded archive and the signatures
            // of the installed package.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing or unparsable archive, an archive with no signatures, or a package name
            // different from this app's each fail the check.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // The signatures are compared as sets, so order is ignored and both sides must hold
            // exactly the same certificates.
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any exception, such as a missing file, counts as a failed check.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取更新文件
     */
    private static File getApkFile() {
        // Builds the same path loadApp downloads to. Because the method is static and takes no
        // input, every caller reaches one shared file.
        String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download" + File.separator;
        return new File(downloadPath, "cpa.apk");
    }

}
