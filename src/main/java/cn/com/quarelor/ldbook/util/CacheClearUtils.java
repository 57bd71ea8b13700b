package cn.com.quarelor.ldbook.util;

import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import cn.com.quarelor.ldbook.MyApp;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of what the office module keeps on the device, in three kinds: pictures (taken, cut, stickers,
 * avatars, the image cache), files (received, downloaded, videos) and the rest, for the clear-cache screen.
 * Each size is a text such as "0B" or "1.50MB" (FileUtil.getFileLengthString); an empty kind starts with "0".
 */
public class CacheClearUtils {
	private static final String[] IMAGES = {"temp", "emoji", "avatar"};
	private static final String[] FILES = {"files", "download", "video"};

	public static String getImageSize() {
		return FileUtil.getFileLengthString(imageBytes());
	}

	public static String getFilesSize() {
		return FileUtil.getFileLengthString(filesBytes());
	}

	public static String getOtherSize() {
		return FileUtil.getFileLengthString(otherBytes());
	}

	public static String getAllFilesSize() {
		return FileUtil.getFileLengthString(imageBytes() + filesBytes() + otherBytes());
	}

	/** The share of the device storage the three kinds take, in percent ("0.02%"). */
	public static String getSDPerSize() {
		File root = FileUtil.checkExternalStorageAvailable() ? Environment.getExternalStorageDirectory()
				: MyApp.getContext().getFilesDir();
		long total = new StatFs(root.getPath()).getTotalBytes();
		long used = imageBytes() + filesBytes() + otherBytes();
		return new DecimalFormat("0.00").format(total == 0 ? 0 : used * 100.0 / total) + "%";
	}

	/** Deletes the folder with all it holds; tells the handler 0 when there was nothing to delete. */
	public static void clearCaches(File folder, Handler handler) {
		if (size(folder) == 0) {
			handler.sendEmptyMessage(0);
		}
		FileUtil.deleteFile(folder);
	}

	private static long imageBytes() {
		return size(MyApp.getContext().getCacheDir()) + inBase(IMAGES);
	}

	private static long filesBytes() {
		return inBase(FILES);
	}

	/** The rest of the module's folder, and the folder of the former version (quarelorIM). */
	private static long otherBytes() {
		return size(FileUtil.getBasePath()) - inBase(IMAGES) - inBase(FILES)
				+ size(new File(Environment.getExternalStorageDirectory(), "quarelorIM"));
	}

	private static long inBase(String[] names) {
		long bytes = 0;
		for (String name : names) {
			bytes += size(new File(FileUtil.getBasePath(), name));
		}
		return bytes;
	}

	private static long size(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long bytes = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				bytes += size(child);
			}
		}
		return bytes;
	}
}
