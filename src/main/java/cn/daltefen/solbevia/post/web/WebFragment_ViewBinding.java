/*
 * Binds the web post fragment's views from its layout, filling the top bar, post action, tools,
 * web container, state switch, network error, title and status bar fields. It attaches debounced
 * listeners to four views. Back, toggle and share clicks all go to topBarClick with the clicked
 * view, while the network error container goes to clickNetError. Those four views are kept in this
 * binding's fields so unbind can remove their listeners after nulling the fragment's fields, and
 * unbind may run only once.
 */
package cn.daltefen.solbevia.post.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;

import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  private View viewTopBack;

  private View viewPostToggle;

  private View viewNetErrorContainer;

  private View viewPostShare;

  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    View view;
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopContainer'", ViewGroup.class);
    // One lookup supplies both mTopBack and the view that gets the topBarClick listener.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'topBarClick'");
    target.mTopBack = Utils.castView(view, R.id.top_back, "field 'mTopBack'", ImageView.class);
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.topBarClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The post_toggle view is stored in the field named mPostComment and cast to PostToggleView,
    // and its clicks share topBarClick with back and share.
    view = Utils.findRequiredView(source, R.id.post_toggle, "field 'mPostComment' and method 'topBarClick'");
    target.mPostComment = Utils.castView(view, R.id.post_toggle, "field 'mPostComment'", PostToggleView.class);
    viewPostToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // topBarClick receives the clicked view v, so each of the three views that share it passes a
      // distinct argument.
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.topBarClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mPostCollect = Utils.findRequiredViewAsType(source, R.id.post_collect, "field 'mPostCollect'", PostCollectView.class);
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    target.mLayoutTools = Utils.findRequiredViewAsType(source, R.id.ptb_layout_tools, "field 'mLayoutTools'", ViewGroup.class);
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", ViewGroup.class);
    target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
    // The listener sits on the container itself, so a tap anywhere inside the error area calls
    // clickNetError.
    view = Utils.findRequiredView(source, R.id.net_error_container, "field 'mNetErrorContainer' and method 'clickNetError'");
    target.mNetErrorContainer = Utils.castView(view, R.id.net_error_container, "field 'mNetErrorContainer'", ViewGroup.class);
    viewNetErrorContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.clickNetError(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSslIdSvrMsg = Utils.findRequiredViewAsType(source, R.id.ssl_id_svr_msg, "field 'mSslIdSvrMsg'", TextView.class);
    target.mTvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'mTvWebTitle'", TextView.class);
    target.mErrorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'mErrorImg'", ImageView.class);
    // Bound as a plain View, so no particular type is required of fake_statues_bar.
    target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
    // post_share is looked up only for its listener and gets no fragment field, so unbind clears
    // just viewPostShare for it.
    view = Utils.findRequiredView(source, R.id.post_share, "method 'topBarClick'");
    viewPostShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.topBarClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    // target is nulled before the fields, so a repeat unbind fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopContainer = null;
    target.mTopBack = null;
    target.mPostComment = null;
    target.mPostCollect = null;
    target.mPostPraise = null;
    target.mLayoutTools = null;
    target.mWebContainer = null;
    target.mStateSwitchLayout = null;
    target.mNetErrorContainer = null;
    target.mSslIdSvrMsg = null;
    target.mTvWebTitle = null;
    target.mErrorImg = null;
    target.fakeStatuesBar = null;

    // Detaching the four listeners releases the inner classes that hold target, so these views
    // stop referencing the fragment.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewPostToggle.setOnClickListener(null);
    viewPostToggle = null;
    viewNetErrorContainer.setOnClickListener(null);
    viewNetErrorContainer = null;
    viewPostShare.setOnClickListener(null);
    viewPostShare = null;
  }
}
