package com.dralero.common_base.view.custom.picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Bottom dialog with two columns (e.g. hour and minute); confirm reports both values and their
 * indexes.
 */
public class TwoPicker extends WheelDialog {

    private NumberPicker first;
    private NumberPicker second;
    private OnDialogSelectListener listener;

    public TwoPicker(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Sets the columns and the indexes they start on. */
    public void setData(List<String> data1, List<String> data2, int index1, int index2) {
        first = addColumn(data1, index1);
        second = addColumn(data2, index2);
    }

    public void setListener(OnDialogSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null && first != null) {
            listener.OnSelect(valueOf(first), first.getValue(), valueOf(second), second.getValue());
        }
    }

    public interface OnDialogSelectListener {
        void OnSelect(String value, int index, String value2, int index2);
    }
}
