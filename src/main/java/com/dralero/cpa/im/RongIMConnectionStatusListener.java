/*
 * Reacts to RongIM connection status changes. Most states are only logged. When the account signs
 * in on another device, it shows a toast on the main thread and logs out of RongIM. It then
 * finishes all activities, clears the stored session values and opens the login route.
 */
package com.dralero.cpa.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongIMConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    /**
     * Used for the toast and for every SPUtils write in the forced-logout path.
     */
    private Context context;

    public RongIMConnectionStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // States without a case here fall out of the switch and do nothing.
        switch (connectionStatus) {
            case CONNECTED:
                // 连接成功
                Log.e("tag", "连接成功");
                break;
            case DISCONNECTED:
                // 断开链接
                Log.e("tag", "断开链接");
                break;
            case CONNECTING:
                // 连接中
                Log.e("tag", "连接中");
                break;
            case NETWORK_UNAVAILABLE:
                // 网络不可用
                Log.e("tag", "网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                // 用户账户在其他设备登录
                Log.e("tag", "用户账户在其他设备登录");

                // Posting to the main looper lets the toast show even when this callback runs on
                // another thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.shortToast(context,"用户账户在其他设备登录");
                    }
                });
                RongIM.getInstance().logout();
                AppManager.getAppManager().finishAllActivity();
                // Empty strings and false overwrite the saved IDs, password flag and both tokens,
                // so these five stored values are blank after the forced logout.
                SPUtils.saveRongUid(context, "");
                SPUtils.saveUserId(context, "");
                SPUtils.saveHasPwd(context, false);
                SPUtils.saveJwToken(context, "");
                SPUtils.saveRongToken(context, "");
                // The login screen opens only after every tracked activity is finished and the
                // stored session values are cleared.
                ARouter.getInstance()
                        .build("/main/LoginActivity")
                        .navigation();
                break;
        }
    }
}
