package com.dralero.common_base.utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class ViewHelper {

    /** Turns off the bottom bar's shifting animation: every item keeps its label and place. */
    public static void closeAnimation(BottomNavigationView view) {
        if (view == null) {
            return;
        }
        // Labels stay visible on every item. In the default mode, bars with more than three items
        // show only the selected item's label.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Stops the selected item from shifting sideways.
        view.setItemHorizontalTranslationEnabled(false);
    }
}
