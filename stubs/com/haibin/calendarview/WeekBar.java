// Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: the row of weekday
// names above the month; told which day is selected and on which weekday the week starts.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Adds the default labels when the bar has none of its own. */
    void ensureLabels() {
        if (getChildCount() > 0) return;
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        for (String name : names) {
            TextView label = new TextView(getContext());
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** weekStart: 1 Sunday, 2 Monday, 7 Saturday. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
    }

    /** The column of {@code calendar}'s weekday in a week that starts on {@code weekStart}. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == 1) return week - 1;
        if (weekStart == 2) return week == 1 ? 6 : week - 2;
        return week == 7 ? 0 : week;
    }
}
