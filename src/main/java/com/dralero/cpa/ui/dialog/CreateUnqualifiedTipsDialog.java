/*
 * Collects a single text entry in a centred dialog and passes it to the caller only when it is not
 * blank. The add handler trims and checks the field, and cancel only closes. showDialog() displays
 * the dialog and sizes its window once. The static show() builds, shows and returns the instance.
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
 * Asks for the text of a new "unqualified" quick reply; "添加" reports it through sure(content)
 * and closes. Empty text only shows a toast.
 */
public class CreateUnqualifiedTipsDialog extends Dialog {

    private final Context mContext;

    public CreateUnqualifiedTipsDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_create_unqualified_tips, null);
        EditText content = view.findViewById(R.id.content);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming before the check means input of only whitespace is refused; " ok " is
                // reported as "ok".
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    ToastUtils.shortToast(mContext, "请输入内容！");
                    // Leaves the dialog open for another attempt.
                    return;
                }
                // The dialog closes before sure() runs, so any UI the callback opens does not
                // appear under this dialog.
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
        // Ignored while the dialog is already showing. Width is 4/5 of the display, computed as an
        // int: 1080 gives 864 px.
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static CreateUnqualifiedTipsDialog show(Context context, OnDialogClickListener listener) {
        CreateUnqualifiedTipsDialog dialog = new CreateUnqualifiedTipsDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure(String content);
    }
}
