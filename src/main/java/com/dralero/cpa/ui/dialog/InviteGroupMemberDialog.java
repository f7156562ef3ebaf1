/*
 * Thin SureDialog subclass that only picks the invite layout and passes true and the listener to
 * the base constructor. The nested interface just renames OnSureListener.
 */
package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Bottom sheet offering to invite friends into the group; the choice reports sure().
 */
public class InviteGroupMemberDialog extends SureDialog {

    public InviteGroupMemberDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_invite_group_member, true, listener);
    }

    public static InviteGroupMemberDialog show(Context context, OnDialogClickListener listener) {
        // Shows the dialog immediately and returns it so the caller can dismiss it later.
        InviteGroupMemberDialog dialog = new InviteGroupMemberDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener extends OnSureListener {
    }
}
