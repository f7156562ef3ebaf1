/*
 * Shows a centred password dialog for a guarantee payment, with an amount label and a password
 * view that reports each completed entry to an optional listener. onCreate inflates the layout,
 * wires the back area and the input callback, and finds the amount view. showDialog installs that
 * view after show(), sets the width to four fifths of the display, centres it and focuses the
 * password view. Because the amount view is only looked up in onCreate, setMoney works only after
 * the first showDialog. Calling showDialog while visible dismisses it instead.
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
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.PwdView;
import com.dralero.cpa.R;

public class CenterPwdGuaranteeDialog extends Dialog {
    private Context mContext;
    private OnDialogListener listener;
    private View view;
    PwdView pwdView;
    /**
     * Looked up in onCreate. It stays null until the dialog has been shown once.
     */
    private TextView money;

    public CenterPwdGuaranteeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = View.inflate(mContext, R.layout.dialog_center_pwd_guarantee, null);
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
                // An empty password triggers a toast but is still passed on when a listener is
                // set.
                if ("".equals(password)) {
                    ToastUtils.shortToast(mContext, "请输入密码！");
                }
                // The keyboard and focus handling sits inside this check, so without a listener
                // nothing else happens either.
                if (listener != null) {
                    // A six-character entry clears focus and closes the keyboard before the
                    // callback. Shorter entries are forwarded with the keyboard left open.
                    if (password.length() == 6) {
                        pwdView.clearFocus();
                        KeyBoardUtils.closeKeybord(pwdView, mContext);
                    }
                    listener.onInput(password);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // The amount view exists only after this line runs, which happens inside the first show().
        money = view.findViewById(R.id.money);
    }

    /**
     * Hides the soft keyboard via the content view's token. It requires onCreate to have inflated
     * the view.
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
     * Writes the text directly into the amount view. Call it after showDialog, because onCreate
     * creates the view.
     */
    public void setMoney(String money) {
        this.money.setText(money);
    }

    /**
     * Toggles visibility. When hidden: show, set the width to display width times 4/5 (1080 gives
     * 864) and wrapped height, centre, set the view as content and focus the password view. When
     * visible: dismiss. Exceptions are printed and ignored.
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
                // Runs last so the password view is already attached to the window when it takes
                // focus.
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
     * Passes a click through to the password view if it has been created.
     */
    public void performClick() {
        if (pwdView != null) {
            pwdView.performClick();
        }
    }

    /**
     * Receives the password at input end. It may be empty or shorter than six characters.
     */
    public interface OnDialogListener {

        void onInput(String pwd);
    }
}
