/*
 * Gives SureDialog the report layout, the flag true and the listener; showing the dialog is
 * handled by the base class.
 */
package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Bottom sheet offering to report the group; the choice reports sure().
 */
public class ReportDialog extends SureDialog {

    public ReportDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_report, true, listener);
    }

    public static ReportDialog show(Context context, OnDialogClickListener listener) {
        // Constructs, shows and returns the sheet in one call.
        ReportDialog dialog = new ReportDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener extends OnSureListener {
    }
}
