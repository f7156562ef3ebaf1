/*
 * Thin wrapper over SureDialog that supplies the delete-friends layout and the flag true. It
 * reuses the base listener type under its own name.
 */
package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Bottom sheet offering to delete group members; the choice reports sure().
 */
public class DeleteFriendsDialog extends SureDialog {

    public DeleteFriendsDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_delete_friends, true, listener);
    }

    public static DeleteFriendsDialog show(Context context, OnDialogClickListener listener) {
        // Builds and shows the sheet at once, then returns it so the caller can close it later.
        DeleteFriendsDialog dialog = new DeleteFriendsDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener extends OnSureListener {
    }
}
