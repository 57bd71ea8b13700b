/*
 * Wires the video live fragment's views into its fields after the base live binding has done its
 * part. Each id is looked up in the source view, checked for presence and, for most views, type,
 * then stored on the target. The share view alone here gets a click handler, which routes taps to
 * the fragment's postShareClick through a debouncing listener bracketed by instrumentation calls.
 * The constructor needs a source view whose inflated layout holds every id used below.
 */
package cn.daltefen.solbevia.post.live.video.video;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.post.live.video.base.BaseLiveFragment_ViewBinding;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoLiveFragment_ViewBinding extends BaseLiveFragment_ViewBinding  {
    private VideoLiveFragment target;

    private View postShareView;

    public  VideoLiveFragment_ViewBinding(final VideoLiveFragment target, View source) {
        // The base binding runs first, so its fields are set before the ones bound in this class.
        super(target, source);
        this.target = target;

        // A required lookup throws with this description if the id is absent or the view has
        // another type, so the layout must contain every id bound here.
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
        target.mPostComment = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'mPostComment'", ViewGroup.class);
        target.mDiverToggle = Utils.findRequiredView(source, R.id.diver_toggle, "field 'mDiverToggle'");
        target.mPostToggle = Utils.findRequiredViewAsType(source, R.id.post_toggle, "field 'mPostToggle'", PostToggleView.class);
        target.mPostCollect = Utils.findRequiredViewAsType(source, R.id.post_collect, "field 'mPostCollect'", PostCollectView.class);
        target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        // The raw view is kept in a field so the listener can be attached to it, and its
        // description names both the field and the click method.
        postShareView = Utils.findRequiredView(source, R.id.post_share, "field 'mPostShare' and method 'postShareClick'");
        target.mPostShare = Utils.castView(postShareView, R.id.post_share, "field 'mPostShare'", PostShareView.class);
        postShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Enter is called before the fragment's handler and exit after it, so the
                // instrumentation records one action per accepted tap.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.postShareClick(v);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        target.refresh_room = Utils.findRequiredViewAsType(
                source, R.id.layout_room, "field 'refresh_room'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(
                source, R.id.vlp_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.title_normal = Utils.findRequiredViewAsType(
                source, R.id.vlp_title_normal, "field 'title_normal'", TextView.class);
        target.layout_title = Utils.findRequiredView(source,
                R.id.vlp_layout_title, "field 'layout_title'");
    }
}
