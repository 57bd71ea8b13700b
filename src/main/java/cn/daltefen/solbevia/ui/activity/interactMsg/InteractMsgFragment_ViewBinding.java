/*
 * Binds the interaction-message screen on top of the recycler fragment's binding. The parent
 * constructor first binds the inherited views from the same source, and then this constructor
 * fills the screen's header, search bar and search field. Each id is required, so a missing view
 * or one of the wrong class throws. Taps on the header's back and right views both reach the
 * fragment's onViewClicked.
 */
package cn.daltefen.solbevia.ui.activity.interactMsg;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InteractMsgFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  private InteractMsgFragment target;

  private View viewHeaderBack;

  private View viewHeaderRight;

  public InteractMsgFragment_ViewBinding(final InteractMsgFragment target, View source) {
    // The parent binding must run first, since Java requires the super call before this
    // constructor's own lookups.
    super(target, source);

    this.target = target;

    View view;
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    target.mLlCppccSearch = Utils.findRequiredViewAsType(source, R.id.ll_cppcc_search, "field 'mLlCppccSearch'", LinearLayout.class);
    target.mEtSearchSolbevia = Utils.findRequiredViewAsType(source, R.id.et_search_solbevia, "field 'mEtSearchSolbevia'", EditText.class);
    // These header ids are the same ones the question-input binding uses, bound here to the fields
    // mTvBack, mTvHeaderTitle and mTvHeaderRightTitle.
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.findRequiredViewAsType(view, R.id.tv_ask_question_header_back, "field 'mTvBack'", TextView.class);
    viewHeaderBack = view;
    // Both listeners call onViewClicked, so the handler tells back from right by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_title, "field 'mTvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_right, "field 'mTvHeaderRightTitle' and method 'onViewClicked'");
    target.mTvHeaderRightTitle = Utils.findRequiredViewAsType(view, R.id.tv_ask_question_header_right, "field 'mTvHeaderRightTitle'", TextView.class);
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
  }
}
