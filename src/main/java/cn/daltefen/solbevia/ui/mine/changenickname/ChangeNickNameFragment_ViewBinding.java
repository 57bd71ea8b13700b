/*
 * Binds the nickname screen's views from an inflated layout into fields of a
 * ChangeNickNameFragment and routes clicks on the cancel icon and post button to its handler
 * methods. The constructor does all lookups and listener setup at once, and unbind undoes it. The
 * binding keeps its own references to the two clickable views so their listeners can still be
 * removed after the fragment's fields are nulled.
 */
package cn.daltefen.solbevia.ui.mine.changenickname;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ChangeNickNameFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ChangeNickNameFragment target;

  /**
   * Held apart from target.mIvCancel because unbind clears the fragment field before it detaches
   * this view's listener.
   */
  private View viewIvCancel;

  private View viewBtnPost;

  public ChangeNickNameFragment_ViewBinding(final ChangeNickNameFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException, with the quoted description
    // naming the field in the message.
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'onMIvCancelClicked'");
    // castView throws if the view at iv_cancel is not an ImageView, so the layout and field type
    // must agree.
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    viewIvCancel = view;
    // A debouncing listener drops repeat clicks that arrive before the first click's handling has
    // been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket the fragment handler, so every tap runs between this
        // matched pair.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onMIvCancelClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    target.mOneLine = Utils.findRequiredViewAsType(source, R.id.one_line, "field 'mOneLine'", TextView.class);
    // One lookup serves both the field and the click handler, as the description string records.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'mBtnPost' and method 'onMBtnPostClicked'");
    target.mBtnPost = Utils.castView(view, R.id.btn_post, "field 'mBtnPost'", Button.class);
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onMBtnPostClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeNickNameFragment target = this.target;
    // Calling unbind twice fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;
    target.mIvCancel = null;
    target.mEtNickName = null;
    target.mOneLine = null;
    target.mBtnPost = null;

    // Each anonymous listener captures the fragment, so removing it releases the fragment from the
    // view.
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
  }
}
