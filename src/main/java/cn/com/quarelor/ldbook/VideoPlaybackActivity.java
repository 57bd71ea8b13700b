/*
 * Shows a video's thumbnail and plays the video, either from a file in the local video directory
 * or after downloading it from the server. onCreate reads the "video_msg" extra. A "||" in the
 * video URL means a local file name that is set up at once. Otherwise a server URL and a local
 * target file, named by Md5.encode of that URL, are prepared. The first tap on button3 downloads
 * the file on a worker thread if it is absent, and then playback starts. Later taps on button3 and
 * the video view start and pause playback, tracked by the button's 0/1 tag, loadFlag and isDown.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Md5;
import cn.com.quarelor.spbook.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.skd.androidrecording.video.AdaptiveSurfaceView;
import com.skd.androidrecording.video.PlaybackHandler;
import com.skd.androidrecording.video.VideoPlaybackManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 播放本地视频
 */
public class VideoPlaybackActivity extends BaseActivity implements
		ConfigureTitleBar, OnClickListener {
	private VideoMsgItem msgItem;
	private AdaptiveSurfaceView videoView;
	private ImageView thumbImgView;
	private ImageView playBtn;
	private File videoFile;
	private VideoPlaybackManager playbackManager;
	/**
	 * Becomes true once the player reports it is prepared or has completed; a tap on the video
	 * view pauses only when it is true.
	 */
	private boolean isDown = false;
	private PlaybackHandler playbackHandler = new PlaybackHandler() {

		@Override
		public void onCompletion() {
			thumbImgView.setVisibility(View.VISIBLE);
			playBtn.setImageResource(R.drawable.icon_video_play);
			// Tag 0 means stopped or paused and 1 means playing. onClick unboxes it as an Integer,
			// so it must be set before any tap, as onCreate does.
			playBtn.setTag(0);
			isDown = true;
		}

		@Override
		public void onPreparePlayback() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					isDown = true;
				}
			});
		}
	};
	private File localFile;
	private ImageView progressBar;
	private HttpURLConnection conn;
	/**
	 * True once a local file is ready and set up. onClick skips a second setupPlayback when it is
	 * true, and onDestroy deletes localFile and disconnects only when it is false.
	 */
	private boolean loadFlag = false;
	private String videoUrl;

	/**
	 * Runs on the worker thread started by onClick. It streams the response into localFile in
	 * 4096-byte chunks, then returns to the UI thread to set up and start playback. On any
	 * exception it removes the file and shows the play button again.
	 */
	private void downloadVideo() {
		InputStream is = null;
		try {
			URL url = new URL(videoUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30*1000);  
			conn.setReadTimeout(30*1000);  
			conn.setInstanceFollowRedirects(true);
			is = conn.getInputStream();
			// Any status other than 200 becomes an IOException, so the catch below removes the
			// file instead of keeping a non-video body.
			if (conn.getResponseCode() != 200) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			localFile.createNewFile();
			byte[] bs = new byte[4096];
			FileOutputStream fos = new FileOutputStream(localFile);
			int len = -1;
			while ((len = is.read(bs)) != -1) {
				fos.write(bs, 0, len);
			}
			fos.flush();
			fos.close();
			is.close();

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loadFlag = true;
					playBtn.setVisibility(View.VISIBLE);
					progressBar.startAnimation(AnimationUtils.loadAnimation(
							VideoPlaybackActivity.this, R.anim.popup_out));
					progressBar.setVisibility(View.GONE);
					playVideo();
					// Re-enters the play path: localFile now exists, loadFlag is true and the tag
					// is 0, so onClick sets the tag to 1, skips playVideo and calls start.
					onClick(playBtn);
				}
			});

		} catch (Exception e) {
			loadFlag =false;
			// A partial file must not remain, because onClick would then see that localFile exists
			// and try to play it instead of downloading again.
			localFile.delete();// 下载失败时删除文件
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
			Logger.e(e.getMessage());
			// The spinner gives way to the play button again, so a tap can retry.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressBar.clearAnimation();
					progressBar.setVisibility(View.GONE);
					playBtn.setVisibility(View.VISIBLE);
					Toast.makeText(VideoPlaybackActivity.this,
							getString(R.string.download_file_failed), Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}

	/**
	 * Sets up the manager with localFile when it exists; a setup failure closes the screen with a
	 * toast. Without the file it only looks up the spinner view again.
	 */
	private void playVideo() {
		if (localFile != null && localFile.exists()) {
			loadFlag = true;
			try {
				playbackManager.setupPlayback(localFile.getAbsolutePath());
			} catch (Exception e) {
				this.finish();
				Toast.makeText(VideoPlaybackActivity.this,
						getString(R.string.video_p_fail), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			progressBar = (ImageView) findViewById(R.id.refresh_icon);
		}
	}

	@Override
	public String getBarTitle() {
		return getString(R.string.video_p);
	}

	@Override
	public BarItem getLeft() {
		BarItem barItem = new BarItem();
		barItem.drawable = R.drawable.back;
		barItem.listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				VideoPlaybackActivity.this.finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		};
		return barItem;
	}

	@Override
	public BarItem getRight() {
		return null;
	}

	/**
	 * button3播放按钮
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button3) {
			// localFile is null in the local-path case, so only server videos download here. The
			// early return leaves the tag at 0 until downloadVideo calls onClick again.
			if (localFile != null && !localFile.exists()) {
				progressBar.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.rotate_spinner);
				animation.reset();
				progressBar.startAnimation(animation);
				playBtn.setVisibility(View.GONE);

				new Thread(new Runnable() {

					@Override
					public void run() {
						downloadVideo();
					}
				}).start();
				return;
			}
			int index = (Integer) playBtn.getTag();
			thumbImgView.setVisibility(View.GONE);
			// Only tag 0 is handled, so a tap while playing does nothing here; pausing goes
			// through the video-view branch.
			if (index == 0) {
				playBtn.setImageDrawable(null);
				playBtn.setTag(1);
				// A file set up already (loadFlag) goes on from where it was paused.
				if (!loadFlag) {
					playVideo();// 有视频才播放
				}
				playbackManager.start();
			} 
		} else if (id == R.id.videoView) {
			int index = (Integer) playBtn.getTag();
			// Pauses only after the player is prepared and while it is playing. For example, with
			// isDown true and tag 1, the tag becomes 0 and the icon returns.
			if (isDown && index == 1) {
				playBtn.setImageResource(R.drawable.icon_video_play);
				playBtn.setTag(0);
				playbackManager.pause();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);
		
		Intent intent = getIntent();
		msgItem = (VideoMsgItem) intent.getSerializableExtra("video_msg");
		// An empty video URL closes the screen before any views or the playback manager are set
		// up.
		if(TextUtils.isEmpty(msgItem.getVideoUrl())){
			this.finish();
			Toast.makeText(VideoPlaybackActivity.this,
					getString(R.string.video_noexist), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		thumbImgView = (ImageView) findViewById(R.id.image_icon);
		FileUtil.getBasePath();
		videoFile = FileUtil.getVideoPath();
		// With "||", the part before it names a thumbnail in the video directory, e.g. "a.jpg||b"
		// gives videoPath/a.jpg. Without it, the whole message is loaded as a path under the file
		// base URL plus "postdata/".
		if (msgItem.getMsg().contains("||")) {
			thumbImgView.setImageURI(Uri.parse(videoFile
					+ "/"
					+ msgItem.getMsg().split("\\|\\|")[0]));
		} else {
			ImageLoader.getInstance().displayImage(String.format(MyApp.getInstance().getFileBaseUrl(0)+"postdata/%s", msgItem.getMsg()), thumbImgView);
		}
		playBtn = (ImageView) findViewById(R.id.button3);
		playBtn.setVisibility(View.VISIBLE);
		playBtn.setOnClickListener(this);
		playBtn.setTag(0);
		videoView = (AdaptiveSurfaceView) findViewById(R.id.videoView);
		videoView.setOnClickListener(this);
		playbackManager = new VideoPlaybackManager(this, videoView,
				playbackHandler);
		// The same "||" convention applies to the video: the first segment is a file already in
		// the video directory, and the screen closes if that file is missing.
		if(msgItem.getVideoUrl().contains("||")) {
			videoFile = new File(videoFile, msgItem
					.getVideoUrl().split("\\|\\|")[0]);
			if (!videoFile.exists()) {
				this.finish();
				Toast.makeText(VideoPlaybackActivity.this,
						getString(R.string.video_noexist), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Marks the local file as ready, so onDestroy never deletes it and the first tap goes
			// straight to start.
			loadFlag = true;
			try {
				playbackManager.setupPlayback(videoFile.getAbsolutePath());
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(VideoPlaybackActivity.this,
								getString(R.string.video_p_fail), Toast.LENGTH_SHORT)
								.show();
					}
				});
				this.finish();
			}
		}else {
			videoUrl = String.format(MyApp.getInstance().getFileBaseUrl(0)+"postdata/%s", msgItem.getVideoUrl());
			String md5Name = Md5.encode(videoUrl);
			// Whether this file already exists decides, at the first tap, between playing it and
			// downloading it.
			localFile = new File(videoFile.getAbsoluteFile()+"/"+ md5Name);
			progressBar = (ImageView) findViewById(R.id.refresh_icon);
		}
	}

	@Override
	protected void onDestroy() {
		if (playbackManager != null) {
			playbackManager.dispose();
		}
		playbackHandler = null;
		// loadFlag false means no file was ever set up, so the file, which may be partial, is
		// removed and the download connection is closed.
		if(!loadFlag){
			if (localFile != null) {
				localFile.delete();
			}
			if(conn!=null){
				conn.disconnect();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (playbackManager != null) {
			playbackManager.pause();
		}
		// Finishing on pause means leaving the screen ends the activity rather than keeping a
		// paused player.
		finish();
	}
}
