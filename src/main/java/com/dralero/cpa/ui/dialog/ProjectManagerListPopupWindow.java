/*
 * Holds a one-row drop-down built on a PopupWindow. init() stores the activity used for inflation
 * and setOnPopupWindowListener() stores the callback. Each showPopDown() inflates a new menu below
 * the given view. Tapping the row closes the popup and then reports position 0.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dralero.cpa.R;

/**
 * Drop-down menu of the project list; select(0) is "create project".
 */
public class ProjectManagerListPopupWindow {
    /**
     * There is only one entry, so select() is only ever called with 0.
     */
    private static final int[] MENU_IDS = {R.id.menu0};
    private PopupWindow popupWindow;
    private Activity activity;
    private OnPopupWindowListener listener;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setOnPopupWindowListener(OnPopupWindowListener listener) {
        this.listener = listener;
    }

    public void showPopDown(View relativeView) {
        View popupView = View.inflate(activity, R.layout.popup_project_manager_list, null);
        for (int i = 0; i < MENU_IDS.length; i++) {
            final int position = i;
            popupView.findViewById(MENU_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.select(position);
                    }
                }
            });
        }
        // Wraps its content in both directions; with focusable set to true and outside touches
        // enabled, a tap elsewhere closes it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8);
        popupWindow.showAsDropDown(relativeView);
    }

    public void dismiss() {
        // Has no effect until a popup has been created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnPopupWindowListener {
        void select(int position);
    }
}
