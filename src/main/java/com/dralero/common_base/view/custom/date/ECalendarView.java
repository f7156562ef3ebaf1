/*
 * Shows a month-by-month calendar as a horizontally paged view, one page per month counted from
 * January 1970, with the page index and year/month converted by getPosition and its inverse in
 * onPageSelected. Layout attributes are read once into a Config that is shared with every page
 * view. Page views are pooled: pages the adapter destroys are reused for new positions, and every
 * view ever created stays in viewSet so selection, sign records and note data can be pushed to all
 * of them. The current selection lives in the selectYear/selectMonth/selectDay fields and is
 * reported to an optional SelectListener with a one-based month and a weekday from 1 to 7.
 */
package com.dralero.common_base.view.custom.date;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArraySet;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dralero.common_base.R;
import com.dralero.common_base.view.widgets.NoScrollViewPager;

import java.util.Calendar;
import java.util.HashMap;

public class ECalendarView extends FrameLayout {

    /**
     * Pool of page views removed by the adapter, taken again by getContent before any new view is
     * built.
     */
    private ArraySet<ECalendar> destroyViews = new ArraySet<>();
    /**
     * Every page view ever created, including pooled ones, so selection changes reach views that
     * are off screen.
     */
    private ArraySet<ECalendar> viewSet = new ArraySet<>();
    private NoScrollViewPager pager;
    /**
     * Number of pages; 1200 months is about one hundred years from 1970. With limitFutureMonth it
     * shrinks so that the current month is the last page.
     */
    private int PAGER_SIZE = 1200;
    private Calendar calendar;
    /**
     * Held by reference and handed to each page view, including views created later.
     */
    private HashMap<String, Boolean> signRecords;
    private HashMap<String, CalendarBean> datas;
    private Context context;
    private Config config;


    private SelectListener listener;

    //选中的日期
    private int selectYear;
    /**
     * Zero-based as in Calendar; it is only turned into 1 to 12 when reported to the listener.
     */
    private int selectMonth;
    private int selectDay;
    /**
     * 0 means Sunday through 6 for Saturday, from DAY_OF_WEEK - 1; it is shown to the listener as
     * 7 for Sunday.
     */
    private int selectWeek;

    public ECalendarView(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    public ECalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public ECalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }

    /**
     * Config must be filled before initPager, because initPager reads limitFutureMonth and the
     * page views receive this same Config.
     */
    private void init(AttributeSet attrs, int defStyle) {
        config = new Config();
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ECalendarView, defStyle, 0);
        config.weekHeight = a.getDimension(R.styleable.ECalendarView_weekHeight, dip2px(30));
        config.weekBackgroundColor = a.getColor(R.styleable.ECalendarView_weekBackgroundColor, 0xFFFFFFFF);
        config.weekTextColor = a.getColor(R.styleable.ECalendarView_weekTextColor, 0xFF888888);
        config.weekTextSize = a.getDimension(R.styleable.ECalendarView_weekTextSize, sp2px(14));
        config.calendarTextColor = a.getColor(R.styleable.ECalendarView_calendarTextColor, 0xFF000000);
        config.calendarTextSize = a.getDimension(R.styleable.ECalendarView_calendarTextSize, sp2px(14));
        config.isShowOtherMonth = a.getBoolean(R.styleable.ECalendarView_isShowOtherMonth, false);
        // The other-month colour and the lunar colour and size are read only when their flags are
        // on; otherwise they keep Java's default of 0.
        if (config.isShowOtherMonth) {
            config.otherMonthTextColor = a.getColor(R.styleable.ECalendarView_otherMonthTextColor, 0xFFCCCCCC);
        }
        config.isShowLunar = a.getBoolean(R.styleable.ECalendarView_isShowLunar, false);
        if (config.isShowLunar) {
            config.lunarTextColor = a.getColor(R.styleable.ECalendarView_lunarTextColor, 0xFFCCCCCC);
            config.lunarTextSize = a.getDimension(R.styleable.ECalendarView_lunarTextSize, sp2px(11));
        }
        config.todayTextColor = a.getColor(R.styleable.ECalendarView_todayTextColor, 0xFF0000FF);
        config.selectColor = a.getColor(R.styleable.ECalendarView_selectColor, 0xFF0000FF);
        config.selectTextColor = a.getColor(R.styleable.ECalendarView_selectTextColor, 0xFFFFFFFF);
        config.signIconSuccessId = a.getResourceId(R.styleable.ECalendarView_signIconSuccessId, 0);
        config.noteResouceId = a.getResourceId(R.styleable.ECalendarView_noteResourceId, 0);
        config.moneyResouceId = a.getResourceId(R.styleable.ECalendarView_moneyResourceId, 0);
        config.signIconErrorId = a.getResourceId(R.styleable.ECalendarView_signIconErrorId, 0);
        // Without a success icon, signIconSize stays 0.
        if (config.signIconSuccessId != 0) {
            config.signIconSize = a.getDimension(R.styleable.ECalendarView_signIconSize, dip2px(12));
        }
        config.noteResouceSize = a.getDimension(R.styleable.ECalendarView_noteIconSize, dip2px(12));
        config.signTextColor = a.getColor(R.styleable.ECalendarView_signTextColor, Color.parseColor("#BA7436"));
        config.limitFutureMonth = a.getBoolean(R.styleable.ECalendarView_limitFutureMonth, false);
        a.recycle();

