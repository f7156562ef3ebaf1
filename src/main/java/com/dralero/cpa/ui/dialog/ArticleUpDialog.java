package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Tip that today's contact quota is used up; the single button reports sure().
 */
public class ArticleUpDialog extends SureDialog {

    public ArticleUpDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_article_up, listener);
    }

    /**
     * Builds the tip, shows it and returns the shown dialog.
     */
    public static ArticleUpDialog show(Context context, OnDialogClickListener listener) {
        ArticleUpDialog dialog = new ArticleUpDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * Adds nothing to OnSureListener; it only gives this dialog its own callback type.
     */
    public interface OnDialogClickListener extends OnSureListener {
    }
}
