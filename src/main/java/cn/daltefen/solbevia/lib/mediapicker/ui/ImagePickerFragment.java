/*
 * Drives the image picker screen. Once storage permission is granted, a MediaDataSource loads the
 * image folders. The folder adapter tracks the selected folder, and the image grid, folder name
 * and preview pane follow it. Folder taps, selection changes, preview requests and camera requests
 * arrive as EventBus events, which are received only between onSupportVisible and
 * onSupportInvisible. Camera capture takes one of two routes depending on the API level; both end
 * by adding the new image to the folder adapter and refreshing the grid and the confirm button.
 * cameraUri is shared between starting the camera and handling its result, and it is saved across
 * recreation.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ViewModelFactory;

import app.util.AppHelper;
import app.util.MediaScanner;
import app.util.PermissionDialogs;
import app.util.PermissionHelper;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.custom.view.ExpandLayout;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.solbevia.lib.mediapicker.bean.ImageItem;
import cn.daltefen.solbevia.lib.mediapicker.data.MediaDataSource;
import cn.daltefen.solbevia.lib.mediapicker.ui.adapter.FolderAdapter;
import cn.daltefen.solbevia.lib.mediapicker.ui.adapter.ImageAdapter;
import cn.daltefen.solbevia.lib.mediapicker.ui.view.PreviewLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.album.Album;

import image.ImageLoader2;

import java.io.File;
import java.util.ArrayList;

import options.ImageOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.throttle.RepeatCallGuard;

/**
 * @descrition 选择图片
 */
public class ImagePickerFragment extends BaseFragment implements MediaDataSource.FolderCallback {

    //普通视图
    public View statusBarView;
    public TextView folderNameView;
    public ImageView folderIndicator;
    public TextView okButton;
    //图片列表界面
    public RecyclerView imageRecycler;
    public SmartRefreshLayout imageRefreshLayout;
    public View imageLayout;
    //图片文件夹列表
    public RecyclerView folderRecycler;
    public SmartRefreshLayout folderRefreshLayout;
    //图片文件夹列表伪迪
    public ExpandLayout expandLayout;
    //底部预览
    public PreviewLayout previewLayout;
    public ImageView previewImage;
    //为空数据
    public View emptyLayout;
    public TextView emptyTipView;
    //取消按钮
    protected View cancelView;
    //点击箭头
    protected View folderLayout;
    //图片为空时的拍照按钮
    protected View imageEmptyView;

    //图片列表
    private ImageAdapter imageAdapter;
    //文件夹列表
    private FolderAdapter folderAdapter;
    //图片多媒体数据源
    private MediaDataSource dataSource;
    private Uri cameraUri;

