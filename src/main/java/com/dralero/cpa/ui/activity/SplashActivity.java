/*
 * Runs the splash screen. It loads a splash picture from the server and then either moves straight
 * on or first asks the user to accept two agreement texts. doWork starts the picture request and
 * then checks the stored acceptance flag. If the flag is set, goHomePage waits 1.5 seconds and
 * opens the login screen when the stored token is empty, or the main screen otherwise. If it is
 * not set, requestProtocol fetches text 1 and requestProtocol2 fetches text 2 and stores both;
 * showProtocol then opens a dialog where accepting saves the flag and moves on, and cancelling
 * closes the splash.
 */
package com.dralero.cpa.ui.activity;

import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.bean.SplashResponse;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.SafeDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Filled from the picture response; if that request fails it keeps what the layout shows.
     */
    private ImageView splashImage;

    /**
     * Each is replaced by a response's content only when that response returns code 0.
     */
    private String protocolA="";
    private String protocolB="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void doWork() {
        super.doWork();
        splashImage = findViewById(R.id.splashImage);
        request();
        // The picture request is already in flight by now, so it runs in both branches below.
        boolean safe = SPUtils.isSafe(this);
        if (!safe) {
            requestProtocol();
        }else {
            goHomePage();
        }

    }

    private void goHomePage() {
        try {
            // The 1500 ms delay keeps the splash on screen for that long; it does not wait for the
            // picture request to finish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Comparing on the empty literal means a null token does not throw; a null
                    // token leads to the main screen.
                    if ("".equals(SPUtils.getJwToken(SplashActivity.this))) {
                        LoginActivity.start();
                    } else {
                        MainActivity.start(0);
                    }
                    // Finishing the splash means back navigation does not return to it.
                    finish();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void request() {
        OkHttpUtils.post()
                .url("https://api.example/api/dan/start")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A failed request is ignored, so the splash keeps its default image.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SplashResponse splashResponse = JsonUtils.parseByGson(response,SplashResponse.class);
                        // Only code 0 counts as success; a null parse result or any other code
                        // leaves the image unchanged.
                        if (splashResponse!=null&&splashResponse.getCode()==0){
                            Glide.with(SplashActivity.this).load(splashResponse.getData().getPic()).into(splashImage);
                        }
                    }
                });
    }

    public void showProtocol(String protocolA,String protocolB){
        SafeDialog dialog=new SafeDialog(this,R.style.CenterDialogStyle);
        dialog.setListener(new SafeDialog.OnDialogClickListener() {
            @Override
            public void sure() {
                // Once this flag is saved, later launches skip the agreement requests and go
                // straight to goHomePage.
                SPUtils.saveSafe(SplashActivity.this,true);
                goHomePage();
            }
            @Override
            public void cancel() {
                finish();
            }
        });
        // The dialog is shown first and its two texts are set afterwards.
        dialog.showDialog();
        dialog.setContentA(protocolA);
        dialog.setContentB(protocolB);
    }

    /**
     * Fetches agreement type 1, then type 2. The dialog appears only when both return code 0; a
     * network error says so and closes the splash, and a bad response leaves the splash shown.
     */
    private void requestProtocol() {
            OkHttpUtil.publicPost()
                    .url("https://api.example/api/dan/xie")
                    .addParams("type", "1")
                    .tag(this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络异常");
                            finish();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // data is read before code is checked, so a response with no data
                                // object throws into the catch whatever its code is.
                                JSONObject jsonObject = json.getJSONObject("data");
                                if (json.getInt("code") == 0) {
                                    protocolA = jsonObject.getString("content");
                                    // The second text is requested only after the first succeeds,
                                    // so the dialog always receives both.
                                    requestProtocol2(protocolA);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
    }

    private void requestProtocol2(String protocolA){
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/xie")
                .addParams("type", "2")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject jsonObject = json.getJSONObject("data");
                            if (json.getInt("code") == 0) {
                                protocolB = jsonObject.getString("content");
                                // Both texts are saved together, and only after the second request
                                // has succeeded.
                                SPUtils.saveProtocolA(SplashActivity.this,protocolA);
                                SPUtils.saveProtocolB(SplashActivity.this,protocolB);
                                showProtocol(protocolA,protocolB);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
