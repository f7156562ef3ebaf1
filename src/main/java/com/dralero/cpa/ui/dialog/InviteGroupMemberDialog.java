package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Bottom sheet offering to invite friends into the group; the choice reports sure().
 */
public class InviteGroupMemberDialog extends Dialog {

    private final Context mContext;
    private final OnDialogClickListener listener;

    public InviteGroupMemberDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.BottomDialogStyle);
        mContext = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_invite_group_member, null);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.sure();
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
            params.width = DisplayUtils.getDisplayWidth(mContext);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public static InviteGroupMemberDialog show(Context context, OnDialogClickListener listener) {
        InviteGroupMemberDialog dialog = new InviteGroupMemberDialog(context, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure();
    }
}
