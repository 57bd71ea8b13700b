/*
 * Binds a VideoPickerFragment's layout. Most looked-up views become fragment fields, fip_ok is
 * both the mSure field and the clickSure trigger, and fip_cancel and fip_image_empty call
 * clickCancel and clickEmpty. The layout uses the same fip_ ids as the image picker, but it binds
 * a PreviewVideoView as mPlayer and has no folder views or preview image. unbind nulls the fields
 * and detaches the three listeners, and it fails with IllegalStateException if called twice.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.mediapicker.ui.view.PreviewLayout;
import cn.daltefen.solbevia.lib.mediapicker.ui.view.PreviewVideoView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoPickerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-cleared check.
   */
  private VideoPickerFragment target;

  private View viewSure;

  private View viewCancel;

  private View viewEmpty;

  public VideoPickerFragment_ViewBinding(final VideoPickerFragment target, View source) {
    this.target = target;

    View view;
    target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
    // One lookup serves both the mSure field and the click listener; castView fails if fip_ok is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.fip_ok, "field 'mSure' and method 'clickSure'");
    target.mSure = Utils.castView(view, R.id.fip_ok, "field 'mSure'", TextView.class);
    viewSure = view;
    // The listener is debounced, and the NBSActionInstrumentation enter and exit calls wrap
    // clickSure.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickSure();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fip_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fip_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.layout_image = Utils.findRequiredView(source, R.id.fip_layout_image, "field 'layout_image'");
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.fip_preview, "field 'mPreview'", PreviewLayout.class);
    // fip_preview_player must be a PreviewVideoView, or findRequiredViewAsType throws with the
    // mPlayer description.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.fip_preview_player, "field 'mPlayer'", PreviewVideoView.class);
    target.layout_empty = Utils.findRequiredView(source, R.id.fip_layout_empty, "field 'layout_empty'");
    target.tip_empty = Utils.findRequiredViewAsType(source, R.id.fip_tip_empty, "field 'tip_empty'", TextView.class);
    // Click-only views: each is stored for unbind but given no fragment field.
    view = Utils.findRequiredView(source, R.id.fip_cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.fip_image_empty, "method 'clickEmpty'");
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickEmpty();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check above.
    this.target = null;

    target.fakeStatuesBar = null;
    target.mSure = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.layout_image = null;
    target.mPreview = null;
    target.mPlayer = null;
    target.layout_empty = null;
    target.tip_empty = null;

    // Detaching the listeners removes their captured fragment reference from the views.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }

}
