/*
 * A FrameLayout subclass that adds no behavior; its one- and two-argument constructors chain into
 * the three-argument one, passing null attributes and a zero default style.
 */
package cn.daltefen.solbevia.skin.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ToolbarSkinLayout extends FrameLayout {

    public ToolbarSkinLayout(Context context) {
        this(context, null);
    }

    public ToolbarSkinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarSkinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
