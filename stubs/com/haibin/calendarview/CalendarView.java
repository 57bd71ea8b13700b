// Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: a weekday bar above one
// month's grid of days (week_bar_view and month_view name the app's classes). It turns the month within its
// range, marks the given days, selects the tapped day unless the intercept listener blocks it, and reports
// month changes and selections.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /**
     * Weeks always start on Sunday in this stub. The library takes the first weekday from the
     * layout and can change it in code.
     */
    private final int weekStart = 1;
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final int curYear;
    private final int curMonth;
    int shownYear;
    int shownMonth;
    Calendar selected;
    Map<String, Calendar> schemes = new HashMap<>();
    private int minYear = 1971, minMonth = 1, maxYear = 2055, maxMonth = 12;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        // Only the two view class names are read from the layout. The library's other CalendarView
        // attributes, such as colours and sizes, have no effect in this stub.
        String weekBarClass = a.getString(R.styleable.CalendarView_week_bar_view);
        String monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        a.recycle();
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        shownYear = curYear;
        shownMonth = curMonth;
        weekBar = TextUtils.isEmpty(weekBarClass) ? new WeekBar(context) : create(weekBarClass, context);
        weekBar.ensureLabels();
        weekBar.onWeekStartChange(weekStart);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = TextUtils.isEmpty(monthViewClass) ? new PlainMonthView(context) : create(monthViewClass, context);
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(String className, Context context) {
        try {
            return (T) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + className, e);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    /** Today's year and month. */
    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        monthView.invalidate();
    }

    /** Limits the months that can be shown and selected. */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        if (!inRange(shownYear, shownMonth)) {
            showMonth(maxYear, maxMonth);
        }
    }

    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored, so the month changes at once. In the library the month pager
        // can animate the turn.
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        if (inRange(year, month)) showMonth(year, month);
    }

    public void scrollToNext(boolean smoothScroll) {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (inRange(year, month)) showMonth(year, month);
    }

    /** Shows the month of that day and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        if (!inRange(year, month)) return;
        showMonth(year, month);
        select(Calendar.of(year, month, day), false);
    }

    private boolean inRange(int year, int month) {
        int value = year * 12 + month;
        return value >= minYear * 12 + minMonth && value <= maxYear * 12 + maxMonth;
    }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) return;
        shownYear = year;
        shownMonth = month;
        monthView.requestLayout();
        monthView.invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    int daysInShownMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    int weekBarIndex(Calendar calendar) {
        return weekBar.getViewIndexByCalendar(calendar, weekStart);
    }

    void onDayClick(Calendar calendar) {
        if (!inRange(calendar.getYear(), calendar.getMonth())) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        monthView.invalidate();
        weekBar.onDateSelected(calendar, weekStart, isClick);
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    /** The month grid used when the layout names none: a filled circle for the selected day. */
    static class PlainMonthView extends MonthView {
        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 4, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(android.graphics.Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 8, 4, mSchemePaint);
        }

        @Override
        protected void onDrawText(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
        }
    }
}
