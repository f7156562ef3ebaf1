/*
 * Wraps a PopupWindow rather than a Dialog. init() must supply the activity before showPopDown()
 * inflates the layout and drops the menu below the given view. Each row closes the popup and then
 * reports its index to the listener.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dralero.cpa.R;

/**
 * Drop-down menu of the project-agree screen; select(i) reports 0 statistics, 1 all data, 2 project settings.
 */
public class ProjectApplyDialog {
    /**
     * The index in this array is the value passed to select(): menu0 gives 0 and menu2 gives 2.
     */
    private static final int[] MENU_IDS = {R.id.menu0, R.id.menu1, R.id.menu2};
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
        View popupView = View.inflate(activity, R.layout.popup_project_apply, null);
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
        // Each call puts a new window in the field, so dismiss() reaches only the most recent one.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8);
        popupWindow.showAsDropDown(relativeView);
    }

    public void dismiss() {
        // Does nothing if the menu was never shown.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnPopupWindowListener {
        void select(int position);
    }
}
