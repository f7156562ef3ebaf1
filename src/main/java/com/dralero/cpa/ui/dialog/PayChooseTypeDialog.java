/*
 * Shows the caller's text and a radio group in a full-width bottom sheet and turns the selected
 * radio button into a numeric pay type. Confirm reads the selection, closes the sheet, then
 * reports the type. Cancel and an outside tap close without reporting. showDialog() displays and
 * sizes the window, and the static show() builds, shows and returns the dialog.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Bottom sheet choosing how to pay for what the caller describes (e.g. "name￥price").
 * "确认支付" closes and reports sure(payType): 0 Alipay, 1 WeChat Pay.
 */
public class PayChooseTypeDialog extends Dialog {

    private final Context mContext;

    public PayChooseTypeDialog(Context context, String content, OnDialogClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_pay_choose_type, null);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        RadioGroup payGroup = view.findViewById(R.id.payGroup);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the wxPay button gives 1. Any other checked button, or no selection at all
                // (the group then returns -1), gives 0.
                int payType = payGroup.getCheckedRadioButtonId() == R.id.wxPay ? 1 : 0;
                // Closed before sure(), so the payment flow starts after the sheet is gone.
                dismiss();
                if (listener != null) {
                    listener.sure(payType);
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

    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Uses the full display width with bottom gravity; repeated calls while the sheet is
            // showing change nothing.
            params.width = DisplayUtils.getDisplayWidth(mContext);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public static PayChooseTypeDialog show(Context context, String content, OnDialogClickListener listener) {
        PayChooseTypeDialog dialog = new PayChooseTypeDialog(context, content, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure(int payType);
    }
}
