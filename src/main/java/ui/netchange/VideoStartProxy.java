/*
 * Replaces the player's start button with startView while on mobile data; a click on startView
 * forwards to the real start button. Play events hide startView in the prepare, buffering, start,
 * pause and error states. In the normal and completed states, update reruns once the player
 * reports a non-empty video size.
 */
package ui.netchange;

import android.view.View;

import cn.daltefen.solbevia.lib.network.NetUtils;

import com.blankj.utilcode.util.StringUtils;
import com.bratetia.player.listener.OnPlayListener;
import com.bratetia.player.video.PPVideoView;

/**
 * <p>
 * 1. 播放器可点击
 * 2. 不是暂停状态
 * 3. 播放器未开始播放视频
 * 4. 监听视频开始（暂停）状态
 */

public class VideoStartProxy implements NetChangeBanner.NetChangeProxy, OnPlayListener<PPVideoView> {

  private final PPVideoView videoView;
  private final View startView;

  VideoStartProxy(Object...args){
    videoView = (PPVideoView) args[0];
    startView = (View) args[1];

    videoView.removePlayListener(this);
    videoView.addPlayListener(this);
    startView.setOnClickListener(this::onButtonClick);
  }

  private void onButtonClick(final View v) {
    videoView.getStartButton().performClick();
  }

  @Override public void update() {
    // The swap applies only while the real button is VISIBLE and the player is neither started nor
    // paused. Example: visible button, not started, on mobile data gives startView VISIBLE and the
    // button INVISIBLE.
    boolean yes = videoView.getStartButton().getVisibility() == View.VISIBLE && !videoView.isStart() && !videoView.isPause();
    if (yes) {
      boolean mobile = NetUtils.isMobileConnected();
      startView.setVisibility(mobile == true ? View.VISIBLE : View.INVISIBLE);
      videoView.getStartButton().setVisibility(mobile == true ? View.INVISIBLE : View.VISIBLE);
    } else if (startView.getVisibility() == View.VISIBLE) {
      boolean wifi = NetUtils.isWifiConnected();
      videoView.getStartButton().setVisibility(wifi == true ? View.VISIBLE : View.INVISIBLE);
      startView.setVisibility(wifi == true ? View.INVISIBLE : View.VISIBLE);
    }
  }

  @Override public void beforeStart(final PPVideoView videoView) {

  }

  @Override public void onPlayBuffering(final PPVideoView videoView) {
    startView.setVisibility(View.GONE);
  }

  @Override public void onPlayCompleted(final PPVideoView videoView) {
    // An empty video size skips update, leaving both buttons as they are.
    if(!StringUtils.isEmpty(videoView.getVideoSize())){
      update();
    }
  }

  @Override public void onPlayError(final PPVideoView videoView) {
    startView.setVisibility(View.GONE);
  }

  @Override public void onPlayNormal(final PPVideoView videoView) {
    if(!StringUtils.isEmpty(videoView.getVideoSize())){
      update();
    }
  }

  @Override public void onPlayPause(final PPVideoView videoView) {
    startView.setVisibility(View.GONE);
  }

  @Override public void onPlayPrepare(final PPVideoView videoView) {
    startView.setVisibility(View.GONE);
  }

  @Override public void onPlayReset(final PPVideoView videoView) {

  }

  @Override public void onPlayStart(final PPVideoView videoView) {
    startView.setVisibility(View.GONE);
  }
}
