package cn.com.quarelor.oa.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import cn.com.quarelor.ldbook.MyApp;

import java.io.File;

/** Folders of the OA part on the device: its base folder, downloaded plug-ins and local pages. */
public class FileUtil {

	public static File getBasePath() {
		File file = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? new File(Environment.getExternalStorageDirectory(), "oa")
				: new File(MyApp.getContext().getFilesDir(), "oa");
		file.mkdirs();
		return file;
	}

	/** Where the OA plug-ins (their files and downloads) are kept. */
	public static File getPlugin() {
		return dir("plugin");
	}

	/** The folder of the local OA pages that WebActivity opens by a relative address. */
	public static File getHtmlFile() {
		return dir("html");
	}

	/** The file path of a picked document or picture. */
	public static String getPath(Context context, Uri uri) {
		return Uri2Path.getImageAbsolutePath(context, uri);
	}

	private static File dir(String name) {
		File file = new File(getBasePath(), name);
		file.mkdirs();
		return file;
	}
}
