package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Tip that today's contact quota is used up; the single button reports sure().
 */
public class ArticleUpDialog extends Dialog {

    private final Context mContext;
    private final OnDialogClickListener listener;

    public ArticleUpDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_article_up, null);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.sure();
                }
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static ArticleUpDialog show(Context context, OnDialogClickListener listener) {
        ArticleUpDialog dialog = new ArticleUpDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure();
    }
}
