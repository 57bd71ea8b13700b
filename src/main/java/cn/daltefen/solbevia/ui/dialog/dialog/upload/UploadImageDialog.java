/*
 * Full-screen, bottom-animated dialog for picking an image from the camera or the album, with an
 * optional crop step. The picked image is returned by calling the target fragment's
 * onActivityResult directly. The arguments decide whether to crop (key_img_is_crop) and whether a
 * "user" dialog shows a preview button for an existing picture URL. The album path requests
 * permission, then starts a picker under request code 2. The camera path goes through the Album
 * library's callbacks. A crop runs UCrop under UCrop.REQUEST_CROP. Each of these paths ends in
 * dismiss, except a failed path lookup, a missing activity or a denied permission, which leave the
 * dialog open.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import util.throttle.RepeatCallGuard;

import app.util.MediaUriUtils;
import app.util.PermissionHelper;

public class UploadImageDialog extends BaseDialogFragment {
    private boolean isImageCrop;
    private String uploadPicType;
    public Button lookPhotoButton;
    public PhotoView photoView;
    protected View uploadPhotoView;
    protected View uploadAlbumView;
    protected View uploadCancelView;
    protected View containerView;

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        lookPhotoButton = rootView.findViewById(R.id.leak_look_photo);
        photoView = rootView.findViewById(R.id.photo_view);
        FrameLayout bigPicView = rootView.findViewById(R.id.show_big_pic);
        uploadPhotoView = rootView.findViewById(R.id.leak_upload_photo);
        uploadAlbumView = rootView.findViewById(R.id.leak_upload_album);
        uploadCancelView = rootView.findViewById(R.id.leak_upload_cancel);
        containerView = rootView.findViewById(R.id.container);
        lookPhotoButton.setOnClickListener(v -> onLookPhotoClicked());
        photoView.setOnClickListener(v -> onPhotoViewClicked());
        uploadPhotoView.setOnClickListener(v -> onCameraClicked(v));
        uploadAlbumView.setOnClickListener(v -> onAlbumClicked(v));
        uploadCancelView.setOnClickListener(v -> onCancelUploadClicked(v));
        containerView.setOnClickListener(v -> onContainerClicked(v));
    }

    private void onCancelUploadClicked(View view) {
        onDismissClicked(view);
    }

    private void onContainerClicked(View view) {
        onDismissClicked(view);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must be set, or this throws. A missing crop flag reads as false.
        isImageCrop = arguments.getBoolean("key_img_is_crop");
        String keyDialogType = arguments.getString("key_dialog_type");
        // TextUtils.equals is null-safe. Only the "user" type shows the preview button and stores
        // uploadPicType, which onLookPhotoClicked later uses as the image URL. Other types leave
        // uploadPicType null.
        if (TextUtils.equals(keyDialogType, "user")) {
            lookPhotoButton.setVisibility(View.VISIBLE);
            uploadPicType = arguments.getString("key_upload_pic_type");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled picker or crop, closes the dialog; a crop
        // error shows its message first.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (isImageCrop) {
                        // The picker's content Uri is turned into a file path for UCrop. If no
                        // path comes back, neither crop nor dismiss happens, and the dialog stays
                        // open.
                        String path = MediaUriUtils.getPathFromUri(getContext(), data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            startCrop(Uri.fromFile(new File(path)));
                        }
                    } else {
                        if (getTargetFragment() != null) {
                            // Without cropping, the target receives its own target request code,
                            // with the literal 2 in the resultCode slot and the picker's intent.
                            getTargetFragment().onActivityResult(getTargetRequestCode(), 2, data);
                        }
                        dismiss();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    if (getTargetFragment() != null) {
                        // Crop output reaches the target with resultCode 1 and UCrop's result
                        // intent. This lets the target tell a cropped result (1) from a raw album
                        // pick (2).
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 1, data);
                    }
                    dismiss();
                    break;
                case UCrop.RESULT_ERROR:
                    ToastUtils.showShort(R.string.dialog_img_crop);
                    dismiss();
                    break;
            }
        } else {
            if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
                ToastUtils.showShort(R.string.dialog_img_crop);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, themed with PaperNormDialog.
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_dialog_animation);
            // A transparent background plus MATCH_PARENT size makes the container cover the whole
            // screen. That is why a tap on the container outside the sheet can dismiss.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_leak_upload;
    }

    public void onDismissClicked(View view) {
        int viewId = view.getId();
        // The throttle is keyed by the tapped view's id, so cancel and container taps are guarded
        // separately.
        if (RepeatCallGuard.shouldThrottle(viewId)) return;
        dismiss();
    }

    public void onLookPhotoClicked() {
        // No view is passed here, so the fixed button id serves as the throttle key.
        if (RepeatCallGuard.shouldThrottle(R.id.leak_look_photo)) return;
        ImageObject imageObject = new ImageObject();
        imageObject.setUrl(uploadPicType);
        ArrayList<ImageObject> arrayList = new ArrayList<>();
        arrayList.add(imageObject);
        // A one-item list opened at index 0. The URL may be null if the dialog type was not
        // "user".
        RouterUtils.switchToImgPreview(0, arrayList);
        dismiss();
    }

    public void onPhotoViewClicked() {
        if (RepeatCallGuard.shouldThrottle(R.id.photo_view)) return;
        dismiss();
    }

    public void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        // The crop is fixed at 16:9. Output is a JPEG at quality 100, and the frame is hidden. The
        // three gesture arguments are given per tab as none, none, all.
        options.setMaxScaleMultiplier(100);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropFrame(false);
        options.setAllowedGestures(UCropActivity.NONE, UCropActivity.NONE, UCropActivity.ALL);
        // The file is named by the current time in milliseconds in the external storage root, so
        // each crop writes a new file.
        Uri fileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
        // UCrop returns its result to this fragment's onActivityResult under UCrop.REQUEST_CROP.
        // The dialog itself takes the crop result (UCrop.REQUEST_CROP).
        startActivityForResult(UCrop.of(uri, fileUri).withAspectRatio(16, 9).withOptions(options).getIntent(mContext), UCrop.REQUEST_CROP);
    }

    @SuppressLint("CheckResult")
    private void requestAlbumPermission() {
        // If the fragment is detached, nothing happens and the dialog stays open.
        if (getActivity() == null) return;
        PermissionHelper.requestPermissions(getActivity(), "3", granted -> onAlbumPermissionResult(granted));
    }

    private void onAlbumPermissionResult(Boolean granted) {
        if (granted) {
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 2 routes the picker's result to case 2 of onActivityResult.
            startActivityForResult(pickIntent, 2);
        } else {
            // A denial only shows a toast, and the dialog remains.
            ToastUtils.showShort(R.string.update_pic_permissions);
        }
    }

    /**
     * Receives the camera's saved file path. It either crops the file or hands it back as a file
     * Uri.
     */
    private void onImagePicked(String path) {
        File file = new File(path);
        if (isImageCrop) {
            startCrop(Uri.fromFile(file));
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.fromFile(file));
            if (getTargetFragment() != null) {
                // Unlike the album path, this uses request code 1 with RESULT_OK, not the target
                // request code.
                getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
            }
            dismiss();
        }
    }

    private void onCameraCancelled(String path) {
        // The path passed on cancel is ignored, and the dialog simply closes.
        dismiss();
    }

    public void onCameraClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        // No permission request is made here, unlike the album path. The capture flow is left to
        // the Album library.
        Album.camera(getContext()).image().onResult(result -> onImagePicked(result)).onCancel(result -> onCameraCancelled(result)).start();
    }

    public void onAlbumClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        requestAlbumPermission();
    }
}
