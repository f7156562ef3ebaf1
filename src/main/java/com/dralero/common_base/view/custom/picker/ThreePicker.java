package com.dralero.common_base.view.custom.picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Bottom dialog with three columns (e.g. day, hour, minute); confirm reports the three values and
 * their indexes.
 */
public class ThreePicker extends WheelDialog {

    private NumberPicker first;
    private NumberPicker second;
    private NumberPicker third;
    private OnDialogSelectListener listener;

    public ThreePicker(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Sets the columns and the indexes they start on. */
    public void setData(List<String> data1, List<String> data2, List<String> data3, int index1, int index2, int index3) {
        first = addColumn(data1, index1);
        second = addColumn(data2, index2);
        third = addColumn(data3, index3);
    }

    public void setListener(OnDialogSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null && first != null) {
            listener.OnSelect(valueOf(first), first.getValue(), valueOf(second), second.getValue(),
                    valueOf(third), third.getValue());
        }
    }

    public interface OnDialogSelectListener {
        void OnSelect(String value, int index, String value2, int index2, String value3, int index3);
    }
}
