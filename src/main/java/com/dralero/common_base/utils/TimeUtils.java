/*
 * Builds the string lists behind the picker columns: a day list starting from today, and
 * zero-padded hours and minutes from one shared helper.
 */
package com.dralero.common_base.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Columns of the date/time pickers. */
public class TimeUtils {
    private static final int DAYS = 30;

    /** Today, then the next days by month and day (callers turn them into "MM-dd"). */
    public static List<String> getDayData() {
        List<String> days = new ArrayList<>();
        days.add("\u4eca\u5929");
        SimpleDateFormat format = new SimpleDateFormat("MM\u6708dd\u65e5", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Starts at 1 because today's label is already added, so the list holds DAYS entries in
        // all; add rolls over month and year ends.
        for (int i = 1; i < DAYS; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            days.add(format.format(calendar.getTime()));
        }
        return days;
    }

    /** "00" to "23". */
    public static List<String> getHour() {
        return numbers(24);
    }

    /** "00" to "59". */
    public static List<String> getMinute() {
        return numbers(60);
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Locale.ROOT keeps ASCII digits, e.g. 7 becomes "07".
            list.add(String.format(Locale.ROOT, "%02d", i));
        }
        return list;
    }
}
