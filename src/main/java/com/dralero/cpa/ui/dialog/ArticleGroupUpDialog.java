package com.dralero.cpa.ui.dialog;

import android.content.Context;

import com.dralero.cpa.R;

/**
 * Tip that today's group-join quota is used up; the single button reports sure().
 */
public class ArticleGroupUpDialog extends SureDialog {

    public ArticleGroupUpDialog(Context context, OnDialogClickListener listener) {
        super(context, R.layout.dialog_article_group_up, listener);
    }

    /**
     * Builds the tip, shows it and returns the shown dialog.
     */
    public static ArticleGroupUpDialog show(Context context, OnDialogClickListener listener) {
        ArticleGroupUpDialog dialog = new ArticleGroupUpDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * Adds nothing to OnSureListener; it only gives this dialog its own callback type.
     */
    public interface OnDialogClickListener extends OnSureListener {
    }
}
