/*
 * Shared base for simple confirmation dialogs. Subclasses pass a layout that must contain a view
 * with id sure, since its listener is set unconditionally, and may contain one with id cancel. The
 * bottom flag chooses the style at construction and the width and gravity in showDialog, and it is
 * kept in a field so both agree. Subclasses can find their own views right after super returns,
 * because setContentView has already run.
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
 * Tip built from the layout its named dialog passes, centred or as a bottom sheet: "sure" closes it
 * and reports sure(), "cancel" (where the layout has one) closes it.
 */
public class SureDialog extends Dialog {

    private final Context mContext;
    private final boolean bottom;

    public SureDialog(Context context, int layoutId, final OnSureListener listener) {
        this(context, layoutId, false, listener);
    }

    public SureDialog(Context context, int layoutId, boolean bottom, final OnSureListener listener) {
        super(context, bottom ? R.style.BottomDialogStyle : R.style.CenterDialogStyle);
        mContext = context;
        this.bottom = bottom;
        View view = View.inflate(context, layoutId, null);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.sure();
                }
            }
        });
        // The cancel view is optional; the null check lets single-button layouts share this class.
        View cancel = view.findViewById(R.id.cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Bottom sheets span the full width; centred ones get four fifths, e.g. 1080 px gives
            // 864.
            params.width = bottom ? DisplayUtils.getDisplayWidth(mContext) : DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(bottom ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    public interface OnSureListener {
        void sure();
    }
}
