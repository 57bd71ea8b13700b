/*
 * Records a camera video into a file named by the current time in milliseconds in the video
 * directory, then lets the user replay, re-record or send it. The recordBtn tag carries the state:
 * 0 before recording, 1 once recording has started, and it stays 1 after stopping. backClick sends
 * only when the tag is 1; close, back, pause and the "video_finish" broadcast reset it to 0 first,
 * so they discard. Sending returns result code 1 with the video and JPEG thumbnail names. The
 * camera preview surface is built in code and rebuilt on each camera switch, while playback uses
 * the layout's videoView. MainTabActivity.ISRECORDING is true only while recording.
 */
package cn.com.quarelor.ldbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.quarelor.ldbook.listener.CameraListener;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.widget.MyProgressBar;
import cn.com.quarelor.spbook.R;

import com.skd.androidrecording.video.AdaptiveSurfaceView;
import com.skd.androidrecording.video.CameraHelper;
import com.skd.androidrecording.video.PlaybackHandler;
import com.skd.androidrecording.video.VideoPlaybackManager;
import com.skd.androidrecording.video.VideoRecordingHandler;
import com.skd.androidrecording.video.VideoRecordingManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录制界面
 */
public class VideoRecordingActivity extends Activity implements
		OnClickListener, CameraListener {

	/**
	 * Created once, on the first initVideoView call, and kept across camera switches, which only
	 * rebind its surface.
	 */
	private VideoRecordingManager recordingManager;
	
	private ImageView clostBtn;
	private ImageView recordBtn;
	private ImageView playBtn;
	private Button reRecordBtn;
	private Button sendBtn;
	private ImageView switchBtn;
	private AdaptiveSurfaceView videoView;
	private AdaptiveSurfaceView playView;
	private ImageView thumbImgView;
	private File videoFile;
	private String filename;
	/**
	 * Null until onPrepareRecording fills it with the camera's supported video size; it is then
	 * passed to startRecording.
	 */
	private Size videoSize = null;
	private VideoPlaybackManager playbackManager;
	private boolean isDown = false;
	/**
	 * Set only by the send button. onPause checks it so that the pause caused by finishing after a
	 * send does not run backClick again.
	 */
	boolean isSend = false;
	private MyProgressBar timeView;
	private  RelativeLayout mainView;

	@Override
	public void onClick(View v) {
		if(v==playView){
			Integer tag = (Integer) playBtn.getTag();
			if(isDown&&tag==1)
			{
				playBtn.setImageResource(R.drawable.icon_video_play);
				playBtn.setTag(0);
				playbackManager.pause();
			}
		}
		int id = v.getId();
		if (id == R.id.close_mic) {
			recordBtn.setTag(0);
			backClick();
		}else if(id == R.id.rotate_camera)
		{
			switchCamera();
		}else if(id == R.id.img)
		{
			// Tag 0 starts a recording. Tag 1 stops it and switches the screen to review mode with
			// a thumbnail and a playback surface.
			Integer tag = (Integer) recordBtn.getTag();
			//tag==0未开始，tag==1开始录制
			if(tag==0)
			{
				recordBtn.setImageResource(R.drawable.icon_reocrd_stop);
				recordBtn.setTag(1);
				record();
			}else if(tag==1)
			{
				MainTabActivity.ISRECORDING=false;
				timeView.setVisibility(View.GONE);
				try {
					recordingManager.stopRecording();
					timeView.endTimer();
					findViewById(R.id.frame).setVisibility(View.GONE);
					findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
					
					playView.setVisibility(View.VISIBLE);
					
					Bitmap cover=ThumbnailUtils.createVideoThumbnail(filename, Thumbnails.MINI_KIND);
					thumbImgView.setImageBitmap(cover);
						thumbImgView.setVisibility(View.VISIBLE);

							// The playback manager is made on the first stop and reused
							// afterwards; setupPlayback is called every time with the latest
							// filename.
							if (playbackManager == null) {
								playbackManager = new VideoPlaybackManager(this, playView,
										new PlaybackHandler() {
	
											@Override
											public void onCompletion() {
												thumbImgView
														.setVisibility(View.VISIBLE);
												playBtn.setImageResource(R.drawable.icon_video_play);
												playBtn.setTag(0);
												isDown = true;
											}
	
											@Override
											public void onPreparePlayback() {
												// Once playback is prepared, the camera preview is
												// hidden and the play button appears.
												videoView.setVisibility(View.GONE);
												playBtn.setVisibility(View.VISIBLE);
												isDown = true;
											}
										});
							}
							playbackManager.setupPlayback(filename);
						
					}catch (Exception e) {
					e.printStackTrace();
					Logger.e(e.getMessage());
					Toast.makeText(VideoRecordingActivity.this,
							getString(R.string.video_error), Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			}
		}else if(id == R.id.button1)
		{
			// Re-record stops playback, deletes the last file, resets both tags to 0 and swaps the
			// review views back to the camera preview.
			isSend=false;
			thumbImgView.setVisibility(View.GONE);
			playbackManager.getPlayerManager().stopPlaying();
			if(!TextUtils.isEmpty(filename)){
				new File(filename).delete();
			}
			
			playBtn.setTag(0);
			recordBtn.setTag(0);
			recordBtn.setImageResource(R.drawable.word_icon_reocrd_start);
			findViewById(R.id.frame).setVisibility(View.VISIBLE);
			findViewById(R.id.action_bar).setVisibility(View.GONE);
			findViewById(R.id.rotate_camera).setVisibility(View.VISIBLE);
			playBtn.setImageResource(R.drawable.icon_video_play);
			playBtn.setVisibility(View.GONE);
			playView.setVisibility(View.INVISIBLE);
			videoView.setVisibility(View.VISIBLE);
			
		}else if(id == R.id.button2)
		{
			// isSend is set before backClick so the onPause that follows finishing skips a second
			// backClick.
			isSend=true;
			backClick();
		}else if(id == R.id.button3)
		{
			int index = (Integer) playBtn.getTag();
			thumbImgView.setVisibility(View.GONE);
			if (index == 0) {
				playBtn.setImageDrawable(null);
				playBtn.setTag(1);
				playbackManager.start();
			} 
		}
	}

	/**
	 * With tag 1, the recording is returned to the caller with a thumbnail. Any other tag stops
	 * any recording in progress, deletes the file and closes the screen.
	 */
	private void backClick() {
		MainTabActivity.ISRECORDING=false;
		Integer tag = (Integer) recordBtn.getTag();
		if(1==tag) {
			Intent intent = new Intent();

			File file1 = new File(filename);
			intent.putExtra("videofile", file1.getName());
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filename,
					Thumbnails.MINI_KIND);
			// The thumbnail is written beside the video, named by the current milliseconds plus
			// ".jpg", as a JPEG at quality 50.
			File file = new File(videoFile, System.currentTimeMillis()
					+ ".jpg");
			FileOutputStream fos;
			try {
				file.createNewFile();
				fos = new FileOutputStream(file);
				// createVideoThumbnail can return null, for example for a file it cannot read, so
				// a drawn icon is saved instead.
				if (bitmap != null) {
					bitmap.compress(CompressFormat.JPEG, 50, fos);
				} else {
					// The record icon is a shape drawable, which BitmapFactory cannot decode, so it
					// is drawn onto a bitmap.
					Drawable icon = getResources().getDrawable(R.drawable.word_icon_reocrd_start);
					Bitmap fallback = Bitmap.createBitmap(icon.getIntrinsicWidth(),
							icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					icon.setBounds(0, 0, fallback.getWidth(), fallback.getHeight());
					icon.draw(new Canvas(fallback));
					fallback.compress(CompressFormat.JPEG, 50, fos);
				}
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
			intent.putExtra("imgfile", file.getName());
			// Result code 1 carries bare file names, "videofile" and "imgfile", which are relative
			// to the video directory.
			setResult(1, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}else{
			if(recordingManager!=null){
				recordingManager.stopRecording();
			}
			if(!TextUtils.isEmpty(filename)){
				new File(filename).delete();
			}
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}
	/**
	 * Builds a new centred preview surface and inserts it at child index 0 of the main layout,
	 * beneath its other views. Later calls from switchCamera keep the manager, rebind it to the
	 * new surface and switch camera.
	 */
	private void initVideoView() {
		
		videoView = new AdaptiveSurfaceView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, so the rule is turned on.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		videoView.setLayoutParams(params);
		mainView.addView(videoView, 0);
		if(recordingManager==null)
		{
			recordingManager = new VideoRecordingManager(videoView, recordingHandler,this);
		}else
		{
			recordingManager.changeSurfaceView(videoView);
			recordingManager.getCameraManager().switchCamera();
		}
	}

	/**
	 * Creates an empty file without an extension, named by the current milliseconds, and records
	 * into it. A createNewFile failure is only logged, and recording is still attempted with that
	 * path.
	 */
	private void record() {
		timeView.setVisibility(View.VISIBLE);
		timeView.startTimer();
		File file = new File(videoFile, System.currentTimeMillis() + "");
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		filename = file.getAbsolutePath();
			startRecording();
	}
	
	private void startRecording() {
		boolean status = recordingManager.startRecording(filename,
				videoSize,this);

		// A failed start closes the screen. On success the camera switch is hidden until re-record
		// shows it again.
		if (status) {
			switchBtn.setVisibility(View.GONE);
			MainTabActivity.ISRECORDING=true;
		} else {
			Toast.makeText(VideoRecordingActivity.this, getString(R.string.nouse_this), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * The old surface must be removed before initVideoView adds a new one at index 0, otherwise
	 * both previews would stay in the layout.
	 */
	private void switchCamera() {
		recordingManager.stopPreview();
		mainView.removeView(videoView);
		initVideoView();
	}
	
	/**
	 * getVideoSize returns the cached size, and onPrepareRecording refreshes it from the current
	 * camera and applies it as the preview size.
	 */
	private VideoRecordingHandler recordingHandler = new VideoRecordingHandler() {

		@Override
		public int getDisplayRotation() {
			return VideoRecordingActivity.this.getWindowManager()
					.getDefaultDisplay().getRotation();
		}

		@Override
		public Size getVideoSize() {
			return videoSize;
		}

		@Override
		public boolean onPrepareRecording() {

			videoSize = CameraHelper
					.getCameraSupportedVideoSizes(recordingManager
							.getCameraManager().getCamera());
			updateVideoSizes();
			return false;
		}
	};
	
	private void updateVideoSizes() {
		recordingManager.setPreviewSize(videoSize);
	}

	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The receiver is registered before any early finish, so the unregister in onDestroy
		// always has a matching registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction("video_finish");
		registerReceiver(delReceiver, filter);
		
		try {
		    // Creating and releasing a MediaRecorder checks that recording is available; if that
		    // throws, the screen closes with a toast.
		    MediaRecorder rec = new MediaRecorder();
		    rec.release();
		} catch (Exception e) {
			Toast.makeText(VideoRecordingActivity.this, getString(R.string.video_p_fail_author), Toast.LENGTH_SHORT).show();
		    finish();
		    return;
		}
		MainTabActivity.ISRECORDING=false;
		setContentView(R.layout.video_rec);
		timeView = (MyProgressBar)findViewById(R.id.time);
		if (!FileUtil.checkExternalStorageAvailable()) {
			Toast.makeText(this, getString(R.string.no_read_sdcard),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mainView = (RelativeLayout) findViewById(R.id.main);

		FileUtil.getBasePath();
		videoFile = FileUtil.getVideoPath();
		timeView.setListener(mListener);
		initVideoView();
			playView = (AdaptiveSurfaceView) findViewById(R.id.videoView);
			playView.setOnClickListener(this);
		
		clostBtn = (ImageView) findViewById(R.id.close_mic);
		playBtn = (ImageView) findViewById(R.id.button3);
		playBtn.setTag(0);
		playBtn.setOnClickListener(this);
		clostBtn.setOnClickListener(this);
		switchBtn = (ImageView) findViewById(R.id.rotate_camera);
		thumbImgView = (ImageView) findViewById(R.id.image_icon);
		recordBtn = (ImageView) findViewById(R.id.img);
		recordBtn.setOnClickListener(this);
		reRecordBtn = (Button) findViewById(R.id.button1);
		sendBtn = (Button) findViewById(R.id.button2);
		reRecordBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		recordBtn.setTag(0);
		// The camera switch button is shown only when the device reports more than one camera.
		if(recordingManager.getCameraManager().hasMultipleCameras())
			switchBtn.setOnClickListener(this);
		else
			switchBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		MainTabActivity.ISRECORDING=false;
		if (recordingManager != null) {
			recordingManager.dispose();
			recordingHandler = null;
		}
		if (playbackManager != null)
			playbackManager.dispose();
		if(timeView != null)
			timeView.endTimer();
		if(delReceiver != null)
			unregisterReceiver(delReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the tag to 0 so backClick discards the recording rather than sending it.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			recordBtn.setTag(0);
			backClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen without sending discards the recording and finishes.
		if(!isSend) {
			recordBtn.setTag(0);
			backClick();
		}
	}

	@Override
	public void fail() {
		Toast.makeText(VideoRecordingActivity.this, getString(R.string.video_p_fail_author), Toast.LENGTH_SHORT).show();

		finish();
	}
	
	private BroadcastReceiver delReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String groupid = intent.getStringExtra("groupid");
			// Only a broadcast whose "groupid" equals this activity's own "groupid" extra closes
			// the screen, and the recording is discarded.
			if (groupid.equals(VideoRecordingActivity.this.getIntent().getStringExtra("groupid"))) {
				recordBtn.setTag(0);
				backClick();
			}
		}
	};
	
	private MyProgressBar.MediaRecordListener mListener = new MyProgressBar.MediaRecordListener() {

		@Override
		public void finish() {
			// When the progress timer finishes, a click on recordBtn is posted to the UI thread.
			// With tag 1 this runs the normal stop-and-review path.
			VideoRecordingActivity.this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					VideoRecordingActivity.this.onClick(recordBtn);
				}
			});
		}
	};

}