        initPager();
    }

    private float sp2px(float sp) {
        Resources r = getContext().getResources();
        // The half is added to the float result rather than used for rounding, so 14sp at a
        // scaledDensity of 3 gives 42.5.
        float px = sp * r.getDisplayMetrics().scaledDensity + 0.5F;
        return px;
    }

    /**
     * Rounds to the nearest pixel using the system density, so 30dp at density 3 gives 90.5, which
     * becomes 90.
     */
    private int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // For AT_MOST or UNSPECIFIED height the view takes a fixed 220dp.
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            height = dip2px(220);
        }
        setMeasuredDimension(widthMeasureSpec, height);
    }

    private void initPager() {
        pager = new NoScrollViewPager(getContext());
        addView(pager);
        // Keeps one page on each side alive; other pages go through destroyItem into the pool.
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (listener == null) {
                    return;
                }

                // Undoes the +1 in getPosition. Page 651 gives position 650, which is year 650/12
                // + 1970 = 2024 and month 650 % 12 = 2, reported as 3 (March).
                position = position - 1;
                int year = position / 12 + 1970;
                int month = (position % 12);
                listener.change(year, month + 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //获取当前的时间
        calendar = Calendar.getInstance();
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH);
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Sunday is DAY_OF_WEEK 1, so it becomes 0 here.
        selectWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        int pos = getPosition(selectYear, selectMonth);

        //限制不显示未来月份时，最大页数截止到当前月份
        if (config.limitFutureMonth) {
            // Example: in March 2024, pos is 651, so PAGER_SIZE becomes 652 and page 651 is the
            // last one. This must happen before setAdapter, because getCount reads PAGER_SIZE.
            PAGER_SIZE = pos + 1;
        }

        pager.setAdapter(new CVAdapter());
        pager.setCurrentItem(pos, false);
    }

    private ECalendar getContent(int position) {
        ECalendar ECalendar;
        if (destroyViews.size() != 0) {
            // Takes any pooled view. Its old data is overwritten below, so reuse does not depend
            // on which page it came from.
            ECalendar = destroyViews.valueAt(0);
            destroyViews.remove(ECalendar);
        } else {
            ECalendar = new ECalendar(getContext());
            ECalendar.init(config);
            ECalendar.setDateSelectListener(new ECalendar.DateSelectListener() {
                @Override
                public void dateSelect(int year, int month, int day, int week) {
                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;
                    for (ECalendar tmpView : viewSet) {
                        tmpView.initSelect(selectYear, selectMonth, selectDay);
                    }
                    if (listener != null) {
                        listener.select(year, month + 1, day, week == 0 ? 7 : week);
                    }
                }
            });
            viewSet.add(ECalendar);
        }
        // These run for both new and reused views, so a recycled view gets the latest maps and its
        // new position.
        ECalendar.setSignRecords(signRecords);
        ECalendar.setDatas(datas);
        ECalendar.selectDate(position);
        // The tag is the page index, which lets backToday find the view on the current page with
        // findViewWithTag.
        ECalendar.setTag(position);
        return ECalendar;
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
        // Fires both callbacks at once with the current state, so the listener learns the initial
        // month and day without waiting for user input.
        listener.change(selectYear, selectMonth + 1);
        // Stores the 1 to 7 form back into the field, so later reads see 7 for Sunday.
        selectWeek = selectWeek == 0 ? 7 : selectWeek;
        listener.select(selectYear, selectMonth + 1, selectDay, selectWeek);
    }

    /**
     * 外部控制选中日期
     *
     * @param y
     * @param m
     * @param d
     */
    public void selectDate(int y, int m, int d) {
        // Nothing happens until a listener is set, including the page change and the view updates.
        if (listener == null) {
            return;
        }
        //简单的判空，判度
        if (y < 1970 || (m < 1 || m > 12) || (d < 1 || d > 31)) {
            return;
        }
        //设置日期
        calendar.set(y, m - 1, d);
        //获取修正过后的年月日
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //如果修正过后的年月日跟我们设置进去的不一样，则说明日期错误
        if (year != y || month != m - 1 || day != d) {
            return;
        }

        selectYear = y;
        selectMonth = m - 1;
        selectDay = d;

        for (ECalendar tmpView : viewSet) {
            tmpView.initSelect(selectYear, selectMonth, selectDay);
        }

        int pos = getPosition(selectYear, selectMonth);
        // Jumps without animation; onPageSelected still reports the month change to the listener
        // when the page really changes.
        pager.setCurrentItem(pos, false);

        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        listener.select(selectYear, selectMonth + 1, selectDay, week == 0 ? 7 : week);
    }

    /**
     * 切换到某个月
     *
     * @param y
     * @param m
     */
    public void selectMonth(int y, int m) {
        // Only moves the pager; the selected day is left as it is and no select callback fires.
        if (pager == null) {
            return;
        }
        //简单的判断
        if (y < 1970 || (m < 1 || m > 12)) {
            return;
        }
        int pos = getPosition(y, m - 1);
        pager.setCurrentItem(pos, false);
    }

    public void setSignRecords(HashMap<String, Boolean> signRecords) {
        // A null map is ignored, so the earlier map stays in use.
        if (signRecords == null) {
            return;
        }
        this.signRecords = signRecords;
        // Views in the pool receive the map too, and views created later get it from the field in
        // getContent.
        for (ECalendar tmpView : viewSet) {
            tmpView.setSignRecords(signRecords);
            tmpView.invalidate();
        }
    }

    public void setNoteData(HashMap<String, CalendarBean> beanList) {
        if (beanList == null) {
            return;
        }
        this.datas = beanList;
        for (ECalendar tmpView : viewSet) {
            tmpView.setDatas(this.datas);
            tmpView.invalidate();
        }
    }

    public void showNextMonth() {
        if (null != pager) {
            // Moves relative to the current page with animation; bounds are left to the ViewPager.
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }

    public void showPreviousMonth() {
        if (null != pager) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        }
    }

    public void backToday() {
        if (null != pager) {
            int index = pager.getCurrentItem();
            ECalendar ecv = (ECalendar) pager.findViewWithTag(index);
            if (null != ecv) {
                // Index 1 is treated as a zero-based month, since one is added before passing it
                // to selectDate, which expects 1 to 12.
                int[] today = ecv.getCurrentDayInfo();
                // Goes through selectDate, so without a listener it has no effect.
                selectDate(today[0], today[1] + 1, today[2]);
            }
        }
    }

    private class CVAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGER_SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ECalendar ECalendar = getContent(position);
            container.addView(ECalendar);
            return ECalendar;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is pooled before it is detached; it stays in viewSet.
            destroyViews.add((ECalendar) object);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is its own view, as returned by instantiateItem.
            return view == obj;
        }
    }

    private int getPosition(int year, int month) {
        // month is zero-based; the +1 leaves page 0 before January 1970, so 1970-01 is page 1 and
        // 2024-03 is (54 * 12) + 2 + 1 = 651.
        return (year - 1970) * 12 + (month) + 1;
    }

    /**
     * Filled once in init and passed by reference to every page view.
     */
    static class Config {
        float weekHeight;
        int weekBackgroundColor;
        int weekTextColor;
        float weekTextSize;
        int calendarTextColor;
        float calendarTextSize;
        boolean isShowOtherMonth;
        int otherMonthTextColor;
        boolean isShowLunar;
        int lunarTextColor;
        float lunarTextSize;
        int todayTextColor;
        int selectColor;
        int selectTextColor;
        int signIconSuccessId;
        int moneyResouceId;
        int noteResouceId;
        int signIconErrorId;
        float signIconSize;
        int signTextColor;
        float noteResouceSize;
        boolean limitFutureMonth;
        int noteColor;
        float orderTextSize;
        int orderTextColor;
        String orderNum;
        String orderMoney;
    }

    /**
     * change receives year and month 1 to 12. select also receives the day and a weekday from 1 to
     * 7, where Sunday is 7.
     */
    public interface SelectListener {
        /**
         * 日期切换
         *
         * @param year
         * @param month
         */
        void change(int year, int month);

        /**
         * 日期选择
         *
         * @param year
         * @param month
         * @param day
         * @param week
         */
        void select(int year, int month, int day, int week);
    }
}
