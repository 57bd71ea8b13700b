/*
 * Week row view for the calendar library whose drawing hooks are all empty, so it paints no scheme
 * marks, no selection and no day text. Its selection hook returns false, reporting that nothing
 * was drawn.
 */
package cn.daltefen.solbevia.post.news.baseCalendarNews.calendar;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CustomWeekView extends WeekView {


    public CustomWeekView(Context context) {
        super(context);
    }

        @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
    }
}
