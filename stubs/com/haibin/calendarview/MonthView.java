// Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: the grid of one month's days,
// each cell drawn by the subclass (selection, mark, text) with the paints and sizes given here; tapping a day
// hands it to the CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    CalendarView calendarView;
    private boolean previewed;

    public MonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Cell height, text size and colours are fixed here. The library takes them from the
        // CalendarView's XML attributes.
        mItemHeight = (int) (48 * density);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mSchemeTextPaint, mSelectTextPaint}) {
            p.setTextSize(15 * density);
            p.setTextAlign(Paint.Align.CENTER);
        }
        mCurMonthTextPaint.setColor(0xFF333333);
        mSchemeTextPaint.setColor(0xFF333333);
        mSelectTextPaint.setColor(0xFFFFFFFF);
        mSelectedPaint.setColor(0xFFB93034);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    protected void onPreviewHook() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private int firstColumn() {
        Calendar first = Calendar.of(calendarView.shownYear, calendarView.shownMonth, 1);
        return calendarView.weekBarIndex(first);
    }

    private int rows() {
        // The grid has only as many rows as the month fills, and leading cells stay empty. The
        // library by default always shows six rows and fills the other cells with days of the
        // adjacent months.
        return (firstColumn() + calendarView.daysInShownMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = calendarView == null ? 6 : rows();
        setMeasuredDimension(width, resolveSize(rows * mItemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) return;
        if (!previewed) {
            previewed = true;
            onPreviewHook();
        }
        mItemWidth = getWidth() / 7;
        int column = firstColumn();
        int days = calendarView.daysInShownMonth();
        for (int day = 1; day <= days; day++) {
            int index = column + day - 1;
            int x = (index % 7) * mItemWidth;
            int y = (index / 7) * mItemHeight;
            Calendar calendar = Calendar.of(calendarView.shownYear, calendarView.shownMonth, day);
            Calendar marked = calendarView.schemes.get(calendar.toString());
            boolean hasScheme = marked != null;
            if (hasScheme) {
                calendar.setScheme(marked.getScheme());
                calendar.setSchemeColor(marked.getSchemeColor());
            }
            boolean isSelected = calendar.equals(calendarView.selected);
            if (hasScheme) {
                boolean drewSelected = isSelected && onDrawSelected(canvas, calendar, x, y, true);
                if (drewSelected || !isSelected) {
                    mSchemePaint.setColor(calendar.getSchemeColor());
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendarView == null || mItemWidth == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            int day = index - firstColumn() + 1;
            if (day >= 1 && day <= calendarView.daysInShownMonth()) {
                calendarView.onDayClick(Calendar.of(calendarView.shownYear, calendarView.shownMonth, day));
            }
        }
        return true;
    }
}
