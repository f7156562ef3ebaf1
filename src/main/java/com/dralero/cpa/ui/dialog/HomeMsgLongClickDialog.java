/*
 * Builds a two-row menu dialog in which each row closes the dialog and then calls the matching
 * listener method; a tap outside also dismisses it. showDialog() shows the dialog. When an anchor
 * view was given, it moves the window so its top offset from the screen top is the anchor's
 * vertical middle. With no anchor, the window keeps the placement given by its style.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralero.cpa.R;

/**
 * Small menu shown over a long-pressed home message: the first row carries the caller's pin
 * text ("置顶聊天" / "取消置顶") and reports top(), the second reports del().
 */
public class HomeMsgLongClickDialog extends Dialog {

    /**
     * May be null; showDialog() then leaves the window where the style places it.
     */
    private final View anchor;

    public HomeMsgLongClickDialog(Context context, String topText, View anchor, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.anchor = anchor;
        View view = View.inflate(context, R.layout.dialog_home_msg_long_click, null);
        TextView top = view.findViewById(R.id.top);
        top.setText(topText);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.top();
                }
            }
        });
        view.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.del();
                }
            }
        });
        // A tap outside closes the menu without calling either listener method.
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    /**
     * Places the menu at the middle of the pressed row when it is on screen, else centred.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
            if (anchor != null) {
                int[] location = new int[2];
                // Reads the anchor's absolute position after show(). The y offset is the anchor's
                // top plus half its height, e.g. a top of 600 and a height of 120 give y = 660.
                anchor.getLocationOnScreen(location);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.y = location[1] + anchor.getHeight() / 2;
                getWindow().setAttributes(params);
            }
        }
    }

    public static HomeMsgLongClickDialog show(Context context, String topText, View anchor, OnDialogClickListener listener) {
        HomeMsgLongClickDialog dialog = new HomeMsgLongClickDialog(context, topText, anchor, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void top();

        void del();
    }
}
