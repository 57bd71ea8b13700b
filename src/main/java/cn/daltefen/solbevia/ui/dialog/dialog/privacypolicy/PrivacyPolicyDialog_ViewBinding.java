/*
 * Fills three TextView fields of a PrivacyPolicyDialog from an inflated view tree and clears them
 * again on unbind. The constructor does every lookup at once, so the layout must contain each id
 * or construction fails.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.privacypolicy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class PrivacyPolicyDialog_ViewBinding implements Unbinder {
  private PrivacyPolicyDialog target;

  public PrivacyPolicyDialog_ViewBinding(PrivacyPolicyDialog target, View source) {
    this.target = target;

    target.guideContent = Utils.findRequiredViewAsType(source, R.id.m_txt_privacy_policy_guide_content, "field 'guideContent'", TextView.class);
    target.notToUseView = Utils.findRequiredViewAsType(source, R.id.not_to_use, "field 'notToUseView'", TextView.class);
    target.knowView = Utils.findRequiredViewAsType(source, R.id.know, "field 'knowView'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyDialog target = this.target;
    // Clearing target before the fields means a second unbind call throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideContent = null;
    target.notToUseView = null;
    target.knowView = null;
  }
}
