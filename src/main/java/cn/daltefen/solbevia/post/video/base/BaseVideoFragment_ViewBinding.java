/*
 * Binds the video post fragment's views on top of the recycler fragment's bindings. The parent
 * constructor runs first, and then this one fills the fragment's player, top bar, bottom bar and
 * post action fields. It also attaches debounced listeners for back, other, comment, toggle and
 * share. Those five views are also held in this binding's own fields so unbind can detach their
 * listeners, and unbind clears everything at this level before handing off to the parent's unbind.
 */
package cn.daltefen.solbevia.post.video.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.video.IPCVideoView;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BaseVideoFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  private BaseVideoFragment target;

  private View viewTopBack;

  private View viewTopOther;

  private View viewPostComment;

  private View viewPostToggle;

  private View viewPostShare;

  public BaseVideoFragment_ViewBinding(final BaseVideoFragment target, View source) {
    // Java requires the super call first, so the parent's views and fields are always bound before
    // any lookup here.
    super(target, source);

    this.target = target;

    View view;
    // Bound as a plain View with no cast, so fake_statues_bar may be any view type.
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", IPCVideoView.class);
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopContainer'", ViewGroup.class);
    // findRequiredView throws IllegalStateException with this description if top_back is absent,
    // so a layout without it fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'topBackClick'");
    target.mTopBack = Utils.castView(view, R.id.top_back, "field 'mTopBack'", ImageView.class);
    viewTopBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has run on the main thread, so a quick double tap reaches topBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.topBackClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_other, "field 'mTopOther' and method 'topOtherClick'");
    target.mTopOther = Utils.castView(view, R.id.top_other, "field 'mTopOther'", ImageView.class);
    viewTopOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.topOtherClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
    // post_comment is cast to ViewGroup, so the layout must use a container at this id or castView
    // throws.
    view = Utils.findRequiredView(source, R.id.post_comment, "field 'mPostComment' and method 'postCommentClick'");
    target.mPostComment = Utils.castView(view, R.id.post_comment, "field 'mPostComment'", ViewGroup.class);
    viewPostComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.postCommentClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The toggle needs the PostToggleView type for its field, and its clicks go to
    // postToggleClick.
    view = Utils.findRequiredView(source, R.id.post_toggle, "field 'mPostToggle' and method 'postToggleClick'");
    target.mPostToggle = Utils.castView(view, R.id.post_toggle, "field 'mPostToggle'", PostToggleView.class);
    viewPostToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.postToggleClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mPostCollect = Utils.findRequiredViewAsType(source, R.id.post_collect, "field 'mPostCollect'", PostCollectView.class);
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    // The share view's clicks go to postOtherClick, not to a share-named method.
    view = Utils.findRequiredView(source, R.id.post_share, "field 'mPostShare' and method 'postOtherClick'");
    target.mPostShare = Utils.castView(view, R.id.post_share, "field 'mPostShare'", PostShareView.class);
    viewPostShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.postOtherClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Clears the fragment's fields first, then this level's listeners, then calls the parent's
   * unbind, so each level clears only what it bound.
   */
  @Override
  public void unbind() {
    BaseVideoFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;
    target.mVideoPlayer = null;
    target.mTopContainer = null;
    target.mTopBack = null;
    target.mTopOther = null;
    target.mBottomBar = null;
    target.mPostComment = null;
    target.mPostToggle = null;
    target.mPostCollect = null;
    target.mPostPraise = null;
    target.mPostShare = null;

    // Detaching the listeners releases the inner classes that hold target, so the five views no
    // longer reference the fragment.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewTopOther.setOnClickListener(null);
    viewTopOther = null;
    viewPostComment.setOnClickListener(null);
    viewPostComment = null;
    viewPostToggle.setOnClickListener(null);
    viewPostToggle = null;
    viewPostShare.setOnClickListener(null);
    viewPostShare = null;

    // Runs last, so the parent clears its bindings only after this level has finished.
    super.unbind();
  }
}
