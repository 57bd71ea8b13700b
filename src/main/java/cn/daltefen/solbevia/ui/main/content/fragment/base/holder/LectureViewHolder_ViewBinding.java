/*
 * Binds a lecture card item. Twelve views become holder fields, and clicks from five views go to
 * four methods: the avatar and the user-name text both go to onClickUser, the card goes to
 * onClickCardUser, the topics layout to onClickDetail and the cancel image to onClickCardCancel.
 * Each listened view is also held privately here, so unbind can remove its listener after nulling
 * the holder fields. The first missing or mistyped id stops binding with IllegalStateException,
 * and unbind may run only once.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RoundOvalImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LectureViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
   */
  private LectureViewHolder target;

  private View viewCivUser;

  private View viewTvUserName;

  private View viewCvUser;

  private View viewRelateTopicsLayouts;

  private View viewCardTitleLinearImgCancel;

  public LectureViewHolder_ViewBinding(LectureViewHolder target, View source) {
    this.target = target;

    View view;
    // iv_pic must be a RoundOvalImageView; any other widget type throws IllegalStateException
    // here.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", RoundOvalImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    // The view is found once and reused for both the cast and the listener, so the field and the
    // clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.civ_user, "field 'civ_user' and method 'onClickUser'");
    target.civ_user = Utils.castView(view, R.id.civ_user, "field 'civ_user'", ImageView.class);
    viewCivUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickUser(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The name text shares onClickUser with the avatar, so both take the same path; the handler
    // gets whichever view was clicked.
    view = Utils.findRequiredView(source, R.id.tv_userName, "field 'tv_userName' and method 'onClickUser'");
    target.tv_userName = Utils.castView(view, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    viewTvUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickUser(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // tv_title is read from item_newsinfo_knowledge_title, not from an id named tv_title.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_knowledge_title, "field 'tv_title'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    // cv_user is cast to CardView and routed to onClickCardUser, a handler separate from
    // onClickUser.
    view = Utils.findRequiredView(source, R.id.cv_user, "field 'cv_user' and method 'onClickCardUser'");
    target.cv_user = Utils.castView(view, R.id.cv_user, "field 'cv_user'", CardView.class);
    viewCvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickCardUser(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mIvSolbevia = Utils.findRequiredViewAsType(source, R.id.iv_solbevia, "field 'mIvSolbevia'", ImageView.class);
    target.mLlLectureUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_lecture_userInfo, "field 'mLlLectureUserInfo'", LinearLayout.class);
    // relate_topics_layouts and the cancel image are not holder fields, and their handlers take no
    // argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.relate_topics_layouts, "method 'onClickDetail'");
    viewRelateTopicsLayouts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickDetail();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_title_linear_img_cancel, "method 'onClickCardCancel'");
    viewCardTitleLinearImgCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickCardCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    LectureViewHolder target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.tv_description = null;
    target.civ_user = null;
    target.tv_userName = null;
    target.tv_job = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_title = null;
    target.iv_status = null;
    target.cv_user = null;
    target.mIvSolbevia = null;
    target.mLlLectureUserInfo = null;

    // Each listener holds the captured holder, so it is removed before its private reference is
    // dropped.
    viewCivUser.setOnClickListener(null);
    viewCivUser = null;
    viewTvUserName.setOnClickListener(null);
    viewTvUserName = null;
    viewCvUser.setOnClickListener(null);
    viewCvUser = null;
    viewRelateTopicsLayouts.setOnClickListener(null);
    viewRelateTopicsLayouts = null;
    viewCardTitleLinearImgCancel.setOnClickListener(null);
    viewCardTitleLinearImgCancel = null;
  }
}
