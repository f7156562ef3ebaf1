/*
 * Draws one month as a week-day header over 42 day cells starting on the Sunday on or before the
 * 1st, and turns a tap into a selected day. Callers pass a Config through init, optional sign and
 * note maps, and a listener; selectDate picks the shown month from a pager position, initSelect
 * marks a day, and each change calls invalidate. Until a Config is set nothing is drawn and
 * touches other than DOWN go to the default handling. The shared key helper builds the lookup key
 * for both maps.
 */
package com.dralero.common_base.view.custom.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * One month page of ECalendarView: a week-day header and a 6 x 7 grid of days. Sign records and
 * note data are looked up by "yyyy-MM-dd". Months use Calendar's 0-based numbering throughout.
 * (The lunar-date line of the config is not drawn.)
 */
public class ECalendar extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows of seven always fit a month: at most six leading days plus 31 days is 37 cells.
     */
    private static final int ROWS = 6;

    private ECalendarView.Config config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Per-day sign state by key: true draws the success icon, false or a null value the error
     * icon.
     */
    private HashMap<String, Boolean> signRecords;
    private HashMap<String, CalendarBean> datas;
    private DateSelectListener listener;

    private int year;
    private int month;
    private int selectYear = -1;
    private int selectMonth = -1;
    private int selectDay = -1;
    /**
     * Today is fixed when the view is built, so a page kept past midnight keeps the old today.
     */
    private final int todayYear;
    private final int todayMonth;
    private final int todayDay;

    public ECalendar(Context context) {
        super(context);
        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        todayMonth = today.get(Calendar.MONTH);
        todayDay = today.get(Calendar.DAY_OF_MONTH);
        year = todayYear;
        month = todayMonth;
        selectYear = todayYear;
        selectMonth = todayMonth;
        selectDay = todayDay;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(ECalendarView.Config config) {
        this.config = config;
    }

    public void setDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setSignRecords(HashMap<String, Boolean> signRecords) {
        this.signRecords = signRecords;
    }

    public void setDatas(HashMap<String, CalendarBean> datas) {
        this.datas = datas;
    }

    /**
     * Shows the month of a pager position (position 1 is January 1970).
     */
    public void selectDate(int position) {
        int p = position - 1;
        // page 0 (p = -1) is December 1969
        year = (p < 0 ? -1 : p / 12) + 1970;
        // The double modulo keeps the month in 0-11 for negative p. Example: position 25 gives p =
        // 24, year 1970 + 2 and month 0.
        month = (p % 12 + 12) % 12;
        invalidate();
    }

    /** Marks the selected day; month is 0-based. */
    public void initSelect(int year, int month, int day) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        invalidate();
    }

    /** Today as {year, 0-based month, day}. */
    public int[] getCurrentDayInfo() {
        return new int[]{todayYear, todayMonth, todayDay};
    }

    private Calendar firstCell() {
        Calendar c = Calendar.getInstance();
        // clear() drops the time fields, so every cell is at midnight; onTouchEvent's future-day
        // check relies on that.
        c.clear();
        c.set(year, month, 1);
        // the grid starts on the Sunday on or before the 1st
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - 1));
        return c;
    }

    private float weekHeight() {
        return config == null ? 0 : config.weekHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null) {
            return;
        }
        float cellW = getWidth() / 7f;
        float weekH = weekHeight();
        // The header band takes weekHeight and the rest is split into six equal rows.
        float cellH = (getHeight() - weekH) / ROWS;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.weekBackgroundColor);
        canvas.drawRect(0, 0, getWidth(), weekH, paint);
        paint.setColor(config.weekTextColor);
        paint.setTextSize(config.weekTextSize);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, weekH / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }

        Calendar c = firstCell();
        paint.setTextSize(config.calendarTextSize);
        for (int i = 0; i < ROWS * 7; i++) {
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH);
            int d = c.get(Calendar.DAY_OF_MONTH);
            boolean inMonth = y == year && m == month;
            float cx = cellW * (i % 7) + cellW / 2;
            float cy = weekH + cellH * (i / 7) + cellH / 2;
            // Days of neighbouring months are drawn only when isShowOtherMonth is set, but the
            // calendar still advances through their cells.
            if (inMonth || config.isShowOtherMonth) {
                drawDay(canvas, y, m, d, inMonth, cx, cy, Math.min(cellW, cellH));
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void drawDay(Canvas canvas, int y, int m, int d, boolean inMonth, float cx, float cy, float size) {
        // Only a day of the shown month can look selected, even if the selection matches a
        // neighbouring cell's date.
        boolean selected = inMonth && y == selectYear && m == selectMonth && d == selectDay;
        if (selected) {
            paint.setColor(config.selectColor);
            canvas.drawCircle(cx, cy, size * 0.4f, paint);
        }
        int color;
        // Colour priority: selected, then other month, then today, then normal.
        if (selected) {
            color = config.selectTextColor;
        } else if (!inMonth) {
            color = config.otherMonthTextColor;
        } else if (y == todayYear && m == todayMonth && d == todayDay) {
            color = config.todayTextColor;
        } else {
            color = config.calendarTextColor;
        }
        paint.setColor(color);
        canvas.drawText(String.valueOf(d), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);

        if (!inMonth) {
            return;
        }
        String key = key(y, m, d);
        // Icon sizes fall back to a fifth of the cell's smaller side when Config gives none.
        int iconSize = (int) (config.signIconSize > 0 ? config.signIconSize : size / 5);
        if (signRecords != null && signRecords.containsKey(key)) {
            boolean ok = Boolean.TRUE.equals(signRecords.get(key));
            int res = ok ? config.signIconSuccessId : config.signIconErrorId;
            float top = cy + size * 0.25f;
            // Without a usable drawable, a small dot in signTextColor is drawn in place of the
            // sign icon.
            if (!drawIcon(canvas, res, cx - iconSize / 2f, top, iconSize)) {
                paint.setColor(config.signTextColor);
                canvas.drawCircle(cx, top + iconSize / 2f, iconSize / 4f, paint);
            }
        }
        CalendarBean bean = datas == null ? null : datas.get(key);
        if (bean != null) {
            int noteSize = (int) (config.noteResouceSize > 0 ? config.noteResouceSize : size / 5);
            // Note and money icons share one row near the top of the cell: note to the right of
            // centre, money to its left.
            float top = cy - size * 0.45f;
            if (!TextUtils.isEmpty(bean.getNote())) {
                drawIcon(canvas, config.noteResouceId, cx + size * 0.2f, top, noteSize);
            }
            if (!TextUtils.isEmpty(bean.getMoney())) {
                drawIcon(canvas, config.moneyResouceId, cx - size * 0.2f - noteSize, top, noteSize);
            }
        }
    }

    private boolean drawIcon(Canvas canvas, int res, float left, float top, int size) {
        if (res == 0) {
            return false;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        if (drawable == null) {
            return false;
        }
        drawable.setBounds((int) left, (int) top, (int) left + size, (int) top + size);
        drawable.draw(canvas);
        return true;
    }

    static String key(int year, int month, int day) {
        // Months are stored 0-based and written 1-based, e.g. month 0, day 5 gives "...-01-05".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming DOWN is needed to receive the matching UP, which does the selecting.
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || config == null) {
            return super.onTouchEvent(event);
        }
        float weekH = weekHeight();
        if (event.getY() < weekH) {
            return true;
        }
        // Same cell sizes as onDraw, so the tapped cell is the drawn one; cells of neighbouring
        // months are ignored below.
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) ((event.getY() - weekH) / ((getHeight() - weekH) / ROWS));
        if (col < 0 || col > 6 || row < 0 || row >= ROWS) {
            return true;
        }
        Calendar c = firstCell();
        c.add(Calendar.DAY_OF_MONTH, row * 7 + col);
        if (c.get(Calendar.YEAR) != year || c.get(Calendar.MONTH) != month) {
            return true;
        }
        if (config.limitFutureMonth) {
            Calendar today = Calendar.getInstance();
            // Cells are at midnight and today is now, so today stays selectable and any later day
            // is refused.
            if (c.after(today)) {
                return true;
            }
        }
        int d = c.get(Calendar.DAY_OF_MONTH);
        // The selection is stored and redrawn before the listener hears of it.
        initSelect(year, month, d);
        if (listener != null) {
            // DAY_OF_WEEK - 1 turns Sunday = 1 into 0.
            listener.dateSelect(year, month, d, c.get(Calendar.DAY_OF_WEEK) - 1);
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface DateSelectListener {
        /** month is 0-based, week is 0 for Sunday .. 6 for Saturday. */
        void dateSelect(int year, int month, int day, int week);
    }
}
