package com.dralero.common_base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

public class IntentUtils {
    private static final long DOUBLE_CLICK_MS = 1000;
    private static long lastClick;

    /** Opens the dialer with the number filled in, for the user to call. */
    public static void callEdit(Context context, String phone) {
        // ACTION_DIAL only fills in the number, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True unless the previous true answer came less than a second ago (drops double taps). */
    public static synchronized boolean detectionForDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores wall-clock changes, and 0 means no tap yet. Rejected taps leave
        // lastClick alone, so the second is counted from the last accepted tap.
        if (lastClick != 0 && now - lastClick < DOUBLE_CLICK_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
