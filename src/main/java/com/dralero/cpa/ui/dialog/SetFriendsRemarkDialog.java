/*
 * Remark editor filled after construction through the init methods, then shown with showDialog.
 * The confirm handler hands the text to the listener before deciding whether to close, and closes
 * only on non-blank text. A blank entry therefore reaches the listener but leaves the dialog open
 * for another try.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Edits a friend's remark: title, prefilled text and hint come from the caller. "确定" reports
 * the text through sure(text) and closes unless it is blank (the caller toasts then).
 */
public class SetFriendsRemarkDialog extends Dialog {

    private final Context mContext;
    private final TextView title;
    private final EditText content;
    private OnDialogClickListener listener;

    public SetFriendsRemarkDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_set_friends_remark, null);
        title = view.findViewById(R.id.title);
        content = view.findViewById(R.id.content);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passed untrimmed; trim is used only for the close decision below.
                String text = content.getText().toString();
                if (listener != null) {
                    listener.sure(text);
                }
                if (!text.trim().isEmpty()) {
                    dismiss();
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

    public void initTitle(String text) {
        title.setText(text);
    }

    public void initContent(String text) {
        content.setText(text);
        // Puts the cursor after the prefilled text, so typing appends instead of inserting at the
        // start.
        content.setSelection(content.getText().length());
    }

    public void initTips(String hint) {
        content.setHint(hint);
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // A repeat call while visible neither re-shows nor resizes.
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Multiplying before dividing keeps integer precision, e.g. 1080 px wide gives 1080 *
            // 4 / 5 = 864.
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public interface OnDialogClickListener {
        void sure(String keyWord);
    }
}
