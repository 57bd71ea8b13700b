/*
 * Looks up a GuideActivity's three required views by id under the given root and stores them in
 * its fields, typed as TextView, ViewPager and LinearLayout. unbind nulls them again and throws if
 * called a second time. No click listeners are attached, so no views are kept in this class.
 */
package cn.daltefen.solbevia.ui.splash.guide;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target, View view) {
        this.target = target;

        target.mGuideClick = Utils.findRequiredViewAsType(view, R.id.guide_click, "field 'mGuideClick'", TextView.class);
        target.mGuideViewPager = Utils.findRequiredViewAsType(view, R.id.guide_view_pager, "field 'mGuideViewPager'", ViewPager.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(view, R.id.guide_linear_layout, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes it the marker that later unbind calls check.
        this.target = null;

        target.mGuideClick = null;
        target.mGuideViewPager = null;
        target.mLinearLayout = null;
    }
}
