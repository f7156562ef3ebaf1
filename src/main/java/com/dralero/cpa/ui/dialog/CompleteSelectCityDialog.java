package com.dralero.cpa.ui.dialog;

import android.app.Activity;

import com.dralero.common_base.view.custom.picker.CityPicker;
import com.dralero.cpa.R;

/**
 * City picker of the task publishing pages: a thin wrapper over CityPicker that the fragments
 * build with initData(activity), give a listener and show().
 */
public class CompleteSelectCityDialog {
    private CityPicker picker;

    /**
     * Must run before setListener() or show(). Both use the picker created here, and that field is
     * null until then.
     */
    public void initData(Activity activity) {
        picker = new CityPicker(activity, R.style.BottomDialogStyle);
    }

    public void setListener(CityPicker.OnCityPickerClickListener listener) {
        picker.setListener(listener);
    }

    public void show() {
        picker.showDialog();
    }
}
