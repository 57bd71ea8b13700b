package cn.com.quarelor.ldbook.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The microphone permission the voice recorder needs. */
public class PermissionUtils {

	/** True when recording is allowed; else asks for it under requestCode and returns false. */
	public static boolean autoPermission(Activity activity, int requestCode) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
		return false;
	}
}
