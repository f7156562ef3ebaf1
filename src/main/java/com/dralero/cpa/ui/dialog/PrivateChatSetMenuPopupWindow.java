/*
 * Builds a new drop-down each time showPopDown() runs, using the activity and notification status
 * stored by init(), so init() has to be called first. Every row closes the popup and then reports
 * its position in MENU_IDS to the listener set with setOnPopupWindowListener(). The status only
 * changes the label of one row.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralero.cpa.R;

import io.rong.imlib.model.Conversation;

/**
 * Drop-down menu of a friend's page. click(i) reports the row index: 0 remark, 1 recommend,
 * 2 pin, 3 do-not-disturb, 4 delete friend, 5 complain. Row 3 reads "关闭免打扰" while the
 * conversation is muted.
 */
public class PrivateChatSetMenuPopupWindow {
    /**
     * The order here defines the reported index: the row with menu0 reports 0 and menu5 reports 5.
     */
    private static final int[] MENU_IDS = {R.id.menu0, R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5};
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Read only when the popup is built, so a status change takes effect on the next
     * showPopDown().
     */
    private Conversation.ConversationNotificationStatus status;
    private OnPopupWindowListener listener;

    public void init(Activity activity, Conversation.ConversationNotificationStatus status) {
        this.activity = activity;
        this.status = status;
    }

    public void setOnPopupWindowListener(OnPopupWindowListener listener) {
        this.listener = listener;
    }

    public void showPopDown(View relativeView) {
        View popupView = View.inflate(activity, R.layout.popup_private_chat_set_menu, null);
        if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            ((TextView) popupView.findViewById(R.id.menu3)).setText("关闭免打扰");
        }
        for (int i = 0; i < MENU_IDS.length; i++) {
            // Each handler captures a final copy of the loop index, so every row reports its own
            // position.
            final int position = i;
            popupView.findViewById(MENU_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.click(position);
                    }
                }
            });
        }
        // With focusable set to true and outside touches enabled, a tap outside closes the popup;
        // it opens directly below relativeView.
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

    public interface OnPopupWindowListener {
        void click(int id);
    }
}
