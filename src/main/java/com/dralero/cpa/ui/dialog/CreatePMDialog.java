/*
 * Collects one name in a centred dialog and passes it to the caller only when it is not blank. The
 * sure handler reads and checks the field, while cancel only closes with no callback. showDialog()
 * displays the dialog and sizes its window, and the static show() builds, shows and returns it.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.cpa.R;

/**
 * Asks for a project group name; "确定" reports the trimmed name through sure(name) and closes.
 * An empty name only shows a toast.
 */
public class CreatePMDialog extends Dialog {

    private final Context mContext;

    public CreatePMDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_create_pm, null);
        EditText name = view.findViewById(R.id.name);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes input of only spaces count as empty: "  " becomes "" and is
                // refused, while " A " is reported as "A".
                String text = name.getText().toString().trim();
                if (text.isEmpty()) {
                    ToastUtils.shortToast(mContext, "请输入分组名称！");
                    // Returning here keeps the dialog open so the user can correct the name.
                    return;
                }
                // Closed before sure(), so the callback runs with the dialog already dismissed.
                dismiss();
                if (listener != null) {
                    listener.sure(text);
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void showDialog() {
        // Does nothing if the dialog is already showing. Width is 4/5 of the display width, e.g.
        // 720 px gives 576 px.
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static CreatePMDialog show(Context context, OnDialogClickListener listener) {
        CreatePMDialog dialog = new CreatePMDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure(String msg);
    }
}
