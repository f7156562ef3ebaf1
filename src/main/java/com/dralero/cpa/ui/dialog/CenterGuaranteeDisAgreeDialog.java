/*
 * Shows a centred dialog that asks for a reason for disagreeing, with a close image and a confirm
 * button. onCreate inflates the layout and wires the buttons, and showDialog installs that view
 * after show(). showDialog also sizes the window to four fifths of the display and centres it.
 * Confirm refuses an empty reason with a toast and leaves the dialog open. Otherwise it passes the
 * trimmed text to an optional listener and dismisses. Calling showDialog while visible closes the
 * dialog.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.flyco.roundview.RoundTextView;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class CenterGuaranteeDisAgreeDialog extends Dialog {
    private Context mContext;
    private OnDialogClickListener listener;
    private View view;
    /**
     * The reason field. It is read on each confirm.
     */
    EditText input_reason;
    RoundTextView confirm;

    public CenterGuaranteeDisAgreeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // Lets a tap outside the dialog cancel it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title area before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = View.inflate(mContext, R.layout.dialog_center_guarantee_disagree, null);
        CircleImageView backLayout = view.findViewById(R.id.backLayout);
        input_reason = view.findViewById(R.id.input_reason);

        confirm = view.findViewById(R.id.confirm);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of whitespace counts as missing.
                String reason = input_reason.getText().toString().trim();
                // An empty reason returns early with a toast. The listener is not called and the
                // dialog stays open.
                if (reason.isEmpty()){
                    ToastUtils.shortToast(mContext,"请输入不同意原因");
                    return;
                }
                if (listener != null) {
                    // The listener gets the trimmed, non-empty reason, then the dialog closes.
                    listener.confirm(reason);
                }
                dismiss();
            }
        });
    }

    public void setOnDialogListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Toggles visibility. When hidden it shows the dialog, sets the width to display width times
     * 4/5 (1080 gives 864) with wrapped height, centres it and installs the view from onCreate.
     * When visible it dismisses. Exceptions are printed and ignored.
     */
    public void showDialog() {
        try {
            if (!this.isShowing()) {
                show();
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(attributes);
                getWindow().setGravity(Gravity.CENTER);
                getWindow().setContentView(view);
            } else {
                dismiss();
            }
        } catch (Exception r) {
            r.printStackTrace();
        }

    }


    public interface OnDialogClickListener {
        /**
         * Receives the trimmed reason text, which is never empty when it is called.
         */
        void confirm(String s);
    }
}
