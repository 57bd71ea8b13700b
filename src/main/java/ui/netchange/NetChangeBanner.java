/*
 * Keeps one proxy's display rule in step with network changes while a given view is on screen.
 * bind adds an invisible NetChangeView beside the root view, or reuses one already there. That
 * view's window attach and detach callbacks register and unregister the banner with PaperApp,
 * which then calls onMobileConnect or onWifiConnect. Every path ends in updateVisibility, which
 * runs proxy.update only when the banner is not hidden. NetChangeBuilder picks the proxy type from
 * a Class and passes its varargs to that proxy's constructor.
 */
package ui.netchange;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import listener.NetWarnListener;

/**
 * 接收监听网络变化（wifi切流量），控制视图显隐。
 * 依靠proxy处理不同的显示逻辑。
 */
public class NetChangeBanner implements NetWarnListener {

  private final NetChangeProxy proxy;
  private String text;
  private boolean hidden;

  public interface NetChangeProxy{
    void update();
  }

  private NetChangeBanner(NetChangeProxy proxy) {
    this.proxy = proxy;
  }

  /**
   * Scans the root's parent for an existing NetChangeView. If one is found while still attached to
   * a window, the PaperApp registration moves from its old banner to this one, and in any case the
   * view is repointed here. A root with no parent gets no tracker view and so never registers for
   * network changes.
   */
  private void attachView(View root){
    //实例化banner
    ViewGroup container = (ViewGroup) root.getParent();
    int i = 0;
    while (container != null && i < container.getChildCount()){
      if(container.getChildAt(i) instanceof NetChangeView){
        NetChangeView view = (NetChangeView)container.getChildAt(i);
        if(view.banner != this && view.getWindowToken() != null){
          PaperApp.removeNetChangeListener(view.banner);
          PaperApp.addNetChangeListener(this);
        }
        view.banner = this;
        return;
      }
      i++;
    }
    if(container != null){
      container.addView(new NetChangeView(root.getContext(), this));
    }
  }

  /**
   * A hidden banner never calls the proxy, so withText(..., false) leaves the proxy's views as
   * they already are on every network change.
   */
  private void updateVisibility(boolean hidden){
    if(!hidden){
      proxy.update();
    }
  }

  @Override
  public void onMobileConnect() {
    updateVisibility(hidden);
  }

  @Override
  public void onWifiConnect() {
    updateVisibility(hidden);
  }

  private void registerNetListener() {
    PaperApp.addNetChangeListener(this);
    updateVisibility(hidden);
  }

  private void unregisterNetListener() {
    PaperApp.removeNetChangeListener(this);
    updateVisibility(hidden);
  }

  private void bindText(View content){
    TextView dataView = content.findViewById(R.id.text_data_flow);
    if(dataView != null && text != null){
      dataView.setText(text);
    }
  }

  /**
   * 设置提示文本；addNextClick为false时隐藏视图，且不随网络变化更新。
   */
  public NetChangeBanner withText(String text, final boolean addNextClick){
    this.text = text;
    hidden = !addNextClick;
    return this;
  }

  public void bind(View root){
    attachView(root);
    bindText(root);
    updateVisibility(hidden);

    if(hidden){
      root.setVisibility(View.GONE);
    }
  }

  /**
   * Invisible helper view whose attach and detach to a window drive the banner's listener
   * registration; it measures to at most its suggested minimum size and draws nothing.
   */
  private class NetChangeView extends View {

    NetChangeBanner banner;

    public NetChangeView(Context context, NetChangeBanner banner){
      super(context);
      this.banner = banner;
      setVisibility(INVISIBLE);
    }

    @Override protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      banner.registerNetListener();
    }

    @Override protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      banner.unregisterNetListener();
    }

    @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
      setMeasuredDimension(Math.min(getSuggestedMinimumWidth(), MeasureSpec.getSize(widthMeasureSpec)),
          Math.min(getSuggestedMinimumHeight(), MeasureSpec.getSize(heightMeasureSpec)));
    }

    @Override protected void onDraw(final Canvas canvas) {
    }
  }

  public static class NetChangeBuilder {

    Class proxyClass;

    private NetChangeBuilder(Class proxyClass){
      this.proxyClass = proxyClass;
    }

    public static NetChangeBuilder forClass(Class proxyClass){
      return new NetChangeBuilder(proxyClass);
    }

    public static NetChangeBanner create(NetChangeProxy proxy){
      return new NetChangeBanner(proxy);
    }

    public NetChangeBanner build(Object...args){
      // Matching is by exact class name, so a subclass of a proxy type falls through to the
      // exception; args must be in the order each proxy's constructor casts them.
      if(proxyClass.getName().equals(VideoStartProxy.class.getName())){
        return create(new VideoStartProxy(args));
      }

      if(proxyClass.getName().equals(NetCheckProxy.class.getName())){
        return create(new NetCheckProxy(args));
      }

      if (proxyClass.getName().equals(NetSwitchViews.class.getName())) {
        return create(new NetSwitchViews(args));
      }

      if (proxyClass.getName().equals(VisibilityProxy.class.getName())) {
        return create(new VisibilityProxy(args));
      }

      if (proxyClass.getName().equals(VideoErrorProxy.class.getName())) {
        return create(new VideoErrorProxy(args));
      }

      throw new IllegalArgumentException(proxyClass.getName() + " must implement NetChangeHelper$Proxy");
    }
  }
}
