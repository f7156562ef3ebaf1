package com.dralero.cpa.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;
import com.dralero.cpa.utils.ABSDialog;

/**
 * App update prompt showing the update notes. "立即更新" reports onUpdate(dialog, button) so the
 * caller can download and write progress into the button; the close mark reports
 * onDismissUpDate(dialog) and the caller decides whether to close (forced updates stay open).
 * The views exist from the constructor, so goneClose() works before show().
 */
public class UpAppDialog extends ABSDialog {

    private final View contentView;
    private final TextView tv_version_code;
    private final View close;
    private OnUpDateListener listener;

    public UpAppDialog(Context context, String updateContent) {
        super(context, R.style.CenterDialogStyle);
        // The content is inflated here but attached in onCreate(), which runs on the first show.
        // That order lets callers change the version text or hide close beforehand.
        contentView = View.inflate(context, R.layout.dialog_up_app, null);
        tv_version_code = contentView.findViewById(R.id.tv_version_code);
        ((TextView) contentView.findViewById(R.id.tv_update_info)).setText(updateContent);
        final TextView update = contentView.findViewById(R.id.tv_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update never closes the dialog. The listener decides when, and can write
                // progress into the passed button.
                if (listener != null) {
                    listener.onUpdate(UpAppDialog.this, update);
                }
            }
        });
        close = contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, close only reports and the listener must dismiss. Without one
                // it closes directly.
                if (listener != null) {
                    listener.onDismissUpDate(UpAppDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // Outside touches do nothing, but setCancelable is not called, so the back key still
        // follows the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Must follow setContentView. It sets the width to 4/5 of the display width, for example
        // 1080 px gives 864 px, and wraps the height.
        getWindow().setLayout(DisplayUtils.getDisplayWidth(mContext) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTv_version_code() {
        return tv_version_code;
    }

    /**
     * Hides the only on-screen close control, which leaves the update flow as the way forward.
     */
    public void goneClose() {
        close.setVisibility(View.GONE);
    }

    public void setOnUpDateListener(OnUpDateListener listener) {
        this.listener = listener;
    }

    public interface OnUpDateListener {
        void onUpdate(ABSDialog dialog, TextView textView);

        void onDismissUpDate(ABSDialog dialog);
    }
}
