/*
 * Connects a FindPasswordFragment to its layout. The constructor binds eleven required views into
 * the fragment's fields and attaches debounced click listeners to four of them: back, picture,
 * get-code and post, each calling one fragment handler. The phone, new-password, picture and
 * verify inputs and the two LinearLayouts are stored as fields only. unbind nulls all eleven
 * fields, then detaches the four listeners. It throws if called twice.
 */
package cn.daltefen.solbevia.ui.mine.findpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; the null state guards against clearing the
   * bindings twice.
   */
  private FindPasswordFragment target;

  /**
   * The four saved views are kept only so that unbind can detach their listeners, because the
   * clickable fragment fields are nulled first.
   */
  private View viewIvBack;

  private View viewIvGetPic;

  private View viewBtnGetCode;

  private View viewBtnPost;

  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View with no cast; findRequiredView throws IllegalStateException if the
    // id is missing.
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    view = Utils.findRequiredView(source, R.id.activity_find_password_iv_back, "field 'mIvBack' and method 'onIvBackClicked'");
    // castView throws IllegalStateException if the found view is not a TextView, so the layout
    // must declare a TextView or a subclass under this id.
    target.mIvBack = Utils.castView(view, R.id.activity_find_password_iv_back, "field 'mIvBack'", TextView.class);
    viewIvBack = view;
    // Back click: the instrumentation hook wraps the call to onIvBackClicked, and the debounce
    // drops a repeat tap made before the listener is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onIvBackClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.activity_find_password_et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.activity_find_password_et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtPic = Utils.findRequiredViewAsType(source, R.id.activity_find_password_et_pic, "field 'mEtPic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_find_password_iv_get_pic, "field 'mIvGetPic' and method 'onViewClicked'");
    target.mIvGetPic = Utils.castView(view, R.id.activity_find_password_iv_get_pic, "field 'mIvGetPic'", ImageView.class);
    viewIvGetPic = view;
    // Tapping the picture view calls onViewClicked, which takes no argument, so the handler is not
    // told which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLlPic = Utils.findRequiredViewAsType(source, R.id.activity_find_password_ll_pic, "field 'mLlPic'", LinearLayout.class);
    target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.activity_find_password_et_verify, "field 'mEtVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_find_password_btn_get_code, "field 'mBtnGetCode' and method 'onBtnGetCodeClicked'");
    target.mBtnGetCode = Utils.castView(view, R.id.activity_find_password_btn_get_code, "field 'mBtnGetCode'", Button.class);
    viewBtnGetCode = view;
    // Get-code click goes to onBtnGetCodeClicked inside the same enter and exit hook pair.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBtnGetCodeClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLlVerify = Utils.findRequiredViewAsType(source, R.id.activity_find_password_ll_verify, "field 'mLlVerify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_find_password_btn_post, "field 'mBtnPost' and method 'onBtnPostClicked'");
    target.mBtnPost = Utils.castView(view, R.id.activity_find_password_btn_post, "field 'mBtnPost'", Button.class);
    viewBtnPost = view;
    // Post click goes to onBtnPostClicked. This is the last listener attached, and the constructor
    // ends here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBtnPostClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    // The field is read before it is nulled, so the local copy still reaches the fragment for the
    // nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mEtNewPassword = null;
    target.mEtPic = null;
    target.mIvGetPic = null;
    target.mLlPic = null;
    target.mEtVerify = null;
    target.mBtnGetCode = null;
    target.mLlVerify = null;
    target.mBtnPost = null;

    // The listeners are removed after the fields are cleared. Each anonymous listener captures
    // target and would otherwise keep the fragment reachable from its views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvGetPic.setOnClickListener(null);
    viewIvGetPic = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
  }
}
