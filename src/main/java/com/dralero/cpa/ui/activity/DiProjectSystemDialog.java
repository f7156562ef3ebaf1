package com.dralero.cpa.ui.activity;

import android.content.Context;

/**
 * Bottom menu of a system Di project (DiProjectActivity2 with "system"): pin and mute only, since
 * a system project cannot be unfollowed.
 */
public class DiProjectSystemDialog extends DiProjectDialog {

    private DiProjectSystemDialog(Context context, OnDialogClickListener listener) {
        super(context, listener);
    }

    @Override
    boolean showFollowCancel() {
        return false;
    }

    /**
     * This static show hides DiProjectDialog.show, so calling it through this class builds the
     * system menu.
     */
    public static DiProjectSystemDialog show(Context context, OnDialogClickListener listener) {
        DiProjectSystemDialog dialog = new DiProjectSystemDialog(context, listener);
        dialog.showAtBottom();
        return dialog;
    }

    /** Same choices as DiProjectDialog's; followCancel is never called here. */
    public interface OnDialogClickListener extends DiProjectDialog.OnDialogClickListener {
    }
}
