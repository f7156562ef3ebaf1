package com.dralero.cpa.ui.dialog;

import android.app.Activity;

import com.dralero.common_base.view.custom.picker.CityPicker;
import com.dralero.cpa.R;

/**
 * City picker of the user-info page (address): a thin wrapper over CityPicker, used the same
 * way as CompleteSelectCityDialog.
 */
public class CompleteSelectCityDialog2 {
    private CityPicker picker;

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
