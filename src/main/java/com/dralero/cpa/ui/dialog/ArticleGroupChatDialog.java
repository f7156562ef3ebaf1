package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Tip shown when a user without membership tries to join a group: "去开通" reports sure().
 */
public class ArticleGroupChatDialog extends SureDialog {

    public ArticleGroupChatDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_article_group_chat, listener);
    }

    /**
     * Builds the tip, shows it and returns the shown dialog.
     */
    public static ArticleGroupChatDialog show(Context context, OnDialogClickListener listener) {
        ArticleGroupChatDialog dialog = new ArticleGroupChatDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * Adds nothing to OnSureListener; it only gives this dialog its own callback type.
     */
    public interface OnDialogClickListener extends OnSureListener {
    }
}
