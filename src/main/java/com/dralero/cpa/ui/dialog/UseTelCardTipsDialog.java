/*
 * Centred SureDialog over the out-of-cards layout. It adds only a listener subtype and a static
 * show that builds, displays and returns it.
 */
package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Tells the user contact cards ran out; "去购买" reports sure().
 */
public class UseTelCardTipsDialog extends SureDialog {

    public UseTelCardTipsDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_use_tel_card_tips, listener);
    }

    public static UseTelCardTipsDialog show(Context context, OnDialogClickListener listener) {
        UseTelCardTipsDialog dialog = new UseTelCardTipsDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * Adds no method; implementers supply only sure().
     */
    public interface OnDialogClickListener extends OnSureListener {
    }
}
