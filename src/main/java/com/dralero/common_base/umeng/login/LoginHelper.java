/*
 * Wraps the UMeng share SDK to run third-party sign-in from one Activity. init builds the helper
 * and fetches the UMShareAPI instance, and this must happen before startPlatformLogin, because
 * that method calls api directly. startPlatformLogin checks that the chosen app is installed and
 * shows a toast if it is not. Otherwise it asks the SDK for the user's platform info, and only a
 * completed result reaches the caller's listener.
 */
package com.dralero.common_base.umeng.login;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginHelper {

    private Activity activity;
    /**
     * Null until register runs. It is public so callers can reach the SDK instance directly.
     */
    public UMShareAPI api;

    /**
     * Leaves api unset, so use init before startPlatformLogin.
     */
    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public static LoginHelper init(Activity activity) {
        LoginHelper helper = new LoginHelper(activity);
        helper.register();
        return helper;
    }

    private void register() {
        api = UMShareAPI.get(activity);
    }

    /**
     * @param platform 哪一个平台
     */
    public void startPlatformLogin(SHARE_MEDIA platform, OnLoginSuccessListener successListener) {
        // Only WEIXIN, QQ and SINA are handled. Any other platform matches no case, so nothing
        // happens and the listener is never called.
        switch (platform) {
            case WEIXIN:
                if (api.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    uMAuthListener(platform, successListener);
                } else {
                    Toast.makeText(activity, "请安装微信！", Toast.LENGTH_SHORT).show();
                }
                break;
            case QQ:
                if (api.isInstall(activity, SHARE_MEDIA.QQ)) {
                    uMAuthListener(platform, successListener);
                } else {
                    Toast.makeText(activity, "请安装QQ！", Toast.LENGTH_SHORT).show();
                }
                break;
            case SINA:
                if (api.isInstall(activity, SHARE_MEDIA.SINA)) {
                    uMAuthListener(platform, successListener);
                } else {
                    Toast.makeText(activity, "请安装新浪微博！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void uMAuthListener(SHARE_MEDIA platform, final OnLoginSuccessListener listener) {
        api.getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The int status code is dropped, so the listener gets only the platform and the
                // returned map.
                listener.onComplete(share_media, map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    public static void logout(Activity activity) {
    }

    public interface OnLoginSuccessListener {
        void onComplete(SHARE_MEDIA share_media, Map<String, String> map);
    }
}
