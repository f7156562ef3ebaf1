/*
 * Stand-in for Tencent Bugly (crash report and upgrade): the real SDK reports to Bugly's servers,
 * which can't be reached here, so init does nothing.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
