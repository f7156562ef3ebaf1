/*
 * Shows a drop-down of four address book actions below a given view and reports the chosen one to
 * a listener. init must supply the activity before showPopDown, which inflates the menu from it.
 * Each item dismisses the window first and then calls the matching listener method, if one is set.
 * showPopDown creates a new PopupWindow every time and keeps it in the field, so dismiss and
 * isShowing act on the latest one.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dralero.cpa.R;

/**
 * Drop-down "more" menu of the address book: create group, add friends, scan, search group.
 */
public class AddressBookPopupWindow {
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
        View popupView = View.inflate(activity, R.layout.popup_address_book, null);
        popupView.findViewById(R.id.createGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; without one a tap only closes the menu.
                if (listener != null) {
                    listener.createGroup();
                }
            }
        });
        popupView.findViewById(R.id.addFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.addFriends();
                }
            }
        });
        popupView.findViewById(R.id.scanCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.scanCode();
                }
            }
        });
        popupView.findViewById(R.id.searchGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.searchGroup();
                }
            }
        });
        // Focusable (the last argument) together with outside-touchable lets a touch outside the
        // menu or the back key close it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8);
        popupWindow.showAsDropDown(relativeView);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns false before the first showPopDown, since no window exists yet.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public interface OnPopupWindowListener {
        void createGroup();

        void addFriends();

        void scanCode();

        void searchGroup();
    }
}
