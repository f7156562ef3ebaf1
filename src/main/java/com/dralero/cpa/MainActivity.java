/*
 * Hosts a four-page tab screen whose bottom navigation and pager stay in step, and runs startup
 * work around it. On start it logs in again with the saved phone and password, stores the returned
 * tokens and connects the IM client with the new token. It then asks the server for the latest
 * version and, if that is newer, shows an update dialog that downloads the APK into external
 * storage and hands it to the system installer. Event-bus subscribers keep a current message id
 * that is marked read on request; the activity is registered with the bus in doWork and
 * unregistered in onDestroy.
 */
package com.dralero.cpa;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.BaseApplication;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.utils.ApplicationUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.utils.ViewHelper;
import com.dralero.common_base.view.widgets.NoScrollViewPager;
import com.dralero.cpa.im.RongIMConnectionStatusListener;
import com.dralero.cpa.im.RongIMManager;
import com.dralero.cpa.models.response.AboutMeVersionResponse;
import com.dralero.cpa.models.response.LoginResponse;
import com.dralero.cpa.models.response.MainChild1FragmentResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.UpAppDialog;
import com.dralero.cpa.ui.fragment.MainChild1Fragment;
import com.dralero.cpa.ui.fragment.MainChild3Fragment;
import com.dralero.cpa.ui.fragment.SpaceFragment;
import com.dralero.cpa.ui.fragment.TabArticleFragment;
import com.dralero.cpa.utils.ABSDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = ARouterPath.MainActivity)
public class MainActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife, so they are only usable once the base class has bound the
     * layout, before doWork runs.
     */
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.msg_num)
    TextView msg_num;
    /**
     * Kept separately because it is the third page (pager index 2), which the msg menu item
     * selects.
     */
    MainChild1Fragment fragment1;

    /**
     * Id of the message most recently reported through the setMessageId event; onResume clears it
     * to an empty string, which read treats as nothing to mark.
     */
    String currentMessageId = "";

    /**
     * Filled by ARouter injection from the "index" extra that start puts on the route.
     */
    @Autowired
    int index;

    /**
     * Opens this screen through the router with the given tab index; FLAG_ACTIVITY_CLEAR_TOP
     * removes activities above an existing instance instead of stacking a new one, and onNewIntent
     * then only logs.
     */
    public static void start(int index) {
        ARouter.getInstance().build(ARouterPath.getMainActivity())
                .withInt("index", index)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_tab_notitle;
    }

    /**
     * When true, the menu2 and msg tabs refuse to open and show a toast instead, and the other two
     * tabs uncheck items 1 and 2.
     */
    boolean isDebug = false;//是否是内测阶段 true是 false正常

    @SuppressLint("CheckResult")
    @Override
    public void doWork() {
        super.doWork();
        initBottomNavigationView();
        initViewPager();
        EventBus.getDefault().register(this);
        // Logs in again on every start with credentials saved by an earlier successful login; a
        // fresh IM token is fetched here rather than reused.
        login(SPUtils.getPhone(this), SPUtils.getUserpwd(this));
        RxPermissions rxPermissions = new RxPermissions(this);
        // Storage permissions are requested before version() because the update download writes to
        // the shared external download folder.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                });
        version();
    }

    /**
     * Posts the mobile and password (null becomes an empty string) to the login endpoint; network
     * errors are ignored.
     */
    public void login(final String mobile, final String pwd) {
        OkHttpUtils.post()
                .url("https://app-server.example/api/login/login")
                .addParams("mobile", mobile == null ? "" : mobile)
                .addParams("pwd", pwd == null ? "" : pwd)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LoginResponse loginResponse = JsonUtils.parseByGson(response, LoginResponse.class);
                // Prefixing the code with an empty string makes the check work whether getCode
                // returns a number or a string, so code 0 and "0" both count as success.
                if (null != loginResponse && "0".equals("" + loginResponse.getCode())) {
                    LoginResponse.DataBean data = loginResponse.getData();
                    // Credentials and both tokens are saved only after a successful response, so a
                    // failed login leaves the earlier values in place.
                    SPUtils.savePhone(MainActivity.this, mobile);
                    SPUtils.saveUserpwd(MainActivity.this, pwd);
                    SPUtils.saveJwToken(MainActivity.this, data.getJwt_token());
                    SPUtils.saveRongToken(MainActivity.this, data.getToken());

                    // Connects the IM client with the token just received; the connection status
                    // listener is attached only once the connection succeeds, and the other
                    // outcomes are only logged.
                    RongIMManager.connect((Application) BApplication.getContext(), data.getToken(), new RongIMClient.ConnectCallbackEx() {
                        @Override
                        public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                            LogUtils.e("RongIMManager.connect-login-", "OnDatabaseOpened:" + databaseOpenStatus);
                        }

                        @Override
                        public void onTokenIncorrect() {
                            LogUtils.e("RongIMManager.connect-login-", "onTokenIncorrect");
                        }

                        @Override
                        public void onSuccess(String s) {
                            LogUtils.e("RongIMManager.connect-login-", "onSuccess");
                            RongIM.setConnectionStatusListener(new RongIMConnectionStatusListener(BApplication.getContext()));
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtils.e("RongIMManager.connect-login-", "onError");
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the id here means a readMessage event after returning to this screen sends
        // nothing until a new setMessageId event arrives.
        currentMessageId = "";
        requestMsgNum();
        ViewHelper.closeAnimation(bottomNavigationView);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Pager order is article tab (0), space (1), fragment1 (2), MainChild3Fragment (3); the menu
     * handler and resetMenu index pages by these positions.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragment1 = new MainChild1Fragment();
        fragments.add(new TabArticleFragment());
        fragments.add(new SpaceFragment());
        fragments.add(fragment1);
        fragments.add(new MainChild3Fragment());
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments, new ArrayList<String>()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs for swipes and for setCurrentItem calls from the menu, so the checked item and
            // icons follow the page whichever way it changed.
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                resetMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps the pages alive instead of letting the pager destroy ones far from the current
        // page.
        viewPager.setOffscreenPageLimit(4);
        // Paints the icons for the initial page, since no page-selected callback fires for page 0.
        resetMenu(0);
    }

    /**
     * 连接融云
     */
    private void loginRongCloud() {
        // Skips connecting when no token has been stored (empty string) or the application
        // instance is not yet available.
        if (!"".equals(SPUtils.getRongToken(this)) && BaseApplication.getInstance() != null) {
            RongIMManager.connect(getApplication(), SPUtils.getRongToken(this), new RongIMClient.ConnectCallbackEx() {
                @Override
                public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                    Log.e("tag", "OnDatabaseOpened");
                }

                @Override
                public void onTokenIncorrect() {
                    Log.e("tag", "onTokenIncorrect");
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("tag", "onSuccess");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("tag", "onError");
                }
            });
        }
    }

    /**
     * Menu items map to pages as menu1 to 0, menu2 to 1, msg to 2 and menu3 to 3, so the menu
     * order and pager order differ.
     */
    @SuppressLint("RestrictedApi")
    private void initBottomNavigationView() {
        // A null tint list keeps the icons' own colours, which is what lets resetMenu switch
        // between selected and normal drawables.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu1:
                        item.setChecked(true);
                        viewPager.setCurrentItem(0);
                        if (isDebug) {
                            bottomNavigationView.getMenu().getItem(1).setChecked(false);
                            bottomNavigationView.getMenu().getItem(2).setChecked(false);
                        }
                        break;
                    case R.id.menu2:
                        if (isDebug) {
                            item.setChecked(false);
                            ToastUtils.shortToast(MainActivity.this, "内测中请等待");
                        } else {
                            viewPager.setCurrentItem(1);
                            // Posts the refreshSpace tag so a subscriber can reload the page that
                            // was just opened.
                            EventBus.getDefault().post("", "refreshSpace");//刷新朋友圈
                        }
                        break;
                    case R.id.menu3:
                        if (isDebug) {
                            bottomNavigationView.getMenu().getItem(1).setChecked(false);
                            bottomNavigationView.getMenu().getItem(2).setChecked(false);
                        }
                        item.setChecked(true);
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.msg:
                        if (isDebug) {
                            item.setChecked(false);
                            ToastUtils.shortToast(MainActivity.this, "内测中请等待");
                        } else {
                            viewPager.setCurrentItem(2);
                            // Same pattern as menu2: switching to page 2 posts refreshMessage so
                            // its content reloads.
                            EventBus.getDefault().post("", "refreshMessage");//刷新消息
                        }
                        break;
                }
                // Returning true lets the navigation view keep its selection for every item id,
                // including ones not matched above.
                return true;
            }
        });
    }

    /**
     * Sets the selected drawable on the item whose index equals position and the normal one on the
     * rest; for example, position 2 highlights only item 2.
     */
    private void resetMenu(int position) {
        // Guards against a call before ButterKnife has bound the view.
        if (bottomNavigationView != null) {
            bottomNavigationView.getMenu().getItem(0).setIcon(position == 0 ?
                    R.mipmap.icon_menu2_selected : R.mipmap.icon_menu2_normal);
            bottomNavigationView.getMenu().getItem(1).setIcon(position == 1 ?
                    R.mipmap.icon_quanzi_selected : R.mipmap.icon_quanzi_normal);
            bottomNavigationView.getMenu().getItem(2).setIcon(position == 2 ?
                    R.mipmap.icon_menu1_selected : R.mipmap.icon_menu1_normal);
            bottomNavigationView.getMenu().getItem(3).setIcon(position == 3 ?
                    R.mipmap.icon_menu3_selected : R.mipmap.icon_menu3_normal);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("tag", "取消事件");
        // Matches the register in doWork; without it the bus would keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribers are matched by tag, so any post carrying one of these tags reaches this activity
     * while it is registered.
     */
    @Subscriber(tag = "refreshUnReadNumber")
    public void refreshUnReadNumber(String message) {
        requestMsgNum();
    }

    @Subscriber(tag = "readMessage")
    public void readMessage(String message) {
        // Uses whatever id setMessageId stored last; the event's own payload is ignored.
        read(currentMessageId);
    }

    @Subscriber(tag = "setMessageId")
    public void setMessageId(String messageId) {
        this.currentMessageId = messageId;
    }

    /**
     * Sends the stored id to the read endpoint, returning early for null or empty ids and when
     * isTopActivity reports this activity on top.
     */
    private void read(String messageId) {//标记消息已读接口
        if (null == messageId || "".equals(messageId)) return;
        if (isTopActivity(this)) {
            Log.e("tag", "当前页面不是聊天页 不读消息");
            return;
        }
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/message/read")
                .addParams("msg_id", "" + messageId)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MainChild1FragmentResponse response1 = JsonUtils.parseByGson(response, MainChild1FragmentResponse.class);
                if (response1 != null) {
                    if ("0".equals("" + response1.getCode())) {

                    }
                }
            }
        });
    }

    /**
     * 判断MainActivity是否为栈顶activity
     */
    private boolean isTopActivity(Context mContext) {
        // Reads only the top entry of the first running task and compares class names by
        // substring, so any activity whose class name contains "MainActivity" counts.
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // 只获取第一个正在运行的任务
        ComponentName componentName = manager.getRunningTasks(1).get(0).topActivity;
        Log.e("tag", componentName.getClassName() + "");
        return componentName.getClassName().contains("MainActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewIntent");
    }

    /**
     * Last version payload from the server, reused by the update dialog and its download
     * callbacks.
     */
    AboutMeVersionResponse.DataBean data1;

    public void version() {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/login/version")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AboutMeVersionResponse version = JsonUtils.parseByGson(response, AboutMeVersionResponse.class);
                if (null != version) {
                    if ("0".equals("" + version.getCode())) {
                        data1 = version.getData();
                        // Compares integer build numbers, not the display version: server code
                        // "12" against installed 11 shows the dialog, while 11 against 11 does
                        // not.
                        if (Integer.valueOf(data1.getVersion().getVersion_code()) > ApplicationUtils.getVersionCode(MainActivity.this)) {
                            upAppDialog(data1);
                        }
                    }
                }
            }
        });
    }

    /**
     * True while a download runs; it blocks a second start from onUpdate and keeps the dialog from
     * being cancelled.
     */
    private boolean isUpdatae = false;

    //APP更新弹框
    private void upAppDialog(AboutMeVersionResponse.DataBean data1) {
        final UpAppDialog updateDialog = new UpAppDialog(this, data1.getVersion().getUpdate_content());
        // Status 1 marks a forced update, so the dialog cannot be cancelled and its close control
        // is hidden; the same happens if a download is already running.
        if (data1.getVersion().getStatus() == 1 || isUpdatae) {
            try {
                updateDialog.setCancelable(false);
                updateDialog.goneClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateDialog.setOnUpDateListener(new UpAppDialog.OnUpDateListener() {
            @Override
            public void onUpdate(ABSDialog dialog, TextView t) {
                // Ignores taps while a download runs, and disables the button so the download
                // starts once.
                if (!isUpdatae) {
                    showToast("开始下载请稍等...");
                    isUpdatae = true;
                    t.setClickable(false);
                    /*删除旧的APK*/
                    try {
                        // The old APK is removed first so the new download lands at the path
                        // installApk reads.
                        getApkFile().delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadApp(data1.getVersion().getDownload(), t, dialog);
                }
            }

            @Override
            public void onDismissUpDate(ABSDialog dialog) {
                // For a forced update that is downloading, the dialog stays open and uncancelable;
                // in every other case it is dismissed and made cancelable again.
                if (data1.getVersion().getStatus() == 1 && isUpdatae) {
                    updateDialog.setCancelable(false);
                } else {
                    dialog.dismiss();
                    updateDialog.setCancelable(true);
                }
            }
        });
        updateDialog.show();
        // The version label is set after show, once the dialog's views exist.
        updateDialog.getTv_version_code().setText("v" + data1.getVersion().getVersion());
    }

    /**
     * Downloads the given URL into <external storage>/download/cpa.apk, the same file that
     * getApkFile returns, and reports progress in the button text.
     */
    public void loadApp(String data, final TextView text, final ABSDialog dialog) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
        File file = new File(path + "/cpa.apk");
        File fileTempt = new File(path);
        if (fileTempt.exists()) {
            fileTempt.delete();
        }

        // OkGo runs the request asynchronously, so the callbacks below change text, dialog and
        // isUpdatae later, not before this method returns.
        OkGo.<File>get(data)
                .execute(new FileCallback(path, "cpa.apk") {  //文件下载时可以指定下载的文件目录和文件名

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        text.setText("正在下载:0%");
                    }

                    // Clears the flag before installing so that, if installation is abandoned, the
                    // dialog can start a new download.
                    @Override
                    public void onSuccess(Response<File> response) {
                        dialog.dismiss();
                        isUpdatae = false;
                        installApk();

                        text.setClickable(false);
                        text.setText("下载完成");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        isUpdatae = false;
                        text.setClickable(true);
                        text.setText("下载失败,请稍后重试");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        //这里回调下载进度(该回调在主线程,可以直接更新ui)
                        text.setText("正在下载:" + (int) (progress.fraction * 100) + "%");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Builds an ACTION_VIEW intent with the package-archive MIME type pointing at the downloaded
     * APK; FLAG_ACTIVITY_NEW_TASK starts the installer as its own task.
     */
    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(this,
                    mContext.getPackageName() + ".MyFileProvider", getApkFile());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(getApkFile());
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 获取apk文件
     */
    private static File getApkFile() {
        // Builds the same path loadApp downloads to; both sides must change together or installApk
        // will open the wrong file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                "download" + File.separator;
        return new File(path, "cpa.apk");
    }

    private void requestMsgNum() {
    }

}
