/*
 * A player view that previews a picked video inside a scrolling parent. setUp hands the path to
 * the base player, then reads the video's rotation asynchronously; if the view is still attached,
 * prepareVideo sizes the surface to fit the measured view, loads the thumbnail and calls start
 * with startPosition reset to 0. Touches on the container feed a gesture detector whose single tap
 * runs clickStartBottom, and then go to the parent's onTouchEvent, as touches on the view itself
 * also do. Most player state callbacks hide the start button, the loading indicator and the shade.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.mediapicker.bean.VideoItem;
import cn.daltefen.solbevia.lib.mediapicker.data.MediaDataSource;
import cn.daltefen.solbevia.util.RxTransformers;

import com.bratetia.player.listener.PrepareEndListener;
import com.bratetia.player.video.PPVideoView;

import image.ImageLoader2;

import options.ImageOptions;

@SuppressLint("ClickableViewAccessibility")
public class PreviewVideoView extends PPVideoView {

    /**
     * The offset that start(boolean) passes to the player manager; prepareVideo resets it to 0
     * before each start.
     */
    private int startPosition;
    private PrepareEndListener prepareEndListener;
    /**
     * The last measure-spec sizes from onMeasure. Both are 0 until the first measure, and in that
     * case adjustSurface leaves the surface as it is.
     */
    private int viewWidth;
    private int viewHeight;
    private GestureDetector gestureDetector;

    public PreviewVideoView(Context context) {
        this(context, null);
    }

    public PreviewVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startPosition = 0;

        layout_container.setBackgroundColor(ContextCompat.getColor(context, R.color.FFF6F6F6));
    }

    private boolean forwardTouch(View v, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // The result comes from the parent, so whether the container consumes the event depends on
        // the parent's handling.
        return ((View) v.getParent()).onTouchEvent(e);
    }

    private static Integer loadPosition(VideoItem item) {
        return MediaDataSource.getVideoRotation(item.getPath());
    }

    private void prepareVideo(VideoItem item, Integer position) throws Exception {
        // The rotation arrives asynchronously and the view may have been detached by then; if so,
        // nothing is sized or started.
        if (!ViewCompat.isAttachedToWindow(this))
            return;

        startPosition = 0;
        adjustSurface(item.getWidth(), item.getHeight(), position);
        ImageLoader2.getInstance().loadUrlWithOptions(item.getThumbUri(), thumb, new ImageOptions().thumbnail(true));

        this.start();
    }

    @Override
    public void clickStartBottom() {
        super.clickStartBottom();
        // After the base handling, a tap in the complete, normal or error state starts playback
        // again.
        if (this.isComplete() || this.isNormal() || this.isError()) {
            this.start();
        }
    }

    @Override
    public boolean enableShow4GTip() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_preview_video;
    }

    @Override
    protected void initView() {
        super.initView();

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                clickStartBottom();
                return layout_container.performClick();
            }
        });

        layout_container.setOnTouchListener((v, e) -> forwardTouch(v, e));
    }

    @Override
    protected boolean needContinueWhenSwitchVideo() {
        return false;
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        hideOverlays();
    }

    protected void hideOverlays() {
        bt_start.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        layout_shade.setVisibility(View.GONE);
    }

    /**
     * Fits the w×h source inside the measured view while keeping its aspect ratio, comparing cross
     * products so no fractions are needed. For a 1080×1920 view and a 1920×1080 video, 1920·1920 >
     * 1080·1080, so rh = 1080·1080/1920 = 607 and the surface becomes 1080×607; for 90 or 270
     * degrees the sides are swapped, giving 607×1080.
     */
    protected void adjustSurface(int w, int h, int degree) {
        if (viewWidth <= 0 || viewHeight <= 0)
            return;

        int rw = viewWidth;
        int rh = viewHeight;
        if (w * viewHeight < viewWidth * h) {//源比视图窄
            rw = w * viewHeight / h;
        } else if (w * viewHeight > viewWidth * h) {//源比视图宽
            rh = viewWidth * h / w;
        }

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layout_surface.getLayoutParams();
        if (degree == 90 || degree == 270) {
            lp.width = rh;
            lp.height = rw;
        } else {
            lp.width = rw;
            lp.height = rh;
        }

        layout_surface.setLayoutParams(lp);
    }

    @Override
    public void onComplete() {
        super.onComplete();

        bt_start_bottom.setSelected(false);
        thumb.setVisibility(View.GONE);
        hideOverlays();

        // The progress task is cancelled first so it cannot overwrite the full bar set on the next
        // line.
        cancelProgressTask();
        progress.setProgress(100);
    }

    @Override
    public void onError() {
        super.onError();
        // An error is shown the same way as the idle state.
        this.onNormal();
    }

    @Override
    public void onNormal() {
        super.onNormal();
        bt_start_bottom.setSelected(false);
        hideOverlays();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideOverlays();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        hideOverlays();
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();

        if (prepareEndListener != null)
            prepareEndListener.onPrepareEnd(this);
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        // Playback resumes as soon as a seek finishes.
        continuePlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        hideOverlays();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the view itself goes to the parent, so taps are handled only by the
        // container's gesture detector.
        return ((View) getParent()).onTouchEvent(event);
    }

    @Override
    protected void onNetDisconnect() {
    }

    @Override
    protected boolean needToastMsg() {
        return false;
    }

    @Override
    public void setBottomVisibility(boolean isShow) {
        // The argument is ignored: the bottom bar is always shown, and the top bar and the shade
        // are always hidden.
        super.setBottomVisibility(true);
        layout_top.setVisibility(View.GONE);
        layout_shade.setVisibility(View.GONE);
    }

    public void setPrepareEndListener(@Nullable PrepareEndListener prepareEndListener) {
        this.prepareEndListener = prepareEndListener;
    }

    public void setUp(VideoItem item) {
        super.setUp(item.getPath());

        // The value from getVideoRotation reaches prepareVideo and becomes the degree used by
        // adjustSurface.
        RxTransformers.fromCallable(() -> loadPosition(item))
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(position -> prepareVideo(item, position));
    }

    @Override
    public void start(boolean finishLastPlay) {
        // Prepares playback at startPosition; finishLastPlay is passed through unchanged.
        mPPVideoManager.prepare(this, finishLastPlay, startPosition);
    }
}
