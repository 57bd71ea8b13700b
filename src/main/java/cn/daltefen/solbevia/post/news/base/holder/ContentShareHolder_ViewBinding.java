/*
 * Wires the five share icons of a share panel to the holder's single onShareClicked method. Each
 * icon is looked up by id in the source view and given a debounced click listener that wraps the
 * call in NBSActionInstrumentation enter and exit calls. Each found view is also kept in a field
 * of this binding so unbind can detach its listener later. The constructor must run before unbind,
 * and unbind may run only once.
 */
package cn.daltefen.solbevia.post.news.base.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ContentShareHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as its already-cleared flag.
   */
  private ContentShareHolder target;

  /**
   * Kept only so unbind can remove the listener; the holder itself gets no field for any share
   * icon.
   */
  private View shareToSinaView;

  private View shareToWechatMomentsView;

  private View shareToWechatFriendsView;

  private View shareToQqView;

  private View shareQrCodeView;

  public ContentShareHolder_ViewBinding(final ContentShareHolder target, View source) {
    this.target = target;

    View view;
    // All five icons call the same onShareClicked, so that handler has to tell the targets apart
    // by the clicked view's id. A new share id added here needs a matching branch there.
    view = Utils.findRequiredView(source, R.id.share_ext_to_sina, "method 'onShareClicked'");
    shareToSinaView = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable runs, so a
    // fast double tap calls onShareClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter is called before and exit after the holder's handler, so the handler runs between
        // the two instrumentation calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShareClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ext_to_wechat_moments, "method 'onShareClicked'");
    shareToWechatMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShareClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ext_to_wechat_friends, "method 'onShareClicked'");
    shareToWechatFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShareClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ext_to_qq, "method 'onShareClicked'");
    shareToQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShareClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ext_qr_code, "method 'onShareClicked'");
    shareQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onShareClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here before any field is touched, so the listeners are cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class that captured target, so a view that
    // outlives the holder no longer keeps it reachable through this binding.
    shareToSinaView.setOnClickListener(null);
    shareToSinaView = null;
    shareToWechatMomentsView.setOnClickListener(null);
    shareToWechatMomentsView = null;
    shareToWechatFriendsView.setOnClickListener(null);
    shareToWechatFriendsView = null;
    shareToQqView.setOnClickListener(null);
    shareToQqView = null;
    shareQrCodeView.setOnClickListener(null);
    shareQrCodeView = null;
  }
}
