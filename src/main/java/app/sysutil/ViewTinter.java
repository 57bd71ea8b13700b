package app.sysutil;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

/**
 * Tints the drawables around a TextView's text with a colour resource.
 */
public class ViewTinter {

    public static void tint(TextView textView, int colorRes) {
        TextViewCompat.setCompoundDrawableTintList(textView,
                ColorStateList.valueOf(ContextCompat.getColor(textView.getContext(), colorRes)));
    }
}
