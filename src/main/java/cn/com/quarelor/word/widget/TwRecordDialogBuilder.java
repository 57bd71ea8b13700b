/*
 * Shows a dialog that tracks playback of a MediaPlayer with a seek bar and an mm:ss label.
 * setDuration resets the counters and wires the seek bar so that user drags move the player. It
 * then starts a background thread that adds one second per tick and posts the text to a Handler,
 * which updates both views on the thread that built the dialog. pause, playing and end change the
 * shared mode field that the thread reads. playing and end also wake a paused thread through this
 * object's monitor.
 */
package cn.com.quarelor.word.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.quarelor.word.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class TwRecordDialogBuilder implements Handler.Callback{
	private Context mContext;
	private final Dialog mD;
	
	private SeekBar seekBar;
	private TextView dateView;
	/**
	 * Holds PALYING, PAUSE or END; the timer thread reads it on every pass to decide whether to
	 * tick, wait or exit.
	 */
	private int mode;
	private final static int PALYING = 0;
	private final static int PAUSE = 1;
	private final static int END = 2;

	/**
	 * Elapsed seconds, used directly as seek bar progress because the bar's max is set in seconds.
	 */
	private int mDuration;
	private boolean runFlag;
	/**
	 * Each setDuration call bumps this value, and its thread keeps a copy. An older thread sees
	 * the mismatch and exits, so only the newest thread ticks.
	 */
	private int generation;
	private int second = 0;
	private int minute =0;
	private int hour =0;
	private DecimalFormat DECIMAL_FROMAT = new DecimalFormat("00");
	private static final String TIMER_FORMAT = "%s:%s";
	private Handler handler;
	
	
	private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");   
	
	public TwRecordDialogBuilder(Context context) {
		mContext = context;
		mD = new Dialog(mContext, R.style.word_IgDialog);
		mD.setContentView(R.layout.word_record_dialog);
		// Built with no Looper argument, so handleMessage runs on the looper of the thread that
		// created this builder.
		handler = new Handler(this);
	}

	public Dialog create() {
		return mD;
	}

	public TwRecordDialogBuilder setPositiveButton(final int textId,
			final DialogInterface.OnClickListener listener) {
		bindButton(textId, listener, R.id.button1, DialogInterface.BUTTON_POSITIVE);
		return this;
	}

	/**
	 * A click passes the dialog and which to the listener when one is given, then always dismisses
	 * the dialog.
	 */
	private void bindButton(int textId, final DialogInterface.OnClickListener listener,
			int viewId, final int which) {
		final Button confirmButton = (Button) mD.findViewById(viewId);
		confirmButton.setText(textId);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (null != listener)
					listener.onClick(mD, which);
				mD.dismiss();
			}
		});
	}

	public TwRecordDialogBuilder setCancelable(boolean b) {
		mD.setCancelable(b);
		return this;
	}
	

	public void setDuration(int duration, final MediaPlayer  player){
		Button record=(Button)mD.findViewById(R.id.record);
		record.setBackgroundResource(R.drawable.word_record_pause);
		restore();
		seekBar = (SeekBar)mD.findViewById(R.id.record_length);
		// The bar counts seconds; for example, a duration of 125000 ms gives a max of 125.
		seekBar.setMax(duration/1000);
		seekBar.setProgress(1);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek; otherwise the setProgress in handleMessage would seek the
				// player on every tick.
				if (!fromUser) return;
				int position=1000*progress;
				
				player.seekTo(position);
				mDuration = progress;
				// Resyncs the counters with the dragged position; for example, progress 125 gives
				// second 5, minute 2 and hour 0.
				second = progress % 60;
				minute = (progress / 60) % 60;
				hour = progress / 3600;
				String date = formatter.format(position); 
				dateView.setText(date);
			}
		});

		dateView = (TextView)mD.findViewById(R.id.data);
		dateView.setText("00:00");
		runFlag = true;
		mode = PALYING;
		final int gen = ++generation;
		new Thread(new Runnable() {
			public void run() {
				while(runFlag && gen == generation){
					if(mode == PALYING){
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Checked again after sleeping, so a thread replaced during the sleep does
						// not tick once more.
						if (gen != generation) break;
						// Carries over at 60; for example, minute 1 and second 59 become minute 2
						// and second 0.
						if( second == 59 ){
							minute ++;
							second = 0;
						}else{
							second ++;
						}
						if(minute == 60){
							hour ++;
							minute = 0;
						}
						mDuration ++ ;
						// Only minutes and seconds are shown, zero-padded; minute 3 and second 7
						// give "03:07".
						String date =  String.format(TIMER_FORMAT, DECIMAL_FROMAT.format(minute), DECIMAL_FROMAT.format(second));
						handler.obtainMessage(1,date).sendToTarget();
					}else if (mode == PAUSE){
						synchronized (TwRecordDialogBuilder.this) {
							try {
								// The mode is checked again under the lock before waiting, so the
								// thread does not wait if playing() or end() ran in between.
								if (mode == PAUSE) TwRecordDialogBuilder.this.wait();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else{
						break;
					}
				}
			}
		}).start();
	}
	
	public void seek(int position){
	}
	
	/**
	 * Only sets the mode. The thread finishes its current one-second tick, then blocks in the
	 * PAUSE branch on its next pass.
	 */
	public void pause(){
		mode = PAUSE;
		Button record =(Button)mD.findViewById(R.id.record);
	}
	
	public void playing(){
		mode = PALYING;
		Button record =(Button)mD.findViewById(R.id.record);
		record.setBackgroundResource(R.drawable.word_record_pause);
		synchronized (TwRecordDialogBuilder.this) {
			TwRecordDialogBuilder.this.notify();
		}
	}
	
	/**
	 * Clearing runFlag and calling notifyAll lets a paused thread wake up and leave its loop.
	 */
	public void end(){
		mode = 2;
		runFlag = false;
		synchronized (TwRecordDialogBuilder.this) {
			TwRecordDialogBuilder.this.notifyAll();
		}
	}
	
	public void setListener(final RecordListener listener){
		Button record =(Button)mD.findViewById(R.id.record);
		// Picks the callback from the current mode; the click itself does not change the mode.
		record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mode == PALYING ){
					listener.pause();
				}else{
					listener.continuePlay();
				}
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what == 1 is handled; any other message returns false.
		boolean flag = false;
		switch(msg.what){
			case 1:{
				dateView.setText((String)msg.obj);
				seekBar.setProgress(mDuration);
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Zeroes the counters only; the views and any running thread are left as they are.
	 */
	public void restore(){
		second = 0;
		minute = 0;
		hour = 0;
		mDuration = 0;
	}
}
