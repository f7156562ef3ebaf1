package com.dralero.cpa.ui.dialog;

/**
 * Drop-down "more" menu of the home page: the same menu as the address book's (create group, add
 * friends, scan, search group).
 */
public class ScanPopupWindow extends AddressBookPopupWindow {
}
