package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Tip shown when a user without membership tries to chat: "去开通" reports sure().
 */
public class ArticleChatDialog extends SureDialog {

    public ArticleChatDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_article_chat, listener);
    }

    /**
     * Builds the tip, shows it and returns the shown dialog.
     */
    public static ArticleChatDialog show(Context context, OnDialogClickListener listener) {
        ArticleChatDialog dialog = new ArticleChatDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * Adds nothing to OnSureListener; it only gives this dialog its own callback type.
     */
    public interface OnDialogClickListener extends OnSureListener {
    }
}
