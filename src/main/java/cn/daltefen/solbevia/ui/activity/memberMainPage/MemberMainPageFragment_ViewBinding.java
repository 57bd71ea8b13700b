/*
 * Attaches a member's main page to fields of the given fragment. This covers a top bar, a profile
 * header with follow control, images, name, description and attention and fan counts, an app bar
 * with toolbar, tabs and pager, a state-switching container and a bottom bar. Three views get
 * listeners, each tied to its own method: back to topBackClick, ask to askClick, share to
 * postShareClick. Every lookup is required, so a missing id or a view of another class throws.
 * unbind clears all twenty-seven fields and the three listeners, and may run once.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage;

import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import cn.daltefen.solbevia.custom.view.widget.PassTouchToolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.share.PostShareView;

import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MemberMainPageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private MemberMainPageFragment target;

  /**
   * Only the three clickable views are kept, since unbind needs them to remove listeners; the
   * other views live only in the fragment's fields.
   */
  private View viewTopBack;

  private View viewAskContainer;

  private View viewPostShare;

  public MemberMainPageFragment_ViewBinding(final MemberMainPageFragment target, View source) {
    this.target = target;

    View view;
    // Plain View lookups, here and for mBottomOneLine, do no class check.
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    target.mTopBarContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopBarContainer'", ViewGroup.class);
    // The description names both the field and the handler, so a missing id reports that the
    // listener could not be attached either.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'topBackClick'");
    // The cast reuses the view just found instead of searching source again, so the field and the
    // listener point at one object.
    target.mTopBack = Utils.findRequiredViewAsType(view, R.id.top_back, "field 'mTopBack'", ViewGroup.class);
    viewTopBack = view;
    // Debounced, so a quick burst of taps on the back area reaches topBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit hooks bracket the handler so the tap is recorded around it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.topBackClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTopBackImage = Utils.findRequiredViewAsType(source, R.id.top_back_image, "field 'mTopBackImage'", ImageView.class);
    target.mTopBackTv = Utils.findRequiredViewAsType(source, R.id.top_back_tv, "field 'mTopBackTv'", TextView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    // FollowUserView, PostPraiseView and PostShareView are app views; the typed lookup throws if
    // the layout declares another class at these ids.
    target.mUserOrder = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'mUserOrder'", FollowUserView.class);
    target.mHeaderLargeImg = Utils.findRequiredViewAsType(source, R.id.header_large_img, "field 'mHeaderLargeImg'", ImageView.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mUserDesc'", TextView.class);
    target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'mInfoContainer'", ViewGroup.class);
    target.mAttentionNumber = Utils.findRequiredViewAsType(source, R.id.attention_number, "field 'mAttentionNumber'", TextView.class);
    target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'mAttentionTv'", TextView.class);
    target.mFanNumber = Utils.findRequiredViewAsType(source, R.id.fan_number, "field 'mFanNumber'", TextView.class);
    target.mFanTv = Utils.findRequiredViewAsType(source, R.id.fan_tv, "field 'mFanTv'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The layout must declare the app's PassTouchToolbar here, not a plain toolbar, or the cast
    // fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", PassTouchToolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ask_container, "field 'mAskContainer' and method 'askClick'");
    target.mAskContainer = Utils.findRequiredViewAsType(view, R.id.ask_container, "field 'mAskContainer'", ViewGroup.class);
    viewAskContainer = view;
    // askClick gets a listener of its own, unlike the other bindings, where two header views share
    // one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.askClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This binding sets no listener on the praise view, only on the share view next to it.
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    view = Utils.findRequiredView(source, R.id.post_share, "field 'mPostShare' and method 'postShareClick'");
    target.mPostShare = Utils.findRequiredViewAsType(view, R.id.post_share, "field 'mPostShare'", PostShareView.class);
    viewPostShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.postShareClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mBottomOneLine = Utils.findRequiredView(source, R.id.bottom_one_line, "field 'mBottomOneLine'");
  }

  @Override
  public void unbind() {
    MemberMainPageFragment target = this.target;
    // A second call throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no reference to any bound view.
    target.mFakeStatuesBar = null;
    target.mTopBarContainer = null;
    target.mTopBack = null;
    target.mTopBackImage = null;
    target.mTopBackTv = null;
    target.mTopTitle = null;
    target.mUserOrder = null;
    target.mHeaderLargeImg = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserDesc = null;
    target.mInfoContainer = null;
    target.mAttentionNumber = null;
    target.mAttentionTv = null;
    target.mFanNumber = null;
    target.mFanTv = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAskContainer = null;
    target.mPostPraise = null;
    target.mPostShare = null;
    target.mStateSwitchLayout = null;
    target.mBottomBar = null;
    target.mLlBottom = null;
    target.mBottomOneLine = null;

    // Removing each listener drops its captured reference to the fragment, and the three held
    // views are then released too.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewAskContainer.setOnClickListener(null);
    viewAskContainer = null;
    viewPostShare.setOnClickListener(null);
    viewPostShare = null;
  }
}
