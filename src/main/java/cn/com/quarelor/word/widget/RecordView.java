/*
 * A draggable floating recorder bar with stop and pause buttons and a minute:second clock. Audio
 * goes into temporary AMR part files in the folder from the listener's currentPath. Each pause
 * closes the current part, and each resume starts a new one. Stop hands the collected parts to an
 * executor task that merges them through RecordUtilWordLib and posts the result to MyHandler,
 * which works out the duration from the clock text and calls finishRecord. A Timer ticks the clock
 * from its own thread. initRecord and restore read currentPath from the listener, so
 * setRecordListener must come first.
 */
package cn.com.quarelor.word.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.RecordUtilWordLib;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordView extends LinearLayout {

	/**
	 * Started in init, so the clock runs from construction. It is cancelled on pause and stop and
	 * replaced with a new Timer on resume and restore, because a cancelled Timer cannot be
	 * scheduled again.
	 */
	private Timer timer;
	/**
	 * Advanced only by ClockTask on the timer thread and reset by restore.
	 */
	private int second = 0;
	private int minute = 0;
	private int hour = 0;
	private static final String TIMER_FORMAT = "%s:%s";
	/**
	 * Pads seconds to two digits, so 7 becomes "07"; minutes are not padded.
	 */
	private DecimalFormat DECIMAL_FROMAT = new DecimalFormat("00");
	private Handler handler;
	
	private RecordListener recordListener;
	
	private Button stopButton;
	private Button pauseButton;
	private ImageView recordImage;
	private TextView clock;
	
	/**
	 * Last raw touch position, used to work out drag deltas.
	 */
	private float  last_x;
	private float  last_y;
	
	private MediaRecorder mMediaRecorder;
	/**
	 * The part being recorded now; it is added to tempFiles when its recorder stops.
	 */
	private File mRecAudioFile;//临时的小录音文件，录音过程中录若干段
	private String strTempFile = "recaudio_";
	private List<File> tempFiles=new ArrayList<File>();//临时录音文件的列表
	/**
	 * True between a pause and the next resume; it switches the pause button between the pause and
	 * play icons.
	 */
	private boolean pauseFlag;//暂停标记
	
	/**
	 * The position onLayout re-applies. It starts centred for a 183x100 dp box: if 183 dp is 549
	 * px on a 1080 px wide screen, leftX is (1080-549)/2 = 265.
	 */
	private int leftX,topY;
	private String fileName;//录音的文件名
	
	/**
	 * The screen minus 20 dp at the bottom; a drag is accepted only while the whole bar stays
	 * inside it.
	 */
	private RectF screent;//屏幕的大小区域
	private RectF mRect; //RecordView的大小区域
	
	public RecordView(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint("ResourceAsColor")
	private void init(final Context context) {
		DisplayMetrics dispalyMetrics = MyApplication.getDispalyMetrics();
		
		leftX = (dispalyMetrics.widthPixels - DisplayUtilWordLib.convertDIP2PX(183)) / 2;
		topY = (dispalyMetrics.heightPixels - DisplayUtilWordLib.convertDIP2PX(100)) / 2;

		screent=new RectF(0, 0, dispalyMetrics.widthPixels,dispalyMetrics.heightPixels - DisplayUtilWordLib.convertDIP2PX(20));
		mRect=new RectF();
		
		handler=new MyHandler(this);
		setOrientation(HORIZONTAL);
		int padding = DisplayUtilWordLib.convertDIP2PX(20);
		setPadding(padding / 2, padding / 3, padding / 2, 0);
		setGravity(Gravity.CENTER);
		LayoutParams par = new LayoutParams(DisplayUtilWordLib.convertDIP2PX(183), DisplayUtilWordLib.convertDIP2PX(60));
		par.leftMargin = 10;
		setLayoutParams(par);
		setBackgroundResource(R.drawable.word_recording_bg);
		// stopButton
		LayoutParams stopParams = new LayoutParams(DisplayUtilWordLib.convertDIP2PX(35), DisplayUtilWordLib.convertDIP2PX(35));
		stopParams.leftMargin = DisplayUtilWordLib.convertDIP2PX(8);
		stopParams.topMargin = DisplayUtilWordLib.convertDIP2PX(5);
		stopButton = new Button(context);
		// The fixed ids 1 and 2 are how onListener tells stop and pause apart.
		stopButton.setId(1);
		stopButton.setLayoutParams(stopParams);
		stopButton.setOnClickListener(onListener);
		stopButton.setBackgroundResource(R.drawable.word_record_stop);
		// linearLayout
		LayoutParams linParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linParams.leftMargin = DisplayUtilWordLib.convertDIP2PX(20);
		linParams.rightMargin = DisplayUtilWordLib.convertDIP2PX(20);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(VERTICAL);
		linearLayout.setLayoutParams(linParams);
		linearLayout.setGravity(Gravity.CENTER);
		// recordImage
		LayoutParams imageParams = new LayoutParams(DisplayUtilWordLib.convertDIP2PX(18), DisplayUtilWordLib.convertDIP2PX(28));
		recordImage = new ImageView(context);
		recordImage.setLayoutParams(imageParams);
		recordImage.setBackgroundResource(R.drawable.word_recording);
		// pauseButton
		LayoutParams pauseParams = new LayoutParams(DisplayUtilWordLib.convertDIP2PX(35), DisplayUtilWordLib.convertDIP2PX(35));
		pauseParams.rightMargin = DisplayUtilWordLib.convertDIP2PX(8);
		pauseParams.topMargin = DisplayUtilWordLib.convertDIP2PX(5);
		pauseButton = new Button(context);
		pauseButton.setId(2);
		pauseButton.setLayoutParams(pauseParams);
		pauseButton.setOnClickListener(onListener);
		pauseButton.setBackgroundResource(R.drawable.word_record_pause);

		// textView
		LayoutParams txtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clock = new TextView(context);
		clock.setLayoutParams(txtParams);
		clock.setText("0:00");

		linearLayout.addView(recordImage);
		linearLayout.addView(clock);

		addView(stopButton);
		addView(linearLayout);
		addView(pauseButton);
		
		timer = new Timer();
		// First tick after one second, then every second; each tick adds one second to the clock.
		timer.schedule(new ClockTask(), 1000, 1000);
		
		// An empty click listener makes the bar clickable, so its onTouchEvent consumes
		// ACTION_DOWN and the following MOVE events still reach the touch listener.
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					last_x = event.getRawX();
					last_y = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					float delta_x = event.getRawX() - last_x;
					float delta_y = event.getRawY() - last_y;
					float left=v.getLeft()+delta_x;
					float top=v.getTop()+delta_y;
					float right=v.getRight()+delta_x;
					float bottom=v.getBottom()+delta_y;
					mRect.set(left,top,right,bottom);
					// Moves the bar only if the proposed rectangle lies wholly inside screent.
					if(screent.contains(mRect)){
						leftX = (int)left;
						topY = (int)top;
						layout(leftX, topY, (int)right, (int)bottom);
					}else{
						// 宽度占满屏幕时，只在竖直方向上限制位置
						if((right-left)==(screent.right)){
							// When the bar is exactly as wide as screent, left is pinned to 0 and
							// top is clamped into [0, screent.bottom - height], so a top of -15
							// becomes 0. Any other out-of-bounds move is ignored.
							right=(screent.right);
							if(top<0){
								top=0;
							}
							if(getHeight()+top>screent.bottom){
								top=screent.bottom-getHeight();
							}
							left=0;
							leftX = (int) left;
							topY = (int) top;
							layout(leftX, topY, (int)right, getHeight()+(int)top);
						}
					}
					last_x = (int)event.getRawX();
					last_y = (int)event.getRawY();
					break;
				}
				// Returning false lets the view's own onTouchEvent handle the event too.
				return false;
			}
		});
	}
	
	/**
	 * Starts a new part in the listener's folder. A null folder only shows the cannot-record
	 * toast; any exception also releases the recorder and hides the bar. The calls follow
	 * MediaRecorder's required order: source, format, encoder, output file, prepare, start.
	 */
	public void initRecord(){
		try {
			File currentPath = recordListener.currentPath();
			if(currentPath!=null){
				mMediaRecorder = new MediaRecorder();
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				// createTempFile adds a unique middle part, so each resume writes a separate file.
				mRecAudioFile = File.createTempFile(strTempFile, ".amr", currentPath);
				mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
				mMediaRecorder.prepare();
				mMediaRecorder.start();
			}else{
				Toast.makeText(getContext(), R.string.word_cannot_record, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(mMediaRecorder!=null){
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
			setVisibility(View.GONE);
			Toast.makeText(getContext(), R.string.word_cannot_record, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Holds the view weakly, so queued messages do not keep it alive; what 1 carries clock text
	 * and what 2 carries the merged file path.
	 */
	static class MyHandler extends Handler {
		WeakReference<RecordView> recordView;

		MyHandler(RecordView view) {
			recordView = new WeakReference<RecordView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				String obj=(String) msg.obj;
				recordView.get().clock.setText(obj);
			}else if(msg.what==2){
				String obj=(String) msg.obj;
				// Works out the duration from the clock text: "2:05" gives 125; text with no colon
				// is read as seconds; text that cannot be parsed leaves 0.
				String clockVal = recordView.get().clock.getText().toString();
				int inner=0;
				try {
					if(clockVal.contains(":")){
						String[] split = clockVal.split(":");
						inner=Integer.parseInt(split[0])*60+Integer.parseInt(split[1]);
					}else{
						inner=Integer.parseInt(clockVal);
					}
				} catch (Exception e) {
				}
				recordView.get().recordListener.finishRecord(obj,recordView.get().fileName, String.valueOf(inner));
			}
		}
	}

	/**
	 * Runs on the Timer thread, so it only updates counters and posts text; the TextView changes
	 * in MyHandler. 0:59 rolls over to 1:00.
	 */
	private class ClockTask extends TimerTask {
		@Override
		public void run() {
			if (second == 59) {
				minute = minute + 1;
				second = 0;
			} else {
				second = second + 1;
			}
			String secondStr = DECIMAL_FROMAT.format(second);
			// %s leaves minutes unpadded, giving text like "12:03".
			handler.obtainMessage(1, String.format(TIMER_FORMAT, minute, secondStr)).sendToTarget();
		}
	}

	private View.OnClickListener onListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 1:
				stopRecord();
				break;
			case 2:
				if(!pauseFlag){
					// Pausing stops the clock and closes the current part.
					timer.cancel();
					timer = null;
					pauseRecord();
					pauseFlag=true;
					pauseButton.setBackgroundResource(R.drawable.word_record_play);
				}//暂停  如果继续录音，则重新启动一个录音文件，最后合并 
				else{
					// Resuming needs a new Timer, and initRecord starts a fresh part file; all the
					// parts are merged on stop.
					timer = new Timer();
					timer.schedule(new ClockTask(), 1000, 1000);
					pauseFlag=false;
					pauseButton.setBackgroundResource(R.drawable.word_record_pause);
					initRecord();
				}
				break;
			}
		}
	};

	/**
	 * Does nothing if no recorder is running; otherwise it closes the part and queues it for
	 * merging.
	 */
	private void pauseRecord(){
		if (mRecAudioFile != null && mMediaRecorder!=null) {
			mMediaRecorder.stop();
			mMediaRecorder.release();
			mMediaRecorder = null;
			tempFiles.add(mRecAudioFile);
		}
	}
	
	/**
	 * If the bar is paused, the recorder is already null and the timer already cancelled, so only
	 * the queued parts are merged. The merge runs on the executor, and its result path comes back
	 * as message 2.
	 */
	private void stopRecord() {
		if (mRecAudioFile!=null) {
			if (mMediaRecorder!=null) {
				mMediaRecorder.stop();
				mMediaRecorder.release();
				tempFiles.add(mRecAudioFile);
				mMediaRecorder = null;
				timer.cancel();
				timer = null;
			}
			if(!tempFiles.isEmpty()){
				// A copy is taken because tempFiles is cleared right away and can be refilled by
				// restore while the merge runs.
				final List<File> parts = new ArrayList<File>(tempFiles);
				tempFiles.clear();
				MyApplication.getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						String mergeMp3 = RecordUtilWordLib.mergeParts(fileName,parts);
						handler.obtainMessage(2, mergeMp3).sendToTarget();
					}
				});
			}
		}
	}
	
	public void finish(){
		stopRecord();
	}
	
	public RecordListener getRecordListener() {
		return recordListener;
	}

	/* (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Re-anchors the bar at leftX/topY with its current size, so a parent relayout does not
		// move it back.
		if(changed){
			left=leftX;
			top=topY;
			right=getWidth()+left;
			bottom=getHeight()+top;
			layout(left, top, right, bottom);
		}
	}

	/**
	 * Resets the position, clock and part list, then starts a new timer and a new recording.
	 */
	public void restore(){
		leftX=0;
		topY=0;
		last_x=0;
		last_y=0;
		// Drops parts not yet handed to a merge from the list; the files themselves stay on disk.
		tempFiles.clear();
		second = 0;
		minute = 0;
		hour = 0;
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		timer = new Timer();
		timer.schedule(new ClockTask(), 1000, 1000);
		pauseFlag=false;
		initRecord();
	}
	
	/**
	 * 本地文件名字
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setRecordListener(RecordListener recordListener) {
		this.recordListener = recordListener;
	}
}
