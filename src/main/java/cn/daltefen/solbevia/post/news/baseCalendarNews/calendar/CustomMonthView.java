/*
 * Month grid for the haibin CalendarView library. It draws the selected day as a filled circle
 * behind its number and picks the day number's paint by state. The circle radius is set in the
 * preview hook before any drawing. Paint colors are reapplied each time the view's window becomes
 * visible. Scheme markers draw nothing.
 */
package cn.daltefen.solbevia.post.news.baseCalendarNews.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.daltefen.solbevia.R;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class CustomMonthView extends MonthView {
    private int radius;
    public CustomMonthView(Context context) {
        super(context);
    }
    @Override
    protected void onPreviewHook() {
        // Half of 24dp in pixels, so the selection circle is 24dp across; at 3x density 72px gives
        // a radius of 36.
        radius = SizeUtils.dp2px(24) / 2;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only VISIBLE triggers the recolor; INVISIBLE and GONE leave the paints unchanged.
        if(visibility == View.VISIBLE){
            applyThemeColors();
        }
    }

    public  void applyThemeColors() {
        mSelectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.COLOR_FFFFFFFF));
        mSelectTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.COLOR_FFB93034));
        mSchemeTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.COLOR_FFFFFFFF));
        mCurMonthTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.COLOR_FFD86468));
        // postInvalidate schedules a redraw that is safe to request from any thread, so the new
        // colors appear without waiting for another layout pass.
        postInvalidate();
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Centre of the day cell: the cell's left/top offset plus half the item size from the base
        // class.
        final int cx = x + mItemWidth / 2;

        final int cy = y + mItemHeight / 2;

        canvas.drawCircle(cx,cy,radius,mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;

        // Paint priority is selected first, then scheme, then plain current-month; the baseline is
        // the base class's mTextBaseLine shifted by the row's top y.
        canvas.drawText(isSelected?String.valueOf(calendar.getDay()):String.valueOf(calendar.getDay()), cx, mTextBaseLine + y, isSelected?mSelectTextPaint:hasScheme ? mSchemeTextPaint :mCurMonthTextPaint);

    }
}
