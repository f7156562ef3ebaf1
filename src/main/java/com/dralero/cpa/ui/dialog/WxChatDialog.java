package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Shows the other user's WeChat id; "复制" closes and reports sure(wx) so the caller copies it.
 */
public class WxChatDialog extends Dialog {

    private final Context mContext;

    public WxChatDialog(Context context, String wx, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_wx_chat, null);
        ((TextView) view.findViewById(R.id.wx)).setText(wx);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.sure(wx);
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
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static WxChatDialog show(Context context, String wx, OnDialogClickListener listener) {
        WxChatDialog dialog = new WxChatDialog(context, wx, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure(String wx);
    }
}
