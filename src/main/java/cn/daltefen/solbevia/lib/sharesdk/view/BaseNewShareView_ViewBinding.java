/*
 * Wires the six share buttons of a BaseNewShareView to its click handlers. qr, wechat,
 * circle_friend, qzone, qq and system call clickQr, clickWeChat, clickCircleFriend, clickQzone,
 * clickQQ and clickSystem in that order. Only qr is also stored as a view field, mQr, which must
 * be a TextView. unbind drops the target, nulls mQr and detaches the six listeners, and a second
 * call throws IllegalStateException.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BaseNewShareView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null means the bindings are already cleared.
   */
  private BaseNewShareView target;

  /**
   * Each viewX field keeps a clicked view only so that unbind can detach its listener.
   */
  private View viewQr;

  private View viewWeChat;

  private View viewCircleFriend;

  private View viewQzone;

  private View viewQQ;

  private View viewSystem;

  public BaseNewShareView_ViewBinding(final BaseNewShareView target, View source) {
    this.target = target;

    View view;
    // qr is fetched once, cast to TextView for mQr and given the clickQr listener. The other
    // buttons need no field.
    view = Utils.findRequiredView(source, R.id.qr, "field 'mQr' and method 'clickQr'");
    target.mQr = Utils.castView(view, R.id.qr, "field 'mQr'", TextView.class);
    viewQr = view;
    // Each listener holds the final target, so clicks reach this view until unbind.
    // NBSActionInstrumentation enter and exit calls bracket the handler.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickQr();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // A missing wechat id throws during construction, and the same holds for each button looked up
    // below, so all six must exist in the layout.
    view = Utils.findRequiredView(source, R.id.wechat, "method 'clickWeChat'");
    viewWeChat = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickWeChat();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_friend, "method 'clickCircleFriend'");
    viewCircleFriend = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickCircleFriend();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone, "method 'clickQzone'");
    viewQzone = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickQzone();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'clickQQ'");
    viewQQ = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickQQ();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.system, "method 'clickSystem'");
    viewSystem = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickSystem();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    BaseNewShareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the guard above rejects a repeat call.
    this.target = null;

    target.mQr = null;

    // Detaching the listeners lets the button views drop their reference to the share view.
    viewQr.setOnClickListener(null);
    viewQr = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewCircleFriend.setOnClickListener(null);
    viewCircleFriend = null;
    viewQzone.setOnClickListener(null);
    viewQzone = null;
    viewQQ.setOnClickListener(null);
    viewQQ = null;
    viewSystem.setOnClickListener(null);
    viewSystem = null;
  }

}
