/*
 * Shows the device's videos in a four-column grid, previews the selected one in a player, and
 * returns it to the hosting activity once it passes the size and format limits from the stored
 * welcome config. Loading starts only after a permission grant: MediaDataSource calls back
 * onVideoListLoaded, and a newly recorded video (system capture intent on Android Q and later, the
 * Album camera below it) is scanned, loaded through RxTransformers and passed to
 * adapter.addAndSelect. Each route that sets a selection ends in showSelectedPreview, which hands
 * the adapter's selected item to the preview player. EventBus registration lasts only while the
 * fragment is visible, but several subscriber methods are also called directly.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui;

import cn.daltefen.solbevia.app.PaperApp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHelper;
import app.event.ViewModelFactory;
import app.util.AppHelper;
import app.util.MediaScanner;
import app.util.MediaUriUtils;
import app.util.PermissionDialogs;
import app.util.PermissionHelper;
import app.util.SafeParser;
import util.throttle.RepeatCallGuard;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.ConfigInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.lib.mediapicker.bean.VideoItem;
import cn.daltefen.solbevia.lib.mediapicker.data.MediaDataSource;
import cn.daltefen.solbevia.lib.mediapicker.ui.adapter.VideoAdapter;
import cn.daltefen.solbevia.lib.mediapicker.ui.view.PreviewLayout;
import cn.daltefen.solbevia.lib.mediapicker.ui.view.PreviewVideoView;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratetia.player.video.PPVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.VideoCameraWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPickerFragment extends BaseFragment implements MediaDataSource.VideoCallback {
    public View statusBarView;
    protected View cancelView;
    public TextView okButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View imageLayout;
    public PreviewLayout previewLayout;
    public PreviewVideoView previewPlayer;
    public View emptyLayout;
    public TextView emptyTipView;
    protected View imageEmptyView;
    private VideoAdapter adapter;
    private int requestCode = 5002;//拍视频回调的requestCode

    /**
     * Empty handler; the picker calls it directly with null after a recorded video is added, and
     * while registered it also receives posted Blank events.
     */
    @Subscribe
    public void onVideoSelectEvent(ViewModelFactory.Blank blank) {

    }

    private void onOkClicked(View view) {
        confirmSelection();
    }

    private void onImageEmptyClicked(View view) {
        requestTakeVideo();
    }

    private void onCancelClicked(View view) {
        closePicker();
    }

    /**
     * Permission callback: only with a grant does a new MediaDataSource scan for videos and report
     * back through onVideoListLoaded; on refusal nothing is loaded.
     */
    private void loadVideos(Boolean granted) {
        if (granted) {
            MediaDataSource loader = new MediaDataSource(getActivity());
            loader.loadVideo(this);
        }
    }

    /**
     * Runs when the preview player finishes preparing; its only effect is to recolour the OK
     * button from the adapter's current selection.
     */
    private void updatePreviewState(PPVideoView view) {
        updateOkButtonColor();
    }

    //切换视频播放
    private void toggleVideoPlayback() {
        // Invoked when the preview layout shrinks; clickStartBottom is called only when the player
        // is started or prepared, so a player with nothing set up is left untouched.
        if (previewPlayer.isStart() || previewPlayer.isPrepare()) {
            previewPlayer.clickStartBottom();
        }
    }

    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static VideoPickerFragment newInstance() {
        Bundle bundle = new Bundle();
        VideoPickerFragment fragment = new VideoPickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_fragment_video_picker;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        statusBarView = view.findViewById(R.id.fake_statues_bar);
        okButton = view.findViewById(R.id.fip_ok);
        recyclerView = view.findViewById(R.id.fip_recycler);
        refreshLayout = view.findViewById(R.id.fip_refresh);
        imageLayout = view.findViewById(R.id.fip_layout_image);
        previewLayout = view.findViewById(R.id.fip_preview);
        previewPlayer = view.findViewById(R.id.fip_preview_player);
        emptyLayout = view.findViewById(R.id.fip_layout_empty);
        emptyTipView = view.findViewById(R.id.fip_tip_empty);
        cancelView = view.findViewById(R.id.fip_cancel);
        imageEmptyView = view.findViewById(R.id.fip_image_empty);
        cancelView.setOnClickListener(this::onCancelClicked);
        okButton.setOnClickListener(this::onOkClicked);
        imageEmptyView.setOnClickListener(this::onImageEmptyClicked);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        adapter = new VideoAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);
        // Videos are loaded only from this permission callback, so the grid has no data until
        // loadVideos gets a grant.
        PermissionHelper.requestPermissions(_mActivity, "3", this::loadVideos);
        previewPlayer.addPlayListener(new PPVideoView.SimplePlayListener() {
            @Override
            public void onPlayError(PPVideoView view) {
                // An unplayable video is unselected, which greys the OK button and makes
                // confirmSelection return early.
                adapter.clearSelection();
                updateOkButtonColor();
                ToastUtils.showShort(R.string.pp_analysis_error);
                AnalyticsHelper.logEvent("262");
            }
        });
        previewPlayer.setPrepareEndListener(this::updatePreviewState);
        previewLayout.setOnShrinkListener(this::toggleVideoPlayback);
    }

    private void onTakeVideoPermission(Boolean granted) {
        if (granted) {
            takeVideo();
        } else if (AppHelper.isPermissionPermanentlyDenied(mContext, Manifest.permission.CAMERA)) {
            PermissionDialogs.showCameraVideoPermissionDialog(mContext);
        } else if (AppHelper.isPermissionPermanentlyDenied(mContext, Manifest.permission.RECORD_AUDIO)) {
            PermissionDialogs.showMicrophonePermissionDialog(mContext);
        } else {
            ToastUtils.showShort(R.string.permission_video_cant);
        }
    }

    /**
     * 视频拍摄
     */
    private void takeVideo() {
        // On Android Q and later the system capture activity is used and its result returns
        // through onActivityResult under requestCode; older versions use the Album camera, which
        // hands a file path to processVideoPath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(openCameraIntent, requestCode);
        } else {
            VideoCameraWrapper wrapper = Album.camera(_mActivity).video();
            wrapper.onResult(this::processVideoPath).start();
        }
    }

    //接收视频拍摄后返回的Intent 并扫描视频
    @Override
    public void onActivityResult(int requestCodeIn, int resultCode, Intent data) {
        super.onActivityResult(requestCodeIn, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK; a cancelled capture or a different request code is
        // ignored, and data is read only after both checks pass.
        if (resultCode == -1 && requestCodeIn == requestCode) {
            //拍摄成功的时候进行媒体扫描
            Uri uri = data.getData();
            // The new file goes to the media scanner first; the VideoItem is then built inside
            // fromCallable and passed through the two RxTransformers before onUriVideoLoaded adds
            // it to the grid.
            MediaScanner.scanUri(_mActivity, uri);
            RxTransformers.fromCallable(() -> loadVideoFromUri(uri))
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .compose(RxTransformers.ioToMainTransformer())
                    .subscribe(this::onUriVideoLoaded);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pairs with the register call in onSupportVisible, so posted events reach the @Subscribe
        // methods only while this fragment is visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    /**
     * 关闭选择器
     */
    public void closePicker() {
        finishActivity();
    }

    /**
     * 请求拍视频
     */
    public void requestTakeVideo() {
        // Repeat taps are throttled under the empty-state view's id; the request then goes
        // straight to onVideoTakeEvent rather than through EventBus.
        if (RepeatCallGuard.shouldThrottle(R.id.fip_image_empty)) {
            return;
        }
        onVideoTakeEvent(new ViewModelFactory().newIdle());
    }

    /**
     * 确认选择
     */
    public void confirmSelection() {
        VideoItem selectedItem = adapter.getSelectedItem();
        // shouldThrottle is called even when nothing is selected, because it is evaluated before
        // the null check.
        if (RepeatCallGuard.shouldThrottle(R.id.fip_ok) || selectedItem == null) {
            return;
        }
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        // Without stored welcome info both checks are skipped and the selection is returned as is.
        if (welcomeInfo != null) {
            ConfigInfo configInfo = welcomeInfo.getConfig();
            // maxSize is compared directly with getSize and formatted as bytes by formatVideoSize;
            // a parsed value of 0 rejects every video with a positive size.
            long maxSize = SafeParser.parseLongOrZero(configInfo.getVideoSize());
            if (selectedItem.getSize() > maxSize) {
                //视频大小超过限制
                ToastUtils.showShort(PaperApp.appContext.getString(R.string.media_picker_video_limit, formatVideoSize(maxSize)));
                AnalyticsHelper.logEvent("261");
                return;
            }
            //获取视频文件的类型
            String type = getVideoFormat(selectedItem.getPath());
            // The flag is OR-ed over every configured type, so one case-insensitive match is
            // enough, e.g. "MP4" accepts the extension "mp4"; an empty type list rejects every
            // video.
            boolean isValidType = false;
            //支持的视频文件类型
            for (String videoType : configInfo.getVideoTypes()) {
                isValidType |= StringUtils.equalsIgnoreCase(videoType, type);
            }
            if (!isValidType) {
                //视频选择格式有误
                ToastUtils.showShort(R.string.media_picker_video_format);
                AnalyticsHelper.logEvent("260");
                return;
            }
        }
        //返回结果
        Intent retIntent = new Intent();
        // The selected VideoItem travels under the KEY_VIDEO_PICKER_DATA extra; onBackPressed then
        // closes the screen with the result already set.
        retIntent.putExtra("KEY_VIDEO_PICKER_DATA", selectedItem);
        _mActivity.setResult(Activity.RESULT_OK, retIntent);
        _mActivity.onBackPressed();
    }

    //通过视频的实体Uri获取视频的路径
    private VideoItem loadVideoFromUri(Uri uri) {
        // Runs inside fromCallable: the Uri is resolved to a file path, and both are passed to
        // MediaDataSource.videoFromUri.
        String path = MediaUriUtils.getRealPath(_mActivity, uri);
        return MediaDataSource.videoFromUri(mContext, path, uri);
    }

    //拍摄的视频加载后回调事件
    private void onUriVideoLoaded(VideoItem item) throws Exception {
        // End of the Android Q and later capture path; onPathVideoLoaded does the same for the
        // Album camera path.
        adapter.addAndSelect(item);
        showSelectedPreview();
        onVideoSelectEvent(null);
    }

    //SD卡扫描回调事件
    @Override
    public void onVideoListLoaded(ArrayList<VideoItem> videos) {
        // An empty scan shows the no-video tip, with its record link, in place of the grid.
        if (videos.size() > 0) {
            adapter.setVideos(mContext, videos);
            showSelectedPreview();
        } else {
            showNoVideoTip();
        }
    }

    private VideoItem loadVideoFromPath(String path) {
        return MediaDataSource.videoFromPath(mContext, path);
    }

    //拍摄回调,返回视频路径
    private void processVideoPath(String path) {
        // Album camera result: the file is scanned into the media store, then loaded and delivered
        // to onPathVideoLoaded in the same way as the Uri path.
        MediaScanner.scanFile(_mActivity, path);
        RxTransformers.fromCallable(() -> loadVideoFromPath(path))
                .compose(RxTransformers.emptyOnErrorTransformer())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(this::onPathVideoLoaded);
    }

    private void onPathVideoLoaded(VideoItem item) throws Exception {
        adapter.addAndSelect(item);
        showSelectedPreview();
        onVideoSelectEvent(null);
    }

    private void showSelectedPreview() {
        // Calls the subscriber directly with a holder wrapping the adapter's selection, so the
        // preview updates whether or not the fragment is registered on EventBus.
        onVideoPickerPreEvent(new ViewModelFactory().newVideoItem(adapter.getSelectedItem()));
        imageLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    //显示暂无视频
    private void showNoVideoTip() {
        imageLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        SpannableString spanText = new SpannableString(getString(R.string.media_picker_not_video));
        // Characters 6 to 9 of the tip (end index 10 is exclusive) become a tappable,
        // non-underlined link that starts recording; the same range is coloured blue below.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                requestTakeVideo();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getColor(R.color.FF00A5EB)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyTipView.setText(spanText);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        emptyTipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //视频预览的事件处理
    @Subscribe
    public void onVideoPickerPreEvent(ViewModelFactory.VideoItemHolder holder) {
        previewPlayer.setUp(holder.item);
        previewLayout.collapseAndLock();
    }

    /**
     * 获取视频格式
     */
    String getVideoFormat(String path) {
        // The format is the file's extension, as the configured video types name it.
        return path == null ? "" : path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * 格式化视频文件大小
     */
    String formatVideoSize(long size) {
        // Integer division truncates at each step, e.g. 2147483648 bytes gives mb 2048 and gb 2,
        // so "2G"; 1610612736 bytes gives mb 1536 and gb 1, so "1G".
        long mb = size / 1024 / 1024;
        long gb = mb / 1024;
        if (gb >= 1) {
            return gb + "G";
        } else {
            return mb + "MB";
        }
    }

    //拍视频事件处理
    @Subscribe
    public void onVideoTakeEvent(ViewModelFactory.Idle idle) {
        // The permission result goes to onTakeVideoPermission, which starts recording only when it
        // is granted.
        PermissionHelper.requestPermissions(_mActivity, "2", this::onTakeVideoPermission);
    }

    //更新Ok按钮的颜色
    private void updateOkButtonColor() {
        // Grey with no selection and blue otherwise, matching whether confirmSelection will go
        // past its null check.
        int color = adapter.getSelectedItem() == null ? getColor(R.color.FFC8C8C8) : getColor(R.color.FF00A5EB);
        okButton.setTextColor(color);
    }
}
