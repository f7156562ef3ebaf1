/*
 * Shows a centred payment-password dialog with a total, a fee rate and a fee amount. Each
 * completed password entry is forwarded to an optional listener. setMoney must be called before
 * the first show, because onCreate copies the three stored strings into their text views only
 * once. onCreate inflates the layout and wires the back area and the password view's input-end
 * callback. showDialog installs that view after show(), sizes the window to four fifths of the
 * display width, centres it and requests focus for the password view. Calling showDialog while
 * visible dismisses it instead.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.PwdView;
import com.dralero.cpa.R;

public class CenterPwdDialog extends Dialog {
    private Context mContext;
    private OnDialogListener listener;
    private View view;
    /**
     * Set in onCreate. Before the first show it is null, which is why reqeustFocus and
     * performClick check it.
     */
    PwdView pwdView;
    /**
     * Display strings supplied by setMoney. Any that is null leaves its text view with the
     * layout's default text.
     */
    private String total, rate, ratePrice;

    public CenterPwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = View.inflate(mContext, R.layout.dialog_center_pwd, null);
        LinearLayout backLayout = view.findViewById(R.id.backLayout);
        pwdView = view.findViewById(R.id.pwdView);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        pwdView.setListener(new PwdView.OnInputListener() {
            @Override
            public void inputEnd(String password) {
                // An empty password shows a toast but still falls through to the listener. The
                // caller therefore also receives the empty string.
                if ("".equals(password)) {
                    ToastUtils.shortToast(mContext, "请输入密码！");
                }
                if (listener != null) {
                    listener.onInput(password);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        TextView m = view.findViewById(R.id.m);
        TextView money = view.findViewById(R.id.money);
        TextView feilvValue = view.findViewById(R.id.feilvValue);
        // Each value is applied only if setMoney provided it before onCreate ran. Later setMoney
        // calls do not update the views.
        if (total != null) {
            m.setText(total);
        }
        if (ratePrice != null) {
            // The fee amount is prefixed with the yuan sign, so "1.20" shows as "￥1.20".
            money.setText("￥" + ratePrice);
        }
        if (rate != null) {
            // The rate is followed by a fixed minimum-fee note, so "0.6%" shows as
            // "0.6%(最低￥0.10)".
            feilvValue.setText(rate + "(最低￥0.10)");
        }
    }

    /**
     * Hides the soft keyboard using the content view's window token. It needs onCreate to have run
     * so that the view exists.
     */
    public void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the three strings for onCreate to read. Call this before showDialog for them to
     * appear.
     */
    public void setMoney(String total, String rate, String ratePrice) {
        this.total = total;
        this.rate = rate;
        this.ratePrice = ratePrice;
    }

    /**
     * Toggles the dialog. Hidden means show it, set the width to display width times 4/5 and
     * wrapped height, centre it, set the view as content and focus the password view. Visible
     * means dismiss it. Exceptions are printed and swallowed.
     */
    public void showDialog() {
        try {
            if (!this.isShowing()) {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(pwdView, InputMethodManager.SHOW_FORCED);
                show();
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(attributes);
                getWindow().setGravity(Gravity.CENTER);
                getWindow().setContentView(view);
                // Focus is requested only after the content is set, so the password view is part
                // of the window.
                reqeustFocus();
            } else {
                dismiss();
            }
        } catch (Exception r) {
            r.printStackTrace();
        }

    }

    public void reqeustFocus() {
        if (pwdView != null) {
            pwdView.requestFocus();
        }
    }

    /**
     * Forwards a click to the password view when it exists.
     */
    public void performClick() {
        if (pwdView != null) {
            pwdView.performClick();
        }
    }

    /**
     * Receives each password reported at input end, including an empty one.
     */
    public interface OnDialogListener {

        void onInput(String pwd);
    }
}
