package cn.com.quarelor.ldbook.workgroup.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.quarelor.ldbook.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Pictures made ready for upload: scaled to at most 1280 pixels a side and saved as JPEG in a cache folder. */
public class MyTool {
	private static final int MAX_SIDE = 1280;

	/** The path of the smaller copy of the picture at path. */
	public static String compressImageUpload(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new FileNotFoundException(path);
		}
		File out = new File(cacheFolder(), System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
		try (OutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		}
		return out.getAbsolutePath();
	}

	/** Drops the copies made for earlier uploads. */
	public static void deleteCacheFile() {
		FileUtil.deleteFile(cacheFolder());
	}

	private static File cacheFolder() {
		File folder = new File(FileUtil.getBasePath(), "upload");
		folder.mkdirs();
		return folder;
	}
}
