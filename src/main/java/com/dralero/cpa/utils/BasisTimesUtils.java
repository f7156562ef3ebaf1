package com.dralero.cpa.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date/time helpers: server timestamps to text, the device's current date and time, a date picker.
 */
public class BasisTimesUtils {

    /** Server timestamps are Unix seconds; a value this large is taken as milliseconds already. */
    private static final long MILLIS_THRESHOLD = 100000000000L;

    /**
     * Values below 100000000000 are seconds: 1600000000 becomes 1600000000000 ms, while
     * 1600000000000 is kept as it is.
     */
    private static long toMillis(long timeStamp) {
        return timeStamp < MILLIS_THRESHOLD ? timeStamp * 1000L : timeStamp;
    }

    private static String format(String pattern, long millis) {
        // A new formatter each call, since SimpleDateFormat is not thread-safe. The time zone is
        // the device's default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String timeStamp2Date(long timeStamp) {
        return format("yyyy-MM-dd HH:mm", toMillis(timeStamp));
    }

    /** "yyyy-MM-dd" */
    public static String timeStamp2yyyyMMdd(long timeStamp) {
        return format("yyyy-MM-dd", toMillis(timeStamp));
    }

    /** "yyyy-MM-dd"; a text that is not a number comes back as it is ("" for null). */
    public static String timeStamp2yyyyMMdd(String timeStamp) {
        if (timeStamp == null) {
            return "";
        }
        try {
            // The text is trimmed, so " 1600000000 " parses. A negative number also parses and
            // formats as a date.
            return timeStamp2yyyyMMdd(Long.parseLong(timeStamp.trim()));
        } catch (NumberFormatException e) {
            return timeStamp;
        }
    }

    /** Today on the device: "yyyy-MM-dd". */
    public static String getDeviceTimeOfYMD() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /** Now on the device: "HH:mm:ss". */
    public static String getDeviceTimeShort() {
        return format("HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * Date picker starting at year/month/day (month 1-12); the listener gets the chosen date with
     * month 1-12, or onCancel when the dialog is cancelled.
     */
    public static DatePickerDialog showDatePickerDialog(Context context, boolean isShowTitle, String title,
                                                        int year, int month, int day,
                                                        final OnDatePickerListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (listener != null) {
                    listener.onConfirm(y, m + 1, d);
                }
            }
        }, year, month - 1, day);
        if (isShowTitle) {
            dialog.setTitle(title);
        }
        // Called only for back or an outside touch. A confirmed date never reaches onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The dialog is already shown. It is returned so the caller can dismiss it.
        dialog.show();
        return dialog;
    }

    public interface OnDatePickerListener {
        void onConfirm(int year, int month, int day);

        void onCancel();
    }
}
