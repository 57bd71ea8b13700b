/*
 * Connects a WelcomeAdvertiseView to the child views under a layout root. The constructor looks up
 * ten required views by id and stores each one in a field of the target. It also puts debounced
 * click handlers on the mute button and on the image-advert container. unbind() undoes this by
 * clearing those fields and removing both listeners, and it may run only once per binding. The
 * binding keeps its own references to the two clickable views, so unbind() can still reach them
 * after the target's fields are nulled.
 */
package cn.daltefen.solbevia.ui.advertise.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bratetia.player.video.PPVideoViewAd;

import mehdi.sakout.fancybuttons.FancyButton;

public class WelcomeAdvertiseView_ViewBinding implements Unbinder {
  private WelcomeAdvertiseView target;

  /**
   * Points to the same view as target.mLaMute, and unbind() uses it to remove the mute click
   * listener.
   */
  private View muteView;

  private View imageAdvertiseView;

  public WelcomeAdvertiseView_ViewBinding(WelcomeAdvertiseView target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when source has no la_mute view; the description string is used
    // only to build that error message.
    view = Utils.findRequiredView(source, R.id.la_mute, "field 'mLaMute' and method 'clickMute'");
    target.mLaMute = Utils.castView(view, R.id.la_mute, "field 'mLaMute'", ImageView.class);
    muteView = view;
    // The DebouncingOnClickListener drops rapid repeat taps, and each clickMute call sits between
    // the instrumentation enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickMute(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLaVideo = Utils.findRequiredViewAsType(source, R.id.la_video, "field 'mLaVideo'", PPVideoViewAd.class);
    target.mLaImage = Utils.findRequiredViewAsType(source, R.id.la_image, "field 'mLaImage'", ImageView.class);
    target.mLaWeb = Utils.findRequiredViewAsType(source, R.id.la_web, "field 'mLaWeb'", AdvertiseWebView.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.la_layout_video, "field 'mLayoutVideo'", FrameLayout.class);
    // Follows the same pattern as the mute view: one lookup fills the field, the kept reference
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.la_layout_image, "field 'mLayoutImage' and method 'clickImageAdvertise'");
    target.mLayoutImage = Utils.castView(view, R.id.la_layout_image, "field 'mLayoutImage'", FrameLayout.class);
    imageAdvertiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // clickImageAdvertise takes no argument, so unlike clickMute it is not told which view was
        // clicked.
        target.clickImageAdvertise();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLayoutHtml = Utils.findRequiredViewAsType(source, R.id.la_layout_html, "field 'mLayoutHtml'", FrameLayout.class);
    target.mAdMark = Utils.findRequiredViewAsType(source, R.id.ad_mark, "field 'mAdMark'", ImageView.class);
    target.mVideoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'mVideoPlay'", ImageView.class);
    target.mWifiLook = Utils.findRequiredViewAsType(source, R.id.wifi_look, "field 'mWifiLook'", FancyButton.class);
  }

  @Override
  public void unbind() {
    WelcomeAdvertiseView target = this.target;
    // Because target is nulled straight after this check, the check acts as a one-shot guard:
    // bind, unbind, and then a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLaMute = null;
    target.mLaVideo = null;
    target.mLaImage = null;
    target.mLaWeb = null;
    target.mLayoutVideo = null;
    target.mLayoutImage = null;
    target.mLayoutHtml = null;
    target.mAdMark = null;
    target.mVideoPlay = null;
    target.mWifiLook = null;

    // The listeners are removed through the binding's own references, because target.mLaMute and
    // target.mLayoutImage are already null at this point.
    muteView.setOnClickListener(null);
    muteView = null;
    imageAdvertiseView.setOnClickListener(null);
    imageAdvertiseView = null;
  }
}
