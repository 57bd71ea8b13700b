package cn.com.quarelor.ldbook.util;

import android.media.AudioManager;
import android.media.MediaRecorder;

import java.io.File;

/** Starts and stops a voice recording (AMR), keeping the phone silent while it records. */
public class MediaRecorderUtil {

	public static void startRecorder(AudioManager audioManager, MediaRecorder mediaRecorder, File file) {
		try {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setOutputFile(file.getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Stops the recording and gives the phone back its ringer mode. */
	public static void stopRecord(AudioManager audioManager, MediaRecorder mediaRecorder, int ringerMode) {
		try {
			if (mediaRecorder != null) {
				mediaRecorder.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			audioManager.setRingerMode(ringerMode);
			if (mediaRecorder != null) {
				mediaRecorder.release();
			}
		}
	}
}
