/*
 * Binds the single guide video view of a GuideVideoActivity into mGuidePlayer and clears it on
 * unbind, which may run only once.
 */
package cn.daltefen.solbevia.ui.splash.guide;

import androidx.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.video.IPCVideoViewGuide;

public class GuideVideoActivity_ViewBinding implements Unbinder {
    private GuideVideoActivity target;

    public GuideVideoActivity_ViewBinding(GuideVideoActivity target, View view) {
        this.target = target;

        // The cast to IPCVideoViewGuide is checked here, so a layout using another view type for
        // this id fails at bind time, not at first use.
        target.mGuidePlayer = Utils.findRequiredViewAsType(view, R.id.guide_video, "field 'mGuidePlayer'", IPCVideoViewGuide.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGuidePlayer = null;
    }
}
