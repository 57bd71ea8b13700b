/*
 * Splits its height into equal rows, one per entry in the current letter list. It draws each
 * letter centred in its row, with the touched one in the highlight colour, and maps a touch's y
 * position to a row. The listener hears of a letter only when the touched row changes. It hears
 * onTouchOver on up or cancel, which also clears the highlight. The list is A-Z by default and is
 * replaced by setGroup or setType.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.spbook.R;

/**
 * The letter index beside a contact list: touching or sliding over a letter reports it, letting
 * go reports the end of the touch.
 */
public class ListSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onTouchOver();
    }

    /**
     * Shared default array; setGroup builds a fresh array for group 2 instead of changing this
     * one.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private String[] letters = LETTERS;
    /**
     * Index into letters of the highlighted row, or -1 while no touch is in progress.
     */
    private int touched = -1;
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ListSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Twelve scaled pixels, so the letters follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** 1: the letters A-Z; 2: A-Z and "#" for names that start with no letter. */
    public void setGroup(int group) {
        // Any value other than 2 restores plain A-Z.
        if (group == 2) {
            letters = new String[LETTERS.length + 1];
            System.arraycopy(LETTERS, 0, letters, 0, LETTERS.length);
            letters[LETTERS.length] = "#";
        } else {
            letters = LETTERS;
        }
        invalidate();
    }

    /** Only these letters, in this order. */
    public void setType(String[] letters) {
        // The array is used as given, not copied. An empty one makes the bar draw nothing and
        // ignore touches.
        this.letters = letters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Example: a height of 540 with 27 letters gives rows of 20 px.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == touched ? R.color.title_bg : R.color.office_text_light));
            // Adding a third of the text size lowers the baseline so the glyph sits near the
            // middle of its row.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // Example: 27 letters, height 540, y 105 gives 105/540*27 = 5.25, which is row 5, "F". The
        // clamp keeps a finger dragged above or below the view on the first or last letter.
        int index = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() / getHeight() * letters.length)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within one row do not repeat the callback.
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next touch-down report a letter even if it is the same
                // one as before.
                touched = -1;
                if (listener != null) {
                    listener.onTouchOver();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
