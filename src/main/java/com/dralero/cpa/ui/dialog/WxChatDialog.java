/*
 * Centred SureDialog that adapts its confirm to carry the id. It wraps the caller's listener in an
 * OnSureListener that forwards wx, then fills the wx view after super has set the content.
 */
package com.dralero.cpa.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dralero.cpa.R;

/**
 * Shows the other user's WeChat id; "复制" closes and reports sure(wx) so the caller copies it.
 */
public class WxChatDialog extends SureDialog {

    public WxChatDialog(Context context, final String wx, final OnDialogClickListener listener) {
        super(context, R.layout.dialog_wx_chat, new OnSureListener() {
            @Override
            public void sure() {
                // Forwards the constructor's wx, not text read back from the view.
                listener.sure(wx);
            }
        });
        ((TextView) findViewById(R.id.wx)).setText(wx);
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
