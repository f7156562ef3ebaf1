package com.dralero.common_base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /** Hides the soft keyboard opened for view. */
    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = imm(context);
        if (imm != null && view != null) {
            // Flags 0 hide the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard of the screen. */
    public static void hideInputMethod(Activity activity) {
        InputMethodManager imm = imm(activity);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token still names the screen's window.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /** Shows the soft keyboard for the focused view (callers request focus first). */
    public static void showKeyBord(Activity activity) {
        InputMethodManager imm = imm(activity);
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (imm != null && focus != null) {
            // SHOW_IMPLICIT marks the request as not made by the user directly, so the system may
            // decline it.
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Toggles the soft keyboard: shown becomes hidden (as after a saved edit) and hidden becomes shown. */
    @SuppressWarnings("deprecation")
    public static void showInputMethod(Activity activity) {
        InputMethodManager imm = imm(activity);
        if (imm != null) {
            // toggleSoftInput is deprecated, hence the suppression. Flags 0 toggle without forcing
            // the keyboard.
            imm.toggleSoftInput(0, 0);
        }
    }

    private static InputMethodManager imm(Context context) {
        // A null context gives null, which every caller treats as nothing to do.
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
