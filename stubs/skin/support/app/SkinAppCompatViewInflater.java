// Stand-in for skin-support (skin.support), which no registry serves: the inflater of the
// skinnable AppCompat widgets. None is rebuilt here: it leaves every tag to AppCompat's own inflation.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
