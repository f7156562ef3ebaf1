/*
 * Stand-in for Tencent Bugly (crash report and upgrade): the real SDK reports to Bugly's servers,
 * which can't be reached here, so init only stores its settings.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;
    private static boolean debug;

    public static void init(Context context, String appId, boolean debug) {
        applicationContext = context.getApplicationContext();
        Bugly.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
