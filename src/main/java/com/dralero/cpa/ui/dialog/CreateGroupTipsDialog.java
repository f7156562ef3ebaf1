/*
 * Shows a centred confirmation with two buttons and sends both buttons to one
 * OnDialogClickListener. The constructor wires the buttons and sets the content. showDialog() then
 * displays the dialog and sizes its window. The static show() does both steps and returns the
 * instance, which the caller must keep so it can close the dialog after a successful purchase.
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
 * Asks before buying a group slot. "购买" hands the dialog to sure(dialog) and leaves it open:
 * the caller closes it once the purchase succeeds. "取消" closes and reports cancel().
 */
public class CreateGroupTipsDialog extends Dialog {

    private final Context mContext;
    /**
     * May be null; in that case both button handlers only close the dialog.
     */
    private final OnDialogClickListener listener;

    public CreateGroupTipsDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_create_group_tips, null);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open for the caller to close. With none it
                // closes itself, so the button still has an effect.
                if (listener != null) {
                    listener.sure(CreateGroupTipsDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before reporting, so cancel() runs with the dialog already gone. The back
                // key closes the dialog without reaching this handler, so cancel() is not reported
                // in that case.
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        setContentView(view);
    }

    public void showDialog() {
        // A second call while the dialog is showing does nothing. Width is 4/5 of the display in
        // integer math: a 1080 px screen gives 1080*4/5 = 864 px, and the height wraps the
        // content.
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static CreateGroupTipsDialog show(Context context, OnDialogClickListener listener) {
        CreateGroupTipsDialog dialog = new CreateGroupTipsDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure(CreateGroupTipsDialog dialog);

        void cancel();
    }
}
