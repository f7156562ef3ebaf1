/*
 * Centred dialog built entirely in its constructor: the confirm handler turns the checked radio
 * button into its index among the group's children, closes, then notifies the listener. The
 * listener field is read at click time, so it may be set any time before the tap.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.dralero.cpa.R;

/**
 * Chooses who gets the automatic reply. "确定" closes and reports onConfirm(position):
 * 0 everyone, 1 friends only, 2 strangers only.
 */
public class SetAutoReplyTargetDialog extends Dialog {

    private OnItemClickListener listener;

    public SetAutoReplyTargetDialog(Context context) {
        super(context, R.style.CenterDialogStyle);
        View view = View.inflate(context, R.layout.dialog_set_auto_reply_target, null);
        RadioGroup targetGroup = view.findViewById(R.id.targetGroup);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the id is -1, findViewById finds no child and indexOfChild
                // gives -1; the index matches an option only while the group's children are just
                // the radio buttons in order.
                int position = targetGroup.indexOfChild(targetGroup.findViewById(targetGroup.getCheckedRadioButtonId()));
                dismiss();
                if (listener != null) {
                    // Math.max turns the unchecked -1 into 0, so no selection reports the first
                    // option.
                    listener.onConfirm(Math.max(position, 0));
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onConfirm(int position);
    }
}
