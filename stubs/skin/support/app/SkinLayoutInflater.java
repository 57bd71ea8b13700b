// Stand-in for skin-support (skin.support), which no registry serves: builds the view for a
// tag name met while inflating a layout, or returns null to leave it to the next inflater.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
