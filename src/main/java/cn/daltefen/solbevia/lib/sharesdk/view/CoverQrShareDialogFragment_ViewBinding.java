/*
 * Extends the share dialog binding. The super constructor binds shareView, contentLayout and the
 * closeDialog clicks, and then imageView and loadingView are bound to CoverQrShareDialogFragment's
 * fields.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class CoverQrShareDialogFragment_ViewBinding extends BaseShareDialog_ViewBinding {
  private CoverQrShareDialogFragment target;

  public CoverQrShareDialogFragment_ViewBinding(CoverQrShareDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    // loading_view must be a ProgressBar.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
  }

}
