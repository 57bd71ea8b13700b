/*
 * Clickable text span that forwards taps to an optional listener and draws in a given color.
 */
package app.text;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ListenerClickSpan extends ClickableSpan {
    View.OnClickListener listener;
    private int colorRes;
    private Context context;

    public ListenerClickSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    /**
     * The text color is read from the color resource id each time the span is drawn, and the
     * underline ClickableSpan draws by default is turned off.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setUnderlineText(false);
    }
}
