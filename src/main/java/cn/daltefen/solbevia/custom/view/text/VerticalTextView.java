/*
 * Lays text out in columns that fill top to bottom and run right to left. Characters that
 * isCjkChar accepts are drawn upright, and every other character is rotated 90 degrees. onMeasure
 * walks the text and starts a new column wherever the next character would pass the available
 * height, storing each column's last index in lineEnds, its widest character in lineWidths and the
 * count in lineCount. onDraw repeats that walk from those arrays, so it relies on a measure pass
 * over the current text. With vertical mode off, both methods behave as in a normal TextView.
 */
package cn.daltefen.solbevia.custom.view.text;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {

    private boolean verticalMode = true;//竖排模式和普通模式
    private int[] lineEnds;
    private int lineCount;
    private float[] lineWidths;

    public VerticalTextView(Context context) {
        super(context);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    /**
     * Tests a single char by Unicode block; Latin letters, digits, ASCII punctuation and the CJK
     * symbols and punctuation block are not listed, so they are drawn rotated.
     */
    private static boolean isCjkChar(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS

                // Hangul Jamo
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HANGUL_JAMO
                || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO

                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) {
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDraw(Canvas canvas) {
        if (!verticalMode) {
            super.onDraw(canvas);
        } else {
            // Zero columns means the text was empty at measure time.
            if (lineCount == 0) {
                return;
            }
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            final char[] text = getText().toString().toCharArray();
            canvas.save();
            int currentLine = 0;
            float y = getPaddingTop();
            // Drawing starts at the rightmost column, whose left edge is the right padding edge
            // minus that column's width.
            float x = getWidth() - getPaddingRight() - lineWidths[currentLine];
            int i = 0;
            while (i < text.length) {
                // 非 CJK 字符旋转 90 度绘制
                boolean is_ascii = !isCjkChar(text[i]);
                // Saving once per character confines the rotation to that character alone.
                int level = canvas.save();
                if (is_ascii) {
                    canvas.rotate(90, x, y);
                }
                float y_adjust;
                if (is_ascii) {
                    // For a rotated glyph, the baseline moves by half the slack between the column
                    // width and the font box height, minus the descent, to center the glyph across
                    // the column.
                    y_adjust = y - (lineWidths[currentLine] - (fm.bottom - fm.top)) / 2 - fm.descent;
                } else {
                    // Ascent is negative, so the baseline lands one ascent below y and the glyph's
                    // top sits at y.
                    y_adjust = y - fm.ascent;
                }
                canvas.drawText(text, i, 1, x, y_adjust, paint);
                canvas.restoreToCount(level);
                i++;
                if (i < text.length) {
                    // 当前列已画完，换到左侧下一列
                    if (i > lineEnds[currentLine] && currentLine + 1 < lineWidths.length) {
                        currentLine++;
                        x -= lineWidths[currentLine] * getLineSpacingMultiplier() + getLineSpacingExtra();
                        y = getPaddingTop();
                        continue;
                    }
                    // Moves down by the glyph's own height: its measured advance when rotated, or
                    // the font height when upright.
                    y += is_ascii ? paint.measureText(text, i - 1, 1) : fm.descent - fm.ascent;
                }
            }
            canvas.restore();
        }
    }

    @SuppressLint("DrawAllocation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (verticalMode) {
            float calculated_width = 0, calculated_height = 0;
        /*
         * 计算textview的大小
         */
            final int width_mode = MeasureSpec.getMode(widthMeasureSpec);
            final int height_mode = MeasureSpec.getMode(heightMeasureSpec);
            final int desired_width = MeasureSpec.getSize(widthMeasureSpec);
            final int desired_height = MeasureSpec.getSize(heightMeasureSpec);
            float width_of_single_char = 0;
            float height_of_single_char = 0;
            calculated_width += getPaddingLeft() + getPaddingRight();
            calculated_height += getPaddingTop() + getPaddingBottom();
            char[] text = getText().toString().toCharArray();
            Paint paint = getPaint();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Columns wrap at the spec height minus bottom padding; with an UNSPECIFIED height the
            // limit is effectively unbounded, so all text stays in one column.
            int max_height = (height_mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : desired_height)
                    - getPaddingBottom();
            float y = getPaddingTop();
            lineCount = 0;
            // The arrays are one longer than the text because there is at most one column per
            // character.
            lineWidths = new float[text.length + 1];
            lineEnds = new int[text.length + 1];
            float max_y = y;
            int line_count = 1;
            for (int i = 0; i < text.length; i++) {
                if (!isCjkChar(text[i])) {//英文字母等，旋转绘制
                    width_of_single_char = fm.descent - fm.ascent;
                    height_of_single_char = paint.measureText(text, i, 1);
                } else {
                    width_of_single_char = paint.measureText(text, i, 1);
                    height_of_single_char = fm.descent - fm.ascent;
                }
                float next_y = y + height_of_single_char;
                // The check i > 0 keeps the first character in the first column even if it alone
                // exceeds the limit. For example, with top padding 0, a limit of 100 and upright
                // characters 30 high, characters end at y 30, 60 and 90. The fourth would reach
                // 120, so column 0 ends at index 2 and y restarts at 30.
                if (next_y > max_height && i > 0) {
                    if (max_y < y) {
                        max_y = y;
                    }
                    lineEnds[line_count - 1] = i - 1;
                    // The finished column's width is added here; the final column's width is added
                    // when the loop reaches the last character.
                    calculated_width += lineWidths[line_count - 1];
                    line_count++;
                    y = getPaddingTop() + height_of_single_char;
                } else {
                    y = next_y;
                    if (max_y < y) {
                        max_y = y;
                    }
                }
                if (lineWidths[line_count - 1] < width_of_single_char) {
                    lineWidths[line_count - 1] = width_of_single_char;
                }
                if (i == text.length - 1) {
                    calculated_width += lineWidths[line_count - 1];
                    calculated_height = getPaddingBottom() + max_y;
                }
            }
            if (text.length > 0) {
                lineCount = line_count;
                lineEnds[line_count - 1] = text.length - 1;
            }
            if (lineCount > 1) {
                for (int i = 0; i < lineCount - 1; i++) {
                    // Every column but the last adds its width times (multiplier - 1) plus the
                    // extra spacing; with multiplier 1 and extra 0, nothing is added.
                    calculated_width += lineWidths[i] * (getLineSpacingMultiplier() - 1)
                            + getLineSpacingExtra();
                }
            }

            // An EXACTLY spec replaces the computed size, and AT_MOST caps it.
            if (height_mode == MeasureSpec.EXACTLY) {
                calculated_height = desired_height;
            } else if (height_mode == MeasureSpec.AT_MOST) {
                calculated_height = Math.min(calculated_height, desired_height);
            }
            if (width_mode == MeasureSpec.EXACTLY) {
                calculated_width = desired_width;
            } else if (width_mode == MeasureSpec.AT_MOST) {
                calculated_width = Math.min(calculated_width, desired_width);
            }
            setMeasuredDimension((int) calculated_width, (int) calculated_height);
        }
    }

    public void setVerticalMode(boolean verticalMode) {
        this.verticalMode = verticalMode;
        // Requesting layout forces a new measure pass, so the column arrays match the mode before
        // the next draw.
        requestLayout();
    }
}
