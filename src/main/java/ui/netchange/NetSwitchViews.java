/*
 * Swaps two views by network type, acting only while one of them is VISIBLE. If firstView is
 * showing, mobile data swaps to secondView; if secondView is showing, Wi-Fi swaps back to
 * firstView. When neither is VISIBLE, update changes nothing, and INVISIBLE keeps the hidden
 * view's layout space.
 */
package ui.netchange;

import android.view.View;

import cn.daltefen.solbevia.lib.network.NetUtils;

/**
 * 网络切换流量时，两个view视图显示切换。
 * 一个wifi显示的时候，一个显示隐藏；wifi隐藏了，wifi显示。
 * @noinspection PointlessBooleanExpression
 */
public class NetSwitchViews implements NetChangeBanner.NetChangeProxy {

  private final View firstView;
  private final View secondView;

  NetSwitchViews(Object...args){
    firstView = (View) args[0];
    secondView = (View) args[1];
  }

  @Override public void update() {
    if (firstView.getVisibility() == View.VISIBLE) {
      boolean mobile = NetUtils.isMobileConnected();
      secondView.setVisibility(mobile == true ? View.VISIBLE : View.INVISIBLE);
      firstView.setVisibility(mobile == true ? View.INVISIBLE : View.VISIBLE);
    } else if (secondView.getVisibility() == View.VISIBLE) {
      boolean wifi = NetUtils.isWifiConnected();
      firstView.setVisibility(wifi == true ? View.VISIBLE : View.INVISIBLE);
      secondView.setVisibility(wifi == true ? View.INVISIBLE : View.VISIBLE);
    }
  }
}
