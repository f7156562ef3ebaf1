package com.dralero.common_base.view.custom.date;

/**
 * Extra marks for one day of ECalendar (keyed "yyyy-MM-dd" in the map given to
 * ECalendarView.setNoteData): a note and/or a money entry, each drawn as a small icon.
 */
public class CalendarBean {
    /**
     * A null or empty note or money means that icon is not drawn.
     */
    private String note;
    private String money;

    public String getNote() {
        return note;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
