/*
 * Shows a bottom sheet with camera, album and cancel buttons and reports the choice through
 * OnDialogClickListener. The constructor inflates the layout and wires the buttons. showDialog
 * then shows the dialog and stretches its window to the display width at the bottom edge.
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
 * Bottom sheet choosing where a picture comes from: camera() or album().
 */
public class CreateGroupPhotoDialog extends Dialog {

    private final Context mContext;
    private final OnDialogClickListener listener;

    public CreateGroupPhotoDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        mContext = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_create_group_photo, null);
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the sheet first and then calls back; with a null listener
                // it only closes the sheet.
                dismiss();
                if (listener != null) {
                    listener.camera();
                }
            }
        });
        view.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.album();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap outside closes the sheet without calling the listener, the same as cancel.
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    public void showDialog() {
        // Skips a second show while the sheet is already visible. The window layout is applied
        // after show() each time the sheet is shown: width is the full display width in pixels,
        // and height wraps the buttons.
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mContext);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public static CreateGroupPhotoDialog show(Context context, OnDialogClickListener listener) {
        CreateGroupPhotoDialog dialog = new CreateGroupPhotoDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void camera();

        void album();
    }
}
