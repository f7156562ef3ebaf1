package com.dralero.cpa.ui.dialog;

/**
 * City picker of the user-info page (address): the same wrapper over CityPicker as
 * CompleteSelectCityDialog.
 */
public class CompleteSelectCityDialog2 extends CompleteSelectCityDialog {
}
