/*
 * Arranges children left to right in rows, starting a new row whenever the next child plus its
 * margins would pass the width inside the padding. onMeasure runs this wrapping to size the
 * layout; onLayout repeats it, keeps each row's views, width and height in the protected lists,
 * then places the rows top to bottom aligned by gravity. Children are cast to MarginLayoutParams,
 * which the generateLayoutParams overrides supply. getTotalHeight reads the row heights left by
 * the latest layout pass.
 */
package cn.daltefen.solbevia.custom.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import cn.daltefen.solbevia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout; subclasses can read which views landed in which row and each
     * row's size.
     */
    protected List<List<View>> rows = new ArrayList<>();
    protected List<Integer> rowHeights = new ArrayList<>();
    protected List<Integer> rowWidths = new ArrayList<>();
    private List<View> currentRow = new ArrayList<>();

    //-1 左对齐，0 居中，1 右对齐
    private int gravity;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Gravity comes from entry 1 of the TagFlowLayout styleable and defaults to left (-1).
        gravity = a.getInt(1, -1);
        //从右到左的语言环境下左右对齐互换
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            // A right-to-left locale swaps -1 and 1, while centre (0) stays.
            if (gravity == -1) {
                gravity = 1;
            } else if (gravity == 1) {
                gravity = -1;
            }
        }
        a.recycle();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Sum of row heights from the last onLayout, without padding; 0 before the first layout.
     */
    public int getTotalHeight() {
        int hs = 0;
        for (Integer row : rowHeights) {
            hs += row;
        }
        return hs;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clearing makes each pass start fresh, so repeated layouts neither pile up rows nor
        // reverse a row twice.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();
        int width = getWidth();
        int lineWidth = 0;//每行所有View宽度之和，包括间距
        int lineHeight = 0;//每行中高度最高的那个View的高度
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            //如果需要换行
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width -
                    getPaddingLeft() - getPaddingRight()) {
                //对当前行的信息进行存储
                rowHeights.add(lineHeight);
                // The row that overflowed is closed; the child that did not fit opens the next one
                // and seeds its lineHeight.
                rows.add(currentRow);
                rowWidths.add(lineWidth);

                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                currentRow = new ArrayList<>();
            }
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            currentRow.add(child);
        }
        // The loop never closes the last row, so it is stored here; with no visible children this
        // leaves one empty row of height 0.
        rowHeights.add(lineHeight);
        rowWidths.add(lineWidth);
        rows.add(currentRow);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowNumber = rows.size();
        for (int i = 0; i < rowNumber; i++) {
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);
            lineWidth = rowWidths.get(i);
            switch (gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    // Example: width 300, lineWidth 200 and both paddings 10 give left 50.
                    left = (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
                    break;
                case 1:
                    //右对齐，并反转当前行的顺序
                    left = width - lineWidth - getPaddingRight();
                    // Example: width 300, lineWidth 200 and both paddings 10 give a start of 90.
                    // Reversing puts the row's first child at the right edge.
                    Collections.reverse(currentRow);
                    break;
            }
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child sits inside its margins, and left then advances by the full margin
                // box, so margins space out neighbours.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack with no extra gap; a row's height already holds its tallest child's
            // vertical margins.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A GONE last child still closes the open row, as a visible last child would.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each child may be as wide as the full measured width minus its own margins and gets
            // the parent's height spec unchanged.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    sizeWidth - lp.leftMargin - lp.rightMargin, MeasureSpec.AT_MOST);
            measureChild(child, childWidthSpec, heightMeasureSpec);

            int cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int cHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onLayout. Example: with 300 px available and children of 120 px
            // including margins, the first two fill 240, the third would make 360, so width
            // becomes 240, height gains the first row, and the third opens a row of 120.
            if (lineWidth + cWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = cWidth;
                height += lineHeight;
                lineHeight = cHeight;
            } else {
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
            //处理最后一个子View换行的问题
            if (i == cCount - 1) {
                // The final row is added only when the last child is reached.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // EXACTLY keeps the given size; any other mode reports the content size plus padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth :
                        width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight :
                        height + getPaddingTop() + getPaddingBottom()
        );
    }
}
