/*
 * Reads this app's version through packageInfo. That helper returns null when the package lookup
 * fails, and the two getters turn null into "" or 0, so callers never have to handle null.
 */
package com.dralero.common_base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApplicationUtils {

    /** The installed versionName, "" if unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The installed versionCode, 0 if unknown. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 requests no extra sections; only basic fields such as the version are needed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // This app's own package name should always resolve; null is only the fallback the
            // getters expect.
            return null;
        }
    }
}
