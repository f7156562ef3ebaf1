/*
 * Collects a settlement amount and a payment password, checks the amount, and hands both to the
 * registered OnDialogListener. The varargs are read by index: 0 is the settleable-amount text
 * shown in pay_money (prefixed with "可结算金额¥"), 1 is the settlement mode, and 2 is the starting
 * amount. Views are inflated only in onCreate, which the first show() triggers. For that reason,
 * showDialog calls show() before it sets the window size and the content view. Validation runs
 * when PwdView reports that input has ended, and the listener is called only if every check
 * passes.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.PwdView;
import com.dralero.cpa.R;

public class CenterPwdGuaranteeDialog2 extends Dialog {
    private Context mContext;
    private View view;
    private OnDialogListener listener;
    PwdView pwdView;
    TextView pay_money;
    TextView pay_type;
    EditText money;
    String[] strings;

    public CenterPwdGuaranteeDialog2(Context context, int themeResId, String... money) {
        super(context, themeResId);
        this.mContext = context;
        this.strings = money;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = View.inflate(mContext, R.layout.dialog_center_pwd_guarantee2, null);
        LinearLayout backLayout = view.findViewById(R.id.backLayout);
        pwdView = view.findViewById(R.id.pwdView);
        pay_money = view.findViewById(R.id.pay_money);
        money = view.findViewById(R.id.money);
        pay_type = view.findViewById(R.id.pay_type);
        pay_money.setText(strings[0]);


        // The limit uses the digit count of the whole-number part, not a value cap. For example,
        // "可结算金额¥150.00" becomes "150", so at most 3 characters can be typed. Text without ".00"
        // gets no length limit.
        if (strings[0].contains(".00")) {
            String replace = strings[0].replace(".00", "").replace("可结算金额¥", "");
            money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(replace.length())});
        }
        money.setText(strings[2]);

        // Only in the "全部结算" mode can the user edit the amount or use the fill button. In any
        // other mode the amount stays fixed at strings[2].
        if (strings[1].equals("全部结算")) {
            pay_type.setEnabled(true);
            money.setEnabled(true);
        } else {
            pay_type.setEnabled(false);
            money.setEnabled(false);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pay_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the whole settleable amount. For example, "可结算金额¥150.00" becomes "150",
                // while "可结算金额¥150.50" keeps its decimals as "150.50".
                String replace = strings[0].replace(".00", "").replace("可结算金额¥", "");
                money.setText(replace);
            }
        });

        pwdView.setListener(new PwdView.OnInputListener() {
            @Override
            public void inputEnd(String pwd) {
                double pay_money_double = Double.parseDouble(pay_money.getText().toString().replace("可结算金额¥", ""));
                // An empty or non-numeric amount field is treated as 0.
                double money_double;
                try {
                    money_double = Double.parseDouble(money.getText().toString());
                } catch (NumberFormatException e) {
                    money_double = 0;
                }
                // The checks run in order and stop at the first failure: zero amount first, then
                // the cap, then an empty password.
                if (money_double == 0) {
                    ToastUtils.shortToast(mContext, "结算金额不能为0");
                    return;
                }

                // The cap applies only in "全部结算" mode, the only mode where the amount can be
                // edited.
                if (strings[1].equals("全部结算") && money_double > pay_money_double) {
                    ToastUtils.shortToast(mContext, "结算金额不能大于可结算金额");
                    return;
                }

                if ("".equals(pwd)) {
                    ToastUtils.shortToast(mContext, "请输入密码！");
                    return;
                }
                if (listener != null) {
                    // The amount is passed as the double's string form, so a typed "150" reaches
                    // the listener as "150.0".
                    listener.onInput(pwd, money_double+"");
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Hides the keyboard using the inflated view's window token. That view exists only after
     * onCreate has run, so the dialog must have been shown once.
     */
    public void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Works as a toggle: it shows the dialog when hidden and dismisses it when already showing.
     * Any exception here is printed and swallowed.
     */
    public void showDialog() {
        try {
            if (!isShowing()) {
                //立即弹出键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(money, InputMethodManager.SHOW_FORCED);

                show();
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // The dialog takes four fifths of the display width, for example 864 px on a 1080
                // px display.
                attributes.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(attributes);
                getWindow().setGravity(Gravity.CENTER);
                getWindow().setContentView(view);
                reqeustFocus();
            } else {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取焦点，弹出键盘
     */
    public void reqeustFocus() {
        if (money != null) {
            money.requestFocus();
        }
    }

    /**
     * 模仿点击
     */
    public void performClick() {
        if (money != null) {
            money.performClick();
        }
    }


    /**
     * Receives the entered password and the checked amount as a string.
     */
    public interface OnDialogListener {
        void onInput(String pwd, String money);
    }
}
