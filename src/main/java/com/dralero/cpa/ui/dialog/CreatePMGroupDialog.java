/*
 * Builds a centred form whose service row is filled from outside. The constructor hands its
 * service TextView to the listener before the dialog is shown, and tapping the row starts
 * ChooseRobotActivity for the given groupId. When the user confirms, the listener gets the trimmed
 * name first. Only after that does the dialog read the name and the service label to decide
 * whether to close. Cancel closes with no callback.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;
import com.dralero.cpa.ui.activity.ChooseRobotActivity;

/**
 * Asks for a project group name and its customer service. The service label is handed to the
 * caller through msgGroupTextView(label) so it can fill in the service picked with
 * ChooseRobotActivity (request 1011). "确定" reports the trimmed name through sure(name); the
 * caller checks it, and the dialog closes only once both name and service are filled.
 */
public class CreatePMGroupDialog extends Dialog {

    /**
     * Serves as the context for the dialog, for starting the picker activity and for measuring the
     * display width.
     */
    private final Activity mActivity;

    public CreatePMGroupDialog(String groupId, Activity activity, OnDialogClickListener listener) {
        super(activity, R.style.CenterDialogStyle);
        mActivity = activity;
        View view = View.inflate(activity, R.layout.dialog_create_pm_group, null);
        EditText name = view.findViewById(R.id.name);
        TextView service = view.findViewById(R.id.service);
        view.findViewById(R.id.chooseService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupId is only passed on to the picker here; the dialog keeps no copy of it.
                ChooseRobotActivity.start(groupId, "选择客服", mActivity);
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = name.getText().toString().trim();
                // sure() runs on every tap, even with an empty name, and before the close check
                // below. A listener that updates the service label inside sure() therefore affects
                // whether the dialog closes.
                if (listener != null) {
                    listener.sure(text);
                }
                // The dialog stays open unless both are filled. Name "A" with an empty service
                // label keeps it open; name "A" with a chosen service closes it.
                if (!text.isEmpty() && service.getText().length() > 0) {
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
        // Called once, after the content is set, so the caller holds the live service label for
        // the whole life of the dialog.
        if (listener != null) {
            listener.msgGroupTextView(service);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mActivity) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static CreatePMGroupDialog show(String groupId, Activity activity, OnDialogClickListener listener) {
        CreatePMGroupDialog dialog = new CreatePMGroupDialog(groupId, activity, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure(String msg);

        void msgGroupTextView(TextView textView);
    }
}
