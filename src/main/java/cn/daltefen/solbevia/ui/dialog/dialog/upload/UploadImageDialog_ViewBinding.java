/*
 * Wires the upload-image dialog's layout into the dialog. The constructor looks up seven views in
 * source, stores three of them in the dialog's fields and sends clicks on six of them to the
 * dialog's methods; unbind undoes both. Each view given a listener is also kept in a private field
 * here, because unbind must reach it to remove the listener even where the dialog has no field for
 * it. The cancel button and the container id both lead to cancelDialog. The constructor runs
 * first, and unbind may run only once.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.upload;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UploadImageDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private UploadImageDialog target;

  private View viewLeakLookPhoto;

  private View viewPhotoView;

  private View viewLeakUploadPhoto;

  private View viewLeakUploadAlbum;

  private View viewLeakUploadCancel;

  private View viewContainer;

  public UploadImageDialog_ViewBinding(UploadImageDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException, with the field and method named in the message, if
    // source lacks this id; castView on the next line throws the same way if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.leak_look_photo, "field 'mDialogLookPhoto' and method 'clickBigPhoto'");
    target.mDialogLookPhoto = Utils.castView(view, R.id.leak_look_photo, "field 'mDialogLookPhoto'", Button.class);
    viewLeakLookPhoto = view;
    // The listener calls the constructor's target parameter, not the field, so it keeps working,
    // and keeps the dialog reachable, until unbind removes it. DebouncingOnClickListener drops a
    // repeat click that comes before its posted re-enable runs, and the instrumentation enter and
    // exit calls wrap the dialog method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickBigPhoto();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'mPhotoView' and method 'clickPhoto'");
    target.mPhotoView = Utils.castView(view, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    viewPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickPhoto();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // show_big_pic is only stored; it gets no listener, so no private field is kept for it here.
    target.mShowBigPic = Utils.findRequiredViewAsType(source, R.id.show_big_pic, "field 'mShowBigPic'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.leak_upload_photo, "method 'selectPhoto'");
    viewLeakUploadPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.selectPhoto(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.leak_upload_album, "method 'selectAlbum'");
    viewLeakUploadAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.selectAlbum(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.leak_upload_cancel, "method 'cancelDialog'");
    viewLeakUploadCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.cancelDialog(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Taps on the container take the same path as the cancel button and run the same cancelDialog
    // with the clicked view.
    view = Utils.findRequiredView(source, R.id.container, "method 'cancelDialog'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.cancelDialog(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    UploadImageDialog target = this.target;
    // A second unbind throws here, because the first one nulled target on the next line before
    // clearing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogLookPhoto = null;
    target.mPhotoView = null;
    target.mShowBigPic = null;

    // Removing each listener is what drops the views' hold on the dialog, since every listener
    // captured the dialog directly.
    viewLeakLookPhoto.setOnClickListener(null);
    viewLeakLookPhoto = null;
    viewPhotoView.setOnClickListener(null);
    viewPhotoView = null;
    viewLeakUploadPhoto.setOnClickListener(null);
    viewLeakUploadPhoto = null;
    viewLeakUploadAlbum.setOnClickListener(null);
    viewLeakUploadAlbum = null;
    viewLeakUploadCancel.setOnClickListener(null);
    viewLeakUploadCancel = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
