/*
 * Centered two-button confirm Dialog, built only through the static show. onCreate inflates the
 * confirm layout. sure dismisses and then calls the listener's sure, and cancel just dismisses
 * with no callback, so a declined delete never informs the caller.
 */
package com.dralero.cpa.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dralero.cpa.R;

/** Second step before a group notice is deleted; "确定" calls sure(). */
public class GroupBoardAdminDelConfirmDialog extends Dialog {

    private final OnDialogClickListener listener;

    private GroupBoardAdminDelConfirmDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_group_board_admin_del_confirm, null);
        setContentView(view);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Runs after dismiss, so the callback sees this dialog already closed. The
                // listener is not checked for null and must be supplied.
                listener.sure();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static GroupBoardAdminDelConfirmDialog show(Context context, OnDialogClickListener listener) {
        GroupBoardAdminDelConfirmDialog dialog = new GroupBoardAdminDelConfirmDialog(context, listener);
        // show() runs onCreate, which binds both buttons before the dialog is returned.
        dialog.show();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure();
    }
}
