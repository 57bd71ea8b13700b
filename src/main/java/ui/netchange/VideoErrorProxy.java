/*
 * Shows a hint view and a title over a PPVideoView when playback is in its normal state or has
 * completed. It hides them during prepare, buffering, start, pause and error, and registers itself
 * as a play listener when built. update, run on network changes, sets the title to the fixed
 * fourth argument and shows it only when that text is non-empty.
 */
package ui.netchange;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bratetia.player.listener.OnPlayListener;
import com.bratetia.player.video.PPVideoView;

public class VideoErrorProxy implements NetChangeBanner.NetChangeProxy, OnPlayListener<PPVideoView> {

  private final PPVideoView videoView;
  private final View hintView;
  private final TextView titleText;
  private final String text;

  /**
   * Expected args: video view, hint view, title TextView, title string; any other type fails with
   * ClassCastException at build.
   */
  VideoErrorProxy(Object...args) {
    videoView = (PPVideoView) args[0];
    hintView = (View) args[1];
    titleText = (TextView) args[2];
    this.text = (String) args[3];

     videoView.removePlayListener(this);
     videoView.addPlayListener(this);
  }

  /**
   * The text never changes after construction, so repeated updates give the same result.
   */
  @Override public void update() {
    String showText = text;
    titleText.setText(showText);
    titleText.setVisibility(StringUtils.isEmpty(showText) ? View.GONE : View.VISIBLE);
  }

  @Override public void beforeStart(final PPVideoView videoView) {

  }

  @Override public void onPlayBuffering(final PPVideoView videoView) {
    hintView.setVisibility(View.GONE);
    titleText.setVisibility(View.GONE);
  }

  @Override public void onPlayCompleted(final PPVideoView videoView) {
    hintView.setVisibility(View.VISIBLE);
    // In the completed and normal states, the player's own start button is hidden while the hint
    // and title are shown.
    videoView.getStartButton().setVisibility(View.GONE);
    titleText.setVisibility(View.VISIBLE);
  }

  @Override public void onPlayError(final PPVideoView videoView) {
    hintView.setVisibility(View.GONE);
    titleText.setVisibility(View.GONE);
  }

  @Override public void onPlayNormal(final PPVideoView videoView) {
    hintView.setVisibility(View.VISIBLE);
    videoView.getStartButton().setVisibility(View.GONE);
    titleText.setVisibility(View.VISIBLE);
  }

  @Override public void onPlayPause(final PPVideoView videoView) {
    hintView.setVisibility(View.GONE);
    titleText.setVisibility(View.GONE);
  }

  @Override public void onPlayPrepare(final PPVideoView videoView) {
    hintView.setVisibility(View.GONE);
    titleText.setVisibility(View.GONE);
  }

  @Override public void onPlayReset(final PPVideoView videoView) {

  }

  @Override public void onPlayStart(final PPVideoView videoView) {
    hintView.setVisibility(View.GONE);
    titleText.setVisibility(View.GONE);
  }
}
