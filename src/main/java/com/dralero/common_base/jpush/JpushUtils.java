package com.dralero.common_base.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push set-up done once by the application.
 */
public class JpushUtils {

    public static void init(Context context) {
        // Application context, so the push SDK holds no Activity.
        JPushInterface.init(context.getApplicationContext());
    }
}
