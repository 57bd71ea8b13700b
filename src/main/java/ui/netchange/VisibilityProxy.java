/*
 * Shows the view only on mobile data; if it was not VISIBLE when the proxy was built, every update
 * sets it GONE.
 */
package ui.netchange;

import android.view.View;

import cn.daltefen.solbevia.lib.network.NetUtils;

public class VisibilityProxy implements NetChangeBanner.NetChangeProxy{

  private final View view;
  private final boolean hidden;

  VisibilityProxy(Object...args) {
    this.view = (View) args[0];
    this.hidden = view.getVisibility() != View.VISIBLE;
  }

  @Override public void update() {
    view.setVisibility(!hidden && NetUtils.isMobileConnected() ? View.VISIBLE : View.GONE);
  }
}
