/*
 * Shows a dialog that the back key and outside taps cannot dismiss, so the user has to press one
 * of its two buttons. The text for its two content areas and the listener are supplied after
 * construction through setters. Both buttons close the dialog and then report to whatever listener
 * is set at the time of the tap.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * 用户协议与隐私政策弹窗：同意后才能进入应用
 */
public class SafeDialog extends Dialog {

    private final Context mContext;
    private final TextView contentA;
    private final TextView contentB;
    /**
     * Not final, and may still be null when a button is tapped; the dialog then just closes.
     */
    private OnDialogClickListener listener;

    public SafeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_safe, null);
        contentA = view.findViewById(R.id.contentA);
        contentB = view.findViewById(R.id.contentB);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.sure();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        // Without this, the back key or an outside tap would close the dialog without calling
        // sure() or cancel().
        setCancelable(false);
        setContentView(view);
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setContentA(String content) {
        contentA.setText(content);
    }

    public void setContentB(String content) {
        contentB.setText(content);
    }

    public void showDialog() {
        // Sized only when it first shows, at 4/5 of the display width, e.g. 1440 px gives 1152 px.
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public interface OnDialogClickListener {
        void sure();

        void cancel();
    }
}
