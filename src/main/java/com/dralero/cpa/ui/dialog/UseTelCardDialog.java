/*
 * Centred SureDialog over its own layout. Its listener type only renames OnSureListener, and the
 * static show builds, displays and returns it.
 */
package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Asks before spending a contact card; "继续" reports sure().
 */
public class UseTelCardDialog extends SureDialog {

    public UseTelCardDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_use_tel_card, listener);
    }

    public static UseTelCardDialog show(Context context, OnDialogClickListener listener) {
        UseTelCardDialog dialog = new UseTelCardDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * Adds no method; implementers supply only sure().
     */
    public interface OnDialogClickListener extends OnSureListener {
    }
}
