/*
 * Shows a dialog that records microphone audio to a temporary AMR file while a clock counts
 * elapsed time. It then either hands the file path to a PhonePlugin or deletes the file. show()
 * calls start(), which wires the two buttons, starts a Timer whose ClockTask ticks once a second,
 * and starts the MediaRecorder through initRecord. ClockTask runs on the timer thread, so it sends
 * the formatted time to MyHandler, which updates the clock TextView on the handler's thread. The
 * recorder and timer are shared between initRecord and onClick; a null recorder means setup
 * failed, and any click then just closes the dialog.
 */
package org.apache.cordova.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.oa.tools.FileUtil;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音dialog
 */
public class AudioRecordDialog implements View.OnClickListener {
	 private final Dialog dialog;
	 private Context mContext;
	 private MediaRecorder mMediaRecorder;
	 private File mRecAudioFile;
	 // 显示录音时长
	 private TextView clock; 
	 private Handler handler;
	
	 /**
	  * The hour, minute and second counters are changed only by ClockTask on the timer thread.
	  */
	 private int second = 0;//秒
	 private int minute = 0;//分
	 private int hour = 0;//小时
	 private DecimalFormat DECIMAL_FROMAT = new DecimalFormat("00");
	
	 private static final String TIMER_FORMAT = "%s:%s:%s";// 计时格式
	/**
	  *  定义一个计时器，每个一秒在原来的基础之上+1
	  */
	 private Timer timer;
	
	 /**
	  * Only builds the view; recording starts when show() is called.
	  */
	 public AudioRecordDialog(Context context, PhonePlugin plugin) {
		 //获取dialog实例
		 this.mContext = context; 
		 dialog = new Dialog(context, R.style.oa_IgDialog);
		 dialog.setContentView(R.layout.oa_process_dialog);
		 
		 //设置视图
		 dialog.findViewById(R.id.refresh_icon).setVisibility(View.GONE);
	     clock = ((TextView) dialog.findViewById(R.id.record));
	     this.plugin = plugin;
	 }
	
	 /**
	  * 绑定按钮事件，启动计时并开始录音
	  */
	 private void start() {
		 // 事件处理
		 handler = new MyHandler(this);
		 dialog.findViewById(R.id.button1).setOnClickListener(this);
		 dialog.findViewById(R.id.button2).setOnClickListener(this);
		 clock.setText("00:00:00");
		 // 计时器任务
		 timer = new Timer();
		 // The first tick comes after one second and then every second, so the display begins at
		 // the 00:00:00 set just above.
		 timer.schedule(new ClockTask(), 1000, 1000);
		 
		 // The timer is already running here, so initRecord's failure path has to cancel it as
		 // well as release the recorder.
		 initRecord();
	 }
	
	 public Dialog create() {
		 return dialog;
	 }
	 
	 private String strTempFile = "recaudio_";
	 private PhonePlugin plugin;
	 public void initRecord(){
		try{
			 File file=FileUtil.getBasePath();
			 File dest = new File(file, "audio");
			 if (!dest.exists()) { //判断文件是否已经存在
				 dest.mkdir();
			 }
			// 创建录音器
			 mMediaRecorder = new MediaRecorder();
			// 设置音频录入源
			 mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置录制音频文件的格式
			 mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			// 设置音频文件的编码
			 mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			 // createTempFile adds a unique part between the prefix and ".amr", so repeated
			 // recordings do not overwrite each other.
			 mRecAudioFile = File.createTempFile(strTempFile, ".amr", dest);
			// 设置输出文件的路径
			 mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
			 // MediaRecorder needs source, format, encoder and output file set before prepare, and
			 // prepare before start.
			 mMediaRecorder.prepare();
			 mMediaRecorder.start();
		}catch(Exception e){
			// Any failure in setup or start releases the recorder, stops the clock and shows a toast.
			if (mMediaRecorder != null) {
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			Toast.makeText(mContext, mContext.getString(R.string.oa_record_fail), Toast.LENGTH_SHORT).show();
		}
	 }
	
	@Override
	public void onClick(View paramView) {
		int i = paramView.getId();
		if (mMediaRecorder == null) {
			dialog.dismiss();
			return;
		}
		
		if (i == R.id.button1){//录音完成
			mMediaRecorder.stop();
			mMediaRecorder.release();
			mMediaRecorder = null;
			timer.cancel();
			timer = null;
			Intent data = new Intent();
			data.putExtra("filepath", mRecAudioFile.getAbsolutePath());
			// Delivers the path in the "filepath" extra with request code 0 and RESULT_OK, as if
			// an activity had returned it.
			plugin.onActivityResult(0, Activity.RESULT_OK, data);
			dialog.dismiss();
		}else if(i == R.id.button2){//取消录音
			mMediaRecorder.stop();
			mMediaRecorder.release();
			mMediaRecorder = null;
			timer.cancel();
			timer = null;
			// Cancelling deletes the partial recording instead of passing it on.
			mRecAudioFile.delete();
			dialog.dismiss();
		}
	}
	
	/**
	 * Returns this so calls can be chained before show().
	 */
	public AudioRecordDialog setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}
	
	public void show() {
		start();
		dialog.show();
	}
	
	/**
	 * 计时器
	 */
	private class ClockTask extends TimerTask{
		@Override
		public void run() {
			// Example: at 00:00:59 the next tick sets second to 0 and minute to 1, giving
			// 00:01:00; when minute reaches 60 it rolls into the hour.
			if(second == 59){
				minute++;
				second = 0;
			}else{
				second++;
			}
			if(minute == 60){
				hour++;
				minute = 0;
			}
			
			String strHour = DECIMAL_FROMAT.format(hour);
			String strMinute = DECIMAL_FROMAT.format(minute);
			String strSecond = DECIMAL_FROMAT.format(second);
			
			String strClock = String.format(TIMER_FORMAT, strHour,strMinute,strSecond);
			// What code 1 is the only one MyHandler acts on.
			handler.obtainMessage(1, strClock).sendToTarget();
		}
	}

	static class MyHandler extends Handler{
		/**
		 * A weak reference, so pending messages do not by themselves keep the dialog object alive.
		 */
		WeakReference<AudioRecordDialog>  recordView;
		MyHandler(AudioRecordDialog recordView) {
			this.recordView = new WeakReference<AudioRecordDialog>(recordView);
		}

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				String strClock = (String) msg.obj;
				recordView.get().clock.setText(strClock);
			}
		}
	}
	
}
