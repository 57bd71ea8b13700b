/*
 * Week header bar for the calendar library, inflated from a layout whose children are TextViews
 * labeled from a string array. On date selection it clears the previously highlighted child and
 * highlights the new one, keeping that index in a field. When the first day of the week changes,
 * it relabels every column by rotating the array.
 */
package cn.daltefen.solbevia.post.news.baseCalendarNews.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.daltefen.solbevia.R;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class CustomWeekBar extends WeekBar {
    /**
     * Index of the highlighted child; it starts at 0, so the first selection clears the first
     * column.
     */
    private int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        getChildAt(selectedIndex).setSelected(false);
        // The base class maps the date and week start to its column, so the highlight follows the
        // week-start setting.
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekString(i, weekStart));
        }
    }

    // weekStart: 1 = Sunday, 2 = Monday, anything else is treated as Saturday
    private String getWeekString(int index, int weekStart) {
        // Index 0 is read as Sunday, since a Sunday start uses the array unshifted.
        String[] weeks = getContext().getResources().getStringArray(R.array.chinese_week_string_array);

        if (weekStart == 1) {
            return weeks[index];
        } else if (weekStart == 2) {
            // Monday start shifts forward by one: column 0 shows weeks[1] and column 6 wraps to
            // weeks[0].
            return weeks[index == 6 ? 0 : index + 1];
        } else {
            // Saturday start shifts back by one: column 0 shows weeks[6] and column 1 shows
            // weeks[0].
            return weeks[index == 0 ? 6 : index - 1];
        }
    }
}
