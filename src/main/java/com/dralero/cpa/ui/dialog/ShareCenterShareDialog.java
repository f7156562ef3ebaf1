/*
 * Full-width bottom sheet with two share rows and a cancel row. Each share handler dismisses first
 * and then calls the matching listener method. Cancel and an outside tap only dismiss. The
 * listener is fixed at construction. The static show builds and displays the sheet in one call and
 * returns it, so the caller can still dismiss it later.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Bottom share sheet of the invite poster: onWeChat() or onWeCircle(), then it closes.
 */
public class ShareCenterShareDialog extends Dialog {

    private final Context mContext;
    private final OnDialogClickListener listener;

    public ShareCenterShareDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        mContext = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_share_center_share, null);
        view.findViewById(R.id.weChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback means the sheet is already going away when the
                // caller starts sharing or opens another screen.
                dismiss();
                if (listener != null) {
                    listener.onWeChat();
                }
            }
        });
        view.findViewById(R.id.weCircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWeCircle();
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

    /**
     * Skips the work when already visible, so a second call does not re-apply the layout.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window takes the whole display width, e.g. 1080 px, and BOTTOM gravity pins it
            // to the bottom edge.
            params.width = DisplayUtils.getDisplayWidth(mContext);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Convenience for construct-then-showDialog; the returned dialog is already visible.
     */
    public static ShareCenterShareDialog show(Context context, OnDialogClickListener listener) {
        ShareCenterShareDialog dialog = new ShareCenterShareDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void onWeChat();

        void onWeCircle();
    }
}
