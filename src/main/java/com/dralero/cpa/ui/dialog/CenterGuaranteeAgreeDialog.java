/*
 * Shows a centred confirmation dialog with an amount, a close image and a confirm button. Confirm
 * notifies an optional listener and then closes. The caller passes display strings to the
 * constructor, and the first one is written into the money text. onCreate inflates the layout and
 * wires the buttons but does not install it. showDialog sets the inflated view as window content
 * after show(), along with a width of four fifths of the display and centre gravity. When the
 * dialog is already showing, showDialog closes it instead.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.view.custom.PwdView;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class CenterGuaranteeAgreeDialog extends Dialog {
    private Context mContext;
    private OnDialogClickListener listener;
    private View view;
    TextView money;
    PwdView pwdView;
    RoundTextView confirm;
    /**
     * Values from the constructor. Only the first element is read, so callers must pass at least
     * one string.
     */
    String[] strings;

    public CenterGuaranteeAgreeDialog(Context context, int themeResId, String... strings) {
        super(context, themeResId);
        this.mContext = context;
        this.strings = strings;
        // Lets a tap outside the dialog cancel it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window title before content is placed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = View.inflate(mContext, R.layout.dialog_center_guarantee_agree, null);
        CircleImageView backLayout = view.findViewById(R.id.backLayout);
        money = view.findViewById(R.id.money);
        // Shows the first constructor string unchanged as the amount.
        money.setText(strings[0]);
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
                if (listener != null) {
                    // The listener is told before dismiss(), so it runs while the dialog is still
                    // on screen.
                    listener.confirm();
                }
                dismiss();
            }
        });
    }

    public void setOnDialogListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Toggles the dialog. A hidden dialog is shown, sized to 4/5 of the display width with wrapped
     * height and centred, while a visible one is dismissed. Any exception is printed and
     * swallowed.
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
                // The view inflated in onCreate, which show() triggered just above, becomes the
                // window content here.
                getWindow().setContentView(view);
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
     * Has one callback, fired when the user confirms.
     */
    public interface OnDialogClickListener {
        void confirm();
    }
}
