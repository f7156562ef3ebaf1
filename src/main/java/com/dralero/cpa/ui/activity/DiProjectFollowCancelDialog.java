/*
 * Centered confirmation Dialog, created only through the static show, which builds and displays it
 * in one call. onCreate inflates the layout and wires two buttons: sure dismisses and then calls
 * followCancel, and cancel only dismisses. Touch-outside behaviour is left at the Dialog default.
 */
package com.dralero.cpa.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dralero.cpa.R;

/** Asks before unfollowing a Di project; "确定" calls followCancel(). */
public class DiProjectFollowCancelDialog extends Dialog {

    private final OnDialogClickListener listener;

    private DiProjectFollowCancelDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_di_project_follow_cancel, null);
        setContentView(view);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the callback sees it already
                // dismissed. A declined confirm sends no callback at all.
                dismiss();
                listener.followCancel();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static DiProjectFollowCancelDialog show(Context context, OnDialogClickListener listener) {
        DiProjectFollowCancelDialog dialog = new DiProjectFollowCancelDialog(context, listener);
        dialog.show();
        return dialog;
    }

    public interface OnDialogClickListener {
        void followCancel();
    }
}
