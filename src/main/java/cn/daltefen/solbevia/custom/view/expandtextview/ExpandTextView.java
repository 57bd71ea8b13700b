package cn.daltefen.solbevia.custom.view.expandtextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows at most maxLines lines when closed, its end cut and followed by "展开"; a click
 * opens the whole text (ending in "收起") and a second click closes it again. The holders set the
 * width first (initWidth, the width the text gets in the list), then maxLines, then the text
 * (setCloseText).
 */
public class ExpandTextView extends AppCompatTextView {

    static final String ELLIPSIS = "...";
    static final String OPEN_LABEL = " 展开";
    static final String CLOSE_LABEL = " 收起";

    private int initWidth;
    // No initializers: the parent constructor may already have called setMaxLines.
    private int closedMaxLines;
    private boolean maxLinesSet;
    private CharSequence originText = "";
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Width in px the text is laid out in, before the view itself is measured. */
    public void initWidth(int width) {
        this.initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.closedMaxLines = maxLines;
        this.maxLinesSet = true;
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setCloseText(CharSequence text) {
        originText = text == null ? "" : text;
        expanded = false;
        showText();
    }

    private void showText() {
        if (initWidth <= 0 || !maxLinesSet || lineCount(originText) <= closedMaxLines) {
            setOnClickListener(null);
            setClickable(false);
            setText(originText);
            return;
        }
        setOnClickListener(v -> {
            expanded = !expanded;
            showText();
        });
        if (expanded) {
            setText(new SpannableStringBuilder(originText).append(CLOSE_LABEL));
            return;
        }
        // Cut characters off the end until text, "..." and the label fit in closedMaxLines.
        int end = originText.length();
        Layout layout = layoutOf(originText);
        if (closedMaxLines > 0 && closedMaxLines <= layout.getLineCount()) {
            end = layout.getLineEnd(closedMaxLines - 1);
        }
        SpannableStringBuilder closed;
        do {
            closed = new SpannableStringBuilder(originText, 0, end).append(ELLIPSIS).append(OPEN_LABEL);
            end--;
        } while (end > 0 && lineCount(closed) > closedMaxLines);
        setText(closed);
    }

    private int lineCount(CharSequence text) {
        return layoutOf(text).getLineCount();
    }

    private Layout layoutOf(CharSequence text) {
        int width = Math.max(1, initWidth - getPaddingLeft() - getPaddingRight());
        // The constructor, not StaticLayout.Builder (API 23): minSdk is 21.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
