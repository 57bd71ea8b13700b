/*
 * Connects eight share buttons of a BaseShareView to its click methods: wechat, circle_friend,
 * weibo, qzone, qq, system, copy_link and qr. No view becomes a field of the target. The binding
 * only stores each clicked view so that unbind can detach its listener. Construction throws if any
 * of the eight ids is missing, and unbind throws if called again after clearing.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BaseShareView_ViewBinding implements Unbinder {
  /**
   * Used only as the bound or unbound marker in unbind. The listeners reach the view through the
   * constructor's final parameter instead.
   */
  private BaseShareView target;

  /**
   * Each viewX field stores one button for unbind. The field names follow the handlers rather than
   * the ids, as with viewZone for qzone.
   */
  private View viewWeChat;

  private View viewCircleFriend;

  private View viewWeiBo;

  private View viewZone;

  private View viewQQ;

  private View viewSystem;

  private View viewCopyLink;

  private View viewQr;

  public BaseShareView_ViewBinding(final BaseShareView target, View source) {
    this.target = target;

    View view;
    // Buttons are looked up in the order listed, and the first missing id stops construction with
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.wechat, "method 'clickWeChat'");
    viewWeChat = view;
    // A debounced listener that wraps clickWeChat in NBSActionInstrumentation enter and exit
    // calls. The other seven follow the same pattern.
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
    view = Utils.findRequiredView(source, R.id.weibo, "method 'clickWeiBo'");
    viewWeiBo = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickWeiBo();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The qzone id dispatches to clickZone here, not to a clickQzone method as in
    // BaseNewShareView.
    view = Utils.findRequiredView(source, R.id.qzone, "method 'clickZone'");
    viewZone = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickZone();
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
    // The copy_link and weibo buttons have no counterpart in BaseNewShareView's binding.
    view = Utils.findRequiredView(source, R.id.copy_link, "method 'clickCopyLink'");
    viewCopyLink = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickCopyLink();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // qr is bound last here and gets no field, unlike BaseNewShareView, where it becomes mQr.
    view = Utils.findRequiredView(source, R.id.qr, "method 'clickQr'");
    viewQr = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickQr();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // The check reads the field directly because there are no target fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener takes the captured BaseShareView off the button views.
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewCircleFriend.setOnClickListener(null);
    viewCircleFriend = null;
    viewWeiBo.setOnClickListener(null);
    viewWeiBo = null;
    viewZone.setOnClickListener(null);
    viewZone = null;
    viewQQ.setOnClickListener(null);
    viewQQ = null;
    viewSystem.setOnClickListener(null);
    viewSystem = null;
    viewCopyLink.setOnClickListener(null);
    viewCopyLink = null;
    viewQr.setOnClickListener(null);
    viewQr = null;
  }

}