    /**
     * The arguments are read back under the same keys in initViewComponent. The list is stored as
     * given, so it may be null if the launching intent carried none.
     */
    public static ImagePickerFragment newInstance(ArrayList<ImageItem> alreadySelected, int limit) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("KEY_IMAGE_PICKER_ALREADY", alreadySelected);
        args.putInt("KEY_IMAGE_PICKER_LIMIT", limit);
        ImagePickerFragment fragment = new ImagePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_fragment_image_picker;
    }

    /**
     * Assigns every view field and wires the four click listeners; initViewComponent and the event
     * handlers use these fields, so they rely on this having run.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        statusBarView = view.findViewById(R.id.fake_statues_bar);
        folderNameView = view.findViewById(R.id.fip_folder_name);
        folderIndicator = view.findViewById(R.id.fip_folder_indicate);
        okButton = view.findViewById(R.id.fip_ok);
        imageRecycler = view.findViewById(R.id.fip_recycler);
        imageRefreshLayout = view.findViewById(R.id.fip_refresh);
        imageLayout = view.findViewById(R.id.fip_layout_image);
        folderRecycler = view.findViewById(R.id.fip_recycler_folder);
        folderRefreshLayout = view.findViewById(R.id.fip_refresh_folder);
        expandLayout = view.findViewById(R.id.fip_expand_layout);
        previewLayout = view.findViewById(R.id.fip_preview);
        previewImage = view.findViewById(R.id.fip_preview_image);
        emptyLayout = view.findViewById(R.id.fip_layout_empty);
        emptyTipView = view.findViewById(R.id.fip_tip_empty);
        cancelView = view.findViewById(R.id.fip_cancel);
        folderLayout = view.findViewById(R.id.fip_folder_layout);
        imageEmptyView = view.findViewById(R.id.fip_image_empty);
        //添加点击事件
        cancelView.setOnClickListener(v -> onCancelClicked());
        okButton.setOnClickListener(v -> onConfirmClicked());
        folderLayout.setOnClickListener(v -> onFolderIndicatorClicked());
        imageEmptyView.setOnClickListener(v -> onImageEmptyClicked(v));
    }

    @Override
    protected void initImmersionBar() {
        // statusBarView fills the space under the status bar, and the status bar is asked for dark
        // icons.
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        imageRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        folderRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());

        // The image adapter holds the selection state, starting from the already-selected items
        // and the limit. getSelectedImages is later read from it for the confirm label and for the
        // returned result.
        imageAdapter = new ImageAdapter(getArguments().getParcelableArrayList("KEY_IMAGE_PICKER_ALREADY"), getArguments().getInt("KEY_IMAGE_PICKER_LIMIT"));
        // Four images per row.
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        imageRecycler.setAdapter(imageAdapter);
        folderAdapter = new FolderAdapter();
        folderRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        folderRecycler.setAdapter(folderAdapter);
        // Restores the pending capture target so that onActivityResult can still build the new
        // image if the fragment was recreated while the camera was open.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("KEY_IMAGE_PICKER_CAMERA_URI");
        }

        //申请权限并加载图片列表
        PermissionHelper.requestPermissions(_mActivity, "3", this::onStorageResult);

        //更新选中数目的提示
        onImageSelectEvent(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // cameraUri is null unless launchSystemCamera has created a target.
        outState.putParcelable("KEY_IMAGE_PICKER_CAMERA_URI", cameraUri);
    }

    //展示文件夹列表
    private void showFolderList() {
        // Expands only when collapsed, and keeps the indicator's selected state in step with the
        // panel.
        if (!expandLayout.isExpanded()) {
            expandLayout.expand();
            folderIndicator.setSelected(true);
        }
    }

    //图片为空时点击拍照
    private void onImageEmptyClicked(View v) {
        onTakeImageClicked();
    }

    @Override
    public void onFoldersLoaded(ArrayList<ImageFolder> dataList) {
        // Called by the data source when loading finishes. An empty folder list shows the empty
        // state, with its take-photo link, instead of the grid.
        if (dataList.size() > 0) {
            folderAdapter.setFolders(dataList);
            showImageGrid();
        } else {
            showEmptyState();
        }
    }

    //权限申请获取到用户的授权
    private void onStorageResult(Boolean granted) {
        // On denial nothing is loaded, so neither onFoldersLoaded nor the empty state runs.
        // dataSource is kept so that onDestroyView can stop it.
        if (granted) {
            dataSource = new MediaDataSource(getActivity());
            dataSource.loadImages(this);
        }
    }

    private void onCameraResult(Boolean granted) {
        if (granted) {
            // From API 29 the photo is written to a MediaStore Uri created here and reported
            // through onActivityResult. Below that, the Album camera is used and hands a file path
            // to onPictureTaken.
            if (Build.VERSION.SDK_INT >= 29) {
                launchSystemCamera();
            } else {
                takePicture();
            }
        } else {
            // 权限被永久拒绝了，引导提示权限的用法。
            if (AppHelper.isPermissionPermanentlyDenied(mContext, Manifest.permission.CAMERA)) {
                PermissionDialogs.showCameraPermissionDialog(mContext);
            } else {
                ToastUtils.showShort(R.string.permission_picture_cant);
            }
        }
    }

    //通过Intent拍摄系统图片后的处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5000 is the request code used by launchSystemCamera; any result other than RESULT_OK is
        // ignored.
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            // Order matters here. The image is first added to the folder data, showImageGrid then
            // rebinds the grid to the selected folder, insertCapturedImage runs on that rebound
            // list, and the confirm label is recounted before the Uri is passed to MediaScanner.
            folderAdapter.addImage(MediaDataSource.imageFromUri(cameraUri));
            showImageGrid();
            imageAdapter.insertCapturedImage();
            onImageSelectEvent(null);
            MediaScanner.scanFile(_mActivity, cameraUri);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open folder list and consumes the press; the default back handling
        // runs only when the list is already collapsed.
        return collapseFolderList() || super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dataSource is null when storage permission was never granted.
        if (dataSource != null) {
            dataSource.stop();
        }
    }

    //点击文件夹后切换成相应的图片
    @Subscribe
    public void onFolderSelectEvent(ViewModelFactory.FolderHolder holder) {
        // Closes the folder panel first, then switches the grid to the tapped folder.
        collapseFolderList();
        showFolder(holder.folder);
    }

    //收起文件列表
    private boolean collapseFolderList() {
        // Returns whether anything was actually collapsed; onBackPressedSupport uses this to
        // decide whether back was consumed.
        if (expandLayout.isExpanded()) {
            expandLayout.collapse();
            folderIndicator.setSelected(false);
            return true;
        } else {
            return false;
        }
    }

    //切换文件夹
    private void showFolder(ImageFolder folder) {
        // Assumes the folder holds at least one image, because its first image is previewed. That
        // image is wrapped with selected set to false, so onImagePickerPreEvent only loads the
        // picture, and the pane is then collapsed and locked here.
        imageAdapter.setImages(folder.getImages());
        folderNameView.setText(folder.getName());
        onImagePickerPreEvent(new ViewModelFactory().newImageItem(folder.getImages().get(0), false));
        previewLayout.collapseAndLock();
    }

    //显示图片列表
    private void showImageGrid() {
        // Runs after loading and after each capture. It always shows whichever folder the folder
        // adapter reports as selected, then swaps the empty layout for the grid.
        showFolder(folderAdapter.getSelectedFolder());
        imageLayout.setVisibility(View.VISIBLE);
        folderIndicator.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    //显示空界面
    private void showEmptyState() {
        // INVISIBLE keeps the grid's space in the layout. Hiding the indicator also makes
        // onFolderIndicatorClicked ignore taps.
        collapseFolderList();
        imageLayout.setVisibility(View.INVISIBLE);
        folderIndicator.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        folderNameView.setText(R.string.media_picker_chose_image);
        //制作拍照的语句
        SpannableString spannableString = new SpannableString(getString(R.string.media_picker_not_image));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onTakeImageClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.FF00A5EB)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyTipView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not react to taps.
        emptyTipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Uri createImageUri() {
        // Inserts an empty MediaStore image row as the camera's output target: external storage
        // when it is mounted, internal otherwise. insert may return null, and launchSystemCamera
        // checks for that.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return _mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return _mActivity.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    //启动系统相机拍摄照片【Android 10】
    private void launchSystemCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing if no app handles ACTION_IMAGE_CAPTURE or if the target row cannot be
        // created.
        if (cameraIntent.resolveActivity(_mActivity.getPackageManager()) != null) {
            // cameraUri is set before the camera starts because onActivityResult reads it to build
            // the new image.
            Uri imageFileUri = cameraUri = createImageUri();
            if (imageFileUri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                // Lets the camera app write into the target Uri.
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, 5000);
            }
        }
    }

    @Subscribe
    public void onImageTakeEvent(ViewModelFactory.Loading loading) {
        // Every capture path, including the empty button and the tip link, goes through the camera
        // permission request, whose result picks the capture route.
        PermissionHelper.requestPermissions(_mActivity, "2", this::onCameraResult);
    }

    private void takePicture() {
        Album.camera(_mActivity)
                .image()
                .onResult(this::onPictureTaken)
                .start();
    }

    /**
     * The pre-API-29 counterpart of onActivityResult, with the same refresh order. It builds the
     * image from a file path and announces the file through a media-scanner broadcast.
     */
    private void onPictureTaken(String path) {
        folderAdapter.addImage(MediaDataSource.imageFromPath(path));
        showImageGrid();
        imageAdapter.insertCapturedImage();
        onImageSelectEvent(null);
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(Uri.fromFile(new File(path)));
        _mActivity.sendBroadcast(scannerIntent);
    }

    //选中图片通知
    @Subscribe
    public void onImageSelectEvent(ViewModelFactory.Start start) {
        // Recomputes the confirm label from the adapter's current selection; the event argument is
        // never read, so callers in this class pass null. Example: 3 selected gives the counted
        // label in blue with a 10dp right margin, while 0 selected gives the plain label in grey
        // with 15dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) okButton.getLayoutParams();
        int count = imageAdapter.getSelectedImages().size();
        if (count > 0) {
            okButton.setText(getString(R.string.media_picker_sure_count, String.valueOf(count)));
            okButton.setTextColor(getColor(R.color.FF00A5EB));
            params.rightMargin = SizeUtils.dp2px(10);
        } else {
            okButton.setText(R.string.sure);
            okButton.setTextColor(getColor(R.color.FFC8C8C8));
            params.rightMargin = SizeUtils.dp2px(15);
        }
        okButton.setLayoutParams(params);
    }

    //展示预览图片
    @Subscribe
    public void onImagePickerPreEvent(ViewModelFactory.ImageItemHolder holder) {
        // Force-loads the image into the preview. Only an item flagged as selected also unclamps
        // and collapses the preview pane.
        ImageLoader2.getInstance().loadUri(holder.item.getUri(), previewImage, new ImageOptions().setForceLoad(true));
        if (holder.selected) {
            previewLayout.setUnclamped(false);
            previewLayout.collapse();
        }
    }

    //用户点击取消按钮
    public void onCancelClicked() {
        finishActivity();
    }

    public void onTakeImageClicked() {
        //一直点击则不响应
        if (RepeatCallGuard.shouldThrottle(R.id.fip_image_empty)) {
            return;
        }
        onImageTakeEvent(new ViewModelFactory().newLoading());
    }

    //用户点击文件夹按钮展开或收起列表
    public void onFolderIndicatorClicked() {
        // Taps are ignored while the indicator is hidden, as it is in the empty state.
        if (folderIndicator.getVisibility() == View.VISIBLE) {
            if (expandLayout.isExpanded()) {
                collapseFolderList();
            } else {
                showFolderList();
            }
        }
    }

    //用户完成选取的时候
    public void onConfirmClicked() {
        ArrayList<ImageItem> selectImages = imageAdapter.getSelectedImages();
        // With nothing selected the tap does nothing. Otherwise the selection is set as the
        // activity result under the data key with RESULT_OK, and the activity is left through its
        // back handling.
        if (selectImages.size() > 0) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("KEY_IMAGE_PICKER_DATA", selectImages);
            _mActivity.setResult(Activity.RESULT_OK, intent);
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registering here and unregistering in onSupportInvisible limits the @Subscribe handlers
        // to while the screen is visible. onImageSelectEvent, onImagePickerPreEvent and
        // onImageTakeEvent are also called directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

}
