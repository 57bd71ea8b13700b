/*
 * On each banner update, asks the PPVideoViewNext given as the first argument to run checkNetWork.
 */
package ui.netchange;

import com.bratetia.player.video.PPVideoViewNext;

public class NetCheckProxy implements NetChangeBanner.NetChangeProxy{

  private final PPVideoViewNext nextVideoView;

  NetCheckProxy(Object...args){
    nextVideoView = (PPVideoViewNext) args[0];
  }

  @Override public void update() {
    nextVideoView.checkNetWork();
  }
}
