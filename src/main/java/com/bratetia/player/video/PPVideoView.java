/*
 * Implements a video player view that inflates its own layout, wires the buttons and seek bar, and
 * redraws its overlays when mPPVideoManager reports a playback state through onNormal, onPrepare,
 * onStart, onBuffering, onPause, onComplete and onError, each of which also notifies the
 * registered OnPlayListeners. Playback commands (prepare, start, pause, seek, release) are passed
 * to the manager with this view as the key, and the state queries go the same way. Full screen
 * builds a second instance of the same class, adds it to the decor view and hands over the source,
 * progress text and manager state with switchToOther. Tags on that instance hold what
 * finishFullscreen needs to undo it. Two java.util.Timer tasks run while controls are shown: a 300
 * ms progress poll and a one-shot 3 s auto-hide, both holding the view weakly and posting to the
 * UI thread.
 */
package com.bratetia.player.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.R;
import com.bratetia.player.listener.OnPlayListener;
import com.bratetia.player.listener.PrepareEndListener;
import com.bratetia.player.source.PPVideoObject;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.util.click.AntiShake;
import com.bratetia.player.view.PPImageView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * VideoView
 */
public class PPVideoView extends IPlayerView implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	/**
	 * Set when a focus loss paused playback and a resume is wanted; onFocusChanged reads it on the
	 * next gain, then clears it.
	 */
	public boolean isWindowFocusPause;
	/**
	 * While true, window focus changes are ignored; any window focus gain clears it first, so only
	 * losses are ever skipped.
	 */
	protected boolean interruptFocusPause;
	protected boolean enableShow4GTip;
	/**
	 * Pixel size of bt_start, read from attributes in the constructor and applied in initView.
	 */
	protected float start_width;
	protected float start_height;
	protected Context mContext;
	/**
	 * A single listener, not a list: addControlListener replaces it. setBottomVisibility calls it
	 * whenever the controls change while the view is attached.
	 */
	protected ControlListener mControlListener = PPVideoUtils.getControlListener();
	protected ArrayList<OnPlayListener<PPVideoView>> mPlayListeners = new ArrayList<>();
	protected ArrayList<PrepareEndListener> mPrepareEndListeners = new ArrayList<>();
	protected PPVideoObject mVideoObject;
	protected ProgressTask mProgressTask;
	protected Timer mProgressTimer;
	protected ControlTask mControlTask;
	protected Timer mControlTimer;
	protected ThumbRunnable mThumbRunnable;
	/**
	 * Net number of unmatched focus losses, kept at zero or above; see focusGainRepeat.
	 */
	protected int focusLoseCount = 0;
	/**
	 * Position to seek to after the next prepare, or -1 for none; only values above 0 are used by
	 * onPrepareEnd, which then clears it.
	 */
	protected long mContinueProgress = -1;
	protected boolean isFullscreen;
	/**
	 * Only stored, read and copied to the other view in switchToOther.
	 */
	private boolean isLive;
	protected View layout_container;
	public FrameLayout layout_surface;
	protected View layout_shade;
	protected ImageView layout_back;
	protected View layout_top;
	protected LinearLayout layout_bottom;
	protected FrameLayout layout_error;
	protected ImageView bt_start;
	protected ImageView bt_start_bottom;
	protected ImageView bt_fullscreen;
	protected ProgressBar loading;
	protected SeekBar progress;
	protected TextView time_current;
	protected TextView time_total;
	protected PPImageView thumb;

	public PPVideoView(Context context) {
		this(context, null);
	}

	public PPVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PPVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, false);
	}

	/**
	 * All shorter constructors end here with fullscreen false. In edit mode it returns before
	 * init, so the child views stay null for layout previews.
	 */
	public PPVideoView(Context context, AttributeSet attrs, int defStyleAttr, boolean fullscreen) {
		super(context, attrs, defStyleAttr);
		if (isInEditMode()) {
			return;
		}

		mContext = context;
		isFullscreen = fullscreen;

		@SuppressLint("CustomViewStyleable")
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PPVideoView);
		// start_height falls back to start_width, so setting only start_width gives a square
		// button; with neither set it is 50dp by 50dp.
		final float default_size = PPVideoUtils.dp2px(mContext, 50.0F);
		start_width = a.getDimension(R.styleable.PPVideoView_start_width, default_size);
		start_height = a.getDimension(R.styleable.PPVideoView_start_height, start_width);
		a.recycle();

		// Must follow the attribute reads, because initView sizes bt_start from start_width and
		// start_height.
		init();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch down stops the pending auto-hide. Because startControlTask does nothing while a
		// task exists, this cancel is what lets the up event start a fresh 3 s countdown.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			cancelControlTask();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			startControlTask();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Walks every ancestor, not just the direct parent, so scrolling containers higher up also
	 * stop taking the drag.
	 */
	protected void requestDisallowInterceptTouchEvent(View v, boolean b) {
		ViewParent p = v.getParent();
		while (p != null) {
			p.requestDisallowInterceptTouchEvent(b);
			p = p.getParent();
		}
	}

	/**
	 * 添加ControlView控制器
	 */
	public void addControlListener(ControlListener l) {
		mControlListener = l;
	}

	/**
	 * 添加状态回调
	 */
	public void addPlayListener(OnPlayListener<PPVideoView> l) {
		mPlayListeners.add(l);
	}

	/**
	 * 添加状态回调
	 */
	public void addPlayListener(ArrayList<OnPlayListener<PPVideoView>> list) {
		mPlayListeners.addAll(list);
	}

	/**
	 * 移除状态回调
	 */
	public void removePlayListener(OnPlayListener<PPVideoView> l) {
		// Compares by identity and removes every matching entry, including duplicates added twice.
		for (Iterator<OnPlayListener<PPVideoView>> it = mPlayListeners.iterator(); it.hasNext(); ) {
			OnPlayListener<PPVideoView> callback = it.next();
			if (callback == l) {
				it.remove();
			}
		}
	}

	/**
	 * Returns the live list, so a caller's changes affect later notifications.
	 */
	public ArrayList<OnPlayListener<PPVideoView>> getPlayListeners() {
		return mPlayListeners;
	}

	/**
	 * 添加准备完成回调
	 */
	public void addPrepareEndListener(PrepareEndListener l) {
		mPrepareEndListeners.add(l);
	}

	/**
	 * 添加准备完成回调
	 */
	public void addPrepareEndListener(ArrayList<PrepareEndListener> list) {
		mPrepareEndListeners.addAll(list);
	}

	/**
	 * 移除准备完成回调
	 */
	public void removePrepareEndListener(PrepareEndListener l) {
		for (Iterator<PrepareEndListener> it = mPrepareEndListeners.iterator(); it.hasNext(); ) {
			PrepareEndListener callback = it.next();
			if (callback == l) {
				it.remove();
			}
		}
	}

	public ArrayList<PrepareEndListener> getPrepareEndListeners() {
		return mPrepareEndListeners;
	}

	public void enableShow4GTip(boolean enable) {
		enableShow4GTip = enable;
	}

	@Override
	public boolean enableShow4GTip() {
		return enableShow4GTip;
	}

	protected void releaseWhenDetached() {
		cancelTimerTask();
		mPPVideoManager.release(this);
	}

	protected void init() {
		// Inflates with attachToRoot false and then adds the view itself, so getLayout subclasses
		// get the same handling.
		addView(LayoutInflater.from(mContext).inflate(getLayout(), this, false));
		initView();

		// Set after initView, because progress is null until then.
		progress.setOnSeekBarChangeListener(this);
	}

	protected int getLayout() {
		return R.layout.pp_layout_player;
	}

	protected void initView() {
		layout_container = findViewById(R.id.pp_container);
		layout_surface = findViewById(R.id.pp_surface_container);
		layout_shade = findViewById(R.id.pp_shade_all);
		layout_back = findViewById(R.id.pp_top_back);
		layout_top = findViewById(R.id.pp_layout_top);
		layout_bottom = findViewById(R.id.pp_layout_bottom);
		layout_error = findViewById(R.id.pp_layout_error);
		bt_start = findViewById(R.id.pp_start);
		bt_start_bottom = findViewById(R.id.pp_play_bottom);
		bt_fullscreen = findViewById(R.id.pp_fullscreen);
		loading = findViewById(R.id.pp_loading);
		progress = findViewById(R.id.pp_progress);
		time_current = findViewById(R.id.pp_current);
		time_total = findViewById(R.id.pp_total);
		thumb = findViewById(R.id.pp_thumb);

		// The start button's size comes from attributes rather than from the layout file.
		ViewGroup.LayoutParams lp = bt_start.getLayoutParams();
		lp.width = (int) start_width;
		lp.height = (int) start_height;
		bt_start.setLayoutParams(lp);

		bt_start.setOnClickListener(this);
		bt_start_bottom.setOnClickListener(this);
		layout_back.setOnClickListener(this);
		layout_error.setOnClickListener(this);
		bt_fullscreen.setOnClickListener(this);

		//双击暂停/播放
		layout_container.setOnClickListener(this);

		// Called before the first state callback, which sets the thumb's visibility.
		thumb.bind(this);

		// The bar is in ten-thousandths of the duration; setProgress scales to this range.
		progress.setMax(10000);
	}

	/**
	 * 全屏时返回界面
	 */
	public void clickBack() {
		if (isFullscreen()) {
			finishFullscreen();
		}
	}

	/**
	 * 点击控制栏
	 */
	public void clickContainer() {
		// When AntiShake.checkShake returns true for the container, playback toggles and the
		// controls are forced visible; otherwise the click only toggles the controls.
		if (AntiShake.checkShake(R.id.pp_container)) {
			clickStart();
			setBottomVisibility(true);
		} else {
			hideOrShowControlView();
		}
	}

	/**
	 * 点击播放/暂停
	 */
	protected void clickStart() {
		// Normal or complete starts a new prepare, pause resumes, start pauses; prepare and error
		// fall through and do nothing.
		if (isNormal() || isComplete()) {
			start();
		} else if (isPause()) {
			continuePlay();
		} else if (isStart()) {
			pause();
		}
	}

	/**
	 * 点击底部播放
	 */
	@Override
	public void clickStartBottom() {
		// Only toggles between started and paused; any other state ignores the bottom button.
		if (mPPVideoManager.isStart(this)) {
			mPPVideoManager.pause(this);
		} else if (mPPVideoManager.isPause(this)) {
			continuePlay();
		}
	}

	/**
	 * 点击错误视图发生错误时候
	 */
	public void clickError() {
		// With no connection it only shows a toast and leaves the state unchanged.
		if (!PPVideoUtils.isConnected(mContext)) {
			toast(R.string.player_try_again);
			return;
		}
		if (mPPVideoManager.isError(this)) {
			// After requesting the restart it shows the shade and spinner at once, so the retry is
			// visible before the manager reports prepare.
			start();
			hideAllView();
			layout_shade.setVisibility(View.VISIBLE);
			loading.setVisibility(View.VISIBLE);
		} else if (mPPVideoManager.isPause(this)) {
			clickStartBottom();
		}
	}

	/**
	 * 点击全屏/退出全屏
	 */
	public void clickFullscreen() {
		if (isFullscreen()) {
			finishFullscreen();
		} else {
			startFullscreen();
		}
	}

	/**
	 * 显示/隐藏控制界面
	 */
	protected void hideOrShowControlView() {
		// Outside start and pause the click leaves the controls as they are.
		if (isStart() || isPause()) {
			boolean show = layout_bottom.getVisibility() != View.VISIBLE;
			setBottomVisibility(show);
		}
	}

	/**
	 * 隐藏控制界面
	 */
	protected void dismissControlView() {
		// Only hides while playing, so a paused view keeps its controls; ControlTask calls this
		// after 3 s.
		if (mPPVideoManager.isStart(this)) {
			setBottomVisibility(false);
		}
	}

	/**
	 * 设置播放链接
	 */
	public void setUp(String url) {
		PPVideoObject VideoObject = new PPVideoObject();
		VideoObject.setUrl(url);
		VideoObject.setVideoSize("");
		setUp(VideoObject);
	}

	/**
	 * 设置播放链接
	 */
	public void setUp(Uri uri, String url) {
		PPVideoObject VideoObject = new PPVideoObject();
		VideoObject.setUri(uri);
		VideoObject.setUrl(url);
		VideoObject.setVideoSize("");
		setUp(VideoObject);
	}

	/**
	 * 设置播放链接
	 */
	public void setUp(PPVideoObject videoObject) {
		// Only stores the source and clears any continue position; nothing plays until start is
		// called.
		PPVideoUtils.d(this, "setUp()");
		mVideoObject = videoObject;
		setContinueProgress(-1);
	}

	private Uri getRealVideoUri(PPVideoObject videoObject) {
		return videoObject != null ? videoObject.getUri() : null;
	}

	@NonNull
	private String getRealVideoUrl(PPVideoObject videoObject) {
		// On Wi-Fi hdurl is preferred and url is the fallback; otherwise url is preferred and
		// hdurl is the fallback. For example, on Wi-Fi with an empty hdurl the result is url. The
		// result is never null: it is an empty string when there is no source or both URLs are
		// empty.
		String realUrl = null;
		if (videoObject != null) {
			final String highUrl = videoObject.getHdurl();
			final String lowUrl = videoObject.getUrl();
			realUrl = PPVideoUtils.isWifiConnected(mContext) ?
				(TextUtils.isEmpty(highUrl) ?
					lowUrl :
					highUrl) :
				(TextUtils.isEmpty(lowUrl) ?
					highUrl :
					lowUrl);
		}
		return TextUtils.isEmpty(realUrl) ? "" : realUrl;
	}

	@Override
	public Uri getUri() {
		return getRealVideoUri(mVideoObject);
	}

	@Override
	public String getUrl() {
		return getRealVideoUrl(mVideoObject);
	}

	/**
	 * 获取播放源
	 */
	public PPVideoObject getVideoObject() {
		return mVideoObject;
	}

	/**
	 * 设置是否全屏
	 */
	public void setFullscreen(boolean isFullscreen) {
		this.isFullscreen = isFullscreen;
	}

	/**
	 * 设置全屏图标
	 */
	protected void setFullscreenShrinkButton(PPVideoView fullscreen) {
		// Sets the icon on the passed full-screen view, not on this one; subclasses can override
		// it to change the icon.
		fullscreen.bt_fullscreen.setImageResource(R.drawable.pp_player_shrink);
	}

	/**
	 * 获取播放器容器
	 */
	@Override
	public ViewGroup getVideoContainer() {
		return layout_surface;
	}

	/**
	 * 显示开始播放按钮
	 */
	public void showStartButton() {
		bt_start.setVisibility(View.VISIBLE);
		// The tag records the choice so switchToOther can hide the button again on the target
		// after its state callback shows it.
		bt_start.setTag(R.id.tag_hide_start, false);
	}

	/**
	 * 隐藏开始播放按钮
	 */
	public void hideStartButton() {
		bt_start.setVisibility(View.GONE);
		bt_start.setTag(R.id.tag_hide_start, true);
	}

	/**
	 * 隐藏全屏按钮
	 */
	public void hideFullscreenButton() {
		bt_fullscreen.setVisibility(View.GONE);
	}

	/**
	 * 设置全屏播放
	 */
	public PPVideoView startFullscreen() {
		// The result is kept in a tag so finishFullscreen restores the action bar only when this
		// call hid it.
		final boolean hideActionBar = PPVideoUtils.hideSupportActionBar(mContext);

		PPVideoView fullscreen = generateFullscreen();
		// On API 28 and above mContext is cast to Activity, so the view must live in an Activity
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
			((Activity) mContext).getWindow().setAttributes(lp);

			fullscreen.findViewById(R.id.pp_container).setFitsSystemWindows(true);
		}

		ViewGroup vp = PPVideoUtils.getDecorView(mContext);
		// The index argument is ViewGroup.LayoutParams.MATCH_PARENT, which is -1, so the view is
		// appended last and drawn above the decor view's other children.
		vp.addView(fullscreen, ViewGroup.LayoutParams.MATCH_PARENT, new ViewGroup.LayoutParams(ViewGroup
			.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// A video counts as landscape when its width is at least its height; only then is the
		// activity rotated, otherwise an animation grows the full-screen view from this one.
		final boolean landscapeVideo = isLandscapeVideo();
		if (landscapeVideo) {
			PPVideoUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			PPVideoUtils.enterFullscreenAnimation(this, fullscreen);
		}

		// Listeners are copied after switchToOther, so the state replay on the new view does not
		// reach them, while the reset inside switchToOther reports NORMAL and RESET through this
		// view.
		switchToOther(fullscreen);
		fullscreen.addPlayListener(mPlayListeners);
		fullscreen.addPrepareEndListener(mPrepareEndListeners);
		// These tags are read back by finishFullscreen: the inline view, whether the action bar
		// was hidden, and whether the activity was rotated.
		fullscreen.setId(R.id.tag_id_fullscreen);
		fullscreen.setTag(R.id.tag_normal_player, this);
		fullscreen.setTag(R.id.tag_hide_actionbar, hideActionBar);
		fullscreen.setTag(R.id.tag_pp_landscape, landscapeVideo);
		fullscreen.setBottomVisibility(true);
		fullscreen.layout_back.setVisibility(View.VISIBLE);
		setFullscreenShrinkButton(fullscreen);
		return fullscreen;
	}

	/**
	 * 退出全屏播放
	 */
	public void finishFullscreen() {
		// Only the full-screen instance has work to do here; an inline view returns at once.
		if (!isFullscreen()) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
			// Sets the cutout mode to short edges on exit whatever the window had before entering.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			((Activity) mContext).getWindow().setAttributes(lp);
		}

		// Without the inline view tag there is nowhere to hand playback back to, so it stops here
		// after the cutout change.
		PPVideoView normal = (PPVideoView) getTag(R.id.tag_normal_player);
		if (normal == null) {
			return;
		}

		final boolean hideSupportBar = (boolean) getTag(R.id.tag_hide_actionbar);
		if (hideSupportBar) {
			PPVideoUtils.showSupportActionBar(mContext);
		}

		final boolean isLandscape = (boolean) getTag(R.id.tag_pp_landscape);
		// The landscape path rotates back, hands playback to the inline view and removes this view
		// from the decor view itself; the portrait path leaves all of that to
		// PPVideoUtils.quitFullscreenAnimation.
		if (isLandscape) {
			PPVideoUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			switchToOther(normal);
			PPVideoUtils.getDecorView(mContext).removeView(this);

			// The inline view gets its controls back only when it is now playing or paused.
			if (mPPVideoManager.isStart(normal) || mPPVideoManager.isPause(normal)) {
				normal.setBottomVisibility(true);
			}
		} else {
			PPVideoUtils.quitFullscreenAnimation(this, normal);
		}
	}

	/**
	 * 切换到另外一个播放视图
	 */
	public void switchToOther(PPVideoView video) {
		// Copies the source, the 4G flag, the continue position, the live flag, the bar and both
		// time labels, so the target looks current before the manager is asked anything.
		video.mVideoObject = mVideoObject;
		video.enableShow4GTip = enableShow4GTip;
		video.setContinueProgress(mContinueProgress);
		video.setLive(isLive());

		video.progress.setProgress(progress.getProgress());
		video.time_current.setText(time_current.getText());
		video.time_total.setText(time_total.getText());

		// Replaying the stored loader gives the target the same thumbnail.
		if (mThumbRunnable != null) {
			video.loadThumb(mThumbRunnable);
		}

		// The manager's player moves only when this view is the current one; otherwise the target
		// just shows whatever state the manager reports for it.
		if (mPPVideoManager.isCurrent(this)) {
			mPPVideoManager.switchToOther(video);
		}

		// This view goes back to the normal state and notifies its own listeners of NORMAL and
		// RESET.
		reset();

		// The target's overlays are rebuilt from the manager's state; prepare, start and pause
		// also keep the screen on.
		if (mPPVideoManager.isPrepare(video)) {
			video.onPrepare();
			PPVideoUtils.screenOn(video.getContext());
		} else if (mPPVideoManager.isStart(video)) {
			video.onStart();
			video.dismissControlView();
			if (mPPVideoManager.isBuffering(video)) {
				video.onBuffering();
			}
			PPVideoUtils.screenOn(video.getContext());
		} else if (mPPVideoManager.isPause(video)) {
			video.onPause();
			PPVideoUtils.screenOn(video.getContext());
		} else if (mPPVideoManager.isError(video)) {
			video.onError();
		} else if (mPPVideoManager.isComplete(video)) {
			video.onComplete();
		} else {
			video.onNormal();
		}

		// State callbacks such as onPause show bt_start, so a hide recorded with hideStartButton
		// is applied again last.
		final Object flag = video.bt_start.getTag(R.id.tag_hide_start);
		if (flag != null && (boolean) flag) {
			video.bt_start.setVisibility(GONE);
		}
	}

	/**
	 * 生成全屏播放视图
	 */
	protected PPVideoView generateFullscreen() {
		PPVideoView fullscreen;

		try {
			// Looks up the runtime class's public one-argument Context constructor, so subclasses
			// get a full-screen view of their own type. Any failure falls back to a plain
			// PPVideoView.
			Constructor<? extends PPVideoView> constructor = getClass().getConstructor(Context.class);
			fullscreen = constructor.newInstance(mContext);
		} catch (Exception e) {
			e.printStackTrace();
			fullscreen = new PPVideoView(mContext);
		}

		// Set after construction because the one-argument constructor passes false.
		fullscreen.isFullscreen = true;
		return fullscreen;
	}

	public ImageView getStartButton() {
		return bt_start;
	}

	public ImageView getThumb() {
		return thumb;
	}

	/**
	 * 当前播放位置
	 */
	public long getProgress() {
		return mPPVideoManager.getProgress(this);
	}

	/**
	 * 视频时长
	 */
	public long getDuration() {
		return mPPVideoManager.getDuration(this);
	}

	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean live) {
		isLive = live;
	}

	@Override
	public String getVideoSize() {
		return mVideoObject != null ? mVideoObject.getVideoSize() : "";
	}

	/**
	 * 设置续播进度
	 */
	public void setContinueProgress(long continue_progress) {
		mContinueProgress = continue_progress;
	}

	/**
	 * 是否全屏
	 */
	public boolean isFullscreen() {
		return isFullscreen;
	}

	/**
	 * 视频宽度是否大于高度
	 */
	public boolean isLandscapeVideo() {
		// Uses the manager's video size; equal sides count as landscape, so a 0 by 0 size also
		// gives true.
		return mPPVideoManager.getVideoWidth() >= mPPVideoManager.getVideoHeight();
	}

	/**
	 * 当播放器脱离窗口时候回调
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseWhenDetached();
	}

	/**
	 * 当播放器视图显示窗口时候回调
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isInEditMode()) {
			return;
		}

		// Refreshes the overlays for a view that is reattached in the normal state, and starts
		// focus counting over.
		if (isNormal()) {
			onNormal();
		}

		focusLoseCount = 0;
	}

	/**
	 * 宽度非精确值时取屏幕宽度，高度非精确值时按16:9计算
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// When not exact, the width becomes the screen width and the height becomes width times
		// 0.5625. For example, a width of 1080 gives 1080 * 0.5625 = 607.5, stored as 607.
		if (widthMode != MeasureSpec.EXACTLY) {
			width = PPVideoUtils.getScreenWidth(mContext);
		}
		if (heightMode != MeasureSpec.EXACTLY) {
			height = (int) (width * 0.5625F);
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	/**
	 * 网络断开时暂停并显示错误视图
	 */
	@Override
	protected void onNetDisconnect() {
		// Only a playing or preparing view pauses and shows the error overlay; a paused or idle
		// view is left alone.
		if (mPPVideoManager.isStart(this) || mPPVideoManager.isPrepare(this)) {
			mPPVideoManager.pause(this);
			onError();
		}
	}

	/**
	 * 回调播放器状态
	 */
	protected void notifyPlayCallback(PlayState state) {
		// Iterates the live ArrayList, so a listener that adds or removes listeners during its
		// callback makes the loop throw ConcurrentModificationException.
		for (OnPlayListener<PPVideoView> l : mPlayListeners) {
			switch (state) {
				case BEFORE:
					l.beforeStart(this);
					break;
				case PREPARE:
					l.onPlayPrepare(this);
					break;
				case START:
					l.onPlayStart(this);
					break;
				case BUFFER:
					l.onPlayBuffering(this);
					break;
				case PAUSE:
					l.onPlayPause(this);
					break;
				case RESET:
					l.onPlayReset(this);
					break;
				case ERROR:
					l.onPlayError(this);
					break;
				case NORMAL:
					l.onPlayNormal(this);
					break;
				// COMPLETE and any state not listed above both go to onPlayCompleted.
				case COMPLETE:
				default:
					l.onPlayCompleted(this);
					break;
			}
		}
	}

	@Override
	public void onNormal() {
		PPVideoUtils.d(this, "onNormal()");
		// Like every state callback, it starts from hideAllView, which also hides the controls and
		// cancels both timers.
		hideAllView();
		thumb.setVisibility(View.VISIBLE);
		bt_start.setVisibility(View.VISIBLE);
		layout_shade.setVisibility(View.VISIBLE);

		notifyPlayCallback(PlayState.NORMAL);
	}

	@Override
	public void onPrepare() {
		PPVideoUtils.d(this, "onPrepare()");
		hideAllView();
		loading.setVisibility(View.VISIBLE);
		layout_shade.setVisibility(View.VISIBLE);
		thumb.setVisibility(View.VISIBLE);

		notifyPlayCallback(PlayState.PREPARE);
	}

	@Override
	public void onPrepareEnd() {
		PPVideoUtils.d(this, "onPrepareEnd()");
		// Prepare-end listeners run first; then a stored continue position is sought once and
		// cleared, so a later prepare starts from the beginning.
		for (PrepareEndListener l : mPrepareEndListeners) {
			l.onPrepareEnd(this);
		}
		if (needContinueWhenSwitchVideo() && mContinueProgress > 0) {
			mPPVideoManager.seekTo(this, mContinueProgress);
			setContinueProgress(-1);
		}
	}

	@Override
	public void onSeekComplete() {
		// A seek finished while paused resumes playback.
		if (isPause()) {
			continuePlay();
		}
	}

	@Override
	public void onStart() {
		PPVideoUtils.d(this, "onStart()");
		hideAllView();
		if (isBuffering()) {
			loading.setVisibility(View.VISIBLE);
		}
		bt_start_bottom.setSelected(true);
		// Showing the controls starts the progress poll and the 3 s auto-hide.
		setBottomVisibility(true);

		notifyPlayCallback(PlayState.START);
	}

	@Override
	public void onBuffering() {
		PPVideoUtils.d(this, "onBuffering()");
		// Unlike the other state callbacks it hides nothing else, so the current controls stay as
		// they are.
		bt_start.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);

		notifyPlayCallback(PlayState.BUFFER);
	}

	@Override
	public void onBufferEnd() {
		PPVideoUtils.d(this, "onBufferEnd()");
		loading.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		PPVideoUtils.d(this, "onPause()");
		hideAllView();
		bt_start.setVisibility(View.VISIBLE);
		bt_start_bottom.setSelected(false);
		// Controls stay visible while paused. The progress poll started here is stopped 300 ms
		// later if the view is still paused; the pending auto-hide still fires, but
		// dismissControlView hides nothing while paused.
		setBottomVisibility(true);

		notifyPlayCallback(PlayState.PAUSE);
		postDelayed(() -> {
			if (isPause()) {
				cancelProgressTask();
			}
		}, 300);
	}

	@Override
	public void onComplete() {
		PPVideoUtils.d(this, "onComplete()");
		hideAllView();
		bt_start.setVisibility(View.VISIBLE);
		layout_shade.setVisibility(View.VISIBLE);
		thumb.setVisibility(View.VISIBLE);

		// Listeners are notified after the full-screen exit has begun, so they run on this view
		// after it is left.
		if (isFullscreen() && needExitFullscreenWhenCompleted()) {
			finishFullscreen();
		}

		notifyPlayCallback(PlayState.COMPLETE);
	}

	@Override
	public void onError() {
		PPVideoUtils.d(this, "onError()");
		hideAllView();
		layout_error.setVisibility(View.VISIBLE);
		layout_shade.setVisibility(View.VISIBLE);

		// The error overlay shows in every case; the extra toast only appears when there is no
		// connection.
		if (!PPVideoUtils.isConnected(mContext)) {
			toast(R.string.player_try_again);
		}

		notifyPlayCallback(PlayState.ERROR);
	}

	/**
	 * 设置标题/播放键/全屏的隐藏和显示
	 */
	public void setBottomVisibility(boolean display) {
		// Top bar, bottom bar and shade always change together.
		layout_top.setVisibility(display ? View.VISIBLE : View.GONE);
		layout_bottom.setVisibility(display ? View.VISIBLE : View.GONE);
		layout_shade.setVisibility(display ? View.VISIBLE : View.GONE);
		// The control listener is told only while the view is attached to a window.
		if (ViewCompat.isAttachedToWindow(this)) {
			mControlListener.onControlDisplay(display);
		}
		// The timers follow the controls: shown starts both, hidden cancels both.
		if (display) {
			startTimerTask();
		} else {
			cancelTimerTask();
		}
	}

	/**
	 * 全部view的隐藏
	 */
	protected void hideAllView() {
		layout_top.setVisibility(View.GONE);
		layout_shade.setVisibility(View.GONE);
		layout_error.setVisibility(View.GONE);
		bt_start.setVisibility(View.GONE);
		loading.setVisibility(View.GONE);
		thumb.setVisibility(View.GONE);

		// Because this goes through setBottomVisibility(false), hiding all views also cancels both
		// timers.
		setBottomVisibility(false);
	}

	public void loadThumb(ThumbRunnable runnable) {
		// Kept so switchToOther can replay the same loader on another view.
		mThumbRunnable = runnable;
		runnable.run(getThumb());
	}

	/**
	 * 设置播放进度
	 */
	public void setProgress(long current, long duration) {
		// The math is done in long. For example, current 30000 and duration 120000 give 10000 *
		// 30000 / 120000 = 2500, a quarter of the bar. A duration of 0 is divided as 1 and the bar
		// is set to 0.
		long prog = 10000 * current / (duration == 0 ? 1 : duration);
		progress.setProgress(duration <= 0 ? 0 : (int) prog);
		time_current.setText(PPVideoUtils.stringForTime(current));
		time_total.setText(PPVideoUtils.stringForTime(duration));
	}

	/**
	 * 替換播放前景按鈕
	 */
	public void replaceStartView(ImageView start) {
		if (start != bt_start) {
			// Giving the new view bt_start's id routes its clicks to clickStart through onClick;
			// the old button is hidden, and its size and hide tag are not carried over.
			start.setId(bt_start.getId());
			bt_start.setVisibility(GONE);
			bt_start = start;
			bt_start.setOnClickListener(this);
		}
	}

	/**
	 * 替換加載進度
	 */
	public void replaceStartView(ImageView start, ProgressBar loading) {
		replaceStartView(start);
		// The old spinner is hidden; state callbacks then drive only the new one.
		if (loading != this.loading) {
			this.loading.setVisibility(GONE);
			this.loading = loading;
		}
	}

	/**
	 * 缓冲中
	 */
	public boolean isBuffering() {
		return mPPVideoManager.isBuffering(this);
	}

	/**
	 * 完成
	 */
	public boolean isComplete() {
		return mPPVideoManager.isComplete(this);
	}

	/**
	 * 错误
	 */
	public boolean isError() {
		return mPPVideoManager.isError(this);
	}

	@Override
	public void start() {
		start(false, 0, false);
	}

	public void start(int position) {
		start(false, position, false);
	}

	@Override
	public void start(boolean force) {
		start(force, 0, false);
	}

	public void start(boolean force, int position, boolean finish) {
		// An empty URL only shows a toast; BEFORE is still notified and the prepare is still
		// requested.
		if (TextUtils.isEmpty(getUrl())) {
			toast(R.string.player_no_url);
		}
		notifyPlayCallback(PlayState.BEFORE);
		mPPVideoManager.prepare(this, force, getScaleType(), position, finish);
	}

	@Override
	public void continuePlay() {
		mPPVideoManager.start(this);
	}

	public void pause() {
		mPPVideoManager.pause(this);
	}

	/**
	 * 重置
	 */
	@Override
	public void reset() {
		PPVideoUtils.d(this, "reset()");
		// While playing or paused, the position is stored as the continue point before the
		// release, so the next prepare can seek back to it.
		if (needContinueWhenSwitchVideo() && (mPPVideoManager.isStart(this) || mPPVideoManager.isPause(this))) {
			setContinueProgress(mPPVideoManager.getProgress(this));
		}
		mPPVideoManager.release(this);
		cancelTimerTask();
		onNormal();

		notifyPlayCallback(PlayState.RESET);
		PPVideoUtils.screenOff(mContext);
	}

	/**
	 * 开始进度的计算
	 */
	protected void startTimerTask() {
		startProgressTask();
		startControlTask();
	}

	protected void startProgressTask() {
		// Does nothing while a task exists. A new Timer is made each time because a cancelled
		// java.util.Timer cannot schedule again. It runs at once, then every 300 ms.
		if (mProgressTask == null) {
			cancelProgressTask();
			mProgressTimer = new Timer();
			mProgressTask = new ProgressTask(this);
			mProgressTimer.schedule(mProgressTask, 0, 300);
		}
	}

	protected void startControlTask() {
		// A one-shot run after 3000 ms; a call while one is pending does not push it back.
		if (mControlTask == null) {
			cancelControlTask();
			mControlTimer = new Timer();
			mControlTask = new ControlTask(this);
			mControlTimer.schedule(mControlTask, 3000);
		}
	}

	/**
	 * 取消Task
	 */
	protected void cancelProgressTask() {
		if (mProgressTask != null) {
			// The task is set to null so the next start call makes a new one; the timer is
			// cancelled but left in its field.
			mProgressTask.cancel();
			mProgressTask = null;
		}

		if (mProgressTimer != null) {
			mProgressTimer.cancel();
		}
	}

	protected void cancelControlTask() {
		if (mControlTask != null) {
			mControlTask.cancel();
			mControlTask = null;
		}

		if (mControlTimer != null) {
			mControlTimer.cancel();
		}
	}

	/**
	 * 取消所有任务
	 */
	protected void cancelTimerTask() {
		cancelProgressTask();
		cancelControlTask();
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so a button put in with replaceStartView is handled as the start
		// button.
		if (v.getId() == R.id.pp_start) {
			clickStart();
		} else if (v.getId() == R.id.pp_layout_error) {
			clickError();
		} else if (v.getId() == R.id.pp_play_bottom) {
			clickStartBottom();
		} else if (v.getId() == R.id.pp_fullscreen) {
			clickFullscreen();
		} else if (v.getId() == R.id.pp_container) {
			clickContainer();
		} else if (v.getId() == R.id.pp_top_back) {
			clickBack();
		}
	}

	/**
	 * Dragging moves only the bar; the seek is sent once on release.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Polling stops during the drag so the timer does not overwrite the dragged position.
		requestDisallowInterceptTouchEvent(seekBar, true);
		cancelProgressTask();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		requestDisallowInterceptTouchEvent(seekBar, false);
		startProgressTask();
		int progress = seekBar.getProgress();
		// Passes the raw bar value, from 0 to 10000, to the manager.
		mPPVideoManager.seekTo(this, progress);
	}

	/******************** 焦点事件 ********************/
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		if (hasWindowFocus) {
			interruptFocusPause = false;
		}
		if (interruptFocusPause) {
			return;
		}

		// An unmatched gain caused by nested losses is dropped here; see focusGainRepeat.
		if (focusGainRepeat(hasWindowFocus)) {
			return;
		}
		onFocusChanged(hasWindowFocus);
	}

	/**
	 * Goes through the same counting as window focus but is not blocked by interruptFocusPause.
	 */
	public void manualChangeFocus(boolean hasFocus) {
		if (focusGainRepeat(hasFocus)) {
			return;
		}
		onFocusChanged(hasFocus);
	}

	/**
	 * Trace from 0: loss gives 1, another loss gives 2, a gain gives 1 and is reported as a
	 * repeat, the next gain gives 0 and is handled. A gain at 0 goes to -1, is clamped back to 0
	 * and is handled.
	 */
	private boolean focusGainRepeat(boolean gainFocus) {
		if (gainFocus) {
			focusLoseCount--;
			if (focusLoseCount > 0) {
				return true;
			} else {
				focusLoseCount = 0;
			}
		} else {
			focusLoseCount++;
			if (focusLoseCount < 1) {
				focusLoseCount = 1;
			}
		}
		return false;
	}

	@Override
	public void interruptFocusChanged() {
		interruptFocusPause = true;
	}

	public int getColor(int id) {
		return mContext.getResources().getColor(id);
	}

	@Override
	public void toast(int stringId) {
		toast(getResources().getString(stringId));
	}

	@Override
	public void toast(String message) {
		// The message is dropped unless needToastMsg is true and a global
		// PPVideoUtils.sVideoToastCallback is set.
		if (needToastMsg()) {
			PPVideoUtils.VideoToastCallback callback = PPVideoUtils.sVideoToastCallback;
			if (callback != null) {
				callback.showToast(message);
			}
		}
	}

	/**
	 * 是否需要吐司提示文字
	 */
	protected boolean needToastMsg() {
		return true;
	}

	/**
	 * When false, a focus loss still pauses but the next gain does not resume.
	 */
	protected boolean needContinueWhenLoseFocus() {
		return true;
	}

	protected boolean needExitFullscreenWhenCompleted() {
		return true;
	}

	protected boolean needContinueWhenSwitchVideo() {
		return true;
	}

	/******************内部回调API******************/

	public void onFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (isWindowFocusPause) {
				// Resumes when the manager still holds this view as current; otherwise it starts a
				// new prepare from the stored source.
				if (this == mPPVideoManager.getCurrentVideo()) {
					continuePlay();
				} else {
					start();
				}
				isWindowFocusPause = false;
			}
		} else if (isPrepare() || isStart()) {
			if (needContinueWhenLoseFocus()) {
				isWindowFocusPause = true;
			}
			mPPVideoManager.pause(this);
		}
	}

	@Override
	public void onAudioFocusLoss(boolean isTransient) {
		// A transient loss clears the focus flags before pausing, so a later window focus gain
		// does not resume on its own; a permanent loss resets the player.
		if (isTransient) {
			clearWindowFocus();
			pause();
		} else {
			reset();
		}
	}

	public void clearWindowFocus() {
		isWindowFocusPause = false;
		focusLoseCount = 0;
	}

	/******************** 静态内部类 ********************/
	static class ProgressTask extends TimerTask {

		/**
		 * Held weakly so the timer thread does not keep the view alive; each run posts the update
		 * to the UI thread.
		 */
		WeakReference<PPVideoView> videoReference;

		ProgressTask(PPVideoView video) {
			videoReference = new WeakReference<>(video);
		}

		@Override
		public void run() {
			PPVideoView video = videoReference.get();
			if (video != null) {
				video.post(() -> video.setProgress((int) video.getProgress(), (int) video.getDuration()));
			}
		}
	}

	static class ControlTask extends TimerTask {

		WeakReference<PPVideoView> videoReference;

		ControlTask(PPVideoView video) {
			videoReference = new WeakReference<>(video);
		}

		@Override
		public void run() {
			PPVideoView video = videoReference.get();
			if (video != null) {
				// Posts the hide to the UI thread; dismissControlView only acts while playing.
				video.post(video::dismissControlView);
			}
		}
	}

	public int getScaleType() {
		// Passed to the manager in every prepare request from start.
		return 4;
	}

	public int getTextureViewWidth() {
		return mPPVideoManager.getTextureViewWidth();
	}

	public int getTextureViewHeight() {
		return mPPVideoManager.getTextureViewHeight();
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// In full screen this view reports that it can scroll horizontally, so a parent that
		// checks this before taking a horizontal drag leaves the drag to the player.
		return isFullscreen() || super.canScrollHorizontally(direction);
	}

	public Bitmap getBitmap() {
		// Returns null in the normal, prepare and error states.
		return isStart() || isPause() || isComplete() ? mPPVideoManager.getBitmap(this) : null;
	}

	@Override
	public boolean isWindowFocusPause() {
		return isWindowFocusPause;
	}

	public boolean isPrepare() {
		return mPPVideoManager.isPrepare(this);
	}

	public boolean isPlaying() {
		// Counts prepare and pause as playing, unlike isStart.
		return isPrepare() || isStart() || isPause();
	}

	public boolean isStart() {
		return mPPVideoManager.isStart(this);
	}

	@Override
	public boolean isNormal() {
		return mPPVideoManager.isNormal(this);
	}

	public boolean isPause() {
		return mPPVideoManager.isPause(this);
	}

	public boolean isBottomVisible() {
		return layout_bottom.getVisibility() == View.VISIBLE;
	}

	/**
	 * No-op listener to subclass when only a few callbacks are needed.
	 */
	static public class SimplePlayListener implements OnPlayListener<PPVideoView> {

		@Override
		public void beforeStart(PPVideoView video) {
			// 播放之前
		}

		@Override
		public void onPlayNormal(PPVideoView video) {
			// 初始状态
		}

		@Override
		public void onPlayPrepare(PPVideoView video) {
			// 播放准备
		}

		@Override
		public void onPlayStart(PPVideoView video) {
			// 开始播放
		}

		@Override
		public void onPlayBuffering(PPVideoView video) {
			// 缓冲中
		}

		@Override
		public void onPlayPause(PPVideoView video) {
			// 播放暂停
		}

		@Override
		public void onPlayError(PPVideoView video) {
			// 播放错误
		}

		@Override
		public void onPlayCompleted(PPVideoView video) {
			// 播放完成
		}

		@Override
		public void onPlayReset(PPVideoView video) {
			// 播放重置
		}
	}

	/**
	 * A loader that fills the thumbnail view; loadThumb stores it so a switched-to view can run it
	 * again.
	 */
	public interface ThumbRunnable {

		void run(ImageView thumb);
	}

	/**
	 * Told when the top and bottom bars are shown or hidden.
	 */
	public interface ControlListener {

		void onControlDisplay(boolean display);
	}
}
