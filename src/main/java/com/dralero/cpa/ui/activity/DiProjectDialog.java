/*
 * Bottom-sheet Dialog that inflates its menu in onCreate and wires four buttons. Each of the three
 * action buttons dismisses first and then calls the matching listener method, while cancel only
 * dismisses. The static show builds it and displays it through showAtBottom. A subclass changes
 * which rows appear by overriding showFollowCancel, which onCreate reads once while building the
 * view.
 */
package com.dralero.cpa.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Bottom menu of a followed Di project (DiProjectActivity2): pin, unfollow, mute; every choice
 * closes the menu.
 */
public class DiProjectDialog extends Dialog {

    /**
     * Callers must pass a non-null listener, because every action handler invokes it directly.
     */
    private final OnDialogClickListener listener;

    DiProjectDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        View view = View.inflate(getContext(), R.layout.dialog_di_project, null);
        setContentView(view);
        view.findViewById(R.id.top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.top();
            }
        });
        View followCancel = view.findViewById(R.id.followCancel);
        // The override is read only during onCreate, so the row's visibility is fixed when the
        // dialog is first created. GONE also removes the row's space from the layout.
        followCancel.setVisibility(showFollowCancel() ? View.VISIBLE : View.GONE);
        followCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.followCancel();
            }
        });
        view.findViewById(R.id.msgNotifyClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.msgNotifyClose();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** A system project cannot be unfollowed (DiProjectSystemDialog hides the choice). */
    boolean showFollowCancel() {
        return true;
    }

    /** Shows the menu full width at the bottom of the screen. */
    void showAtBottom() {
        // show() must come first: it runs onCreate and attaches the window. The width and gravity
        // are then applied to the live window attributes, stretching the dialog to the display
        // width.
        show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtils.getDisplayWidth(getContext());
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public static DiProjectDialog show(Context context, OnDialogClickListener listener) {
        DiProjectDialog dialog = new DiProjectDialog(context, listener);
        dialog.showAtBottom();
        return dialog;
    }

    public interface OnDialogClickListener {
        void top();

        void followCancel();

        void msgNotifyClose();
    }
}
