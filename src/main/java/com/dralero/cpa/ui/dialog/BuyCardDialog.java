/*
 * Shows a centred dialog with the current balance, a password field and confirm and cancel
 * buttons. The password is handed to the caller through OnDialogClickListener. The balance string
 * is held in a field so onCreate can rebuild the message text. Confirm always reports the trimmed
 * input, but it closes the dialog only when the input is not empty. Cancel, or a tap outside, just
 * closes it. The static show() uses the centre theme and sizes the window to four fifths of the
 * display width.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

public class BuyCardDialog extends Dialog {

    private Context mContext;
    private OnDialogClickListener listener;
    /**
     * Balance text supplied by the caller. onCreate reads it to fill the message.
     */
    private String money;

    public BuyCardDialog(Context context, String money, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.money = money;
        init(money);
    }

    private View init(String money) {
        View view = View.inflate(mContext, R.layout.dialog_buy_card, null);
        TextView tv_message = view.findViewById(R.id.message);
        EditText pwd = view.findViewById(R.id.pwd);
        TextView tv_confirm = view.findViewById(R.id.sure);
        TextView tv_cancel = view.findViewById(R.id.cancel);
        // Puts the balance between the two labels, so "12.50" reads as "余额：12.50元".
        tv_message.setText("余额：" + money + "元");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a field holding only spaces counts as empty.
                String pwdStr = pwd.getText().toString().trim();
                if (listener != null) {
                    // Called even for an empty password, so the caller can react, for example with
                    // a prompt.
                    listener.sure(pwdStr);
                }
                // An empty password keeps the dialog open so the user can type again.
                if (!pwdStr.isEmpty()){
                    dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    public interface OnDialogClickListener {

        void sure(String pwd);
    }

    public OnDialogClickListener getListener() {
        return listener;
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        View view = init(money);
        setContentView(view);
    }

    public void showDialog() {
        if (!this.isShowing()) {
            show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Integer arithmetic: a 1080-pixel display gives 1080*4/5 = 864. A 1081-pixel display
            // also gives 864, because the remainder is dropped.
            attributes.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * The balance is passed through the constructor, and the listener is set before the dialog
     * appears.
     */
    public static BuyCardDialog show(Context context, String m, OnDialogClickListener listener) {
        BuyCardDialog dialog = new BuyCardDialog(context, m, R.style.CenterDialogStyle);
        dialog.setListener(listener);
        dialog.showDialog();
        return dialog;
    }
}
