/*
 * Attaches the views of an ImagePickerFragment's layout to its fields and routes clicks on four
 * views to clickSure, clickCancel, clickFolder and clickEmpty. The constructor does every lookup
 * against the given source view. Each required lookup throws IllegalStateException if the id is
 * missing or the view has the wrong type, and the quoted description appears in the message.
 * unbind reverses this. It drops the fragment reference, nulls the bound fields and removes the
 * four listeners, and it may run only once.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.view.ExpandLayout;
import cn.daltefen.solbevia.lib.mediapicker.ui.view.PreviewLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImagePickerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private ImagePickerFragment target;

  /**
   * Each viewX field keeps a clicked view so that unbind can remove its listener after the
   * fragment's fields are nulled.
   */
  private View viewSure;

  private View viewCancel;

  private View viewFolder;

  private View viewEmpty;

  public ImagePickerFragment_ViewBinding(final ImagePickerFragment target, View source) {
    this.target = target;

    View view;
    target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
    target.folderName = Utils.findRequiredViewAsType(source, R.id.fip_folder_name, "field 'folderName'", TextView.class);
    target.folderIndicate = Utils.findRequiredViewAsType(source, R.id.fip_folder_indicate, "field 'folderIndicate'", ImageView.class);
    // fip_ok is looked up once and serves as both the mSureCount TextView and the clickSure
    // trigger, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.fip_ok, "field 'mSureCount' and method 'clickSure'");
    target.mSureCount = Utils.castView(view, R.id.fip_ok, "field 'mSureCount'", TextView.class);
    viewSure = view;
    // Each listener captures the final target parameter, so the fragment stays reachable from the
    // view until unbind removes the listener. NBSActionInstrumentation enter and exit calls
    // bracket the handler.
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
    target.mRecyclerViewFolder = Utils.findRequiredViewAsType(source, R.id.fip_recycler_folder, "field 'mRecyclerViewFolder'", RecyclerView.class);
    target.mSmartRefreshLayoutFolder = Utils.findRequiredViewAsType(source, R.id.fip_refresh_folder, "field 'mSmartRefreshLayoutFolder'", SmartRefreshLayout.class);
    target.mExpandFolder = Utils.findRequiredViewAsType(source, R.id.fip_expand_layout, "field 'mExpandFolder'", ExpandLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.fip_preview, "field 'mPreview'", PreviewLayout.class);
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.fip_preview_image, "field 'mPreviewImage'", ImageView.class);
    target.layout_empty = Utils.findRequiredView(source, R.id.fip_layout_empty, "field 'layout_empty'");
    target.tip_empty = Utils.findRequiredViewAsType(source, R.id.fip_tip_empty, "field 'tip_empty'", TextView.class);
    // fip_cancel, fip_folder_layout and fip_image_empty are click-only. They are kept in
    // viewCancel, viewFolder and viewEmpty but are assigned to no fragment field.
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
    view = Utils.findRequiredView(source, R.id.fip_folder_layout, "method 'clickFolder'");
    viewFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickFolder();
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
    ImagePickerFragment target = this.target;
    // A second unbind finds target null and throws instead of reaching listener views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeStatuesBar = null;
    target.folderName = null;
    target.folderIndicate = null;
    target.mSureCount = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.layout_image = null;
    target.mRecyclerViewFolder = null;
    target.mSmartRefreshLayoutFolder = null;
    target.mExpandFolder = null;
    target.mPreview = null;
    target.mPreviewImage = null;
    target.layout_empty = null;
    target.tip_empty = null;

    // Removing the listeners takes the anonymous listeners, and the fragment they captured, off
    // views that may outlive it.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewFolder.setOnClickListener(null);
    viewFolder = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
