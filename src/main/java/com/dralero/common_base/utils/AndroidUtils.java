/*
 * Clipboard helpers: copy stores plain text with the label "text" as the primary clip, and
 * copyAndTips does that and then shows a short toast through ToastUtils.
 */
package com.dralero.common_base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AndroidUtils {

    /** Puts text on the clipboard (null as ""). */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, the copy is skipped silently.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** Copies text, then toasts tips. */
    public static void copyAndTips(Context context, String text, String tips) {
        copy(context, text);
        ToastUtils.shortToast(context, tips);
    }
}
