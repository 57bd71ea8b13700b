/*
 * Declares a LinearLayout whose two constructors only pass through to the parent; stringArray and
 * mContext are not assigned here.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmojiSwitchTabView extends LinearLayout {

    protected String[] stringArray;
    protected Context mContext;

    public EmojiSwitchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiSwitchTabView(Context context) {
        super(context);
    }

}
