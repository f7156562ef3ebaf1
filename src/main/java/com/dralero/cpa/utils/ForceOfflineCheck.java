package com.dralero.cpa.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseApplication;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.cpa.ARouterPath;

import io.rong.imkit.RongIM;

/**
 * Shows a server error message; a message that mentions logging in ("登录", e.g. the session has
 * expired or the account logged in elsewhere) also ends the session the way
 * RongIMConnectionStatusListener does for KICKED_OFFLINE_BY_OTHER_CLIENT: IM logout, every
 * screen closed, the stored login cleared, then the login screen.
 */
public class ForceOfflineCheck {

    /** Several requests may fail at once: only the first within this time opens the login screen. */
    private static final long REPEAT_MS = 3000;
    /**
     * Time of the last forced logout on the elapsedRealtime clock, so wall-clock changes don't
     * affect it. 0 means never. It is only read and written on the main thread.
     */
    private static long lastOffline;

    public static void showToast(final String msg) {
        final Context context = BaseApplication.getContext();
        // A null or empty message shows nothing and cannot end the session.
        if (context == null || msg == null || "".equals(msg)) {
            return;
        }
        // Toasts and activity changes need the main thread, and network callbacks may arrive on
        // another.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.shortToast(context, msg);
                if (isOffline(msg)) {
                    forceOffline(context);
                }
            }
        });
    }

    static boolean isOffline(String msg) {
        return msg != null && msg.contains("登录");
    }

    private static void forceOffline(Context context) {
        long now = SystemClock.elapsedRealtime();
        // The first forced logout always goes through. Later ones within 3000 ms return at once.
        if (lastOffline != 0 && now - lastOffline < REPEAT_MS) {
            return;
        }
        lastOffline = now;
        // Screens close before the login screen is opened. Opening it last keeps finishAllActivity
        // from closing it.
        RongIM.getInstance().logout();
        AppManager.getAppManager().finishAllActivity();
        SPUtils.saveRongUid(context, "");
        SPUtils.saveUserId(context, "");
        SPUtils.saveHasPwd(context, false);
        SPUtils.saveJwToken(context, "");
        SPUtils.saveRongToken(context, "");
        ARouter.getInstance().build(ARouterPath.getLoginActivity()).navigation();
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            // Off the main thread the work is posted, so showToast returns before the toast shows.
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
