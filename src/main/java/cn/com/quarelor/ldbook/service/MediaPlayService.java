/*
 * Plays notification sounds and recorded voice messages through one shared instance. A SoundPool
 * holds a message bell and a looping media tone, loaded in the constructor from a bell file on
 * storage or from raw resources, depending on the bell ID kept by MyApp. playMedia loops the tone
 * at the notification-volume ratio and pauseMedia stops it. palyRecord plays a voice file through
 * a MediaPlayer while animating an ImageView, and playFinish stops the animation and shows a still
 * left or right frame. Audio focus callbacks and playback completion update the same mState and
 * mAudioFocus fields and also end in playFinish.
 */
package cn.com.quarelor.ldbook.service;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayService implements AudioManager.OnAudioFocusChangeListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	enum AudioFocus {
		NoFocusNoDuck, // 没有音频焦点，也不可降低媒体的音量
		NoFocusCanDuck, // 没有焦点 但可以降低音量
		Focused
		// 有焦点并可以播放
	}

	enum State {
		Idle,
		Stopped,
		Preparing,
		Playing
	}

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static MediaPlayService instance;
	/**
	 * Stream returned by the last playMedia call; pauseMedia stops this stream.
	 */
	private int StreamID;

	private FileInputStream fis;
	private AnimationDrawable anim;
	private File currentMusic;

	MediaPlayer mediaPlayer = null;
	private boolean firstStart = true;
	/**
	 * Chooses the left or right still frame that playFinish shows.
	 */
	private boolean isLeft;
	private AudioManager mAudioManager = null;
	private Vibrator vibrator = null;
	AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;
	State mState = State.Idle;
	/**
	 * Sample IDs from soundPool.load for the message bell and the looping media tone.
	 */
	private int currentMsgBell, currentMediaBell;
	private ImageView imageView;
	long firstPlayMsgTime = System.currentTimeMillis();

	private Context context = MyApp.getContext();
	boolean hasPlayed = false;

	/**
	 * True only when the audio manager grants the abandonment.
	 */
	boolean abandonFocus() {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager
				.abandonAudioFocus(this);
	}

	/**
	 * Gates playMedia; starts from the "audio" preference, defaulting to true.
	 */
	private boolean audioCheckedFlag;

	/**
	 * Loads the bell file from the base path and records bell ID 1, which the constructor treats
	 * as "use this file"; playMsg runs once loading completes.
	 */
	public void changePath() {

		final File file = new File(FileUtil.getBasePath().getAbsolutePath()
				+ "/bell");
		int p = soundPool.load(file.getAbsolutePath(), 1);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(android.media.SoundPool soundPool,
					int sampleId, int status) {
				playMsg();
			}
		});
		MyApp.getInstance().setBellID(1);
		currentMsgBell = p;
	}

	/**
	 * The raw resource id is saved as the bell ID so the constructor loads the same resource the
	 * next time the service is created.
	 */
	public void changeRaw(int id) {
		final int p = soundPool.load(MyApp.getContext(), id, 1);
		MyApp.getInstance().setBellID(id);
		currentMsgBell = p;
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(android.media.SoundPool soundPool,
					int sampleId, int status) {
				playMsg();
			}
		});
	}

	/**
	 * Reusing the player needs reset so that setDataSource can be called again on it.
	 */
	private void createMediaPlayerIfNeeded() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else {
			mediaPlayer.reset();
		}
	}

	public void release() {
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		// Regaining focus resumes a paused player and undoes any ducking by restoring full volume.
		case AudioManager.AUDIOFOCUS_GAIN: // 获得焦点
			// resume playback
			if (mediaPlayer == null)
				createMediaPlayerIfNeeded();
			else if (!mediaPlayer.isPlaying())
				mediaPlayer.start();
			mediaPlayer.setVolume(1.0f, 1.0f);
			break;

		// Permanent loss stops playback and restores the still image through playFinish.
		case AudioManager.AUDIOFOCUS_LOSS: // 意外焦点丢失
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mState = State.Stopped;
			mAudioFocus = AudioFocus.NoFocusNoDuck;
			playFinish();
			break;

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 暂时丢失焦点
			// Lost focus for a short time, but we have to stop
			// playback. We don't release the media player because playback
			// is likely to resume

			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			break;

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			// 暂时丢失焦点，但允许使用小音量继续播放（Duck
			// 是指降音量），比如消息提示音
			if (mediaPlayer.isPlaying())
				mediaPlayer.setVolume(0.1f, 0.1f);
			break;
		}

	}

	public static synchronized MediaPlayService getInstance() {
		if (instance == null) {
			instance = new MediaPlayService();
		}
		return instance;
	}

	private SoundPool soundPool;

	/**
	 * Bell ID 1 means the custom bell file, falling back to R.raw.system when the file is missing;
	 * any other ID is loaded as a raw resource.
	 */
	private MediaPlayService() {
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		mAudioManager.setMode(AudioManager.ROUTE_ALL);
		// Up to four sounds can play at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

		if (MyApp.getInstance().getBellID() == 1) {
			File file = new File(FileUtil.getBasePath().getAbsolutePath()
					+ "/bell");
			if (file.exists()) {
				this.currentMsgBell = soundPool.load(file.getAbsolutePath(), 1);
			} else {
				if (MyApp.getInstance().getBellID() == 1) {
					this.currentMsgBell = soundPool.load(
							MyApp.getContext(), R.raw.system, 1);
				}
			}

		} else {
			try {
				currentMsgBell = soundPool.load(MyApp.getContext(), MyApp
						.getInstance().getBellID(), 1);
			} catch (Exception e) {
				// A failed load is only logged, leaving currentMsgBell at zero.
				e.printStackTrace();
				Logger.e(e.getMessage());
			}

		}

		this.currentMediaBell = soundPool.load(MyApp.getContext(),
				R.raw.audio, 2);

		audioCheckedFlag = context.getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
				.getBoolean("audio", true);
	}

	public boolean isFirstStart() {
		return firstStart;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Focus is given back before the state and image are reset.
		giveUpAudioFocus();
		mState = State.Stopped;
		playFinish();
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		mState = State.Playing;
	}

	public void palyBusy() {

	}

	public void palyInComing() {

	}

	/**
	 * Only an existing file is played; switching to a different ImageView first restores the
	 * previous one's still frame.
	 */
	public void palyRecord(ImageView image, AnimationDrawable anim2,
			boolean isLeft, String path) {
		File temp = new File(path);
		if (temp.exists()) {
			giveUpAudioFocus();
			anim = anim2;
			if (imageView != image) {
				this.playFinish();
			}
			this.isLeft = isLeft;
			imageView = image;
			currentMusic = temp;
			processPlayRequest();
		}
	}

	public void pauseMedia() {
		// Stops the looping tone started by playMedia.
		this.soundPool.stop(this.StreamID);
	}

	public void playFinish() {
		// Does nothing until palyRecord has supplied both an animation and an image.
		if (anim != null && imageView != null) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			anim.stop();
			if (isLeft)
				imageView.setImageResource(R.drawable.action_l_3);
			else
				imageView.setImageResource(R.drawable.action_r_3);
		}
	}

	public void playMedia() {
		if (audioCheckedFlag) {
			float currentVolumnRatio = getVolumnRatio();
			// Loop -1 repeats the tone until it is stopped; the rate is normal speed.
			this.StreamID = soundPool.play(this.currentMediaBell,
					currentVolumnRatio, currentVolumnRatio,
					1, -1, 1);
		}
	}

	public void playMsg() {

	}

	void playSong() {
		mState = State.Stopped;
		// Stopping before starting restarts the animation from its first frame.
		anim.stop();
		anim.start();
		try {
			if (currentMusic != null) {
				createMediaPlayerIfNeeded();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				fis = new FileInputStream(currentMusic.getAbsolutePath());
				try {
					// The descriptor is handed over before the stream is closed in the finally
					// block.
					mediaPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				mState = State.Preparing;
				// prepare runs synchronously, so start follows immediately.
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnPreparedListener(this);
			}
		} catch (IOException ex) {
			Log.e("MusicService", "IOException playing next song: "
					+ ex.getMessage());
			mState = State.Stopped;
			// After a failed load the player is reset and the still frame restored.
			mediaPlayer.reset();
			playFinish();
			ex.printStackTrace();
		}
	}

	public void playVibrator() {
		// Waits 100 ms, vibrates 200 ms, pauses 100 ms, vibrates 200 ms; -1 means no repeat.
		vibrator.vibrate(new long[] { 100, 200, 100, 200 }, -1);
	}

	void processPlayRequest() {
		// Acts as a toggle: a request while audio is playing stops it instead of starting again.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			this.playFinish();
		} else {

			tryToGetAudioFocus();
			playSong();
		}
	}

	void giveUpAudioFocus() {
		// The state changes only if the focus was actually abandoned.
		if (mAudioFocus == AudioFocus.Focused) {
			if (abandonFocus()) {
				mAudioFocus = AudioFocus.NoFocusNoDuck;
			}
		}
	}

	boolean requestFocus() {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager
				.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
	}

	public void setAudioCheckedFlag(boolean audioCheckedFlag) {
		this.audioCheckedFlag = audioCheckedFlag;
	}

	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}

	public void stopPlay() {
		if (mediaPlayer != null) {
			mState = State.Stopped;
			mediaPlayer.stop();
			playFinish();
		}
	}

	void tryToGetAudioFocus() {
		// Focus is requested only when it is not already held.
		if (mAudioFocus != AudioFocus.Focused && mAudioManager != null
				&& requestFocus()) {
			mAudioFocus = AudioFocus.Focused;
		}
	}

	public float getVolumnRatio() {
		// Example: notification volume 5 of a maximum of 7 gives about 0.71, used for both
		// channels in playMedia.
		return (float) mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
				/ mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
	}

}
