package org.apache.cordova.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.oa.tools.Utils;
import cn.com.quarelor.oa.widgets.ActionBar;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoActivity extends Activity {

	/** 控制条是否保持显示 */
	private boolean showFlag = true;

	private boolean isVideo;

	private ActionBar actionBar;

	/** 视频路径 */
	private String videoPath;

	VideoView videoView;

	/**
	 * Static, so it is shared by every instance; it is assigned in onCreate or checkUri before
	 * playback setup, and dismissed on prepare or on failure.
	 */
	private static ProgressDialog progressDialog;

	private class MyMediaController extends MediaController {

		public MyMediaController(Context context, boolean useFastForward) {
			super(context, useFastForward);
		}

		/**
		 * In audio mode, while showFlag is true, each hide request re-shows the controller.
		 * Completion clears the flag, so the normal hide then applies.
		 */
		@Override
		public void hide() {
			if (!isVideo && showFlag) {
				show();
			} else {
				super.hide();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.oa_video);

		this.isVideo = getIntent().getBooleanExtra("video", false);
		this.videoPath = getIntent().getStringExtra("url");

		videoView = (VideoView) findViewById(R.id.pic);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				finish();
			}

			@Override
			public String getTitleMsg() {
				return isVideo ? getString(R.string.oa_video_play) : getString(R.string.oa_record_play);
			}

			@Override
			public String getTitle() {
				return null;
			}

			@Override
			public int getDrawable() {
				return R.drawable.oa_icon_back;
			}
		});
		if (isVideo) {
			checkUri();
		} else {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.oa_loading_wait), true);
			progressDialog.setCancelable(true);
			PlayVideo();// 直接播放语音
		}

	}

	private void PlayVideo() {
		try {
			// Matches any path ending in the letters mov, with or without a dot before them.
			if (videoPath.endsWith("mov")) {
				Utils.openFile(this, new File(videoPath).getName(), new File(videoPath));
				finish();
				return;
			}
			MyMediaController mediaController = new MyMediaController(this, true);
			mediaController.setAnchorView(videoView);
			Uri video = Uri.parse(videoPath);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);
			videoView.requestFocus();
			// Adds 100 px of bottom padding to the controller.
			mediaController.setPadding(0, 0, 0, 100);

			if (!isVideo) {
				videoView.setBackgroundColor(ContextCompat.getColor(this, R.color.oa_white));
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						showFlag = false;
						// Once showFlag is false, this 60 × 1000 = 60000 ms timeout lets the
						// controller hide normally after a minute.
						mediaController.show(60 * 1000);
					}
				});
			}
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (!isVideo) {
						mediaController.show();// 让控制条直接显示
					}
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Playback starts only after preparation, which is also when the wait dialog
					// closes.
					videoView.start();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			System.out.println("Video Play Error :" + e.toString());
			finish();
		}
	}

	/** 检查链接 */
	private void checkUri() {
		if (this.videoPath.startsWith("http://")) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.oa_downloading_video), true);
			progressDialog.setCancelable(true);
			toDownload();
		} else {
			PlayVideo();// 播放视频
		}
	}

	/** 开始下载文件 */
	private void toDownload() {
		new AsyncTask<Object, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(videoPath);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(30 * 1000);
					conn.setReadTimeout(30 * 1000);
					conn.setInstanceFollowRedirects(true);
					is = conn.getInputStream();
					File file = ImageLoader.getTempFile();// 存在tmp文件中
					// Only a 200 response is saved; any other code reports failure without writing
					// the file.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						byte[] bytes = new byte[4096];
						int len = 0;
						fos = new FileOutputStream(file);
						while ((len = is.read(bytes)) != -1) {
							fos.write(bytes, 0, len);
						}
						fos.flush();
						fos.close();
						is.close();
						JsCache instance = JsCache.getInstance();
						// The original address is mapped to the local copy, and videoPath is then
						// switched so PlayVideo in onPostExecute plays the file.
						instance.putValue(videoPath, file.getAbsolutePath());
						videoPath = file.getAbsolutePath();
						return true;
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				} finally {
					ImageLoader.closeQuietly(fos);
					ImageLoader.closeQuietly(is);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					PlayVideo();
				} else {
					// On failure the user sees an error message, the wait dialog is dismissed, and
					// the activity finishes.
					Toast.makeText(VideoActivity.this, getString(R.string.oa_download_error), Toast.LENGTH_SHORT).show();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					finish();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
