// Stand-in for skin-support (skin.support), which no registry serves: the inflater of the
// skinnable AppCompat widgets. Only the TextView is rebuilt here (SkinCompatTextView); it leaves every other tag to
// AppCompat's own inflation.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.widget.SkinCompatTextView;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return "TextView".equals(name) ? new SkinCompatTextView(context, attrs) : null;
    }
}
