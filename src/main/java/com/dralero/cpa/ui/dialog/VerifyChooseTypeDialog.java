/*
 * Full-width bottom sheet offering two certification kinds and a cancel row. Each choice dismisses
 * first and then calls its listener method. Cancel and an outside tap only dismiss. The listener
 * is fixed at construction. The static show builds, displays and returns the sheet so the caller
 * can still close it.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Bottom sheet choosing the kind of certification: onUserCert() or onCompanyCert().
 */
public class VerifyChooseTypeDialog extends Dialog {

    private final Context mContext;
    private final OnDialogClickListener listener;

    public VerifyChooseTypeDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        mContext = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_verify_choose_type, null);
        view.findViewById(R.id.userCert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is already closing when the caller moves on to the chosen flow.
                dismiss();
                if (listener != null) {
                    listener.onUserCert();
                }
            }
        });
        view.findViewById(R.id.companyCert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCompanyCert();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    /**
     * A repeat call while visible neither re-shows nor re-applies the layout.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Whole display width with BOTTOM gravity, so the sheet spans the screen at its bottom
            // edge.
            params.width = DisplayUtils.getDisplayWidth(mContext);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Construct-then-showDialog in one call; the returned dialog is visible.
     */
    public static VerifyChooseTypeDialog show(Context context, OnDialogClickListener listener) {
        VerifyChooseTypeDialog dialog = new VerifyChooseTypeDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void onUserCert();

        void onCompanyCert();
    }
}
