package cn.com.quarelor.ldbook.tools;

import android.content.Context;

import java.io.File;

/** Folders of the app on the device. */
public class FileUtils {

	/** The app's cache folder on shared storage, or the internal one when there is none. */
	public static File getExternalCacheDirectory(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir;
	}
}
