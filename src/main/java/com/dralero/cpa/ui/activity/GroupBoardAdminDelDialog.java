/*
 * Bottom menu Dialog, created only by the static show, which displays it and then stretches the
 * window to the display width and pins it to the bottom. onCreate allows dismissal by touching
 * outside. It wires del, which dismisses and then calls the listener, and cancel, which only
 * dismisses.
 */
package com.dralero.cpa.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/** Bottom menu of a group notice with one action: "删除" calls del(); both buttons close it. */
public class GroupBoardAdminDelDialog extends Dialog {

    private final OnDialogClickListener listener;

    private GroupBoardAdminDelDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside closes the menu without any callback, the same as cancel.
        setCanceledOnTouchOutside(true);
        View view = View.inflate(getContext(), R.layout.dialog_group_board_admin_del, null);
        setContentView(view);
        view.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.del();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static GroupBoardAdminDelDialog show(Context context, OnDialogClickListener listener) {
        GroupBoardAdminDelDialog dialog = new GroupBoardAdminDelDialog(context, listener);
        // The window attributes are changed after show, once onCreate has created the window.
        // Setting them earlier would not size the visible sheet.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DisplayUtils.getDisplayWidth(context);
        dialog.getWindow().setAttributes(params);
        // Gravity is applied last, so the full-width window sits at the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    public interface OnDialogClickListener {
        void del();
    }
}
