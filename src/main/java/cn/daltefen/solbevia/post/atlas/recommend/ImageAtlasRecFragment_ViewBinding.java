/*
 * Binds the recommendation fragment's top bar container and recycler view into its fields and
 * routes taps on the back button to topBackClick. unbind clears both fields, detaches that
 * listener and may be called only once.
 */
package cn.daltefen.solbevia.post.atlas.recommend;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ImageAtlasRecFragment_ViewBinding implements Unbinder {
    private ImageAtlasRecFragment target;
    private View topBackView;

    public ImageAtlasRecFragment_ViewBinding(final ImageAtlasRecFragment target, View source) {
        this.target = target;

        target.topBarContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'topBarContainer'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The back button has no field on the target, so topBackView is the only reference to it
        // and exists just for unbind to remove the listener.
        View view = Utils.findRequiredView(source, R.id.top_back, "method 'topBackClick'");
        topBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // topBackClick takes no arguments, so the clicked view is not passed on as it is
                // in the other bindings.
                target.topBackClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        ImageAtlasRecFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarContainer = null;
        target.recyclerView = null;

        topBackView.setOnClickListener(null);
        topBackView = null;

    }
}
