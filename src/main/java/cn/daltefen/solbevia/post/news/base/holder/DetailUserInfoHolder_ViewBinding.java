/*
 * Binds the author area of a detail page to its holder. It fills eight view fields on the holder
 * by id and type, and hooks two of them, the author container and the ask-author layout, to
 * userIconClick and userAskClick through debounced listeners. The two clickable views are also
 * kept here so unbind can detach them after it has nulled every field it set on the holder. Every
 * lookup is required, so a layout lacking any of these ids fails in the constructor.
 */
package cn.daltefen.solbevia.post.news.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DetailUserInfoHolder_ViewBinding implements Unbinder {
  private DetailUserInfoHolder target;

  /**
   * Same view object as target.mAuthorOrderContainer, kept apart because unbind clears the
   * holder's field first and still needs this reference to remove the listener.
   */
  private View authorOrderContainerView;

  private View askToAuthorView;

  public DetailUserInfoHolder_ViewBinding(final DetailUserInfoHolder target, View source) {
    this.target = target;

    View view;
    target.mAuthorOrderLayout = Utils.findRequiredViewAsType(source, R.id.author_order_layout, "field 'mAuthorOrderLayout'", ViewGroup.class);
    // The view is found untyped first and cast in the next step, so one lookup serves both the
    // field and the click hook; the cast throws if the view is not a ViewGroup.
    view = Utils.findRequiredView(source, R.id.author_order_container, "field 'mAuthorOrderContainer' and method 'userIconClick'");
    target.mAuthorOrderContainer = Utils.castView(view, R.id.author_order_container, "field 'mAuthorOrderContainer'", ViewGroup.class);
    authorOrderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.userIconClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_to_author_layout, "field 'mAskToAuthorLayout' and method 'userAskClick'");
    target.mAskToAuthorLayout = Utils.castView(view, R.id.ask_to_author_layout, "field 'mAskToAuthorLayout'", ViewGroup.class);
    askToAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.userAskClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserIconVip = Utils.findRequiredViewAsType(source, R.id.user_icon_vip, "field 'mUserIconVip'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mUserDesc'", TextView.class);
    // mUserOrder must be a FollowUserView; any other view class under user_order fails the type
    // check here.
    target.mUserOrder = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'mUserOrder'", FollowUserView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the holder's fields can still be cleared after this.target is set to
    // null.
    DetailUserInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthorOrderLayout = null;
    target.mAuthorOrderContainer = null;
    target.mAskToAuthorLayout = null;
    target.mUserIcon = null;
    target.mUserIconVip = null;
    target.mUserName = null;
    target.mUserDesc = null;
    target.mUserOrder = null;

    authorOrderContainerView.setOnClickListener(null);
    authorOrderContainerView = null;
    askToAuthorView.setOnClickListener(null);
    askToAuthorView = null;
  }
}
