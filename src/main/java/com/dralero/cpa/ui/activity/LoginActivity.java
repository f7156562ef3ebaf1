/*
 * Reads phone and password and posts them to the login endpoint. On code "0" it saves the phone,
 * password, JWT and IM token through SPUtils, connects RongIM and opens MainActivity.
 * MainActivity.start and finish run right after connect is issued, without waiting for its
 * callback. Only a successful connect installs the connection-status listener. doWork prefills the
 * phone saved by the last successful login.
 */
package com.dralero.cpa.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.BApplication;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.im.RongIMConnectionStatusListener;
import com.dralero.cpa.im.RongIMManager;
import com.dralero.cpa.models.response.LoginResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;

/**
 * 登录：手机号与密码，成功后保存账号与令牌、连接融云并进入首页
 */
@Route(path = ARouterPath.LoginActivity)
public class LoginActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;

    public static void start() {
        // NEW_TASK with CLEAR_TASK drops the current task's activities, so login starts as the
        // only activity in a fresh task.
        ARouter.getInstance().build(ARouterPath.getLoginActivity())
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Only the phone is restored; the password field starts empty although it is saved too.
        phone.setText(SPUtils.getPhone(this));
    }

    @OnClick(R.id.login)
    public void onViewClicked() {
        String mobile = phone.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        // Both values are trimmed first, so whitespace-only input counts as empty and no request
        // is sent.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)) {
            showToast("请输入手机号和密码");
            return;
        }
        login(mobile, pwd);
    }

    private void login(final String mobile, final String pwd) {
        // Uses OkHttpUtils.post directly rather than OkHttpUtil.publicPost, which the other
        // screens use.
        OkHttpUtils.post()
                .url("https://app-server.example/api/login/login")
                .addParams("mobile", mobile)
                .addParams("pwd", pwd)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows a fixed message; the fields keep their text for a retry.
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                LoginResponse loginResponse = JsonUtils.parseByGson(response, LoginResponse.class);
                // The code is compared as text, so 0 and "0" both count as success.
                if (null != loginResponse && "0".equals("" + loginResponse.getCode())) {
                    LoginResponse.DataBean data = loginResponse.getData();
                    // All four values are saved before connecting, so the IM token is stored even
                    // when the connect later fails.
                    SPUtils.savePhone(LoginActivity.this, mobile);
                    SPUtils.saveUserpwd(LoginActivity.this, pwd);
                    SPUtils.saveJwToken(LoginActivity.this, data.getJwt_token());
                    SPUtils.saveRongToken(LoginActivity.this, data.getToken());
                    RongIMManager.connect((Application) BApplication.getContext(), data.getToken(), new RongIMClient.ConnectCallbackEx() {
                        @Override
                        public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                        }

                        @Override
                        public void onTokenIncorrect() {
                        }

                        @Override
                        public void onSuccess(String s) {
                            // Installed only on onSuccess; the other connect callbacks do nothing.
                            RongIM.setConnectionStatusListener(new RongIMConnectionStatusListener(BApplication.getContext()));
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                    MainActivity.start(0);
                    finish();
                } else if (loginResponse != null) {
                    showToast(loginResponse.getMsg());
                }
            }
        });
    }
}
