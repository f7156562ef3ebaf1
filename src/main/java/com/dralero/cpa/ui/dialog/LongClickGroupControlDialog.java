/*
 * Presents three actions in a full-width sheet pinned to the bottom of the screen. Each action
 * button closes the dialog first and then calls the matching listener method, while cancel and an
 * outside tap only close it. showDialog() displays the sheet and stretches its window. The static
 * show() builds, shows and returns the instance.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Bottom sheet for a long-pressed group-control entry: top() or del().
 */
public class LongClickGroupControlDialog extends Dialog {

    private final Context mContext;
    private final OnDialogClickListener listener;

    public LongClickGroupControlDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        mContext = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_long_click_group_control, null);
        view.findViewById(R.id.top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before top(), so the callback runs with the sheet already closed;
                // del() below follows the same order.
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
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // An outside tap closes the sheet and reports nothing to the listener.
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    public void showDialog() {
        // Applies once per showing. The width equals the full display width (e.g. 1080 px), and
        // Gravity.BOTTOM pins the sheet to the lower edge.
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mContext);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public static LongClickGroupControlDialog show(Context context, OnDialogClickListener listener) {
        LongClickGroupControlDialog dialog = new LongClickGroupControlDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void top();

        void del();
    }
}
